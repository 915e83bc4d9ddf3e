package ptsi.mobileparking.appandroid2;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets the device's own TabHost run, in place of Robolectric's simplified ShadowTabHost (which
 * reports a tab change when the current tab is selected again, unlike a device).
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}

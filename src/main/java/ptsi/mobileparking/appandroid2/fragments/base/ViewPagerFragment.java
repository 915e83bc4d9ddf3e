package ptsi.mobileparking.appandroid2.fragments.base;

import android.support.v4.app.Fragment;

/**
 * Base fragment for view pager tabs; notifies subclasses when their tab is resumed while visible.
 */
public abstract class ViewPagerFragment extends Fragment {
    // Name of this particular fragment
    protected String fragmentName;

    @Override
    public void onResume() {
        super.onResume();

        // Runs only when the tab is shown and the user-visible hint is set, so tabs kept alive off
        // screen are not notified.
        if( this.isVisible() && getUserVisibleHint() ){
            this.onFragmentTabResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public abstract void onFragmentTabResume();
}

package ptsi.mobileparking.appandroid2.activities.base;

import android.app.Activity;

/**
 * Base of the app's screens: a framework Activity, so each screen has the action bar and window
 * features of the theme, and the home item reaches the screen's onNavigateUp.
 */
public class BaseActivity extends Activity {
}

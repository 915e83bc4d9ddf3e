package ptsi.mobileparking.appandroid2.activities.ui;

import android.app.Activity;
import android.widget.Toast;

import ptsi.mobileparking.appandroid2.activities.R;

/**
 * Toasts of the app. Callers run on background threads too, so each toast is posted to the UI
 * thread of the activity.
 */
public class NormalToast {

	public static void showGenericToast(Activity activity, String message) {
		show(activity, message, Toast.LENGTH_SHORT);
	}

	public static void showGenericErrorToast(Activity activity, String message) {
		show(activity, message, Toast.LENGTH_LONG);
	}

	public static void showSuccessToast(Activity activity, String message) {
		show(activity, message, Toast.LENGTH_LONG);
	}

	public static void showNetworkUnavailableToast(Activity activity) {
		show(activity, activity.getString(R.string.lbl_no_data_network_available), Toast.LENGTH_LONG);
	}

	private static void show(final Activity activity, final String message, final int duration) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(activity, message, duration).show();
			}
		});
	}
}

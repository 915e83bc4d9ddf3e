/*
 * A ProgressDialog with a fixed message and an indeterminate spinner that the user cannot cancel,
 * so the code that shows it must dismiss it.
 */
package ptsi.mobileparking.appandroid2.activities.ui;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * A progress dialog with a personalized message.
 */
public class CustomProgressDialog extends ProgressDialog {
    public CustomProgressDialog(Context context, String message){
        super(context);
        this.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.setMessage(message);
        this.setCancelable(false);
        this.setIndeterminate(true);
    }
}

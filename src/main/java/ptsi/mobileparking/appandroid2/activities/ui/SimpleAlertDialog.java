/*
 * An AlertDialog that shows a title and a message inside a scroll view, so long text can be
 * scrolled, with one neutral confirmation button. The padding values are pixels. The caller is
 * responsible for calling show().
 */
package ptsi.mobileparking.appandroid2.activities.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.ScrollView;
import android.widget.TextView;

import ptsi.mobileparking.appandroid2.activities.R;

/**
 * Provides a simple alert dialog to show information.
 */
public class SimpleAlertDialog extends AlertDialog {

    public SimpleAlertDialog(Context context, String title, String message) {
        super(context);
        TextView messageTextView = new TextView(context);
        messageTextView.setText(message);
        messageTextView.setVerticalScrollBarEnabled(true);
        messageTextView.setPadding(20, 20, 20, 20);
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(messageTextView);
        setTitle(title);
        setView(scrollView);
        // The listener can be empty because AlertDialog dismisses itself after a button callback,
        // so this button just closes the dialog.
        setButton(DialogInterface.BUTTON_NEUTRAL,
                context.getResources().getString(R.string.generic_alert_confirmation),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }
        );
    }



}

/*
 * Builds its menu in code: a white LinearLayout is the whole content of a PopupWindow. Each
 * addActionItem call appends one TextView whose click handler remembers its own index and action.
 * show places the window under an anchor view. A tap dismisses the window first and then reports
 * to whichever listener is set at that moment.
 */
package ptsi.mobileparking.appandroid2.activities.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import ptsi.mobileparking.appandroid2.models.QuickActionItem;

/**
 * A small menu of actions shown next to a view. Tapping an action closes it and reports the
 * action's position and id to the listener.
 */
public class QuickActionPopup {

	/**
	 * pos is the item's index in order of addition and actionId is the id given to the
	 * QuickActionItem.
	 */
	public interface OnActionItemClickListener {
		void onItemClick(QuickActionPopup source, int pos, int actionId);
	}

	private final Context context;
	private final LinearLayout actions;
	private final PopupWindow window;
	/**
	 * May stay null; taps then only close the popup.
	 */
	private OnActionItemClickListener listener;

	/**
	 * The actions stand in a column for orientation 1 and in a row otherwise.
	 */
	public QuickActionPopup(Context context, int orientation) {
		this.context = context;
		actions = new LinearLayout(context);
		// Any value other than 1 gives a row.
		actions.setOrientation(orientation == 1 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
		actions.setBackgroundColor(Color.WHITE);
		// The last argument makes the window focusable, so it takes touches and key events while
		// open.
		window = new PopupWindow(actions, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		// Lets a touch outside the window reach it, so such a touch closes it.
		window.setOutsideTouchable(true);
	}

	public void addActionItem(final QuickActionItem action) {
		// Read before addView, so the first item gets 0, the second 1, and so on.
		final int pos = actions.getChildCount();
		TextView item = new TextView(context);
		item.setText(action.getTitle());
		item.setTextColor(Color.BLACK);
		item.setPadding(24, 16, 24, 16);
		item.setCompoundDrawablePadding(16);
		item.setCompoundDrawablesWithIntrinsicBounds(action.getIcon(), null, null, null);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
				// The listener is read at tap time, so it can be set before or after the items are
				// added.
				if (listener != null) {
					listener.onItemClick(QuickActionPopup.this, pos, action.getActionId());
				}
			}
		});
		actions.addView(item);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		this.listener = listener;
	}

	public void show(View anchor) {
		// Opens the popup below the anchor, aligned with its left edge.
		window.showAsDropDown(anchor);
	}
}

package ptsi.mobileparking.appandroid2.utils.spinner.antistatic.spinnerwheel;

/**
 * Interface for wheel item click listener
 */
public interface OnWheelClickedListener {
	/**
	 * Callback method to be invoked when a wheel item is clicked
	 * @param wheel the wheel view whose state has changed
	 * @param itemIndex the index of clicked item
	 */
	void onItemClicked(AbstractWheel wheel, int itemIndex);
}

package ptsi.mobileparking.appandroid2.utils.spinner.antistatic.spinnerwheel;

/**
 * Interface for wheel scroll listener
 */
public interface OnWheelScrollListener {
	/**
	 * Callback method to be invoked when scrolling started.
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingStarted(AbstractWheel wheel);

	/**
	 * Callback method to be invoked when scrolling ended.
	 * @param wheel the wheel view whose state has changed.
	 */
	void onScrollingFinished(AbstractWheel wheel);
}

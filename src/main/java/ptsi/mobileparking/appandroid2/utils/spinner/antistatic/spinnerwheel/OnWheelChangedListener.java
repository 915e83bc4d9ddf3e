package ptsi.mobileparking.appandroid2.utils.spinner.antistatic.spinnerwheel;

/**
 * Interface for wheel change listener
 */
public interface OnWheelChangedListener {
	/**
	 * Callback method to be invoked when current wheel changed in scrolling
	 * @param wheel the wheel view whose state has changed
	 *@param oldValue the old wheel value
	 *@param newValue the new wheel value
	 */
	void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}

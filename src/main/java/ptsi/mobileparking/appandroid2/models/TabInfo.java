package ptsi.mobileparking.appandroid2.models;

import android.os.Bundle;

/**
 * A tab of the home screen: its tag, the fragment class it shows and that fragment's arguments.
 */
public class TabInfo {

	private final String tag;
	private final Class<?> clss;
	private final Bundle args;

	public TabInfo(String tag, Class<?> clss, Bundle args) {
		this.tag = tag;
		this.clss = clss;
		this.args = args;
	}

	public String getTag() {
		return tag;
	}
}

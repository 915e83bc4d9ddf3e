package ptsi.mobileparking.appandroid2.models;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * Gives each tab an empty view: the ViewPager shows the tab contents, the TabHost only the
 * indicators.
 */
public class DummyTabFactory implements TabHost.TabContentFactory {

	private final Context context;

	public DummyTabFactory(Context context) {
		this.context = context;
	}

	@Override
	public View createTabContent(String tag) {
		View view = new View(context);
		view.setMinimumWidth(0);
		view.setMinimumHeight(0);
		return view;
	}
}

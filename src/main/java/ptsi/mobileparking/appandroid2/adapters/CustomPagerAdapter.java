/*
 * Pages the home screen from a caller-supplied fragment list: position i returns fragments.get(i),
 * and the count is the list's size.
 */
package ptsi.mobileparking.appandroid2.adapters;

import java.util.List;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * Pages of the home screen: one fragment per tab, in tab order.
 */
public class CustomPagerAdapter extends FragmentPagerAdapter {

	private final List<Fragment> fragments;

	public CustomPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		// The list is kept by reference, not copied.
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}

package ptsi.mobileparking.appandroid2.utils.spinner.antistatic.spinnerwheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Interface for wheel adapter.
 */

public interface WheelViewAdapter {

	/**
	 * Returns view for specified item
	 * @param index the item index
	 * @param convertView the old view to reuse if possible
	 * @param parent the parent that this view will eventually be attached to
	 * @return the item view
	 */
	public View getItem(int index, View convertView, ViewGroup parent);

	
	/**
	 * Returns view for specified empty item
	 * @param convertView the old view to reuse if possible
	 * @param parent the parent that this view will eventually be attached to
	 * @return the item view
	 */
	public View getEmptyItem(View convertView, ViewGroup parent);
	
	/**
	 * Returns items count
	 * @return the items count
	 */
	public int getItemsCount();
	
	/**
	 * Register an observer that is called when changes happen to the data used by this adapter.
	 * @param observer the object that gets notified when the data set changes.
	 */
	public void registerDataSetObserver(DataSetObserver observer);
	
	/**
	 * Unregister an observer that has previously been registered with this adapter via {@link #registerDataSetObserver}.
	 * @param observer the object to unregister.
	 */
	public void unregisterDataSetObserver(DataSetObserver observer);

}

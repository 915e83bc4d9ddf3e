/*
 * Shows place strings in view_results_map_item rows, splitting each string into a first and a
 * second line of text. Row views are cached in a ViewHolder stored as the row's tag and read back
 * when the list view recycles a row. The list is held by reference, so rows reflect the caller's
 * list as it is when drawn.
 */
package ptsi.mobileparking.appandroid2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import ptsi.mobileparking.appandroid2.activities.R;

public class ResultsMapAdpater extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<String> listPlaces;

    public ResultsMapAdpater(Context mContext, List<String> list) {
        super();

        this.mContext = mContext;

        mInflater = LayoutInflater.from(this.mContext);

        this.listPlaces = list;
    }

    @Override
    public int getCount() {
        return listPlaces.size();
    }

    @Override
    public Object getItem(int position) {
        return listPlaces.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {

        ViewHolder holder = new ViewHolder();

        if (row == null) {

            // get the layout
            row = mInflater.inflate(R.layout.view_results_map_item, null);

            holder.nameRua = (TextView) row.findViewById(R.id.tv_rua);
            holder.placeRua = (TextView) row.findViewById(R.id.tv_postal);

            // store the holder with the view.
            row.setTag(holder);
        } else {
            // we've just avoided calling findViewById() on resource every
            // time
            // just use the viewHolder
            holder = (ViewHolder) row.getTag();
        }

        // Splits on a comma followed by a space, so each string needs at least one such separator
        // or index 1 is out of range. For "A, B, C" the row shows "A" and "B", and "C" is not
        // displayed.
        String []namesPlaces = listPlaces.get(position).split(", ");

        holder.nameRua.setText(namesPlaces[0]);

        holder.placeRua.setText(namesPlaces[1]);

        return row;
    }

    public class ViewHolder {
        TextView nameRua;
        TextView placeRua;
    }
}

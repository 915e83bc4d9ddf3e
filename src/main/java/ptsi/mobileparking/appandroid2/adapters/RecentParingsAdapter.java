/*
 * Lists at most six recent parking sessions, each row showing a code and a name taken from its
 * meter or its zone. Row views are cached in a ViewHolder kept in the row's tag and reused when
 * the list view recycles a row. The hasParkingMeters flag, fixed at construction, decides whether
 * meter data may be preferred over zone data.
 */
package ptsi.mobileparking.appandroid2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.models.localdata.ParkingElement;

public class RecentParingsAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<ParkingElement> listParkings;
    /**
     * When false, meter data is ignored even for sessions that have a meter.
     */
    private boolean hasParkingMeters;

    public RecentParingsAdapter(Context mContext, List<ParkingElement> list, boolean hasParkingMeters) {
        super();

        this.mContext = mContext;
        this.hasParkingMeters = hasParkingMeters;

        mInflater = LayoutInflater.from(this.mContext);

        this.listParkings = new ArrayList<ParkingElement>();

        this.listParkings = list;
    }

    @Override
    public int getCount() {
        // Caps rows at six: 10 sessions show only the first six, while 4 sessions show all four.
        return listParkings.size() < 6 ? listParkings.size() : 6;
    }

    @Override
    public Object getItem(int position) {
        return listParkings.get(position);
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
            row = mInflater.inflate(R.layout.view_recent_parking_list_item, null);

            // store in the holder

            holder.codeParking = (TextView) row.findViewById(R.id.tv_codeParking);
            holder.nameParking = (TextView) row.findViewById(R.id.tv_nameParking);

            // store the holder with the view.
            row.setTag(holder);
        } else {
            // we've just avoided calling findViewById() on resource every
            // time
            // just use the viewHolder
            holder = (ViewHolder) row.getTag();

        }

        // Meter code and address are used only when meters are enabled and this session has a
        // meter. Otherwise the zone is read, so such a session must have a zone.
        if(hasParkingMeters && listParkings.get(position).getMeter() != null) {
            holder.codeParking.setText(listParkings.get(position).getMeter().getCode());
            holder.nameParking.setText(listParkings.get(position).getMeter().getAddress());
        } else {
            holder.codeParking.setText(listParkings.get(position).getZone().getCode());
            holder.nameParking.setText(listParkings.get(position).getZone().getName());
        }

        return row;
    }

    public class ViewHolder {

        TextView codeParking;
        TextView nameParking;
    }

}

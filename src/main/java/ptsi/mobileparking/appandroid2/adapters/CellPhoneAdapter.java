/*
 * Binds a list of MobilePhone entries to item_cell_phone rows, showing each phone's id, number and
 * status. getView inflates a row only when the list view supplies none, caching its child views in
 * a ViewHolder stored as the row's tag, and on reuse reads them back from that tag. The status
 * drives both the label from getState and the indicator colour from setStateView. Both are set
 * again on every bind, so a recycled row never keeps an earlier phone's state.
 */
package ptsi.mobileparking.appandroid2.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.businessintegration.enumerations.MobilePhoneStatus;
import ptsi.mobileparking.businessintegration.models.MobilePhone;

public class CellPhoneAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Held by reference, not copied, so the count and items follow whatever the caller's list
     * contains when the list view asks.
     */
    private List<MobilePhone> listCellPhone;

    public CellPhoneAdapter(Context mContext, List<MobilePhone> list) {
        super();

        this.mContext = mContext;

        mInflater = LayoutInflater.from(this.mContext);
        this.listCellPhone = list;
    }

    @Override
    public int getCount() {
        return listCellPhone.size();
    }

    @Override
    public Object getItem(int position) {
        return listCellPhone.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Row ids are simply positions, so they do not stay with a phone if the list changes
        // order.
        return position;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {

        ViewHolder holder = new ViewHolder();

        if (row == null) {

            // get the layout
            row = mInflater.inflate(R.layout.item_cell_phone, null);

            holder.number = (TextView) row.findViewById(R.id.txt_number);
            holder.status = (TextView) row.findViewById(R.id.txt_status);
            holder.id = (TextView) row.findViewById(R.id.txt_id);
            holder.indicator = row.findViewById(R.id.statusIndicator);
            // store the holder with the view.
            row.setTag(holder);
        } else {
            // we've just avoided calling findViewById() on resource every
            // time
            // just use the viewHolder
            holder = (ViewHolder) row.getTag();
        }
        holder.id.setText(listCellPhone.get(position).getId());

        // Only a leading "00" is replaced, e.g. "00351…" becomes "+351…". A
        // number without "00" is shown unchanged.
        holder.number.setText(listCellPhone.get(position).getMsisdn().replaceFirst("^00", "+"));

        holder.status.setText(getState(listCellPhone.get(position).getStatus()));

        setStateView(holder, listCellPhone.get(position).getStatus());

        return row;
    }

    public class ViewHolder {
        TextView number;
        TextView status;
        TextView id;
        View indicator;
    }

    /**
     * Active is green, inactive is red, and any other value, null included, is grey. Each branch
     * sets a colour, so a reused row is always repainted.
     */
    private void setStateView(ViewHolder holder, MobilePhoneStatus status) {
        if (MobilePhoneStatus.ACTIVE == status) {
            holder.indicator.setBackgroundColor(Color.rgb(117, 195, 43));
        } else if (MobilePhoneStatus.INACTIVE == status) {
            holder.indicator.setBackgroundColor(Color.rgb(255, 0, 0));
        } else {
            holder.indicator.setBackgroundColor(Color.rgb(200, 200, 200));
        }
    }


    /**
     * Only active and inactive have labels. Any other status, null included, yields an empty
     * string, which also clears the text left on a recycled row.
     */
    private String getState(MobilePhoneStatus status) {
        return MobilePhoneStatus.ACTIVE == status ? mContext.getString(R.string.state_cellphone_confirmed) :
                MobilePhoneStatus.INACTIVE == status ? mContext.getString(R.string.state_cellphone_no_confirmed) : "";

    }
}

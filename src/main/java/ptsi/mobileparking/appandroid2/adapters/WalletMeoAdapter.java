/*
 * Lists subscriptions in item_wallet_meo rows with a name, end date, status label and coloured
 * indicator. The list is fetched once from Utils.getListSubscriptionsExceptedNew in the
 * constructor and never reloaded, so a new adapter is needed to see changes. Status strings are
 * lower-cased and compared with string resources. setStateView picks the indicator colour and row
 * background, and getState picks the label. Both run on every bind, so recycled rows are restyled
 * each time.
 */
package ptsi.mobileparking.appandroid2.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.utils.Utils;
import ptsi.mobileparking.businessintegration.models.getSubscriptionListResponseModel.SubscriptionElementModel;

public class WalletMeoAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<SubscriptionElementModel> listMeoWallet;

    public WalletMeoAdapter(Context mContext) {
        super();

        this.mContext = mContext;

        mInflater = LayoutInflater.from(this.mContext);
        // getCount, getItem and getView all read this list directly, so it must not be null.
        this.listMeoWallet = Utils.getListSubscriptionsExceptedNew(mContext);

    }

    @Override
    public int getCount() {
        return listMeoWallet.size();
    }

    @Override
    public Object getItem(int position) {
        return listMeoWallet.get(position);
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
            row = mInflater.inflate(R.layout.item_wallet_meo, null);

            holder.name = (TextView) row.findViewById(R.id.txt_name);
            holder.dateEnd = (TextView) row.findViewById(R.id.txt_dateEnd);
            holder.status = (TextView) row.findViewById(R.id.txt_status);
            holder.statusView = row.findViewById(R.id.statusIndicator_meoWallet);
            holder.linear = (LinearLayout) row.findViewById(R.id.linear_list_meo_wallet);


            // store the holder with the view.
            row.setTag(holder);
        } else {
            // we've just avoided calling findViewById() on resource every
            // time
            // just use the viewHolder
            holder = (ViewHolder) row.getTag();
        }
        // set title

        holder.name.setText(listMeoWallet.get(position).getSubscription_name());
        // The end date is formatted with the locale of the current resource configuration.
        holder.dateEnd.setText(Utils.formatDateOnlyDate(listMeoWallet.get(position).getEnd_date(), mContext.getResources().getConfiguration().locale));

        holder.status.setText(getState(listMeoWallet.get(position).getStatus()));
        setStateView(holder,listMeoWallet.get(position).getStatus());

        return row;
    }

    public class ViewHolder {
        TextView name;
        TextView dateEnd;
        TextView status;
        View statusView;
        LinearLayout linear;
    }

    /**
     * Approved shows green and new shows yellow, both on the white action background. Any other
     * status, expired included, shows grey on the registar background. status must be non-null,
     * since toLowerCase is called on it.
     */
    private void setStateView(ViewHolder holder, String status){
        if(TextUtils.equals(status.toLowerCase(),mContext.getString(R.string.const_approved))){
            holder.statusView.setBackgroundColor(Color.rgb(117, 195, 43));
            holder.linear.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_action_white));

        }else if(TextUtils.equals(status.toLowerCase(),mContext.getString(R.string.const_new))){
            holder.statusView.setBackgroundColor(Color.rgb(255, 233, 26));
            holder.linear.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_action_white));

        } else {
            holder.statusView.setBackgroundColor(Color.rgb(200, 200, 200));
            holder.linear.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_action_registar));
        }
    }
    /**
     * Unlike setStateView, this also gives expired its own label. Any status matching none of the
     * three constants yields empty text, which also clears a recycled row.
     */
    private String getState(String status) {
        return TextUtils.equals(status.toLowerCase(), mContext.getString(R.string.const_approved)) ? mContext.getString(R.string.lbl_approved) :
                TextUtils.equals(status.toLowerCase(), mContext.getString(R.string.const_new)) ? mContext.getString(R.string.lbl_new) :
                        TextUtils.equals(status.toLowerCase(), mContext.getString(R.string.const_expired)) ? mContext.getString(R.string.lbl_expired) : "";
    }
}

/*
 * Shows up to 100 parking sessions in view_parking_list_item rows and turns a tap on a row into
 * navigation to the detail, extend or stop screen. Every time check uses one Calendar fixed at
 * construction. As a result, whether a session has ended, its indicator colour and the screen
 * chosen on tap stay consistent until a new adapter is built. getView styles each row from that
 * time and attaches listeners from getOnClickListener. On a tap, the listener either opens a
 * screen directly or builds a QuickActionPopup whose action ids 0, 1 and 2 map to detail, extend
 * and stop.
 */
package ptsi.mobileparking.appandroid2.adapters;

import static android.util.TypedValue.COMPLEX_UNIT_SP;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ptsi.mobileparking.appandroid2.activities.ParkingDetail;
import ptsi.mobileparking.appandroid2.activities.ParkingExtend;
import ptsi.mobileparking.appandroid2.activities.ParkingStop;
import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.ui.QuickActionPopup;
import ptsi.mobileparking.appandroid2.models.QuickActionItem;
import ptsi.mobileparking.appandroid2.models.localdata.ParkingElement;
import ptsi.mobileparking.appandroid2.utils.MessageUtils;
import ptsi.mobileparking.appandroid2.utils.Utils;

public class ParkingElementAdapter extends ArrayAdapter<ParkingElement> {
    private Activity activity;
    /**
     * Reference time for every ended and near-end test. The click listeners capture it too, so it
     * is never refreshed while this adapter lives.
     */
    private final Calendar now;
    /**
     * The same list passed to the superclass; getView and getParkingElements read it directly.
     */
    private List<ParkingElement> parkingElements;

    public ParkingElementAdapter(Activity activity, List<ParkingElement> objects, Calendar now) {
        super(activity, R.layout.view_parking_list_item, objects);

        this.activity = activity;
        this.parkingElements = objects;
        this.now = now;
    }

    @Override
    public int getCount() {
        // Caps the rows at 100. With 250 sessions only positions 0 to 99 are drawn; with 40
        // sessions all 40 are.
        return this.parkingElements.size() < 100 ? this.parkingElements.size() : 100;
    }

    /**
     * Cached child views of one row, kept in the row's tag so that recycled rows skip
     * findViewById.
     */
    static protected class ParkingElementView {
        protected RelativeLayout layout;
        protected TextView licensePlate;
        protected TextView startDate;
        protected TextView endDate;
        protected View parkingStatus;
        protected ImageButton disclosure;
    }

    public View getView(int position, View convertView, ViewGroup parent)
    {
        View rowView = convertView;
        ParkingElementView peView = null;
        if (rowView == null) {
            rowView = this.activity.getLayoutInflater().inflate(R.layout.view_parking_list_item, null);
            peView = new ParkingElementView();

            peView.layout = (RelativeLayout) rowView.findViewById(R.id.list_item_relative_layout);
            peView.parkingStatus = rowView.findViewById(R.id.statusIndicator);
            peView.licensePlate = (TextView) rowView.findViewById(R.id.licensePlate);
            peView.startDate = (TextView) rowView.findViewById(R.id.startDate);
            peView.endDate = (TextView) rowView.findViewById(R.id.endDate);
            peView.disclosure = (ImageButton) rowView.findViewById(R.id.disclosure);

            rowView.setTag(peView);
        } else {
            peView = (ParkingElementView) rowView.getTag();
        }

        final ParkingElement currentParkingElement = this.parkingElements.get(position);

        // Each branch sets every text colour, background, disclosure drawable and end-date
        // typeface, because a recycled row may still carry another session's styling.
        if (currentParkingElement.hasEnded(now)) {
            peView.licensePlate.setTextColor(Color.rgb(64, 64, 64));
            peView.startDate.setTextColor(Color.rgb(64, 64, 64));
            peView.endDate.setTextColor(Color.rgb(64, 64, 64));
            peView.layout.setBackgroundColor(Color.rgb(240, 240, 240));
            peView.parkingStatus.setBackgroundColor(Color.rgb(200, 200, 200));
            peView.disclosure.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.btn_details_inverse));
            peView.endDate.setTypeface(null, Typeface.NORMAL);
        } else {
            peView.licensePlate.setTextColor(Color.DKGRAY);
            peView.startDate.setTextColor(Color.DKGRAY);
            peView.endDate.setTextColor(Color.DKGRAY);
            peView.layout.setBackgroundColor(Color.WHITE);
            peView.disclosure.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.btn_details));
            // Green is the default for a running session; the yellow and orange checks below may
            // overwrite it.
            peView.parkingStatus.setBackgroundColor(Color.rgb(117, 195, 43));

            Calendar end = currentParkingElement.getEndDate();

            // Each threshold is built on a clone, so the shared now is never moved by add.
            Calendar nowWithHourIncrement = (Calendar) now.clone();
            // The minutes come from an integer resource. The end date must fall strictly after now
            // and strictly before now plus that many minutes.
            nowWithHourIncrement.add(Calendar.MINUTE, activity.getResources().getInteger(R.integer.remaining_time_to_display_1hour_indicator_in_minutes));

            Boolean parkingEndsInLessThanAnHour = end.after(now) && end.before(nowWithHourIncrement);
            if (parkingEndsInLessThanAnHour) {
                peView.endDate.setTypeface(null, Typeface.BOLD);
            } else {
                peView.endDate.setTypeface(null, Typeface.NORMAL);
            }

            // The yellow check runs before the orange one, so when both windows contain the end
            // time the orange colour wins. With, say, a 15-minute yellow window and a 5-minute
            // orange one, an end 3 minutes away shows orange, 10 minutes away shows yellow and 20
            // minutes away stays green.
            Calendar nowWithIncrement = (Calendar) now.clone();
            nowWithIncrement.add(Calendar.MINUTE, activity.getResources().getInteger(R.integer.remaining_time_to_display_yellow_indicator_in_minutes));

            Boolean parkingIsNearEnd = end.after(now) && end.before(nowWithIncrement);
            if (parkingIsNearEnd) {
                peView.parkingStatus.setBackgroundColor(Color.rgb(255, 233, 26));
            }

            Calendar nowWithIncrementFiveMinuts = (Calendar) now.clone();
            nowWithIncrementFiveMinuts.add(Calendar.MINUTE, activity.getResources().getInteger(R.integer.remaining_time_to_display_orange_indicator_in_minutes));

            Boolean parkingIsNearYellowEnd = end.after(now) && end.before(nowWithIncrementFiveMinuts);
            if (parkingIsNearYellowEnd) {
                peView.parkingStatus.setBackgroundColor(Color.rgb(255, 140, 10));
            }
        }
        peView.licensePlate.setText(currentParkingElement.getLicensePlate());

        peView.startDate.setText(MessageUtils.formatDateForParkingList(this.activity, currentParkingElement.getStartDate(), now));

        // Sessions without a set end show "..." at a larger size instead of a date. Text size is
        // set in both branches for the same recycling reason.
        if (currentParkingElement.getHasDefinedTerminationDate()) {
            peView.endDate.setText(MessageUtils.formatDateForParkingList(this.activity, currentParkingElement.getEndDate(), now));
            peView.endDate.setTextSize(COMPLEX_UNIT_SP, 12);
        } else {
            peView.endDate.setText("...");
            peView.endDate.setTextSize(COMPLEX_UNIT_SP, 20);
        }

        // The row and the disclosure button get the same behaviour. A fresh listener is built on
        // each bind, so it always refers to the session now at this position.
        peView.layout.setOnClickListener(getOnClickListener(currentParkingElement, now));
        peView.disclosure.setOnClickListener(getOnClickListener(currentParkingElement, now));

        return rowView;
    }

    /**
     * Builds the tap handler for one session. Ended sessions open ParkingDetail, and open-ended
     * sessions open ParkingStop. Running sessions with an end date open ParkingDetail when
     * offline; otherwise their actions depend on how much extension time is left.
     */
    public View.OnClickListener getOnClickListener(final ParkingElement parkingElement, final Calendar now) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Filled only in the last branch; the popup is shown only when it holds more than
                // one item.
                final ArrayList<QuickActionItem> quickActionItems = new ArrayList<QuickActionItem>();

                if (parkingElement.hasEnded(now)) {
                    Intent i = new Intent(activity.getApplicationContext(), ParkingDetail.class);
                    i.putExtra("ParkingElement", parkingElement);
                    activity.startActivity(i);
                } else if (!parkingElement.getHasDefinedTerminationDate()) {
                    Intent i = new Intent(activity.getApplicationContext(), ParkingStop.class);
                    i.putExtra("ParkingElement", parkingElement);
                    activity.startActivity(i);
                } else {
                    // Without a connection no actions are offered, and the detail screen opens
                    // instead.
                    if (!Utils.isConnected(activity)) {
                        final Intent i = new Intent(activity.getApplicationContext(), ParkingDetail.class);
                        i.putExtra("ParkingElement", parkingElement);
                        activity.startActivity(i);
                        return;
                    }

                    int min;

                    // The minimum park time comes from the meter when the session has one,
                    // otherwise from the zone.
                    if (parkingElement.getMeter() != null)
                        min = Integer.valueOf(parkingElement.getMeter().getMin_park_time());
                    else
                        min = parkingElement.getZone().getMinimumParkTime().intValue();

                    // Stays 0 when there is no session time, and 0 then exceeds min only if min is
                    // negative, so normally only details is offered.
                    int remainingTimeToExtend = 0;

                    // Remaining extension is the maximum park time minus the session time already
                    // used: a maximum of 120 with a session time of 90 gives 30.
                    if (parkingElement.getMeter() != null && parkingElement.getSessionTime() != null) {
                        remainingTimeToExtend = Integer.parseInt(parkingElement.getMeter().getMax_park_time())
                                - Integer.parseInt(parkingElement.getSessionTime());
                    } else if (parkingElement.getZone() != null && parkingElement.getSessionTime() != null) {
                        remainingTimeToExtend = parkingElement.getZone().getMaximumParkTime().intValue()
                                - Integer.parseInt(parkingElement.getSessionTime());
                    }

                    // Extend is offered only when more than the minimum remains. With min 15, a
                    // remainder of 30 offers extend and details, while a remainder of 15 or 10
                    // offers details alone.
                    if (parkingElement.getHasDefinedTerminationDate() && remainingTimeToExtend > min) {
                        final QuickActionItem extendItem = new QuickActionItem(1, activity.getResources().getString(
                                R.string.lbl_parking_list_menu_option_extend),
                                activity.getResources().getDrawable(R.drawable.parking_action_extend));
                        quickActionItems.add(extendItem);

                        final QuickActionItem detailsItem = new QuickActionItem(0, activity.getResources().getString(
                                R.string.lbl_parking_list_menu_option_details),
                                activity.getResources().getDrawable(R.drawable.parking_action_info));
                        quickActionItems.add(detailsItem);
                    } else if (!parkingElement.getHasDefinedTerminationDate()) {
                        final QuickActionItem stopItem = new QuickActionItem(2, activity.getResources().getString(
                                R.string.lbl_parking_list_menu_option_terminate),
                                activity.getResources().getDrawable(R.drawable.parking_action_stop));
                        quickActionItems.add(stopItem);
                    } else {
                        final QuickActionItem detailsItem = new QuickActionItem(0, activity.getResources().getString(
                                R.string.lbl_parking_list_menu_option_details),
                                activity.getResources().getDrawable(R.drawable.parking_action_info));
                        quickActionItems.add(detailsItem);
                    }

                    // A single action needs no menu, so the detail screen opens directly.
                    if (quickActionItems.size() == 1) {
                        Intent i = new Intent(activity.getApplicationContext(), ParkingDetail.class);
                        i.putExtra("ParkingElement", parkingElement);
                        activity.startActivity(i);
                    }

                    // Items are added in list order, so extend appears before details.
                    final QuickActionPopup quickActionPopup = new QuickActionPopup(activity, 1);

                    for (QuickActionItem quickActionItem : quickActionItems) {
                        quickActionPopup.addActionItem(quickActionItem);
                    }

                    quickActionPopup.setOnActionItemClickListener(new QuickActionPopup.OnActionItemClickListener() {
                        @Override
                        public void onItemClick(QuickActionPopup source, int pos, int actionId) {
                            Intent i;
                            // Action ids match the ids given to the items above; any other id does
                            // nothing.
                            switch (actionId) {
                                case 0:
                                    i = new Intent(activity.getApplicationContext(), ParkingDetail.class);
                                    i.putExtra("ParkingElement", parkingElement);
                                    activity.startActivity(i);
                                    break;
                                case 1:
                                    i = new Intent(activity.getApplicationContext(), ParkingExtend.class);
                                    i.putExtra("ParkingElement", parkingElement);
                                    activity.startActivity(i);
                                    break;
                                case 2:
                                    i = new Intent(activity.getApplicationContext(), ParkingStop.class);
                                    i.putExtra("ParkingElement", parkingElement);
                                    activity.startActivity(i);
                                    break;
                            }
                        }
                    });
                    if (quickActionItems.size() > 1) {
                        quickActionPopup.show(v);
                    }
                }

            }
        };
    }

    /**
     * Returns the adapter's backing list itself, which may hold more sessions than the 100 rows
     * shown.
     */
    public final List<ParkingElement> getParkingElements() {
        return parkingElements;
    }


}

/*
 * Static helpers for the parking app: string and time formatting, device and network queries,
 * pop-up dialogs, and lists stored as JSON in AppDataBase preferences. Recent license plates live
 * under "listMatriculas" and subscriptions under "ListSubscription". The subscription readers
 * parse that JSON again on every call and sort by end date, newest first. Several dialogs read a
 * boolean preference first, so a "never show" choice persists across launches. The routing path
 * first tries a fixed navigation component and falls back to a dialog that offers an install or a
 * route through a navigation URI, gated by isConnected and isHostReachable.
 */
package ptsi.mobileparking.appandroid2.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TabHost;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.RegisterCellPhonePart1Activity;
import ptsi.mobileparking.appandroid2.activities.TabContentActivity;
import ptsi.mobileparking.appandroid2.activities.base.App;
import ptsi.mobileparking.appandroid2.models.localdata.AppDataBase;
import ptsi.mobileparking.businessintegration.enumerations.WebServiceResult;
import ptsi.mobileparking.businessintegration.models.getSubscriptionListResponseModel.SubscriptionElementModel;
import ptsi.mobileparking.businessintegration.services.response.base.StandardResponse;

/**
 * Declared abstract so it cannot be created with new; every member is static and is called as
 * Utils.x.
 */
public abstract class Utils {

    //email validation

    public final static String VALID_EMAIL_EXPRESSION = "[a-z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[a-z0-9!#$%&'*+/=?^_`{|}~-]+)*@(?:[a-z0-9](?:[a-z0-9-]*[a-z0-9])?\\.)+[a-z0-9](?:[a-z0-9-]*[a-z0-9])?";
    /**
     * Compiled once at class load and shared by every call. The character classes hold only
     * lowercase letters and no case-insensitive flag is set, so an address containing uppercase
     * letters does not match.
     */
    public final static Pattern VALID_EMAIL_PATTERN = Pattern.compile(VALID_EMAIL_EXPRESSION);

    /**
     * matches() requires the whole string to fit the pattern, not just a substring, so trailing
     * spaces make the result false.
     */
    public static Boolean checkIfEmailAddressIsValid(String stringToVerify) {
        Matcher m = VALID_EMAIL_PATTERN.matcher(stringToVerify);
        return m.matches();
    }

    public static void showPopUpChangeParkingTime(final Activity activity) {
        // Defaults to false, so the dialog appears until the user has once confirmed with the
        // checkbox ticked.
        Boolean neverPopUp = AppDataBase.getPreference(activity, "neverPopUpChangeStartStop", false);
        if (!neverPopUp) {
            final View view = android.view.View.inflate(activity, R.layout.view_custom_change_start_stop, null);
            AlertDialog.Builder alert = new AlertDialog.Builder(activity);
            alert.setTitle(activity.getString(R.string.title_pop_up_start_stop));
            alert.setView(view);
            alert.setCancelable(false);
            alert.setNeutralButton(activity.getString(R.string.generic_alert_confirmation), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The checkbox is read only when the neutral button is pressed, and only a
                    // true value is written. Nothing here resets the preference, so once set the
                    // dialog is suppressed for good.
                    CheckBox cb = (CheckBox) view.findViewById(R.id.cb_dialog_start_stop);
                    if (cb.isChecked()) {
                        AppDataBase.setPreference(activity, "neverPopUpChangeStartStop", true);
                    }
                }
            });

            alert.show();
        }
    }

    public static String convertSecondsToMinutes(Context cnt, int sec) {
        // Splits whole seconds into minutes and a remainder. For 125 the remainder is 5, 120 is
        // left, giving 2 minutes and the result "2:5". Seconds are not zero-padded.
        int seconds = sec % 60;
        sec -= seconds;
        long minuteCount = sec / 60;

        return minuteCount + ":" + seconds;
    }

    public static void showPopUpPhoneNumber(final Activity cnt, int size) {
        // The static flag on TabContentActivity gates the check. It is cleared at the end whether
        // or not the dialog was shown, so a later call does nothing until that flag is set true
        // again.
        if (TabContentActivity.isShowPopUp) {
            Boolean neverPopUpCellPhone = AppDataBase.getPreference(cnt, "neverPopUpCellPhone", false);
            // The dialog appears only when the caller reports zero stored numbers and the user has
            // not chosen "never".
            if (!neverPopUpCellPhone && size == 0) {
                AlertDialog.Builder dialog = new AlertDialog.Builder(cnt);
                dialog.setTitle(cnt.getString(R.string.title_popup_add_number));
                dialog.setMessage(cnt.getString(R.string.msg_no_numbers));
                dialog.setCancelable(false);
                dialog.setNegativeButton(cnt.getString(R.string.llb_never), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppDataBase.setPreference(cnt, "neverPopUpCellPhone", true);
                    }
                });
                // The neutral button has an empty handler; pressing it only dismisses the dialog,
                // so it will appear again on the next gated call.
                dialog.setNeutralButton(cnt.getString(R.string.llb_no_show), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                dialog.setPositiveButton(cnt.getString(R.string.lbl_confirm_exit_yes), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(cnt, RegisterCellPhonePart1Activity.class);
                        cnt.startActivity(intent);
                    }
                });
                dialog.show();
            }
            TabContentActivity.isShowPopUp = false;
        }
    }

    public static String getMobileNumber(final Context cnt) {
        TelephonyManager tm = (TelephonyManager) cnt.getSystemService(Context.TELEPHONY_SERVICE);
        String number = tm.getLine1Number();
        // Collapses both null and empty line numbers to "", so callers always get a non-null
        // string.
        if (TextUtils.isEmpty(number)) {
            number = "";
        }
        return number;
    }

    public static String getCountryCodeCellPhone(final Context cnt) {
        TelephonyManager tm = (TelephonyManager) cnt.getSystemService(Context.TELEPHONY_SERVICE);
        String code = tm.getSimCountryIso();
        // Same normalisation as getMobileNumber: a missing SIM country ISO code becomes "".
        if (TextUtils.isEmpty(code)) {
            code = "";
        }
        return code;
    }

    public static void addRecentLicensePlate(Context mContext, String recent) {
        // The stored list is kept most-recent-first and holds at most five plates.
        List<String> listRecent = getRecentLicensePlate(mContext);
        boolean isExist = false;
        if (listRecent != null) {
            for (int i = 0; i < listRecent.size(); i++) {
                // A plate already present is removed so it can be reinserted at the front.
                // TextUtils.equals is case-sensitive, so "ab12" and "AB12" count as different
                // plates.
                if (TextUtils.equals(listRecent.get(i), recent)) {
                    listRecent.remove(i);
                    isExist = true;
                    break;
                }
            }
            // Trims only when the list is exactly five long and the plate is new. With
            // [A,B,C,D,E], adding F drops E and yields [F,A,B,C,D]; adding C yields [C,A,B,D,E]
            // with no trim.
            if (listRecent.size() == 5 && !isExist) {
                listRecent.remove(listRecent.size() - 1);
            }
        } else {
            listRecent = new ArrayList<String>();
        }

        listRecent.add(0, recent);

        // The whole list is written back as a JSON array, replacing the previous value.
        AppDataBase.setPreference(mContext, "listMatriculas", new Gson().toJson(listRecent), false);
    }

    public static List<String> getRecentLicensePlate(Context mContext) {
        // Gson returns null for the empty default string, and that null is replaced below by an
        // empty list, so callers never receive null.
        String json = AppDataBase.getPreference(mContext, "listMatriculas", "", false);
        Gson gson = new Gson();
        Type stringStringMap = new TypeToken<ArrayList<String>>() {
        }.getType();
        List<String> list = gson.fromJson(json, stringStringMap);
        if (list == null) {
            list = new ArrayList<String>();
        }
        return list;
    }

    /**
     * Keeps every subscription whose lowercased status differs from the R.string.const_new value,
     * then sorts newest end date first. An empty or missing stored list gives an empty result.
     */
    public static List<SubscriptionElementModel> getListSubscriptionsExceptedNew(Context mContext) {
        String json = AppDataBase.getPreference(mContext, "ListSubscription", "", false);
        Gson gson = new Gson();
        Type stringStringMap = new TypeToken<ArrayList<SubscriptionElementModel>>() {
        }.getType();
        List<SubscriptionElementModel> list = gson.fromJson(json, stringStringMap);
        List<SubscriptionElementModel> listMeoWallet = new ArrayList<SubscriptionElementModel>();
        if (list != null) {
            for (SubscriptionElementModel item : list) {
                // The status is lowercased but the resource string is not, so the comparison only
                // works if the resource value is itself lowercase.
                if (!TextUtils.equals(item.getStatus().toLowerCase(), mContext.getString(R.string.const_new))) {
                    listMeoWallet.add(item);
                }
            }
            Collections.sort(listMeoWallet, new Comparator<SubscriptionElementModel>() {
                @Override
                public int compare(SubscriptionElementModel item1, SubscriptionElementModel item2) {
                    // Swapping the arguments (item2 before item1) reverses the natural order of
                    // getEnd_date, so later end dates sort first.
                    return item2.getEnd_date().compareTo(item1.getEnd_date());
                }
            });
        }
        return listMeoWallet;
    }

    /**
     * Sorts all stored subscriptions by end date, newest first, then returns only the names of
     * those whose lowercased status equals R.string.const_approved. Sorting before filtering keeps
     * the names in that same order.
     */
    public static List<String> getListSubscriptionsApprovedAndName(Context mContext) {
        String json = AppDataBase.getPreference(mContext, "ListSubscription", "", false);
        Gson gson = new Gson();
        Type stringStringMap = new TypeToken<ArrayList<SubscriptionElementModel>>() {
        }.getType();
        List<SubscriptionElementModel> list = gson.fromJson(json, stringStringMap);
        List<String> listMeoWallet = new ArrayList<String>();
        if (list != null) {
            Collections.sort(list, new Comparator<SubscriptionElementModel>() {
                @Override
                public int compare(SubscriptionElementModel item1, SubscriptionElementModel item2) {
                    return item2.getEnd_date().compareTo(item1.getEnd_date());
                }
            });
            for (SubscriptionElementModel item : list) {
                if (TextUtils.equals(item.getStatus().toLowerCase(), mContext.getString(R.string.const_approved))) {
                    listMeoWallet.add(item.getSubscription_name());
                }
            }
        }
        return listMeoWallet;
    }

    /**
     * Same filter and order as getListSubscriptionsApprovedAndName, but returns the model objects
     * instead of their names.
     */
    public static List<SubscriptionElementModel> getListSubscriptionsApproved(Context mContext) {
        String json = AppDataBase.getPreference(mContext, "ListSubscription", "", false);
        Gson gson = new Gson();
        Type stringStringMap = new TypeToken<ArrayList<SubscriptionElementModel>>() {
        }.getType();
        List<SubscriptionElementModel> list = gson.fromJson(json, stringStringMap);
        List<SubscriptionElementModel> listMeoWallet = new ArrayList<SubscriptionElementModel>();
        if (list != null) {
            Collections.sort(list, new Comparator<SubscriptionElementModel>() {
                @Override
                public int compare(SubscriptionElementModel item1, SubscriptionElementModel item2) {
                    return item2.getEnd_date().compareTo(item1.getEnd_date());
                }
            });
            for (SubscriptionElementModel item : list) {
                if (TextUtils.equals(item.getStatus().toLowerCase(), mContext.getString(R.string.const_approved))) {
                    listMeoWallet.add(item);
                }
            }
        }
        return listMeoWallet;
    }

    /**
     * Unlike the other subscription readers, this returns null rather than an empty list when
     * nothing is stored, because Gson yields null for the empty default and no substitute is made.
     */
    public static List<SubscriptionElementModel> getAllListSubscriptions(Context mContext) {
        String json = AppDataBase.getPreference(mContext, "ListSubscription", "", false);
        Gson gson = new Gson();
        Type stringStringMap = new TypeToken<ArrayList<SubscriptionElementModel>>() {
        }.getType();
        List<SubscriptionElementModel> listMeoWallet = gson.fromJson(json, stringStringMap);
        if (listMeoWallet != null) {
            Collections.sort(listMeoWallet, new Comparator<SubscriptionElementModel>() {
                @Override
                public int compare(SubscriptionElementModel item1, SubscriptionElementModel item2) {
                    return item2.getEnd_date().compareTo(item1.getEnd_date());
                }
            });
        }
        return listMeoWallet;
    }


    public static void showPopUpGpsDisabled(final Activity cnt) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(cnt);
        dialog.setPositiveButton(cnt.getString(R.string.generic_go_to_settings), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the system location settings screen so the user can turn location on. The
                // dialog itself does not check whether location is off.
                cnt.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        dialog.setNegativeButton(cnt.getString(android.R.string.cancel), null);
        dialog.setMessage(cnt.getString(R.string.fmycar_no_gps_text));
        Dialog alert = dialog.create();
        alert.show();
    }

    public static void showMEOPopUp3G(final Activity cnt, final TabHost mTabHost) {
        // A true preference means the user ticked the checkbox earlier, which suppresses this
        // dialog entirely.
        boolean is3G = AppDataBase.getPreference(cnt, "cb_trafego_map", false);
        if (!is3G) {
            // Shown only when the SIM operator code, parsed as an integer, equals the
            // R.integer.code_meo resource and the device is on a mobile data connection.
            if (cnt.getResources().getInteger(R.integer.code_meo) == Utils.getOperatorNetwotkName(cnt)) {
                if (Utils.isConnectedMobile(cnt)) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(cnt);
                    final View view = android.view.View.inflate(cnt, R.layout.view_map_trafego, null);
                    final CheckBox cb_trafego = (CheckBox) view.findViewById(R.id.cb_map_trafego);
                    alert.setCancelable(false);
                    alert.setView(view);
                    alert.setPositiveButton(cnt.getString(R.string.lbl_welcome_close), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (cb_trafego.isChecked()) {
                                AppDataBase.setPreference(cnt, "cb_trafego_map", true);
                            }
                        }
                    });
                    // Cancel leaves the current screen: with no TabHost it finishes the activity,
                    // otherwise it switches to the tab tagged "Tab1".
                    alert.setNegativeButton(cnt.getString(android.R.string.cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            if (mTabHost == null) {
                                cnt.finish();
                            } else {
                                mTabHost.setCurrentTabByTag("Tab1");
                            }
                        }
                    });
                    AlertDialog dialog = alert.create();
                    // The dialog must be shown before its button views exist, so the positive
                    // button (android.R.id.button1) is restyled only after show().
                    dialog.show();
                    ((Button) dialog.findViewById(android.R.id.button1)).setBackgroundResource(R.drawable.btn_action_start);
                    ((Button) dialog.findViewById(android.R.id.button1)).setTextColor(cnt.getResources().getColor(R.color.white));
                }
            }
        }
    }

    /**
     * Each call starts a new thread so the tracker lookup and send do not run on the caller's
     * thread. The activity and name are captured by the Runnable.
     */
    public static void sendViewAnalytics(Activity mContext, String name) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Get tracker.
                Tracker t = ((App) mContext.getApplication()).getTracker(App.TrackerName.APP_TRACKER);
                // Set screen name.
                t.setScreenName(name);
                // Send a screen view.
                t.send(new HitBuilders.AppViewBuilder().build());
            }
        }).start();
    }

    public static void sendEventAnalytics(Activity mContext, String categoria, String acao, String label, long value) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Get tracker.
                Tracker t = ((App) mContext.getApplication()).getTracker(App.TrackerName.APP_TRACKER);
                // Category, action, label and value go into one event hit, sent on a background
                // thread like the screen view above.
                t.send(new HitBuilders.EventBuilder().setCategory(categoria).setAction(acao).setLabel(label).setValue(value).build());
            }
        }).start();
    }

    /**
     * Starts a fixed, explicitly named navigation activity with a geo URI. If starting it throws,
     * for example because that package is not installed, the fallback dialog is shown instead.
     */
    public static void setRoute(Context context, double lat, double lon) {
        try {
            Intent pji = new Intent();
            pji.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            pji.setAction("android.intent.action.VIEW");
            pji.setComponent(new ComponentName("com.ndrive.androidtmndrive", "com.ndrive.mi9.Cor3MapActivity"));
            // Builds "geo:lat,lon" from the doubles' default string form, e.g. lat 38.7 and lon
            // -9.1 give "geo:38.7,-9.1".
            pji.setData(Uri.parse("geo:" + lat + "," + lon));
            context.startActivity(pji);
        } catch (Exception e) {
            invokeTMNDrive(context, lat, lon);
        }
    }

    /**
     * Popup for user to install 3rd party turn-by-turn navigation application to guide him along the route.
     */
    private static void invokeTMNDrive(final Context context, final double lat, final double lon) {
        final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage(context.getResources().getString(R.string.map_selection_message));
        dialog.setPositiveButton(context.getResources().getString(R.string.map_selection_option_install_tmn_drive), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The positive button opens the store URL held in a string resource so the
                // navigation app can be installed.
                Uri marketUri = Uri.parse(context.getResources().getString(R.string.tmn_wallet_android_market_url));
                Intent marketIntent = new Intent(Intent.ACTION_VIEW).setData(marketUri);
                context.startActivity(marketIntent);
            }
        });

        dialog.setNegativeButton(context.getResources().getString(R.string.map_selection_option_route_with_google_maps), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Since isHostReachable always returns true, whether the navigation intent is sent
                // depends only on isConnected.
                if (isConnected(context) && isHostReachable(context)) {
                    // The navigation URI starts turn-by-turn routing to the same coordinates in
                    // whichever app handles it. NEW_TASK is added because the context may not be
                    // an activity.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + lat + "," + lon));
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                } else {
                    AlertDialog.Builder dialogo = new AlertDialog.Builder(context);
                    dialogo.setIcon(android.R.drawable.ic_dialog_info);
                    dialogo.setMessage(context.getResources().getString(R.string.lbl_no_data_network_available));
                    dialogo.setNeutralButton("OK", null);
                    dialogo.show();
                }
            }
        });

        dialog.setCancelable(true);
        dialog.show();
    }

    /**
     * Converts a pixel length into density-independent units using the screen density taken from
     * the context's resources.
     */
    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // This divides by density, so the user's font scale does not affect it. 30 px at a
        // density of 3.0 gives 10.
        float dp = px / (metrics.density);
        return dp;
    }

    public static void hideKeyboard(Activity act) {
        try {
            InputMethodManager inputManager = (InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager != null) {
                // The keyboard is tied to the focused view's window, so nothing happens when no
                // view has focus or its window token is not yet attached.
                if (act.getCurrentFocus() != null && act.getCurrentFocus().getWindowToken() != null) {
                    inputManager.hideSoftInputFromWindow(act.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception ex) {
            Log.e("hideKeyboard", ex.getMessage());
        }
    }

    public static String capitalizeFirstLetter(String original) {
        if (original.length() == 0)
            return original;
        // The first character is uppercased and the rest lowercased, e.g. "hELLO" becomes "Hello".
        // An empty string is returned unchanged before substring could fail.
        return original.substring(0, 1).toUpperCase() + original.substring(1).toLowerCase();
    }

    public static Date parseTime(String timeInMinutes) {
        // Pattern "m" reads the text as a minute count. SimpleDateFormat is lenient by default, so
        // values above 59 roll over into hours on the epoch day in the default time zone.
        SimpleDateFormat ft = new SimpleDateFormat("m");
        Date time = null;
        try {
            time = ft.parse(timeInMinutes);
        } catch (ParseException e) {
            e.printStackTrace();

        }
        // Returns null when the text cannot be parsed, because the exception is only printed.
        return time;
    }


    public static boolean isConnectedWifi(Context context) {
        // Reports only the Wi-Fi network's own state, ignoring whichever network is currently
        // active.
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
    }

    public static boolean isConnectedMobile(Context context) {
        // Like isConnectedWifi, but for the mobile data network; used by showMEOPopUp3G.
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected();
    }

    public static int getOperatorNetwotkName(Context cnt) {
        int code = 0;
        TelephonyManager telephonyManager = (TelephonyManager) cnt.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager.getSimState() == TelephonyManager.SIM_STATE_READY) {
            // The SIM operator string is a run of digits parsed into an int, so leading zeros are
            // lost. The result is 0 whenever the SIM is not in the READY state.
            code = Integer.valueOf(telephonyManager.getSimOperator());
        }
        return code;
    }

    /**
     * Turns a minute count into zero-padded "HH:mm". For "90" the lenient parse gives 1 hour 30
     * minutes, so the result is "01:30".
     */
    public static String showTime(String timeInMinutes) {
        SimpleDateFormat ft = new SimpleDateFormat("m");
        Date time = null;
        try {
            time = ft.parse(timeInMinutes);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The hour is padded by comparing with 10, while the minute is padded by checking its
        // digit count; both give two digits for values 0 to 99.
        String result = (time.getHours() < 10 ? "0" : "") + time.getHours() + ":";
        if (Integer.toString(time.getMinutes()).length() == 1) {
            result += "0" + time.getMinutes();
        } else {
            result += time.getMinutes();
        }
        return result;
    }

    /**
     * Same conversion as the String overload, after turning the int into text, e.g. 5 gives
     * "00:05" and 125 gives "02:05".
     */
    public static String showTime(int timeInMinutes) {
        SimpleDateFormat ft = new SimpleDateFormat("m");
        Date time = null;
        try {
            time = ft.parse(Integer.toString(timeInMinutes));
        } catch (ParseException e) {
            e.printStackTrace();

        }

        String result = (time.getHours() < 10 ? "0" : "") + time.getHours() + ":";
        if (Integer.toString(time.getMinutes()).length() == 1) {
            result += "0" + time.getMinutes();
        } else {
            result += time.getMinutes();
        }
        return result;
    }

    /**
     * Determine if a network connection is available to host the Internet.
     *
     */
    public static Boolean isConnected(Context context) {
        Boolean isConnected = false;
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // The active network counts as connected while it is still connecting. A null context,
            // manager or active network gives false.
            isConnected = ((cm != null) && (cm.getActiveNetworkInfo() != null) && cm.getActiveNetworkInfo().isConnectedOrConnecting());
            if (isConnected) {
            }
        }
        return isConnected;
    }

    /**
     * Always reports the host as reachable.
     */
    public static Boolean isHostReachable(Context context) {
        return true;
    }

    /**
     * Get the telephone/cellular number of the parent cellular phone only, without the configured prefixes.
     *
     * @param context A valid context reference.
     */
    public static String getMyPhoneNumberWithoutPrefix(Context context) {
        // The number is already trimmed and non-null, so an empty result skips the prefix check
        // entirely.
        String myPhoneNumber = getMyPhoneNumber(context);
        if (myPhoneNumber.length() > 0) {
            ArrayList<String> prefixesToExclude = new ArrayList<String>();
            prefixesToExclude.add(context.getResources().getString(R.string.phone_number_exclude_prefix_1));
            prefixesToExclude.add(context.getResources().getString(R.string.phone_number_exclude_prefix_2));
            // The two configured prefixes are tried in order and only the first match is removed,
            // once. For a prefix P and the number P123 the result is 123.
            for (String prefix : prefixesToExclude) {
                if (myPhoneNumber.startsWith(prefix)) {
                    // Pattern.quote makes replaceFirst treat the prefix literally, so characters
                    // such as "+" are not read as regex syntax. startsWith has already confirmed
                    // the match is at the start.
                    myPhoneNumber = myPhoneNumber.replaceFirst(Pattern.quote(prefix), "");
                    break;
                }
            }
        }
        return myPhoneNumber;
    }

    /**
     * Return the telephone/cellular number of the parent cellular phone.
     */
    private static String getMyPhoneNumber(Context context) {
        String phoneNumber = "";
        TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (mTelephonyMgr != null) {
            phoneNumber = mTelephonyMgr.getLine1Number();
            // Null becomes "" and surrounding spaces are trimmed, which lets callers test length()
            // without a null check.
            phoneNumber = ((phoneNumber == null) ? "" : phoneNumber.trim());
        }
        return phoneNumber;
    }

    /**
     * Does the phone contains a phone/cellular number?
     */
    public static Boolean getHasPhoneNumber(Context context) {
        String phoneNumber = getMyPhoneNumber(context);
        // True only when the line number, after trimming, has at least one character.
        return (phoneNumber.length() > 0);
    }

    public static Locale getCurrentLocale(Context context) {
        return context.getResources().getConfiguration().locale;
    }

    /**
     * Returns the package info associated with this application.
     */
    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo pInfo = null;
        try {
            // Flag 0 asks for the basic package info only; a missing package makes this method
            // return null.
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // Do nothing. Return null anyway.
        }
        return pInfo;
    }

    /**
     * Get the seed for signature/encryption.
     */
    public static String getCryptoSeedForDevice(Context context, String baseKey) {
        // The seed is baseKey followed by the device's ANDROID_ID. When that ID is null the seed
        // is just baseKey, so callers get the same value on every device.
        String androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        final StringBuilder cryptoSeedForDevice = new StringBuilder();
        cryptoSeedForDevice.append(baseKey);
        if (androidID != null) {
            cryptoSeedForDevice.append(androidID);
        }
        return cryptoSeedForDevice.toString();
    }

    /**
     * Detect a session/cookie expiration.
     */
    public static Boolean isSessionCookieExpired(StandardResponse response) {
        Boolean isSessionCookieExpired = false;
        WebServiceResult result = response.getResult();
        // Four results count as an expired session: SESSION_EXPIRED, ACCESS_DENIED,
        // REGISTRATION_REQUIRED and INVALID_AUTHENTICATION_TOKEN. Every other result gives false.
        switch (result) {
            case SESSION_EXPIRED:
            case ACCESS_DENIED:
            case REGISTRATION_REQUIRED:
            case INVALID_AUTHENTICATION_TOKEN:
                isSessionCookieExpired = true;
                break;
            default:
                break;
        }
        return isSessionCookieExpired;
    }

    public static Calendar getCalendarFromSNTP(Context context) {

        // Starts from the device clock, which is returned unchanged when the time request fails.
        Calendar calendarInstance = Calendar.getInstance();

        SntpClient client = new SntpClient();
        // Server host and timeout in milliseconds both come from resources, so they change without
        // code edits.
        if (client.requestTime(context.getResources().getString(R.string.snpt_server), context.getResources().getInteger(R.integer.snpt_timeout_in_miliseconds))) {
            // Adds the elapsed realtime since the client's reference point to the fetched time, so
            // the result is the moment of this line, not of the response. If the time was fetched
            // 2000 ms earlier, 2000 ms are added.
            long nowAsLong = client.getNtpTime() + SystemClock.elapsedRealtime() - client.getNtpTimeReference();
            calendarInstance.setTimeInMillis(nowAsLong);
            StringBuilder sb = new StringBuilder();
            sb.append("An updated date/time was obtained from SNPT server ");
            sb.append(context.getResources().getString(R.string.snpt_server));
            sb.append(".");
        } else {
            StringBuilder sb = new StringBuilder();
            sb.append("Failed to fetch updated date/time SNPT server ");
            sb.append(context.getResources().getString(R.string.snpt_server));
            sb.append(".");
        }
        return calendarInstance;
    }

    /**
     * A null calendar gives an empty string; otherwise the date is written as day-month-year, e.g.
     * "05-03-2021".
     */
    public static String formatDateOnlyDate(Calendar calendar, Locale locale) {
        StringBuilder outputDateSB = new StringBuilder();
        if (calendar != null) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            outputDateSB.append(sdf.format(calendar.getTime()));
        }
        return outputDateSB.toString();
    }

    /**
     * Inserts a space before every character whose index is a nonzero multiple of three, so
     * "123456789" becomes "123 456 789" and "1234" becomes "123 4".
     */
    public static String parseReferenceMB(String reference) {
        StringBuilder referenceFormat = new StringBuilder();
        for (int i = 0; i < reference.length(); i++) {
            if (i != 0 && i % 3 == 0) {
                referenceFormat.append(" ");
            }
            referenceFormat.append(reference.charAt(i));
        }
        return referenceFormat.toString();
    }

    public static boolean copyToClipboard(Context cnt, String text) {
        boolean result = false;
        try {
            ClipboardManager clipboard = (ClipboardManager) cnt.getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip gets an empty label and plain-text content.
            ClipData clip = ClipData.newPlainText("", text);
            clipboard.setPrimaryClip(clip);
            // Reached only if no exception was thrown, so true means the clip was handed to the
            // clipboard service; any exception leaves the result false.
            result = true;
        } catch (Exception e) {
        }
        return result;
    }
}

/*
 * Translates between the app's screens and stored state and the web service's request and response
 * models. Parking requests (new, extend, stop) are built from the shared ParkingFormData of the
 * selected parking entity in Globals, together with values read from view IDs of the activity
 * passed in. Login and registration requests get a SHA-512 password hash. Service responses are
 * mapped into ParkingElement objects by matching their zone and meter codes against the entity's
 * locally held zones and meters. Several converters also write shared state: preferences through
 * AppDataBase, and the showPark flag on the shared form data. The view-reading methods therefore
 * need an activity whose current layout contains the IDs they look up.
 */
package ptsi.mobileparking.appandroid2.services;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ptsi.mobileparking.appandroid2.activities.ParkingStop;
import ptsi.mobileparking.appandroid2.activities.R;
import ptsi.mobileparking.appandroid2.activities.features.LicensePlateValidatorFeature;
import ptsi.mobileparking.appandroid2.enumerations.ParkingModalityEnum;
import ptsi.mobileparking.appandroid2.globals.Globals;
import ptsi.mobileparking.appandroid2.models.localdata.AppDataBase;
import ptsi.mobileparking.appandroid2.models.localdata.ParkingElement;
import ptsi.mobileparking.appandroid2.models.localdata.ParkingEntityLocalData;
import ptsi.mobileparking.appandroid2.models.localdata.ParkingFormData;
import ptsi.mobileparking.appandroid2.models.localdata.PayChannel;
import ptsi.mobileparking.appandroid2.utils.MessageUtils;
import ptsi.mobileparking.appandroid2.utils.Utils;
import ptsi.mobileparking.businessintegration.enumerations.ParkingOption;
import ptsi.mobileparking.businessintegration.enumerations.ParkingType;
import ptsi.mobileparking.businessintegration.enumerations.PaymentType;
import ptsi.mobileparking.businessintegration.models.ParkingListElement;
import ptsi.mobileparking.businessintegration.models.ParkingZone;
import ptsi.mobileparking.businessintegration.models.PaymentChannel;
import ptsi.mobileparking.businessintegration.models.getParkingMetersInfoResponse.GetParkingMetersInfoElementModel;
import ptsi.mobileparking.businessintegration.models.getSubscriptionListResponseModel.SubscriptionElementModel;
import ptsi.mobileparking.businessintegration.models.getZoneRatePlansResponseModel.TimeHashElementModel;
import ptsi.mobileparking.businessintegration.models.parkpayment.PublicParkPayment;
import ptsi.mobileparking.businessintegration.models.paymentchannel.MeoWalletPaymentChannel;
import ptsi.mobileparking.businessintegration.models.paymentchannel.WalletPaymentChannel;
import ptsi.mobileparking.businessintegration.models.registration.GenericOptions;
import ptsi.mobileparking.businessintegration.services.request.LoginRequest;
import ptsi.mobileparking.businessintegration.services.request.PublicParkingRequest;
import ptsi.mobileparking.businessintegration.services.request.RegistrationRequest;
import ptsi.mobileparking.businessintegration.services.response.ParkingDetailsResponse;
import ptsi.mobileparking.businessintegration.services.response.ParkingRequestResponse;
import ptsi.mobileparking.businessintegration.services.utils.Cipher;
import ptsi.mobileparking.businessintegration.services.utils.PublicParkPaymentForSMS;

public abstract class ModelToWebserviceConverter {

    /**
     * Wraps each service PaymentChannel in a PayChannel, copying its active, visible and order
     * values, and returns the list in ascending order. An empty input gives an empty list.
     * Collections.sort is stable, so channels with equal order keep the order the service sent
     * them in.
     */
    public static List<PayChannel> convert(Context cnt, List<PaymentChannel> paymentChannelList) {
        List<PayChannel> payChannelList = new ArrayList<PayChannel>();
        PayChannel payChannel;

        for (PaymentChannel channel : paymentChannelList) {
            payChannel = new PayChannel(cnt, channel.getPaymentChannel(), channel.isActive(), channel.isVisible(), channel.getOrder());
            payChannelList.add(payChannel);
        }

        Collections.sort(payChannelList, new Comparator<PayChannel>() {
            @Override
            public int compare(PayChannel lhs, PayChannel rhs) {
                // Three-way comparison by order: lhs order 3 and rhs order 1 return 1, so the
                // channel with order 1 is placed first. Equal orders return 0.
                return lhs.getOrder() > rhs.getOrder() ? 1 : (lhs.getOrder() < rhs.getOrder() ) ? -1 : 0;
            }
        });

        return payChannelList;
    }

    /******** START: CONVERT NEW PARKING REQUEST */
    public static PublicParkingRequest convert(Activity activity, boolean isNewParking) {
        // The flag picks between a new request, which reads the new-parking form views, and an
        // extension, which reads the extension screen's plate and zone text views. The activity
        // must show the matching layout.
        if(isNewParking) {
            return convertNewParkingRequest(activity);
        } else {
            return convertExtendParkingRequest(activity);
        }
    }

    /**
     * Builds a request from the form's modality and payment type, the plate typed on screen, the
     * selected zone or parking meter, and the user's identity and customer data. It also stores
     * the payment spinner position and, for two modalities, the "startStopOn" preference.
     */
    private static PublicParkingRequest convertNewParkingRequest(
            Activity activity) {
        String originChannel;
        ParkingFormData formData = Globals.getAppData(activity).getSelectedParkingEntityLocalData().getParkingFormData();
        String userID = Globals.getAppData(activity).getSelectedParkingEntityLocalData().getUserID(activity);
        // The origin channel is a string resource, the same one used by the extend and stop
        // converters.
        originChannel = activity.getString(R.string.origin_channel_for_parknow);
        ParkingModalityEnum formParkingModalityTypeEnum = formData.getParkingModality();
        PaymentType formPaymentTypeEnum = formData.getPaymentType();

        String plate = null;
        String zone = null;
        String subzone = null;


        // With the restriction flag off, the plate is one free-text field. With it on, three
        // fields are joined with hyphens: "12", "AB" and "34" become "12-AB-34".
        if (!LicensePlateValidatorFeature.isEuroSpecRestrictionActive) {
            final EditText txtRegistrationPlate = (EditText) activity.findViewById(R.id.txtRegistrationPlate);
            plate = txtRegistrationPlate.getText().toString();
        } else {
            final EditText et_plate1 =  (EditText) activity.findViewById(R.id.et_plate1);
            final EditText et_plate2 =  (EditText) activity.findViewById(R.id.et_plate2);
            final EditText et_plate3 =  (EditText) activity.findViewById(R.id.et_plate3);
            final StringBuilder matricula = new StringBuilder();
            matricula.append(et_plate1.getText().toString());
            matricula.append("-");
            matricula.append(et_plate2.getText().toString());
            matricula.append("-");
            matricula.append(et_plate3.getText().toString());
            plate = matricula.toString();
        }


        ParkingEntityLocalData parkingEntityLocalData = Globals.getAppData(activity).getSelectedParkingEntityLocalData();
		/* Has parking Parking Meters */
        if (!parkingEntityLocalData.getHasParkingMeters() && (formData.getSelectedParkingZone() != null)) {
            zone = formData.getSelectedParkingZone().getCode();
        }
        if (parkingEntityLocalData.getHasParkingMeters() && (formData.getSelectedParkingMeter() != null)) {
            subzone = formData.getSelectedParkingMeter().getCode();
            zone = formData.getSelectedParkingMeter().getZone_code();
        }


        StringBuilder paymentValueSB = new StringBuilder();

        ptsi.mobileparking.businessintegration.models.paymentchannel.base.PaymentChannel paymentChannel = null;
        // Only MEOWALLET carries a subscription id. Every other payment type becomes a plain
        // WalletPaymentChannel.
        switch (formPaymentTypeEnum) {

            case MEOWALLET:
                Spinner spiPaymentType = (Spinner) activity.findViewById(R.id.spiPaymentType);
                List<SubscriptionElementModel> mSubscriptionListApproved = Utils.getListSubscriptionsApproved(activity);
                // Spinner position N picks approved subscription N-1, so position 2 selects the
                // second approved subscription. The spinner must be at position 1 or higher when
                // the payment type is MEOWALLET, and its entries after the first must line up with
                // Utils.getListSubscriptionsApproved.
                SubscriptionElementModel subscriptionSelected = mSubscriptionListApproved.get(spiPaymentType.getSelectedItemPosition() - 1);
                Log.e("new parking subscricao", subscriptionSelected.getId() + " >");
                paymentChannel = new MeoWalletPaymentChannel(subscriptionSelected.getId());
                // The raw spinner position is saved under "positionPaymentType". The default
                // branch saves 0, the position that precedes the subscriptions.
                AppDataBase.setPreference(activity, "positionPaymentType", String.valueOf(spiPaymentType.getSelectedItemPosition()), false);
                break;
            default:
                paymentChannel = new WalletPaymentChannel();

                AppDataBase.setPreference(activity, "positionPaymentType", String.valueOf(0), false);
                break;
        }


        ParkingOption parkingOption = null;
        ParkingType parkingType = null;
        // Sets option, type and the value string per modality. VALUE joins the integer part, the
        // separator resource and the decimal part. DURATION and END_TIME join hour and minute with
        // no separator. Every other modality starts continuous parking with an empty value. Only
        // DURATION (false) and the default branch (true) write "startStopOn"; VALUE and END_TIME
        // leave it as it was.
        switch (formParkingModalityTypeEnum) {
            case VALUE:
                parkingOption = ParkingOption.REQUEST_PARKING;
                parkingType = ParkingType.VALUE;
                paymentValueSB.append(MessageUtils.padIntegerWithSingleLeadingZero(formData.getSelectedCurrencyIntegerValue()));
                paymentValueSB.append(activity.getString(R.string.new_parking_form_currency_value_separator_for_service));
                paymentValueSB.append(MessageUtils.padIntegerWithSingleLeadingZero(formData.getSelectedCurrencyDecimalValue()));
                break;
            case DURATION:
                parkingOption = ParkingOption.REQUEST_PARKING;
                parkingType = ParkingType.DURATION;
                paymentValueSB.append(MessageUtils.padIntegerWithSingleLeadingZero(formData.getSelectedDurationHour()));
                paymentValueSB.append(MessageUtils.padIntegerWithSingleLeadingZero(formData.getSelectedDurationMinute()));
                AppDataBase.setPreference(activity, "startStopOn", false);
                break;
            case END_TIME:
                parkingOption = ParkingOption.REQUEST_PARKING;
                parkingType = ParkingType.END_TIME;
                paymentValueSB.append(MessageUtils.padIntegerWithSingleLeadingZero(formData.getSelectedEndTimeHour()));
                paymentValueSB.append(MessageUtils.padIntegerWithSingleLeadingZero(formData.getSelectedEndTimeMinute()));
                break;
            default:
                parkingOption = ParkingOption.START_CONTINUOUS_PARKING;
                parkingType = ParkingType.UNDEFINED;
                AppDataBase.setPreference(activity, "startStopOn", true);
                break;
        }


        PublicParkPayment parkingPayment = null;
		/* a selected parking meter is sent in place of the zone */
        if (subzone != null && subzone.length() > 0) {
            parkingPayment = new PublicParkPayment(originChannel, userID, 
                    parkingOption, parkingType, paymentValueSB.toString(),
                    plate, subzone, paymentChannel);
        } else {
            parkingPayment = new PublicParkPayment(originChannel, userID, 
                    parkingOption, parkingType, paymentValueSB.toString(),
                    plate, zone, paymentChannel);
        }

		/* Set data from user */
        parkingPayment.setCustomer_email(Globals.getAppData(activity).getSelectedParkingEntityLocalData().getUserEmail());
        // Customer name, email and NIF are attached only to new-parking requests. The extend and
        // stop converters leave them unset.
        parkingPayment.setCustomer_name(Globals.getAppData(activity).getSelectedParkingEntityLocalData().getUserName());
        parkingPayment.setCustomer_nif(Globals.getAppData(activity).getSelectedParkingEntityLocalData().getUserNif());

        PublicParkingRequest id = new PublicParkingRequest(parkingPayment);
        return id;
    }

    /******** END: CONVERT NEW PARKING REQUEST */


    /******** START: EXTEND PARKING REQUEST */
    private static PublicParkingRequest convertExtendParkingRequest(
            Activity extendParking) {
        String originChannel;
        ParkingFormData formData = Globals.getAppData(extendParking).getSelectedParkingEntityLocalData().getParkingFormData();
        String userID = Globals.getAppData(extendParking).getSelectedParkingEntityLocalData().getUserID(extendParking);
        originChannel = extendParking.getString(R.string.origin_channel_for_parknow);
        ParkingModalityEnum formParkingModalityTypeEnum =  formData.getParkingModality();
        PaymentType formPaymentTypeEnum = formData.getPaymentType();
        // The text views must be present in the activity's layout. Their displayed text is sent
        // as-is, so whatever format the screen shows is what the service receives.
        String plate = ((TextView)extendParking.findViewById(R.id.txt_parking_registration_plate)).getText().toString();
        String zone = ((TextView)extendParking.findViewById(R.id.txt_parking_zone)).getText().toString();

        StringBuilder paymentValueSB = new StringBuilder();

        ptsi.mobileparking.businessintegration.models.paymentchannel.base.PaymentChannel paymentChannel = null;
        switch(formPaymentTypeEnum) {

            case MEOWALLET:
                Spinner spiPaymentType = (Spinner) extendParking.findViewById(R.id.spiPaymentType);
                List<SubscriptionElementModel> mSubscriptionListApproved = Utils.getListSubscriptionsApproved(extendParking);
                // Same mapping as for a new request: spinner position minus one indexes the
                // approved subscriptions, so the position must be at least 1 here.
                SubscriptionElementModel subscriptionSelected = mSubscriptionListApproved.get(spiPaymentType.getSelectedItemPosition() - 1);
                paymentChannel = new MeoWalletPaymentChannel(subscriptionSelected.getId());
                break;
            default:
                paymentChannel =  new WalletPaymentChannel();
                break;
        }

        ParkingOption parkingOption = ParkingOption.REQUEST_EXTENSION;

        ParkingType parkingType;
        // Builds the value string the same way as for a new request: VALUE uses integer, separator
        // and decimal; DURATION and END_TIME use hour followed by minute.
        switch (formParkingModalityTypeEnum) {
            case VALUE:
                parkingType = ParkingType.VALUE;
                paymentValueSB.append(MessageUtils.padIntegerWithSingleLeadingZero(formData.getSelectedCurrencyIntegerValue()));
                paymentValueSB.append(extendParking.getString(R.string.new_parking_form_currency_value_separator_for_service));
                paymentValueSB.append(MessageUtils.padIntegerWithSingleLeadingZero(formData.getSelectedCurrencyDecimalValue()));
                break;
            case DURATION:
                parkingType = ParkingType.DURATION;
                paymentValueSB.append(MessageUtils.padIntegerWithSingleLeadingZero(formData.getSelectedDurationHour()));
                paymentValueSB.append(MessageUtils.padIntegerWithSingleLeadingZero(formData.getSelectedDurationMinute()));
                break;
            case END_TIME:
                parkingType = ParkingType.END_TIME;
                paymentValueSB.append(MessageUtils.padIntegerWithSingleLeadingZero(formData.getSelectedEndTimeHour()));
                paymentValueSB.append(MessageUtils.padIntegerWithSingleLeadingZero(formData.getSelectedEndTimeMinute()));
                break;
            default:
                // Any other modality sends UNDEFINED with an empty value string.
                parkingType = ParkingType.UNDEFINED;
                break;
        }

        PublicParkPayment parkingPayment = new PublicParkPayment(originChannel, userID, 
                parkingOption, parkingType, paymentValueSB.toString(), plate, zone, paymentChannel);

        PublicParkingRequest id = new PublicParkingRequest(parkingPayment);
        return id;
    }
    /******** END: EXTEND PARKING REQUEST */

    /******** START: STOP PARKING REQUEST */
    public static PublicParkingRequest convert(ParkingStop stopParking) {
        // A stop request needs only the user and the plate shown on screen. Every other field is
        // fixed.
        String userID = Globals.getAppData(stopParking).getSelectedParkingEntityLocalData().getUserID(stopParking);
        String originChannel = stopParking.getString(R.string.origin_channel_for_parknow);
        String plate = ((TextView)stopParking.findViewById(R.id.txt_parking_registration_plate)).getText().toString();

        // Zone, subzone and value are sent as empty strings rather than null, through the
        // nine-argument constructor that takes an explicit subzone.
        String zone = "";
        String subzone = "";
        String paymentValue = "";
        // The payment channel is always a plain WalletPaymentChannel, whatever was used to start
        // the parking.
        ptsi.mobileparking.businessintegration.models.paymentchannel.base.PaymentChannel paymentChannel =  new WalletPaymentChannel();

        ParkingOption parkingOption = ParkingOption.STOP_CONTINUOUS_PARKING;
        ParkingType parkingType = ParkingType.UNDEFINED;

        PublicParkPayment parkingPayment = new PublicParkPayment(originChannel, userID, 
                parkingOption, parkingType, paymentValue, plate, zone, subzone, paymentChannel);

        PublicParkingRequest id = new PublicParkingRequest(parkingPayment);
        return id;
    }
    /******** END: STOP PARKING REQUEST */

    /******** START: LOGIN REQUEST */
    public static LoginRequest convert(String username, String password) {
        // Only the SHA-512 hash from Cipher is placed on the request; the plain password is never
        // set on it.
        String passwordHash = Cipher.getSHA512PasswordHash(password);

        final LoginRequest requestObject = new LoginRequest();
        requestObject.setEmail(username);
        requestObject.setPasswordHash(passwordHash);

        return requestObject;
    }
    /******** END: LOGIN REQUEST */

    /******** START: REGISTRATION REQUEST */

    public static RegistrationRequest convert(String name, String password, String email, String address, String nif) {
        // Hashed the same way as at login, so the value stored at registration and the value sent
        // at login come from the same function.
        String passwordHash = Cipher.getSHA512PasswordHash(password);

        RegistrationRequest requestObject = new RegistrationRequest();
        requestObject.setAddress(address);
        requestObject.setEmail(email);
        requestObject.setName(name);
        requestObject.setNif(nif);
        requestObject.setPasswordHash(passwordHash);
        // Registration always sends a fresh default GenericOptions.
        requestObject.setGeneric_options(new GenericOptions());
        return requestObject;
    }
    /******** END: REGISTRATION REQUEST */

    /******** START: PARKING LIST RESPONSE */
    public static List<ParkingElement> convert(List<ParkingListElement> parkingListFromWebService, Activity act, Calendar currentDate) {
        // Maps each service list item into a ParkingElement. currentDate is the fallback start
        // time and the base for an end-of-day end time when the service omits dates. An empty
        // input gives an empty list.
        ParkingFormData formData = Globals.getAppData(act).getSelectedParkingEntityLocalData().getParkingFormData();
        List<ParkingElement> parkingElements = new ArrayList<ParkingElement>();
        for(ParkingListElement parkingItem : parkingListFromWebService) {
            ParkingElement pe = new ParkingElement();

            String parkingID = parkingItem.getParkingID();
            String licensePlate = parkingItem.getLicensePlate();
            Calendar startDate = parkingItem.getStartDate();
            // The clone keeps currentDate itself unchanged, so every element in the loop falls
            // back to the same moment.
            if(null == startDate)
                startDate = (Calendar)currentDate.clone();
            // Continuous parking has no defined termination. Each timed parking has one.
            Boolean hasDefinedTerminationDate =  !parkingItem.isContinousParking();
            if(null == startDate)
                startDate = (Calendar)currentDate.clone();
            String sessionTime = parkingItem.getSession_time();
            pe.setSessionTime(sessionTime);

            String zoneCode = parkingItem.getZone();
            String meterCode = parkingItem.getParking_meter_code();
            Float cost = parkingItem.getCostBase();


            pe.setParkingID(parkingID);
            pe.setLicensePlate(licensePlate);
            pe.setStartDate(startDate);
            pe.setHasDefinedTerminationDate(hasDefinedTerminationDate);

            // Zona de estacionamento
            ParkingZone pz = null;
            GetParkingMetersInfoElementModel pm = null;
            // Zones are iterated without a null check, so the entity must hold a zone list. Meters
            // may be null, in which case the meter lookup is skipped and the meter stays null.
            List<ParkingZone> zones = Globals.getAppData(act).getSelectedParkingEntityLocalData().getParkingZones();
            List<GetParkingMetersInfoElementModel> meters = Globals.getAppData(act).getSelectedParkingEntityLocalData().getParkingMeters();
            for(ParkingZone z : zones) {
                // Codes are matched case-insensitively, and the first match wins. A zone match
                // marks the element as not hybrid and clears showPark on the shared form data.
                if(z.getCode().equalsIgnoreCase(zoneCode)) {
                    pz = z;
                    pe.setHybridMeter(false);
                    formData.setShowPark(false);
                    break;
                }
            }
            // An unmatched zone code becomes a placeholder zone with code "0" and the unknown-zone
            // label, so the element never has a null zone.
            if(pz == null) {
                pz = new ParkingZone();
                pz.setName(act.getResources().getString(R.string.lbl_unknown_zone));
                pz.setCode("0");
            }
            pe.setZone(pz);

            // Parquimetro
            if (meters != null) {
                // The meter lookup runs after the zone lookup, so a meter match overrides the
                // hybrid flag to true. showPark is shared across the loop and ends up reflecting
                // the last element whose zone or meter matched.
                for (GetParkingMetersInfoElementModel meter : meters) {
                    if (meter.getCode().equalsIgnoreCase(meterCode)) {
                        pm = meter;
                        pe.setHybridMeter(true);
                        formData.setShowPark(true);
                        break;
                    }
                }
            }
            pe.setMeter(pm);

            // Valor
            pe.setCost(cost);

            // Data final
            if (parkingItem.isContinousParking()) {
                // Continuous sessions end at the service's max session date. When that is missing,
                // the end is 23:59:59 on currentDate's day; milliseconds are kept, so 14:05:10.250
                // becomes 23:59:59.250 the same day.
                Calendar maxSessionDate = parkingItem.getMaxSessionDate();
                if (maxSessionDate == null) {
                    maxSessionDate = (Calendar) currentDate.clone();
                    maxSessionDate.set(Calendar.HOUR_OF_DAY, 23);
                    maxSessionDate.set(Calendar.MINUTE, 59);
                    maxSessionDate.set(Calendar.SECOND, 59);
                }

                pe.setEndDate(maxSessionDate);
            } else {
                // Timed sessions use the service's end date, with the same end-of-day fallback.
                Calendar endDate = parkingItem.getEndDate();
                if (null == endDate) {
                    endDate = (Calendar) currentDate.clone();
                    endDate.set(Calendar.HOUR_OF_DAY, 23);
                    endDate.set(Calendar.MINUTE, 59);
                    endDate.set(Calendar.SECOND, 59);
                }
                pe.setEndDate(endDate);
            }

            // Quem iniciou
            String parkedBy = Globals.getAppData(act).getSelectedParkingEntityLocalData().getShortedUserName();
            pe.setParkedBy(parkedBy);

            // Marks the element as coming from the service, as every response converter in this
            // class does.
            pe.setIsObtainedFromService(true);
            parkingElements.add(pe);
        }
        return parkingElements;
    }
    /******** END: PARKING LIST RESPONSE */

    /******** START: PARKING REQUEST RESPONSE */
    public static ParkingElement convert(ParkingRequestResponse parkingResponse, Activity act) {

        // Maps the confirmation returned after a parking request. Zone and meter matching work as
        // in the list converter, including the code "0" placeholder and the showPark updates.
        ParkingFormData formData = Globals.getAppData(act).getSelectedParkingEntityLocalData().getParkingFormData();
        final ParkingElement pe = new ParkingElement();

        // The response must carry a parking confirmation; every field below is read from it.
        pe.setLicensePlate(parkingResponse.getParkingConfirmation().getLicensePlate());
        pe.setSessionTime(parkingResponse.getParkingConfirmation().getSession_time());
        String zoneCode = parkingResponse.getParkingConfirmation().getZone();

        ParkingZone pz = null;
        // Unlike meters, the zone list is iterated without a null check.
        List<ParkingZone> zones = Globals.getAppData(act).getSelectedParkingEntityLocalData().getParkingZones();
        for(ParkingZone z : zones) {
            if(z.getCode().equalsIgnoreCase(zoneCode)) {
                pz = z;
                pe.setHybridMeter(false);
                formData.setShowPark(false);
                break;
            }
        }
        if(pz == null) {
            pz = new ParkingZone();
            pz.setName(act.getResources().getString(R.string.lbl_unknown_zone));
            pz.setCode("0");
        }
        pe.setZone(pz);

        String meterCode = parkingResponse.getParkingConfirmation().getParking_meter_code();
        GetParkingMetersInfoElementModel pm = null;
        List<GetParkingMetersInfoElementModel> meters = Globals.getAppData(act).getSelectedParkingEntityLocalData().getParkingMeters();
        if (meters != null) {
            for (GetParkingMetersInfoElementModel meter : meters) {
                if (meter.getCode().equalsIgnoreCase(meterCode)) {
                    pm = meter;
                    pe.setHybridMeter(true);
                    formData.setShowPark(true);
                    break;
                }
            }
        }
        pe.setMeter(pm);
        pe.setCost(parkingResponse.getParkingConfirmation().getCost());
        pe.setStartDate(parkingResponse.getParkingConfirmation().getStartDate());
        pe.setParkingID(parkingResponse.getParkingConfirmation().getParkingID());

        // A present end date means a timed parking with defined termination. Otherwise the max
        // session date becomes the end, with no end-of-day fallback, so the end date can be null
        // here.
        Calendar endDate = parkingResponse.getParkingConfirmation().getEndDate();
        if (endDate != null) {
            pe.setEndDate(endDate);
            pe.setHasDefinedTerminationDate(true);
        } else {
            Calendar maxSessionDate = parkingResponse.getParkingConfirmation().getMaxSessionDate();
            pe.setEndDate(maxSessionDate);
            pe.setHasDefinedTerminationDate(false);
        }

        String parkedBy = Globals.getAppData(act).getSelectedParkingEntityLocalData().getShortedUserName();
        pe.setParkedBy(parkedBy);

        pe.setIsObtainedFromService(true);
        return pe;
    }
    /******** END: PARKING REQUEST RESPONSE */

    /******** START: PARKING DETAILS RESPONSE */
    public static ParkingElement convert(ParkingDetailsResponse currentParkingResponse, Activity act) {

        // Maps current parking details. This is the only response converter that also sets the
        // parking fee, and it attaches the zone only after both lookups.
        ParkingFormData formData = Globals.getAppData(act).getSelectedParkingEntityLocalData().getParkingFormData();
        final ParkingElement pe = new ParkingElement();

        pe.setParkingID(currentParkingResponse.getParkingDetails().getParkingID());
        pe.setLicensePlate(currentParkingResponse.getParkingDetails().getLicensePlate());
        pe.setSessionTime(currentParkingResponse.getParkingDetails().getSession_time());

        String zoneCode = currentParkingResponse.getParkingDetails().getZone();
        String meterCode = currentParkingResponse.getParkingDetails().getParking_meter_code();
        ParkingZone pz = null;
        GetParkingMetersInfoElementModel pm = null;
        List<ParkingZone> zones = Globals.getAppData(act).getSelectedParkingEntityLocalData().getParkingZones();
        List<GetParkingMetersInfoElementModel> meters = Globals.getAppData(act).getSelectedParkingEntityLocalData().getParkingMeters();
        // Zone match first, then meter match. A meter match sets the hybrid flag and showPark to
        // true after the zone match set them to false.
        for (ParkingZone z : zones) {
            if (z.getCode().equalsIgnoreCase(zoneCode)) {
                pz = z;
                pe.setHybridMeter(false);
                formData.setShowPark(false);
                break;
            }
        }
        if (pz == null) {
            pz = new ParkingZone();
            pz.setName(act.getResources().getString(R.string.lbl_unknown_zone));
            pz.setCode("0");
        }

        if (meters != null) {
            for (GetParkingMetersInfoElementModel meter : meters) {
                if (meter.getCode().equalsIgnoreCase(meterCode)) {
                    pm = meter;
                    pe.setHybridMeter(true);
                    formData.setShowPark(true);
                    break;
                }
            }
        }

        pe.setZone(pz);
        pe.setMeter(pm);
        pe.setCost(currentParkingResponse.getParkingDetails().getCostBase());
        pe.setStartDate(currentParkingResponse.getParkingDetails().getStartDate());
        pe.setFee(currentParkingResponse.getParkingDetails().getParking_fee());

        // Same rule as the request response: an end date means defined termination, and otherwise
        // the possibly null max session date is used as the end.
        Calendar endDate = currentParkingResponse.getParkingDetails().getEndDate();
        if (endDate != null) {
            pe.setEndDate(endDate);
            pe.setHasDefinedTerminationDate(true);
        } else {
            Calendar maxSessionDate = currentParkingResponse.getParkingDetails().getMaxSessionDate();
            pe.setEndDate(maxSessionDate);
            pe.setHasDefinedTerminationDate(false);
        }

        String parkedBy = Globals.getAppData(act).getSelectedParkingEntityLocalData().getShortedUserName();
        pe.setParkedBy(parkedBy);

        pe.setIsObtainedFromService(true);
        return pe;
    }
    /******** END: PARKING DETAILS RESPONSE */

    public static PublicParkPaymentForSMS convertSMS(Activity activity, PublicParkingRequest publicParkingRequest) {
        // Copies the request's customer, parking, channel, zone, subzone and plate fields into the
        // SMS model, then sets the subscription fields.
        PublicParkPaymentForSMS publicParkPaymentForSMS = new PublicParkPaymentForSMS();

        //Preencher o novo objeto
        publicParkPaymentForSMS.setCustomer_email(publicParkingRequest.getPublic_park_payment().getCustomer_email());
        publicParkPaymentForSMS.setCustomer_name(publicParkingRequest.getPublic_park_payment().getCustomer_name());
        publicParkPaymentForSMS.setCustomer_nif(publicParkingRequest.getPublic_park_payment().getCustomer_nif());
        publicParkPaymentForSMS.setParking_option(publicParkingRequest.getPublic_park_payment().getParking_option());
        publicParkPaymentForSMS.setParking_type(publicParkingRequest.getPublic_park_payment().getParking_type());
        publicParkPaymentForSMS.setParking_value(publicParkingRequest.getPublic_park_payment().getParking_value());
        publicParkPaymentForSMS.setPayment_channel(publicParkingRequest.getPublic_park_payment().getPayment_channel());
        publicParkPaymentForSMS.setSubzone(publicParkingRequest.getPublic_park_payment().getSubzone());
        publicParkPaymentForSMS.setVehicle_registration(publicParkingRequest.getPublic_park_payment().getVehicle_registration());
        publicParkPaymentForSMS.setZone(publicParkingRequest.getPublic_park_payment().getZone());


        //verificar MeoWallet para preencher subscriptionIndex ou subscriptionLastDigits
        if(publicParkingRequest.getPublic_park_payment().getPayment_channel().getPaymentType() == PaymentType.MEOWALLET){
            Spinner spiPaymentType = (Spinner) activity.findViewById(R.id.spiPaymentType);
            List<SubscriptionElementModel> mSubscriptionListApproved = Utils.getListSubscriptionsApproved(activity);
            SubscriptionElementModel subscription = mSubscriptionListApproved.get(spiPaymentType.getSelectedItemPosition()-1);

            // A subscription with last digits is sent as the card kind, with an empty index. A
            // subscription without them is sent as the wallet kind, with its subscription index
            // and empty last digits.
            if(!TextUtils.isEmpty(subscription.getLastDigits())){
                publicParkPaymentForSMS.setIsMeoWalletSubscriptionCC(true);
                publicParkPaymentForSMS.setIsMeoWalletSubscriptionWallet(false);
                publicParkPaymentForSMS.setSubscriptionIndex("");
                publicParkPaymentForSMS.setSubscriptionLastDigits(subscription.getLastDigits());
            }else{
                publicParkPaymentForSMS.setIsMeoWalletSubscriptionCC(false);
                publicParkPaymentForSMS.setIsMeoWalletSubscriptionWallet(true);
                publicParkPaymentForSMS.setSubscriptionIndex(String.valueOf(subscription.getSubscription_index()));
                publicParkPaymentForSMS.setSubscriptionLastDigits("");
            }
        }else{
            // Other payment types set both subscription flags to false and both strings to empty
            // rather than null.
            publicParkPaymentForSMS.setIsMeoWalletSubscriptionCC(false);
            publicParkPaymentForSMS.setIsMeoWalletSubscriptionWallet(false);
            publicParkPaymentForSMS.setSubscriptionIndex("");
            publicParkPaymentForSMS.setSubscriptionLastDigits("");
        }

        return publicParkPaymentForSMS;
    }

    /**
     * Copies cost, index and time from each zone-rate-plan time element into the
     * parking-meter-rate-plan element type of the same name, keeping the input order. This lets
     * zone rate plans feed code written for meter rate plans.
     */
    public static List<ptsi.mobileparking.businessintegration.models.getParkingMeterRatePlansResponseModel.TimeHashElementModel> convertTimeSeekBar(
            List<TimeHashElementModel> time_hash) {

        List<ptsi.mobileparking.businessintegration.models.getParkingMeterRatePlansResponseModel.TimeHashElementModel> timeEnd = new ArrayList<>();
        for (TimeHashElementModel time_hash_element : time_hash) {
            ptsi.mobileparking.businessintegration.models.getParkingMeterRatePlansResponseModel.TimeHashElementModel time = new ptsi.mobileparking.businessintegration.models.getParkingMeterRatePlansResponseModel.TimeHashElementModel();
            time.setCost(time_hash_element.getCost());
            time.setIndex(time_hash_element.getIndex());
            time.setTime(time_hash_element.getTime());

            timeEnd.add(time);

        }

        return timeEnd;
    }
}

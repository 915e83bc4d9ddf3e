/*
 * Extends StandardResponse with a collection of MobilePhone entries, which starts as an empty
 * ArrayList, and two lookups over it. One finds the id of the phone with a given MSISDN; the other
 * lists the MSISDNs of phones whose status is ACTIVE.
 */
package ptsi.mobileparking.businessintegration.services.response;

import java.util.ArrayList;
import java.util.Collection;

import ptsi.mobileparking.businessintegration.enumerations.MobilePhoneStatus;
import ptsi.mobileparking.businessintegration.models.MobilePhone;
import ptsi.mobileparking.businessintegration.services.response.base.StandardResponse;

public class ClientPhonesResponse extends StandardResponse {

    private Collection<MobilePhone> mobilePhones = new ArrayList<MobilePhone>();

    public ClientPhonesResponse() {

        super();
    }


    public ClientPhonesResponse(StandardResponse response) {

        super(response.getResult(), response.getLocation(), response.getSessionCookie(), response.getResponseString(), response.getServerDate());
    }

    /**
     * Scans in iteration order and returns the id of the first match. With no match or an empty
     * collection it returns an empty string, not null. Example: for phones with MSISDNs A and B,
     * asking for B returns B's id.
     */
    public String getMobileWithSpecifiMSISDN(String msisdn) {

        String clientID = new String();

        for (MobilePhone m : mobilePhones) {

            if (m.getMsisdn().equals(msisdn)) {

                clientID = m.getId();

                break;
            }
        }

        return clientID;
    }

    /**
     * Builds a new list, so changes to it leave mobilePhones untouched; order follows the
     * collection and duplicates are kept. Example: statuses ACTIVE, non-ACTIVE, ACTIVE give the
     * first and third MSISDNs.
     */
    public Collection<String> getActiveMSISDNs() {

        ArrayList<String> msisdns = new ArrayList<String>();

        for (MobilePhone mobileObj : mobilePhones) {

            MobilePhoneStatus status = mobileObj.getStatus();

            String msisdn = mobileObj.getMsisdn();

            switch (status) {

                case ACTIVE:

                    msisdns.add(msisdn);

                    break;

                // Every status other than ACTIVE lands here and is skipped.
                default:
                    break;
            }
        }

        return msisdns;
    }

    public Collection<MobilePhone> getMobilePhones() {
        return mobilePhones;
    }

    public void setMobilePhones(Collection<MobilePhone> mobilePhones) {
        this.mobilePhones = mobilePhones;
    }
}

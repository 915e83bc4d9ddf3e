/*
 * Adds one MobilePhone to StandardResponse. The copy constructor takes the five base values from
 * another response and leaves the phone null until the setter runs.
 */
package ptsi.mobileparking.businessintegration.services.response;

import ptsi.mobileparking.businessintegration.models.MobilePhone;
import ptsi.mobileparking.businessintegration.services.response.base.StandardResponse;

public class AddMobilePhoneResponse extends StandardResponse {

    /**
     * Package-private, so classes in this package can read or write it directly, bypassing the
     * accessors.
     */
    MobilePhone mobilePhoneModelElement;

    public AddMobilePhoneResponse() {

        super();
    }

    public AddMobilePhoneResponse(StandardResponse response) {

        super(response.getResult(), response.getLocation(), response.getSessionCookie(), response.getResponseString(), response.getServerDate());
    }


    public MobilePhone getMobilePhoneModelElement() {
        return mobilePhoneModelElement;
    }

    public void setMobilePhoneModelElement(MobilePhone mobilePhoneModelElement) {
        this.mobilePhoneModelElement = mobilePhoneModelElement;
    }
}

/*
 * Extends StandardResponse with a list of ParkingSearchResult entries that starts empty. The copy
 * constructor takes result, location, session cookie, response string and server date from an
 * existing response. The list has no setter, so callers fill it through the reference the getter
 * returns.
 */
package ptsi.mobileparking.businessintegration.services.response;

import java.util.ArrayList;
import java.util.List;

import ptsi.mobileparking.businessintegration.models.ParkingSearchResult;
import ptsi.mobileparking.businessintegration.services.response.base.StandardResponse;

public class ActiveParkingSearchResponse extends StandardResponse {

    private List<ParkingSearchResult> parkings = new ArrayList<ParkingSearchResult>();

    public ActiveParkingSearchResponse () {

    }


    public ActiveParkingSearchResponse ( StandardResponse response) {

        super(response.getResult(), response.getLocation(), response.getSessionCookie(), response.getResponseString(), response.getServerDate());

    }

    public List<ParkingSearchResult> getParkings() {
        return parkings;
    }


}

/*
 * Carries a list of GetParkingMetersInfoElementModel entries on top of StandardResponse. The list
 * stays null until setElements runs, and the getter returns that same list object.
 */
package ptsi.mobileparking.businessintegration.models.getParkingMetersInfoResponse;

import java.util.List;

import ptsi.mobileparking.businessintegration.services.response.base.StandardResponse;

public class GetParkingMetersInfoResponseModel extends StandardResponse{

    private List<GetParkingMetersInfoElementModel> elements;

    public GetParkingMetersInfoResponseModel() {
    }

    public List<GetParkingMetersInfoElementModel> getElements() {
        return elements;
    }

    public void setElements(List<GetParkingMetersInfoElementModel> elements) {
        this.elements = elements;
    }
}

package ptsi.mobileparking.businessintegration.models.getParkingMeterRatePlansResponseModel;

/**
 * The same rate-plan entry as a zone's, read from a parking meter's rate plan.
 */
@SuppressWarnings("serial")
public class TimeHashElementModel extends ptsi.mobileparking.businessintegration.models.getZoneRatePlansResponseModel.TimeHashElementModel {
}

/*
 * Holds one license plate string that starts empty rather than null; the setter replaces it with
 * any value, null included.
 */
package ptsi.mobileparking.businessintegration.services.request;

/**
 * Vehicle service request parameters
 */
public class VehicleRequest {

    private String licensePlate = new String();


    public String getLicensePlate() {
        return licensePlate;
    }

    public void setLicensePlate(String licensePlate) {
        this.licensePlate = licensePlate;
    }
}

/*
 * Holds one parking meter's fields as plain strings with JavaBean accessors. Nothing is parsed or
 * checked, so a value never set stays null, and a number such as a park time must be converted by
 * whoever reads it. Every field has a setter, but capacity, modulation_code and rate_plan_code
 * have no getter, so those three can be set and stored but not read back through this class.
 */
package ptsi.mobileparking.businessintegration.models.getParkingMetersInfoResponse;

import java.io.Serializable;

/**
 * A parking meter of an entity, every value as the service sends it (text). Park times are in
 * minutes; latitude and longitude place it on the map. It travels inside ParkingElement extras
 * and is stored with Gson.
 */
@SuppressWarnings("serial")
public class GetParkingMetersInfoElementModel implements Serializable {

    private String address;
    private String capacity;
    private String code;
    private String latitude;
    private String longitude;
    /**
     * Both park times are kept as text, so comparing them as strings orders them wrongly ("90"
     * sorts after "120"); parse them to numbers before comparing or doing arithmetic.
     */
    private String max_park_time;
    private String min_park_time;
    private String modulation_code;
    private String rate_plan_code;
    private String zone_code;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getMax_park_time() {
        return max_park_time;
    }

    public void setMax_park_time(String max_park_time) {
        this.max_park_time = max_park_time;
    }

    public String getMin_park_time() {
        return min_park_time;
    }

    public void setMin_park_time(String min_park_time) {
        this.min_park_time = min_park_time;
    }

    public void setModulation_code(String modulation_code) {
        this.modulation_code = modulation_code;
    }

    public void setRate_plan_code(String rate_plan_code) {
        this.rate_plan_code = rate_plan_code;
    }

    public String getZone_code() {
        return zone_code;
    }

    public void setZone_code(String zone_code) {
        this.zone_code = zone_code;
    }
}

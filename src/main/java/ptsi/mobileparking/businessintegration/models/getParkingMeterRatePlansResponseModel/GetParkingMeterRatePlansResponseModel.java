/*
 * Holds a named rate plan as two lists, one of TimeHashElementModel and one of
 * MoneyHashElementModel, on top of the StandardResponse base. Every field starts null and is
 * filled only through the setters.
 */
package ptsi.mobileparking.businessintegration.models.getParkingMeterRatePlansResponseModel;

import java.util.List;

import ptsi.mobileparking.businessintegration.services.response.base.StandardResponse;

public class GetParkingMeterRatePlansResponseModel extends StandardResponse {

    /**
     * TimeHashElementModel and MoneyHashElementModel resolve to the classes in this same package,
     * since neither is imported.
     */
    private List<TimeHashElementModel> time_hash;
    private List<MoneyHashElementModel> money_hash;
    private String name;

    public GetParkingMeterRatePlansResponseModel() {
    }

    public List<TimeHashElementModel> getTime_hash() {
        return time_hash;
    }

    public void setTime_hash(List<TimeHashElementModel> time_hash) {
        this.time_hash = time_hash;
    }

    public List<MoneyHashElementModel> getMoney_hash() {
        return money_hash;
    }

    public void setMoney_hash(List<MoneyHashElementModel> money_hash) {
        this.money_hash = money_hash;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}

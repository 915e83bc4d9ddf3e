/*
 * Holds a named rate plan as a list of TimeHashElementModel and a list of MoneyHashElementModel,
 * on top of StandardResponse. All three fields start null.
 */
package ptsi.mobileparking.businessintegration.models.getZoneRatePlansResponseModel;

import java.util.List;

import ptsi.mobileparking.businessintegration.services.response.base.StandardResponse;

public class GetZoneRatePlansResponseModel extends StandardResponse {

    private List<TimeHashElementModel> time_hash;
    private List<MoneyHashElementModel> money_hash;
    /**
     * The getter and setter names keep the underscores, so bean-property tools see time_hash and
     * money_hash exactly as spelled.
     */
    private String name;

    public GetZoneRatePlansResponseModel() {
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

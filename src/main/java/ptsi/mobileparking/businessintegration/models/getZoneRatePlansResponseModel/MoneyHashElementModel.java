package ptsi.mobileparking.businessintegration.models.getZoneRatePlansResponseModel;

import java.io.Serializable;

/**
 * One entry of a rate plan's money hash: its key, cost and time, as text.
 */
@SuppressWarnings("serial")
public class MoneyHashElementModel implements Serializable {

    private String index;
    private String cost;
    private String time;

    public void setIndex(String index) {
        this.index = index;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

package ptsi.mobileparking.businessintegration.models.getZoneRatePlansResponseModel;

import java.io.Serializable;

/**
 * One step of a rate plan: its key in the hash, its time in minutes and its cost in euros, all
 * as text.
 */
@SuppressWarnings("serial")
public class TimeHashElementModel implements Serializable {

    private String index;
    private String cost;
    private String time;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

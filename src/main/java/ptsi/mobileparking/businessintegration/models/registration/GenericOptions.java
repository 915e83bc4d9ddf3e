/*
 * Mutable holder for a list of GenericOption entries; the list starts empty, and the setter swaps
 * in the given list reference, null included.
 */
package ptsi.mobileparking.businessintegration.models.registration;

import java.util.ArrayList;
import java.util.List;

public class GenericOptions {

    private List<GenericOption> genericOption = new ArrayList<GenericOption>();
    
    public List<GenericOption> getGenericOption() {
        return genericOption;
    }

    public void setGenericOption(List<GenericOption> genericOption) {
        this.genericOption = genericOption;
    }
}

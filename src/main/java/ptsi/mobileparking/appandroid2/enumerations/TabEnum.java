/*
 * Enumerates four tabs with fixed integer ids 0 to 3, and maps an id back to its constant.
 */
package ptsi.mobileparking.appandroid2.enumerations;

import java.io.Serializable;

public enum TabEnum implements Serializable {
    NEW_PARKING (0),
    PARKING_LIST (1),
    LOGIN_USER (2),
    ABOUT (3);

    private final int id;

    TabEnum(int id) { this.id = id; }

    public int getId() { return id; }

    /**
     * Uses a hard-coded switch rather than the stored ids, so its cases must match the constructor
     * ids; any id outside 0 to 3, such as 4 or -1, returns null instead of throwing.
     */
    public static TabEnum getTabEnumWithID(int id){
        TabEnum te;

        switch (id){
            case 0:
                te = NEW_PARKING;
                break;
            case 1:
                te =  PARKING_LIST;
                break;
            case 2:
                te = LOGIN_USER;
                break;
            case 3:
                te = ABOUT;
                break;
            default:
                te = null;
                break;
        }

        return te;
    }
}

/*
 * Enumerates three parking operation types with fixed integer ids 0 to 2, in declaration order,
 * returned by getId.
 */
package ptsi.mobileparking.appandroid2.enumerations;

import java.io.Serializable;

public enum  ParkingTypeEnum implements Serializable {
    NEW_PARKING (0),
    EXTEND_PARKING (1),
    STOP_PARKING (2);

    private final int id;

    ParkingTypeEnum(int id) { this.id = id; }

    public int getId() { return id; }
}

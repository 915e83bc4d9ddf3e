/*
 * Enumerates four parking modalities, each with a fixed integer id, 0 to 3 in declaration order,
 * returned by getId.
 */
package ptsi.mobileparking.appandroid2.enumerations;

import java.io.Serializable;

public enum ParkingModalityEnum implements Serializable {
    UNTIL_END_OF_PERIOD (0),
    END_TIME (1),
    DURATION (2),
    VALUE (3);

    private final int id;

    ParkingModalityEnum(int id) { this.id = id; }

    public int getId() { return id; }
}

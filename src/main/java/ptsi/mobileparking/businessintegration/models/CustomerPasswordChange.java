package ptsi.mobileparking.businessintegration.models;

import java.io.Serializable;

/**
 * The customer part of a request no screen sends yet; it has no field.
 */
@SuppressWarnings("serial")
public class CustomerPasswordChange implements Serializable {
}

package ptsi.mobileparking.businessintegration.models.billing;

import java.io.Serializable;

/**
 * The invoice_info of a billing request, which no screen sends yet; it has no field.
 */
@SuppressWarnings("serial")
public class BillingRequestModel implements Serializable {
}

/*
 * Wraps a standard response with a list of transactions. The list is created with the object and
 * has no setter, so callers fill it through the list getTransactions() returns.
 */
package ptsi.mobileparking.businessintegration.services.response;

import java.util.ArrayList;
import java.util.List;

import ptsi.mobileparking.businessintegration.models.Transaction;
import ptsi.mobileparking.businessintegration.services.response.base.StandardResponse;

/**
 * The transactions of a parking; the list starts empty and the deserializer adds to it.
 */
@SuppressWarnings("serial")
public class TransactionsResponse extends StandardResponse {

	private List<Transaction> transactions = new ArrayList<Transaction>();

	public TransactionsResponse() {
		super();
	}

	public TransactionsResponse(StandardResponse response) {
		super(	response.getResult(),
				response.getLocation(),
				response.getSessionCookie(),
				response.getResponseString(),
				response.getServerDate()	);
	}

	/**
	 * Returns the live list, not a copy: adding to it fills this response. Both constructors leave
	 * it empty.
	 */
	public List<Transaction> getTransactions() {
		return transactions;
	}
}

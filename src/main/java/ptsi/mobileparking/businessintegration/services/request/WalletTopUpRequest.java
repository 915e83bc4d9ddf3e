/*
 * Holds the top-up amount as a boxed Float that starts at zero; the setter can also set it to
 * null.
 */
package ptsi.mobileparking.businessintegration.services.request;

public class WalletTopUpRequest {

    private Float amountToTopUp = new Float(0.0);


    public Float getAmountToTopUp() {
        return amountToTopUp;
    }

    public void setAmountToTopUp(Float amountToTopUp) {
        this.amountToTopUp = amountToTopUp;
    }
}

package ptsi.mobileparking.businessintegration.models.createSubscriptionResponseModel;

/**
 * The answer to a new subscription: the subscription and the checkout page to open
 * (url_redirect), with the confirm and cancel URLs echoed back.
 */
public class CreateSubscriptionCheckoutElementModel {

    private String url_cancel;
    private String url_confirm;
    private String url_redirect;
    private CreateSubscriptionSubscriptionElementModel subscription;

    public void setUrl_cancel(String url_cancel) {
        this.url_cancel = url_cancel;
    }

    public void setUrl_confirm(String url_confirm) {
        this.url_confirm = url_confirm;
    }

    public String getUrl_redirect() {
        return url_redirect;
    }

    public void setUrl_redirect(String url_redirect) {
        this.url_redirect = url_redirect;
    }

    public CreateSubscriptionSubscriptionElementModel getSubscription() {
        return subscription;
    }

    public void setSubscription(CreateSubscriptionSubscriptionElementModel subscription) {
        this.subscription = subscription;
    }
}

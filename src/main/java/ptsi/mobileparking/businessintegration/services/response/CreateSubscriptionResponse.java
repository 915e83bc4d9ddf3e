/*
 * Adds one CreateSubscriptionResponseModel to StandardResponse. The no-argument constructor leaves
 * the model null. The copy constructor copies the five base values and creates an empty model, so
 * on that path the getter returns non-null unless null is set later.
 */
package ptsi.mobileparking.businessintegration.services.response;

import ptsi.mobileparking.businessintegration.models.createSubscriptionResponseModel.CreateSubscriptionResponseModel;
import ptsi.mobileparking.businessintegration.services.response.base.StandardResponse;

public class CreateSubscriptionResponse extends StandardResponse {

    private CreateSubscriptionResponseModel createSubscriptionResponseModel;

    public CreateSubscriptionResponse() {
        super();
    }

    public CreateSubscriptionResponse(StandardResponse response) {

        super(response.getResult(), response.getLocation(), response.getSessionCookie(), response.getResponseString(), response.getServerDate());
        this.createSubscriptionResponseModel = new CreateSubscriptionResponseModel();
    }


    public CreateSubscriptionResponseModel getCreateSubscriptionResponseModel() {
        return createSubscriptionResponseModel;
    }

    public void setCreateSubscriptionResponseModel(CreateSubscriptionResponseModel createSubscriptionResponseModel) {
        // Every call writes a trace line to standard output with the argument's string form,
        // including when it is null.
        System.out.println( "entrou no setCreateSubscriptionResponseModel com o valor de input: " + createSubscriptionResponseModel );
        this.createSubscriptionResponseModel = createSubscriptionResponseModel;
    }
}

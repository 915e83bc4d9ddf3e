/*
 * Client for tenant endpoints under /multitenant_proxy/tenants: it fetches one tenant, lists all
 * tenants, reads a tenant's last updated parking info and checks liveness. Every URL is
 * serviceEndPoint plus a fixed path, and each request sends an empty header map, so no session
 * cookie goes out. The three JSON methods share one flow: a GET through a new ServiceHelper,
 * logging of the result code, then parsing any body with the Gson built in setGSON or else
 * wrapping the raw response. Exceptions are logged and turned into empty response objects.
 */
package ptsi.mobileparking.businessintegration.services;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ptsi.mobileparking.businessintegration.enumerations.DeployMode;
import ptsi.mobileparking.businessintegration.json.deserializers.GetLastUpdatedParkingInfoDeserializer;
import ptsi.mobileparking.businessintegration.json.deserializers.ParkingEntitiesDeserializer;
import ptsi.mobileparking.businessintegration.json.deserializers.ParkingEntityDeserializer;
import ptsi.mobileparking.businessintegration.services.base.Services;
import ptsi.mobileparking.businessintegration.services.response.GetLastUpdatedParkingInfoResponse;
import ptsi.mobileparking.businessintegration.services.response.ParkingEntitiesResponse;
import ptsi.mobileparking.businessintegration.services.response.ParkingEntityResponse;
import ptsi.mobileparking.businessintegration.services.response.base.StandardResponse;

public class TenantServices extends Services {

    private static Logger log = LoggerFactory.getLogger(TenantServices.class);

    /**
     * Created by setGSON in each constructor; its three registered deserializers decide how JSON
     * maps onto the tenant response types.
     */
    private Gson gson;

    public TenantServices(String serviceEndPoint, int connectionTimeout, int socketTimeout, Boolean ignoreInvalidSSLCertificates) {
        // tenantUrl is passed as an empty string, and no method here appends it, so each path
        // follows serviceEndPoint directly.
        super(serviceEndPoint, "", connectionTimeout, socketTimeout, ignoreInvalidSSLCertificates);

        setGSON();
    }

    public TenantServices(DeployMode deploymode, int connectionTimeout, int socketTimeout) {
        super(deploymode, "", connectionTimeout, socketTimeout);

        setGSON();
    }

    private void setGSON() {
        GsonBuilder gsonbuilder = new GsonBuilder();

        gsonbuilder.registerTypeAdapter(ParkingEntityResponse.class, new ParkingEntityDeserializer());
        gsonbuilder.registerTypeAdapter(ParkingEntitiesResponse.class, new ParkingEntitiesDeserializer());
        gsonbuilder.registerTypeAdapter(GetLastUpdatedParkingInfoResponse.class, new GetLastUpdatedParkingInfoDeserializer());

        gson = gsonbuilder.create();
    }

    /**
     * Fetches one tenant. For example, tenantID "12" gives serviceEndPoint +
     * "/multitenant_proxy/tenants/12", and a null ID becomes the text "null".
     */
    public ParkingEntityResponse getTenant(String tenantID) {
        String servicePathWithParameters = String.format("/multitenant_proxy/tenants/%s", tenantID);

        StringBuilder urlToInvokeSB = new StringBuilder();
        urlToInvokeSB.append(serviceEndPoint);
        urlToInvokeSB.append(servicePathWithParameters);

        ParkingEntityResponse response;

        try {
            ServiceHelper restServiceHelper = new ServiceHelper();

            StandardResponse responseFromHttpGet = restServiceHelper.httpGet(urlToInvokeSB.toString(), connectionTimeout, socketTimeout, ignoreInvalidSSLCertificates, new HashMap<>());

            String responseCode = String.valueOf(responseFromHttpGet.getResult());
            log.info("Service response code is " + responseCode);

            if (responseFromHttpGet.hasResponseString()) {
                String jsonResponseString = responseFromHttpGet.getResponseString();
                log.debug("JSON Response:\n" + jsonResponseString);

                // The body is parsed regardless of the result code, so an error body is also
                // handed to ParkingEntityDeserializer.
                response = gson.fromJson(jsonResponseString, ParkingEntityResponse.class);
                response.setParameters(responseFromHttpGet);
            } else {
                response = new ParkingEntityResponse(responseFromHttpGet);
            }
        } catch (Exception e) {
            String message = e.getMessage();
            String stackTrace = Arrays.toString(e.getStackTrace());
            log.error("Exception: " + message + "\nStack Trace: " + stackTrace);

            // Any exception, including a body that Gson cannot parse, yields an empty
            // ParkingEntityResponse instead of a thrown error.
            response = new ParkingEntityResponse();
        }
        return response;
    }

    /**
     * Same flow as getTenant against the tenant's get_last_updated_parking_info path, with the
     * body parsed by GetLastUpdatedParkingInfoDeserializer.
     */
    public GetLastUpdatedParkingInfoResponse getLastUpdatedParkingInfo(String tenantID) {
        String servicePathWithParameters = String.format("/multitenant_proxy/tenants/%s/get_last_updated_parking_info", tenantID);

        StringBuilder urlToInvokeSB = new StringBuilder();
        urlToInvokeSB.append(serviceEndPoint);
        urlToInvokeSB.append(servicePathWithParameters);

        GetLastUpdatedParkingInfoResponse response;

        try {
            ServiceHelper restServiceHelper = new ServiceHelper();

            StandardResponse responseFromHttpGet = restServiceHelper.httpGet(urlToInvokeSB.toString(), connectionTimeout, socketTimeout, ignoreInvalidSSLCertificates, new HashMap<>());

            String responseCode = String.valueOf(responseFromHttpGet.getResult());
            log.info("Service response code is " + responseCode);

            if (responseFromHttpGet.hasResponseString()) {
                String jsonResponseString = responseFromHttpGet.getResponseString();
                log.debug("JSON Response:\n" + jsonResponseString);

                response = gson.fromJson(jsonResponseString, GetLastUpdatedParkingInfoResponse.class);
                response.setParameters(responseFromHttpGet);
            } else {
                response = new GetLastUpdatedParkingInfoResponse(responseFromHttpGet);
            }
        } catch (Exception e) {
            String message = e.getMessage();
            String stackTrace = Arrays.toString(e.getStackTrace());
            log.error("Exception: " + message + "\nStack Trace: " + stackTrace);

            response = new GetLastUpdatedParkingInfoResponse();
        }
        return response;
    }

    /**
     * Lists all tenants from the collection path, with no ID or filter.
     */
    public ParkingEntitiesResponse getTenants() {
        StringBuilder urlToInvokeSB = new StringBuilder();
        urlToInvokeSB.append(serviceEndPoint);
        urlToInvokeSB.append("/multitenant_proxy/tenants");

        ParkingEntitiesResponse response;

        try {
            ServiceHelper restServiceHelper = new ServiceHelper();

            StandardResponse responseFromHttpGet = restServiceHelper.httpGet(urlToInvokeSB.toString(), connectionTimeout, socketTimeout, ignoreInvalidSSLCertificates, new HashMap<>());

            String responseCode = String.valueOf(responseFromHttpGet.getResult());
            log.info("Service response code is " + responseCode);

            if (responseFromHttpGet.hasResponseString()) {
                String jsonResponseString = responseFromHttpGet.getResponseString();
                log.debug("JSON Response:\n" + jsonResponseString);

                // The TypeToken resolves to the plain ParkingEntitiesResponse class, so the
                // registered ParkingEntitiesDeserializer is used just as it would be with a Class
                // argument.
                Type type = new TypeToken<ParkingEntitiesResponse>() {}.getType();
                response = gson.fromJson(jsonResponseString, type);

                response.setParameters(responseFromHttpGet);
            } else {
                response = new ParkingEntitiesResponse(responseFromHttpGet);
            }
        } catch (Exception e) {
            String message = e.getMessage();
            String stackTrace = Arrays.toString(e.getStackTrace());
            log.error("Exception: " + message + "\nStack Trace: " + stackTrace);

            response = new ParkingEntitiesResponse();
        }
        return response;
    }

    /**
     * Reports whether the proxy answers on its is_alive path. The result is true only when the
     * body equals "true" exactly. Any other body, such as "TRUE" or "true\n", no body at all, or
     * an exception gives false.
     */
    public boolean checkIfIsAlive() {
        StringBuilder urlToInvokeSB = new StringBuilder();
        urlToInvokeSB.append(serviceEndPoint);
        urlToInvokeSB.append("/multitenant_proxy/tenants/is_alive");

        log.info("Request: " + urlToInvokeSB);

        boolean isAlive;

        try {
            ServiceHelper restServiceHelper = new ServiceHelper();

            StandardResponse responseFromHttpGet = restServiceHelper.httpGet(urlToInvokeSB.toString(), connectionTimeout, socketTimeout, ignoreInvalidSSLCertificates, new HashMap<>());

            // The result code is only logged, so a "true" body counts as alive whatever the code.
            String responseCode = String.valueOf(responseFromHttpGet.getResult());
            log.info("Response Code:" + responseCode);

            if (responseFromHttpGet.hasResponseString()) {
                isAlive = responseFromHttpGet.getResponseString().equals("true") ? true : false;
            } else {
                isAlive = false;
            }

        } catch (Exception e) {
            String message = e.getMessage();
            String stackTrace = Arrays.toString(e.getStackTrace());
            log.error("Exception: " + message + "\nStack Trace: " + stackTrace);

            isAlive = false;
        }

        return isAlive;
    }
}

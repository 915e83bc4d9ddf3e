/*
 * Client for a REST API's customer subscription endpoints: it reads one subscription, lists
 * subscriptions with optional filters, creates one and deletes one. Each method builds its URL as
 * serviceEndPoint + tenantUrl + a customer path, using fields inherited from Services. It sends
 * the caller's session cookie in a "cookie" header through a fresh ServiceHelper and parses any
 * JSON body with the Gson instance set up in the constructor. Errors are logged rather than
 * thrown, and callers then get an empty response object from its no-arg constructor.
 */
package ptsi.mobileparking.businessintegration.services;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Arrays;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ptsi.mobileparking.businessintegration.enumerations.DeployMode;
import ptsi.mobileparking.businessintegration.json.deserializers.CreateSubscriptionDeserializer;
import ptsi.mobileparking.businessintegration.json.deserializers.GetSubscriptionDeserializer;
import ptsi.mobileparking.businessintegration.json.deserializers.GetSubscriptionListDeserializer;
import ptsi.mobileparking.businessintegration.services.base.Services;
import ptsi.mobileparking.businessintegration.services.request.CreateSubscriptionRequest;
import ptsi.mobileparking.businessintegration.services.response.CreateSubscriptionResponse;
import ptsi.mobileparking.businessintegration.services.response.GetSubscriptionListResponse;
import ptsi.mobileparking.businessintegration.services.response.GetSubscriptionResponse;
import ptsi.mobileparking.businessintegration.services.response.base.StandardResponse;

public class SubscriptionServices extends Services {

    private static Logger log = LoggerFactory.getLogger(SubscriptionServices.class);

    /**
     * Built once per instance by setGSON. Both constructors must call setGSON, or every fromJson
     * call would throw NullPointerException, which the catch blocks would turn into empty
     * responses.
     */
    private Gson gson;

    public SubscriptionServices(String serviceEndPoint, String tenantUrl, int connectionTimeout, int socketTimeout, Boolean ignoreInvalidSSLCertificates) {
        super(serviceEndPoint, tenantUrl, connectionTimeout, socketTimeout, ignoreInvalidSSLCertificates);

        setGSON();
    }

    public SubscriptionServices(DeployMode deploymode, String tenantUrl, int connectionTimeout, int socketTimeout) {
        super(deploymode, tenantUrl, connectionTimeout, socketTimeout);

        setGSON();
    }

    /**
     * Registers a custom deserializer for each of the three response types parsed here, so
     * fromJson on those classes goes through them.
     */
    private void setGSON() {
        GsonBuilder gsonbuilder = new GsonBuilder();

        gsonbuilder.registerTypeAdapter(GetSubscriptionListResponse.class, new GetSubscriptionListDeserializer());
        gsonbuilder.registerTypeAdapter(GetSubscriptionResponse.class, new GetSubscriptionDeserializer());
        gsonbuilder.registerTypeAdapter(CreateSubscriptionResponse.class, new CreateSubscriptionDeserializer());

        gson = gsonbuilder.create();

    }

    /**
     * Fetches one subscription. For example, customerID "7" and subscriptionID "3" give
     * serviceEndPoint + tenantUrl + "/customers/7/subscriptions/3"; a null ID is written into the
     * path as the text "null".
     */
    public GetSubscriptionResponse getSubscriptionDetails(String sessionCookie, String customerID, String subscriptionID) {
        String servicePathWithParameters = String.format("/customers/%s/subscriptions/%s", customerID, subscriptionID);

        StringBuilder urlToInvokeSB = new StringBuilder();
        urlToInvokeSB.append(serviceEndPoint);
        urlToInvokeSB.append(tenantUrl);
        urlToInvokeSB.append(servicePathWithParameters);

        log.info("Request:" + urlToInvokeSB.toString());

        GetSubscriptionResponse response;

        try {
            ServiceHelper restServiceHelper = new ServiceHelper();

            HashMap<String, String> sessionDataForHeader = new HashMap<String, String>(1);
            sessionDataForHeader.put("cookie", sessionCookie);

            StandardResponse responseFromHttpGet = restServiceHelper.httpGet(urlToInvokeSB.toString(), connectionTimeout, socketTimeout, ignoreInvalidSSLCertificates, sessionDataForHeader);

            // The result code is only logged and never checked, so an error status that comes with
            // a body is still parsed as a GetSubscriptionResponse.
            String responseCode = String.valueOf(responseFromHttpGet.getResult());
            log.info("Response Code:" + responseCode);

            if (responseFromHttpGet.hasResponseString()) {
                String jsonResponseString = responseFromHttpGet.getResponseString();
                log.debug("JSON Response:" + jsonResponseString);

                response = gson.fromJson(jsonResponseString, GetSubscriptionResponse.class);
                response.setParameters(responseFromHttpGet);
            } else {
                // With no body, the response is built from the HTTP result alone, unlike the catch
                // branch, which uses the no-arg constructor.
                response = new GetSubscriptionResponse(responseFromHttpGet);

            }
        } catch (Exception e) {
            String message = e.getMessage();
            String stackTrace = Arrays.toString(e.getStackTrace());
            log.error("Exception: " + message + "\nStack Trace: " + stackTrace);

            // An exception, including a JSON body that Gson cannot parse into this type, yields an
            // empty response here.
            response = new GetSubscriptionResponse();
        }
        return response;
    }

    /**
     * Lists a customer's subscriptions, with status and isActive as optional query filters; a null
     * filter is left out of the URL.
     */
    public GetSubscriptionListResponse getSubscriptionList(String sessionCookie, String customerID, String status, String isActive) {
        String servicePathWithParameters = String.format("/customers/%s/subscriptions", customerID);

        // count records how many filters have been appended, so "&" goes only before the second
        // one. For example, status "active" with isActive null gives
        // "/customers/7/subscriptions?status=active". Both set, with isActive "true", give
        // "?status=active&is_active=true", and both null add no "?" at all.
        int count = 0;
        if (status != null || isActive != null) {
            servicePathWithParameters += "?";
            if (status != null) {
                count++;
                servicePathWithParameters += "status=" + status;
            }
            if (isActive != null) {
                count++;
                if (count > 1)
                    servicePathWithParameters += "&";
                servicePathWithParameters += "is_active=" + isActive;
            }
        }
        StringBuilder urlToInvokeSB = new StringBuilder();
        urlToInvokeSB.append(serviceEndPoint);
        urlToInvokeSB.append(tenantUrl);
        urlToInvokeSB.append(servicePathWithParameters);

        GetSubscriptionListResponse response;

        try {
            ServiceHelper restServiceHelper = new ServiceHelper();

            HashMap<String, String> sessionDataForHeader = new HashMap<String, String>(1);
            sessionDataForHeader.put("cookie", sessionCookie);

            StandardResponse responseFromHttpGet = restServiceHelper.httpGet(urlToInvokeSB.toString(), connectionTimeout, socketTimeout, ignoreInvalidSSLCertificates, sessionDataForHeader);

            if (responseFromHttpGet.hasResponseString()) {
                String jsonResponseString = responseFromHttpGet.getResponseString();
                log.debug("JSON Response:" + jsonResponseString);

                response = gson.fromJson(jsonResponseString, GetSubscriptionListResponse.class);
                response.setParameters(responseFromHttpGet);
            } else {
                // Unlike the other methods here, this branch logs an error when no body comes
                // back, and this method logs neither the request nor the result code.
                log.error("JSON Response is NULL");

                response = new GetSubscriptionListResponse(responseFromHttpGet);

            }
        } catch (Exception e) {
            String message = e.getMessage();
            String stackTrace = Arrays.toString(e.getStackTrace());
            log.error("Exception: " + message + "\nStack Trace: " + stackTrace);

            response = new GetSubscriptionListResponse();
        }
        return response;
    }

    /**
     * Deletes a subscription with HTTP DELETE on the same path shape as getSubscriptionDetails.
     * The argument order differs from the other methods: subscription ID comes first, then the
     * cookie, then userID, which fills the customer slot of the path.
     */
    public StandardResponse removeSubscription(String subscriptionID, String sessionCookie, String userID) {
        String servicePathWithParameters = String.format("/customers/%s/subscriptions/%s", userID, subscriptionID);

        StringBuilder urlToInvokeSB = new StringBuilder();
        urlToInvokeSB.append(serviceEndPoint);
        urlToInvokeSB.append(tenantUrl);
        urlToInvokeSB.append(servicePathWithParameters);

        log.info("Request:" + urlToInvokeSB.toString());

        StandardResponse response;

        try {
            ServiceHelper restServiceHelper = new ServiceHelper();

            HashMap<String, String> sessionDataForHeader = new HashMap<String, String>(1);
            sessionDataForHeader.put("cookie", sessionCookie);

            StandardResponse responseFromHttpDelete = restServiceHelper.httpDelete(urlToInvokeSB.toString(), connectionTimeout, socketTimeout, ignoreInvalidSSLCertificates, sessionDataForHeader);

            String responseCode = String.valueOf(responseFromHttpDelete.getResult());
            log.info("Response Code:" + responseCode);

            // The StandardResponse from httpDelete is returned as is, and no body is parsed.
            response = responseFromHttpDelete;

        } catch (Exception e) {
            String message = e.getMessage();
            String stackTrace = Arrays.toString(e.getStackTrace());
            log.error("Exception: " + message + "\nStack Trace: " + stackTrace);
            e.printStackTrace();
            // On an exception the caller gets a new StandardResponse, and the stack trace is also
            // printed to standard error in addition to the log.
            response = new StandardResponse();
        }
        return response;
    }

    /**
     * Creates a subscription by POSTing createSubscriptionRequest to the customer's subscriptions
     * collection; the same Gson instance is passed to httpPost together with the request object.
     */
    public CreateSubscriptionResponse createSubscription(String sessionCookie, String customerID, CreateSubscriptionRequest createSubscriptionRequest) {
        String servicePathWithParameters = String.format("/customers/%s/subscriptions", customerID);

        StringBuilder urlToInvokeSB = new StringBuilder();
        urlToInvokeSB.append(serviceEndPoint);
        urlToInvokeSB.append(tenantUrl);
        urlToInvokeSB.append(servicePathWithParameters);

        log.info("Request:" + urlToInvokeSB.toString());

        CreateSubscriptionResponse response;

        try {
            ServiceHelper restServiceHelper = new ServiceHelper();

            HashMap<String, String> sessionDataForHeader = new HashMap<String, String>(1);
            sessionDataForHeader.put("cookie", sessionCookie);

            StandardResponse responseFromHttpGet = restServiceHelper.httpPost(gson, urlToInvokeSB.toString(), connectionTimeout, socketTimeout, ignoreInvalidSSLCertificates, createSubscriptionRequest, sessionDataForHeader);

            String responseCode = String.valueOf(responseFromHttpGet.getResult());
            log.info("Response Code:" + responseCode);

            if (responseFromHttpGet.hasResponseString()) {
                String jsonResponseString = responseFromHttpGet.getResponseString();
                log.debug("JSON Response:" + jsonResponseString);

                // The body is parsed whatever the result code, so an error body also goes through
                // CreateSubscriptionDeserializer.
                response = gson.fromJson(jsonResponseString, CreateSubscriptionResponse.class);
                response.setParameters(responseFromHttpGet);
            } else {
                response = new CreateSubscriptionResponse(responseFromHttpGet);
            }
        } catch (Exception e) {
            String message = e.getMessage();
            String stackTrace = Arrays.toString(e.getStackTrace());
            log.error("Exception: " + message + "\nStack Trace: " + stackTrace);

            response = new CreateSubscriptionResponse();
        }
        return response;
    }
}

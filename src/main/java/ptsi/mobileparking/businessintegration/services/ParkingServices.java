/*
 * Client for a parking REST back end: each public method builds a URL from serviceEndPoint,
 * tenantUrl and a resource path with query values, sends one GET, POST or PUT through a new
 * ServiceHelper, and turns the reply into a typed response object. A single Gson built by setGSON
 * is shared by every call. It is used both to hand request bodies to the helper with the
 * registered serializers and to parse replies through the registered deserializers, so it must
 * exist before any request method runs. Each call ends in one of three ways. A reply with a body
 * is parsed by Gson and then passed the StandardResponse through setParameters. A reply without a
 * body is built directly from the StandardResponse. If anything inside the try block throws, the
 * result is an empty response from the no-argument constructor. Calls made for a signed-in user
 * send the session cookie in a cookie header, the rest send an empty header map, and
 * getAvailableZones also reorders the parsed zones numerically.
 */
package ptsi.mobileparking.businessintegration.services;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ptsi.mobileparking.businessintegration.enumerations.DeployMode;
import ptsi.mobileparking.businessintegration.json.deserializers.ActiveParkingSearchDeserializer;
import ptsi.mobileparking.businessintegration.json.deserializers.GetParkingMeterInfoResponseDeserializer;
import ptsi.mobileparking.businessintegration.json.deserializers.GetParkingMeterRatePlansDeserializer;
import ptsi.mobileparking.businessintegration.json.deserializers.GetZoneRatePlansDeserializer;
import ptsi.mobileparking.businessintegration.json.deserializers.ParkingCostEstimationDeserializer;
import ptsi.mobileparking.businessintegration.json.deserializers.ParkingDeserializer;
import ptsi.mobileparking.businessintegration.json.deserializers.ParkingDetailDeserializer;
import ptsi.mobileparking.businessintegration.json.deserializers.ParkingSearchDeserializer;
import ptsi.mobileparking.businessintegration.json.deserializers.ParkingZoneDeserializer;
import ptsi.mobileparking.businessintegration.json.deserializers.ParkingZonesDeserializer;
import ptsi.mobileparking.businessintegration.json.deserializers.TransactionDeserializer;
import ptsi.mobileparking.businessintegration.json.serializers.EmptyPaymentChannelSerializer;
import ptsi.mobileparking.businessintegration.json.serializers.MBPhonePaymentChannelSerializer;
import ptsi.mobileparking.businessintegration.json.serializers.MeoWalletCCPaymentChannelSerializer;
import ptsi.mobileparking.businessintegration.json.serializers.MeoWalletPaymentChannelSerializer;
import ptsi.mobileparking.businessintegration.json.serializers.MeoWalletSubscriptionPaymentChannelSerializer;
import ptsi.mobileparking.businessintegration.json.serializers.PublicParkPaymentSerializer;
import ptsi.mobileparking.businessintegration.models.ParkingZone;
import ptsi.mobileparking.businessintegration.models.parkpayment.PublicParkPayment;
import ptsi.mobileparking.businessintegration.models.paymentchannel.MBPhonePaymentChannel;
import ptsi.mobileparking.businessintegration.models.paymentchannel.MeoWalletCCPaymentChannel;
import ptsi.mobileparking.businessintegration.models.paymentchannel.MeoWalletPaymentChannel;
import ptsi.mobileparking.businessintegration.models.paymentchannel.MeoWalletSubscriptionPaymentChannel;
import ptsi.mobileparking.businessintegration.models.paymentchannel.WalletPaymentChannel;
import ptsi.mobileparking.businessintegration.services.base.Services;
import ptsi.mobileparking.businessintegration.services.request.BillingRequest;
import ptsi.mobileparking.businessintegration.services.request.PrivateParkingRequest;
import ptsi.mobileparking.businessintegration.services.request.PublicParkingRequest;
import ptsi.mobileparking.businessintegration.services.response.ActiveParkingSearchResponse;
import ptsi.mobileparking.businessintegration.services.response.BillingUpdateResponse;
import ptsi.mobileparking.businessintegration.services.response.GetParkingMeterRatePlansResponse;
import ptsi.mobileparking.businessintegration.services.response.GetParkingMetersInfoResponse;
import ptsi.mobileparking.businessintegration.services.response.GetZoneRatePlansResponse;
import ptsi.mobileparking.businessintegration.services.response.ParkingCostEstimationResponse;
import ptsi.mobileparking.businessintegration.services.response.ParkingDetailsResponse;
import ptsi.mobileparking.businessintegration.services.response.ParkingRequestResponse;
import ptsi.mobileparking.businessintegration.services.response.ParkingZoneResponse;
import ptsi.mobileparking.businessintegration.services.response.ParkingZonesResponse;
import ptsi.mobileparking.businessintegration.services.response.ParkingsSearchResponse;
import ptsi.mobileparking.businessintegration.services.response.TransactionsResponse;
import ptsi.mobileparking.businessintegration.services.response.base.StandardResponse;

/**
 * The connection settings serviceEndPoint, tenantUrl, connectionTimeout, socketTimeout and
 * ignoreInvalidSSLCertificates are not declared here and are read by every method from the
 * Services base class; this class adds only the Gson instance and the request methods.
 */
public class ParkingServices extends Services
{
	/**
	 * Shared by all instances; request URLs are logged at info level, reply bodies mostly at debug
	 * level, and failures at error level with the stack trace flattened into one line.
	 */
	private static Logger log = LoggerFactory.getLogger(ParkingServices.class);
	/**
	 * Set once by setGSON from each constructor and afterwards only read, both for request bodies
	 * and for parsing replies.
	 */
	private Gson		   gson;

	/********************
	 * Public Constructors
	 */

	public ParkingServices(String serviceEndPoint, String tenantUrl, int connectionTimeout, int socketTimeout, Boolean ignoreInvalidSSLCertificates)
	{
		// The base constructor runs first so the connection settings are in place; setGSON must
		// follow in every constructor, since no request method creates the Gson on demand.
		super(serviceEndPoint, tenantUrl, connectionTimeout, socketTimeout, ignoreInvalidSSLCertificates);
		setGSON();
	}

	/**
	 * Same as the other constructor, except that the end point and certificate handling are
	 * settled by the base class's DeployMode constructor; setGSON is still required.
	 */
	public ParkingServices(DeployMode deploymode, String tenantUrl, int connectionTimeout, int socketTimeout)
	{
		super(deploymode, tenantUrl, connectionTimeout, socketTimeout);
		setGSON();
	}

	/********************
	 * Private Auxiliary Methods
	 */

	private void setGSON()
	{
		// Adapters are keyed by exact class through registerTypeAdapter, so a subclass of one of
		// these types is not matched by its entry and gets Gson's default handling unless it has
		// its own registration.
		GsonBuilder gsonbuilder = new GsonBuilder();
		// The first six registrations cover objects sent out in request bodies: the public park
		// payment and each payment-channel class, with WalletPaymentChannel mapped to the
		// serializer named Empty.
		gsonbuilder.registerTypeAdapter(PublicParkPayment.class, new PublicParkPaymentSerializer());
		gsonbuilder.registerTypeAdapter(WalletPaymentChannel.class, new EmptyPaymentChannelSerializer());
		gsonbuilder.registerTypeAdapter(MBPhonePaymentChannel.class, new MBPhonePaymentChannelSerializer());
		gsonbuilder.registerTypeAdapter(MeoWalletPaymentChannel.class, new MeoWalletPaymentChannelSerializer());
		gsonbuilder.registerTypeAdapter(MeoWalletCCPaymentChannel.class, new MeoWalletCCPaymentChannelSerializer());
		gsonbuilder.registerTypeAdapter(MeoWalletSubscriptionPaymentChannel.class, new MeoWalletSubscriptionPaymentChannelSerializer());
		// The remaining registrations cover reply types. Every response class that this class
		// passes to gson.fromJson has a deserializer here, except BillingUpdateResponse, which
		// Gson handles by default.
		gsonbuilder.registerTypeAdapter(ParkingCostEstimationResponse.class, new ParkingCostEstimationDeserializer());
		gsonbuilder.registerTypeAdapter(ParkingsSearchResponse.class, new ParkingSearchDeserializer());
		gsonbuilder.registerTypeAdapter(ActiveParkingSearchResponse.class, new ActiveParkingSearchDeserializer());
		gsonbuilder.registerTypeAdapter(ParkingDetailsResponse.class, new ParkingDetailDeserializer());
		gsonbuilder.registerTypeAdapter(ParkingRequestResponse.class, new ParkingDeserializer());
		gsonbuilder.registerTypeAdapter(ParkingZoneResponse.class, new ParkingZoneDeserializer());
		gsonbuilder.registerTypeAdapter(ParkingZonesResponse.class, new ParkingZonesDeserializer());
		gsonbuilder.registerTypeAdapter(TransactionsResponse.class, new TransactionDeserializer());
		gsonbuilder.registerTypeAdapter(GetParkingMeterRatePlansResponse.class, new GetParkingMeterRatePlansDeserializer());
		gsonbuilder.registerTypeAdapter(GetZoneRatePlansResponse.class, new GetZoneRatePlansDeserializer());
		gsonbuilder.registerTypeAdapter(GetParkingMetersInfoResponse.class, new GetParkingMeterInfoResponseDeserializer());
		// After create the configuration is fixed and the Gson holds no per-request state, so this
		// one instance serves every call made on this object.
		gson = gsonbuilder.create();
	}
	
	/*
	 * GET /parkings/list_active 
	 */
	public ActiveParkingSearchResponse getActiveParkings(String sessionCookie, Integer page, Integer resultsPerPage, Integer tolerance, String licensePlate, String zone)
	{

		ActiveParkingSearchResponse response;

		// page and resultsPerPage are always sent and are dereferenced with toString outside the
		// try block, so a null here throws NullPointerException out of the method instead of
		// producing an empty response; the same holds for tolerance, licensePlate and zone below.
		String servicePathWithParameters = String.format("/parkings/list_active?page=%s&per_page=%s", page.toString(), resultsPerPage.toString());

		StringBuilder urlToInvokeSB = new StringBuilder();
		urlToInvokeSB.append(serviceEndPoint);
		urlToInvokeSB.append(tenantUrl);
		urlToInvokeSB.append(servicePathWithParameters);
		// tolerance is sent only when it is zero or greater, so a negative value such as -1 leaves
		// it out, while 0 is still sent as tolerance=0.
		if (tolerance >= 0)
		{
			urlToInvokeSB.append("&tolerance=");
			urlToInvokeSB.append(tolerance);
		}
		// An empty plate or zone string omits that filter; the values are appended exactly as
		// given.
		if (licensePlate.length() > 0)
		{
			urlToInvokeSB.append("&vehicle_registration=");
			urlToInvokeSB.append(licensePlate);
		}
		// For page 2, 10 per page, tolerance 5, an empty plate and zone A, the path ends
		// /parkings/list_active?page=2&per_page=10&tolerance=5&zone=A.
		if (zone.length() > 0)
		{
			urlToInvokeSB.append("&zone=");
			urlToInvokeSB.append(zone);
		}

		try
		{
			// A new helper is created per call and dropped at the end, so nothing about the
			// connection stays on this object between requests.
			ServiceHelper restServiceHelper = new ServiceHelper();
			// Add session cookie to header
			HashMap<String, String> sessionDataForHeader = new HashMap<String, String>(1);
			// The session cookie string goes unchanged into a header literally named cookie.
			sessionDataForHeader.put("cookie", sessionCookie);
			StandardResponse responseFromHttpGet = restServiceHelper.httpGet(urlToInvokeSB.toString(), connectionTimeout, socketTimeout, ignoreInvalidSSLCertificates, sessionDataForHeader);

			// Only a reply with a body is parsed; the parsed object is then passed the same
			// StandardResponse that the no-body branch hands to the constructor, so both branches
			// start from the same transport result.
			if (responseFromHttpGet.hasResponseString())
			{
				String jsonResponseString = responseFromHttpGet.getResponseString();
				log.debug("JSON Response:" + jsonResponseString);
				// An exception from Gson or the registered deserializer on a malformed body lands
				// in the catch below, yielding the empty response rather than one built from the
				// HTTP result.
				response = gson.fromJson(jsonResponseString, ActiveParkingSearchResponse.class);
				response.setParameters(responseFromHttpGet);
			}
			else
			{
				log.error("JSON Response is NULL");
				response = new ActiveParkingSearchResponse(responseFromHttpGet);
			}
		}
		catch (Exception e)
		{
			// Any exception ends here, whether it comes from the helper, Gson or setParameters.
			// The stack trace is joined with Arrays.toString into one log line, and the caller
			// gets a response built without the StandardResponse.
			String message = e.getMessage();
			String stackTrace = Arrays.toString(e.getStackTrace());
			log.error("Exception: " + message + '\n' + "Stack Trace: " + stackTrace);
			response = new ActiveParkingSearchResponse();
		}

		return response;
	}
	
	/*
	 * GET /customers/client_id/parkings/parking_id/transactions 
	 */
	public TransactionsResponse getTransactionsForParkingID(String sessionCookie, String customerID, String parkingID)
	{
		TransactionsResponse response;

		// customerID and parkingID become path segments; String.format renders a null argument as
		// the text null, so a missing id still produces a request.
		String servicePathWithParameters = String.format("/customers/%s/parkings/%s/transactions", customerID, parkingID);

		StringBuilder urlToInvokeSB = new StringBuilder();
		urlToInvokeSB.append(serviceEndPoint);
		urlToInvokeSB.append(tenantUrl);
		urlToInvokeSB.append(servicePathWithParameters);
		log.info("Request:" + urlToInvokeSB.toString());

		try
		{
			ServiceHelper restServiceHelper = new ServiceHelper();
			// Add session cookie to header
			HashMap<String, String> sessionDataForHeader = new HashMap<String, String>(1);
			sessionDataForHeader.put("cookie", sessionCookie);
			StandardResponse responseFromHttpGet = restServiceHelper.httpGet(urlToInvokeSB.toString(), connectionTimeout, socketTimeout, ignoreInvalidSSLCertificates, sessionDataForHeader);
			// The status is logged before the body check, so it appears even when the reply has no
			// body or parsing later fails.
			String responseCode = String.valueOf(responseFromHttpGet.getResult());
            log.info("Response Code:" + responseCode);
	
			if (responseFromHttpGet.hasResponseString())
			{
				String jsonResponseString = responseFromHttpGet.getResponseString();
				log.debug("JSON Response:" + jsonResponseString);
				response = gson.fromJson(jsonResponseString, TransactionsResponse.class);
				response.setParameters(responseFromHttpGet);
			}
			else
			{
				// With no body, the response is built from the transport result alone.
				response = new TransactionsResponse(responseFromHttpGet);
			}
		}
		catch (Exception e)
		{
			String message = e.getMessage();
			String stackTrace = Arrays.toString(e.getStackTrace());
			log.error("Exception: " + message + '\n' + "Stack Trace: " + stackTrace);
			response = new TransactionsResponse();
		}

		return response;
	}
	
	
	/*
	 * GET /parkings/parking_id
	 */
	public ParkingDetailsResponse getParkingDetails(String sessionCookie, String parkingID)
	{
		ParkingDetailsResponse response;

		// parkingID is the only path value; the detail reply is parsed through
		// ParkingDetailDeserializer.
		String servicePathWithParameters = String.format("/parkings/%s", parkingID);

		StringBuilder urlToInvokeSB = new StringBuilder();
		urlToInvokeSB.append(serviceEndPoint);
		urlToInvokeSB.append(tenantUrl);
		urlToInvokeSB.append(servicePathWithParameters);
		log.info("Request:" + urlToInvokeSB.toString());

		try
		{
			ServiceHelper restServiceHelper = new ServiceHelper();
			// Add session cookie to header
			HashMap<String, String> sessionDataForHeader = new HashMap<String, String>(1);
			sessionDataForHeader.put("cookie", sessionCookie);
			StandardResponse responseFromHttpGet = restServiceHelper.httpGet(urlToInvokeSB.toString(), connectionTimeout, socketTimeout, ignoreInvalidSSLCertificates, sessionDataForHeader);
			String responseCode = String.valueOf(responseFromHttpGet.getResult());
            log.info("Response Code:" + responseCode);
	
			if (responseFromHttpGet.hasResponseString())
			{
				String jsonResponseString = responseFromHttpGet.getResponseString();
				log.debug("JSON Response:" + jsonResponseString);
				// Apart from the path and response type, this follows the same three-outcome
				// pattern as getTransactionsForParkingID.
				response = gson.fromJson(jsonResponseString, ParkingDetailsResponse.class);
				response.setParameters(responseFromHttpGet);
			}
			else
			{
				response = new ParkingDetailsResponse(responseFromHttpGet);
			}
		}
		catch (Exception e)
		{
			String message = e.getMessage();
			String stackTrace = Arrays.toString(e.getStackTrace());
			log.error("Exception: " + message + '\n' + "Stack Trace: " + stackTrace);
			response = new ParkingDetailsResponse();
		}

		return response;
	}
	/*
	 * GET /customers/client_id/parkings
	 */
	public ParkingsSearchResponse consultClientParkings(String sessionCookie, String customerID, Calendar inputStartDate, Calendar inputEndDate, Integer page, Integer resultsPerPage)
	{
		// A formatter is created per call, so no SimpleDateFormat instance is shared between
		// threads; the pattern gives a four-digit year, a two-digit month and a two-digit day
		// joined by hyphens.
		DateFormat outputFormatter = new SimpleDateFormat("yyyy'-'MM'-'dd");

		// Both dates default to the empty string, so a null Calendar still sends start_date= or
		// end_date= with no value rather than dropping the parameter.
		String startDateAsString = new String();
		String endDateAsString = new String();
		if (inputStartDate != null)
			try
			{
				// getTime yields the Calendar's instant, and the formatter renders it in the JVM
				// default time zone, so the day sent can differ from the Calendar's own fields
				// when the Calendar uses another zone.
				startDateAsString = outputFormatter.format(inputStartDate.getTime());
			}
			catch (Exception e)
			{
				/*Leave the start date empty*/
			}
		if (inputEndDate != null)
			try
			{
				endDateAsString = outputFormatter.format(inputEndDate.getTime());
			}
			catch (Exception e)
			{
				/*Leave the end date empty*/
			}

		// The dates are passed on already formatted; page and resultsPerPage may be null here, and
		// the internal method then omits them.
		return consultClientParkingsInternal(sessionCookie, customerID, startDateAsString, endDateAsString, page, resultsPerPage);
	}

	private ParkingsSearchResponse consultClientParkingsInternal(String sessionCookie, String clientID, String startDateAsString, String endDateAsString, Integer page, Integer resultsPerPage)
	{
		ParkingsSearchResponse response;
		// start_date and end_date are always present; for customer 42 with both dates null and
		// page 1, the path is /customers/42/parkings?start_date=&end_date=&page=1.
		String servicePathWithParameters = String.format("/customers/%s/parkings?start_date=%s&end_date=%s", clientID, startDateAsString, endDateAsString);
		if (page != null)
			servicePathWithParameters += "&page=" + page;
		if (resultsPerPage != null)
			servicePathWithParameters += "&per_page=" + resultsPerPage;
			// This log line runs on every call; despite its indentation, it is not governed by the
			// if above it.
			log.info(" servicePathWithParameters" + servicePathWithParameters);
		StringBuilder urlToInvokeSB = new StringBuilder();
		urlToInvokeSB.append(serviceEndPoint);
		urlToInvokeSB.append(tenantUrl);
		urlToInvokeSB.append(servicePathWithParameters);
		log.info("Request:" + urlToInvokeSB.toString());

		try
		{

			ServiceHelper restServiceHelper = new ServiceHelper();
			// Add session cookie to header
			HashMap<String, String> sessionDataForHeader = new HashMap<String, String>(1);
			sessionDataForHeader.put("cookie", sessionCookie);
			StandardResponse responseFromHttpGet = restServiceHelper.httpGet(urlToInvokeSB.toString(), connectionTimeout, socketTimeout, ignoreInvalidSSLCertificates, sessionDataForHeader);
			String responseCode = String.valueOf(responseFromHttpGet.getResult());
            log.info("Response Code:" + responseCode);
	
			if (responseFromHttpGet.hasResponseString())
			{
				String jsonResponseString = responseFromHttpGet.getResponseString();
				// Unlike most methods here, this one logs the reply body at info level.
				log.info("JSON Response:" + jsonResponseString);
				response = gson.fromJson(jsonResponseString, ParkingsSearchResponse.class);
				response.setParameters(responseFromHttpGet);
			}
			else
			{
				response = new ParkingsSearchResponse(responseFromHttpGet);
			}
		}
		catch (Exception e)
		{
			String message = e.getMessage();
			String stackTrace = Arrays.toString(e.getStackTrace());
			log.error("Exception: " + message + '\n' + "Stack Trace: " + stackTrace);
			response = new ParkingsSearchResponse();
		}

		return response;
	}
	
	/*
	 * POST /publicparkpayment
	 */
	public ParkingRequestResponse payParkingInPublicAreaWithAnonymousUser(PublicParkingRequest requestObject)
	{
		ParkingRequestResponse response;
		StringBuilder urlToInvokeSB = new StringBuilder();
		urlToInvokeSB.append(serviceEndPoint);
		urlToInvokeSB.append(tenantUrl);
		// The anonymous route has no customer segment and sends no cookie; the request object is
		// the whole body.
		urlToInvokeSB.append("/publicparkpayment");
		log.info("Request:" + urlToInvokeSB.toString());
		try
		{
			ServiceHelper restServiceHelper = new ServiceHelper();
			// The shared gson is handed to httpPost together with the request object, so the
			// payment serializers registered in setGSON are available for the body; the empty raw
			// HashMap means no extra headers.
			StandardResponse responseFromHttpPost = restServiceHelper.httpPost(gson, urlToInvokeSB.toString(), connectionTimeout, socketTimeout, ignoreInvalidSSLCertificates, requestObject, new HashMap());
			String responseCode = String.valueOf(responseFromHttpPost.getResult());
            log.info("Response Code:" + responseCode);
			if (responseFromHttpPost.hasResponseString())
			{
				String jsonResponseString = responseFromHttpPost.getResponseString();
				log.debug("JSON Response:" + jsonResponseString);
				response = gson.fromJson(jsonResponseString, ParkingRequestResponse.class);
				response.setParameters(responseFromHttpPost);
			}
			else
			{
				response = new ParkingRequestResponse(responseFromHttpPost);
			}
		}
		catch (Exception e)
		{
			String message = e.getMessage();
			String stackTrace = Arrays.toString(e.getStackTrace());
			log.error("Exception: " + message + '\n' + "Stack Trace: " + stackTrace);
			response = new ParkingRequestResponse();
		}

		return response;
	}
	
	/*
	 * POST /customers/user_id/publicparkpayment
	 */
	public ParkingRequestResponse payParkingInPublicAreaWithAuthenticatedUser(PublicParkingRequest requestObject, String sessionCookie, String userID)
	{
		ParkingRequestResponse response;

		// userID fills the customer segment and the cookie is sent as well; the body is the same
		// PublicParkingRequest type the anonymous route takes.
		String servicePathWithParameters = String.format("/customers/%s/publicparkpayment", userID);
		StringBuilder urlToInvokeSB = new StringBuilder();
		urlToInvokeSB.append(serviceEndPoint);
		urlToInvokeSB.append(tenantUrl);
		urlToInvokeSB.append(servicePathWithParameters);
		log.info("Request:" + urlToInvokeSB.toString());
		try
		{

			ServiceHelper restServiceHelper = new ServiceHelper();
			// Add session cookie to header
			HashMap<String, String> sessionDataForHeader = new HashMap<String, String>(1);
			sessionDataForHeader.put("cookie", sessionCookie);
			StandardResponse responseFromHttpPost = restServiceHelper.httpPost(gson, urlToInvokeSB.toString(), connectionTimeout, socketTimeout, ignoreInvalidSSLCertificates, requestObject, sessionDataForHeader);
			String responseCode = String.valueOf(responseFromHttpPost.getResult());
            log.info("Response Code:" + responseCode);
			if (responseFromHttpPost.hasResponseString())
			{
				String jsonResponseString = responseFromHttpPost.getResponseString();
				log.debug("JSON Response:" + jsonResponseString);
				response = gson.fromJson(jsonResponseString, ParkingRequestResponse.class);
				response.setParameters(responseFromHttpPost);
			}
			else
			{
				response = new ParkingRequestResponse(responseFromHttpPost);
			}
		}
		catch (Exception e)
		{
			// printStackTrace also writes the trace to standard error before the log line; only
			// this method and getParkingMetersInfo do that.
			e.printStackTrace();
			String message = e.getMessage();
			String stackTrace = Arrays.toString(e.getStackTrace());
			log.error("Exception: " + message + '\n' + "Stack Trace: " + stackTrace);
			response = new ParkingRequestResponse();
		}

		return response;
	}
	/*
	 * PUT /customers/user_id/parkings/update_parkings_invoice_info
	 */
	public BillingUpdateResponse updateBillingsInPublicAreaWithAuthenticatedUser(BillingRequest requestObject, String sessionCookie, String userID)
	{
		BillingUpdateResponse response;

		String servicePathWithParameters = String.format("/customers/%s/parkings/update_parkings_invoice_info", userID);
		StringBuilder urlToInvokeSB = new StringBuilder();
		urlToInvokeSB.append(serviceEndPoint);
		urlToInvokeSB.append(tenantUrl);
		urlToInvokeSB.append(servicePathWithParameters);
		log.info("Request:" + urlToInvokeSB.toString());

		try
		{

			ServiceHelper restServiceHelper = new ServiceHelper();
			// Add session cookie to header
			HashMap<String, String> sessionDataForHeader = new HashMap<String, String>(1);
			sessionDataForHeader.put("cookie", sessionCookie);
			// The request is sent with httpPut; the variable keeps the Post name used elsewhere,
			// and the BillingRequest body goes along with the shared gson.
			StandardResponse responseFromHttpPost = restServiceHelper.httpPut(gson, urlToInvokeSB.toString(), connectionTimeout, socketTimeout, ignoreInvalidSSLCertificates, requestObject, sessionDataForHeader);
			String responseCode = String.valueOf(responseFromHttpPost.getResult());
            log.info("Response Code:" + responseCode);
			if (responseFromHttpPost.hasResponseString())
			{
				String jsonResponseString = responseFromHttpPost.getResponseString();
				log.debug("JSON Response:" + jsonResponseString);
				// No adapter is registered for BillingUpdateResponse, so Gson maps the body onto
				// it with its default field handling.
				response = gson.fromJson(jsonResponseString, BillingUpdateResponse.class);
				response.setParameters(responseFromHttpPost);
			}
			else
			{
				response = new BillingUpdateResponse(responseFromHttpPost);
			}
		}
		catch (Exception e)
		{
			String message = e.getMessage();
			String stackTrace = Arrays.toString(e.getStackTrace());
			log.error("Exception: " + message + '\n' + "Stack Trace: " + stackTrace);
			response = new BillingUpdateResponse();
		}

		return response;
	}

	/*
	 * POST /parkpayment
	 */
	public ParkingRequestResponse payParkingInPrivateArea(PrivateParkingRequest requestObject)
	{
		ParkingRequestResponse response;
		StringBuilder urlToInvokeSB = new StringBuilder();
		urlToInvokeSB.append(serviceEndPoint);
		urlToInvokeSB.append(tenantUrl);
		urlToInvokeSB.append("/parkpayment");
		log.info("Request:" + urlToInvokeSB.toString());

		try
		{
			ServiceHelper restServiceHelper = new ServiceHelper();
			StandardResponse responseFromHttpPost = restServiceHelper.httpPost(gson, urlToInvokeSB.toString(), connectionTimeout, socketTimeout, ignoreInvalidSSLCertificates, requestObject, new HashMap());
			String responseCode = String.valueOf(responseFromHttpPost.getResult());
            log.info("Response Code:" + responseCode);
			// The reply body is never parsed here; the result is always built from the
			// StandardResponse, whether or not the back end returned content.
			response = new ParkingRequestResponse(responseFromHttpPost);
		}
		catch (Exception e)
		{
			String message = e.getMessage();
			String stackTrace = Arrays.toString(e.getStackTrace());
			log.error("Exception: " + message + '\n' + "Stack Trace: " + stackTrace);
			response = new ParkingRequestResponse();
		}

		return response;
	}

	/*
	 * GET /public_parking_requests/request_id
	 */
	public ParkingRequestResponse consultParkingRequest(String sessionCookie, String requestID)
	{
		ParkingRequestResponse response;

		// requestID fills the path; this lookup sends the cookie, unlike the zone, tariff and
		// meter lookups further down.
		String servicePathWithParameters = String.format("/public_parking_requests/%s", requestID);

		StringBuilder urlToInvokeSB = new StringBuilder();
		urlToInvokeSB.append(serviceEndPoint);
		urlToInvokeSB.append(tenantUrl);
		urlToInvokeSB.append(servicePathWithParameters);
		log.info("Request:" + urlToInvokeSB.toString());

		try
		{

			ServiceHelper restServiceHelper = new ServiceHelper();

			// Add session cookie to header
			HashMap<String, String> sessionDataForHeader = new HashMap<String, String>(1);
			sessionDataForHeader.put("cookie", sessionCookie);
			StandardResponse responseFromHttpGet = restServiceHelper.httpGet(urlToInvokeSB.toString(), connectionTimeout, socketTimeout, ignoreInvalidSSLCertificates, sessionDataForHeader);
			String responseCode = String.valueOf(responseFromHttpGet.getResult());
            log.info("Response Code:" + responseCode);
			if (responseFromHttpGet.hasResponseString())
			{
				String jsonResponseString = responseFromHttpGet.getResponseString();
				log.debug("JSON Response:" + jsonResponseString);
				// The reply is parsed into the same ParkingRequestResponse type the payment calls
				// return, through ParkingDeserializer.
				response = gson.fromJson(jsonResponseString, ParkingRequestResponse.class);
				response.setParameters(responseFromHttpGet);
			}
			else
			{
				response = new ParkingRequestResponse(responseFromHttpGet);
			}
		}
		catch (Exception e)
		{
			String message = e.getMessage();
			String stackTrace = Arrays.toString(e.getStackTrace());
			log.error("Exception: " + message + '\n' + "Stack Trace: " + stackTrace);
			response = new ParkingRequestResponse();
		}

		return response;
	}

	/*
	 * GET /parkings/cost_estimate?origin=...&time=...&zone_code=...
	 */
	public ParkingCostEstimationResponse consultParkingCostEstimation(String origin, String time, String zone, String start_date, String extra_time, String parking_origin, String parking_option)
	{
		ParkingCostEstimationResponse response;

		StringBuilder urlToInvokeSB = new StringBuilder();
		urlToInvokeSB.append(serviceEndPoint);
		urlToInvokeSB.append(tenantUrl);
		urlToInvokeSB.append("/parkings/cost_estimate");
		// origin, time and zone are always appended, and StringBuilder writes a null String as the
		// text null, so a missing value reaches the back end as that word.
		urlToInvokeSB.append("?origin=");
		urlToInvokeSB.append(origin);
		urlToInvokeSB.append("&time=");
		urlToInvokeSB.append(time);
		urlToInvokeSB.append("&zone_code=");
		urlToInvokeSB.append(zone);
		// The four optional values are added only when non-null and non-empty, in this fixed
		// order; for origin X, time 30, zone 5 and only extra_time 10, the query is
		// ?origin=X&time=30&zone_code=5&extra_time=10.
		if (start_date != null && !start_date.isEmpty())
		{
			urlToInvokeSB.append("&start_date=");
			urlToInvokeSB.append(start_date);
		}
		if (extra_time != null && !extra_time.isEmpty())
		{
			urlToInvokeSB.append("&extra_time=");
			urlToInvokeSB.append(extra_time);
		}
		if (parking_origin != null && !parking_origin.isEmpty())
		{
			urlToInvokeSB.append("&parking_origin=");
			urlToInvokeSB.append(parking_origin);
		}
		if (parking_option != null && !parking_option.isEmpty())
		{
			urlToInvokeSB.append("&parking_option=");
			urlToInvokeSB.append(parking_option);
		}
		log.info("Request:" + urlToInvokeSB.toString());

		try
		{
			ServiceHelper restServiceHelper = new ServiceHelper();
			// The estimate is requested with an empty header map, so no session cookie is needed.
			StandardResponse responseFromHttpGet = restServiceHelper.httpGet(urlToInvokeSB.toString(), connectionTimeout, socketTimeout, ignoreInvalidSSLCertificates, new HashMap<String, String>());
	       
			String responseCode = String.valueOf(responseFromHttpGet.getResult());
            log.info("Response Code:" + responseCode);
			if (responseFromHttpGet.hasResponseString())
			{
				String jsonResponseString = responseFromHttpGet.getResponseString();
				log.info("JSON Response:" + jsonResponseString);
				response = gson.fromJson(jsonResponseString, ParkingCostEstimationResponse.class);
				response.setParameters(responseFromHttpGet);
			}
			else
			{
				response = new ParkingCostEstimationResponse(responseFromHttpGet);
			}
		}
		catch (Exception e)
		{
			String message = e.getMessage();
			String stackTrace = Arrays.toString(e.getStackTrace());
			log.error("Exception: " + message + '\n' + "Stack Trace: " + stackTrace);
			response = new ParkingCostEstimationResponse();
		}

		return response;
	}
	
	/**
	 * Returns a new list holding the same zones sorted by code parsed as an integer, smallest
	 * first, using insertion. Codes 3, 1, 2 arriving in that order give [3], then 1 goes before 3,
	 * then 2 passes 1 and stops at 3, ending as 1, 2, 3. Equal codes go before each other, so they
	 * end in reverse arrival order. The input list is left unchanged, and the work grows with the
	 * square of the zone count.
	 */
	private ArrayList<ParkingZone> orderZonesInDescendingZoneNumberOrder(ArrayList<ParkingZone> parkingZones) 
	{

		ArrayList<ParkingZone> orderedElements = new ArrayList<ParkingZone>(parkingZones.size());
		// The input is copied first, so a null list throws NullPointerException here, which the
		// catch in getAvailableZones turns into an empty response.
		ArrayList<ParkingZone> elements  = new ArrayList<ParkingZone>(parkingZones);
		
		for(int i = 0; i < elements.size(); i++)
		{
			ParkingZone element1 = elements.get(i);
			// Integer.parseInt throws NumberFormatException for a null code or one that is not a
			// plain integer, such as one with letters or blanks; the whole getAvailableZones call
			// then returns an empty response.
			Integer element1Integer = Integer.parseInt(element1.getCode());

			// Insert before the first already placed zone whose code is not smaller
			int j;
			for (j = 0; j < orderedElements.size(); j++) 
		    {
		    	ParkingZone element2 = orderedElements.get(j);
		    	Integer element2Integer = Integer.parseInt(element2.getCode());
		    	if(element1Integer != null && element2Integer != null)
		    	{
		    		int result = element1Integer.compareTo(element2Integer);
						if(result <= 0)
							break;
				}			    	
			}
			// j equals orderedElements.size() when no placed code is at least as large, so the
			// zone is appended at the end.
			orderedElements.add(j, element1);
		}
		return orderedElements;
	}
	
	/*
	 * GET /zones?show_inactives=true 
	 */
	public ParkingZonesResponse getAvailableZones(boolean showInactives)
	{
		ParkingZonesResponse response;

		StringBuilder urlToInvokeSB = new StringBuilder();
		urlToInvokeSB.append(serviceEndPoint);
		urlToInvokeSB.append(tenantUrl);
		urlToInvokeSB.append("/zones");

		// Without the flag the path is a bare /zones; inactive zones are requested only when
		// showInactives is true.
		if (showInactives)
			urlToInvokeSB.append("?show_inactives=true");

		log.info("Request:" + urlToInvokeSB.toString());

		try
		{
			ServiceHelper restServiceHelper = new ServiceHelper();
	        
			StandardResponse responseFromHttpGet = restServiceHelper.httpGet(urlToInvokeSB.toString(), connectionTimeout, socketTimeout, ignoreInvalidSSLCertificates, new HashMap<String, String>());
			String responseCode = String.valueOf(responseFromHttpGet.getResult());
            log.info("Response Code:" + responseCode);
			if (responseFromHttpGet.hasResponseString())
			{
				String jsonResponseString = responseFromHttpGet.getResponseString();
				log.debug("JSON Response:" + jsonResponseString);
				response = gson.fromJson(jsonResponseString, ParkingZonesResponse.class);
				response.setParameters(responseFromHttpGet);
				// Zones are reordered only after a successful parse; any failure during the
				// reorder discards the parsed reply, and the catch returns an empty response.
				ArrayList<ParkingZone> orderedZones = orderZonesInDescendingZoneNumberOrder(response.getParkingZones());
				response.setParkingZones(orderedZones);
			}
			else
			{
				response = new ParkingZonesResponse(responseFromHttpGet);
			}
		}
		catch (Exception e)
		{
			String message = e.getMessage();
			String stackTrace = Arrays.toString(e.getStackTrace());
			log.error("Exception: " + message + '\n' + "Stack Trace: " + stackTrace);
			response = new ParkingZonesResponse();
		}

		return response;
	}

	/*
	 * GET /zones/zone_code 
	 */
	public ParkingZoneResponse getZone(String zoneCode)
	{
		ParkingZoneResponse response;

		// zoneCode goes into the path as given, and no session cookie is sent.
		String servicePathWithParameters = String.format("/zones/%s", zoneCode);
		StringBuilder urlToInvokeSB = new StringBuilder();
		urlToInvokeSB.append(serviceEndPoint);
		urlToInvokeSB.append(tenantUrl);
		urlToInvokeSB.append(servicePathWithParameters);

		log.info("Request:" + urlToInvokeSB.toString());
		try
		{
			ServiceHelper restServiceHelper = new ServiceHelper();
	        
			StandardResponse responseFromHttpGet = restServiceHelper.httpGet(urlToInvokeSB.toString(), connectionTimeout, socketTimeout, ignoreInvalidSSLCertificates, new HashMap<String, String>());
			String responseCode = String.valueOf(responseFromHttpGet.getResult());
            log.info("Response Code:" + responseCode);
			if (responseFromHttpGet.hasResponseString())
			{
				String jsonResponseString = responseFromHttpGet.getResponseString();
				log.debug("JSON Response:" + jsonResponseString);
				response = gson.fromJson(jsonResponseString, ParkingZoneResponse.class);
				response.setParameters(responseFromHttpGet);
			}
			else
			{
				response = new ParkingZoneResponse(responseFromHttpGet);
			}
		}
		catch (Exception e)
		{
			String message = e.getMessage();
			String stackTrace = Arrays.toString(e.getStackTrace());
			log.error("Exception: " + message + '\n' + "Stack Trace: " + stackTrace);
			response = new ParkingZoneResponse();
		}

		return response;
	}
	/*
	 * GET /zones/zone_code/rateplans 
	 */
	public GetZoneRatePlansResponse getZoneRatePlanes(String zoneCode)
	{
		GetZoneRatePlansResponse response;

		// Fetches the rate plans for one zone code without a cookie; the reply is parsed through
		// GetZoneRatePlansDeserializer.
		String servicePathWithParameters = String.format("/zones/%s/rateplans", zoneCode);
		StringBuilder urlToInvokeSB = new StringBuilder();
		urlToInvokeSB.append(serviceEndPoint);
		urlToInvokeSB.append(tenantUrl);
		urlToInvokeSB.append(servicePathWithParameters);
		log.info("Request:" + urlToInvokeSB.toString());
		try
		{
			ServiceHelper restServiceHelper = new ServiceHelper();
			StandardResponse responseFromHttpGet = restServiceHelper.httpGet(urlToInvokeSB.toString(), connectionTimeout, socketTimeout, ignoreInvalidSSLCertificates, new HashMap<String, String>());
			String responseCode = String.valueOf(responseFromHttpGet.getResult());
            log.info("Response Code:" + responseCode);
			if (responseFromHttpGet.hasResponseString())
			{
				String jsonResponseString = responseFromHttpGet.getResponseString();
				log.debug("JSON Response:" + jsonResponseString);
				response = gson.fromJson(jsonResponseString, GetZoneRatePlansResponse.class);
				response.setParameters(responseFromHttpGet);
			}
			else
			{
				response = new GetZoneRatePlansResponse(responseFromHttpGet);
			}
		}
		catch (Exception e)
		{
			String message = e.getMessage();
			String stackTrace = Arrays.toString(e.getStackTrace());
			log.error("Exception: " + message + '\n' + "Stack Trace: " + stackTrace);
			response = new GetZoneRatePlansResponse();
		}

		return response;
	}
	/*
	 * GET /parking_meters/code/rateplans
	 */
	public GetParkingMeterRatePlansResponse getParkingMeterRatePlanes(String zoneCode)
	{
		GetParkingMeterRatePlansResponse response;

		// The argument, named zoneCode, fills the parking_meters segment, so the value passed here
		// is used as a parking-meter code.
		String servicePathWithParameters = String.format("/parking_meters/%s/rateplans", zoneCode);
		StringBuilder urlToInvokeSB = new StringBuilder();
		urlToInvokeSB.append(serviceEndPoint);
		urlToInvokeSB.append(tenantUrl);
		urlToInvokeSB.append(servicePathWithParameters);
		log.info("Request:" + urlToInvokeSB.toString());

		try
		{
			ServiceHelper restServiceHelper = new ServiceHelper();
			StandardResponse responseFromHttpGet = restServiceHelper.httpGet(urlToInvokeSB.toString(), connectionTimeout, socketTimeout, ignoreInvalidSSLCertificates, new HashMap<String, String>());
			String responseCode = String.valueOf(responseFromHttpGet.getResult());
            log.info("Response Code:" + responseCode);
			if (responseFromHttpGet.hasResponseString())
			{
				// This line always logs true, because it sits inside the branch that has already
				// checked the same condition.
				log.info("getParkingMeterRatePlanes->responseFromHttpGet.hasResponseString()?" + responseFromHttpGet.hasResponseString());
				String jsonResponseString = responseFromHttpGet.getResponseString();
				log.debug("JSON Response:" + jsonResponseString);
				response = gson.fromJson(jsonResponseString, GetParkingMeterRatePlansResponse.class);
				response.setParameters(responseFromHttpGet);
			}
			else
			{
				response = new GetParkingMeterRatePlansResponse(responseFromHttpGet);
			}
		}
		catch (Exception e)
		{
			String message = e.getMessage();
			String stackTrace = Arrays.toString(e.getStackTrace());
			log.error("Exception: " + message + '\n' + "Stack Trace: " + stackTrace);
			response = new GetParkingMeterRatePlansResponse();
		}

		return response;
	}
	
	/*
	 * GET /parking_meters 
	 */
	public GetParkingMetersInfoResponse getParkingMetersInfo()
	{
		GetParkingMetersInfoResponse response;
		// String.format with no arguments returns the path unchanged; the meter listing takes no
		// filters.
		String servicePathWithParameters = String.format("/parking_meters");
		StringBuilder urlToInvokeSB = new StringBuilder();
		urlToInvokeSB.append(serviceEndPoint);
		urlToInvokeSB.append(tenantUrl);
		urlToInvokeSB.append(servicePathWithParameters);
		log.info("Request:" + urlToInvokeSB.toString());

		try
		{
			ServiceHelper restServiceHelper = new ServiceHelper();
			// The header map stays empty, so the meter listing is fetched without a session
			// cookie.
			HashMap<String, String> headerData = new HashMap<String, String>();
			StandardResponse responseFromHttpGet = restServiceHelper.httpGet(urlToInvokeSB.toString(), connectionTimeout, socketTimeout, ignoreInvalidSSLCertificates, headerData);
			String responseCode = String.valueOf(responseFromHttpGet.getResult());
            log.info("Response Code:" + responseCode);
			if (responseFromHttpGet.hasResponseString())
			{
				String jsonResponseString = responseFromHttpGet.getResponseString();
				log.debug("JSON Response:" + jsonResponseString);
				response = gson.fromJson(jsonResponseString, GetParkingMetersInfoResponse.class);
				response.setParameters(responseFromHttpGet);
			}
			else
			{
				response = new GetParkingMetersInfoResponse(responseFromHttpGet);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			String message = e.getMessage();
			String stackTrace = Arrays.toString(e.getStackTrace());
			log.error("Exception: " + message + '\n' + "Stack Trace: " + stackTrace);
			response = new GetParkingMetersInfoResponse();
		}

		return response;
	}
}

package ptsi.mobileparking.businessintegration.services;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Arrays;
import java.util.HashMap;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ptsi.mobileparking.businessintegration.enumerations.DeployMode;
import ptsi.mobileparking.businessintegration.json.deserializers.AccountConfirmationDeserializer;
import ptsi.mobileparking.businessintegration.json.deserializers.AddMobilePhoneResponseDeserializer;
import ptsi.mobileparking.businessintegration.json.deserializers.CustomerInfoDeserializer;
import ptsi.mobileparking.businessintegration.json.deserializers.EmailConfirmationDeserializer;
import ptsi.mobileparking.businessintegration.json.deserializers.LoginDeserializer;
import ptsi.mobileparking.businessintegration.json.deserializers.LoginInspectionDeserializer;
import ptsi.mobileparking.businessintegration.json.deserializers.MeowalletRechargeDetailResponseDeserializer;
import ptsi.mobileparking.businessintegration.json.deserializers.MobilePhonesInfoDeserializer;
import ptsi.mobileparking.businessintegration.json.deserializers.RegistrationDeserializer;
import ptsi.mobileparking.businessintegration.json.deserializers.RequestAtmPaymentReferenceDeserializer;
import ptsi.mobileparking.businessintegration.json.deserializers.RequestRechargeWalletWithMeoWalletResponseDeserializer;
import ptsi.mobileparking.businessintegration.json.deserializers.VehicleDetailDeserializer;
import ptsi.mobileparking.businessintegration.json.deserializers.VehicleInfoDeserializer;
import ptsi.mobileparking.businessintegration.json.deserializers.WalletBalanceDeserializer;
import ptsi.mobileparking.businessintegration.json.deserializers.WalletTopUpDeserializer;
import ptsi.mobileparking.businessintegration.json.serializers.ClientEditSerializer;
import ptsi.mobileparking.businessintegration.json.serializers.LoginInspectionSerializer;
import ptsi.mobileparking.businessintegration.json.serializers.LoginSerializer;
import ptsi.mobileparking.businessintegration.json.serializers.MobilePhoneAddSerializer;
import ptsi.mobileparking.businessintegration.json.serializers.MobilePhoneSendVerificationCodeRequestSerializer;
import ptsi.mobileparking.businessintegration.json.serializers.RegistrationSerializer;
import ptsi.mobileparking.businessintegration.json.serializers.VehicleAddSerializer;
import ptsi.mobileparking.businessintegration.json.serializers.WalletTopUpSerializer;
import ptsi.mobileparking.businessintegration.services.base.Services;
import ptsi.mobileparking.businessintegration.services.request.ClientEditRequest;
import ptsi.mobileparking.businessintegration.services.request.LoginInspectionRequest;
import ptsi.mobileparking.businessintegration.services.request.LoginRequest;
import ptsi.mobileparking.businessintegration.services.request.MobileAssociationRequest;
import ptsi.mobileparking.businessintegration.services.request.MobileSendVerificationCodeRequest;
import ptsi.mobileparking.businessintegration.services.request.NotificationRequest;
import ptsi.mobileparking.businessintegration.services.request.PasswordChangeRequest;
import ptsi.mobileparking.businessintegration.services.request.PasswordConfirmationRequest;
import ptsi.mobileparking.businessintegration.services.request.PasswordRecoveryRequest;
import ptsi.mobileparking.businessintegration.services.request.RegistrationRequest;
import ptsi.mobileparking.businessintegration.services.request.RequestAtmPaymentReferenceRequest;
import ptsi.mobileparking.businessintegration.services.request.RequestRechargeWalletWithMeoWalletRequest;
import ptsi.mobileparking.businessintegration.services.request.VehicleRequest;
import ptsi.mobileparking.businessintegration.services.request.WalletTopUpRequest;
import ptsi.mobileparking.businessintegration.services.response.AccountConfirmationResponse;
import ptsi.mobileparking.businessintegration.services.response.AddMobilePhoneResponse;
import ptsi.mobileparking.businessintegration.services.response.ClientPhonesResponse;
import ptsi.mobileparking.businessintegration.services.response.ConfirmMeoWalletSubscriptionResponse;
import ptsi.mobileparking.businessintegration.services.response.CustomerInfoResponse;
import ptsi.mobileparking.businessintegration.services.response.EmailConfirmationResponse;
import ptsi.mobileparking.businessintegration.services.response.LoginInspectionResponse;
import ptsi.mobileparking.businessintegration.services.response.LoginResponse;
import ptsi.mobileparking.businessintegration.services.response.MeowalletRechargeDetailResponse;
import ptsi.mobileparking.businessintegration.services.response.NotificationsResponse;
import ptsi.mobileparking.businessintegration.services.response.RegistrationResponse;
import ptsi.mobileparking.businessintegration.services.response.RequestAtmPaymentReferenceResponse;
import ptsi.mobileparking.businessintegration.services.response.RequestRechargeWalletWithMeoWalletResponse;
import ptsi.mobileparking.businessintegration.services.response.VehicleDetailResponse;
import ptsi.mobileparking.businessintegration.services.response.VehiclesResponse;
import ptsi.mobileparking.businessintegration.services.response.WalletBalanceResponse;
import ptsi.mobileparking.businessintegration.services.response.WalletTopUpResponse;
import ptsi.mobileparking.businessintegration.services.response.base.StandardResponse;
import ptsi.mobileparking.businessintegration.services.utils.Cipher;

/**
 * Class CustomerServices
 */
public class CustomerServices extends Services {

	private static Logger log = LoggerFactory.getLogger(CustomerServices.class);

	/**
	 * This is built once per instance in setGSON and shared by every call. A Gson instance keeps
	 * no per-call state and can be used from several threads.
	 */
	private Gson gson;

	/**
	 * Class Constructor
	 * @param serviceEndPoint
	 * @param tenantUrl
	 * @param connectionTimeout
	 * @param socketTimeout
	 * @param ignoreInvalidSSLCertificates
	 */
	public CustomerServices(String serviceEndPoint, String tenantUrl, int connectionTimeout, int socketTimeout,
			Boolean ignoreInvalidSSLCertificates) {
		super(serviceEndPoint, tenantUrl, connectionTimeout, socketTimeout, ignoreInvalidSSLCertificates);
		// Every service method passes gson to the helper or parses with it, so each constructor
		// must build it before any call is made.
		setGSON();
	}

	/**
	 * Class Constructor
	 * @param deploymode
	 * @param tenantUrl
	 * @param connectionTimeout
	 * @param socketTimeout
	 */
	public CustomerServices(DeployMode deploymode, String tenantUrl, int connectionTimeout, int socketTimeout) {
		super(deploymode, tenantUrl, connectionTimeout, socketTimeout);
		// This is the same adapter setup as in the other constructor. Any new constructor must
		// call setGSON as well.
		setGSON();
	}

	/**
	 * Sets GSON component adaptors
	 */
	private void setGSON() {
		
		// Create GSON JSON Objects
		GsonBuilder gsonbuilder = new GsonBuilder();
		// registerTypeAdapter binds each adapter to the exact class given. A subclass of any of
		// these request or response types is handled by Gson's default reflection, not by the
		// adapter listed here.
		gsonbuilder.registerTypeAdapter(LoginRequest.class, new LoginSerializer());
		gsonbuilder.registerTypeAdapter(LoginResponse.class, new LoginDeserializer());
		gsonbuilder.registerTypeAdapter(LoginInspectionRequest.class, new LoginInspectionSerializer());
		gsonbuilder.registerTypeAdapter(LoginInspectionResponse.class, new LoginInspectionDeserializer());
		gsonbuilder.registerTypeAdapter(RegistrationRequest.class, new RegistrationSerializer());
		gsonbuilder.registerTypeAdapter(RegistrationResponse.class, new RegistrationDeserializer());
		gsonbuilder.registerTypeAdapter(CustomerInfoResponse.class, new CustomerInfoDeserializer());
		gsonbuilder.registerTypeAdapter(WalletBalanceResponse.class, new WalletBalanceDeserializer());
		gsonbuilder.registerTypeAdapter(WalletTopUpRequest.class, new WalletTopUpSerializer());
		gsonbuilder.registerTypeAdapter(WalletTopUpResponse.class, new WalletTopUpDeserializer());
		// Adapter names do not always follow the type names. VehiclesResponse is read by
		// VehicleInfoDeserializer, and ClientPhonesResponse is read by
		// MobilePhonesInfoDeserializer, so look a type up here before changing its adapter.
		gsonbuilder.registerTypeAdapter(VehiclesResponse.class, new VehicleInfoDeserializer());
		gsonbuilder.registerTypeAdapter(EmailConfirmationResponse.class, new EmailConfirmationDeserializer());
		gsonbuilder.registerTypeAdapter(AccountConfirmationResponse.class, new AccountConfirmationDeserializer());
        gsonbuilder.registerTypeAdapter(ClientPhonesResponse.class, new MobilePhonesInfoDeserializer());
        gsonbuilder.registerTypeAdapter(MobileAssociationRequest.class, new MobilePhoneAddSerializer());
		gsonbuilder.registerTypeAdapter(AddMobilePhoneResponse.class, new AddMobilePhoneResponseDeserializer());
		gsonbuilder.registerTypeAdapter(MobileSendVerificationCodeRequest.class, new MobilePhoneSendVerificationCodeRequestSerializer());
		gsonbuilder.registerTypeAdapter(ClientEditRequest.class, new ClientEditSerializer());
        gsonbuilder.registerTypeAdapter(VehicleRequest.class, new VehicleAddSerializer());
        gsonbuilder.registerTypeAdapter(VehicleDetailResponse.class, new VehicleDetailDeserializer());
		gsonbuilder.registerTypeAdapter(RequestAtmPaymentReferenceResponse.class, new RequestAtmPaymentReferenceDeserializer());
		gsonbuilder.registerTypeAdapter(RequestRechargeWalletWithMeoWalletResponse.class, new RequestRechargeWalletWithMeoWalletResponseDeserializer());
		gsonbuilder.registerTypeAdapter(MeowalletRechargeDetailResponse.class, new MeowalletRechargeDetailResponseDeserializer());
		// Types that are not listed above, such as NotificationsResponse, NotificationRequest,
		// PasswordChangeRequest and the MeoWallet and ATM request classes, have no adapter in this
		// instance. Gson maps them by field name through reflection.
		gson = gsonbuilder.create();
	}

	// ########################################################################
	// Public Service Methods
	// ########################################################################

	/**
	 * Request Registration service method.
	 * @param requestObject The RegistrationRequest service request object
	 * @return RegistrationResponse
	 */
	public RegistrationResponse requestRegistration(RegistrationRequest requestObject) {

		// Create the complete URL stringBuilder object
		StringBuilder urlToInvokeSB = new StringBuilder();
		urlToInvokeSB.append(serviceEndPoint);
		// The URL is serviceEndPoint, then tenantUrl, then the path, joined with no separator. For
		// example, an end point "A" and a tenant "/t1" give "A/t1/customers". Any slash between
		// the parts must already be present in the configured values, and every method here builds
		// its URL this way.
		urlToInvokeSB.append(tenantUrl);
		urlToInvokeSB.append("/customers");

		// Every path assigns a response. The normal paths dereference either the helper result or
		// the parsed object, and the catch path builds a new one. As a result, no method in this
		// class returns null, and callers tell failure apart by the result held in the returned
		// object.
		RegistrationResponse response;
		try {
			// Run Service
			ServiceHelper restServiceHelper = new ServiceHelper();
			StandardResponse responseFromHttpPost = restServiceHelper.httpPost(gson, urlToInvokeSB.toString(), connectionTimeout, socketTimeout, ignoreInvalidSSLCertificates, requestObject, new HashMap<String, String>());

			// Get the service http response code
			String s = urlToInvokeSB + ": Service response code is ";
			String s1 = String.valueOf(responseFromHttpPost.getResult());
			log.info(s + s1);

			// Check if the service has returned a response
			if (responseFromHttpPost.hasResponseString()) {
				// Service response JSON object
				String jsonResponseString = responseFromHttpPost.getResponseString();
				// From here the body is read by the adapter registered for RegistrationResponse.
				// setParameters then copies the HTTP result onto that new object. The copy must
				// come after the parse, because fromJson creates a fresh instance. A body that
				// parses to null makes setParameters throw, which ends in the catch block. Every
				// parsing method in this class follows the same steps.
				log.debug("JSON Response:\n" + jsonResponseString);

				// Parse response into Service Response Object
				response = gson.fromJson(jsonResponseString, RegistrationResponse.class);

				// Apply http parameters to response object
				response.setParameters(responseFromHttpPost);
			} else {
				// No response. Set response object class with error information
				response = new RegistrationResponse(responseFromHttpPost);
			}
		} catch (Exception e) {
			e.printStackTrace();
			String message = e.getMessage();
			String s = Arrays.toString(e.getStackTrace());
			log.error("Exception: " + message + "\nStack Trace: " + s);
			// Any Exception ends here: a network error, a JSON parse error, or a null parse
			// result. The caller gets a default-constructed response with no HTTP details copied
			// in, and no exception escapes this method.
			response = new RegistrationResponse();
		}

		return response;
	}

	/**
	 * Confirm Registration service method.
	 * @param confirmationToken The confirmation token
	 * @return AccountConfirmationResponse
	 */
	public AccountConfirmationResponse confirmRegistration(String confirmationToken) {
		// The token goes into the query string as given, without URL encoding, so it must not
		// contain characters such as '&', '#' or spaces. A null token becomes the text "null".
		String servicePathWithParameters = String.format("/customers/confirmation?confirmation_token=%s", confirmationToken);
		
		// Create the complete URL stringBuilder object
		StringBuilder urlToInvokeSB = new StringBuilder();
		urlToInvokeSB.append(serviceEndPoint);
		urlToInvokeSB.append(tenantUrl);
		urlToInvokeSB.append(servicePathWithParameters);

		AccountConfirmationResponse response;
		try {
			// Run Service
			ServiceHelper restServiceHelper = new ServiceHelper();
			// The header map is empty, so this confirmation request is sent without a session
			// cookie.
			StandardResponse responseFromHttpGet  = restServiceHelper.httpGet(urlToInvokeSB.toString(), connectionTimeout, socketTimeout, ignoreInvalidSSLCertificates, new HashMap<String, String>());

			// Get the service http response code
			String s = urlToInvokeSB + ": Service response code is ";
			String s1 = String.valueOf(responseFromHttpGet.getResult());
			// The body is not passed through gson here. AccountConfirmationResponse is built
			// straight from the StandardResponse.
			log.info(s + s1);

			// Parse response into Service Response Object
			response = new AccountConfirmationResponse(responseFromHttpGet);

		} catch (Exception e) {
			String message = e.getMessage();
			String s = Arrays.toString(e.getStackTrace());
			log.error("Exception: " + message + "\nStack Trace: " + s);
			response = new AccountConfirmationResponse();
		}

		return response;
	}

	/**
	 * Confirm Email service method.
	 * @param confirmationToken The confirmation token
	 * @return EmailConfirmationResponse
	 */
	public EmailConfirmationResponse confirmEmail(String confirmationToken) {
		// The email confirmation token is inserted into the query string unencoded, the same way
		// as in confirmRegistration.
		String servicePathWithParameters = String.format("/customers/email_confirmation?confirmation_token=%s", confirmationToken);
		
		// Create the complete URL stringBuilder object
		StringBuilder urlToInvokeSB = new StringBuilder();
		urlToInvokeSB.append(serviceEndPoint);
		urlToInvokeSB.append(tenantUrl);
		urlToInvokeSB.append(servicePathWithParameters);

		EmailConfirmationResponse response;
		try {
			// Run Service
			ServiceHelper restServiceHelper = new ServiceHelper();
			// The email confirmation is sent without a session cookie.
			StandardResponse responseFromHttpGet  = restServiceHelper.httpGet(urlToInvokeSB.toString(), connectionTimeout, socketTimeout, ignoreInvalidSSLCertificates, new HashMap<String, String>());

			// Get the service http response code
			String s = urlToInvokeSB + ": Service response code is ";
			String s1 = String.valueOf(responseFromHttpGet.getResult());
			log.info(s + s1);

			// Parse response into Service Response Object
			response = new EmailConfirmationResponse(responseFromHttpGet);

		} catch (Exception e) {
			String message = e.getMessage();
			String s = Arrays.toString(e.getStackTrace());
			log.error("Exception: " + message + "\nStack Trace: " + s);
			response = new EmailConfirmationResponse();
		}

		return response;
	}

	/**
	 * Confirm MeoWallet Subscription service method.
	 * @param confirmationToken The confirmation token
	 * @return the service response object
	 */
	public ConfirmMeoWalletSubscriptionResponse confirmMeoWalletSubscription(String confirmationToken) {
		// The token is sent as the checkoutid query parameter, unencoded, and without a session
		// cookie. ConfirmMeoWalletSubscriptionResponse has no adapter in setGSON and is built from
		// the raw StandardResponse.
		String servicePathWithParameters = String.format("/customers/meowallet_confirmation?checkoutid=%s", confirmationToken);
		
		// Create the complete URL stringBuilder object
		StringBuilder urlToInvokeSB = new StringBuilder();
		urlToInvokeSB.append(serviceEndPoint);
		urlToInvokeSB.append(tenantUrl);
		urlToInvokeSB.append(servicePathWithParameters);

		ConfirmMeoWalletSubscriptionResponse response;
		try {
			// Run Service
			ServiceHelper restServiceHelper = new ServiceHelper();
			StandardResponse responseFromHttpGet  = restServiceHelper.httpGet(urlToInvokeSB.toString(), connectionTimeout, socketTimeout, ignoreInvalidSSLCertificates, new HashMap<String, String>());

			// Get the service http response code
			String s = urlToInvokeSB + ": Service response code is ";
			String s1 = String.valueOf(responseFromHttpGet.getResult());
			log.info(s + s1);

			// Parse response into Service Response Object
			response = new ConfirmMeoWalletSubscriptionResponse(responseFromHttpGet);

		} catch (Exception e) {
			String message = e.getMessage();
			String s = Arrays.toString(e.getStackTrace());
			log.error("Exception: " + message + "\nStack Trace: " + s);
			response = new ConfirmMeoWalletSubscriptionResponse();
		}

		return response;
	}

	/**
	 * Login service method.
	 * @param requestObject The LoginRequest service request object
	 * @return LoginResponse
	 */
	public LoginResponse login(LoginRequest requestObject) {

		// Create the complete URL stringBuilder object
		StringBuilder urlToInvokeSB = new StringBuilder();

		log.info("entrou no customerServices.login");
		log.info("entrou no customerServices.login. serviceEndPoint: " + serviceEndPoint);
		log.info("entrou no customerServices.login. tenantUrl: " + tenantUrl);
		log.info("entrou no customerServices.login. SIGN_IN_URL: /customers/sign_in");

		// Customers sign in under /customers/sign_in, while loginInInspection uses /users/sign_in.
		// Each has its own request and response adapters.
		urlToInvokeSB.append(serviceEndPoint);
		urlToInvokeSB.append(tenantUrl);
		urlToInvokeSB.append("/customers/sign_in");

		LoginResponse response;
		try {
			// Run Service
			ServiceHelper restServiceHelper = new ServiceHelper();
			// The header map is empty, because no session cookie exists yet at sign-in.
			StandardResponse responseFromHttpPost = restServiceHelper.httpPost(gson, urlToInvokeSB.toString(), connectionTimeout, socketTimeout, ignoreInvalidSSLCertificates, requestObject, new HashMap<String, String>());

			// Get the service http response code
			String s = urlToInvokeSB + ": Service response code is ";
			String s1 = String.valueOf(responseFromHttpPost.getResult());
			log.info(s + s1);

			// Check if the service has returned a response
			if (responseFromHttpPost.hasResponseString()) {
				// Service response JSON object
				String jsonResponseString = responseFromHttpPost.getResponseString();
				log.debug("JSON Response:\n" + jsonResponseString);

				// Parse response into Service Response Object
				response = gson.fromJson(jsonResponseString, LoginResponse.class);

				// Apply http parameters to response object
				response.setParameters(responseFromHttpPost);
			} else {
				// No response. Set response object class with error information
				response = new LoginResponse(responseFromHttpPost);
			}
		} catch (Exception e) {
			String message = e.getMessage();
			String s = Arrays.toString(e.getStackTrace());
			log.error("Exception: " + message + "\nStack Trace: " + s);
			response = new LoginResponse();
		}

		return response;
	}

	/**
	 * Login in Inspection service method.
	 * @param requestObject The LoginInspectionRequest service request object
	 * @return LoginInspectionResponse
	 */
	public LoginInspectionResponse loginInInspection(LoginInspectionRequest requestObject) {

		// Create the complete URL stringBuilder object
		StringBuilder urlToInvokeSB = new StringBuilder();
		// Inspection accounts sign in under /users, not /customers. The matching sign-out is
		// logoutInInspection, which calls /users/sign_out.
		urlToInvokeSB.append(serviceEndPoint);
		urlToInvokeSB.append(tenantUrl);
		urlToInvokeSB.append("/users/sign_in");

		LoginInspectionResponse response;
		try {
			// Run Service
			ServiceHelper restServiceHelper = new ServiceHelper();
			StandardResponse responseFromHttpPost = restServiceHelper.httpPost(gson, urlToInvokeSB.toString(), connectionTimeout, socketTimeout, ignoreInvalidSSLCertificates, requestObject, new HashMap<String, String>());

			// Get the service http response code
			String s = urlToInvokeSB + ": Service response code is ";
			String s1 = String.valueOf(responseFromHttpPost.getResult());
			log.info(s + s1);

			// Check if the service has returned a response
			if (responseFromHttpPost.hasResponseString()) {
				// Service response JSON object
				String jsonResponseString = responseFromHttpPost.getResponseString();
				log.debug("JSON Response:\n" + jsonResponseString);

				// Parse response into Service Response Object
				response = gson.fromJson(jsonResponseString, LoginInspectionResponse.class);

				// Apply http parameters to response object
				response.setParameters(responseFromHttpPost);
			} else {
				// No response. Set response object class with error information
				response = new LoginInspectionResponse(responseFromHttpPost);
			}
		} catch (Exception e) {
			String message = e.getMessage();
			String s = Arrays.toString(e.getStackTrace());
			log.error("Exception: " + message + "\nStack Trace: " + s);
			response = new LoginInspectionResponse();
		}

		return response;
	}

	/**
	 * Logout service method.
	 * @param sessionCookie The session cookie, to create a stateful session
	 * @return StandardResponse
	 */
	public StandardResponse logout(String sessionCookie) {

		// Create the complete URL stringBuilder object
		StringBuilder urlToInvokeSB = new StringBuilder();
		urlToInvokeSB.append(serviceEndPoint);
		urlToInvokeSB.append(tenantUrl);
		urlToInvokeSB.append("/customers/sign_out");

		StandardResponse response;
		try {
			// Run Service
			ServiceHelper restServiceHelper = new ServiceHelper();
			HashMap<String, String> sessionDataForHeader = new HashMap<String, String>(1); // Service SessionCookie user session information is stored in HTTP headers
			// The header name is "cookie" and its value is the whole session cookie string passed
			// in. Every call that needs a session in this class sends it the same way.
			sessionDataForHeader.put("cookie", sessionCookie);
			// Sign-out is a GET. The helper's StandardResponse is returned as is, and no body is
			// parsed.
			StandardResponse responseFromHttpGet = restServiceHelper.httpGet(urlToInvokeSB.toString(), connectionTimeout, socketTimeout, ignoreInvalidSSLCertificates, sessionDataForHeader);

			// Get the service http response code
			String s = urlToInvokeSB + ": Service response code is ";
			String s1 = String.valueOf(responseFromHttpGet.getResult());
			log.info(s + s1);

			// Logout doesn't have a service response object
			response = responseFromHttpGet;

		} catch (Exception e) {
			String message = e.getMessage();
			String s = Arrays.toString(e.getStackTrace());
			log.error("Exception: " + message + "\nStack Trace: " + s);
			// On exception, a bare StandardResponse is returned in place of the helper's, with no
			// HTTP result copied in.
			response = new StandardResponse();
		}

		return response;
	}

	/**
	 * Logout in Inspection service method.
	 * @param sessionCookie The session cookie, to create a stateful session
	 * @return the service response object
	 */
	public StandardResponse logoutInInspection(String sessionCookie) {

		// Create the complete URL stringBuilder object
		StringBuilder urlToInvokeSB = new StringBuilder();
		urlToInvokeSB.append(serviceEndPoint);
		urlToInvokeSB.append(tenantUrl);
		urlToInvokeSB.append("/users/sign_out");

		StandardResponse response;
		try {
			// Run Service
			ServiceHelper restServiceHelper = new ServiceHelper();
			HashMap<String, String> sessionDataForHeader = new HashMap<String, String>(1); // Service SessionCookie user session information is stored in HTTP headers
			sessionDataForHeader.put("cookie", sessionCookie);
			// This is the inspection counterpart of logout, using the /users path and the same
			// cookie header.
			StandardResponse responseFromHttpGet = restServiceHelper.httpGet(urlToInvokeSB.toString(), connectionTimeout, socketTimeout, ignoreInvalidSSLCertificates, sessionDataForHeader);

			// Get the service http response code
			String s = urlToInvokeSB + ": Service response code is ";
			String s1 = String.valueOf(responseFromHttpGet.getResult());
			log.info(s + s1);

			// Logout doesn't have a service response object
			response = responseFromHttpGet;

		} catch (Exception e) {
			String message = e.getMessage();
			String s = Arrays.toString(e.getStackTrace());
			log.error("Exception: " + message + "\nStack Trace: " + s);
			response = new StandardResponse();
		}

		return response;
	}

	/**
	 * Consult Customer service info details.
	 * @param sessionCookie The session cookie, to create a stateful session
	 * @param customerID The provided Customer ID
	 * @return CustomerInfoResponse
	 */
	public CustomerInfoResponse consultCustomerInfo(String sessionCookie, String customerID) {

        // customerID is inserted into the path unencoded, so it must not contain '/', '?' or '#'.
        // A null ID becomes the text "null". Every path built from customerID in this class has
        // the same rule.
        String servicePathWithParameters = String.format("/customers/%s", customerID);
        
        // Create the complete URL stringBuilder object
        StringBuilder urlToInvokeSB = new StringBuilder();
		urlToInvokeSB.append(serviceEndPoint);
		urlToInvokeSB.append(tenantUrl);
		urlToInvokeSB.append(servicePathWithParameters);

		CustomerInfoResponse response;
		try {
			// Run Service
			ServiceHelper restServiceHelper = new ServiceHelper();
			HashMap<String, String> sessionDataForHeader = new HashMap<String, String>(1); // Service SessionCookie user session information is stored in HTTP headers
			sessionDataForHeader.put("cookie", sessionCookie);
			StandardResponse responseFromHttpGet = restServiceHelper.httpGet(urlToInvokeSB.toString(), connectionTimeout, socketTimeout, ignoreInvalidSSLCertificates, sessionDataForHeader);

			// Get the service http response code
			String s = urlToInvokeSB + ": Service response code is ";
			String s1 = String.valueOf(responseFromHttpGet.getResult());
			log.info(s + s1);

			// Check if the service has returned a response
			if (responseFromHttpGet.hasResponseString()) {
				// Service response JSON object
				String jsonResponseString = responseFromHttpGet.getResponseString();
				// This is a second guard for when hasResponseString is true but the string is
				// null. In that case the call logs the problem and falls back to the status-only
				// response instead of handing null to gson.
				if (jsonResponseString != null) {
					log.debug("JSON Response:\n" + jsonResponseString);

					// Parse response into Service Response Object
					response = gson.fromJson(jsonResponseString, CustomerInfoResponse.class);

					// Apply http parameters to response object
					response.setParameters(responseFromHttpGet);
				} else {
					log.error("JSON Response is NULL");
					response = new CustomerInfoResponse(responseFromHttpGet);
				}				
			} else {
				// No response. Set response object class with error information
				response = new CustomerInfoResponse(responseFromHttpGet);
			}
		} catch (Exception e) {
			String message = e.getMessage();
			String s = Arrays.toString(e.getStackTrace());
			log.error("Exception: " + message + "\nStack Trace: " + s);
			response = new CustomerInfoResponse();
		}

		return response;
	}

	/**
	 * Edit Customer info.
	 * @param sessionCookie The session cookie, to create a stateful session
	 * @param customerID The provided Customer ID
	 * @param requestObject The ClientEditRequest service request object
	 * @return the service response object
	 */
	public StandardResponse editCustomerInfo(String sessionCookie, String customerID, ClientEditRequest requestObject) {

        // editCustomerPassword sends a PUT to this same /customers/{id} target. Only the request
        // type of the body tells the two calls apart.
        String servicePathWithParameters = String.format("/customers/%s", customerID);
        
        // Create the complete URL stringBuilder object
        StringBuilder urlToInvokeSB = new StringBuilder();
		urlToInvokeSB.append(serviceEndPoint);
		urlToInvokeSB.append(tenantUrl);
		urlToInvokeSB.append(servicePathWithParameters);

		StandardResponse response;
		try {
			// Run Service
			ServiceHelper restServiceHelper = new ServiceHelper();
			HashMap<String, String> sessionDataForHeader = new HashMap<String, String>(1); // Service SessionCookie user session information is stored in HTTP headers
			sessionDataForHeader.put("cookie", sessionCookie);
            // The body comes from ClientEditRequest, for which ClientEditSerializer is registered.
            // The helper result is returned without parsing any body.
            StandardResponse responseFromHttpGet = restServiceHelper.httpPut(gson, urlToInvokeSB.toString(),
					connectionTimeout,socketTimeout, ignoreInvalidSSLCertificates, requestObject, sessionDataForHeader);

			// Get the service http response code
			String s = urlToInvokeSB + ": Service response code is ";
			String s1 = String.valueOf(responseFromHttpGet.getResult());
			log.info(s + s1);

			// Return operation response object
			response = responseFromHttpGet;

		} catch (Exception e) {
			String message = e.getMessage();
			String s = Arrays.toString(e.getStackTrace());
			log.error("Exception: " + message + "\nStack Trace: " + s);
			response = new StandardResponse();
		}

		return response;
	}

	/**
	 * Edit Customer password.
	 * @param sessionCookie The session cookie, to create a stateful session
	 * @param customerID The provided Customer ID
	 * @param requestObject the change password request object
	 * @return the service response object
	 */
	public StandardResponse editCustomerPassword(String sessionCookie, String customerID, PasswordChangeRequest requestObject) {

        // This uses the same PUT target as editCustomerInfo. PasswordChangeRequest has no adapter
        // in setGSON.
        String servicePathWithParameters = String.format("/customers/%s", customerID);
        
        // Create the complete URL stringBuilder object
        StringBuilder urlToInvokeSB = new StringBuilder();
		urlToInvokeSB.append(serviceEndPoint);
		urlToInvokeSB.append(tenantUrl);
		urlToInvokeSB.append(servicePathWithParameters);

		StandardResponse response;
		try {
			// Run Service
			ServiceHelper restServiceHelper = new ServiceHelper();
			HashMap<String, String> sessionDataForHeader = new HashMap<String, String>(1); // Service SessionCookie user session information is stored in HTTP headers
			sessionDataForHeader.put("cookie", sessionCookie);
            StandardResponse responseFromHttpPut = restServiceHelper.httpPut(gson, urlToInvokeSB.toString(),
					connectionTimeout, socketTimeout, ignoreInvalidSSLCertificates, requestObject, sessionDataForHeader);

			// Get the service http response code
			String s = urlToInvokeSB + ": Service response code is ";
			String s1 = String.valueOf(responseFromHttpPut.getResult());
			log.info(s + s1);

			// Return operation response object
			response = responseFromHttpPut;

		} catch (Exception e) {
			String message = e.getMessage();
			String s = Arrays.toString(e.getStackTrace());
			log.error("Exception: " + message + "\nStack Trace: " + s);
			response = new StandardResponse();
		}

		return response;
	}

	/**
	 * Request Password Recovery service method.
	 * @param requestObject The PasswordRecoveryRequest service request object
	 * @return the service response object
	 */
	public StandardResponse requestPasswordRecovery(PasswordRecoveryRequest requestObject) {

		// Create the complete URL stringBuilder object
		StringBuilder urlToInvokeSB = new StringBuilder();
		urlToInvokeSB.append(serviceEndPoint);
		urlToInvokeSB.append(tenantUrl);
		// This method POSTs to /customers/password, and confirmPasswordRecovery PUTs to the same
		// path, so the HTTP method distinguishes a recovery request from its confirmation.
		urlToInvokeSB.append("/customers/password");

		StandardResponse response;
		try {
			// Run Service
			ServiceHelper restServiceHelper = new ServiceHelper();
			// Recovery runs without a session, so the header map is empty.
			StandardResponse responseFromHttpPost = restServiceHelper.httpPost(gson, urlToInvokeSB.toString(), connectionTimeout, socketTimeout, ignoreInvalidSSLCertificates, requestObject, new HashMap<String, String>());

			// Get the service http response code
			String s = urlToInvokeSB + ": Service response code is ";
			String s1 = String.valueOf(responseFromHttpPost.getResult());
			log.info(s + s1);

			// Return operation response object
			response = responseFromHttpPost;

		} catch (Exception e) {
			String message = e.getMessage();
			String s = Arrays.toString(e.getStackTrace());
			log.error("Exception: " + message + "\nStack Trace: " + s);
			response = new StandardResponse();
		}

		return response;
	}

	/**
	 * Confirm Password Recovery service method.
	 * @param requestObject The PasswordConfirmationRequest service request object
	 * @return the service response object
	 */
	public StandardResponse confirmPasswordRecovery(PasswordConfirmationRequest requestObject) {

		// Create the complete URL stringBuilder object
		StringBuilder urlToInvokeSB = new StringBuilder();
		urlToInvokeSB.append(serviceEndPoint);
		urlToInvokeSB.append(tenantUrl);
		// This is the PUT half of the /customers/password pair. It also sends no session cookie.
		urlToInvokeSB.append("/customers/password");

		StandardResponse response;
		try {
			// Run Service
			ServiceHelper restServiceHelper = new ServiceHelper();
			StandardResponse responseFromHttpPut = restServiceHelper.httpPut(gson, urlToInvokeSB.toString(), connectionTimeout, socketTimeout, ignoreInvalidSSLCertificates, requestObject, new HashMap<String, String>());

			// Get the service http response code
			String s = urlToInvokeSB + ": Service response code is ";
			String s1 = String.valueOf(responseFromHttpPut.getResult());
			log.info(s + s1);

			// Return operation response object
			response = responseFromHttpPut;

		} catch (Exception e) {
			String message = e.getMessage();
			String s = Arrays.toString(e.getStackTrace());
			log.error("Exception: " + message + "\nStack Trace: " + s);
			response = new StandardResponse();
		}

		return response;
	}

	/**
	 * Consult Notifications service method.
	 * @param sessionCookie The session cookie, to create a stateful session
	 * @param customerID The provided Customer ID
	 * @return Notifications Response
	 */
	public NotificationsResponse consultNotifications(String sessionCookie, String customerID) {

        String servicePathWithParameters = String.format("/customers/%s/customer_notification_specs", customerID);
        
        // Create the complete URL stringBuilder object
        StringBuilder urlToInvokeSB = new StringBuilder();
		urlToInvokeSB.append(serviceEndPoint);
		urlToInvokeSB.append(tenantUrl);
		urlToInvokeSB.append(servicePathWithParameters);

		NotificationsResponse response;
		try {
			// Run Service
			ServiceHelper restServiceHelper = new ServiceHelper();
			HashMap<String, String> sessionDataForHeader = new HashMap<String, String>(1); // Service SessionCookie user session information is stored in HTTP headers
			sessionDataForHeader.put("cookie", sessionCookie);
			StandardResponse responseFromHttpGet = restServiceHelper.httpGet(urlToInvokeSB.toString(), connectionTimeout, socketTimeout, ignoreInvalidSSLCertificates, sessionDataForHeader);

			// Get the service http response code
			String s = urlToInvokeSB + ": Service response code is ";
			String s1 = String.valueOf(responseFromHttpGet.getResult());
			log.info(s + s1);

			// Check if the service has returned a response
			if (responseFromHttpGet.hasResponseString()) {
				// Service response JSON object
				String jsonResponseString = responseFromHttpGet.getResponseString();
				// NotificationsResponse has no adapter in setGSON, so fromJson fills its fields by
				// name through reflection.
				log.debug("JSON Response:\n" + jsonResponseString);

				// Parse response into Service Response Object
				response = gson.fromJson(jsonResponseString, NotificationsResponse.class);

				// Apply http parameters to response object
				response.setParameters(responseFromHttpGet);
			} else {
				// No response. Set response object class with error information
				response = new NotificationsResponse(responseFromHttpGet);
			}
		} catch (Exception e) {
			String message = e.getMessage();
			String s = Arrays.toString(e.getStackTrace());
			log.error("Exception: " + message + "\nStack Trace: " + s);
			response = new NotificationsResponse();
		}

		return response;
	}

	/**
	 * Add Notification service method.
	 * @param sessionCookie The session cookie, to create a stateful session
	 * @param customerID The provided Customer ID
	 * @param requestObject The NotificationRequest service request object
	 * @return the service response object
	 */
	public StandardResponse addNotification(String sessionCookie, String customerID, NotificationRequest requestObject) {

        String servicePathWithParameters = String.format("/customers/%s/customer_notification_specs", customerID);
        
        // Create the complete URL stringBuilder object
        StringBuilder urlToInvokeSB = new StringBuilder();
		urlToInvokeSB.append(serviceEndPoint);
		urlToInvokeSB.append(tenantUrl);
		urlToInvokeSB.append(servicePathWithParameters);

		StandardResponse response;
		try {
			// Run Service
			ServiceHelper restServiceHelper = new ServiceHelper();
			HashMap<String, String> sessionDataForHeader = new HashMap<String, String>(1); // Service SessionCookie user session information is stored in HTTP headers
			sessionDataForHeader.put("cookie", sessionCookie);
            // This POSTs to the collection that consultNotifications reads. The helper result is
            // returned without parsing any body.
            StandardResponse responseFromHttpPost = restServiceHelper.httpPost(gson, urlToInvokeSB.toString(),
					connectionTimeout,socketTimeout, ignoreInvalidSSLCertificates, requestObject, sessionDataForHeader);

			// Get the service http response code
			String s = urlToInvokeSB + ": Service response code is ";
			String s1 = String.valueOf(responseFromHttpPost.getResult());
			log.info(s + s1);

			// Return operation response object
			response = responseFromHttpPost;

		} catch (Exception e) {
			String message = e.getMessage();
			String s = Arrays.toString(e.getStackTrace());
			log.error("Exception: " + message + "\nStack Trace: " + s);
			response = new StandardResponse();
		}

		return response;
	}

	/**
	 * Delete Notification service method.
	 * @param sessionCookie The session cookie, to create a stateful session
	 * @param customerID The provided Customer ID
	 * @param notificationID The current notification ID
	 * @return the service response object
	 */
	public StandardResponse removeNotification(String sessionCookie, String customerID, String notificationID) {

        // Both IDs are inserted unencoded, so neither may contain '/', '?' or '#'.
        String servicePathWithParameters = String.format("/customers/%s/customer_notification_specs/%s", customerID, notificationID);
        
        // Create the complete URL stringBuilder object
        StringBuilder urlToInvokeSB = new StringBuilder();
		urlToInvokeSB.append(serviceEndPoint);
		urlToInvokeSB.append(tenantUrl);
		urlToInvokeSB.append(servicePathWithParameters);

		StandardResponse response;
		try {
			// Run Service
			ServiceHelper restServiceHelper = new ServiceHelper();
			HashMap<String, String> sessionDataForHeader = new HashMap<String, String>(1); // Service SessionCookie user session information is stored in HTTP headers
			sessionDataForHeader.put("cookie", sessionCookie);
            // Deletion returns only the helper's StandardResponse, with no parsed body.
            StandardResponse responseFromHttpDelete = restServiceHelper.httpDelete(urlToInvokeSB.toString(),
					connectionTimeout,socketTimeout, ignoreInvalidSSLCertificates, sessionDataForHeader);

			// Get the service http response code
			String s = urlToInvokeSB + ": Service response code is ";
			String s1 = String.valueOf(responseFromHttpDelete.getResult());
			log.info(s + s1);

			// Return operation response object
			response = responseFromHttpDelete;

		} catch (Exception e) {
			String message = e.getMessage();
			String s = Arrays.toString(e.getStackTrace());
			log.error("Exception: " + message + "\nStack Trace: " + s);
			response = new StandardResponse();
		}

		return response;
	}

	/**
	 * Consult Vehicles Information.
	 * @param sessionCookie The session cookie, to create a stateful session
	 * @param customerID The provided Customer ID
	 * @return VehiclesResponse
	 */
	public VehiclesResponse consultVehicles(String sessionCookie, String customerID) {

        String servicePathWithParameters = String.format("/customers/%s/vehicles", customerID);
        
        // Create the complete URL stringBuilder object
        StringBuilder urlToInvokeSB = new StringBuilder();
		urlToInvokeSB.append(serviceEndPoint);
		urlToInvokeSB.append(tenantUrl);
		urlToInvokeSB.append(servicePathWithParameters);

		VehiclesResponse response;
		try {
			// Run Service
			ServiceHelper restServiceHelper = new ServiceHelper();
			HashMap<String, String> sessionDataForHeader = new HashMap<String, String>(1); // Service SessionCookie user session information is stored in HTTP headers
			sessionDataForHeader.put("cookie", sessionCookie);
            StandardResponse responseFromHttpGet = restServiceHelper.httpGet(urlToInvokeSB.toString(), connectionTimeout,
					socketTimeout, ignoreInvalidSSLCertificates, sessionDataForHeader);

			// Get the service http response code
			String s = urlToInvokeSB + ": Service response code is ";
			String s1 = String.valueOf(responseFromHttpGet.getResult());
			log.info(s + s1);

			// Check if the service has returned a response
			if (responseFromHttpGet.hasResponseString()) {
				// Service response JSON object
				String jsonResponseString = responseFromHttpGet.getResponseString();
				log.debug("JSON Response:\n" + jsonResponseString);

				// Parse response into Service Response Object
				response = gson.fromJson(jsonResponseString, VehiclesResponse.class);

				// Apply http parameters to response object
				response.setParameters(responseFromHttpGet);
			} else {
				// No response. Set response object class with error information
				response = new VehiclesResponse(responseFromHttpGet);
			}
		} catch (Exception e) {
			String message = e.getMessage();
			String s = Arrays.toString(e.getStackTrace());
			log.error("Exception: " + message + "\nStack Trace: " + s);
			response = new VehiclesResponse();
		}

		return response;
	}

	/**
	 * Consult Vehicle Details.
	 * @param sessionCookie The session cookie, to create a stateful session
	 * @param customerID The provided Customer ID
	 * @param vehicleID The provided Vehicle ID
	 * @return VehicleDetailResponse
	 */
	public VehicleDetailResponse consultVehicleDetail(String sessionCookie, String customerID, String vehicleID) {

        String servicePathWithParameters = String.format("/customers/%s/vehicles/%s", customerID, vehicleID);
        
        // Create the complete URL stringBuilder object
        StringBuilder urlToInvokeSB = new StringBuilder();
		urlToInvokeSB.append(serviceEndPoint);
		urlToInvokeSB.append(tenantUrl);
		urlToInvokeSB.append(servicePathWithParameters);

		VehicleDetailResponse response;
		try {
			// Run Service
			ServiceHelper restServiceHelper = new ServiceHelper();
			HashMap<String, String> sessionDataForHeader = new HashMap<String, String>(1); // Service SessionCookie user session information is stored in HTTP headers
			sessionDataForHeader.put("cookie", sessionCookie);
            StandardResponse responseFromHttpGet = restServiceHelper.httpGet(urlToInvokeSB.toString(), connectionTimeout,
					socketTimeout, ignoreInvalidSSLCertificates, sessionDataForHeader);

			// Get the service http response code
			String s = urlToInvokeSB + ": Service response code is ";
			String s1 = String.valueOf(responseFromHttpGet.getResult());
			log.info(s + s1);

			// Check if the service has returned a response
			if (responseFromHttpGet.hasResponseString()) {
				// Service response JSON object
				String jsonResponseString = responseFromHttpGet.getResponseString();
				// The body is read by VehicleDetailDeserializer.
				log.debug("JSON Response:\n" + jsonResponseString);

				// Parse response into Service Response Object
				response = gson.fromJson(jsonResponseString, VehicleDetailResponse.class);

				// Apply http parameters to response object
				response.setParameters(responseFromHttpGet);
			} else {
				// No response. Set response object class with error information
				response = new VehicleDetailResponse(responseFromHttpGet);
			}
		} catch (Exception e) {
			String message = e.getMessage();
			String s = Arrays.toString(e.getStackTrace());
			log.error("Exception: " + message + "\nStack Trace: " + s);
			response = new VehicleDetailResponse();
		}

		return response;
	}

	/**
	 * Add new Customer vehicle.
	 * @param sessionCookie The session cookie, to create a stateful session
	 * @param customerID The provided Customer ID
	 * @param requestObject the vehicle data request object
	 * @return the service response object
	 */
	public StandardResponse addVehicle(String sessionCookie, String customerID, VehicleRequest requestObject) {

        String servicePathWithParameters = String.format("/customers/%s/vehicles", customerID);
        
        // Create the complete URL stringBuilder object
        StringBuilder urlToInvokeSB = new StringBuilder();
		urlToInvokeSB.append(serviceEndPoint);
		urlToInvokeSB.append(tenantUrl);
		urlToInvokeSB.append(servicePathWithParameters);

		StandardResponse response;
		try {
			// Run Service
			ServiceHelper restServiceHelper = new ServiceHelper();
			HashMap<String, String> sessionDataForHeader = new HashMap<String, String>(1); // Service SessionCookie user session information is stored in HTTP headers
			sessionDataForHeader.put("cookie", sessionCookie);
			// This POSTs to the collection that consultVehicles reads. The body comes from
			// VehicleRequest, for which VehicleAddSerializer is registered.
			StandardResponse responseFromHttpPost = restServiceHelper.httpPost(gson, urlToInvokeSB.toString(),
					connectionTimeout, socketTimeout, ignoreInvalidSSLCertificates, requestObject,
					sessionDataForHeader);

			// Get the service http response code
			String s = urlToInvokeSB + ": Service response code is ";
			String s1 = String.valueOf(responseFromHttpPost.getResult());
			log.info(s + s1);

			// Return operation response object
			response = responseFromHttpPost;

		} catch (Exception e) {
			String message = e.getMessage();
			String s = Arrays.toString(e.getStackTrace());
			log.error("Exception: " + message + "\nStack Trace: " + s);
			response = new StandardResponse();
		}

		return response;
        
    }

	/**
	 * Remove Customer vehicle.
	 * @param sessionCookie The session cookie, to create a stateful session
	 * @param customerID The provided Customer ID
	 * @param vehicleID The vehicle ID
	 * @return the service response object
	 */
	public StandardResponse removeVehicle(String sessionCookie, String customerID, String vehicleID) {

        // Both IDs are inserted unencoded, so neither may contain '/', '?' or '#'.
        String servicePathWithParameters = String.format("/customers/%s/vehicles/%s", customerID, vehicleID);
        
        // Create the complete URL stringBuilder object
        StringBuilder urlToInvokeSB = new StringBuilder();
		urlToInvokeSB.append(serviceEndPoint);
		urlToInvokeSB.append(tenantUrl);
		urlToInvokeSB.append(servicePathWithParameters);

		StandardResponse response;
		try {
			// Run Service
			ServiceHelper restServiceHelper = new ServiceHelper();
			HashMap<String, String> sessionDataForHeader = new HashMap<String, String>(1); // Service SessionCookie
																							// user session information
																							// is stored in HTTP
																							// headers
			sessionDataForHeader.put("cookie", sessionCookie);
			StandardResponse responseFromHttpDelete = restServiceHelper.httpDelete(urlToInvokeSB.toString(),
					connectionTimeout,
					socketTimeout, ignoreInvalidSSLCertificates, sessionDataForHeader);

			// Get the service http response code
			String s = urlToInvokeSB + ": Service response code is ";
			String s1 = String.valueOf(responseFromHttpDelete.getResult());
			log.info(s + s1);

			// Return operation response object
			response = responseFromHttpDelete;

		} catch (Exception e) {
			String message = e.getMessage();
			String s = Arrays.toString(e.getStackTrace());
			log.error("Exception: " + message + "\nStack Trace: " + s);
			response = new StandardResponse();
		}

		return response;
        
	}
	
	/**
	 * Consult Wallet Balance.
	 * @param sessionCookie The session cookie, to create a stateful session
	 * @param customerID The provided Customer ID
	 * @return WalletBalanceResponse
	 */
    public WalletBalanceResponse consultWalletBalance(String sessionCookie, String customerID) {

        // This is a GET on /wallet. topUpWalletLegacy POSTs to the same path.
        String servicePathWithParameters = String.format("/customers/%s/wallet", customerID);
        
        // Create the complete URL stringBuilder object
        StringBuilder urlToInvokeSB = new StringBuilder();
		urlToInvokeSB.append(serviceEndPoint);
		urlToInvokeSB.append(tenantUrl);
		urlToInvokeSB.append(servicePathWithParameters);

		WalletBalanceResponse response;
		try {
			// Run Service
			ServiceHelper restServiceHelper = new ServiceHelper();
			HashMap<String, String> sessionDataForHeader = new HashMap<String, String>(1); // Service SessionCookie user session information is stored in HTTP headers
			sessionDataForHeader.put("cookie", sessionCookie);
            StandardResponse responseFromHttpGet = restServiceHelper.httpGet(urlToInvokeSB.toString(), connectionTimeout,
					socketTimeout, ignoreInvalidSSLCertificates, sessionDataForHeader);

			// Get the service http response code
			String s = urlToInvokeSB + ": Service response code is ";
			String s1 = String.valueOf(responseFromHttpGet.getResult());
			log.info(s + s1);

			// Check if the service has returned a response
			if (responseFromHttpGet.hasResponseString()) {
				// Service response JSON object
				String jsonResponseString = responseFromHttpGet.getResponseString();
				// The balance is read by WalletBalanceDeserializer.
				log.debug("JSON Response:\n" + jsonResponseString);

				// Parse response into Service Response Object
				response = gson.fromJson(jsonResponseString, WalletBalanceResponse.class);

				// Apply http parameters to response object
				response.setParameters(responseFromHttpGet);
			} else {
				// No response. Set response object class with error information
				response = new WalletBalanceResponse(responseFromHttpGet);
			}
		} catch (Exception e) {
			String message = e.getMessage();
			String s = Arrays.toString(e.getStackTrace());
			log.error("Exception: " + message + "\nStack Trace: " + s);
			response = new WalletBalanceResponse();
		}

		return response;
    }

	/**
	 * Request an ATM Payment Reference.
	 * @param sessionCookie The session cookie, to create a stateful session
	 * @param customerID The provided Customer ID
	 * @param requestObject The RequestAtmPaymentReferenceRequest service request object
	 * @return RequestAtmPaymentReferenceResponse
	 */
	public RequestAtmPaymentReferenceResponse requestAtmPaymentReference(String sessionCookie, String customerID, RequestAtmPaymentReferenceRequest requestObject) {

        String servicePathWithParameters = String.format("/customers/%s/meowallet_atm_references", customerID);
        
        // Create the complete URL stringBuilder object
        StringBuilder urlToInvokeSB = new StringBuilder();
		urlToInvokeSB.append(serviceEndPoint);
		urlToInvokeSB.append(tenantUrl);
		urlToInvokeSB.append(servicePathWithParameters);

        RequestAtmPaymentReferenceResponse response;
		try {
			// Run Service
			ServiceHelper restServiceHelper = new ServiceHelper();
			HashMap<String, String> sessionDataForHeader = new HashMap<String, String>(1); // Service SessionCookie user session information is stored in HTTP headers
			sessionDataForHeader.put("cookie", sessionCookie);
            // RequestAtmPaymentReferenceRequest has no serializer in setGSON. The reply is parsed
            // with RequestAtmPaymentReferenceDeserializer, unlike most POSTs here, which return
            // the raw helper result.
            StandardResponse responseFromHttpPost = restServiceHelper.httpPost(gson, urlToInvokeSB.toString(),
					connectionTimeout,socketTimeout, ignoreInvalidSSLCertificates, requestObject, sessionDataForHeader);

			// Get the service http response code
			String s = urlToInvokeSB + ": Service response code is ";
			String s1 = String.valueOf(responseFromHttpPost.getResult());
			log.info(s + s1);

			// Check if the service has returned a response
			if (responseFromHttpPost.hasResponseString()) {
				// Service response JSON object
				String jsonResponseString = responseFromHttpPost.getResponseString();
				log.debug("JSON Response:\n" + jsonResponseString);

				// Parse response into Service Response Object
				response = gson.fromJson(jsonResponseString, RequestAtmPaymentReferenceResponse.class);

				// Apply http parameters to response object
				response.setParameters(responseFromHttpPost);
			} else {
				// No response. Set response object class with error information
				response = new RequestAtmPaymentReferenceResponse(responseFromHttpPost);
			}
		} catch (Exception e) {
			String message = e.getMessage();
			String s = Arrays.toString(e.getStackTrace());
			log.error("Exception: " + message + "\nStack Trace: " + s);
			response = new RequestAtmPaymentReferenceResponse();
		}

		return response;
    }

	/**
     * Request Recharge Wallet With MeoWallet.
     * @param sessionCookie The session cookie, to create a stateful session
     * @param customerID The provided Customer ID
     * @param requestObject the recharge wallet with meowallet request object
     * @return the service response object
     */
    public RequestRechargeWalletWithMeoWalletResponse requestRechargeWalletWithMeoWallet(String sessionCookie,
            String customerID, RequestRechargeWalletWithMeoWalletRequest requestObject) {

        String servicePathWithParameters = String.format("/customers/%s/meowallet_recharges", customerID);
        
        // Create the complete URL stringBuilder object
        StringBuilder urlToInvokeSB = new StringBuilder();
		urlToInvokeSB.append(serviceEndPoint);
		urlToInvokeSB.append(tenantUrl);
		urlToInvokeSB.append(servicePathWithParameters);

        RequestRechargeWalletWithMeoWalletResponse response;
        try {
			// Run Service
			ServiceHelper restServiceHelper = new ServiceHelper();
			HashMap<String, String> sessionDataForHeader = new HashMap<String, String>(1); // Service SessionCookie user session information is stored in HTTP headers
			sessionDataForHeader.put("cookie", sessionCookie);
            // RequestRechargeWalletWithMeoWalletRequest has no serializer in setGSON. The reply is
            // read by its registered deserializer.
            StandardResponse responseFromHttpPost = restServiceHelper.httpPost(gson, urlToInvokeSB.toString(),
					connectionTimeout,socketTimeout, ignoreInvalidSSLCertificates, requestObject, sessionDataForHeader);

			// Get the service http response code
			String s = urlToInvokeSB + ": Service response code is ";
			String s1 = String.valueOf(responseFromHttpPost.getResult());
			log.info(s + s1);

			// Check if the service has returned a response
			if (responseFromHttpPost.hasResponseString()) {
				// Service response JSON object
				String jsonResponseString = responseFromHttpPost.getResponseString();
				log.debug("JSON Response:\n" + jsonResponseString);

				// Parse response into Service Response Object
				response = gson.fromJson(jsonResponseString, RequestRechargeWalletWithMeoWalletResponse.class);

				// Apply http parameters to response object
				response.setParameters(responseFromHttpPost);
			} else {
				// No response. Set response object class with error information
				response = new RequestRechargeWalletWithMeoWalletResponse(responseFromHttpPost);
			}
		} catch (Exception e) {
			String message = e.getMessage();
			String s = Arrays.toString(e.getStackTrace());
			log.error("Exception: " + message + "\nStack Trace: " + s);
			response = new RequestRechargeWalletWithMeoWalletResponse();
		}

		return response;
    }

	/**
     * Consult MeoWallet recharge details.
     * @param sessionCookie The session cookie, to create a stateful session
     * @param customerID The provided Customer ID
     * @param meowalletRechargeID The MeoWallet Recharge Operation ID
     * @return MeowalletRechargeDetailResponse
     */
    public MeowalletRechargeDetailResponse consultMeowalletRechargeDetail(String sessionCookie, String customerID,
            String meowalletRechargeID) {

        // meowalletRechargeID is inserted into the path unencoded, after customerID.
        String servicePathWithParameters = String.format("/customers/%s/meowallet_recharges/%s", customerID, meowalletRechargeID);

        System.out.println("entrou no consultMeoWalletRechargeDetail com o serviceDetails: " + servicePathWithParameters);
        
        // Create the complete URL stringBuilder object
        StringBuilder urlToInvokeSB = new StringBuilder();
		urlToInvokeSB.append(serviceEndPoint);
		urlToInvokeSB.append(tenantUrl);
		urlToInvokeSB.append(servicePathWithParameters);

        MeowalletRechargeDetailResponse response;
        try {
			// Run Service
			ServiceHelper restServiceHelper = new ServiceHelper();
			HashMap<String, String> sessionDataForHeader = new HashMap<String, String>(1); // Service SessionCookie user session information is stored in HTTP headers
			sessionDataForHeader.put("cookie", sessionCookie);
			StandardResponse responseFromHttpGet = restServiceHelper.httpGet(urlToInvokeSB.toString(),
                    connectionTimeout, socketTimeout, ignoreInvalidSSLCertificates, sessionDataForHeader);

			// Get the service http response code
			String s = urlToInvokeSB + ": Service response code is ";
			String s1 = String.valueOf(responseFromHttpGet.getResult());
			log.info(s + s1);

			// Check if the service has returned a response
			if (responseFromHttpGet.hasResponseString()) {
				// Service response JSON object
				String jsonResponseString = responseFromHttpGet.getResponseString();
				// The body is read by MeowalletRechargeDetailResponseDeserializer.
				log.debug("JSON Response:\n" + jsonResponseString);

				// Parse response into Service Response Object
				response = gson.fromJson(jsonResponseString, MeowalletRechargeDetailResponse.class);

				// Apply http parameters to response object
				response.setParameters(responseFromHttpGet);
			} else {
				// No response. Set response object class with error information
				response = new MeowalletRechargeDetailResponse(responseFromHttpGet);
			}
		} catch (Exception e) {
			String message = e.getMessage();
			String s = Arrays.toString(e.getStackTrace());
			log.error("Exception: " + message + "\nStack Trace: " + s);
			response = new MeowalletRechargeDetailResponse();
		}

		return response;
    }

	/**
	 * This will start the Mobile association Request.
	 * 
	 * @param sessionCookie The session cookie, to create a stateful session
	 * @param customerID The provided Customer ID
	 * @param requestObject the Mobile Association Request object
	 * @return the service response object
	 */
	public AddMobilePhoneResponse addMobilePhone(String sessionCookie, String customerID,
			MobileAssociationRequest requestObject) {

        String servicePathWithParameters = String.format("/customers/%s/mobiles", customerID);
        
        // Create the complete URL stringBuilder object
        StringBuilder urlToInvokeSB = new StringBuilder();
		urlToInvokeSB.append(serviceEndPoint);
		urlToInvokeSB.append(tenantUrl);
		urlToInvokeSB.append(servicePathWithParameters);

		AddMobilePhoneResponse response;
		try {
			// Run Service
			ServiceHelper restServiceHelper = new ServiceHelper();
			HashMap<String, String> sessionDataForHeader = new HashMap<String, String>(1); // Service SessionCookie user session information is stored in HTTP headers
			sessionDataForHeader.put("cookie", sessionCookie);
            // The body comes from MobileAssociationRequest, for which MobilePhoneAddSerializer is
            // registered. The reply is parsed into AddMobilePhoneResponse.
            StandardResponse responseFromHttpPost = restServiceHelper.httpPost(gson, urlToInvokeSB.toString(),
					connectionTimeout, socketTimeout, ignoreInvalidSSLCertificates, requestObject,
					sessionDataForHeader);

			// Get the service http response code
			String s = urlToInvokeSB + ": Service response code is ";
			String s1 = String.valueOf(responseFromHttpPost.getResult());
			log.info(s + s1);

			// Check if the service has returned a response
			if (responseFromHttpPost.hasResponseString()) {
				// Service response JSON object
				String jsonResponseString = responseFromHttpPost.getResponseString();
				log.debug("JSON Response:\n" + jsonResponseString);

				// Parse response into Service Response Object
				response = gson.fromJson(jsonResponseString, AddMobilePhoneResponse.class);

				// Apply http parameters to response object
				response.setParameters(responseFromHttpPost);
			} else {
				// No response. Set response object class with error information
				response = new AddMobilePhoneResponse(responseFromHttpPost);
			}
		} catch (Exception e) {
			String message = e.getMessage();
			String s = Arrays.toString(e.getStackTrace());
			log.error("Exception: " + message + "\nStack Trace: " + s);
			response = new AddMobilePhoneResponse();
		}

		return response;
	}

	/**
	 * Remove Customer mobile phone.
	 * @param sessionCookie The session cookie, to create a stateful session
	 * @param customerID The provided Customer ID
	 * @param mobileID The Mobile ID
	 * @return the service response object
	 */
	public StandardResponse removeMobilePhone(String sessionCookie, String customerID, String mobileID) {

        String servicePathWithParameters = String.format("/customers/%s/mobiles/%s", customerID, mobileID);
        
        // Create the complete URL stringBuilder object
        StringBuilder urlToInvokeSB = new StringBuilder();
		urlToInvokeSB.append(serviceEndPoint);
		urlToInvokeSB.append(tenantUrl);
		urlToInvokeSB.append(servicePathWithParameters);

		StandardResponse response;
		try {
			// Run Service
			ServiceHelper restServiceHelper = new ServiceHelper();
			HashMap<String, String> sessionDataForHeader = new HashMap<String, String>(1); // Service SessionCookie user session information is stored in HTTP headers
			sessionDataForHeader.put("cookie", sessionCookie);
			// Deletion of one mobile entry returns the helper's StandardResponse as is.
			StandardResponse responseFromHttpDelete = restServiceHelper.httpDelete(urlToInvokeSB.toString(),
					connectionTimeout,
					socketTimeout, ignoreInvalidSSLCertificates, sessionDataForHeader);

			// Get the service http response code
			String s = urlToInvokeSB + ": Service response code is ";
			String s1 = String.valueOf(responseFromHttpDelete.getResult());
			log.info(s + s1);

			// Return operation response object
			response = responseFromHttpDelete;

		} catch (Exception e) {
			String message = e.getMessage();
			String s = Arrays.toString(e.getStackTrace());
			log.error("Exception: " + message + "\nStack Trace: " + s);
			response = new StandardResponse();
		}

		return response;
	}
	
	/**
	 * Sends Customer mobile phone confirmation code to client device.
	 * @param sessionCookie The session cookie, to create a stateful session
	 * @param customerID The provided Customer ID
	 * @param mobileID The Mobile ID
	 * @return the service response object
	 */
	public StandardResponse sendMobilePhoneConfirmationCode(String sessionCookie, String customerID, String mobileID) {

        String servicePathWithParameters = String.format("/customers/%s/mobiles/send_confirmation_code", customerID, mobileID);
        
        // Create the complete URL stringBuilder object
        StringBuilder urlToInvokeSB = new StringBuilder();
		urlToInvokeSB.append(serviceEndPoint);
		urlToInvokeSB.append(tenantUrl);
		urlToInvokeSB.append(servicePathWithParameters);

		StandardResponse response;
		try {
			// Run Service
			ServiceHelper restServiceHelper = new ServiceHelper();
			HashMap<String, String> sessionDataForHeader = new HashMap<String, String>(1); // Service SessionCookie user session information is stored in HTTP headers
			sessionDataForHeader.put("cookie", sessionCookie);
			// The body is a freshly constructed MobileSendVerificationCodeRequest. Whatever it
			// carries comes from its own constructor and from
			// MobilePhoneSendVerificationCodeRequestSerializer, not from this method's arguments.
			StandardResponse responseFromHttpDelete = restServiceHelper.httpPost(gson, urlToInvokeSB.toString(),
					connectionTimeout,
					socketTimeout, ignoreInvalidSSLCertificates, new MobileSendVerificationCodeRequest(), sessionDataForHeader);

			// Get the service http response code
			String s = urlToInvokeSB + ": Service response code is ";
			String s1 = String.valueOf(responseFromHttpDelete.getResult());
			log.info(s + s1);

			// Return operation response object
			response = responseFromHttpDelete;

		} catch (Exception e) {
			String message = e.getMessage();
			String s = Arrays.toString(e.getStackTrace());
			log.error("Exception: " + message + "\nStack Trace: " + s);
			response = new StandardResponse();
		}

		return response;
	}

	/**
	 * Activate Customer mobile phone with the received confirmation token.
	 * @param sessionCookie The session cookie, to create a stateful session
	 * @param customerID The provided Customer ID
	 * @param confirmationToken The confirmation token
	 * @return the service response object
	 */
	public StandardResponse activateMobilePhone(String sessionCookie, String customerID, String confirmationToken) {

	    // Define the URL Parameters
        String servicePathWithParameters = String.format("/customers/%s/mobiles/confirmation?confirmation_token=%s", customerID,
                confirmationToken);
        
        // Create the complete URL stringBuilder object
        StringBuilder urlToInvokeSB = new StringBuilder();
		// Activation is a GET with the token in the query string and the session cookie in the
		// header. The token is inserted unencoded.
		urlToInvokeSB.append(serviceEndPoint);
		urlToInvokeSB.append(tenantUrl);
		urlToInvokeSB.append(servicePathWithParameters);

		StandardResponse response;
		try {
			// Run Service
			ServiceHelper restServiceHelper = new ServiceHelper();
			HashMap<String, String> sessionDataForHeader = new HashMap<String, String>(1); // Service SessionCookie user session information is stored in HTTP headers
			sessionDataForHeader.put("cookie", sessionCookie);
			StandardResponse responseFromHttpPost = restServiceHelper.httpGet(urlToInvokeSB.toString(), connectionTimeout, socketTimeout, ignoreInvalidSSLCertificates, sessionDataForHeader);

			// Get the service http response code
			String s = urlToInvokeSB + "Service response code is ";
            String s1 = String.valueOf(responseFromHttpPost.getResult());
            log.info(s + s1);

			// Return operation response object
			response = responseFromHttpPost;

		} catch (Exception e) {
			String message = e.getMessage();
			String s = Arrays.toString(e.getStackTrace());
			log.error("Exception: " + message + "\nStack Trace: " + s);
			response = new StandardResponse();
		}

		return response;
	}

	/**
	 * Consult Customer Mobile Phones.
	 * @param sessionCookie The current user service session cookie
	 * @param customerID The current customer ID
	 * @return ClientPhonesResponse
	 */
	public ClientPhonesResponse consultMobilePhones(String sessionCookie, String customerID) {

        String servicePathWithParameters = String.format("/customers/%s/mobiles", customerID);
        
        // Create the complete URL stringBuilder object
        StringBuilder urlToInvokeSB = new StringBuilder();
		urlToInvokeSB.append(serviceEndPoint);
		urlToInvokeSB.append(tenantUrl);
		urlToInvokeSB.append(servicePathWithParameters);

		ClientPhonesResponse response;
		try {
			// Run Service
			ServiceHelper restServiceHelper = new ServiceHelper();
			HashMap<String, String> sessionDataForHeader = new HashMap<String, String>(1); // Service SessionCookie
																							// user session information
																							// is stored in HTTP
																							// headers
			sessionDataForHeader.put("cookie", sessionCookie);
            StandardResponse responseFromHttpGet = restServiceHelper.httpGet(urlToInvokeSB.toString(), connectionTimeout, socketTimeout, ignoreInvalidSSLCertificates, sessionDataForHeader);

			// Get the service http response code
			String s = String.valueOf(responseFromHttpGet.getResult());
			log.info("Service response code is " + s);

			// Check if the service has returned a response
			if (responseFromHttpGet.hasResponseString()) {
				// Service response JSON object
				String jsonResponseString = responseFromHttpGet.getResponseString();
				// The body is read by MobilePhonesInfoDeserializer, which is registered under
				// ClientPhonesResponse.
				log.debug("JSON Response:\n" + jsonResponseString);

				// Parse response into Service Response Object
				response = gson.fromJson(jsonResponseString, ClientPhonesResponse.class);

				// Apply http parameters to response object
				response.setParameters(responseFromHttpGet);
			} else {
				// No response. Set response object class with error information
				response = new ClientPhonesResponse(responseFromHttpGet);
			}
		} catch (Exception e) {
			String message = e.getMessage();
			String s = Arrays.toString(e.getStackTrace());
			log.error("Exception: " + message + "\nStack Trace: " + s);
			response = new ClientPhonesResponse();
		}

		return response;
	}

	/**
	 * Top up wallet.
	 * @param sessionCookie The current user service session cookie
	 * @param customerID The current Customer ID
	 * @param requestObject The WalletTopUpRequest service request object
	 * @return the service response object
	 */
	public WalletTopUpResponse topUpWalletLegacy(String sessionCookie, String customerID, WalletTopUpRequest requestObject) {

        String servicePathWithParameters = String.format("/customers/%s/wallet", customerID);
        
        // Create the complete URL stringBuilder object
        StringBuilder urlToInvokeSB = new StringBuilder();
		urlToInvokeSB.append(serviceEndPoint);
		urlToInvokeSB.append(tenantUrl);
		urlToInvokeSB.append(servicePathWithParameters);

		WalletTopUpResponse response;
		try {
			// Run Service
			ServiceHelper restServiceHelper = new ServiceHelper();
			HashMap<String, String> sessionDataForHeader = new HashMap<String, String>(1); // Service SessionCookie
																							// user session information
																							// is stored in HTTP
																							// headers
			sessionDataForHeader.put("cookie", sessionCookie);
            // This call sends only the session cookie and no X-Signature header. It passes false
            // for the extra httpPost flag, and its target is /wallet rather than /wallet/recharge.
            StandardResponse responseFromHttpPost = restServiceHelper.httpPost(gson, urlToInvokeSB.toString(),
					connectionTimeout,socketTimeout, ignoreInvalidSSLCertificates, false, requestObject, sessionDataForHeader);

			// Get the service http response code
			String s = String.valueOf(responseFromHttpPost.getResult());
			log.info("Service response code is " + s);

			// Check if the service has returned a response
			if (responseFromHttpPost.hasResponseString()) {
				// Service response JSON object
				String jsonResponseString = responseFromHttpPost.getResponseString();
				log.debug("JSON Response:\n" + jsonResponseString);

				// Parse response into Service Response Object
				response = gson.fromJson(jsonResponseString, WalletTopUpResponse.class);

				// Apply http parameters to response object
				response.setParameters(responseFromHttpPost);
			} else {
				// No response. Set response object class with error information
				response = new WalletTopUpResponse(responseFromHttpPost);
			}
		} catch (Exception e) {
			String message = e.getMessage();
			String s = Arrays.toString(e.getStackTrace());
			log.error("Exception: " + message + "\nStack Trace: " + s);
			response = new WalletTopUpResponse();
		}

		return response;
	}

	/**
	 * Top up wallet, signing the request with an X-Signature header.
	 * @param sessionCookie The current user service session cookie
	 * @param customerID The current Customer ID
	 * @param transactionValue The transaction value used in the signature
	 * @param transactionPassword The transaction password used in the signature
	 * @param requestObject The WalletTopUpRequest service request object
	 * @return the service response object
	 */
	public WalletTopUpResponse topUpWalletSecure(String sessionCookie, String customerID, String transactionValue, String transactionPassword, WalletTopUpRequest requestObject) {

        // In the signed top-up, the signature comes from the two plain string arguments. The body
        // comes from requestObject, so the value being signed and the value in the body are
        // supplied separately by the caller.
        String servicePathWithParameters = String.format("/customers/%s/wallet/recharge", customerID);
        
        // Create the complete URL stringBuilder object
        StringBuilder urlToInvokeSB = new StringBuilder();
		urlToInvokeSB.append(serviceEndPoint);
		urlToInvokeSB.append(tenantUrl);
		urlToInvokeSB.append(servicePathWithParameters);

		WalletTopUpResponse response;
		try {
			// Run Service
			ServiceHelper restServiceHelper = new ServiceHelper();
			HashMap<String, String> sessionDataForHeader = new HashMap<String, String>(2); // Service SessionCookie
																							// user session information
																							// is stored in HTTP
																							// headers
			// Create a X-Signature transaction hash header
			StringBuilder signatureSB = new StringBuilder();
			signatureSB.append(transactionValue);
			signatureSB.append(transactionPassword);
			// The X-Signature value is the hash of transactionValue followed directly by
			// transactionPassword, with no separator between them, so the server must join the two
			// the same way. For a value "12.50" and a password "abcd", the hashed input is
			// "12.50abcd". A null part is appended as the text "null". Nothing from requestObject
			// enters the signature.
			String signatureSHA = Cipher.getSHA512PasswordHash(signatureSB.toString());				
			// The signature and the session cookie travel in the same header map, which is sized
			// for exactly these two entries.
			sessionDataForHeader.put("X-Signature", signatureSHA);
			
			// Set session cookie on header
			sessionDataForHeader.put("cookie", sessionCookie);
			
            // This posts to /wallet/recharge and passes true for the extra httpPost flag, where
            // topUpWalletLegacy posts to /wallet and passes false. Both send a WalletTopUpRequest
            // body and parse a WalletTopUpResponse.
            StandardResponse responseFromHttpPost = restServiceHelper.httpPost(gson, urlToInvokeSB.toString(),
					connectionTimeout, socketTimeout, ignoreInvalidSSLCertificates, true, requestObject, sessionDataForHeader);

			// Get the service http response code
			String s = String.valueOf(responseFromHttpPost.getResult());
			log.info("Service response code is " + s);

			// Check if the service has returned a response
			if (responseFromHttpPost.hasResponseString()) {
				// Service response JSON object
				String jsonResponseString = responseFromHttpPost.getResponseString();
				log.debug("JSON Response:\n" + jsonResponseString);

				// Parse response into Service Response Object
				response = gson.fromJson(jsonResponseString, WalletTopUpResponse.class);

				// Apply http parameters to response object
				response.setParameters(responseFromHttpPost);
			} else {
				// No response. Set response object class with error information
				response = new WalletTopUpResponse(responseFromHttpPost);
			}
		} catch (Exception e) {
			String message = e.getMessage();
			String s = Arrays.toString(e.getStackTrace());
			log.error("Exception: " + message + "\nStack Trace: " + s);
			response = new WalletTopUpResponse();
		}

		return response;
	}

    // ########################################################################
	// Getters
	// ########################################################################
	/**
	 * Gets the GSON instance.
	 * @return the gson instance
	 */
	public Gson getGson() {
		// This returns the instance itself, with every adapter registered in setGSON, so other
		// code can read and write these types exactly as this class does.
		return gson;
	}

}

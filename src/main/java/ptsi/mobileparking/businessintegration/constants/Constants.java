package ptsi.mobileparking.businessintegration.constants;

/**
 * The Constants class contains all the different constants that are used either in the service
 *  requests and/or notifications, in the interaction between the business components and in the 
 *  flow of the business logic.
 */
public abstract class Constants {
	
	/**
	 * IS ALIVE URL: "/multitenant_proxy/tenants/is_alive"
	 */
	public static final String ISALIVE_URL = "/multitenant_proxy/tenants/is_alive";
	
	/**
	 * SIGN IN URL: "/customers/sign_in"
	 */
	public static final String SIGN_IN_URL = "/customers/sign_in";
	/**
	 * Sign-in path for inspection users. It has the same shape as SIGN_IN_URL but lives under
	 * /users instead of /customers.
	 */
	public static final String SIGN_IN_INSPECTION_URL = "/users/sign_in";
	
	/**
	 * SIGN OUT URL: "/customers/sign_out"
	 */
	public static final String SIGN_OUT_URL = "/customers/sign_out";
	/**
	 * Sign-out counterpart of SIGN_IN_INSPECTION_URL under /users. Keep the two in the same path
	 * family as SIGN_OUT_URL and SIGN_IN_URL are.
	 */
	public static final String SIGN_OUT_INSPECTION_URL = "/users/sign_out";
	
	/**
	 * ACCOUNT REGISTRATION URL: "/customers"
	 */
	public static final String REGISTRATION_URL = "/customers";
	
	/**
	 * ACCOUNT CONFIRMATION URL: "/customers/confirmation?confirmation_token=%s"
	 */
	public static final String ACCOUNT_CONFIRMATION_URL = "/customers/confirmation?confirmation_token=%s";
	
	/**
	 * MEO WALLET CONFIRMATION URL: "/customers/meowallet_confirmation?checkoutid=%s"
	 */
	public static final String MEOWALLET_CONFIRMATION_URL = "/customers/meowallet_confirmation?checkoutid=%s";
	
	/**
	 * EMAIL CONFIRMATION URL: "/customers/email_confirmation?confirmation_token=%s"
	 */
	public static final String EMAIL_CONFIRMATION_URL = "/customers/email_confirmation?confirmation_token=%s";
	
	/**
	 * PASSWORD RECOVERY URL: "/customers/password"
	 */
	public static final String PASSWORD_RECOVERY_URL = "/customers/password";
	
	/**
	 * CAPTCHA SERVICE URL: "http://services.sapo.pt/Captcha"
	 */
	public static final String CAPTCHA_SERVICE_URL = "http://services.sapo.pt/Captcha";
	
	/**
	 * CAPTCHA SERVICE URL SECURE: "https://services.sapo.pt/Captcha"
	 */
	public static final String CAPTCHA_SERVICE_URL_SECURE = "https://services.sapo.pt/Captcha";
	
	/**
	 * CAPTCHA SERVICE GET CODE URL: "/Get"
	 */
	public static final String CAPTCHA_SERVICE_GET_CODE_URL = "/Get";
	
	/**
	 * CAPTCHA SERVICE GET IMAGE URL: "/Show?id=%s"
	 */
	public static final String CAPTCHA_SERVICE_GET_IMAGE_URL = "/Show?id=%s";
	
	/**
	 * TENANT ENTITY URL: "/multitenant_proxy/tenants/%s"
	 */
	public static final String TENANT_ENTITY_URL = "/multitenant_proxy/tenants/%s";
	
	/**
	 * TENANT ENTITIES URL: "/multitenant_proxy/tenants"
	 */
	public static final String TENANT_ENTITIES_URL = "/multitenant_proxy/tenants";
	
	/**
	 * TENANT ENTITY GET LAST UPDATED PARKING INFO URL: "/multitenant_proxy/tenants/%s/get_last_updated_parking_info"
	 */
	public static final String TENANT_ENTITY_GET_LAST_UPDATED_PARKING_INFO_URL = "/multitenant_proxy/tenants/%s/get_last_updated_parking_info";
	
	/**
	 * CLIENT INFO URL: "/customers/%s"
	 */
	public static final String CLIENT_INFO_URL = "/customers/%s";
	
	/**
	 * CLIENT PARKINGS: "/customers/%s/parkings?start_date=%s&end_date=%s"
	 */
	public static final String CLIENT_PARKINGS = "/customers/%s/parkings?start_date=%s&end_date=%s";
	
	/**
	 * CLIENT TRANSACTIONS FOR PARKING URL: "/customers/%s/parkings/%s/transactions"
	 */
	public static final String CLIENT_TRANSACTIONS_FOR_PARKING_URL = "/customers/%s/parkings/%s/transactions";
	
	/**
	 * CLIENT NOTIFICATIONS URL: "/customers/%s/customer_notification_specs"
	 */
	public static final String CLIENT_NOTIFICATIONS_URL = "/customers/%s/customer_notification_specs";
	
	/**
	 * CLIENT NOTIFICATION DELETE URL: "/customers/%s/customer_notification_specs/%s"
	 */
	public static final String CLIENT_NOTIFICATION_DELETE_URL = "/customers/%s/customer_notification_specs/%s";
	
	/**
	 * CLIENT VEHICLES URL: "/customers/%s/vehicles"
	 */
	public static final String CLIENT_VEHICLES_URL = "/customers/%s/vehicles";
	
	/**
	 * CLIENT VEHICLE DETAIL URL: "/customers/%s/vehicle/%s"
	 */
	public static final String CLIENT_VEHICLE_DETAIL_URL = "/customers/%s/vehicle/%s";
	
	/**
	 * CLIENT VEHICLES DETAIL URL: "/customers/%s/vehicles/%s"
	 */
	public static final String CLIENT_VEHICLES_DETAIL_URL = "/customers/%s/vehicles/%s";
	
	/**
	 * CLIENT PARKING PAYMENT URL: "/customers/%s/publicparkpayment"
	 */
	public static final String CLIENT_PARKING_PAYMENT_URL = "/customers/%s/publicparkpayment";
	
	/**
	 * CLIENT UPDATE BILLING URL: "/customers/%s/parkings/update_parkings_invoice_info"
	 */
	public static final String CLIENT_UPDATE_BILLING_URL = "/customers/%s/parkings/update_parkings_invoice_info";
	
	/**
	 * CLIENT WALLETS URL: "/customers/%s/wallet"
	 */
	public static final String CLIENT_WALLETS_URL = "/customers/%s/wallet";
	
	/**
	 * CLIENT WALLET RECHARGE URL: "/customers/%s/wallet/recharge"
	 */
	public static final String CLIENT_WALLET_RECHARGE_URL = "/customers/%s/wallet/recharge";
	
	/**
	 * CLIENT REQUEST ATM PAYMENT REFERENCE URL: "/customers/{client-id}/meowallet_atm_references"
	 */
	public static final String CLIENT_REQUEST_ATM_PAYMENT_REFERENCE_URL = "/customers/%s/meowallet_atm_references";
	
	/**
	 * CLIENT REQUEST RECHARGE WALLET WITH MEOWALLET URL: "/customers/{client-id}/meowallet_recharges"
	 */
	public static final String CLIENT_REQUEST_RECHARGE_WALLET_WITH_MEOWALLET_URL = "/customers/%s/meowallet_recharges";
	/**
	 * Takes two placeholders, filled by String.format in order: customer id first, then recharge
	 * id. For example, 12 and 34 give "/customers/12/meowallet_recharges/34". Swapped arguments
	 * still give a well-formed path, but for the wrong record.
	 */
	public static final String CLIENT_REQUEST_RECHARGE_WALLET_WITH_MEOWALLET_SINGLE_URL = "/customers/%s/meowallet_recharges/%s";
	
	/**
	 * CLIENT SUBSCRIPTIONS CREATE URL: "/customers/%s/subscriptions"
	 */
	public static final String CLIENT_SUBSCRIPTIONS_CREATE_URL = "/customers/%s/subscriptions";
	
	/**
	 * CLIENT SUBSCRIPTIONS LIST URL: "/customers/%s/subscriptions"
	 */
	public static final String CLIENT_SUBSCRIPTIONS_LIST_URL = "/customers/%s/subscriptions";
	
	/**
	 * CLIENT SUBSCRIPTION GET URL: "/customers/%s/subscriptions/%s"
	 */
	public static final String CLIENT_SUBSCRIPTION_GET_URL = "/customers/%s/subscriptions/%s";
	
	/**
	 * CLIENT SUBSCRIPTION URL: "/customers/%s/subscriptions/%s"
	 */
	public static final String CLIENT_SUBSCRIPTION_URL = "/customers/%s/subscriptions/%s";
	
	/**
	 * PUBLIC PARKING PAYMENT URL: "/publicparkpayment"
	 */
	public static final String PUBLIC_PARKING_PAYMENT_URL = "/publicparkpayment";
	
	/**
	 * PRIVATE PARKING PAYMENT URL: "/parkpayment"
	 */
	public static final String PRIVATE_PARKING_PAYMENT_URL = "/parkpayment";
	
	/**
	 * PARKING SEARCH ACTIVE URL: "/parkings/list_active?page=%s&per_page=%s"
	 */
	public static final String PARKING_SEARCH_ACTIVE_URL = "/parkings/list_active?page=%s&per_page=%s";
	
	/**
	 * PARKING COST ESTIMATION URL: "/parkings/cost_estimate"
	 */
	public static final String PARKING_COST_ESTIMATION_URL = "/parkings/cost_estimate";
	
	/**
	 * PARKING DETAIL (NO CUSTOMER) URL: "/parkings/%s"
	 */
	public static final String PARKING_DETAIL_NO_CUSTOMER_URL = "/parkings/%s";
	
	/**
	 * PARKING REQUEST URL: "/public_parking_requests/%s"
	 */
	public static final String PARKING_REQUEST_URL = "/public_parking_requests/%s";
	
	/**
	 * PARKING ZONES URL: "/zones"
	 */
	public static final String PARKING_ZONES_URL = "/zones";
	
	/**
	 * PARKING ZONE URL: "/zones/%s"
	 */
	public static final String PARKING_ZONE_URL = "/zones/%s";
	
	/**
	 * ZONE RATEPLANS URL: "/zones/%s/rateplans"
	 */
	public static final String ZONE_RATEPLANS_URL = "/zones/%s/rateplans";
	
	/**
	 * PARKING METER RATEPLANS: "/parking_meters/%s/rateplans"
	 */
	public static final String PARKING_METER_RATEPLANS_URL = "/parking_meters/%s/rateplans";
	
	/**
	 * PARKING METERS INFO URL: "/parking_meters"
	 */
	public static final String PARKING_METERS_INFO_URL = "/parking_meters";
	
	/**
	 * CLIENT MOBILES URL: "/customers/%s/mobiles"
	 */
	public static final String CLIENT_MOBILES_URL = "/customers/%s/mobiles";
	
	/**
	 * CLIENT MOBILE URL: "/customers/%s/mobiles/%s"
	 */
	public static final String CLIENT_MOBILE_URL = "/customers/%s/mobiles/%s";
	
	/**
	 * CLIENT MOBILE SEND CONFIRMATION CODE URL: "/customers/%s/mobiles/send_confirmation_code"
	 */
	public static final String CLIENT_MOBILE_SEND_CONFIRMATION_CODE_URL = "/customers/%s/mobiles/send_confirmation_code";
	
	/**
	 * CLIENT MOBILE ACTIVATION URL: "/customers/%s/mobiles/confirmation?confirmation_token=%s"
	 */
	public static final String CLIENT_MOBILE_ACTIVATION_URL = "/customers/%s/mobiles/confirmation?confirmation_token=%s";
	
	/**
	 * Request session cookie parameter
	 */
	public static final String REQUEST_SESSION_COOKIE_PARAMETER_NAME = "cookie";
	
	/**
	 * Response session cookie parameter
	 */
	public static final String RESPONSE_SESSION_COOKIE_PARAMETER_NAME = "Set-Cookie";
	
	/**
	 * Response location parameter
	 */
	public static final String RESPONSE_LOCATION_PARAMETER_NAME = "Location";
	
	/**
	 * Signature parameter
	 */
	public static final String SIGNATURE_PARAMETER_NAME = "X-Signature";
	
	/**
	 * Base addresses here have no trailing slash, while every path above starts with "/". Joining
	 * a base and a path by plain concatenation therefore yields exactly one separator. Keep both
	 * conventions if either changes. With the http scheme and no port, the default port 80
	 * applies.
	 */
	public static final String DEFAULT_INTERNAL_PRD_ENDPOINT = "http://10.92.135.164";
	
	/**
	 * Same form as the other internal endpoints: http scheme, no port, no trailing slash.
	 */
	public static final String DEFAULT_INTERNAL_QA_ENDPOINT = "http://10.92.135.180";
	
	/**
	 * Same form as the other internal endpoints: http scheme, no port, no trailing slash.
	 */
	public static final String DEFAULT_INTERNAL_DEV_ENDPOINT = "http://10.112.27.71";
	
	/**
	 * On an Android device or emulator, "localhost" refers to the device itself, not the
	 * development machine. This endpoint only reaches a server listening on port 3000 on the
	 * device.
	 */
	public static final String DEFAULT_LOCALHOST_ENDPOINT = "http://localhost:3000";
	
	/**
	 * The default endpoint address for the external production environment
	 */
	public static final String DEFAULT_EXTERNAL_PRD_ENDPOINT = "https://api.parking-service.example";
	
	/**
	 * The default endpoint address for the external quality assurance environment
	 */
	public static final String DEFAULT_EXTERNAL_QA_ENDPOINT = "http://api.qa.parking-service.example";
	
	/**
	 * The default endpoint address for the external development environment
	 */
	public static final String DEFAULT_EXTERNAL_DEV_ENDPOINT = "http://dev.parking-service.example:50002";
	
	/**
	 * The default connection timeout
	 */
	public static final int DEFAULT_CONNECTION_TIMEOUT = 4000;
	
	/**
	 * The default socket timeout
	 */
	public static final int DEFAULT_SOCKET_TIMEOUT = 8000;
	
	/**
	 * Indicates whether invalid SSL certificates should be ignored. Should be set as
	 * <b>false</b> on production environments
	 */
	public static final boolean DEFAULT_IGNORE_INVALID_SSL_CERTIFICATES = false;
	
	/**
	 * Indicates if proxy should be used in the communications
	 */
	public static final Boolean USE_PROXY = false;
	
	/**
	 * The proxy socket address
	 */
	public static final String PROXY_SOCKET_ADDRESS = "10.161.93.145";
	
	/**
	 * The proxy socket port
	 */
	public static final Integer PROXY_SOCKET_PORT = new Integer(8080);
	
	/**
	 * The proxy authentication username
	 */
	public static final String PROXY_AUTHENTICATION_USERNAME = "FILL IN IF NECESSARY";
	
	/**
	 * The proxy authentication password
	 */
	public static final String PROXY_AUTHENTICATION_PASSWORD = "FILL IN IF NECESSARY";
	
	/**
	 * The default service date format
	 */
	public static final String SERVICE_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";
	
	/**
	 * The default transaction request output date format
	 */
	public static final String TRANSACTIONS_REQUEST_OUTPUT_DATE_FORMAT = "yyyy'-'MM'-'dd";
}

package ptsi.mobileparking.businessintegration.services;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.SocketAddress;
import java.net.URL;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.zip.GZIPInputStream;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.StringEntity;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import ptsi.mobileparking.businessintegration.enumerations.PaymentType;
import ptsi.mobileparking.businessintegration.enumerations.WebServiceResult;
import ptsi.mobileparking.businessintegration.models.paymentchannel.MBPhonePaymentChannel;
import ptsi.mobileparking.businessintegration.models.registration.GenericOption;
import ptsi.mobileparking.businessintegration.models.registration.GenericOptions;
import ptsi.mobileparking.businessintegration.services.request.PublicParkingRequest;
import ptsi.mobileparking.businessintegration.services.request.RegistrationRequest;
import ptsi.mobileparking.businessintegration.services.response.base.StandardResponse;
import ptsi.mobileparking.businessintegration.services.ssl.HttpClientWraper;
import ptsi.mobileparking.businessintegration.services.utils.DateUtils;

/**
 * 
 * @description
 *              generic helper method to perform web service calls
 * 
 */
public class ServiceHelper {

	public static final String HTTPS_STRING = "https://";
	public static final String X_SERVER_DATE_STRING = "X-Server-Date";
	public static final String X_ERROR_STRING = "X-Error";
	public static final String JSON_MIME_TYPE = "application/json";
	public static final String ENCODING_TO_USE = "UTF-8";

	private static Logger log = LoggerFactory.getLogger(ServiceHelper.class);


	/**
	 * Hide the MBPhone Code from the JSON that goes to the log
	 * 
	 * @return the JSON with the MBPhone Code masked
	 */
	private String logJSONWithoutMBPhoneCode(Object bodyData, String jsonObjectAsString) {
		// hide the Code from the payload
		if (bodyData.getClass().equals(PublicParkingRequest.class)) {
			try {
				PublicParkingRequest publicParkingRequest = (PublicParkingRequest) bodyData;

				if (publicParkingRequest.getPublic_park_payment().getPayment_channel() != null) {
					// look for a mobileparking phone payment channel
					// to hide the code inserted
					Boolean isMBPhonePayment = publicParkingRequest.getPublic_park_payment().getPayment_channel().getPaymentType().equals(PaymentType.MBPHONE);

					if (isMBPhonePayment) {
						MBPhonePaymentChannel mbPhonePaymentChannel = (MBPhonePaymentChannel) publicParkingRequest.getPublic_park_payment().getPayment_channel();
						String mbPhoneCode = mbPhonePaymentChannel.getCode().trim().toLowerCase();
						String hiddenCode = "\"" + "code" + "\":\"" + "****" + "\"";
						jsonObjectAsString = jsonObjectAsString.replace("\"" + "code" + "\":\"" + mbPhoneCode + "\"", hiddenCode);
					}
				}
			} catch (Exception e) {
				// log the exception
				log.error(e.getMessage(), e);
			}
		}
		return jsonObjectAsString;
	}

	/**
	 * Http Post Request. Performs a Post method call against a web service
	 * 
	 * @param gson
	 * @param webServiceUrl
	 * @param connectionTimeout
	 * @param socketTimeout
	 * @param ignoreInvalidSSLCertificates
	 * @param bodyData
	 * @param headerData
	 * @return
	 */
	public StandardResponse httpPost(final Gson gson, final String webServiceUrl, final int connectionTimeout,
			final int socketTimeout, final boolean ignoreInvalidSSLCertificates, final Object bodyData,
			final Map<String, String> headerData) {
		//gerar json
		
		
		
		if(bodyData instanceof RegistrationRequest){
			RegistrationRequest registrationRequest = (RegistrationRequest)bodyData;

			GenericOptions genericOptions = registrationRequest.getGeneric_options();
			
			List<GenericOption> genericOptionsList  = genericOptions.getGenericOption();
			
			for(int i=0;i<genericOptionsList.size();i++){
				
			}
			
			
		}
		
		System.out.println("vai converter o objecto em json");
		final String jsonObjectAsString = gson.toJson(bodyData);
		System.out.println("converteu o json com sucesso");

		final String maskedJson = logJSONWithoutMBPhoneCode(bodyData, jsonObjectAsString);

		log.info("JSON Request: " + maskedJson);

		final StandardResponse response = webPostInvoke(webServiceUrl,
													    jsonObjectAsString, 
													    headerData, 
													    JSON_MIME_TYPE, 
													    JSON_MIME_TYPE, 
													    connectionTimeout, 
													    socketTimeout, 
													    Boolean.FALSE, 
													    new String(), 
													    new Integer(0), 
													    new String(), 
													    new String(), 
													    ignoreInvalidSSLCertificates);
		return response;
	}

	/**
	 * Http Post Request. Performs a Post method call against a web service
	 * 
	 * @param gson
	 * @param webServiceUrl
	 * @param connectionTimeout
	 * @param socketTimeout
	 * @param ignoreInvalidSSLCertificates
	 * @param useCustomKeystore
	 * @param bodyData
	 * @param headerData
	 * @return
	 */
	public StandardResponse httpPost(final Gson gson, final String webServiceUrl, final int connectionTimeout,
			final int socketTimeout, final boolean ignoreInvalidSSLCertificates, final boolean useCustomKeystore, final Object bodyData,
			final Map<String, String> headerData) {
		//gerar json
		final String jsonObjectAsString = gson.toJson(bodyData);

		logJSONWithoutMBPhoneCode(bodyData, jsonObjectAsString);

		final StandardResponse response = webPostInvoke(webServiceUrl,
													    jsonObjectAsString, 
													    headerData, 
													    JSON_MIME_TYPE, 
													    JSON_MIME_TYPE, 
													    connectionTimeout, 
													    socketTimeout, 
													    Boolean.FALSE, 
													    new String(), 
													    new Integer(0), 
													    new String(), 
													    new String(), 
													    ignoreInvalidSSLCertificates);
		return response;
	}

	/**
	 * Http Put Request. Performs a Put method call against a web service
	 * 
	 * @param gson
	 * @param webServiceUrl
	 * @param connectionTimeout
	 * @param socketTimeout
	 * @param ignoreInvalidSSLCertificates
	 * @param bodyData
	 * @param headerData
	 * @return
	 */
	public StandardResponse httpPut(final Gson gson, final String webServiceUrl, final int connectionTimeout,
			final int socketTimeout, final boolean ignoreInvalidSSLCertificates, final Object bodyData,
			final Map<String, String> headerData) {
		//gerar json
		final String jsonObjectAsString = gson.toJson(bodyData);

		final StandardResponse response = webPutInvoke(webServiceUrl,
													   jsonObjectAsString, 
													   headerData, 
													   JSON_MIME_TYPE, 
													   JSON_MIME_TYPE, 
													   connectionTimeout, 
													   socketTimeout, 
													   Boolean.FALSE, 
													   new String(), 
													   new Integer(0), 
													   new String(), 
													   new String(), 
													   ignoreInvalidSSLCertificates);
		return response;
	}

	/**
	 * Method responsible to do the Get http Request, asking for a gzip encoded response
	 * 
	 * @param webServiceUrl
	 * @param connectionTimeout
	 * @param socketTimeout
	 * @param ignoreInvalidSSLCertificates
	 * @param headerData
	 * @return
	 */
	public StandardResponse httpGet(final String webServiceUrl, final int connectionTimeout, final int socketTimeout,
			final boolean ignoreInvalidSSLCertificates, final Map<String, String> headerData) {
		
		headerData.put("Accept-Encoding", "gzip");
		// Call the webservice
		final StandardResponse response = webGetInvoke(webServiceUrl, 
													   headerData, 
													   JSON_MIME_TYPE, 
													   JSON_MIME_TYPE, 
													   connectionTimeout, 
													   socketTimeout, 
													   Boolean.FALSE, 
													   new String(), 
													   new Integer(0), 
													   new String(), 
													   new String(), 
													   ignoreInvalidSSLCertificates);
		return response;
	}
	
	/**
	 * Method responsible to do the Get http Request through a proxy
	 * 
	 * @param webServiceUrl
	 * @param connectionTimeout
	 * @param socketTimeout
	 * @param ignoreInvalidSSLCertificates
	 * @param proxyAddress
	 * @param proxyPort
	 * @param proxyCredentialUsername
	 * @param proxyCredentialPassword
	 * @param headerData
	 * @return
	 */
	public StandardResponse httpGetWithProxy(final String webServiceUrl, 
											 final int connectionTimeout, 
											 final int socketTimeout,
											 final boolean ignoreInvalidSSLCertificates, 
											 final String proxyAddress, 
											 final Integer proxyPort, 
											 final String proxyCredentialUsername,
											 final String proxyCredentialPassword,
											 final Map<String, String> headerData) {
		// Call the webservice
		final StandardResponse response = webGetInvoke(webServiceUrl, 
													   headerData, 
													   JSON_MIME_TYPE, 
													   JSON_MIME_TYPE, 
													   connectionTimeout, 
													   socketTimeout, 
													   Boolean.TRUE, 
													   proxyAddress, 
													   proxyPort, 
													   proxyCredentialUsername,
													   proxyCredentialPassword, 
													   ignoreInvalidSSLCertificates);
		return response;
	}

	/**
	 * Http Delete Request. Performs a Delete method call against a web service
	 * 
	 * @param webServiceUrl
	 * @param connectionTimeout
	 * @param socketTimeout
	 * @param ignoreInvalidSSLCertificates
	 * @param headerData
	 * @return
	 */
	public StandardResponse httpDelete(final String webServiceUrl, 
									   final int connectionTimeout, 
									   final int socketTimeout, 
									   final boolean ignoreInvalidSSLCertificates, 
									   final Map<String, String> headerData) {
		final StandardResponse response = webDeleteInvoke(webServiceUrl, 
														  headerData, 
														  JSON_MIME_TYPE, 
														  JSON_MIME_TYPE, 
														  connectionTimeout, 
														  socketTimeout, 
														  Boolean.FALSE, 
														  new String(), 
														  new Integer(0), 
														  new String(), 
														  new String(), 
														  ignoreInvalidSSLCertificates);

		return response;
	}

	public StandardResponse webPostInvoke(final String url, final String bodyData, final Map<String, String> headerData, final String acceptType,
			final String contentType, final int connectionTimeout, final int soTimeout, final Boolean useProxy, final String proxyAddress,
			final Integer proxyPort, final String proxyCredentialUsername, final String proxyCredentialPassword,
			final Boolean ignoreInvalidSSLCertificates) {

		// Default result is a generic error
		WebServiceResult statusResult = WebServiceResult.GENERIC_ERROR;

		// Server date
		Calendar serverDate = null;

		// Web Service Result Headers
		String location = new String();
		String sessionCookie = new String();

		String bodyContentResult = new String();

		HttpParams myParams = new BasicHttpParams();
		HttpContext localContext = new BasicHttpContext();

		HttpConnectionParams.setConnectionTimeout(myParams, connectionTimeout);
		HttpConnectionParams.setSoTimeout(myParams, soTimeout);

		// Create default http client
		org.apache.http.impl.client.DefaultHttpClient httpClient = new org.apache.http.impl.client.DefaultHttpClient(myParams);

		// Check if we want to ignore all SSL certificates
		if ((url.startsWith(HTTPS_STRING)) && (ignoreInvalidSSLCertificates)) {
			log.warn("Ignoring all invalid certificates!");

			try {
				// Wrap the client to ignore any certificates
				httpClient = HttpClientWraper.wrapClient(httpClient);
			}
			catch (Exception e) {
				final StringBuilder errorMessageSB = new StringBuilder();

				errorMessageSB.append("Error ignoring invalid certificates: ");
				errorMessageSB.append(e.getMessage());
				errorMessageSB.append("\n");
				errorMessageSB.append("Stack Trace: ");
				if (e.getStackTrace() != null) {
					for (final StackTraceElement stackTraceElement : e.getStackTrace()) {
						errorMessageSB.append(stackTraceElement.toString());
						errorMessageSB.append("\n");
					}
				}
				log.error(errorMessageSB.toString());
			}
		}

		// Set the cookie policy to be RFC 2109
		httpClient.getParams().setParameter("http.protocol.cookie-policy", org.apache.http.client.params.CookiePolicy.RFC_2109);

		if (useProxy) {
			final HttpHost proxy = new HttpHost(proxyAddress, proxyPort);

			// Configure proxy authentication
			httpClient.getCredentialsProvider().setCredentials(new AuthScope(proxyAddress, proxyPort),
					new UsernamePasswordCredentials(proxyCredentialUsername, proxyCredentialPassword));

			// Configure proxy
			httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		}

		// Create post method
		final HttpPost httpPost = new HttpPost(url);

		// Create a representation object for the Message part
		StringEntity tmp = null;

		if (acceptType != null) {
			httpPost.setHeader("Accept", acceptType);
		}

		if (contentType != null) {
			httpPost.setHeader("Content-Type", contentType);
		}

		final Iterator<Entry<String, String>> headerSet = headerData.entrySet().iterator();
		while (headerSet.hasNext()) {
			final Entry<String, String> entry = headerSet.next();

			// Add the header value
			httpPost.setHeader(entry.getKey(), entry.getValue());
		}

		try {
			tmp = new StringEntity(bodyData, ENCODING_TO_USE);
		}
		catch (UnsupportedEncodingException uex) {
			final String message = uex.getMessage();
			final String s = String.valueOf(uex.getStackTrace());
			log.error("Unsupported Encoding: " + message + "\nStack Trace: " + s);
		}

		httpPost.setEntity(tmp);

		try {
			// Execute the request
			final HttpResponse response = httpClient.execute(httpPost, localContext);

			// Make sure that a response was returned
			if (response != null) {
				// Check the date header so we can use it later to calculate
				// current status
				if (response.containsHeader(X_SERVER_DATE_STRING)) {
					final String date = response.getFirstHeader(X_SERVER_DATE_STRING).getValue();

					// Get the calendar instance of the server date header
					serverDate = DateUtils.getCalendar(date);
				} else {
					// Date is not returned
					serverDate = null;
				}

				// Check if an x-error is returned, if so, use it as our status result
				if (response.containsHeader(X_ERROR_STRING)) {
					// Get the error from the header
					final String webServiceResultErrorText = response.getFirstHeader(X_ERROR_STRING).getValue();

					// Since this is an error, we need to set the result manually from the header
					// instead of getting the status line
					statusResult = WebServiceResult.GetWebServiceResult(webServiceResultErrorText);
				}
				// If no x-error was returned, use the status line
				else if (response.getStatusLine() != null) {
					// Get the status result
					statusResult = WebServiceResult.GetWebServiceResult(response.getStatusLine().getStatusCode());

					// Get location
					if (response.containsHeader("Location")) {
						location = response.getFirstHeader("Location").getValue();
					}

					// Get the session cookie
					if (response.containsHeader("Set-Cookie")) {
						sessionCookie = response.getFirstHeader("Set-Cookie").getValue();
					}

					final HttpEntity entity = response.getEntity();

					if (entity != null) {
						final InputStream content = entity.getContent();

						if (content != null) {
							final BufferedReader br = new BufferedReader(new InputStreamReader(content));

							String output;
							final StringBuilder temp = new StringBuilder();

							while ((output = br.readLine()) != null) {
								temp.append(output);
							}

							// Set the body result
							bodyContentResult = temp.toString();
						} else {
							log.debug("WebService had null body content");
						}
					} else {
						log.debug("WebService had null entity");
					}
				} else {
					log.error("WebService result: Returned status code was null");
				}
			} else {
				log.error("WebService result: Response = null");
			}
		}
		catch (Exception e) {
			// Exception
			final StringBuilder errorMessageSB = new StringBuilder();

			errorMessageSB.append("Error invoking WebService: ");
			errorMessageSB.append(e.getMessage());
			errorMessageSB.append("\n");

			errorMessageSB.append(e.toString());
			errorMessageSB.append("\n");

			errorMessageSB.append("\n");
			errorMessageSB.append("Stack Trace: ");
			if (e.getStackTrace() != null) {
				for (final StackTraceElement stackTraceElement : e.getStackTrace()) {
					errorMessageSB.append(stackTraceElement.toString());
					errorMessageSB.append("\n");
				}
			}
			log.error(errorMessageSB.toString());
		}
		finally {
			httpClient.getConnectionManager().shutdown();
		}

		// Create the standard web service result object
		return new StandardResponse(statusResult, location, sessionCookie, bodyContentResult, serverDate);
	}

	public StandardResponse webPutInvoke(final String url, final String bodyData, final Map<String, String> headerData, final String acceptType,
			final String contentType, final int connectionTimeout, final int soTimeout, final Boolean useProxy, final String proxyAddress,
			final Integer proxyPort, final String proxyCredentialUsername, final String proxyCredentialPassword,
			final Boolean ignoreInvalidSSLCertificates) {

		// Default result is a generic error
		WebServiceResult statusResult = WebServiceResult.GENERIC_ERROR;

		// Server date
		Calendar serverDate = null;

		// Web Service Result Headers
		String location = new String();
		String sessionCookie = new String();

		String bodyContentResult = new String();

		HttpParams myParams = new BasicHttpParams();
		HttpContext localContext = new BasicHttpContext();

		HttpConnectionParams.setConnectionTimeout(myParams, connectionTimeout);
		HttpConnectionParams.setSoTimeout(myParams, soTimeout);

		// Create default http client
		org.apache.http.impl.client.DefaultHttpClient httpClient = new org.apache.http.impl.client.DefaultHttpClient(myParams);

		// Check if we want to ignore all SSL certificates
		if ((url.startsWith(HTTPS_STRING)) && (ignoreInvalidSSLCertificates)) {
			log.warn("Ignoring all invalid certificates!");

			try {
				// Wrap the client to ignore any certificates
				httpClient = HttpClientWraper.wrapClient(httpClient);
			}
			catch (Exception e) {
				final StringBuilder errorMessageSB = new StringBuilder();

				errorMessageSB.append("Error ignoring invalid certificates: ");
				errorMessageSB.append(e.getMessage());
				errorMessageSB.append("\n");
				errorMessageSB.append("Stack Trace: ");
				if (e.getStackTrace() != null) {
					for (final StackTraceElement stackTraceElement : e.getStackTrace()) {
						errorMessageSB.append(stackTraceElement.toString());
						errorMessageSB.append("\n");
					}
				}
				log.error(errorMessageSB.toString());
			}
		}

		// Set the cookie policy to be RFC 2109
		httpClient.getParams().setParameter("http.protocol.cookie-policy", org.apache.http.client.params.CookiePolicy.RFC_2109);

		if (useProxy) {
			final HttpHost proxy = new HttpHost(proxyAddress, proxyPort);

			// Configure proxy authentication
			httpClient.getCredentialsProvider().setCredentials(new AuthScope(proxyAddress, proxyPort),
					new UsernamePasswordCredentials(proxyCredentialUsername, proxyCredentialPassword));

			// Configure proxy
			httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		}

		// Create put method
		final HttpPut httpPut = new HttpPut(url);

		// Create a representation object for the Message part
		StringEntity tmp = null;

		if (acceptType != null) {
			httpPut.setHeader("Accept", acceptType);
		}

		if (contentType != null) {
			httpPut.setHeader("Content-Type", contentType);
		}

		final Iterator<Entry<String, String>> headerSet = headerData.entrySet().iterator();
		while (headerSet.hasNext()) {
			final Entry<String, String> entry = headerSet.next();

			// Add the header value
			httpPut.setHeader(entry.getKey(), entry.getValue());
		}

		try {
			tmp = new StringEntity(bodyData, ENCODING_TO_USE);
		}
		catch (UnsupportedEncodingException uex) {
			final String message = uex.getMessage();
			final String s = String.valueOf(uex.getStackTrace());
			log.error("Unsupported Encoding: " + message + "\nStack Trace: " + s);
		}

		httpPut.setEntity(tmp);

		try {
			// Execute the request
			final HttpResponse response = httpClient.execute(httpPut, localContext);

			// Make sure that a response was returned
			if (response != null) {
				// Check the date header so we can use it later to calculate
				// current status
				if (response.containsHeader(X_SERVER_DATE_STRING)) {
					final String date = response.getFirstHeader(X_SERVER_DATE_STRING).getValue();

					// Get the calendar instance of the server date header
					serverDate = DateUtils.getCalendar(date);
				} else {
					// Date is not returned
					serverDate = null;
				}

				// Check if an x-error is returned, if so,
				// use it as our status result
				if (response.containsHeader(X_ERROR_STRING)) {
					// Get the error from the header
					final String webServiceResultErrorText = response.getFirstHeader(X_ERROR_STRING).getValue();

					// Since this is an error, we
					// need to set the result manually
					// from the header instead of getting
					// the status line
					statusResult = WebServiceResult.GetWebServiceResult(webServiceResultErrorText);
				}
				// If no x-error was returned, use the status line
				else if (response.getStatusLine() != null) {
					// Get the status result
					statusResult = WebServiceResult.GetWebServiceResult(response.getStatusLine().getStatusCode());

					// Get location
					if (response.containsHeader("Location")) {
						location = response.getFirstHeader("Location").getValue();
					}

					// Get the session cookie
					if (response.containsHeader("Set-Cookie")) {
						sessionCookie = response.getFirstHeader("Set-Cookie").getValue();
					}

					final HttpEntity entity = response.getEntity();

					if (entity != null) {
						final InputStream content = entity.getContent();

						if (content != null) {
							final BufferedReader br = new BufferedReader(new InputStreamReader(content));

							String output;
							final StringBuilder temp = new StringBuilder();

							while ((output = br.readLine()) != null) {
								temp.append(output);
							}

							// Set the body result
							bodyContentResult = temp.toString();
						} else {
							log.debug("WebService had null body content");
						}
					} else {
						log.debug("WebService had null entity");
					}
				} else {
					log.error("WebService result: Returned status code was null");
				}
			} else {
				log.error("WebService result: Response = null");
			}
		}
		catch (Exception e) {
			// Exception
			final StringBuilder errorMessageSB = new StringBuilder();

			errorMessageSB.append("Error invoking WebService: ");
			errorMessageSB.append(e.getMessage());
			errorMessageSB.append("\n");
			errorMessageSB.append("Stack Trace: ");
			if (e.getStackTrace() != null) {
				for (final StackTraceElement stackTraceElement : e.getStackTrace()) {
					errorMessageSB.append(stackTraceElement.toString());
					errorMessageSB.append("\n");
				}
			}
			log.error(errorMessageSB.toString());
		}

		// Create the standard web service result object
		return new StandardResponse(statusResult, location, sessionCookie, bodyContentResult, serverDate);
	}

	public StandardResponse webGetInvoke(final String url, 
										  final Map<String, String> headerData, 
										  final String acceptType, 
										  final String contentType,
										  final int connectionTimeout, 
										  final int soTimeout, 
										  final Boolean useProxy, 
										  final String proxyAddress,
										  final Integer proxyPort, 
										  final String proxyCredentialUsername, 
										  final String proxyCredentialPassword,
										  final Boolean ignoreInvalidSSLCertificates) {

		// Default result is a generic error
		WebServiceResult statusResult = WebServiceResult.GENERIC_ERROR;

		// Server date
		Calendar serverDate = null;

		// Web Service Result Headers
		String location = new String();
		String sessionCookie = new String();

		String bodyContentResult = new String();

		HttpParams myParams = new BasicHttpParams();
		HttpContext localContext = new BasicHttpContext();

		HttpConnectionParams.setConnectionTimeout(myParams, connectionTimeout);
		HttpConnectionParams.setSoTimeout(myParams, soTimeout);

		// Create default http client
		org.apache.http.impl.client.DefaultHttpClient httpClient = new org.apache.http.impl.client.DefaultHttpClient(myParams);

		// Check if we want to ignore all SSL certificates
		if ((url.startsWith(HTTPS_STRING)) && (ignoreInvalidSSLCertificates)) {
			try {
				// Wrap the client to ignore any certificates
				httpClient = HttpClientWraper.wrapClient(httpClient);
			}
			catch (Exception e) {
				final StringBuilder errorMessageSB = new StringBuilder();

				errorMessageSB.append("Error ignoring invalid certificates: ");
				errorMessageSB.append(e.getMessage());
				errorMessageSB.append("\n");
				errorMessageSB.append("Stack Trace: ");
				if (e.getStackTrace() != null) {
					for (final StackTraceElement stackTraceElement : e.getStackTrace()) {
						errorMessageSB.append(stackTraceElement.toString());
						errorMessageSB.append("\n");
					}
				}
				log.error(errorMessageSB.toString());
			}
		}

		if (useProxy) {
			final HttpHost proxy = new HttpHost(proxyAddress, proxyPort);

			// Configure proxy authentication
			httpClient.getCredentialsProvider().setCredentials(new AuthScope(proxyAddress, proxyPort),
					new UsernamePasswordCredentials(proxyCredentialUsername, proxyCredentialPassword));

			// Configure proxy
			httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		}

		// Create get method
		final HttpGet httpGet = new HttpGet(url);

		// Add the necessary headers to the request
		if (acceptType != null) {
			httpGet.setHeader("Accept", acceptType);
		}
		if (contentType != null) {
			httpGet.setHeader("Content-Type", contentType);
		}

		// Get the iterator for the key value pair of headers we must add to the request
		final Iterator<Entry<String, String>> headerSet = headerData.entrySet().iterator();

		// Set all headers that we must add to the request
		while (headerSet.hasNext()) {
			// Get header at current position
			final Entry<String, String> entry = headerSet.next();

			// Add the header value
			httpGet.setHeader(entry.getKey(), entry.getValue());
		}

		try {
			// Execute the request
			final HttpResponse response = httpClient.execute(httpGet, localContext);

			// Make sure that a response was returned
			if (response != null) {
				// Check the date header so we can use it later to calculate
				// current status
				if (response.containsHeader(X_SERVER_DATE_STRING)) {
					final String date = response.getFirstHeader(X_SERVER_DATE_STRING).getValue();

					// Get the calendar instance of the server date header
					serverDate = DateUtils.getCalendar(date);
				} else {
					// Date is not returned
					serverDate = null;
				}

				// Check if an x-error is returned, if so, use it as our status result
				if (response.containsHeader(X_ERROR_STRING)) {
					// Get the error from the header
					final String webServiceResultErrorText = response.getFirstHeader(X_ERROR_STRING).getValue();

					// Since this is an error, we need to set the result manually from the header
					// instead of getting the status line
					statusResult = WebServiceResult.GetWebServiceResult(webServiceResultErrorText);
				}
				// If no x-error was returned, use the status line
				else if (response.getStatusLine() != null) {
					// Get the status result
					statusResult = WebServiceResult.GetWebServiceResult(response.getStatusLine().getStatusCode());

					// Get location
					if (response.containsHeader("Location")) {
						location = response.getFirstHeader("Location").getValue();
					}

					// Get the session cookie
					if (response.containsHeader("Set-Cookie")) {
						sessionCookie = response.getFirstHeader("Set-Cookie").getValue();
					}

					final HttpEntity entity = response.getEntity();

					if (entity != null) {
						final InputStream content = entity.getContent();

						if (content != null) {
							final BufferedReader br = new BufferedReader(new InputStreamReader(content));

							String output;
							final StringBuilder temp = new StringBuilder();

							final Header[] header = response.getHeaders("Content-Encoding");
							if (header.length > 0 && header[0].getValue().equals("gzip")) {
								final GZIPInputStream gis = new GZIPInputStream(content);
								
								final OutputStream out = new ByteArrayOutputStream();
								
								final byte[] buf = new byte[1024];
								int len;
								while ((len = gis.read(buf)) > 0) {
									out.write(buf, 0, len);
								}
								
								bodyContentResult = out.toString();
								
							} else {
								while ((output = br.readLine()) != null) {
									temp.append(output);
								}

								// Set the body result
								bodyContentResult = temp.toString();
							}
						} else {
							log.debug("WebService had null body content");
						}
					} else {
						log.debug("WebService had null entity");
					}
				} else {
					log.error("WebService result: Returned status code was null");
				}
			} else {
				log.error("WebService result: Response = null");
			}
		}
		catch (Exception e) {
			// Exception
			final StringBuilder errorMessageSB = new StringBuilder();

			errorMessageSB.append("Error invoking WebService: ");
			errorMessageSB.append(e.getMessage());
			errorMessageSB.append("\n");
			errorMessageSB.append("Stack Trace: ");
			if (e.getStackTrace() != null) {
				for (final StackTraceElement stackTraceElement : e.getStackTrace()) {
					errorMessageSB.append(stackTraceElement.toString());
					errorMessageSB.append("\n");
				}
			}
			log.error(errorMessageSB.toString());
		}
		finally {
			httpClient.getConnectionManager().shutdown();
		}

		// Create the standard web service result object
		return new StandardResponse(statusResult, location, sessionCookie, bodyContentResult, serverDate);
	}

	public StandardResponse webDeleteInvoke(final String url, 
											 final Map<String, String> headerData,
											 final String acceptType, 
											 final String contentType, 
											 final int connectionTimeout, 
											 final int soTimeout, 
											 final Boolean useProxy, 
											 final String proxyAddress,
											 final Integer proxyPort, 
											 final String proxyCredentialUsername, 
											 final String proxyCredentialPassword, 
											 final Boolean ignoreInvalidSSLCertificates) {

		// Default result is a generic error
		WebServiceResult statusResult = WebServiceResult.GENERIC_ERROR;

		// Server date
		Calendar serverDate = null;

		// Web Service Result Headers
		String location = new String();
		String sessionCookie = new String();

		String bodyContentResult = new String();

		HttpParams myParams = new BasicHttpParams();
		HttpContext localContext = new BasicHttpContext();

		HttpConnectionParams.setConnectionTimeout(myParams, connectionTimeout);
		HttpConnectionParams.setSoTimeout(myParams, soTimeout);

		// Create default http client
		org.apache.http.impl.client.DefaultHttpClient httpClient = new org.apache.http.impl.client.DefaultHttpClient(myParams);

		// Check if we want to ignore all SSL certificates
		if ((url.startsWith(HTTPS_STRING)) && (ignoreInvalidSSLCertificates)) {
			log.warn("Ignoring all invalid certificates!");

			try {
				// Wrap the client to ignore any certificates
				httpClient = HttpClientWraper.wrapClient(httpClient);
			}
			catch (Exception e) {
				final StringBuilder errorMessageSB = new StringBuilder();

				errorMessageSB.append("Error ignoring invalid certificates: ");
				errorMessageSB.append(e.getMessage());
				errorMessageSB.append("\n");
				errorMessageSB.append("Stack Trace: ");
				if (e.getStackTrace() != null) {
					for (final StackTraceElement stackTraceElement : e.getStackTrace()) {
						errorMessageSB.append(stackTraceElement.toString());
						errorMessageSB.append("\n");
					}
				}
				log.error(errorMessageSB.toString());
			}
		}

		if (useProxy) {
			final HttpHost proxy = new HttpHost(proxyAddress, proxyPort);

			// Configure proxy authentication
			httpClient.getCredentialsProvider().setCredentials(new AuthScope(proxyAddress, proxyPort),
					new UsernamePasswordCredentials(proxyCredentialUsername, proxyCredentialPassword));

			// Configure proxy
			httpClient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		}

		// Create delete method
		final HttpDelete httpDelete = new HttpDelete(url);

		if (acceptType != null) {
			httpDelete.setHeader("Accept", acceptType);
		}

		if (contentType != null) {
			httpDelete.setHeader("Content-Type", contentType);
		}

		final Iterator<Entry<String, String>> headerSet = headerData.entrySet().iterator();
		while (headerSet.hasNext()) {
			final Entry<String, String> entry = headerSet.next();

			// Add the header value
			httpDelete.setHeader(entry.getKey(), entry.getValue());
		}

		try {
			// Execute the request
			final HttpResponse response = httpClient.execute(httpDelete, localContext);

			// Make sure that a response was returned
			if (response != null) {
				// Check the date header so we can use it later to calculate
				// current status
				if (response.containsHeader(X_SERVER_DATE_STRING)) {
					final String date = response.getFirstHeader(X_SERVER_DATE_STRING).getValue();

					// Get the calendar instance of the server date header
					serverDate = DateUtils.getCalendar(date);
				} else {
					// Date is not returned
					serverDate = null;
				}

				// Check if an x-error is returned, if so,
				// use it as our status result
				if (response.containsHeader(X_ERROR_STRING)) {
					// Get the error from the header
					final String webServiceResultErrorText = response.getFirstHeader(X_ERROR_STRING).getValue();

					// Since this is an error, we
					// need to set the result manually
					// from the header instead of getting
					// the status line
					statusResult = WebServiceResult.GetWebServiceResult(webServiceResultErrorText);
				}
				// If no x-error was returned, use the status line
				else if (response.getStatusLine() != null) {
					// Get the status result
					statusResult = WebServiceResult.GetWebServiceResult(response.getStatusLine().getStatusCode());

					// Get location
					if (response.containsHeader("Location")) {
						location = response.getFirstHeader("Location").getValue();
					}

					// Get the session cookie
					if (response.containsHeader("Set-Cookie")) {
						sessionCookie = response.getFirstHeader("Set-Cookie").getValue();
					}

					final HttpEntity entity = response.getEntity();

					if (entity != null) {
						final InputStream content = entity.getContent();

						if (content != null) {
							final BufferedReader br = new BufferedReader(new InputStreamReader(content));

							String output;
							final StringBuilder temp = new StringBuilder();

							while ((output = br.readLine()) != null) {
								temp.append(output);
							}

							// Set the body result
							bodyContentResult = temp.toString();
						} else {
							log.debug("WebService had null body content");
						}
					} else {
						log.debug("WebService had null entity");
					}
				} else {
					log.error("WebService result: Returned status code was null");
				}
			} else {
				log.error("WebService result: Response = null");
			}
		}
		catch (Exception e) {
			// Exception
			final StringBuilder errorMessageSB = new StringBuilder();

			errorMessageSB.append("Error invoking WebService: ");
			errorMessageSB.append(e.getMessage());
			errorMessageSB.append("\n");
			errorMessageSB.append("Stack Trace: ");
			if (e.getStackTrace() != null) {
				for (final StackTraceElement stackTraceElement : e.getStackTrace()) {
					errorMessageSB.append(stackTraceElement.toString());
					errorMessageSB.append("\n");
				}
			}
			log.error(errorMessageSB.toString());
		}

		// Create the standard web service result object
		return new StandardResponse(statusResult, location, sessionCookie, bodyContentResult, serverDate);
	}

	public StandardResponse httpGetLegacy(String webServiceUrl, boolean isJsonRequest, int connectionTimeout, int soTimeout, Boolean useProxy, String proxyAddress,
								Integer proxyPort, String proxyCredentialUsername, String proxyCredentialPassword) {

		// Default result is a generic error
		WebServiceResult statusResult = WebServiceResult.GENERIC_ERROR;

		// Server date
		Calendar serverDate = null;

		// Web Service Result Headers
		String location = new String();
		String sessionCookie = new String();

		String bodyContentResult = new String();

		HttpURLConnection con = null;

		try {
			Proxy proxy = null;
			SocketAddress addr = new InetSocketAddress(proxyAddress, proxyPort);
			if (useProxy) {
				proxy = new Proxy(Proxy.Type.HTTP, addr);
			}

			URL url = new URL(webServiceUrl);
			
			if (useProxy) {
				con = (HttpURLConnection) url.openConnection(proxy);
				
				String username = proxyCredentialUsername;
				String password = proxyCredentialPassword;
				String encodedAuthorization = "Basic " + new String(Base64.encodeBase64((username + ":" + password).getBytes("UTF-8")), "UTF-8");
				con.setRequestProperty("Proxy-Authorization", encodedAuthorization);
			}
			else {
				con = (HttpURLConnection) url.openConnection();
			}
			
			if (connectionTimeout >= 0) {
				con.setConnectTimeout(connectionTimeout);
			}
			
			// add request headers if necessary
			if (isJsonRequest) {
				con.setRequestProperty("Accept", "application/json");
			}
			
			con.setRequestMethod("GET");
			con.setDoOutput(true);
			
			con.setReadTimeout(soTimeout);
			con.connect();

			BufferedReader rd = new BufferedReader(new InputStreamReader(con.getInputStream()));
			StringBuilder sb = new StringBuilder();

			String line;
			while ((line = rd.readLine()) != null) {
				sb.append(line).append('\n');
			}

			statusResult = WebServiceResult.SUCCESS;
			bodyContentResult = sb.toString();
		}
		catch (MalformedURLException ex) {
			log.error("Exception:" + ex.getMessage() + "\nStack Trace:" + ex.getStackTrace());
		}
		catch (ProtocolException ex) {
			log.error("Exception:" + ex.getMessage() + "\nStack Trace:" + ex.getStackTrace());
		}
		catch (IOException ex) {
			log.error("Exception:" + ex.getMessage() + "\nStack Trace:" + ex.getStackTrace());
		}
		catch (Exception ex) {
			log.error("Exception:" + ex.getMessage() + "\nStack Trace:" + ex.getStackTrace());
		}
		finally {
			if (con != null) {
				con.disconnect();
			}
		}

		// Create the standard web service result object
		return new StandardResponse(statusResult, location, sessionCookie, bodyContentResult, serverDate);
	}
	
}

/*
 * Fetches a captcha and its image from a remote HTTP service through plain GET calls that share
 * one set of class-wide proxy settings. generateNewCaptcha requests the Get path under the
 * configurable endpoint and hands the XML body to parseResponse, which builds a Captcha from an id
 * and a code. getCaptchaImage then fetches whatever lies at that Captcha's image URL. All state is
 * static, so setServiceEndPoint affects every later call in the process. Exceptions are logged
 * rather than thrown, and callers get null or an empty string instead.
 */
package ptsi.mobileparking.businessintegration.services;

import java.io.IOException;
import java.io.StringReader;
import java.util.Arrays;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import ptsi.mobileparking.businessintegration.constants.Constants;
import ptsi.mobileparking.businessintegration.models.Captcha;
import ptsi.mobileparking.businessintegration.services.response.base.StandardResponse;

/**
 * The class is abstract and has only static members, so it is used through the class name and
 * cannot be instantiated directly.
 */
public abstract class CaptchaServices {
    
    private static Logger log = LoggerFactory.getLogger(CaptchaServices.class);
    
    /**
     * Base URL that generateNewCaptcha appends /Get to; getCaptchaImage ignores it and uses the
     * Captcha's own image URL.
     */
    private static String serviceEndPoint = "http://services.sapo.pt/Captcha";
    /**
     * Proxy settings are read once at class load and passed unchanged to every httpGetLegacy call
     * in this class.
     */
    private static Boolean serviceUseProxy = Constants.USE_PROXY;
    private static String serviceProxyAddress = "10.161.93.145";
    private static Integer serviceProxyPort = Constants.PROXY_SOCKET_PORT;
    private static String serviceProxyAuthenticationUsername = "FILL IN IF NECESSARY";
    private static String serviceProxyAuthenticationPassword = "FILL IN IF NECESSARY";
    
    /**
     * Returns a server generated Captcha object
     * @return Method returns "null" in case of failure, or the Captcha with the new 
     * "id" and the Captcha "code" linked to it
     */
    public static Captcha generateNewCaptcha() {
        Captcha captchaObject = null;

        try {
            String urlBase = serviceEndPoint;
            String servicePath  = "/Get";
            String urlToInvoke = urlBase + servicePath;
            
            ServiceHelper restServiceHelper = new ServiceHelper();
            
            // A null return is handled as failure below, while exceptions from this call or from
            // parsing fall to the catch and yield null.
            StandardResponse serviceResponse = restServiceHelper.httpGetLegacy(urlToInvoke, Boolean.TRUE, 6000, 3000, serviceUseProxy, serviceProxyAddress, serviceProxyPort, serviceProxyAuthenticationUsername, serviceProxyAuthenticationPassword);
            
            if (serviceResponse != null) {
                // Logs the StandardResponse's own toString rather than the body string that is
                // parsed next.
                String responseText = String.valueOf(serviceResponse);
                log.debug("JSON Response:\n" + responseText);
                
                // A body with no Captcha element gives null. A Captcha lacking an id or code
                // child, or with an empty one, makes getCharacterDataFromElement throw
                // NullPointerException, which parseResponse does not catch, so it reaches the
                // catch below.
                captchaObject = parseResponse(serviceResponse.getResponseString());
            }
            else {
                log.error("JSON Response is NULL");
            }

        }
        catch (Exception e) {
            String message = e.getMessage();
            String stackTrace = Arrays.toString(e.getStackTrace());
            log.error("Exception: " + message + "\nStack Trace: " + stackTrace);
            
            captchaObject = null;
        }
        
        return captchaObject;
    }
    
    /**
     * Returns the captcha image, that the server generates
     * @param captcha - Captcha which image you want to get
     * @return Returns an empty string if there is a problem, if not, it returns the HTML code of the captcha image
     */
    public static String getCaptchaImage(Captcha captcha) {
        // Starts as an empty string, so a null response or any exception, including a null captcha
        // argument, returns "" rather than null.
        String obtainedCaptchaHTML = new String();
        try {
            // The URL comes entirely from the Captcha; only the proxy settings are shared with
            // generateNewCaptcha.
            String urlToInvoke = captcha.getImageURL();

            ServiceHelper restServiceHelper = new ServiceHelper();

            StandardResponse serviceResponse = restServiceHelper.httpGetLegacy(urlToInvoke, Boolean.TRUE, 3000, 3000, serviceUseProxy, serviceProxyAddress, serviceProxyPort, serviceProxyAuthenticationUsername, serviceProxyAuthenticationPassword);

            if (serviceResponse != null) {

                obtainedCaptchaHTML = serviceResponse.getResponseString();
            }
            else {
                log.error("JSON Response is NULL");
            }

        }
        catch (Exception e) {
            String message = e.getMessage();
            String stackTrace = Arrays.toString(e.getStackTrace());
            log.error("Exception: " + message + "\nStack Trace: " + stackTrace);
        }

        return obtainedCaptchaHTML;
    }
    
    /**
     * Builds a Captcha from the id and code text of each Captcha element. Each pass overwrites
     * captchaObject, so only the last element counts: with two Captcha elements the second one
     * wins. No Captcha element, or a configuration, SAX or I/O error, returns null.
     */
    private static Captcha parseResponse(String response) {
        Captcha captchaObject = null;
        
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // Refuse DTDs and entity expansion in the remote response
            dbf.setExpandEntityReferences(false);
            // Not every parser supports this feature. If setFeature rejects it, the error is only
            // logged at debug and parsing goes on with entity expansion still off.
            try {
                dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            }
            catch (ParserConfigurationException e) {
                log.debug(e.getMessage(), e);
            }
            DocumentBuilder db = dbf.newDocumentBuilder();
            InputSource is = new InputSource();
            // The body is read as characters, so parsing works on the decoded string and does not
            // detect an encoding from bytes.
            is.setCharacterStream(new StringReader(response));

            Document doc = db.parse(is);
            // getElementsByTagName searches the whole tree, so Captcha elements are found at any
            // depth.
            NodeList nodes = doc.getElementsByTagName("Captcha");

            // iterate through all the nodes and retrieving the necessary data
            for (int i = 0; i < nodes.getLength(); i++) {

                Element element = (Element) nodes.item(i);

                // Only the first id descendant is read; any later id inside the same Captcha is
                // ignored, and the same applies to code below.
                NodeList name = element.getElementsByTagName("id");
                Element line = (Element) name.item(0);
                String id = getCharacterDataFromElement(line);

                NodeList title = element.getElementsByTagName("code");
                line = (Element) title.item(0);
                String code = getCharacterDataFromElement(line);

                captchaObject = new Captcha(id, code);

            }
        }
        catch (ParserConfigurationException e) {
            log.error(e.getMessage(), e);
        }
        catch (SAXException e) {
            log.error(e.getMessage(), e);
        }
        catch (IOException e) {
            log.error(e.getMessage(), e);
        }
        
        
        return captchaObject;
        
    }
    
    /**
     * Returns the value of the first child node only, so text split across several nodes, for
     * example by an XML comment, is cut to its first piece. A null element or one with no children
     * throws NullPointerException.
     */
    private static String getCharacterDataFromElement(Element e) {
        
        Node child = e.getFirstChild();
        
        return child.getNodeValue();
    }

    public static String getServiceEndPoint() {
        return serviceEndPoint;
    }

    /**
     * The field is static, so this changes the endpoint for every later generateNewCaptcha call in
     * the process.
     */
    public static void setServiceEndPoint(String aServiceEndPoint) {
        serviceEndPoint = aServiceEndPoint;
    }
}

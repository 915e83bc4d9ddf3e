/*
 * Holds the connection settings that service classes build on: a base endpoint, a tenant URL, a
 * connection timeout, a socket timeout and a flag for ignoring invalid SSL certificates.
 * Subclasses choose among four constructors. One leaves everything at defaults, one takes every
 * value, and two map a DeployMode to an endpoint and certificate flag through identical switches,
 * either taking the timeouts or fixing them. The fields are protected, so subclasses can change
 * them after construction; other classes read them only through the getters.
 */
package ptsi.mobileparking.businessintegration.services.base;

import java.io.Serializable;

import ptsi.mobileparking.businessintegration.constants.Constants;
import ptsi.mobileparking.businessintegration.enumerations.DeployMode;

/**
 * Abstract, so only subclasses are created; its own fields are all String, int or Boolean, which
 * are serializable types.
 */
public abstract class Services implements Serializable {

    /**
     * Empty only after the no-argument constructor; otherwise it is whatever the caller or the
     * deploy-mode switch supplied.
     */
    protected String serviceEndPoint;
    protected String tenantUrl;
    /**
     * Both timeouts default to 4000 and 8000 in the no-argument and two-argument constructors;
     * only the other two constructors let callers choose them.
     */
    protected int connectionTimeout;
    protected int socketTimeout;
    /**
     * Boxed, so it is null if the five-argument constructor receives null; the deploy-mode
     * constructors always set TRUE or FALSE.
     */
    protected Boolean ignoreInvalidSSLCertificates;


    /**
     * Starts both strings empty rather than null, so the string getters return empty text on this
     * path; the flag comes from the shared constant.
     */
    protected Services() {
        this.serviceEndPoint = new String();
        this.tenantUrl = new String();
        this.connectionTimeout = 4000;
        this.socketTimeout = 8000;
        this.ignoreInvalidSSLCertificates = Constants.DEFAULT_IGNORE_INVALID_SSL_CERTIFICATES;

    }

    /**
     * @param serviceEndPoint
     * @param tenantUrl
     */
    public Services(String serviceEndPoint, String tenantUrl, int connectionTimeout, int socketTimeout, Boolean ignoreInvalidSSLCertificates) {

        super();
        // Each argument is stored as given with no checks, so null strings or a null flag reach
        // the getters unchanged.
        this.serviceEndPoint = serviceEndPoint;
        this.tenantUrl = tenantUrl;
        this.socketTimeout = socketTimeout;
        this.connectionTimeout = connectionTimeout;
        this.ignoreInvalidSSLCertificates = ignoreInvalidSSLCertificates;
    }

    /**
     * Takes the endpoint and certificate flag from the mode and the timeouts from the caller; for
     * example LOCALHOST with 2000 and 5000 yields the local endpoint, certificate errors ignored,
     * and those two timeouts.
     */
    public Services(DeployMode deploymode, String tenantUrl, int connectionTimeout, int socketTimeout) {
        super();

        // A null mode throws NullPointerException here, before any field is set; a mode without
        // its own case uses the default branch.
        switch (deploymode){

            case PRODUCTION_EXTERNAL:
                this.serviceEndPoint = "https://api.service-host.example";
                this.ignoreInvalidSSLCertificates = Boolean.FALSE;
                break;
            case QUALITY_EXTERNAL:
                this.serviceEndPoint = "http://api.qa.service-host.example";
                this.ignoreInvalidSSLCertificates = Boolean.FALSE;
                break;
            case DEVELOPMENT_EXTERNAL:
                this.serviceEndPoint = "http://dev.service-host.example:50002";
                this.ignoreInvalidSSLCertificates = Boolean.FALSE;
                break;
            case PRODUCTION_INTERNAL:
                this.serviceEndPoint = "http://10.92.135.164";
                this.ignoreInvalidSSLCertificates = Boolean.FALSE;
                break;
            case QUALITY_INTERNAL:
                this.serviceEndPoint = "http://10.92.135.180";
                this.ignoreInvalidSSLCertificates = Boolean.FALSE;
                break;
            case LOCALHOST:
                this.serviceEndPoint = "http://localhost:3000";
                // LOCALHOST is the only case in this switch that ignores invalid certificates.
                this.ignoreInvalidSSLCertificates = Boolean.TRUE;
                break;
            default:
                this.serviceEndPoint = "http://10.112.27.71";
                this.ignoreInvalidSSLCertificates = Boolean.FALSE;

        }
        this.tenantUrl = tenantUrl;
        this.connectionTimeout = connectionTimeout;
        this.socketTimeout = socketTimeout;
    }

    /**
     * This is the same mapping as the constructor above, including LOCALHOST. Timeouts are fixed
     * at 4000 and 8000. Keep both switches in step when modes change.
     */
    public Services(DeployMode deploymode, String tenantUrl) {
        super();

        switch (deploymode){

            case PRODUCTION_EXTERNAL:
                this.serviceEndPoint = "https://api.service-host.example";
                this.ignoreInvalidSSLCertificates = Boolean.FALSE;
                break;
            case QUALITY_EXTERNAL:
                this.serviceEndPoint = "http://api.qa.service-host.example";
                this.ignoreInvalidSSLCertificates = Boolean.FALSE;
                break;
            case DEVELOPMENT_EXTERNAL:
                this.serviceEndPoint = "http://dev.service-host.example:50002";
                this.ignoreInvalidSSLCertificates = Boolean.FALSE;
                break;
            case PRODUCTION_INTERNAL:
                this.serviceEndPoint = "http://10.92.135.164";
                this.ignoreInvalidSSLCertificates = Boolean.FALSE;
                break;
            case QUALITY_INTERNAL:
                this.serviceEndPoint = "http://10.92.135.180";
                this.ignoreInvalidSSLCertificates = Boolean.FALSE;
                break;
            case LOCALHOST:
                this.serviceEndPoint = "http://localhost:3000";
                this.ignoreInvalidSSLCertificates = Boolean.TRUE;
                break;
            default:
                this.serviceEndPoint = "http://10.112.27.71";
                this.ignoreInvalidSSLCertificates = Boolean.FALSE;

        }
        this.tenantUrl = tenantUrl;
        // These match the no-argument constructor's defaults, so both paths agree on timeouts.
        this.connectionTimeout = 4000;
        this.socketTimeout = 8000;
    }

    public String getServiceEndPoint() {
        return serviceEndPoint;
    }


    /**
     * @return the connectionTimeout
     */
    public int getConnectionTimeout() {
        return connectionTimeout;
    }



    /**
     * @return the socketTimeout
     */
    public int getSocketTimeout() {
        return socketTimeout;
    }


    /**
     * @return the ignoreInvalidSSLCertificates
     */
    public Boolean getIgnoreInvalidSSLCertificates() {
        // Returns null only if null was passed to the five-argument constructor or set by a
        // subclass; unboxing that to boolean would throw NullPointerException.
        return ignoreInvalidSSLCertificates;
    }


    public String getTenantUrl() {
        return tenantUrl;
    }



}

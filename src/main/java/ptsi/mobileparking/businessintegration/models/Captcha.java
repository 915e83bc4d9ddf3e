/*
 * Holds a captcha id and its code, and builds the image address for that id from a fixed service
 * base plus a Show path.
 */
package ptsi.mobileparking.businessintegration.models;

import java.io.Serializable;

/**
 * Captcha Entity.
 */
public class Captcha implements Serializable {

    private String id;

    private String code;

    public Captcha() {
        id = new String();
        code = new String();
    }

    public Captcha(String id, String code) {
        super();
        this.id = id;
        this.code = code;
    }

    public String getImageURL() {

        String urlBase = "https://services.sapo.pt/Captcha";
        String servicePath = "/Show?id=%s";
        // String.format inserts id as it is, without URL encoding; an empty id ends the address at
        // id=, and a null id gives id=null.
        String urlToInvoke = urlBase + String.format(servicePath, id);
        return urlToInvoke;
    }

    public String getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

}

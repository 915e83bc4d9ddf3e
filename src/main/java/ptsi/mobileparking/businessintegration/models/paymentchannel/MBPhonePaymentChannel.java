/*
 * Payment channel holding an msisdn, a code and a sequence_code. The constructor sets the
 * inherited payment type to MBPHONE before storing the three values, and the class has no no-arg
 * constructor.
 */
package ptsi.mobileparking.businessintegration.models.paymentchannel;

import ptsi.mobileparking.businessintegration.enumerations.PaymentType;
import ptsi.mobileparking.businessintegration.models.paymentchannel.base.PaymentChannel;

public class MBPhonePaymentChannel extends PaymentChannel {

    /**
     * Public key names paired with the three fields below; nothing in this class reads them.
     */
    public static final String MSISDN_KEY = "MSISDN";
    public static final String CODE_KEY = "CODE";
    public static final String SEQUENCE_CODE_KEY = "SEQUENCE_CODE";

    private String msisdn;
    private String code;
    private String sequence_code;

    /**
     * All three values are stored as given, with no null or format check.
     */
    public MBPhonePaymentChannel(String msisdn, String code, String sequence_code) {
        setPaymentType(PaymentType.MBPHONE);
        this.msisdn = msisdn;
        this.code = code;
        this.sequence_code = sequence_code;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSequence_code() {
        return sequence_code;
    }

    public void setSequence_code(String sequence_code) {
        this.sequence_code = sequence_code;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }
}

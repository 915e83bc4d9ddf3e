package ptsi.mobileparking.businessintegration.services.request;

/**
 * Mobile Send Verification Code service request parameters
 */
public class MobileSendVerificationCodeRequest  {
}

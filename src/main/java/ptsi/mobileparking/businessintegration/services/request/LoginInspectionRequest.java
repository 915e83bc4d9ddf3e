package ptsi.mobileparking.businessintegration.services.request;

/**
 * The same credentials as LoginRequest, signing in an inspector (LoginInspectionSerializer).
 */
public class LoginInspectionRequest extends LoginRequest {
}

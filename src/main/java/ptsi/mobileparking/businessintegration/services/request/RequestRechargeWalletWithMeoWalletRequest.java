package ptsi.mobileparking.businessintegration.services.request;

/**
 * A wallet recharge by MEO Wallet, which no screen sends yet; it has no field.
 */
public class RequestRechargeWalletWithMeoWalletRequest {
}

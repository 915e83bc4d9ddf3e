package ptsi.mobileparking.businessintegration.models;

import java.io.Serializable;
import java.util.List;

/**
 * Is the data model for {@link ParkingEntity} objects.
 *
 */
public class ParkingEntity implements Serializable {

	private String entityID;
	private String name;
	private String description;
	private Boolean isActive;
	private Boolean isVisible;
	private String tenantRelativeUrl;
	private String supportEmail;
	private String supportPhoneForDisplay;
	private String supportPhoneForLink;
	private String smsPaymentNumber;
	private String smsPaymentMessagePrefix;
	private String url;
	private String institutionalPageUrl;
	private String clientPortalUrl;
	private String mobilePortalUrl;
	private String mobileInspectionPortalUrl;
	/**
	 * hasQRCodes, freeTextParkingSearch and hasBilling are boxed and the constructor never sets
	 * them, so they stay null until a setter runs. Using their getters in an if or with ! before
	 * that throws NullPointerException.
	 */
	private Boolean hasQRCodes;
	private Boolean freeTextParkingSearch;
	private Boolean hasBilling;
	/**
	 * These two are primitives, so they default to false, and an unset value cannot be told apart
	 * from an explicit false.
	 */
	private boolean hasParkingMeters;
	private boolean hasParkingMeterCoordinates;
	/**
	 * No initial value, so getPaymentChannels returns null until setPaymentChannels is called.
	 * Afterwards it returns the same list object, so edits by callers change this entity.
	 */
	private List<PaymentChannel> paymentChannels;
	/**
	 * Stays null until set; unboxing it before then throws.
	 */
	private Long last_updated_parking_info;

	/**
	 * Default constructor.
	 */
	public ParkingEntity() {
		// Every string field starts empty, and isActive and isVisible start false, so those
		// getters return non-null values until a setter stores null.
		super();
		this.entityID = new String();
		this.name = new String();
		this.description = new String();
		this.isActive = false;
		this.isVisible = false;
		this.tenantRelativeUrl = new String();
		this.supportEmail = new String();
		this.supportPhoneForDisplay = new String();
		this.supportPhoneForLink = new String();
		this.smsPaymentNumber = new String();
		this.smsPaymentMessagePrefix = new String();
		this.url = new String();
		this.institutionalPageUrl = new String();
		this.clientPortalUrl = new String();
		this.mobilePortalUrl = new String();
		this.mobileInspectionPortalUrl = new String();
	}

	/**
	 * Adds the tel: scheme so the value can serve as a dial link. supportPhoneForLink is used as
	 * stored, so an empty value gives just "tel:" and null gives "tel:null".
	 */
	public String getSupportPhoneForLinkWithPrefix() {
		return "tel:" + this.supportPhoneForLink;
	}

	/**
	 * Exact comparison with the string "9", so "09" or " 9" do not match. A null entityID,
	 * possible after setEntityID(null), throws NullPointerException.
	 */
	public Boolean isEMEL() {
		return entityID.equals("9");
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the tenantRelativeUrl
	 */
	public String getTenantRelativeUrl() {
		return tenantRelativeUrl;
	}

	/**
	 * @param tenantRelativeUrl
	 *            the tenantRelativeUrl to set
	 */
	public void setTenantRelativeUrl(String tenantRelativeUrl) {
		this.tenantRelativeUrl = tenantRelativeUrl;
	}

	/**
	 * @return the supportEmail
	 */
	public String getSupportEmail() {
		return supportEmail;
	}

	/**
	 * @param supportEmail
	 *            the supportEmail to set
	 */
	public void setSupportEmail(String supportEmail) {
		this.supportEmail = supportEmail;
	}

	/**
	 * @return the supportPhoneForDisplay
	 */
	public String getSupportPhoneForDisplay() {
		return supportPhoneForDisplay;
	}

	/**
	 * @param supportPhoneForDisplay
	 *            the supportPhoneForDisplay to set
	 */
	public void setSupportPhoneForDisplay(String supportPhoneForDisplay) {
		this.supportPhoneForDisplay = supportPhoneForDisplay;
	}

	/**
	 * @return the supportPhoneForLink
	 */
	public String getSupportPhoneForLink() {
		return supportPhoneForLink;
	}

	/**
	 * @param supportPhoneForLink
	 *            the supportPhoneForLink to set
	 */
	public void setSupportPhoneForLink(String supportPhoneForLink) {
		// Stored as given; getSupportPhoneForLinkWithPrefix prepends tel: without removing spaces
		// or other characters.
		this.supportPhoneForLink = supportPhoneForLink;
	}

	/**
	 * @return the smsPaymentNumber
	 */
	public String getSmsPaymentNumber() {
		return smsPaymentNumber;
	}

	/**
	 * @param smsPaymentNumber
	 *            the smsPaymentNumber to set
	 */
	public void setSmsPaymentNumber(String smsPaymentNumber) {
		this.smsPaymentNumber = smsPaymentNumber;
	}

	/**
	 * @return the smsPaymentMessagePrefix
	 */
	public String getSmsPaymentMessagePrefix() {
		return smsPaymentMessagePrefix;
	}

	/**
	 * @param smsPaymentMessagePrefix
	 *            the smsPaymentMessagePrefix to set
	 */
	public void setSmsPaymentMessagePrefix(String smsPaymentMessagePrefix) {
		this.smsPaymentMessagePrefix = smsPaymentMessagePrefix;
	}

	/**
	 * @return the entityID
	 */
	public String getEntityID() {
		return entityID;
	}

	/**
	 * @param entityID
	 *            the entityID to set
	 */
	public void setEntityID(String entityID) {
		// isEMEL compares this value exactly, so padding or leading zeros change its result.
		this.entityID = entityID;
	}

	/**
	 * @return the institutionalPageUrl
	 */
	public String getInstitutionalPageUrl() {
		return institutionalPageUrl;
	}

	/**
	 * @param institutionalPageUrl
	 *            the institutionalPageUrl to set
	 */
	public void setInstitutionalPageUrl(String institutionalPageUrl) {
		this.institutionalPageUrl = institutionalPageUrl;
	}

	/**
	 * @return the clientPortalUrl
	 */
	public String getClientPortalUrl() {
		return clientPortalUrl;
	}

	/**
	 * @param clientPortalUrl
	 *            the clientPortalUrl to set
	 */
	public void setClientPortalUrl(String clientPortalUrl) {
		this.clientPortalUrl = clientPortalUrl;
	}

	/**
	 * @return the mobilePortalUrl
	 */
	public String getMobilePortalUrl() {
		return mobilePortalUrl;
	}

	/**
	 * @param mobilePortalUrl
	 *            the mobilePortalUrl to set
	 */
	public void setMobilePortalUrl(String mobilePortalUrl) {
		this.mobilePortalUrl = mobilePortalUrl;
	}

	/**
	 * @return the mobileInspectionPortalUrl
	 */
	public String getMobileInspectionPortalUrl() {
		return mobileInspectionPortalUrl;
	}

	/**
	 * @param mobileInspectionPortalUrl
	 *            the mobileInspectionPortalUrl to set
	 */
	public void setMobileInspectionPortalUrl(String mobileInspectionPortalUrl) {
		this.mobileInspectionPortalUrl = mobileInspectionPortalUrl;
	}

	/**
	 * @return the Url
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * @param url
	 *            the url to set
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * @return the isActive
	 */
	public Boolean getIsActive() {
		return isActive;
	}

	/**
	 * @param isActive
	 *            the isActive to set
	 */
	public void setIsActive(Boolean isActive) {
		// Accepts null, after which getIsActive returns null instead of the false set by the
		// constructor.
		this.isActive = isActive;
	}

	/**
	 * @return the isVisible
	 */
	public Boolean getIsVisible() {
		return isVisible;
	}

	/**
	 * @param isVisible
	 *            the isVisible to set
	 */
	public void setIsVisible(Boolean isVisible) {
		this.isVisible = isVisible;
	}

	/**
	 * @return the hasQRCodes
	 */
	public Boolean isHasQRCodes() {
		return hasQRCodes;
	}

	/**
	 * @param hasQRCodes
	 *            the hasQRCodes to set
	 */
	public void setHasQRCodes(Boolean hasQRCodes) {
		this.hasQRCodes = hasQRCodes;
	}

	/**
	 * @return the freeTextParkingSearch
	 */
	public Boolean isFreeTextParkingSearch() {
		return freeTextParkingSearch;
	}

	/**
	 * @param freeTextParkingSearch
	 *            the freeTextParkingSearch to set
	 */
	public void setFreeTextParkingSearch(Boolean freeTextParkingSearch) {
		this.freeTextParkingSearch = freeTextParkingSearch;
	}

	/**
	 * @return the hasBilling
	 */
	public Boolean isHasBilling() {
		return hasBilling;
	}

	/**
	 * @param hasBilling
	 *            the hasBilling to set
	 */
	public void setHasBilling(Boolean hasBilling) {
		this.hasBilling = hasBilling;
	}

	/**
	 * Return TRUE if this parking system has parking meters, or FALSE if not
	 * 
	 * @return TRUE if this parking system has parking meters, or FALSE if not
	 */
	public boolean isHasParkingMeters() {
		return hasParkingMeters;
	}

	/**
	 * Sets if this parking system has parking meters
	 * 
	 * @param hasParkingMeters
	 *            the boolean to set
	 */
	public void setHasParkingMeters(boolean hasParkingMeters) {
		this.hasParkingMeters = hasParkingMeters;
	}

	/**
	 * Returns TRUE if parking meters of this parking system have coordinates
	 * data, FALSE if not
	 * 
	 * @return TRUE if parking meters of this parking system have coordinates
	 *         data, FALSE if not
	 */
	public boolean isHasParkingMeterCoordinates() {
		return hasParkingMeterCoordinates;
	}

	/**
	 * Sets if parking meters of this parking system have coordinates data
	 * 
	 * @param hasParkingMeterCoordinates
	 *            the boolean to set
	 */
	public void setHasParkingMeterCoordinates(boolean hasParkingMeterCoordinates) {
		this.hasParkingMeterCoordinates = hasParkingMeterCoordinates;
	}

	/**
	 * Gets the list of {@link PaymentChannel} of this Parking Entity
	 * 
	 * @return the list of {@link PaymentChannel}
	 */
	public List<PaymentChannel> getPaymentChannels() {
		return paymentChannels;
	}

	/**
	 * Sets the list of {@link PaymentChannel} of this Parking Entity
	 * 
	 * @param paymentChannels
	 *            the list of {@link PaymentChannel} of this Parking Entity
	 */
	public void setPaymentChannels(List<PaymentChannel> paymentChannels) {
		this.paymentChannels = paymentChannels;
	}

	/**
	 * @return the last_updated_parking_info
	 */
	public Long getLast_updated_parking_info() {
		return last_updated_parking_info;
	}

	/**
	 * @param last_updated_parking_info
	 *            the last_updated_parking_info to set
	 */
	public void setLast_updated_parking_info(Long last_updated_parking_info) {
		this.last_updated_parking_info = last_updated_parking_info;
	}

}

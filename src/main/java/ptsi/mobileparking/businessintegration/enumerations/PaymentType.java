/*
 * Enumerates the payment types, each with a numeric id and fixed labels in Portuguese, English and
 * Spanish, and picks one of those labels for a given locale.
 */
package ptsi.mobileparking.businessintegration.enumerations;

import java.io.Serializable;
import java.util.Locale;

public enum PaymentType implements Serializable {
	
	/**
	 * Ids run from 0 to 4 in declaration order; the last three constants carry the same text in
	 * all three languages, so the locale changes nothing for them.
	 */
	MBPHONE(0, "Débito em conta - MBPhone", "Direct Debit - MBPhone", "Débito en cuenta - MBPhone"), WALLET(1, "Carteira", "Wallet", "Cartera"),  MEOWALLET(2, "MeoWallet", "MeoWallet", "MeoWallet"),  MEOWALLETCC(3, "MeoWalletCC", "MeoWalletCC", "MeoWalletCC"), MEOWALLETSUBSCRIPTION(4, "MeoWalletSubscription", "MeoWalletSubscription", "MeoWalletSubscription");
	
	private final int id;
	private final String default_label_pt;
	private final String default_label_en;
	private final String default_label_es;
	
	PaymentType(int id, String default_label_pt, String default_label_en, String default_label_es) {

		this.id = id;
		this.default_label_pt = default_label_pt;
		this.default_label_en = default_label_en;
		this.default_label_es = default_label_es;
	}
	
	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}
	
	/**
	 * @return the label for the given locale, English when the locale is null or unknown
	 */
	public String getDefault_message_for_locale(Locale locale) {
		
		// Matching uses the prefix of Locale.toString(), so pt_BR and pt_PT both get the
		// Portuguese label; a fr_FR locale fails every test and gets English, as a null locale
		// does.
		return locale == null ? this.default_label_en : 
			
			locale.toString().startsWith("pt") ? this.default_label_pt :
			
				locale.toString().startsWith("en") ? this.default_label_en : 
				 
					locale.toString().startsWith("es") ? this.default_label_es : this.default_label_en;
	}
	

}

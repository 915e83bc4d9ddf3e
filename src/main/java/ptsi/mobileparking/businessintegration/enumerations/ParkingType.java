package ptsi.mobileparking.businessintegration.enumerations;

import java.io.Serializable;
import java.util.Locale;

public enum ParkingType implements Serializable {
	
	/**
	 * Constructor arguments after the id are the Portuguese, English and Spanish labels, in that
	 * order.
	 */
	END_TIME(0, "Hora de Fim", "End Time", "Término"), DURATION(1, "Duração", "Duration", "Duración"), VALUE(2, "Valor", "Value", "Valor"), UNDEFINED(3, "Até ao limite da zona", "Until area limit", "Hasta el límite de la zona");
	
	private final Integer id;
	private final String default_label_pt;
	private final String default_label_en;
	private final String default_label_es;
	
	ParkingType(Integer id, String default_label_pt, String default_label_en, String default_label_es) {

		this.id = new Integer(id);
		this.default_label_pt = default_label_pt;
		this.default_label_en = default_label_en;
		this.default_label_es = default_label_es;
	}
	
	/**
	 * @param value the id as text, compared ignoring case
	 * @return the matching type, or null if none matches
	 */
	public static ParkingType getByCode(String value) {

		ParkingType parkingTypeToReturn = null;
		
		for (ParkingType park : ParkingType.values()) {

			// Matching is on the id as decimal text: "3" gives UNDEFINED, but " 3" gives null. A
			// null value throws NullPointerException.
			boolean isEqual = value.equalsIgnoreCase(park.getId().toString());
			if (isEqual) {
				parkingTypeToReturn = park;
				break;
			}
		}

		return parkingTypeToReturn;
	}
	
	/**
	 * @return the id
	 */
	public Integer getId() {
		return id;
	}
	
	/**
	 * @return the label for the given locale, English when the locale is null or unknown
	 */
	public String getDefault_message_for_locale(Locale locale) {
		
		// The check tests the prefix of Locale.toString(), so "pt_BR" still gives Portuguese. A
		// locale with only a country starts with "_" and falls back to English.
		return locale == null ? this.default_label_en : 
			
			locale.toString().startsWith("pt") ? this.default_label_pt :
			
				locale.toString().startsWith("en") ? this.default_label_en : 
				 
					locale.toString().startsWith("es") ? this.default_label_es : this.default_label_en;
	}

}

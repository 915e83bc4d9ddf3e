/*
 * Builds three label tables (English, Portuguese and Spanish), each keyed by the same message IDs,
 * and looks up a message ID for a Locale. The static MESSAGES_FOR_SUPPORTED_LOCALES map is filled
 * during class initialization by calling the getLabels methods. Each table is therefore created
 * once and shared by several Locale keys. getMessage picks the table whose key equals the
 * requested Locale exactly, uses English when none matches, and returns an empty string for an
 * unknown ID.
 */
package ptsi.mobileparking.businessintegration.constants;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The Messages class contains the labels to be presented in the user interfaces.
 * The labels are presented in three (3) different languages: English, Portuguese and Spanish
 */
public abstract class Messages {

	/**
	 * Null until its getLabels method first runs. These fields have no initializer, so the tables
	 * built while MESSAGES_FOR_SUPPORTED_LOCALES is initialized are not reset later in static
	 * initialization.
	 */
	private static HashMap<String, String> labelsPT;
	
	private static HashMap<String, String> labelsES;
	
	private static HashMap<String, String> labelsEN;
	
	/**
	 * Locale keys are compared with equals, so language, country and variant must all match: "pt"
	 * alone and "pt" with a country code are distinct keys.
	 */
	public static final Locale LOCALE_PT = new Locale("pt");
	
	public static final Locale LOCALE_PT_PT = new Locale("pt", "PT");
	
	public static final Locale LOCALE_PT_BR = new Locale("pt", "BR");
	
	public static final Locale LOCALE_ES = new Locale("es");
	
	/**
	 * The double-brace form is an anonymous HashMap subclass whose instance initializer runs the
	 * puts. Several keys point at one shared table instance, so each language's table is built
	 * only once.
	 */
	private static HashMap<Locale, HashMap<String, String>> MESSAGES_FOR_SUPPORTED_LOCALES = 
		new HashMap<Locale, HashMap<String, String>>() {{
			// The three English keys cover only these exact locales. For example, Locale("en",
			// "CA") matches none of them and still gets English, but only through the default
			// fallback in getMessage.
			put(Locale.ENGLISH, getLabelsEN());
			put(Locale.UK, getLabelsEN());
			put(Locale.US, getLabelsEN());
			put(Messages.LOCALE_PT, getLabelsPT());
			put(Messages.LOCALE_PT_PT, getLabelsPT());
			put(Messages.LOCALE_PT_BR, getLabelsPT());
			// Only the bare "es" locale is registered. Locale("es", "ES") is not equal to
			// LOCALE_ES, so it falls back to English rather than Spanish.
			put(Messages.LOCALE_ES, getLabelsES());
		}};
	
	/**
	 * Get the default set of labels
	 * 
	 * @return the English labels
	 */
	private static HashMap<String, String> getLabelsDefault() {
		// Used only when no registered Locale equals the requested one.
		return getLabelsEN();
	}
	
	/**
	 * Get the set of Portuguese labels
	 * 
	 * @return the Portuguese labels
	 */
	private static HashMap<String, String> getLabelsPT() {
		// Lazy creation: the first call builds and fills the table, and later calls return the
		// same instance.
		if (labelsPT == null) {
			labelsPT = new HashMap<String, String>();
			
			// Every language table must define the same set of IDs. An ID missing from one table
			// makes getMessage return an empty string for that language only, with no fallback to
			// another language.
			labelsPT.put("LABEL_PARKING_PAYMENT_FOR_PLATE", "Foi pago o estacionamento do veículo");
			labelsPT.put("LABEL_PARKING_EXTENSION_FOR_PLATE", "Foi prolongado o estacionamento do veículo");
			labelsPT.put("LABEL_PARKING_STARTED_FOR_PLATE", "Foi iniciado o estacionamento do veículo");
			labelsPT.put("LABEL_PARKING_STOPED_FOR_PLATE", "Foi terminado o estacionamento do veículo");
			labelsPT.put("LABEL_FOR_ZONE", "para a zona");
			labelsPT.put("LABEL_AND_SUBZONE", "e subzona");
			labelsPT.put("LABEL_WITH_START_AT", "com início em");
			labelsPT.put("LABEL_WITH_END_AT", "e com término em");
			labelsPT.put("LABEL_STARTED_AT", "iníciado em");
			labelsPT.put("LABEL_BY_THE_VALUE_OF", "pelo valor de");
			labelsPT.put("LABEL_WITH_DURATION_OF", "com a duração de");
			labelsPT.put("LABEL_MAX_ALLOWED_DURATION_UNTIL", "e com duração máxima permitida até");
			labelsPT.put("LABEL_UNTIL_THE_END_OF_ALLOTED_PERIOD", "até ao final do período em vigor");
			labelsPT.put("LABEL_EURO", "euro");
			labelsPT.put("LABEL_EUROS", "euros");
			labelsPT.put("LABEL_CENT", "cêntimo");
			labelsPT.put("LABEL_CENTS", "cêntimos");
			labelsPT.put("LABEL_HOUR", "hora");
			labelsPT.put("LABEL_HOURS", "horas");
			labelsPT.put("LABEL_MINUTE", "minuto");
			labelsPT.put("LABEL_MINUTES", "minutos");
			labelsPT.put("LABEL_AND", "e");
			labelsPT.put("LABEL_UNTIL", "até");
			labelsPT.put("LABEL_OPERATION_PARKING_PAY", "Pagamento");
			labelsPT.put("LABEL_OPERATION_PARKING_EXTENSION", "Prolongamento");
			labelsPT.put("LABEL_OPERATION_PARKING_STOP", "Pagamento (SFD)");
			labelsPT.put("LABEL_OPERATION_PUBLIC_UNKNOWN", "Operação desconhecida");
			labelsPT.put("LABEL_ORIGIN_UNKNOWN", "Origem desconhecida");
			labelsPT.put("LABEL_TAX_EXEMPT", "Isento");
			labelsPT.put("LABEL_AT", "às");
		}
		return labelsPT;
	}
	
	/**
	 * Get the set of Spanish labels
	 * 
	 * @return the Spanish labels
	 */
	private static HashMap<String, String> getLabelsES() {
		// Same lazy pattern as getLabelsPT; it is first reached while the LOCALE_ES entry is put
		// into the locale map.
		if (labelsES == null) {
			labelsES = new HashMap<String, String>();
			
			labelsES.put("LABEL_PARKING_PAYMENT_FOR_PLATE", "Se pagó el aparcamiento del vehículo");
			labelsES.put("LABEL_PARKING_EXTENSION_FOR_PLATE", "Se ha prolongado el aparcamiento del vehículo");
			labelsES.put("LABEL_PARKING_STARTED_FOR_PLATE", "Se ha empezado el aparcamiento del vehículo");
			labelsES.put("LABEL_PARKING_STOPED_FOR_PLATE", "Se ha terminado el aparcamiento del vehículo");
			labelsES.put("LABEL_FOR_ZONE", "para la zona");
			labelsES.put("LABEL_AND_SUBZONE", "e subzona");
			labelsES.put("LABEL_WITH_START_AT", "a partir del");
			labelsES.put("LABEL_WITH_END_AT", "y termina en");
			labelsES.put("LABEL_STARTED_AT", "iniciado en");
			labelsES.put("LABEL_BY_THE_VALUE_OF", "la cuantía de");
			labelsES.put("LABEL_WITH_DURATION_OF", "duración");
			labelsES.put("LABEL_MAX_ALLOWED_DURATION_UNTIL", "y un máximo permitido hasta");
			labelsES.put("LABEL_UNTIL_THE_END_OF_ALLOTED_PERIOD", "el final del período corriente");
			labelsES.put("LABEL_EURO", "euro");
			labelsES.put("LABEL_EUROS", "euros");
			labelsES.put("LABEL_CENT", "céntimo");
			labelsES.put("LABEL_CENTS", "céntimos");
			labelsES.put("LABEL_HOUR", "hora");
			labelsES.put("LABEL_HOURS", "horas");
			labelsES.put("LABEL_MINUTE", "minuto");
			labelsES.put("LABEL_MINUTES", "minutos");
			labelsES.put("LABEL_AND", "y");
			labelsES.put("LABEL_UNTIL", "hasta");
			labelsES.put("LABEL_OPERATION_PARKING_PAY", "Pago");
			labelsES.put("LABEL_OPERATION_PARKING_EXTENSION", "Extensión");
			labelsES.put("LABEL_OPERATION_PARKING_STOP", "Pago (SFD)");
			labelsES.put("LABEL_OPERATION_PUBLIC_UNKNOWN", "Operación desconocida");
			labelsES.put("LABEL_ORIGIN_UNKNOWN", "Origen desconocido");
			labelsES.put("LABEL_TAX_EXEMPT", "Exento");
			labelsES.put("LABEL_AT", "a las");
		}
		return labelsES;
	}
	
	/**
	 * Get the set of English labels
	 * 
	 * @return the English labels
	 */
	private static HashMap<String, String> getLabelsEN() {
		// First reached through the Locale.ENGLISH put, so the UK and US keys receive this same
		// instance.
		if (labelsEN == null) {
			labelsEN = new HashMap<String, String>();
			
			labelsEN.put("LABEL_PARKING_PAYMENT_FOR_PLATE", "Payment confirmed for the vehicle");
			labelsEN.put("LABEL_PARKING_EXTENSION_FOR_PLATE", "Extension confirmed for the vehicle");
			labelsEN.put("LABEL_PARKING_STARTED_FOR_PLATE", "Parking started for the vehicle");
			labelsEN.put("LABEL_PARKING_STOPED_FOR_PLATE", "Parking terminated for the vehicle");
			labelsEN.put("LABEL_FOR_ZONE", "for the zone");
			labelsEN.put("LABEL_AND_SUBZONE", "and subzone");
			labelsEN.put("LABEL_WITH_START_AT", "with start in");
			labelsEN.put("LABEL_WITH_END_AT", "and end in");
			labelsEN.put("LABEL_STARTED_AT", "started in");
			labelsEN.put("LABEL_BY_THE_VALUE_OF", "by the value of");
			labelsEN.put("LABEL_WITH_DURATION_OF", "with duration of");
			labelsEN.put("LABEL_MAX_ALLOWED_DURATION_UNTIL", "and with maximum allowed duration until");
			labelsEN.put("LABEL_UNTIL_THE_END_OF_ALLOTED_PERIOD", "until the end of current period");
			labelsEN.put("LABEL_EURO", "euro");
			labelsEN.put("LABEL_EUROS", "euros");
			labelsEN.put("LABEL_CENT", "cent");
			labelsEN.put("LABEL_CENTS", "cents");
			labelsEN.put("LABEL_HOUR", "hour");
			labelsEN.put("LABEL_HOURS", "hours");
			labelsEN.put("LABEL_MINUTE", "minute");
			labelsEN.put("LABEL_MINUTES", "minutes");
			labelsEN.put("LABEL_AND", "and");
			labelsEN.put("LABEL_UNTIL", "until");
			labelsEN.put("LABEL_OPERATION_PARKING_PAY", "Park Payment");
			labelsEN.put("LABEL_OPERATION_PARKING_EXTENSION", "Extension");
			labelsEN.put("LABEL_OPERATION_PARKING_STOP", "Park Payment (NET)");
			labelsEN.put("LABEL_OPERATION_PUBLIC_UNKNOWN", "Unknown operation");
			labelsEN.put("LABEL_ORIGIN_UNKNOWN", "Unknown origin");
			labelsEN.put("LABEL_TAX_EXEMPT", "Exempt");
			labelsEN.put("LABEL_AT", "at");
		}
		return labelsEN;
	}
	
	
	/**
	 * Get the label for the given message ID in the given locale,
	 * falling back to English for unsupported locales
	 * 
	 * @param messageID
	 * @param locale
	 * @return the label, or an empty string if there is none
	 */
	public static String getMessage(String messageID, Locale locale) {
		// Starts empty, so an ID with no entry yields "" rather than null.
		StringBuilder sb = new StringBuilder();
		
		HashMap<String, String> hashMapToUse = null;
		
		// A linear scan using Locale.equals, which for this map gives the same result as calling
		// get(locale). A null locale matches no key, because equals(null) is false, and so ends up
		// with English.
		for (Map.Entry<Locale, HashMap<String, String>> entry : MESSAGES_FOR_SUPPORTED_LOCALES.entrySet()) {
			if (entry.getKey().equals(locale)) {
				hashMapToUse = entry.getValue();
				break;
			}
		}
		
		// Reached for any locale not registered above, such as Locale.FRENCH or Locale("pt",
		// "AO").
		if (hashMapToUse == null) {
			hashMapToUse = getLabelsDefault();
		}
		
		try {
			// A null or unknown messageID makes HashMap.get return null, so nothing is appended.
			// For example, getMessage("LABEL_AND", LOCALE_PT_BR) returns "e", while
			// getMessage("NO_SUCH_ID", LOCALE_PT_BR) returns "".
			String message = hashMapToUse.get(messageID);
			// a missing key yields an empty string
			if (message != null) {
				sb.append(message);
			}
		}
		catch (NullPointerException e) {}
		
		return sb.toString();
	}
}

package ptsi.mobileparking.businessintegration.enumerations;

/**
 * EURO is the only currency. getSymbol gives the plain euro sign for text output and getHtmlSymbol
 * gives the entity for HTML pages.
 */
public enum Currency {

	EURO(0, "Euro", "\u20AC", "&euro;");
	
	private final Integer id;
	private final String description;
	private final String symbol;
	private final String htmlSymbol;
	
	Currency(int id, String description, String symbol, String htmlSymbol) {
		this.id = new Integer(id);
		this.description = description;
		this.symbol = symbol;
		this.htmlSymbol = htmlSymbol;
	}
	
	/**
	 * @return the id
	 */
	public Integer getId() {
		return id;
	}
	
	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}
	
	/**
	 * @return the symbol as a plain character
	 */
	public String getSymbol() {
		return symbol;
	}
	
	/**
	 * @return the symbol in HTML-format
	 */
	public String getHtmlSymbol() {
		return htmlSymbol;
	}
}

/*
 * Holds one country's key, display name and dial number, plus a selection flag that
 * CountryCodeManager sets and clears as the user picks a country.
 */
package ui.countrycode;

public class CountryCode {
	public final String countryKey;
	public final String countryName;
	public final String countryCodeNum;
	public boolean selected;
	
	/**
	 * Creates an entry with empty strings and no selection.
	 */
	public CountryCode() {
		this.countryKey    = "";
		this.countryCodeNum= "";
		this.countryName   = "";
		this.selected = false;
	}
	
	public CountryCode(String codeNum, String countryName, String countryKey) {
		this.selected = false;
		this.countryKey = countryKey;
		this.countryCodeNum = codeNum;
		this.countryName = countryName;
	}
	
	public String getCountryKey() {
		return this.countryKey;
	}
	
	public String getCountryName() {
		return this.countryName;
	}
	
	public String getCountyCodeNum() {
		return this.countryCodeNum;
	}
	
	public boolean isSelected() {
		return this.selected;
	}
	
	public void setIsSelected(boolean selected) {
		this.selected = selected;
	}
}

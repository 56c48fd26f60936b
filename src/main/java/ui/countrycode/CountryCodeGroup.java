/*
 * Named bucket of countries whose list is created lazily, on the first add or list request.
 */
package ui.countrycode;

import java.util.ArrayList;

public class CountryCodeGroup {
	public final String groupName;
	public ArrayList countryCodes = null;
	
	public CountryCodeGroup(String groupName) {
		this.groupName = groupName;
	}
	
	public void addCountryCode(CountryCode data) {
		if(data != null) {
			if(this.countryCodes == null) {
				this.countryCodes = new ArrayList();
			}
			this.countryCodes.add(data);
		}
	}
	
	/**
	 * Out-of-range indexes and an empty group give null.
	 */
	public CountryCode getCountryCodeData(int index) {
		if(this.countryCodes != null && index >= 0 && index < this.countryCodes.size()) {
			return (CountryCode) this.countryCodes.get(index);
		}
		return null;
	}

	/**
	 * Returns the live list, creating it if absent, so sorting it sorts the group in place.
	 */
	public ArrayList<CountryCode> getCountryCodeList() {
		if(this.countryCodes == null) {
			this.countryCodes = new ArrayList();
		}
		return this.countryCodes;
	}
	
	public int getCountryCount() {
		if(this.countryCodes == null) {
			return 0;
		} else {
			return this.countryCodes.size();
		}
	}
	
	public String getCountryGroupName() {
		return this.groupName;
	}

}

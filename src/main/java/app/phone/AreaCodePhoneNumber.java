/*
 * Models a country-code-1 number tied to one area code; its stored country code is 1 plus that
 * area code.
 */
package app.phone;

public class AreaCodePhoneNumber extends PhoneMetadata {
	
	public final static NanpPhoneRule validator = new NanpPhoneRule(); 

	public String areaCode;
	
	public AreaCodePhoneNumber(String countryName, String isoCountryCode, String areaCode) {
		super(countryName, isoCountryCode, "1" + areaCode, "1", null, "^(([2-9])([0-9])([0-9]))[0-9]{4}$");
		this.setAreaCode(areaCode);
	}
	
	public String getAreaCode() { return areaCode; }
	public void setAreaCode(String areaCode) { this.areaCode = areaCode; }

	@Override
	public boolean matches(String number) {
		// The area code is prepended before the shared rule checks the number.
		return validator.matches(areaCode + number);
	}
}

/*
 * Holds China settings (code 86, carrier 0) and strips a landline prefix before the usual
 * qualification.
 */
package app.phone;

public class ChinaPhoneNumber extends PhoneMetadata {

	public ChinaPhoneNumber() {
		super("China", "CN", "86", "0", null, "^1(3[0-9]|4[57]|5[0-35-9]|7[78]|8[0-9])\\d{8}$");
		// If loading fails, the preprocessor stays null and getQualifiedNumber skips it.
		try {
			setPreprocessor(new LandlinePreprocessor());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	


	@Override
	public String getQualifiedNumber(String number, int opt) {
		// strip a known landline area prefix before matching
		if (getPreprocessor() != null) {
			number = getPreprocessor().preprocess(number);
		}
		return super.getQualifiedNumber(number, opt);
	}
}

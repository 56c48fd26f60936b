/*
 * Holds one country's dialing rules and turns a raw number into a qualified form.
 * getQualifiedNumber tries the number as given, then without the country code, then with the
 * exchange carrier removed or the trunk prefix added, each later try gated by a COMPARE flag.
 * formatWithOptions checks the pattern and shapes the output by the RETURN flags. With no match,
 * the reshaped input or null is returned, depending on RETURN_INPUT_WHEN_NOMATCHES.
 */
package app.phone;

import java.util.regex.Pattern;

public class PhoneMetadata implements QualifiedNumberResolver {

	/**
	 * Bit flags combined with OR into one option int; COMPARE flags enable extra match attempts
	 * and RETURN flags shape the result.
	 */
	public static final int COMPARE_WITHOUT_COUNTRY_CODE = 1;
	public static final int COMPARE_WITH_TRUNK_PREFIX = 2;
	public static final int COMPARE_WITHOUT_EXCHANGE_CARRIER = 4;
	public static final int RETURN_WITH_COUNTRY_CODE = 8;
	public static final int RETURN_WITHOUT_TRUNK_PREFIX = 16;
	public static final int RETURN_WITH_EXCHANGE_CARRIER = 32;
	public static final int RETURN_INPUT_WHEN_NOMATCHES = 64;
	
	public String countryName;
	public String isoCountryCode;
	public String countryCode;
	public String exchangeCarrier;
	public String trunkPrefix;
	public NumberPreprocessor preprocessor;
	
	public Pattern pattern;

	
	public PhoneMetadata (String countryName, String isoCountryCode, String countryCode,
			String exchangeCarrier, String trunkPrefix, String pattern) {
		this(countryName, isoCountryCode, countryCode, exchangeCarrier, trunkPrefix, pattern, null);
	}
	
	public PhoneMetadata (String countryName, String isoCountryCode, String countryCode,
			String exchangeCarrier, String trunkPrefix, String pattern, NumberPreprocessor preprocessor) {
		this.countryName = countryName;
		this.isoCountryCode = isoCountryCode;
		this.countryCode = countryCode;
		this.exchangeCarrier = exchangeCarrier;
		this.trunkPrefix = trunkPrefix;
		// Compiled once here, so a bad expression fails in the constructor.
		this.pattern = Pattern.compile(pattern);
		this.setPreprocessor(preprocessor);
	}

	public String getCountryCode() {
		return countryCode;
	}
	
	public String getCountryName() {
		return countryName;
	}
	
	public String getExchangeCarrier() {
		return exchangeCarrier;
	}

	public String getIsoCountryCode() {
		return isoCountryCode;
	}
	
	public Pattern getPattern() {
		return pattern;
	}

	public NumberPreprocessor getPreprocessor() {
		return preprocessor;
	}

	public String getTrunkPrefix() {
		return trunkPrefix;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}
	
	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}
	
	public void setExchangeCarrier(String exchangeCarrier) {
		this.exchangeCarrier = exchangeCarrier;
	}

	public void setIsoCountryCode(String isoCountryCode) {
		this.isoCountryCode = isoCountryCode;
	}
	
	public void setPattern(Pattern pattern) {
		this.pattern = pattern;
	}

	public void setPreprocessor(NumberPreprocessor preprocessor) {
		this.preprocessor = preprocessor;
	}
	
	public void setTrunkPrefix(String trunkPrefix) {
		this.trunkPrefix = trunkPrefix;
	}

	@Override
	public String toString () {
		StringBuilder b = new StringBuilder();
		b.append("countryName=").append(countryName).append("; ")
		 .append("isoCountryCode=").append(isoCountryCode).append("; ")
		 .append("countryCode=").append(countryCode).append("; ")
		 .append("exchangeCarrier=").append(exchangeCarrier).append("; ")
		 .append("trunkPrefix=").append(trunkPrefix).append("; ")
		 .append("pattern=").append(pattern).append(";");
		return b.toString();
	}
	
	@Override
	public boolean isMatches (String number, int opt) {
		// The fallback flag is cleared so a failed match yields null instead of echoing the input.
		return getQualifiedNumber(number, opt & ~RETURN_INPUT_WHEN_NOMATCHES) != null;
	}
	
	public boolean matches (String number) {
		// Whole-string match, so extra leading or trailing digits fail.
		return pattern.matcher(number).matches();
	}
	
	@Override
	public String parsePhoneBookToQualifiedNumber (String phoneBookType, String numberString, int option) {
		return getQualifiedNumber(numberString, option);
	}
	
	@Override
	public String getQualifiedNumber (String number, int opt) {
		String qn = formatWithOptions(opt, number);
		if (qn != null) return qn;
		
		// The country code is stripped whenever it leads, even without
		// COMPARE_WITHOUT_COUNTRY_CODE, so the later steps work on the shorter number.
		if (number.startsWith(countryCode)) {
			number = number.substring(countryCode.length());
			if ((opt & COMPARE_WITHOUT_COUNTRY_CODE) != 0) {
				qn = formatWithOptions(opt, number);
				if (qn != null) return qn;
			}
		}
		
		// either add the missing trunk prefix or strip the exchange carrier
		if (trunkPrefix == null || number.startsWith(trunkPrefix)) {
			if (exchangeCarrier != null && number.startsWith(exchangeCarrier)) {
				number = number.substring(exchangeCarrier.length());
				if ((opt & COMPARE_WITHOUT_EXCHANGE_CARRIER) != 0) {
					qn = formatWithOptions(opt, number);
					if (qn != null) return qn;
				}
			}
		} else {
			// Korea example: 821023456789 loses 82, then gains 0 to become 01023456789, which
			// matches under COMPARE_WITH_TRUNK_PREFIX; with RETURN_WITHOUT_TRUNK_PREFIX and
			// RETURN_WITH_COUNTRY_CODE it is returned as 821023456789.
			number = trunkPrefix + number;
			if ((opt & COMPARE_WITH_TRUNK_PREFIX) != 0) {
				qn = formatWithOptions(opt, number);
				if (qn != null) return qn;
			}
		}
		
		// The returned input keeps whatever stripping or prefixing was done above.
		if ((opt & RETURN_INPUT_WHEN_NOMATCHES) != 0) {
			if (trunkPrefix != null && (opt & RETURN_WITHOUT_TRUNK_PREFIX) != 0 && number.startsWith(trunkPrefix)) {
				number = number.substring(trunkPrefix.length());
			}
			if ((opt & RETURN_WITH_COUNTRY_CODE) != 0) number = countryCode + number;
			return number;
		}
		
		return null;
	}
	
	// returns the number formatted per the RETURN_* options, or null when it does not match
	public final String formatWithOptions(int opt, String number) {
		if (!matches(number)) return null;
		
		if (trunkPrefix != null && (opt & RETURN_WITHOUT_TRUNK_PREFIX) != 0) {
			if (number.startsWith(trunkPrefix)) number = number.substring(trunkPrefix.length());
		}
		
		if (exchangeCarrier != null && (opt & RETURN_WITH_EXCHANGE_CARRIER) != 0) {
			number = exchangeCarrier + number;
		}
		
		// Added last, so it comes before the carrier: China's 13812345678 with
		// RETURN_WITH_EXCHANGE_CARRIER and RETURN_WITH_COUNTRY_CODE becomes 86013812345678.
		if ((opt & RETURN_WITH_COUNTRY_CODE) != 0) number = countryCode + number;
		
		return number;
	}
}

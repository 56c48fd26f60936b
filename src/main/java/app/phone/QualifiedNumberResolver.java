/*
 * Contract for qualifying raw or phone-book numbers under option flags and testing whether they
 * match.
 */
package app.phone;

public interface QualifiedNumberResolver {
	public String parsePhoneBookToQualifiedNumber (String phoneBookType, String numberString, int option);
	public boolean isMatches (String numberString, int option);
	public String getQualifiedNumber (String numberString, int option);
}

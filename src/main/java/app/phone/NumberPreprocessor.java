/*
 * Contract for recognizing and rewriting a raw number before qualification.
 */
package app.phone;

public interface NumberPreprocessor {
	public boolean canPreprocess(String number);
	public String preprocess(String number);
}

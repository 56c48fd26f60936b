/*
 * Turns raw text into a model object, or null on failure; callers cast.
 */
package intro;

public interface Parser {
	Object parse(String rawString);
}

/*
 * Supplies raw JSON text as a String, or null when unavailable.
 */
package intro;

public interface JsonReader {
	String readJSON();
}

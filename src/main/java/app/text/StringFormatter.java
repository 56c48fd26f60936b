package app.text;

/**
 * String building helpers used by the packet writer and the log lines.
 */
public final class StringFormatter {

	/**
	 * Appends value and the separator, and returns the next index (index + step). A null value
	 * writes no text but keeps its separator, so the field stays empty and the callers' trim of
	 * one trailing character after each line still removes a separator, not the line's end.
	 */
	public static int appendParam(StringBuilder builder, String value, String separator, int index, int step) {
		if (value != null) {
			builder.append(value);
		}
		builder.append(separator);
		return index + step;
	}

	public static String concat(String... values) {
		StringBuilder builder = new StringBuilder();
		for (String value : values) {
			builder.append(value);
		}
		return builder.toString();
	}
}

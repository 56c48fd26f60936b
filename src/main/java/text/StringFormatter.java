package text;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

/**
 * Small shared helpers: string joins, builders started with a prefix, the packet field appender,
 * and setting a view's background drawable.
 */
public final class StringFormatter {

	/** The parts joined with nothing between them. */
	public static String concat(Object... parts) {
		StringBuilder sb = new StringBuilder();
		for (Object part : parts) {
			sb.append(part);
		}
		return sb.toString();
	}

	/** A builder holding the first text and the separator, for more to be appended. */
	public static StringBuilder builderOf(Object first, String separator) {
		return new StringBuilder().append(first).append(separator);
	}

	public static StringBuilder newBuilder(Object first) {
		return new StringBuilder().append(first);
	}

	public static StringBuilder newBuilder(Object first, String separator) {
		return builderOf(first, separator);
	}

	public static StringBuilder appendWithSeparator(Object first, String separator) {
		return builderOf(first, separator);
	}

	/**
	 * Appends one packet field and its separator; returns the index of the next field. A null field
	 * writes no text but keeps its separator, so the field stays empty and the callers' trim of one
	 * character after each line still removes a separator, not the line's end.
	 */
	public static int appendParam(StringBuilder builder, String param, String separator, int index, int step) {
		if (param != null) {
			builder.append(param);
		}
		builder.append(separator);
		return index + step;
	}

	public static void applyBackground(Context context, int drawableId, View view) {
		view.setBackground(ContextCompat.getDrawable(context, drawableId));
	}

	public static void setBackgroundResource(Context context, int drawableId, View view) {
		applyBackground(context, drawableId, view);
	}

	public static void setBackgroundRes(Context context, int drawableId, View view) {
		applyBackground(context, drawableId, view);
	}

	public static void setBalloonBackground(Context context, int drawableId, View view) {
		applyBackground(context, drawableId, view);
	}
}

/*
 * Builds Intents by reading a flat argument list as key/value pairs, storing each value through
 * put, which picks an extra overload by the value's runtime type. Most methods only pass their
 * arguments unchanged to create, createResultIntent, putExtraAndBroadcast, concat or builderOf, so
 * the behaviour to change lives in those and in put and appendAll. The string helpers rest on
 * StringBuilder.append(Object), so nulls and throwables come out as their String.valueOf text.
 */
package app.intent;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.Serializable;

/**
 * Small shared helpers: intents built from an action and key/value extras (in the order given),
 * a put-and-broadcast step, and string joins. Values keep their own extra types.
 */
public final class IntentFactory {

	public static Intent create(String action, Object... keyValues) {
		Intent intent = new Intent(action);
		// Pairs are read as key then value, and the loop runs only while a partner exists, so a
		// trailing odd element is skipped: create("A", "k", 1, "x") puts only k=1. A key that is
		// not a String throws ClassCastException at the cast.
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			put(intent, (String) keyValues[i], keyValues[i + 1]);
		}
		return intent;
	}

	public static Intent createIntent(String action, Object... keyValues) {
		return create(action, keyValues);
	}

	public static Intent newIntent(String action, Object... keyValues) {
		return create(action, keyValues);
	}

	public static Intent withExtra(String action, Object... keyValues) {
		return create(action, keyValues);
	}

	public static Intent withExtras(String action, Object... keyValues) {
		return create(action, keyValues);
	}

	public static Intent createWithExtra(String action, Object... keyValues) {
		return create(action, keyValues);
	}

	public static Intent createWithExtras(String action, Object... keyValues) {
		return create(action, keyValues);
	}

	public static Intent createWithTwoExtras(String action, Object... keyValues) {
		return create(action, keyValues);
	}

	public static Intent createIntentWithExtras(String action, Object... keyValues) {
		return create(action, keyValues);
	}

	public static Intent createIntentWithId(String action, Object... keyValues) {
		return create(action, keyValues);
	}

	public static Intent createActionIntent(String action, Object... keyValues) {
		return create(action, keyValues);
	}

	public static Intent createCommandIntent(String action, Object... keyValues) {
		return create(action, keyValues);
	}

	public static Intent createCommandIntentWithExtra(String action, Object... keyValues) {
		return create(action, keyValues);
	}

	public static Intent createRoomIntent(String action, Object... keyValues) {
		return create(action, keyValues);
	}

	/** The result goes in last, under resultKey. */
	public static Intent createResultIntent(int result, String action, String key, Object value, String resultKey) {
		// create puts the single key/value pair first, and resultKey is written after it, so a
		// resultKey equal to key replaces value with the int result.
		Intent intent = create(action, key, value);
		intent.putExtra(resultKey, result);
		return intent;
	}

	public static Intent createWithResult(int result, String action, String key, Object value, String resultKey) {
		return createResultIntent(result, action, key, value, resultKey);
	}

	public static Intent createIntent(int result, String action, String key, Object value, String resultKey) {
		return createResultIntent(result, action, key, value, resultKey);
	}

	public static Intent createCommandIntent(int result, String action, String key, Object value, String resultKey) {
		return createResultIntent(result, action, key, value, resultKey);
	}

	/** Puts one more extra on intent, then broadcasts toSend in this process. */
	public static void putExtraAndBroadcast(Intent intent, String key, Object value, Context context, Intent toSend) {
		// The extra goes on intent but only toSend is broadcast, so receivers see the new extra
		// only when the caller passes the same Intent for both.
		put(intent, key, value);
		// LocalBroadcastManager delivers only to receivers registered with it inside this process.
		LocalBroadcastManager.getInstance(context).sendBroadcast(toSend);
	}

	public static void putExtraAndSend(Intent intent, String key, Object value, Context context, Intent toSend) {
		putExtraAndBroadcast(intent, key, value, context, toSend);
	}

	public static void putAndBroadcast(Intent intent, String key, Object value, Context context, Intent toSend) {
		putExtraAndBroadcast(intent, key, value, context, toSend);
	}

	private static void put(Intent intent, String key, Object value) {
		// Order matters: String[] is tested before Serializable, since arrays are Serializable,
		// and String is kept out of the Serializable branch so it reaches the last branch.
		// Anything neither Parcelable nor Serializable is stored as its toString(), and null as a
		// null String.
		if (value instanceof Integer) intent.putExtra(key, (Integer) value);
		else if (value instanceof Long) intent.putExtra(key, (Long) value);
		else if (value instanceof Boolean) intent.putExtra(key, (Boolean) value);
		else if (value instanceof String[]) intent.putExtra(key, (String[]) value);
		else if (value instanceof Parcelable) intent.putExtra(key, (Parcelable) value);
		else if (value instanceof Serializable && !(value instanceof String)) intent.putExtra(key, (Serializable) value);
		else intent.putExtra(key, value == null ? null : value.toString());
	}

	// String joins: the parts follow each other with nothing between them.
	public static String concat(Object... parts) {
		// Each part goes through StringBuilder.append(Object), so a null part becomes "null":
		// concat("a", null, 1) gives "anull1".
		return appendAll(new StringBuilder(), parts);
	}

	public static String concatTwo(Object first, Object second) {
		return concat(first, second);
	}

	public static String concatThree(Object first, Object second, Object third) {
		return concat(first, second, third);
	}

	public static String buildString(Object... parts) {
		return concat(parts);
	}

	public static String append(Object first, Object second) {
		return concat(first, second);
	}

	/**
	 * The separator sits only between the two values: join("a", "-", "b") gives "a-b".
	 */
	public static String join(Object first, String separator, Object second) {
		return concat(first, separator, second);
	}

	public static String joinWithSeparator(Object first, String separator, Object second) {
		return concat(first, separator, second);
	}

	public static String appendAll(StringBuilder builder, Object... parts) {
		for (Object part : parts) {
			builder.append(part);
		}
		return builder.toString();
	}

	public static StringBuilder builderOf(Object start) {
		// A null start becomes the text "null" at the head of the builder.
		return new StringBuilder().append(start);
	}

	public static StringBuilder newBuilder(Object start) {
		return builderOf(start);
	}

	// Error texts: the prefix in builder, then the throwable (its class and message) or its message.
	public static String appendThrowable(Throwable throwable, StringBuilder builder) {
		// Appending the throwable uses its toString(), the class name followed by ": message" when
		// there is one, e.g. "failed: " then an IOException("x") gives "failed:
		// java.io.IOException: x".
		return builder.append(throwable).toString();
	}

	public static String appendException(Throwable throwable, StringBuilder builder) {
		return builder.append(throwable).toString();
	}

	public static String appendMessage(Throwable throwable, StringBuilder builder) {
		// A throwable with no message appends "null"; a null throwable throws NullPointerException
		// here, while appendThrowable would append "null".
		return builder.append(throwable.getMessage()).toString();
	}

	public static String buildExceptionMessage(Throwable throwable, StringBuilder builder) {
		return builder.append(throwable.getMessage()).toString();
	}

	/** (to - from) * fraction + start, as an animation steps from start towards to. */
	public static float interpolate(float to, float from, float fraction, float start) {
		// With from equal to start this runs from start at fraction 0 to to at 1: interpolate(10,
		// 2, 0.25f, 2) = 8 × 0.25 + 2 = 4.
		return (to - from) * fraction + start;
	}
}

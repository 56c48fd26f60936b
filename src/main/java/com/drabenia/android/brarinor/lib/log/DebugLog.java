package com.drabenia.android.brarinor.lib.log;

/**
 * Debug trace points. Callers pass no message, so there is nothing to write: every call returns
 * at once.
 */
public class DebugLog {
	public static void write() {
	}

	public static void log() {
	}

	public static void logDebug() {
	}

	public static void logException() {
	}

	public static void logError() {
	}

	public static void error() {
	}

	public static void e() {
	}

	public static void warn() {
	}
}

/*
 * Static logging helpers that prefix every tag with "TransportRuntime." and write errors, info and
 * warnings to the Android log.
 */
package transport.log;

import text.StringFormatter;

import android.util.Log;

public abstract class TransportLog {
  public static String tag(String tag) {
    return StringFormatter.concat("TransportRuntime.", tag);
  }

  public static void e(String tag, String msg, Throwable tr) {
    Log.e(tag(tag), msg, tr);
  }

  // Debug output is stripped; only the tag and the formatted message are built.
  public static void d(String tag, String msg) {
    tag(tag);
  }

  public static void d(String tag, String msg, Object arg) {
    tag(tag);
    // Formatting still runs, so a message that does not fit its arguments throws
    // IllegalFormatException even though nothing is written.
    String.format(msg, arg);
  }

  public static void d(String tag, String msg, Object arg1, Object arg2) {
    tag(tag);
    String.format(msg, arg1, arg2);
  }

  public static void d(String tag, String msg, Object... args) {
    tag(tag);
    String.format(msg, args);
  }

  public static void i(String tag, String msg) {
    Log.i(tag(tag), msg);
  }

  /**
   * The warning text is built with String.format, so a literal percent sign in msg must be
   * doubled.
   */
  public static void w(String tag, String msg, Object arg) {
    Log.w(tag(tag), String.format(msg, arg));
  }
}

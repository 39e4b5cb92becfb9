package common;

/**
 * Switches of the debug log (DebugLog): logging is on with -Dprescriber.log=true, and
 * -Dprescriber.debug=true writes plain, unencoded lines and echoes them to standard output.
 */
public final class AutoScroller {

  private AutoScroller() {
  }

  public static boolean isLoggingEnabled() {
    return Boolean.getBoolean("prescriber.log") || isDebugMode();
  }

  public static boolean isDebugMode() {
    return Boolean.getBoolean("prescriber.debug");
  }
}

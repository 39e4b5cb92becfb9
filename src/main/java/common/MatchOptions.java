package common;

/**
 * How a licence is bound to the machine. Both false: the volume serial, matched exactly (Windows).
 * matchStartLine: the hardware report (macOS), matchEndLine: the network report (other systems);
 * both then match a part of the report between optional start and end lines.
 */
public final class MatchOptions {

  private static final String os = System.getProperty("os.name", "").toLowerCase();

  public static boolean matchStartLine() {
    return os.startsWith("mac");
  }

  public static boolean matchEndLine() {
    return !os.startsWith("mac") && !os.startsWith("windows");
  }

  private MatchOptions() {
  }
}

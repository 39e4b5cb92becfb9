package common;

/**
 * Licence state of the program (edition gates). The program is locked (demo) by default; the start
 * decides once it has looked for a licence: setLocked(true) when none was found, setLocked(false)
 * only when one was. The locked-mode refusals read isLimited() and isRestricted().
 */
public final class Capabilities {

  /** Locked until the start has found a licence. */
  private static boolean locked = true;

  /** The start's decision; null until it has been made. */
  private static Boolean decision = null;

  public static void setLocked(boolean value) {
    decision = Boolean.valueOf(value);
    locked = value;
  }

  /**
   * Re-reads the state from the start's decision: locked until a decision is made, then as
   * decided.
   */
  public static void check() {
    locked = decision == null || decision.booleanValue();
  }

  /** Drops back to the locked default; check() re-applies the decision. */
  public static void reset() {
    locked = true;
  }

  /** True once the start has locked the program; before its decision activation is still offered. */
  public static boolean isRestricted() {
    return decision != null && locked;
  }

  /** Locked-mode features (opening cases, printing) are refused. */
  public static boolean isLimited() {
    return locked;
  }

  /** Licensed features are on. */
  public static boolean isEnabled() {
    return !locked;
  }

  private Capabilities() {
  }
}

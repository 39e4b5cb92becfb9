package common;

/**
 * Constants of the licence line and data-list format read by UiStrings. A licence line decodes to
 * parts joined by partSeparator (key, type, values), the values joined by valueSeparator.
 */
public final class PatientRecord {

  /** Separates the parts of a decoded licence line (compared literally). */
  public static final String partSeparator = ";";

  /** Separates the values of the third part (a regular expression for String.split). */
  public static final String valueSeparator = ",";

  /** Prefix that a decrypted licence line starts with; decode() strips its length. */
  public static final String header = "SYN:";

  /** Middle parts of the content keys built by UiStrings.formatCode(1..3). */
  public static final String[] codes = {"K0", "K1", "K2", "K3"};

  /**
   * Address of the licence data list. A setting (system property prescriber.dataList) that
   * defaults to a stand-in on this machine.
   */
  public static final String dataListPath = System.getProperty("prescriber.dataList",
      "http://127.0.0.1:8765/datalist.txt");

  private PatientRecord() {
  }
}

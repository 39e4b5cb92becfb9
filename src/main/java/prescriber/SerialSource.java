/*
 * Abstract source of a serial string; each subclass decides how getSerial obtains it.
 */
package prescriber;

public abstract class SerialSource {
   public abstract String getSerial();
}

/*
 * A mutable holder pairing a title and a description with a selection flag.
 */
package common;

final public class LabeledText {
  public String title = null;
  public String description = null;
  public boolean selected = false;
}

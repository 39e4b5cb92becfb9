/*
 * Plain holder pairing one label with an array of string values, both public.
 */
package common;

public final class LabeledValues {

  public String label;
  public String[] values;
}

/*
 * A mutable pair of strings, key and value, both starting empty.
 */
package common;

public final class StringPair {
public String key = "";
public String value = "";
}

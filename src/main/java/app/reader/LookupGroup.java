/*
 * Groups an array of CharTable entries under one name.
 */
package app.reader;

public final class LookupGroup {
    public String name;
    public CharTable[] tables;
}

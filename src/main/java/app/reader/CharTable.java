/*
 * Holds a short id with two short arrays, starts and ends.
 */
package app.reader;

public final class CharTable {
    public short id;
    public short[] starts;
    public short[] ends;
}

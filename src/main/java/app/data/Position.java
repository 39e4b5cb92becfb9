package app.data;

/** A data position (block entry). */

public final class Position {

    /** Offset of the entry. */
    public int offset;

    /** Entry type byte. */
    public byte kind;
}

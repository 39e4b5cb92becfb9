package app.data.block;

public final class DataBlock implements Comparable {

    /** Block ID. */
    public short id;

    /** Block flags. */
    public byte flags;

    /** Block type. */
    public byte kind = -1;

    /** Block data. */
    public byte[] data;

    /** Returns a copy of the block data.
        @return  Copy of the block data. */
    public final DataBlock copy() {

        DataBlock b;

        b = new DataBlock();
        b.id = this.id;
        b.flags = this.flags;
        b.kind = this.kind;
        // A null data array stays null in the copy; otherwise the bytes are duplicated rather than
        // shared.
        if (this.data != null) {
            b.data = new byte[this.data.length];
            System.arraycopy(this.data, 0, b.data, 0, this.data.length);
        }
        return (b);
    }

    /** Called for comparison of data blocks.
        @param  o  Object to compare with.
        @return  Comparison result. */
    public final int compareTo(Object o) {

        DataBlock b1 = (DataBlock) o;
        DataBlock b2 = this;

        // Ascending by id; this block sorts before a null one. Short ids are subtracted as ints,
        // so the result cannot overflow, e.g. ids 5 and 2 give 3.
        if (b1 == null) return (-1);
        else return (b2.id - b1.id);
    }
}

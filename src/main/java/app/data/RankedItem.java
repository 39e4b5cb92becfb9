package app.data;

/**
 * Highest rank sorts first because compareTo subtracts; the order holds only while the difference
 * of two ranks fits in an int.
 */
final class RankedItem implements Comparable {

    /** Object ID. */
    String label;

    /** Object rank. */
    int rank;

    private RankedItem(Repertory repertory, byte unused) { }

    RankedItem(Repertory repertory) { this(repertory, (byte) 0); }

    /** Compares two objects, higher rank first.
        @param  o  Object to compare against.
        @return  Comparison result. */
    public final int compareTo(Object o) { RankedItem rec = (RankedItem) o; return (rec.rank - rank); }
}

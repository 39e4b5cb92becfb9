package app.data;

public final class ScoredRecord implements Comparable {

    /** Text fields of the record. */
    public String title, summary, author;

    /** Data object priority. */
    public short priority = 0;

    /** Data object visibility level. */
    public short level = 0;

    /** Object is hidden from view. */
    public boolean hidden = false;

    /** Object is locked. */
    public boolean locked = false;

    /** Data object is selected. */
    public boolean selected;

    /** Object index. */
    public int index;

    /** Match score (used for sorting). */
    public double score;

    /** Preference ranking of the item. */
    public short rank;

    /** Record has been modified. */
    public boolean modified = false;

    /** Record is read-only. */
    public boolean readOnly;

    /** Compares two records by score.
        @param  o  Object to compare against. */
    public final int compareTo(Object o) {

        ScoredRecord rec;

        rec = (ScoredRecord) o;
        // Ascending by score, so the lowest score sorts first. Explicit comparisons avoid overflow
        // and truncation from casting a difference to int. A NaN score compares equal to
        // everything.
        if (score > rec.score) return (1);
        else if (score < rec.score) return(-1);
        else return (0);
    }
}

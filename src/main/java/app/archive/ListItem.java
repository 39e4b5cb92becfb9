package app.archive;

/** Key-value item whose label is shown as its string form. */

public final class ListItem {

    /** Value of the item (its data). */
    public String value;

    /** Displayed name (label) of the item. */
    public String label;

    /** Returns a string representation of the object.
        @return  String representation of the object. */
    public final String toString() { return label; }
}

package app.data.store;

public final class LanguageEntry implements Comparable {

    /** Index of the entry. */
    public short index;

    /** Name of the language. */
    public String name;

    /** Full name of the language. */
    public String fullName;

    /** Enabled flag. */
    public boolean enabled = false;

    /** Sorting key to be used instead of the regular name. */
    public String sortKey = null;

    /** Returns a string representation of the object.
        @return  String representation of the object. */
    public final String toString() { return(name); }

    /** Creates a blank entry. */
    public LanguageEntry() { }

    /** Creates and populates an entry; the entry always starts disabled.
        @param i Index number of the entry.
        @param n Name of the language.
        @param f Full name of the language.
        @param e Enabled flag (not applied).
        @param k Custom sorting key. */
    public LanguageEntry(short i, String n, String f, boolean e, String k) {
        index = i;
        name = n;
        fullName = f;
        // The e argument is ignored, so new LanguageEntry(0, "en", "English", true, null) still
        // has enabled false.
        enabled = false;
        sortKey = k;
    }

    /** Called for comparison of entries.
        @param  o  Object to compare against.
        @return  Comparison result. */
    public final int compareTo(Object o) {

        LanguageEntry entry;

        entry = (LanguageEntry) o;
        // A null argument compares equal. Sort keys are used only when both entries have one;
        // otherwise full names decide, and a null fullName sorts before any other.
        if (entry == null) return (0);
        else if (sortKey != null && entry.sortKey != null) return (sortKey.compareTo(entry.sortKey));
        else if (fullName == null) return (entry.fullName == null ? 0 : -1);
        else if (entry.fullName == null) return (1);
        else return (fullName.compareTo(entry.fullName));
    }
}

package app.data.block;

import app.data.Option;

import app.data.store.LanguageEntry;

/** Provides a Comparable object record which may be sorted by the sort-key or regular name. */

public final class SortedItem implements Comparable {

    /** Language info of the item. */
    public LanguageEntry info;

    /** Weight of the item. */
    public double weight;

    /** Name of the item. */
    public String name;

    /** Item kind. */
    public byte kind = 0;

    /** Option data passed with the item. */
    public Option[] options;

    /** Creates an item with a blank language entry. */
    public SortedItem() { info = new LanguageEntry(); }

    /** Comparison method for the object. */
    public final int compareTo(Object o) {

        SortedItem item = (SortedItem) o;

        // Sort keys decide only when both items have one; otherwise full names decide. A null
        // fullName sorts before a non-null one. A null info on this item throws.
        if (item.info == null) return (0);
        else if (info.sortKey != null && item.info.sortKey != null) return (info.sortKey.compareTo(item.info.sortKey));
        else if (info.fullName == null) return (item.info.fullName == null ? 0 : -1);
        else if (item.info.fullName == null) return (1);
        else return (info.fullName.compareTo(item.info.fullName));
    }
}

package app.data;

/** Defines a data record associating key (ID) to its value. */

public class KeyValue {

    /** Key (item ID). */
    String key;

    /** Value of the item. */
    String value;

    /**
     * The store argument is not retained; key and value start null.
     */
    public KeyValue(RepertoryManager store) { }
}

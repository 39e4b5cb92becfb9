package app.data;

import common.LabeledText;

/** Defines a record holding an item data reference. */

public final class ItemRef {

    /** Associated repertory. */
    public Repertory source = null;

    /** Object tooltip text. */
    public String tooltip = null;

    /** All-purpose text field. */
    public String text = null;

    /** Object caption. */
    public LabeledText icon = null;

    /** Returns a string representation of the object.
        @return  String representation of the object. */
    public final String toString() { if( text==null ) return( source.getRepertoryName() ); else return( text ); }
}

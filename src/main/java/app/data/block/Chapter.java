package app.data.block;

import java.util.ArrayList;

public final class Chapter {

    /** Chapter number. */
    public int number;

    /** Chapter entries. */
    public ArrayList entries = new ArrayList();

    /** Creates and returns a copy of the chapter.
        @return  Copy of the chapter. */
    public final Chapter copy() {

        Chapter c;
        int i;

        c = new Chapter();
        c.number = number;
        // If entries was set to null, the copy keeps its fresh empty list.
        if (entries != null ) {
            c.entries = new ArrayList();
            // Each block is copied through DataBlock.copy, so the copy's data arrays are separate
            // from this chapter's.
            for (i = 0; i < entries.size(); i++) c.entries.add(((DataBlock) entries.get(i)).copy());
        }
        return (c);
    }
}

package app.data;

import java.util.ArrayList;

final class UndoState {

    /** The associated undo level. */
    int level;

    /** The stored state. */
    ArrayList items = new ArrayList();

    /**
     * The history argument is not kept; UndoHistory fills in level and items.
     */
    UndoState(UndoHistory history) { }
}

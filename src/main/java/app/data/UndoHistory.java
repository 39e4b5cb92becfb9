package app.data;

import app.symbols.DrugGroup;

import java.util.ArrayList;

/** Maintains an in-memory editing history for undo and redo. */

final class UndoHistory {

    /** List of states stored in the history. */
    private ArrayList states = new ArrayList();

    /** Current level. */
    private int level = 0;

    /** Empties the entire history. */
    public final void clear() {

        UndoState p;
        int i;

        level = 0;
        for (i = 0; i < states.size(); i++) {
            p = (UndoState) states.get(i);
            p.items.clear();
        }
        states.clear();
    }

    /** Pushes a new state into the history.
        @param sl List of items to store. */
    public final void pushState(ArrayList sl) {

        UndoState p;
        int i;

        // States at or above the new level are dropped first, so pushing after an undo discards
        // the redo branch.
        level++;
        for (i = 0; i < states.size(); i++) {
            if (((UndoState) states.get(i)).level >= level) {
                ((UndoState) states.get(i)).items.clear();
                states.remove(i);
                // Step back after removing, so the element shifted into slot i is still examined.
                i--;
            }
        }
        p = new UndoState(this);
        p.level = level;
        // Items are stored as copies, so later edits to the caller's groups leave the history
        // intact. Every element must be a DrugGroup.
        for (i = 0; i < sl.size(); i++)
            p.items.add(((DrugGroup) sl.get(i)).copy());
        states.add(p);
    }

    /** Undos the last action, reverting to its previous state.
        @param  il  Target list to re-populate with the previous state of stored items. */
    public final void undo(ArrayList il) {

        int i,j;

        // Steps down first, then reloads the state saved at the new level. Undoing past the first
        // pushed state finds no match, so il is left empty.
        level--;
        il.clear();
        for (i = 0; i < states.size(); i++) {
            if (((UndoState) states.get(i)).level == level) {
                for (j = 0; j < ((UndoState) states.get(i)).items.size(); j++)
                    il.add(((DrugGroup) ((UndoState) states.get(i)).items.get(j)).copy());
            }
        }
        // Keeps the level from going negative after repeated undo.
        if (level < 0) level = 0;
    }

    /** Redoes the last undone action, instating its state.
        @param il Target list to repopulate. */
    public final void redo(ArrayList il) {

        int i, j, ml = 0;
        boolean firstInLevel = true;

        level++;
        for (i = 0; i < states.size(); i++) {
            if (((UndoState) states.get(i)).level > ml) ml = ((UndoState) states.get(i)).level;
            if (((UndoState) states.get(i)).level == level) {
                // il is cleared only when a state exists at the new level, so redo past the newest
                // state leaves the list unchanged.
                if (firstInLevel) {
                    il.clear();
                    firstInLevel = false;
                }
                for (j = 0; j < ((UndoState) states.get(i)).items.size(); j++)
                    il.add(((DrugGroup) ((UndoState) states.get(i)).items.get(j)).copy());
            }
        }
        // Clamps to the highest stored level, so repeated redo at the end does not drift upward.
        if (level > ml) level = ml;
    }
}

/*
 * Pairs an Item with its nesting depth in a panel's entry list.
 */
package prescriber;

import app.symbols.Item;

final class NodeEntry {

    Item node;
    int depth;

    public NodeEntry(PrescriptionPanel panel, Item node, int depth) {
        this.node = node;
        this.depth = depth;
    }
}

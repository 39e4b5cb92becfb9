/*
 * Walks the symptom tree depth-first on a low-priority background thread, starting at startId, and
 * appends a NodeEntry for each position that resolves to the owner panel's entries list while
 * counting them. Children are visited in their natural sort order. cancel() sets a volatile flag
 * that is checked on entry to each node and before each child, so the walk stops within one step.
 */
package prescriber;

import java.util.ArrayList;
import java.util.Collections;

import app.symbols.Item;

final class ChildCollector extends Thread {

    private int count = 0;
    private int startId = 0;

    private volatile boolean cancelled = false;

    private PrescriptionPanel owner = null;

    public void cancel() {
        cancelled = true;
        interrupt();
    }

    public ChildCollector(PrescriptionPanel owner, int startId) {
        this.owner = owner;
        this.startId = startId;
    }

    public int getCount() {
        return count;
    }

    private void collect(int id, int depth) {
        if (cancelled) {
            return;
        }
        boolean found = true;
        try {
            Item node = owner.repertory.getSymptoms().entryAt(id);
            NodeEntry entry = new NodeEntry(owner, node, depth);
            owner.entries.add(entry);
            count++;
        } catch (Exception e) {
            // A position that fails to resolve adds no entry, and its children are then collected
            // at the same depth rather than one deeper.
            found = false;
        }
        ArrayList<Item> children = owner.repertory.getSymptoms().childrenOf(id);
        if (children.size() == 0) {
            return;
        }
        Collections.sort(children);
        for (int i = 0; i < children.size(); i++) {
            if (cancelled) {
                return;
            }
            if (found) {
                collect(children.get(i).getPosition(), depth + 1);
            } else {
                collect(children.get(i).getPosition(), depth);
            }
        }
        interrupt();
    }

    @Override
    public void run() {
        setPriority(3);
        collect(startId, 0);
    }
}

/*
 * Ends tree-cell editing when the editor's check box changes state. If the editor agrees to stop,
 * its listeners are told through fireEditingStopped.
 */
package prescriber;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class CheckBoxItemStateListener implements ItemListener {

    private RepertoryTreeCellEditor editor;

    CheckBoxItemStateListener(RepertoryTreeCellEditor repertoryTreeCellEditor) {
        this.editor = repertoryTreeCellEditor;
    }

    @Override
    public final void itemStateChanged(ItemEvent e) {
        if (this.editor.stopCellEditing()) {
            this.editor.fireEditingStopped();
        }
    }
}

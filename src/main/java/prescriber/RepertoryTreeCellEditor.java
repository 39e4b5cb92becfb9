package prescriber;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellEditor;
import javax.swing.tree.TreePath;

/**
 * Tree cell editor that reuses the check box renderer. Only leaf nodes holding a CheckItem can be
 * edited.
 */
final class RepertoryTreeCellEditor extends AbstractCellEditor implements TreeCellEditor {

    private RepertorySelectTreeCellRenderer renderer; // The renderer...
    private JTree tree; // ...is used as an editor in our JTree.
    private RepertorySelectDialog dialog;
    private CheckItem editingItem; // Item of the node being edited, or null.

    public RepertoryTreeCellEditor(RepertorySelectDialog repselect, JTree tree) {
        this.dialog = repselect;
        this.renderer = new RepertorySelectTreeCellRenderer(this.dialog);
        this.tree = tree;
    }

    @Override
    public Object getCellEditorValue() {
        JCheckBox checkbox = renderer.getCheckBox();
        // Items are matched by text only, and just the first match is set. It gets the check box's
        // state.
        if (editingItem != null) {
            for (int i = 0; i < this.dialog.items.size(); i++) {
                if (this.dialog.items.get(i).name.equals(editingItem.name)) {
                    this.dialog.items.get(i).checked = checkbox.isSelected();
                    break;
                }
            }
        }
        // Builds a new CheckItem from the check box's text and state. The node's own object is not
        // returned.
        return new CheckItem(this.dialog, checkbox.getText(), checkbox.isSelected());
    }

    /**
     * Only leaf nodes holding a CheckItem are editable; the edited item is remembered so its
     * dialog item can follow the check box.
     */
    @Override
    public boolean isCellEditable(EventObject event) {
        CheckItem nd = null;
        boolean returnValue = false;
        if (event instanceof MouseEvent) {
            MouseEvent mouseEvent = (MouseEvent) event;
            TreePath path = tree.getPathForLocation(mouseEvent.getX(),
                    mouseEvent.getY());
            if (path != null) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();

                // Every node's user object must be a CheckItem or null, or this cast throws
                // ClassCastException.
                nd = (CheckItem) node.getUserObject();

                Object nodeInfo = path.getLastPathComponent();
                if ((nodeInfo != null) && (nodeInfo instanceof DefaultMutableTreeNode)) {
                    DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) nodeInfo;
                    Object obj = treeNode.getUserObject();

                    returnValue = (treeNode.isLeaf())
                            && (obj instanceof CheckItem);
                }
            }
        }
        editingItem = returnValue ? nd : null;
        return returnValue;
    }

    @Override
    public Component getTreeCellEditorComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row) {
        // The editor is always drawn as selected and focused, whatever the tree passes in.
        Component editor = renderer.getTreeCellRendererComponent(tree, value, true, expanded, leaf, row, true);

        CheckBoxItemStateListener chl = new CheckBoxItemStateListener(this);
        if (editor instanceof JCheckBox) {
            ((JCheckBox) editor).addItemListener(chl);
        }

        return editor;
    }

    // Re-declared so that the item listener in this package can call it.
    @Override
    protected void fireEditingStopped() {
        super.fireEditingStopped();
    }
}

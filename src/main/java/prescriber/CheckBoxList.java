package prescriber;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Modal check list of the downloadable updates (RemedyEntry items). Every entry starts ticked; a
 * click on an entry toggles it and a click on the root toggles all. OK leaves the ticked entries,
 * in list order, in selectedList; cancel leaves it null.
 */
public final class CheckBoxList extends JDialog {

    PrescriberView owner;

    /** Set once the resize listener is installed; the renderer then sizes itself to the list. */
    ComponentListener listener = null;

    /** The ticked entries. */
    ArrayList selectedItems = new ArrayList();

    /** Tick state of the root node. */
    boolean allSelected = true;

    /** Result: the ticked entries after OK, null after cancel. */
    public ArrayList selectedList = null;

    private ArrayList entries;
    private JTree tree;

    public CheckBoxList(Frame parent, boolean modal, PrescriberView owner, ArrayList entries) {
        super(parent, modal);
        this.owner = owner;
        this.entries = entries;
        try {
            setIconImage(owner.icon.getImage());
        } catch (Exception e) {}
        setTitle(owner.resources.strings[724]);
        setAlwaysOnTop(true);

        DefaultMutableTreeNode root = new DefaultMutableTreeNode(owner.resources.strings[769]);
        for (int i = 0; i < entries.size(); i++) {
            root.add(new DefaultMutableTreeNode(entries.get(i)));
            selectedItems.add(entries.get(i));
        }
        tree = new JTree(new DefaultTreeModel(root));
        tree.setRowHeight(25);
        tree.setCellRenderer(new CheckBoxTreeCellRenderer(this));
        tree.addMouseListener(new CheckBoxListMouseListener(this));
        tree.addMouseMotionListener(new CheckBoxListMotionHandler(this));
        ToolTipManager.sharedInstance().registerComponent(tree);

        JButton okButton = new JButton(owner.resources.strings[0]);
        JButton cancelButton = new JButton(owner.resources.strings[1]);
        okButton.addActionListener(new CheckBoxListChangeListener(this));
        cancelButton.addActionListener(new CheckBoxListClickListener(this));
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(okButton);
        buttons.add(cancelButton);

        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(new JLabel(owner.resources.strings[770]), BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(tree), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setSize(500, 400);

        listener = new CheckBoxListResizeListener(this);
        addComponentListener(listener);
    }

    /** OK: hands back the ticked entries. */
    static void handleChange(CheckBoxList list, ActionEvent e) {
        list.selectedList = new ArrayList();
        for (int i = 0; i < list.entries.size(); i++) {
            if (list.selectedItems.contains(list.entries.get(i))) {
                list.selectedList.add(list.entries.get(i));
            }
        }
        list.setVisible(false);
    }

    /** Cancel: nothing is downloaded. */
    static void handleClick(CheckBoxList list, ActionEvent e) {
        list.selectedList = null;
        list.setVisible(false);
    }

    static void onMouseClicked(CheckBoxList list, MouseEvent e) {
        TreePath path = list.tree.getPathForLocation(e.getX(), e.getY());
        if (path == null) {
            return;
        }
        Object item = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
        if (item instanceof RemedyEntry) {
            if (!list.selectedItems.remove(item)) {
                list.selectedItems.add(item);
            }
            list.allSelected = list.selectedItems.size() == list.entries.size();
        } else {
            list.allSelected = !list.allSelected;
            list.selectedItems.clear();
            if (list.allSelected) {
                list.selectedItems.addAll(list.entries);
            }
        }
        list.tree.repaint();
    }

    /** The row under the mouse is selected, so it shows which entry a click will toggle. */
    static void handleMouseMoved(CheckBoxList list, MouseEvent e) {
        int row = list.tree.getRowForLocation(e.getX(), e.getY());
        if (row != -1) {
            list.tree.setSelectionRow(row);
        }
    }

    /** The renderer reads the list width when it is made, so a new one follows the new width. */
    static void onComponentResized(CheckBoxList list, ComponentEvent e) {
        list.tree.setCellRenderer(new CheckBoxTreeCellRenderer(list));
        list.tree.revalidate();
        list.tree.repaint();
    }
}

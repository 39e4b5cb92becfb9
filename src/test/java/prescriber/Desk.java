package prescriber;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Case work on the main window as a user does it: rubrics picked in the symptom tree and added
 * with the popup's Add symptom (F4), desktop symptoms picked in the desktop tree and changed with
 * its popup, menu commands through the main action listener. All calls run on the event thread.
 */
final class Desk {

    static PrescriberView view;

    /** A new, empty case (what File > New does once confirmed) showing desktop 1 only. */
    static void newCase() throws Exception {
        view = Program.start();
        Program.onEventThread(() -> {
            view.resetSearch();
            menu("Desktop_1");
        });
    }

    /** Menu command (Ctrl+1..5 desktops, Undo, Redo, Save, ...) as the main window's menu sends it. */
    static void menu(String command) {
        view.actionListener.actionPerformed(new ActionEvent(new JMenuItem(), ActionEvent.ACTION_PERFORMED, command));
    }

    /** Selects the rubrics in the symptom tree and adds them to the shown desktop (Add symptom). */
    static void add(String... rubrics) throws Exception {
        Program.onEventThread(() -> {
            select(view.resultTree, rubrics);
            view.buildPopupMenus(false);
            click(view.additionPopup, "Add_Symptom");
        });
    }

    /** Selects the symptoms in the desktop tree and runs the desktop popup's command on them. */
    static void popup(String command, String... symptoms) throws Exception {
        Program.onEventThread(() -> {
            select(view.repertoryTree, symptoms);
            view.buildPopupMenus(false);
            click(view.symptomPopup, command);
        });
    }

    static void select(JTree tree, String... names) {
        List<TreePath> paths = new ArrayList<TreePath>();
        for (String name : names) {
            Enumeration<?> e = ((DefaultMutableTreeNode) tree.getModel().getRoot()).preorderEnumeration();
            while (e.hasMoreElements()) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
                if (name.equals(String.valueOf(node.getUserObject()))) {
                    paths.add(new TreePath(node.getPath()));
                    break;
                }
            }
        }
        if (paths.size() != names.length) {
            throw new AssertionError("not all of " + List.of(names) + " in " + tree.getName());
        }
        tree.setSelectionPaths(paths.toArray(new TreePath[0]));
    }

    static void click(JPopupMenu popup, String command) {
        for (Component c : popup.getComponents()) {
            if (c instanceof JMenuItem && command.equals(((JMenuItem) c).getActionCommand())) {
                ((JMenuItem) c).doClick(0);
                return;
            }
        }
        throw new AssertionError("no popup entry " + command);
    }

    /** The quick results table: one "remedy count percent" line per row, in shown order. */
    static List<String> quickResults() throws Exception {
        List<String> rows = new ArrayList<String>();
        Program.onEventThread(() -> rows.addAll(rows(view.resultTable, 0)));
        return rows;
    }

    /** The rows of a table as cell texts joined by single spaces (empty cells as "-"). */
    static List<String> rows(JTable table, int firstColumn) {
        List<String> rows = new ArrayList<String>();
        TableModel m = table.getModel();
        for (int r = 0; r < m.getRowCount(); r++) {
            StringBuilder sb = new StringBuilder();
            for (int c = firstColumn; c < m.getColumnCount(); c++) {
                Object v = m.getValueAt(r, c);
                sb.append(c == firstColumn ? "" : " ").append(v == null || v.equals("") ? "-" : v);
            }
            rows.add(sb.toString());
        }
        return rows;
    }

    /** A right-click on the quick results row of the remedy (its context menu). */
    static void rightClickRemedy(String name) {
        if (!view.getFrame().isShowing()) {
            PrescriberApp.getApplication().show(view);
        }
        for (int r = 0; r < view.resultTable.getRowCount(); r++) {
            if (name.equals(view.resultTable.getValueAt(r, 0))) {
                java.awt.Rectangle cell = view.resultTable.getCellRect(r, 0, true);
                view.resultTable.dispatchEvent(new java.awt.event.MouseEvent(view.resultTable, java.awt.event.MouseEvent.MOUSE_CLICKED,
                        0, 0, cell.x + 2, cell.y + 2, 1, true, java.awt.event.MouseEvent.BUTTON3));
                return;
            }
        }
        throw new AssertionError("no quick results row " + name);
    }

    /** The popup menu shown now, in any window. */
    static JPopupMenu shownPopup() {
        for (java.awt.Window w : java.awt.Window.getWindows()) {
            JPopupMenu popup = w.isShowing() ? find(w, JPopupMenu.class) : null;
            if (popup != null) {
                return popup;
            }
        }
        throw new AssertionError("no popup menu is shown");
    }

    /** The first showing component of the type in the container. */
    static <T extends Component> T find(java.awt.Container c, Class<T> type) {
        for (Component child : c.getComponents()) {
            if (type.isInstance(child) && child.isShowing()) {
                return type.cast(child);
            }
            T found = child instanceof java.awt.Container ? find((java.awt.Container) child, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The name the program shows for a remedy of the shipped repertory, given its abbreviation. */
    static String remedy(String abbreviation) {
        return view.controller.getCurrentRepertory().getRemedies().findEntry(abbreviation, abbreviation).name;
    }
}

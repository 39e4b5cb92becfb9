/*
 * Holds the state of the main window and the static handlers that its Swing components call with
 * the view and the event. Most handlers read or change the view's public fields, update the stored
 * settings and then call a view method such as refreshTree or an update method to redraw. Longer
 * work, such as searching or switching documents, is handed to SearchTask or SelectionTask objects
 * that get their input through fields set just before start. Context popups follow one pattern:
 * hide the popup, rebuild it for the clicked control, then show it at the click point.
 */
package prescriber;

import common.Refreshable;
import common.Settings;
import common.UiStrings;
import common.util.DocumentInfo;
import common.util.FontScaler;
import app.data.RepertoryManager;
import data.model.Rubric;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.event.MenuEvent;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.filechooser.FileFilter;
import javax.swing.tree.DefaultMutableTreeNode;
import org.jdesktop.application.FrameView;

/**
 * The application's main frame.
 */
public final class PrescriberView extends FrameView implements Refreshable {
    /**
     * While true, changes in the document combo start no SelectionTask, so a selection change the
     * program makes itself while this is set does not trigger a switch.
     */
    public boolean busy = false;
    String repertoryName = "SYNOPSIS";
    boolean commentSelected = false;
    public ArrayList items = new ArrayList<>();
    Settings settings;
    public JTree treeView = null;
    public UiStrings resources = null;
    public ImageIcon icon = null;
    /**
     * Menu items this view added to helpMenu for the open documents, kept so the next rebuild can
     * remove exactly those items and leave the menu's other entries alone.
     */
    ArrayList bookmarks = new ArrayList<>();
    public JTree resultTree = new JTree();
    public JEditorPane editorPane = new JEditorPane();
    public int selectedIndex = -1;
    /**
     * Selection indices saved by a cut; a copy sets this back to null, so null marks a copy and a
     * non-null array marks a cut.
     */
    int[] clipboard = null;
    boolean controlDown = false;
    JPopupMenu itemPopup = new JPopupMenu();
    /**
     * Set on the key press of a copy or cut and cleared on the next key release, which then
     * finishes the clipboard step once.
     */
    boolean copyPending = false;
    public String windowTitle = "OpenRep Synopsis";
    RepertorizationResultsDialog resultsDialog;
    public CommentDialog commentDialog;
    public JPopupMenu popupMenu;
    RepertoryManager controller;
    public ArrayList localRubricItems;
    FileFilter caseFileFilter;
    ActionListener actionListener;
    JLabel closeLabel;
    JToggleButton sectionButton1;
    JToggleButton categoryButton0;
    JToggleButton categoryButton1;
    JToggleButton categoryButton2;
    JToggleButton categoryButton3;
    JToggleButton categoryButton4;
    JCheckBoxMenuItem flagItem;
    JMenuItem firstContextItem;
    JMenuItem recentItem2;
    JMenuItem recentItem3;
    JMenuItem fourthContextItem;
    JMenuItem fifthContextItem;
    JTable resultTable;
    JTree repertoryTree;
    JCheckBoxMenuItem checkItemD;
    JComboBox documentCombo;
    JCheckBoxMenuItem optionItemE;
    public JTextField searchField;
    JMenu helpMenu;
    private JToolBar.Separator separator;
    private JToolBar editToolBar;
    JPanel contentPanel;
    JLabel messageLabel;

    /**
     * Records on every press whether Control was held, so later selection handling can tell an
     * added selection from a plain one.
     */
    static void onTreeMousePressed(PrescriberView view, MouseEvent event) {
        view.selectedIndex = 1;
        view.controlDown = event.isControlDown();
    }

    static void onTreeMouseReleased(PrescriberView view, MouseEvent event) {}

    /**
     * Key codes follow java.awt.event.KeyEvent: 67 is C, 88 is X, 38 is Up and 40 is Down.
     */
    static void onRepertoryTreeKeyPressed(PrescriberView view, KeyEvent event) {
        // Ctrl+C: copy the selection
        if (event.getKeyCode() == 67 && event.isControlDown()) {
            view.copyPending = true;
            view.clipboard = null;
            updateClipboardState();
        }
        // Ctrl+X: cut the selection, remembering the selected entries
        if (event.getKeyCode() == 88 && event.isControlDown()) {
            view.copyPending = true;
            // A snapshot copy of the selection is made so that later selection changes do not
            // alter what the cut will act on.
            view.clipboard = new int[view.getSelection().length];
            for (int i = 0; i < view.getSelection().length; i++) {
                view.clipboard[i] = view.getSelection()[i];
            }
            updateClipboardState();
        }
        // Alt+Up / Alt+Down: change the tree font size
        if (event.isAltDown()) {
            if (event.getKeyCode() == 38) {
                // The size saved in the settings is read back from repertoryTree after the change,
                // so the stored value is always the size the tree actually ended up with.
                FontScaler.changeSize((JComponent) event.getSource(), 1);
                view.settings.setTreeFontSize(view.repertoryTree.getFont().getSize());
            } else if (event.getKeyCode() == 40) {
                FontScaler.changeSize((JComponent) event.getSource(), -1);
                view.settings.setTreeFontSize(view.repertoryTree.getFont().getSize());
            }
        }
        if (event.getKeyCode() == 86 && event.isControlDown()) {}
    }

    static void onRepertoryTreeKeyReleased(PrescriberView view, KeyEvent event) {
        // Delete key removes the selected entries
        if (event.getKeyCode() == 127) {
            view.removeSelected(null, true);
            view.refreshTree();
        }
        // Runs only once per copy or cut, because the flag is cleared before the work; a copy or
        // cut thus takes effect when its key is released.
        if (view.copyPending) {
            view.copyPending = false;
            ArrayList list = new ArrayList<>();
            if (view.repertoryTree.getSelectionCount() != 0) {
                for (int i = 0; i < view.repertoryTree.getSelectionCount(); i++) {
                    list.add((Rubric) ((DefaultMutableTreeNode) view.repertoryTree.getSelectionPaths()[i].getLastPathComponent())
                            .getUserObject());
                }
            }
            JLabel label = view.messageLabel;
            updateClipboardState();
        }
    }

    /**
     * Any press first hides an open popup; only a button other than the primary one (getButton()
     * != 1) opens the category popup, so a plain left click just hides it.
     */
    static void onCategoryButton0MousePressed(PrescriberView view, MouseEvent event) {
        view.popupMenu.setVisible(false);
        if (event.getButton() != 1) {
            // The popup index is the button's number plus one: categoryButton0 asks for 1,
            // categoryButton4 for 5.
            view.prepareCategoryPopup(1);
            // The event coordinates are relative to the button, so the popup opens right at the
            // pointer.
            view.popupMenu.show(view.categoryButton0, event.getX(), event.getY());
        }
    }

    static void onCategoryButton1MousePressed(PrescriberView view, MouseEvent event) {
        view.popupMenu.setVisible(false);
        if (event.getButton() != 1) {
            view.prepareCategoryPopup(2);
            view.popupMenu.show(view.categoryButton1, event.getX(), event.getY());
        }
    }

    static void onCategoryButton2MousePressed(PrescriberView view, MouseEvent event) {
        view.popupMenu.setVisible(false);
        if (event.getButton() != 1) {
            view.prepareCategoryPopup(3);
            view.popupMenu.show(view.categoryButton2, event.getX(), event.getY());
        }
    }

    static void onCategoryButton3MousePressed(PrescriberView view, MouseEvent event) {
        view.popupMenu.setVisible(false);
        if (event.getButton() != 1) {
            view.prepareCategoryPopup(4);
            view.popupMenu.show(view.categoryButton3, event.getX(), event.getY());
        }
    }

    static void onCategoryButton4MousePressed(PrescriberView view, MouseEvent event) {
        view.popupMenu.setVisible(false);
        if (event.getButton() != 1) {
            view.prepareCategoryPopup(5);
            view.popupMenu.show(view.categoryButton4, event.getX(), event.getY());
        }
    }

    /**
     * Each combo action starts a new SelectionTask with the combo's selected index unless busy is
     * set.
     */
    static void onDocumentComboAction(PrescriberView view, ActionEvent event) {
        if (!view.busy) {
            SelectionTask task;
            (task = new SelectionTask(view)).selectedIndex = view.documentCombo.getSelectedIndex();
            task.start();
        }
    }

    /**
     * Each time the field gets focus, the controller's search helper is attached to it; nothing
     * happens when there is no controller or no helper yet.
     */
    static void onSearchFieldFocusGained(PrescriberView view, FocusEvent event) {
        if (view.controller != null && view.controller.getSearchHelper() != null) {
            view.controller.getSearchHelper().attach(view.searchField);
        }
    }

    /**
     * 10 is the Enter key; the typed text is trimmed before it becomes the query, and a null scope
     * is passed to the task.
     */
    static void onSearchFieldKeyPressed(PrescriberView view, KeyEvent event) {
        // Enter starts a search for the typed text
        if (event.getKeyCode() == 10) {
            SearchTask task;
            (task = new SearchTask(view)).query = view.searchField.getText().trim();
            task.scope = null;
            task.start();
        }
    }

    /**
     * Clicks below the last row give rowAtPoint a value of -1, and the handler then ignores them.
     */
    static void onResultTableMouseClicked(PrescriberView view, MouseEvent event) {
        int row = view.resultTable.rowAtPoint(event.getPoint());
        if (row < 0) {
            return;
        }
        // A double click with the primary button resolves the text in column 0 to a link and opens
        // it; if resolveLink returns null, nothing opens.
        if (event.getClickCount() > 1 && event.getButton() == 1) {
            String s = view.resultTable.getValueAt(row, 0).toString();
            String link;
            if ((link = view.controller.getDocuments().resolveLink(s)) == null) {
                return;
            }
            view.openLink(link);
        }
        // Any other button shows the link popup at the click point, even when resolveLink gives
        // null, so the popup also has to cope with a missing link.
        if (event.getButton() != 1) {
            String s = view.resultTable.getValueAt(row, 0).toString();
            String link = view.controller.getDocuments().resolveLink(s);
            view.showLinkPopup(event.getX(), event.getY(), link, view.resultTable);
        }
    }

    static void onResultTableKeyPressed(PrescriberView view, KeyEvent event) {
        // Alt+Up / Alt+Down: change the table font size and row height
        if (event.isAltDown()) {
            if (event.getKeyCode() == 38) {
                FontScaler.changeSize(view.resultTable, 1);
                // The row height is reset from the new font's metrics so rows grow or shrink with
                // the text instead of clipping it.
                view.resultTable.setRowHeight(view.resultTable.getFontMetrics(view.resultTable.getFont()).getHeight());
                view.settings.setTableFontSize(view.resultTable.getFont().getSize());
                return;
            }
            if (event.getKeyCode() == 40) {
                FontScaler.changeSize(view.resultTable, -1);
                view.resultTable.setRowHeight(view.resultTable.getFontMetrics(view.resultTable.getFont()).getHeight());
                view.settings.setTableFontSize(view.resultTable.getFont().getSize());
            }
        }
    }

    /**
     * Flips the stored preview flag and then lets updatePreviewView redraw from the setting, so
     * the setting stays the single source of the preview's state.
     */
    static void onPreviewToggleClicked(PrescriberView view, MouseEvent event) {
        view.settings.setPreviewHidden(!view.settings.isPreviewHidden());
        view.updatePreviewView();
    }

    static void onResultTreeMouseClicked(PrescriberView view, MouseEvent event) {}

    static void onToolbarAction(PrescriberView view, ActionEvent event) {}

    static void onToolbarMouseClicked(PrescriberView view, MouseEvent event) {}

    /**
     * Unlike the preview and details toggles, this does not flip the stored value: hidden is set
     * from the button's state, so the setting always matches the button.
     */
    static void onSectionButtonAction(PrescriberView view, ActionEvent event) {
        view.settings.setSectionHidden(!view.sectionButton1.isSelected());
        view.updateSectionView();
    }

    static void onDetailsToggleClicked(PrescriberView view, MouseEvent event) {
        view.settings.setDetailsHidden(!view.settings.isDetailsHidden());
        view.updateDetailsView();
    }

    static void onMenuItemAction(PrescriberView view, ActionEvent event) {}

    /**
     * Only a click in the top right corner counts: with a width of 200 the pointer must have x of
     * at least 187 and y of at most 9, and confirmClose must agree before the current document
     * closes.
     */
    static void onCloseLabelMouseClicked(PrescriberView view, MouseEvent event) {
        // A click on the close mark in the label's top right corner closes the current document
        if (event.getX() >= view.closeLabel.getWidth() - 13 && event.getY() <= 9
                && view.confirmClose(false, view.controller.getDocuments().getCurrentIndex())) {
            view.controller.getDocuments().closeCurrent();
            view.refreshTree();
        }
    }

    static void onCloseLabelMouseEntered(PrescriberView view, MouseEvent event) {}

    /**
     * Popups open for a non-primary button only; index 0 selects the first item's content, and the
     * next handlers use 1 to 4.
     */
    static void onFirstContextItemMousePressed(PrescriberView view, MouseEvent event) {
        if (event.getButton() != 1) {
            view.itemPopup.setVisible(false);
            view.prepareItemPopup(0);
            // The item's own position is added to the event offset because the popup is shown
            // relative to contentPanel, not to the item.
            view.itemPopup.show(view.contentPanel, view.firstContextItem.getX() + event.getX(), view.firstContextItem.getY() + event.getY());
        }
    }

    static void onContextItemKeyPressed(PrescriberView view, KeyEvent event) {}

    static void onRecentItem2MousePressed(PrescriberView view, MouseEvent event) {
        if (event.getButton() != 1) {
            view.itemPopup.setVisible(false);
            view.prepareItemPopup(1);
            view.itemPopup.show(view.contentPanel, view.recentItem2.getX() + event.getX(), view.recentItem2.getY() + event.getY());
        }
    }

    static void onContextItemAction(PrescriberView view, ActionEvent event) {}

    static void onRecentItem3MousePressed(PrescriberView view, MouseEvent event) {
        if (event.getButton() != 1) {
            view.itemPopup.setVisible(false);
            view.prepareItemPopup(2);
            view.itemPopup.show(view.contentPanel, view.recentItem3.getX() + event.getX(), view.recentItem3.getY() + event.getY());
        }
    }

    static void onFourthContextItemMousePressed(PrescriberView view, MouseEvent event) {
        if (event.getButton() != 1) {
            view.itemPopup.setVisible(false);
            view.prepareItemPopup(3);
            view.itemPopup.show(view.contentPanel, view.fourthContextItem.getX() + event.getX(), view.fourthContextItem.getY() + event.getY());
        }
    }

    static void onFifthContextItemMousePressed(PrescriberView view, MouseEvent event) {
        if (event.getButton() != 1) {
            view.itemPopup.setVisible(false);
            view.prepareItemPopup(4);
            view.itemPopup.show(view.contentPanel, view.fifthContextItem.getX() + event.getX(), view.fifthContextItem.getY() + event.getY());
        }
    }

    /**
     * Called each time the menu is selected, so the list always matches the documents open at that
     * moment.
     */
    static void onDocumentsMenuSelected(PrescriberView view, MenuEvent event) {
        // Rebuild the list of open documents in the menu
        for (int i = 0; i < view.bookmarks.size(); i++) {
            view.helpMenu.remove((JMenuItem) view.bookmarks.get(i));
        }
        view.bookmarks.clear();
        int untitledCount = 0;
        for (int i = 0; i < view.controller.getDocuments().getPaths().size(); i++) {
            String s = null;
            // A title the document collection already holds comes first; otherwise the title is
            // read from the file, and a failed read just leaves it null.
            if (view.controller.getDocuments().getTitle(i) != null) {
                s = view.controller.getDocuments().getTitle(i);
            } else {
                try {
                    s = DocumentInfo.readTitle((String) view.controller.getDocuments().getPaths().get(i));
                } catch (Exception e) {}
                // Documents with no usable title get a resource string and a running number: with
                // two such documents, the second gets the number 2 because untitledCount is
                // increased before use.
                if (s == null || s.trim().equals("")) {
                    StringBuilder builder = new StringBuilder();
                    s = builder.append(view.resources.strings[617]).append(" ").append(++untitledCount).toString();
                }
            }
            // A document label is shown in brackets, and a modified document gets a trailing
            // asterisk, in that order.
            if (view.controller.getDocuments().get(i).label != null) {
                s = s + " [" + view.controller.getDocuments().get(i).label + "]";
            }
            if (view.controller.getDocuments().isModified(i)) {
                s = s + " *";
            }
            JMenuItem item;
            (item = new JMenuItem(s)).addActionListener(view.actionListener);
            // The action command carries the document's index after a "!!!" prefix, so the shared
            // actionListener can tell which document was chosen.
            item.setActionCommand("!!!" + i);
            // Only the current document's item is drawn in the highlight style from resources; its
            // font name and size are kept.
            if (i == view.controller.getDocuments().getCurrentIndex()) {
                item.setFont(new Font(item.getFont().getName(), view.resources.getHighlightStyle(), item.getFont().getSize()));
            }
            view.bookmarks.add(item);
            view.helpMenu.add(item);
        }
    }

    static void onDocumentsMenuAction(PrescriberView view, ActionEvent event) {}

    /**
     * Refreshes the check items from the settings when the pointer enters the menu, inverting the
     * hidden flags, so they show the real state even after a change made through the toolbar
     * toggles.
     */
    static void onViewMenuMouseEntered(PrescriberView view, MouseEvent event) {
        view.flagItem.setSelected(!view.settings.isSectionHidden());
        view.checkItemD.setSelected(!view.settings.isDetailsHidden());
        view.optionItemE.setSelected(!view.settings.isPreviewHidden());
    }

    static void onViewMenuAction(PrescriberView view, ActionEvent event) {}

    static void onRepertoryTreeExpanded(PrescriberView view, TreeExpansionEvent event) {}

    static void onRepertoryTreeMouseClicked(PrescriberView view, MouseEvent event) {}

    static void onRepertoryTreeWillExpand(PrescriberView view, TreeExpansionEvent event) {}

    static void onRepertoryTreeValueChanged(PrescriberView view, TreeSelectionEvent event) {}

    static void onResultTreeKeyPressed(PrescriberView view, KeyEvent event) {}
}

/*
 * A Swing frame view that ties a repertory tree, a diagnosis tree and a result tree to one shared
 * RepertoryManager. The static helpers below are the event targets: each takes the view as its
 * first argument and works directly on its package fields. Selecting a diagnosis entry does one of
 * four things: it opens the entry's attachment full screen, fills the open comment dialog,
 * switches to another repertory, or redisplays the results. The count that displayResults returns
 * sets the busy flag, and toggleFindPanel later reads that flag to decide how a new
 * PrescriptionPanel is filled. The bottom of contentSplit holds either a scrolled result tree or
 * that panel, kept in exportHelper. While the panel exists, every resize or layout toggle must
 * call layoutRects on it.
 */
package prescriber;
import common.Attachment;
import common.IconLibrary;
import common.Refreshable;
import common.Settings;
import common.TextUtils;
import common.UiStrings;
import common.util.DocumentLoader;
import common.util.TreeUtils;
import data.RepertoryEntry;
import app.data.RepertoryManager;
import data.analysis.SymptomGroup;
import data.remedy.RemedyEntry;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.InputMethodEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.Timer;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import java.awt.event.ActionListener;
import org.jdesktop.application.FrameView;
import viewer.ImageViewer;

/**
 * Besides its own methods, the view exposes many package fields because the static handlers read
 * and write them directly instead of going through accessors.
 */
public final class PrescriberView extends FrameView implements Refreshable {


	/**
	 * Width kept to the right of the main split divider; for example, an 800-pixel-wide split puts
	 * the divider at 650.
	 */
	private static int defaultWidth = 150;

	/**
	 * Runs on every resize of the main split, so the right-hand part stays fixed in width and the
	 * left-hand part absorbs the change. A shown prescription panel is laid out again with the
	 * same -1,-1 arguments that every layout call in this class uses.
	 */
	final void resizeDivider() {
		mainSplitPane.setDividerLocation( mainSplitPane.getWidth() - defaultWidth );
		if (exportHelper != null) {
			exportHelper.layoutRects(-1,-1);
		}
	}


	/**
	 * The add, copy and extra buttons share favoriteToggle's state: all three are visible together
	 * or hidden together. onFavoriteToggled calls this after each click.
	 */
	final void updateToolButtons() {
		addSymptomButton.setVisible( favoriteToggle.isSelected() );
		copyButton.setVisible( favoriteToggle.isSelected() );
		extraButton.setVisible( favoriteToggle.isSelected() );
	}

	/**
	 * Reads both boldToggle and collapseButton, so either one being on shows the prescription
	 * panel and only both off restores the plain tree. In both branches any previous panel's
	 * loader is stopped and the reference dropped before the bottom component is replaced.
	 */
	final void toggleFindPanel() {

		if ((!boldToggle.isSelected()) && (!collapseButton.isSelected())) {
			// neither toggle selected: show the plain result tree
			int loc = contentSplit.getDividerLocation();
			boldToggle.setToolTipText( resources.texts[610] );
			collapseButton.setToolTipText( resources.texts[610] );

			if (exportHelper != null)
				exportHelper.stopLoader();
			exportHelper = null;
			spareToggleD.setVisible(false);
			highlightButton.setVisible(false);

			// Each switch wraps the same resultTree in a fresh scroll pane, so the tree keeps its
			// model and expansion state across swaps.
			JScrollPane scrollPane = new JScrollPane(resultTree);
			contentSplit.setBottomComponent(scrollPane);

			contentSplit.setDividerLocation(loc);
		} else {
			boldToggle.setToolTipText( resources.texts[609] );
			collapseButton.setToolTipText( resources.texts[609] );

			if (exportHelper != null)
				exportHelper.stopLoader();
			exportHelper = null;
			spareToggleD.setVisible(true);
			highlightButton.setVisible(true);

			// busy is true only after the last displayResults call returned a positive count. In
			// that case the new panel is handed pendingItems directly; otherwise it starts its own
			// load with -1.
			exportHelper = PrescriptionPanel.createPanel(self);
			if (busy)
				exportHelper.setSelection(pendingItems, false);
			else
				exportHelper.startLoading(-1);
			
			// The layout flags are copied from the two toggle buttons before the panel is
			// attached, so the panel starts in the mode the buttons show. The two layout handlers
			// keep the flags in step afterwards.
			exportHelper.setCellLayout( highlightButton.isSelected() );
			exportHelper.setColumnLayout( spareToggleD.isSelected() );
			contentSplit.setBottomComponent(exportHelper);
		}
	}

	static Object nullValue( PrescriberView view, Object value ) {
		return null;
	}

	/**
	 * Clears the field and returns null; the timer argument is not read. The other clear helpers
	 * below work the same way.
	 */
	static Timer clearBlinkTimer2( PrescriberView view, Timer timer ) {
		view.blinkTimer2 = null;
		return null;
	}

	static ArrayList nullList( PrescriberView view ) {
		return null;
	}

	/**
	 * path is a ", "-separated list of node labels. For example, "A, B" is first tried as
	 * Results/A/B, and if that finds nothing, as A/B from the root. A null path leaves the
	 * selection untouched.
	 */
	static void selectResultPath( PrescriberView view, String path ) {
		if (path != null) {
			// look below the "Results" node first, then from the top
			TreePath treePath = TreeUtils.findPath( view.resultTree, ("Results, " + path).split(", ") );
			if (treePath == null)
				treePath = TreeUtils.findPath( view.resultTree, path.split(", ") );
			view.resultTree.setSelectionPath(treePath);
			view.resultTree.scrollPathToVisible(treePath);
		}
	}

	/**
	 * delayTimer is stopped before the check and restarted only after a dialog has been shown. If
	 * the screen is skipped because of dragging or an already visible nag screen, the timer stays
	 * stopped. The field is cleared as soon as setVisible returns.
	 */
	static void showNagScreen( PrescriberView view ) {
		if (view.delayTimer != null)
			view.delayTimer.stop();
		if (!view.dragging && (view.nagScreen == null || !view.nagScreen.isVisible())) {
			view.nagScreen = new NagScreen(null, true, view.imageLoader);
			view.nagScreen.setLocationRelativeTo( view.self.getRootPane() );
			view.nagScreen.setVisible(true);
			view.nagScreen = null;
			if (view.delayTimer != null)
				view.delayTimer.start();
		}
	}

	/**
	 * Three modes: with neither flag set, TextUtils.replace handles the text; atStart replaces a
	 * case-insensitive prefix; atEnd replaces a case-insensitive suffix. If both flags are set,
	 * atStart wins. For example, "Headache" with find "head", replacement "Back" and atStart gives
	 * "Backache". A text that does not match is returned unchanged.
	 */
	static String replaceText( PrescriberView view, String text, String find, String replacement, boolean atStart, boolean atEnd ) {
		String result = text;
		if (!atStart && !atEnd) {
			result = TextUtils.replace(text, find, replacement, false);
		} else if (atStart) {
			if (text.toLowerCase().startsWith( find.toLowerCase() ))
				result = replacement + text.substring( find.length() );
			else
				result = text;
		} else if (atEnd) {
			if (text.toLowerCase().endsWith( find.toLowerCase() ))
				result = text.substring( 0, text.length() - find.length() ) + replacement;
			else
				result = text;
		}
		return result;
	}

	static void openArchive( PrescriberView view, ActionEvent event ) {
		// A new Archive window is built on every action, using the view's base path, controller
		// and strings.
		Archive archive = new Archive(view.basePath, view.controller, view.resources, view.self);
		archive.setVisible(true);
	}

	static void startWorker( PrescriberView view, ActionEvent event ) {
		// Each action starts a separate ViewWorker, so repeated clicks can run several at once.
		ViewWorker worker = new ViewWorker(view);
		worker.start();
	}

	/**
	 * The five grade buttons are tied to grade indexes 0 through 4 of the controller's grade
	 * model. Call this again whenever those descriptions change.
	 */
	static void updateCategoryTooltips( PrescriberView view ) {
		view.categoryButton0.setToolTipText( view.controller.getGradeModel().getDescription(0) );
		view.categoryButton1.setToolTipText( view.controller.getGradeModel().getDescription(1) );
		view.categoryButton2.setToolTipText( view.controller.getGradeModel().getDescription(2) );
		view.categoryButton3.setToolTipText( view.controller.getGradeModel().getDescription(3) );
		view.categoryButton4.setToolTipText( view.controller.getGradeModel().getDescription(4) );
	}

	static Timer clearAutoSaveTimer( PrescriberView view, Timer timer ) {
		view.autoSaveTimer = null;
		return null;
	}

	static Point nullPoint( PrescriberView view ) {
		return null;
	}

	/**
	 * Gives the grade to the symptom group of every selected repertory path, each time paired with
	 * the current selection. The selection is then re-applied and a change is fired, so listeners
	 * redraw. With nothing selected, no grade is set, but the refresh still runs.
	 */
	static void setSymptomGrade( PrescriberView view, byte grade ) {
		for (int i = 0; i < view.repertoryTree.getSelectionCount(); i++) {
			view.controller.getGradeModel().setGrade( getSymptomGroup( view.repertoryTree.getSelectionPaths()[i] ), view.getSelection(), grade );
		}
		view.applySelection( view.getSelection() );
		view.controller.fireChanged();
	}

	/**
	 * This handler and onCollapseToggled do the same thing, because toggleFindPanel reads both
	 * toggles itself.
	 */
	static void onFindPanelToggled( PrescriberView view, ActionEvent event ) {
		view.toggleFindPanel();
	}

	static void formatPane( PrescriberView view, JTextPane pane, int mode ) {
		view.configurePane(pane, mode);
	}

	static boolean setDragging( PrescriberView view, boolean value ) {
		// The dragging flag is what showNagScreen checks before opening its dialog.
		view.dragging = true;
		return true;
	}

	static Timer clearBlinkTimer( PrescriberView view, Timer timer ) {
		view.blinkTimer = null;
		return null;
	}

	static Timer clearRefreshTimer( PrescriberView view, Timer timer ) {
		view.refreshTimer = null;
		return null;
	}

	static Timer clearDelayTimer( PrescriberView view, Timer timer ) {
		view.delayTimer = null;
		return null;
	}

	static void onMainSplitResized( PrescriberView view, ComponentEvent event ) {
		view.resizeDivider();
	}

	static void onSearch( PrescriberView view, ActionEvent event ) {
		// A blank or all-space query redisplays the full result set on this thread. A positive
		// count sets busy, a negative one clears it, and zero leaves it as it was.
		if (view.searchField.getText().trim().equals("")) {
			int found = view.displayResults( view.resultTree, view.editorPane, null, null, true, view.countLabel, view.titleLabel, view.viewMode, null, view.controller.getCurrent() );
			if (found > 0)
				view.busy = true;
			else if (found < 0)
				view.busy = false;
		} else {
			// A non-blank query runs on a SearchThread. The trimmed query and the null filter are
			// set before start, so the thread sees them from its first step.
			SearchThread search = new SearchThread(view);
			search.query = view.searchField.getText().trim();
			search.filter = null;
			search.start();
		}
	}

	static void onReset( PrescriberView view, ActionEvent event ) {
		// The controller is reset before refreshView so the view redraws from the cleared state.
		view.controller.reset();
		view.refreshView();
	}

	static void onCollapseToggled( PrescriberView view, ActionEvent event ) {
		view.toggleFindPanel();
	}

	static void ignoreActionEvent( PrescriberView view, ActionEvent event ) {}

	/**
	 * Only the prescription panel needs a layout pass on resize; the plain tree scroll pane lays
	 * itself out.
	 */
	static void onContentResized( PrescriberView view, ComponentEvent event ) {
		if (view.exportHelper != null)
			view.exportHelper.layoutRects(-1,-1);
	}

	/**
	 * When the plain tree is shown this does nothing, and toggleFindPanel copies the button state
	 * when it next creates a panel.
	 */
	static void onColumnLayoutToggled( PrescriberView view, ActionEvent event ) {
		if (view.exportHelper != null) {
			view.exportHelper.setColumnLayout( view.spareToggleD.isSelected() );
			view.exportHelper.layoutRects(-1,-1);
		}
	}

	static void onCellLayoutToggled( PrescriberView view, ActionEvent event ) {
		if (view.exportHelper != null) {
			view.exportHelper.setCellLayout( view.highlightButton.isSelected() );
			view.exportHelper.layoutRects(-1,-1);
		}
	}

	static void onFavoriteToggled( PrescriberView view, ActionEvent event ) {
		view.updateToolButtons();
	}

	static void ignoreMenuAction( PrescriberView view, ActionEvent event ) {}

	static void ignoreMouseEvent( PrescriberView view, MouseEvent event ) {}

	static void ignoreComponentEvent( PrescriberView view, ComponentEvent event ) {}

	static void onResultsResized( PrescriberView view, ComponentEvent event ) {
		if (view.exportHelper != null)
			view.exportHelper.layoutRects(-1,-1);
	}

	static void ignoreInputMethodEvent( PrescriberView view, InputMethodEvent event ) {}

	static void ignorePropertyChange( PrescriberView view, PropertyChangeEvent event ) {}

	static void ignoreTreeExpansion( PrescriberView view, TreeExpansionEvent event ) {}

	/**
	 * A left click only hides the popup. Any other button builds a new popup each time. Its items
	 * send string commands to actionListener; the default and comment items carry their target
	 * after a "|".
	 */
	static void onDiagnosisTreeClicked( PrescriberView view, MouseEvent event ) {
		view.treePopup.setVisible(false);
		if (event.getButton() != 1) {
			try {
				// If the click misses every node, getPathForLocation returns null. Building then
				// stops after the two import items, the outer catch swallows the error, and the
				// popup is still shown with what was added.
				view.treePopup = new JPopupMenu();
				JMenuItem importItem = new JMenuItem( view.resources.texts[472] );
				importItem.setActionCommand("Import repertory");
				importItem.addActionListener(view.actionListener);
				view.treePopup.add(importItem);
				JMenuItem importAllItem = new JMenuItem( view.resources.texts[473] );
				importAllItem.setActionCommand("Import_All_Reps");
				importAllItem.addActionListener(view.actionListener);
				view.treePopup.add(importAllItem);
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) view.diagnosisTree.getPathForLocation( event.getX(), event.getY() ).getLastPathComponent();
				// lastColumn2 records the controller index of the clicked entry's label, so the
				// repertory commands know which repertory was clicked.
				view.lastColumn2 = view.controller.indexOf( node.getUserObject().toString() );
				view.diagnosisTree.clearSelection();
				view.diagnosisTree.setSelectionPath( view.diagnosisTree.getPathForLocation( event.getX(), event.getY() ) );
				view.treePopup.addSeparator();
				JMenuItem removeItem = new JMenuItem( view.resources.texts[474] );
				removeItem.setActionCommand("Remove repertory from popup menu");
				removeItem.addActionListener(view.actionListener);
				view.treePopup.add(removeItem);
				view.treePopup.addSeparator();
				JMenuItem defaultItem = new JMenuItem( view.resources.texts[475] );
				defaultItem.setActionCommand("DEFAULT|" + node.toString());
				defaultItem.addActionListener(view.actionListener);
				view.treePopup.add(defaultItem);
				try {
					// offer the comment entry only for entries that have a comment
					DefaultMutableTreeNode clicked = (DefaultMutableTreeNode) view.diagnosisTree.getPathForLocation( event.getX(), event.getY() ).getLastPathComponent();
					RepertoryEntry entry = (RepertoryEntry) clicked.getUserObject();
					// The comment item is added only for entries without an attachment whose index
					// comment is non-null and non-empty. Any lookup or cast failure just leaves
					// the item out.
					if (entry.attachment == null
							&& view.controller.getCurrent().getIndex().getComment( view.controller.getCurrent().getIndex().findId(entry.name) ) != null
							&& !view.controller.getCurrent().getIndex().getComment( view.controller.getCurrent().getIndex().findId(entry.name) ).equals("")) {
						view.treePopup.addSeparator();
						JMenuItem commentItem = new JMenuItem( view.resources.texts[437] );
						commentItem.setActionCommand( view.resources.texts[437] + "|" + entry.name );
						commentItem.addActionListener(view.actionListener);
						view.treePopup.add(commentItem);
					}
				} catch (Exception e) {}
			} catch (Exception e) {}
			view.treePopup.show( view.diagnosisTree, event.getX(), event.getY() );
		}
	}

	/**
	 * The cases are tried in order: attachment dialog, comment dialog, repertory switch, and then
	 * the normal result display. Any exception, such as a null lead path when the selection is
	 * cleared, falls back to a plain redisplay of the current repertory.
	 */
	static void onDiagnosisTreeSelected( PrescriberView view, TreeSelectionEvent event ) {
		try {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) event.getNewLeadSelectionPath().getLastPathComponent();
			RepertoryEntry entry = (RepertoryEntry) node.getUserObject();
			if (entry.attachment != null) {
				// show the attached document in a screen-sized dialog
				Attachment attachment = entry.attachment;
				JTextPane pane = new JTextPane();
				PaneKeyListener keyListener = new PaneKeyListener(view, pane);
				ListDialog dialog = new ListDialog(view.getFrame(), true, null, null, view.self);
				boolean isImage = false;
				// The extension decides the loader: .rtf goes to loadRtf, .html and .htm to
				// loadHtml, and .img to an ImageViewer. Any other extension still shows an empty
				// read-only pane.
				if (attachment.path.toLowerCase().endsWith(".rtf")) {
					DocumentLoader.loadRtf(attachment.path, pane, view);
				} else if (!attachment.path.toLowerCase().endsWith(".html") && !attachment.path.toLowerCase().endsWith(".htm")) {
					if (attachment.path.toLowerCase().endsWith(".img")) {
						// isImage is set before the viewer loads, so a failed image load leaves
						// the dialog's bottom component unchanged instead of putting the text pane
						// there.
						isImage = true;
						try {
							ImageViewer imageViewer = new ImageViewer("", view.resources, null, null, view.controller, view.imageLoader, view.items, null);
							imageViewer.load(attachment.path);
							dialog.splitPane.setBottomComponent( imageViewer.getComponent() );
						} catch (Exception e) {}
					}
				} else {
					DocumentLoader.loadHtml(attachment.path, pane, view);
				}
				if (!isImage) {
					JScrollPane scroll = new JScrollPane(pane);
					pane.setEditable(false);
					pane.addKeyListener(keyListener);
					view.configurePane(pane, 0);
					dialog.splitPane.setBottomComponent(scroll);
				}
				// Both the preferred size and the actual size are set to the full screen, so the
				// dialog opens at screen size.
				dialog.setPreferredSize( new Dimension( Toolkit.getDefaultToolkit().getScreenSize().width,
						Toolkit.getDefaultToolkit().getScreenSize().height ) );
				dialog.setSize( new Dimension( Toolkit.getDefaultToolkit().getScreenSize().width,
						Toolkit.getDefaultToolkit().getScreenSize().height ) );
				dialog.setVisible(true);
				return;
			}
			if (view.commentDialog != null) {
				// The wait cursor is restored in the finally block, so the early return inside
				// still resets it.
				PrescriberApp.getApp().getMainFrame().setCursor( Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR) );
				try {
					// Only a single selection fills the comment dialog; with several entries
					// selected, control falls through to the normal handling below.
					if (view.diagnosisTree.getSelectionCount() == 1) {
						String comment = view.controller.getCurrent().getIndex().getComment( view.controller.getCurrent().getIndex().findId(entry.name) );
						if (comment != null)
							view.commentDialog.setComment(comment);
						else
							view.commentDialog.setComment("");
						view.commentDialog.titleField.setText(entry.name);
						view.commentDialog.textPane.setCaretPosition(0);
						return;
					}
				} finally {
					PrescriberApp.getApp().getMainFrame().setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) );
				}
			}
			if (entry.repertory != view.controller.getCurrent()) {
				// entry belongs to another repertory: switch to it
				for (int i = 0; i < view.controller.size(); i++) {
					if (view.controller.get(i) == entry.repertory) {
						if (view.currentId == null || entry.parent != null || !view.currentId.equals(entry.parent))
							view.currentId = entry.name;
						view.switchRepertory(i);
						return;
					}
				}
			}
			if (view.currentId != null && entry.parent == null && view.currentId.equals(entry.parent))
				return;
			view.currentId = entry.name;
			// While the prescription panel is shown, a selection moves the panel to the entry's
			// symptom id instead of rebuilding the result tree.
			if (view.exportHelper != null) {
				view.exportHelper.selectSymptom( view.controller.getCurrent().getIndex().findId(view.currentId) );
				return;
			}
			int found = view.displayResults( view.resultTree, view.editorPane, null, null, false, view.countLabel, view.titleLabel, view.viewMode, null, view.controller.getCurrent() );
			if (found > 0)
				view.busy = true;
			else if (found < 0)
				view.busy = false;
			DefaultMutableTreeNode root = (DefaultMutableTreeNode) view.diagnosisTree.getModel().getRoot();
			// The root's first child gets no auto-expansion and keeps the current message text.
			if (root.getChildAt(0) == node)
				return;
			// Auto-expansion runs only for a loaded repertory. It calls expandLevel once per
			// configured level and clears the autoExpand flag.
			if (view.settings.isAutoExpand() && view.controller.getCurrent().isLoaded()) {
				view.autoExpand = false;
				for (int i = 0; i < view.settings.getExpandLevels(); i++)
					TreeUtils.expandLevel(view.resultTree, true);
			}
			view.messageLabel.setText("");
		} catch (Exception e) {
			int found = view.displayResults( view.resultTree, view.editorPane, null, null, false, view.countLabel, view.titleLabel, view.viewMode, null, view.controller.getCurrent() );
			if (found > 0)
				view.busy = true;
			else if (found < 0)
				view.busy = false;
		}
	}

	static void onDiagnosisTreeKey( PrescriberView view, KeyEvent event ) {
		// Alt+Up / Alt+Down change the tree font size
		if (event.isAltDown()) {
			if (event.getKeyCode() == KeyEvent.VK_UP) {
				TreeUtils.changeFontSize(view.diagnosisTree, 1);
				// The new size is read back from the tree's font, so the setting stores whatever
				// size the change actually produced.
				view.settings.setTreeFontSize( view.diagnosisTree.getFont().getSize() );
				return;
			}
			if (event.getKeyCode() == KeyEvent.VK_DOWN) {
				TreeUtils.changeFontSize(view.diagnosisTree, -1);
				view.settings.setTreeFontSize( view.diagnosisTree.getFont().getSize() );
			}
		}
	}

	static void onBackButton( PrescriberView view, ActionEvent event ) {
		// prepareSymptomPopup is called with true here and with false on a right click in the
		// repertory tree. The popup is shown 5 pixels in from the back button's corner.
		view.prepareSymptomPopup(true);
		view.symptomPopup.show(view.backButton, 5, 5);
	}

	static void ignoreButtonAction( PrescriberView view, ActionEvent event ) {}

	static void onRepertoryTreeClicked( PrescriberView view, MouseEvent event ) {
		// A double left click acts on the first selected path, not on the clicked point. It opens
		// the first group that getGroupList returns for that node's group.
		if (event.getButton() == 1 && event.getClickCount() > 1) {
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) view.repertoryTree.getSelectionPaths()[0].getLastPathComponent();
			SymptomGroup group = (SymptomGroup) node.getUserObject();
			ArrayList list = new ArrayList();
			list.add(group);
			SymptomGroup first = (SymptomGroup) getGroupList(group).get(0);
			view.selectEntry(first, true, false);
			return;
		}
		if (event.getButton() != 1) {
			TreePath clickedPath = view.repertoryTree.getPathForLocation( event.getX(), event.getY() );
			String text = getPathText(clickedPath);
			// getPathText gives null for nodes that are not symptom groups. The remedy name is
			// then the label text after ") ", so "x) Name" gives "Name". It is matched against the
			// remedies of the parent group, and a match opens the remedy popup with that remedy's
			// code.
			if (text == null) {
				// a remedy node: its label follows ") "
				try {
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) view.repertoryTree.getPathForLocation( event.getX(), event.getY() ).getLastPathComponent();
					text = node.getUserObject().toString();
					text = text.substring( text.indexOf(") ") + ") ".length() ).trim();
					DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getParent();
					SymptomGroup group = (SymptomGroup) parent.getUserObject();
					for (int i = 0; i < group.remedies.size(); i++) {
						if (((RemedyEntry) group.remedies.get(i)).remedy.name.equals(text)) {
							view.showRemedyPopup( event.getX(), event.getY(), ((RemedyEntry) group.remedies.get(i)).remedy.code, view.repertoryTree );
							return;
						}
					}
				} catch (Exception e) {}
			}
			// Right-clicking a node that is already selected keeps a multi-selection intact;
			// otherwise the selection is replaced by the clicked node.
			boolean inSelection = false;
			for (int i = 0; i < view.repertoryTree.getSelectionCount(); i++) {
				TreePath path = view.repertoryTree.getSelectionPaths()[i];
				if (getPathText(path).equals(text)) {
					inSelection = true;
					break;
				}
			}
			if (!inSelection) {
				view.repertoryTree.clearSelection();
				view.repertoryTree.setSelectionPath( view.repertoryTree.getPathForLocation( event.getX(), event.getY() ) );
			}
			view.symptomPopup.setVisible(false);
			new Point( event.getX(), event.getY() );
			// The popup is placed in screen coordinates from the tree's position plus the click
			// offset, then shown relative to the tree at the same point.
			view.symptomPopup.setLocation( view.repertoryTree.getLocationOnScreen().x + event.getX(),
					view.repertoryTree.getLocationOnScreen().y + event.getY() );
			view.symptomPopup.setFocusable(true);
			view.prepareSymptomPopup(false);
			view.symptomPopup.show( view.repertoryTree, event.getX(), event.getY() );
			return;
		}
		// A single left click only hides the symptom popup.
		view.symptomPopup.setVisible(false);
	}

	static void ignoreRepertoryExpansion( PrescriberView view, TreeExpansionEvent event ) {}

	static void ignoreRepertoryCollapse( PrescriberView view, TreeExpansionEvent event ) {}

	static void ignoreRepertorySelection( PrescriberView view, TreeSelectionEvent event ) {}

	
	/**
	 * Set from displayResults counts and read by toggleFindPanel to decide whether a new panel
	 * gets pendingItems or starts its own load.
	 */
	boolean busy = false;
	public ArrayList items = new ArrayList();
	Settings settings;
	public JTree treeView = null;
	public UiStrings resources = null;
	public ImageIcon icon = null;
	private JScrollPane scrollPane = null;
	public ArrayList history2 = new ArrayList();
	private ArrayList pathList = null;
	private String currentFile = null;
	boolean autoExpand = true;
	public JTree resultTree = new JTree();
	public JEditorPane editorPane = new JEditorPane();
	NagScreen nagScreen = null;
	public int selectedIndex = -1;
	/**
	 * Handed to a newly created prescription panel when busy is set.
	 */
	private ArrayList pendingItems = null;
	/**
	 * Controller index of the diagnosis entry last right-clicked, or -1 before any right click.
	 */
	int lastColumn2 = -1;
	public PrintDialog printDialog = null;
	boolean dragging = false;
	public int viewMode = 1;
	String basePath = null;
	public ReversedMMDialog reversedDialog;
	/**
	 * Name of the last selected diagnosis entry; it is turned into a symptom id through the
	 * current repertory's index.
	 */
	String currentId = null;

	/**
	 * Reference to this view, passed to the panels and dialogs the static helpers create.
	 */
	PrescriberView self = this;

	public int viewMode2 = 2;
	public CommentDialog commentDialog;
	JPopupMenu symptomPopup;
	JPopupMenu treePopup;
	RepertoryManager controller;
	IconLibrary imageLoader;
	Timer autoSaveTimer;
	Timer blinkTimer;
	Timer refreshTimer;
	Timer delayTimer;
	Timer blinkTimer2;
	/**
	 * Non-null only while the prescription panel is the bottom of contentSplit. The resize and
	 * layout handlers test it before use.
	 */
	PrescriptionPanel exportHelper;
	/**
	 * Receives the string commands from the diagnosis tree popup items.
	 */
	ActionListener actionListener;
	private JButton addSymptomButton;
	private JToggleButton boldToggle;
	JToggleButton highlightButton;
	private JToggleButton collapseButton;
	JToggleButton spareToggleD;
	private JButton copyButton;
	JToggleButton categoryButton0;
	JToggleButton categoryButton1;
	JToggleButton categoryButton2;
	JToggleButton categoryButton3;
	JToggleButton categoryButton4;
	private JButton extraButton;
	private JToggleButton favoriteToggle;
	JButton backButton;
	private JSplitPane mainSplitPane;
	public JLabel titleLabel;
	JTree repertoryTree;
	private JMenuItem languageMenuItem;
	JTree diagnosisTree;
	public JTextField searchField;
	public JLabel countLabel;
	/**
	 * Its bottom component alternates between the scrolled resultTree and exportHelper, as set by
	 * toggleFindPanel.
	 */
	JSplitPane contentSplit;
	private JToolBar editToolBar;
	private JToolBar secondaryToolBar;
	JLabel messageLabel;


}

/*
 * Handles mouse clicks on a PrescriberView's result tree. A left click can add search results on a
 * double click of a leaf, send the clicked path to the dictionary when it is visible, or clear the
 * selection, and it hides the addition popup; any other button jumps the export helper to the
 * item, adjusts the selection and opens a freshly built addition popup at the pointer. Leaving the
 * tree stops the second blink timer.
 */
package prescriber;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import app.symbols.Item;

final  class PrescriberTreeMouseListener implements MouseListener {
	   /**
	    * Set once by the constructor.
	    */
	   private PrescriberView view;
	
	   PrescriberTreeMouseListener(PrescriberView view) {
	       this.view = view;
	   }
	
	   public final void mouseClicked(MouseEvent evt) {
	       if (evt.getButton() == MouseEvent.BUTTON1) {
	           TreePath path = view.resultTree.getPathForLocation(evt.getX(), evt.getY());
	           String lastClickPathText = PrescriberView.getPathText(path);
	
	           // getPathForLocation is called again here; a click off any row makes it null, and
	           // the exception handler ignores the failure.
	           if (evt.getClickCount() > 1) {
	               try {
	                   DefaultMutableTreeNode node = (DefaultMutableTreeNode)
	                       view.resultTree.getPathForLocation(evt.getX(), evt.getY()).getLastPathComponent();
	                   if (node.isLeaf()) {
	                       view.addSearchResults(null, null, -1, null, null, null);
	                   }
	               } catch (Exception e) {
	                   // dismiss
	               }
	           }
	
	           // Returns early, so the popup hiding at the end of the method is skipped in this
	           // case.
	           if (view.isDictionaryVisible()) {
	               view.showDictionary(null);
	               view.dictionaryDialog.search(lastClickPathText);
	               return;
	           }
	
	           if (lastClickPathText == null) {
	               view.resultTree.clearSelection();
	           }
	       }
	
	       if (evt.getButton() != MouseEvent.BUTTON1) {
	           TreePath path = view.resultTree.getPathForLocation(evt.getX(), evt.getY());
	           String lastClickPathText = PrescriberView.getPathText(path);
	
	           // Failures such as a click off any row or a node whose user object is not an Item
	           // are caught and ignored.
	           try {
	               DefaultMutableTreeNode node = (DefaultMutableTreeNode)
	                   view.resultTree.getPathForLocation(evt.getX(), evt.getY()).getLastPathComponent();
	               Item item = (Item) node.getUserObject();
	               view.exportHelper.jumpToEntry(item.getPosition());
	           } catch (Exception e) {
	               // dismiss
	           }
	
	           // A right click on a row already in a multiple selection keeps the whole selection;
	           // otherwise only the clicked row is selected.
	           boolean alreadySelected = false;
	           for (int i = 0; i < view.resultTree.getSelectionCount(); i++) {
	               path = view.resultTree.getSelectionPaths()[i];
	               String pathText = PrescriberView.getPathText(path);
	               if (pathText.equals(lastClickPathText)) {
	                   alreadySelected = true;
	                   break;
	               }
	           }
	
	           if (!alreadySelected) {
	               view.resultTree.clearSelection();
	               view.resultTree.setSelectionPath(view.resultTree.getPathForLocation(evt.getX(), evt.getY()));
	           }
	
	           // The old popup is hidden and the menus rebuilt before each showing, so every
	           // showing uses menus built for this click.
	           view.additionPopup.setVisible(false);
	           Point p = new Point(evt.getX(), evt.getY());
	           view.buildPopupMenus(false);
	           view.additionPopup.show(view.resultTree, evt.getX(), evt.getY());
	       }
	
	       if (evt.getButton() == MouseEvent.BUTTON1) {
	           view.additionPopup.setVisible(false);
	       }
	   }
	
	   public final void mousePressed(MouseEvent evt) {
	
	   }
	
	   public final void mouseReleased(MouseEvent evt) {
	
	   }
	
	   public final void mouseEntered(MouseEvent evt) {
	
	   }
	
	   public final void mouseExited(MouseEvent evt) {
	       // Calls nullValue, then stops blinkTimer2 and clears it through the view when one is
	       // set.
	       PrescriberView.nullValue(view, null);
	       if (view.blinkTimer2 != null) {
	           view.blinkTimer2.stop();
	           PrescriberView.clearBlinkTimer2(view, null);
	       }
	   }
	}

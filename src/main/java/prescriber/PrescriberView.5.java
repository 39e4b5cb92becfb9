/*
 * Drives the main prescriber window: it fills a symptom tree from a repertory on demand, turns
 * selected tree entries or search hits into groups for the data model under the chosen categories,
 * and redraws the footer, colour strip and group tree after each change. onTreeExpanded and
 * addChildNodes grow the tree as nodes open, and filteredList makes sure each symptom index is
 * expanded only once. getSelectedBeans and addSearchResults build DrugGroup objects, pass them to
 * controller.getDataModel().addGroup, then reload the symptom tree and call refreshView.
 * resetSearch undoes all of this together: model, tree, expansion list, redo stack and result
 * table.
 */
package prescriber;

import java.awt.Color;
import java.awt.ComponentOrientation;
import java.util.ArrayList;
import java.util.Collections;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;
import org.jdesktop.application.FrameView;

/**
 * Main screen's presentation and logic
 * 
 */

public final class PrescriberView extends FrameView implements common.Refreshable {

	/**
	 * Built by common.TextCodec.decode from the literal when the view is constructed.
	 */
	private String label=common.TextCodec.decode("#7#88#78#37#$3#@@#$$6#$$5#78#89");
	private static int defaultWidth=150;
    String sectionName="SYNOPSIS";
    boolean busy=false;
    common.Settings settings;
    public common.UiStrings resources=null;
    public ImageIcon icon=null;
    public JTree resultTree=new JTree();
    public JEditorPane editorPane=new JEditorPane();
    /**
     * Running offset that adjustFontSize adds to the default style size; it persists between
     * calls, so steps accumulate.
     */
    private int fontStep=0;
    /**
     * Emptied by clearHistory; nothing else shown here touches it.
     */
    ArrayList history=new ArrayList();
    public int viewMode=1;
    RepertorizationResultsDialog resultsDialog;
    app.data.RepertoryManager controller;
    /**
     * Symptom indexes already expanded by addChildNodes, stored as boxed Integers; resetSearch
     * clears it so a new tree can be expanded again.
     */
    private ArrayList filteredList;
    /**
     * May be null; resetSearch clears it only when present.
     */
    private ArrayList redoStack;
    private JLabel footerLabel;
    private JPanel colorPanel;
    public JLabel titleLabel;
    JTable resultTable;
    JTree repertoryTree;
    public JTextField searchField;
    public JLabel countLabel;
	private JSeparator dialogSeparator;
	JLabel messageLabel;

	public final void resetSearch() {
		// Model, symptom tree, redo stack and expansion list are cleared before refreshView, so
		// the footer and group tree are rebuilt from an empty model.
		this.controller.getDataModel().reset();
		this.controller.clearSymptomTree();
		if(redoStack!=null) {
			redoStack.clear();
		}
		this.filteredList.clear();
		this.refreshView();
		// Emptied by borrowing the model of a new JTable, which has no rows or columns.
		JTable blankTable=new JTable();
		this.resultTable.setModel(blankTable.getModel());
		this.searchField.setText("");
		int result;
		
		// busy becomes true for a positive result and false for a negative one; a result of zero
		// leaves it as it was.
		if((result = showResults(resultTree,editorPane,null,null,true,countLabel,titleLabel,this.viewMode, null, controller.getCurrentRepertory()))>0) {
			this.busy=true;
        } else if(result<0) {
			this.busy=false;
        }
		if(resultsDialog!=null) {
			resultsDialog.setVisible(false);
		}
		// Dropping the reference makes the next results request create a new dialog.
		resultsDialog=null;
	}

    /**
     * Returns the DrugGroup stored in the path's last node, or null for a null path or when the
     * user object cannot be cast, since the cast failure is caught.
     */
    private static app.symbols.DrugGroup getBeanOfPath(TreePath path)
    {
        if (path == null) {
            return null;
        }
        
        // Given the current path, get the last component and cast it to DefaultMutableTreeNode.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
        try {
            return (app.symbols.DrugGroup) node.getUserObject();
        } catch (Exception ex) {
            return null;
        }

    }

    /**
     * Tries the node's user object first as an Item and returns its name, then as a DrugGroup and
     * returns its title; a null path, or a user object that is null or fits neither type, gives
     * null because both failures are caught.
     */
    public static String getPathText(TreePath path) {
        if (path == null) {
            return null;
        }
        
        // Given the current path, get the last component and cast it to DefaultMutableTreeNode.
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
        try {
            app.symbols.Item item = (app.symbols.Item) node.getUserObject();
            return item.name;
        } catch (Exception e) {
            try {
                app.symbols.DrugGroup bean = (app.symbols.DrugGroup) node.getUserObject();
                return bean.title;
            } catch (Exception ex) {
                return null;
            }
        }
    }

	/**
	 * With addAll false it fills two levels below top: the children, plus each child's own
	 * children through the recursive call with addAll true, which stops there. Because indexer is
	 * recorded before anything is added, a second call for the same index returns at once, even
	 * when it comes through the recursion.
	 */
	private void addChildNodes(
			int indexer,
			DefaultMutableTreeNode top, 
			boolean addAll, 
			app.data.Repertory repertory
			){
		
        // indexer is boxed to Integer, so contains and add compare by value.
        if(filteredList.contains(indexer)) {
        	return;
        }
        
        filteredList.add(indexer);
        if(repertory==null) { return; }
        ArrayList toAdd = repertory.getSymptoms().getChildren(indexer);
        // An index with no children stays recorded in filteredList, so it is never looked up
        // again.
        if(toAdd.size()==0) { return; }
        
        // The elements must be mutually comparable, so the Item ordering decides the display
        // order.
        Collections.sort(toAdd);
        
        for(int i=0;i<toAdd.size();i++){
        	((app.symbols.Item)toAdd.get(i)).owner=repertory;
            if(repertory.getReferenceList().countReferences(((app.symbols.Item)toAdd.get(i)).getPosition())==1) { repertory.getRemedySymptoms().getChapter(((app.symbols.Item)toAdd.get(i)).getPosition()); }
            // Hidden items get no node; the cross-reference copies below are marked hidden, so
            // they are never expanded, here or in onTreeExpanded.
            if(((app.symbols.Item)toAdd.get(i)).hidden) { continue; }

            DefaultMutableTreeNode child = new DefaultMutableTreeNode(toAdd.get(i));

            // Handle cross references
            if(repertory==null) { return; }
            // When cross references are shown, each referenced item becomes a leaf under child,
            // carrying display text from ReaderPanel.applyReplacements; copies with count 0 are
            // left out.
            if(settings.getDisplayCrossReferences() && repertory.getReferenceList().countReferences(((app.symbols.Item)toAdd.get(i)).getPosition())!=0) {
                for(int j=0;j<repertory.getReferenceList().getReferences(((app.symbols.Item)toAdd.get(i)).getPosition()).length;j++) {
                    app.symbols.Item obj = repertory.getSymptoms().getItem(repertory.getReferenceList().getReferences(((app.symbols.Item)toAdd.get(i)).getPosition())[j]);

                    if(obj!=null) {
                        // Working on a copy keeps the item held in the symptom store unchanged by
                        // the hidden, text and owner changes.
                        obj = obj.copy();
                        obj.hidden=true;
                        obj.text=app.reader.ReaderPanel.applyReplacements(repertory, obj.name);
                        obj.owner=repertory;
                        if(obj.count==0) { continue; }
                    }
                    // A reference that is not found still adds a node with a null user object,
                    // which onTreeExpanded skips.
                    child.add(new DefaultMutableTreeNode(obj));
                }
            }

            if(!addAll) {
                // The child's symptom index is found again by name through indexOf.
                addChildNodes(repertory.getSymptoms().indexOf(((app.symbols.Item)toAdd.get(i)).name),child,true, repertory);
            }
            top.add(child);
        }
    }

    /**
     * Moves fontStep by one in the direction of step's sign, then gives every character in pane
     * the default style size plus fontStep; step 0 only reapplies the current offset. If the
     * default size is 12, two calls with step 1 leave fontStep at 2 and the text at size 14.
     */
    private void adjustFontSize(JTextPane pane,int step) {
        StyledDocument doc = pane.getStyledDocument();

        //  Get the font size for the default style
        Style defStyle = StyleContext.getDefaultStyleContext().getStyle(
            StyleContext.DEFAULT_STYLE);
        int size2 = StyleConstants.getFontSize(defStyle);

        //  Create and add the style
        Style smaller = doc.addStyle("size", defStyle);

        if(step>0) {
            fontStep++;
        } else if(step<0) {
            fontStep--;
        }

        StyleConstants.setFontSize(smaller, size2+fontStep);

        //  Set the attributes on character range
        doc.setCharacterAttributes(0, pane.getDocument().getLength(), smaller, false);
    }

    public final void clearHistory() {
    	this.history.clear();
    }

	/**
	 * Runs when a node opens: each non-hidden child of that node is looked up by name in the
	 * repertory and its subtree is filled through addChildNodes, so content is built only when its
	 * parent is shown.
	 */
	public final void onTreeExpanded(TreeExpansionEvent event,JTree tree,app.data.Repertory repertory) {
        DefaultMutableTreeNode top = (DefaultMutableTreeNode)event.getPath().getLastPathComponent();

        // Status text comes from the resources string table.
        messageLabel.setText(resources.strings[454]);

        for(int i=0;i<top.getChildCount();i++){
        	if(repertory==null) { return; }
            DefaultMutableTreeNode sel2 = (DefaultMutableTreeNode)top.getChildAt(i);
            // Every child user object must be an Item or null; a null object or null name is
            // skipped.
            app.symbols.Item obj =(app.symbols.Item)sel2.getUserObject();
            if(obj==null || obj.name==null) { continue; }

            String key = obj.name;

            if(!obj.hidden) {
                addChildNodes(repertory.getSymptoms().indexOf(key),(DefaultMutableTreeNode)top.getChildAt(i),false, repertory);
            }
            // The tree is invalidated and repainted after each child so the new nodes appear.
            tree.invalidate();
            tree.repaint();
        }
    }


    //
    // Builds one group per selected tree entry and selected category.
    //
    public final ArrayList getSelectedBeans(JTree newTree) {
        int i,j;
        ArrayList repSymps=new ArrayList();
        DefaultMutableTreeNode repNode;

        // With no selection the empty list is returned.
        TreePath paths[]=newTree.getSelectionPaths();
        
        if(paths==null) { return repSymps; }

        for(j=0;j<paths.length;j++) {

            repNode=(DefaultMutableTreeNode)paths[j].getLastPathComponent();

            app.symbols.Item userObject;
            userObject = (app.symbols.Item)repNode.getUserObject();

            String text =  userObject.name;
            
            // Check for duplicates
            // Skip the entry if found
            boolean found=false;
            // A selection is skipped when the list already holds a group with the same owner and a
            // serial equal to the item's position; since the list holds per-category copies, any
            // copy counts as a match.
            for(i=0;i<repSymps.size();i++) {
               if(((app.symbols.DrugGroup)repSymps.get(i)).getOwner()!=null && ((app.symbols.DrugGroup)repSymps.get(i)).getOwner().equals(userObject.owner) && ((app.symbols.DrugGroup)repSymps.get(i)).serial==userObject.getPosition()) {
                  found=true;
                  break;
               }
            }
            if(found) { continue; }

            // Get the symptom
            app.symbols.DrugGroup bean;

            // flags is always 1 here; mode 0 starts the group expanded and mode 1 starts it
            // selected.
            bean = new app.symbols.DrugGroup(null);
            bean.title=text;
            bean.flags=1;
            bean.mode=userObject.mode;
            bean.expanded=bean.mode==0;
            bean.selected=bean.mode==1;

            // An item with no owner produces no group, because the category loop sits inside this
            // block.
            if(userObject.owner!=null) {
                if(controller.getCurrentRepertory().equals(userObject.owner)) {
                	//
                    // Local file (current open file)
                    //
                	bean.serial=userObject.getPosition();
                    bean.setOwner(userObject.owner);
                    bean.extra=userObject.owner.listRemedies();
                    bean.children = (userObject.owner.getRemedySymptoms().getEntries(userObject.getPosition()));
                    // A symptom with no remedy entries is dropped before any category copy is
                    // made.
                    if(bean.children.size()==0) { continue; }
                    bean.setOwner(userObject.owner);
                    bean.values = (userObject.owner.getReferenceList().getValues(bean.serial));
                    bean.depth = userObject.owner.getGrade();
                } else {
                	//
                	// External repertory
                	//
                    app.data.Repertory externalRepertory=null;
                    try {
                    	externalRepertory=userObject.owner;
                        externalRepertory.checkRemedies();
                        bean.extra=externalRepertory.listRemedies();
                        
                        // In another repertory the serial is looked up by the entry's name in that
                        // repertory's symptoms.
                        bean.serial = externalRepertory.getSymptoms().indexOf(text);
                        bean.setOwner(userObject.owner);

                        bean.children = (userObject.owner.getRemedySymptoms().getEntries(bean.serial));
                        if(bean.children.size()==0) { continue; }
                        bean.setOwner(userObject.owner);
                        bean.depth = externalRepertory.getGrade();
                        bean.values = (externalRepertory.getReferenceList().getValues(bean.serial));
                    } finally {
                        if(externalRepertory!=null && controller.getSelectedRepertory(this.getFrame())!=externalRepertory && controller.getActiveRepertory(this.getFrame())!=externalRepertory){
                            controller.closeOtherRepertories(userObject.owner);
						}
                    }
				}

	            // One copy is made per selected category, with its index set to that category;
	            // categories [0, 2] give two groups that differ only in index.
	            int[] catIndexes=getSelectedCategories();
		        for(i=0;i<catIndexes.length;i++) {
		        	app.symbols.DrugGroup copy = bean.copy();
		            copy.index=catIndexes[i];
		            repSymps.add(copy);
		        }
			}
        }
        return repSymps;
    }

    /**
     * Inputs are tried in order: a symptom name in serialStr builds groups directly from the
     * current repertory's chapter, otherwise searchResultsList is used as given, otherwise the
     * tree selection from getSelectedBeans. A category of -1 means all selected categories; any
     * other value names a single category.
     */
    public final void addSearchResults(String serialStr, app.data.Repertory repertory, int category, ArrayList searchResultsList, app.symbols.DrugGroup searchInfo,app.symbols.DrugGroup paramInfo) {
        ArrayList identifiers=null;
        
        if(serialStr!=null) {
        	// A name that belongs to a repertory other than the current one is ignored.
        	if(repertory != controller.getCurrentRepertory()) { return; }
        	//
        	// A single item from the search result is added, once per category.
        	//
            final int arrSize;
        	int[] categories;
            if(category==-1) {
                categories=getSelectedCategories();
                arrSize=categories.length;
            } else {
                arrSize=1;
                categories = new int[arrSize];
                categories[0]=category;
            }
			for(int i=0;i<arrSize;i++) {
				app.symbols.DrugGroup bean = new app.symbols.DrugGroup(repertory);
				bean.depth = controller.getCurrentRepertory().getGrade();
				bean.selected=false;
				bean.expanded=false;
				bean.setOwner(repertory);
			    bean.serial = controller.getCurrentRepertory().getSymptoms().indexOf(serialStr);
			    // Not in the repertory
			    if(bean.serial==-1) { return; }
			    bean.title=controller.getCurrentRepertory().getSymptoms().getName(bean.serial);
				bean.flags=1;
				if(paramInfo!=null) {
	                bean.order=paramInfo.order;
	            } else {
	                bean.order=-1;
	            }
				
				// Each chapter entry becomes a SortedItem with the remedy code, name, enabled flag
				// and sort key looked up by the entry id.
				app.data.block.Chapter symptom = controller.getCurrentRepertory().getRemedySymptoms().getChapter(bean.serial);
				for(int i2=0;i2<symptom.entries.size();i2++) {
					app.data.block.SortedItem result;

					result = new app.data.block.SortedItem();
		        	result.info.showCount=controller.getCurrentRepertory().getRemedyCode(((data.block.Entry)symptom.entries.get(i2)).id);
		        	result.info.showIndex=controller.getCurrentRepertory().getRemedyName(((data.block.Entry)symptom.entries.get(i2)).id);
		        	result.info.position=((data.block.Entry)symptom.entries.get(i2)).id;
		            result.info.name=((data.remedy.Remedy)controller.getCurrentRepertory().getRemedyList().get(((data.block.Entry)symptom.entries.get(i2)).id)).enabled;
		            result.info.weight=((data.remedy.Remedy)controller.getCurrentRepertory().getRemedyList().get(((data.block.Entry)symptom.entries.get(i2)).id)).sortKey;
		            result.name=String.valueOf(((data.block.Entry)symptom.entries.get(i2)).flags);
		            // The cast comes before the division, so flags 3 with grade 4 gives 0.75, and
		            // grade 0 gives infinity or NaN instead of an exception.
		            result.weight=(double)((data.block.Entry)symptom.entries.get(i2)).flags/bean.depth;

		            if(((data.block.Entry)symptom.entries.get(i2)).optionIds!=null) {
		            	// The options array exists only when optionIds is set, and findSource
		            	// fills it in the same order as the ids.
		            	result.options = new app.data.Option[((data.block.Entry)symptom.entries.get(i2)).optionIds.length];
		            }
		            result.kind = ((data.block.Entry)symptom.entries.get(i2)).kind;
		            if(((data.block.Entry)symptom.entries.get(i2)).optionIds!=null) {
			            for(int i3=0;i3<((data.block.Entry)symptom.entries.get(i2)).optionIds.length;i3++) {
			            	app.data.Option option = controller.getCurrentRepertory().findSource(((data.block.Entry)symptom.entries.get(i2)).optionIds[i3]);
				            result.options[i3] = option;
			            }
		            }

		            bean.children.add(result);
				}
	            bean.index = categories[i];
	            
		        bean.flags=1;

	            bean.extra=controller.getCurrentRepertory().listRemedies();
	            bean.values = controller.getCurrentRepertory().getReferenceList().getValues(bean.serial);
	        	// A non-null result from addGroup is taken as a failure message and shown in a
	        	// dialog; null leads to a success text in messageLabel.
	        	String result = controller.getDataModel().addGroup(this.getFrame(), bean, categories, true, true);
	        	if(result!=null) {
	            	 common.dialogs.ResultsTable.showMessageDialog(this.getFrame(), resources.strings[607]+'\n'+ resources.strings[675] +" "+result);
	        	} else {
		            String s=bean.title + " " + resources.strings[612] +"...";
		            // Long texts keep their last 100 characters after a "..." prefix, so a
		            // 130-character text is shown as 103 characters.
		            if(s.length()>100) { s = "..."+s.substring(s.length()-100); }
		            messageLabel.setText(s);
	        	}
			}
			// The symptom tree is reloaded and the view refreshed once, after all categories are
			// processed.
			this.controller.loadSymptomTree();
			this.refreshView();
            applyCategories(getSelectedCategories());
            return;
        } else if(searchResultsList!=null) {
        	identifiers = searchResultsList;
        } else {
        	identifiers = this.getSelectedBeans(resultTree);
        }

        int[] catIndexes;
        if(category==-1) {
            catIndexes=getSelectedCategories();
        } else {
            catIndexes = new int[1];
            catIndexes[0]=category;
        }

        //
        // Add each group; failures are collected and reported together.
        //
        
        ArrayList results = new ArrayList();
        String text;

        int order;
        if(paramInfo!=null) {
        	order=paramInfo.order;
        } else {
        	order=-1;
        }
        
        // When paramInfo gives an order, groups get consecutive numbers from it, so order 5 with
        // three groups gives 5, 6 and 7; without paramInfo all of them get -1.
        for(int i=0;i<identifiers.size();i++){
        	((app.symbols.DrugGroup)identifiers.get(i)).order=order;
        	if(order!=-1) {
        		order++;
        	}

        	text = controller.getDataModel().addGroup(this.getFrame(), ((app.symbols.DrugGroup)identifiers.get(i)), catIndexes, true, true);
        	if(text!=null) {
            	results.add(text);
        	}
        }
        if(results.size()==0) {
           // The success text names one group by its toString, or gives the count when there are
           // several.
           if(identifiers.size()==1) {
               text=identifiers.get(0)+" "+resources.strings[612] +"...";
           } else {
               text=String.valueOf(identifiers.size())+" "+ resources.strings[613]+" "+ resources.strings[612] +"...";
           }
           if(text.length()>100) { text = "..."+text.substring(text.length()-100); }
           messageLabel.setText(text);
       } else {
    	   // All failure messages are reported together in one dialog, joined by the list's
    	   // toString.
    	   common.dialogs.ResultsTable.showMessageDialog(this.getFrame(), resources.strings[607]+'\n'+ resources.strings[675] +" "+results.toString());
       }

       this.controller.loadSymptomTree();
       this.refreshView();
       applyCategories(getSelectedCategories());

    }
	
 	public final void showSearchResults() {
		SearchResultDialog srd;
		
		srd = new SearchResultDialog(this,this.controller.getCurrentRepertory());
		srd.setLocationRelativeTo(PrescriberApp.getApplication().getMainFrame());
		srd.loadResults();
		srd.setVisible(true);
		srd.setAlwaysOnTop(true);
	}
	
	/**
	 * Rebuilds the footer as comma-separated category names, colours the strip by category, and
	 * replaces repertoryTree's model with one built from the data model for the selected
	 * categories.
	 */
	public final void refreshView() {
		footerLabel.setText("  ");
		for(int i=0;i<this.getSelectedCategories().length;i++) {
            footerLabel.setText(footerLabel.getText()+this.controller.getDataModel().getCategoryName(getSelectedCategories()[i]));
	        if(i!=this.getSelectedCategories().length-1) {
            	footerLabel.setText(footerLabel.getText()+", ");
	        }
		}
        // Only a single category from 0 to 4 has its own colour; another single index leaves the
        // colour unchanged, while zero or several categories get the shared colour.
        if(this.getSelectedCategories().length==1) {
            if(this.getSelectedCategories()[0]==0) { colorPanel.setBackground(new Color(91,154,108)); }
            if(this.getSelectedCategories()[0]==1) { colorPanel.setBackground(new Color(76,143,245)); }
            if(this.getSelectedCategories()[0]==2) { colorPanel.setBackground(new Color(255,185,37)); }
            if(this.getSelectedCategories()[0]==3) { colorPanel.setBackground(new Color(226,99,254)); }
            if(this.getSelectedCategories()[0]==4) { colorPanel.setBackground(new Color(254,114,99)); }
        } else {
            colorPanel.setBackground(new Color(79,155,155));
        }
		// The model is borrowed from a temporary JTree built from the data model's root.
		JTree buildtree = new JTree(this.controller.getDataModel().buildTree(this.getSelectedCategories()));
		repertoryTree.setModel(buildtree.getModel());
		// Orientation is reset to left-to-right on every refresh, so right-to-left holds only
		// while some top-level group has hasOwner set.
		repertoryTree.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
		// Switch to right-to-left if any group asks for it
        DefaultMutableTreeNode top = (DefaultMutableTreeNode)buildtree.getModel().getRoot();
        for(int i2=0;i2<top.getChildCount();i2++){
            DefaultMutableTreeNode sel2 = (DefaultMutableTreeNode)top.getChildAt(i2);
            app.symbols.DrugGroup userObject2 =(app.symbols.DrugGroup) sel2.getUserObject();
            if(userObject2.hasOwner){
            	repertoryTree.setComponentOrientation(ComponentOrientation.RIGHT_TO_LEFT);
            	break;
            }
        }
		// An open results dialog is refreshed to match; a hidden one is left alone.
		if(resultsDialog!=null && resultsDialog.isVisible()) {
			resultsDialog.refresh(false);
		}
	}
	
	/**
	 * Passes every argument to a new RepertorizationThread and starts it without waiting, so the
	 * work may still be running when this method returns.
	 */
	public final void startWorkerThread(app.archive.FileEntry entry,app.archive.FileInfo info,int[] catIndexes,String mode,common.dialogs.PanePrinter messageDialog,common.dialogs.PanePrinter diagnosis,prescriber.PrescriberView view, boolean rebuildHomeoFile) {
		RepertorizationThread thread = new RepertorizationThread(this,entry,info,catIndexes,mode,messageDialog,diagnosis,view,rebuildHomeoFile);
	    thread.start();
	}
	
}

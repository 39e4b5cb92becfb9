package prescriber;

import java.util.ArrayList;
import java.util.Collections;

import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import app.data.Repertory;
import app.data.store.LanguageEntry;
import app.data.sources.SymptomSource;
import app.symbols.Item;
import common.UiStrings;

/**
 * SymptomSourceDialog displays a list of symptoms from the currently selected source, 
 * shows what medicines in that source has the selected list of symptoms, and hightlights
 * what other symptoms these medicines have from the same source rubric.
 */
public final class SymptomSourceDialog extends JFrame
{
        /**
         * Item object representing the symptom that the user selected when opening the dialog.
         */
	private Item symptom = null;
        
        /**
         * Remedy entries from the selected source associated with the chosen symptom.
         */
	private ArrayList remedies = new ArrayList();
        
        /**
         * Sorted list of the other symptoms found in the remedy entries, shown in the tree.
         */
	private ArrayList symptomList = new ArrayList();
        
        /**
         * Contains list of currently selected symptoms for cross-referencing when new symptoms are checked/unchecked by the user.
         */
	ArrayList selectedSymptoms = new ArrayList();

        /**
         * Contains list of all available symptoms based on currently selected symptoms.
         */
	ArrayList availableSymptoms = new ArrayList();

        /**
         * Variable to store the name of the symptom selected by the user and to be used as a returnable tree root value.
         */
	String rootName = ""; // Put name of selected symptom here

        /**
         * Scrollable pane associated with the symptom tree.
         */
	private JScrollPane treeScroll;

        /**
         * Scrollable pane associated with the text displayed upon pressing the tree symptoms.
         */
	private JScrollPane textScroll;

        /**
         * The split pane containing the tree and text displays.
         */
	private JSplitPane splitPane;

        /**
         * The text area where the text is displayed upon selection by the user.
         */
	private JTextArea textArea;

        /**
         * The JTree containing the symptoms to be selected by the user.
         */
	JTree symptomTree;

        /**
         * Method to refresh the text field containing the rubrics text, occurring every time the user selects or deselected a symptom.
         */
	final void refreshSymptomText()
	{
		// A remedy is shown only when its symptom names include every selected symptom; with
		// nothing selected all are shown. availableSymptoms becomes the names found in the shown
		// remedies. Example: R1 has a and b, R2 has b and c. Selecting b shows both and makes a, b
		// and c available; adding a leaves only R1, so c can no longer be clicked.
		boolean add = false;
		
		StringBuilder temp = new StringBuilder();
		
		availableSymptoms.clear();
		
		for (int i=0; i<remedies.size(); i++)
		{
                        // Starts true so a remedy passes when no symptom is selected.
                        add = true;
						
			for (int j=0; j<selectedSymptoms.size(); j++)
			{
                        	boolean gradeFound = false;
						
				for (int k=0; k<((SymptomSource)remedies.get(i)).getSymptoms().length; k++)
                                {
                                        if (((SymptomSource)remedies.get(i)).getSymptoms()[k].name.equals(selectedSymptoms.get(j)))
                                        {
                                                gradeFound = true;
					}
                                }
				
				// Non-short-circuit AND; once a selected symptom is missing, add stays false for
				// this remedy.
				add = add & gradeFound;
			}
			
                        if (add)
                        {
                        	temp.append(((SymptomSource)remedies.get(i)).getName() + ": " + ((SymptomSource)remedies.get(i)).getText() + "\n\n");
				
				for (int j=0; j<((SymptomSource)remedies.get(i)).getSymptoms().length ; j++)
				{
					String nextSymptom = ((SymptomSource)remedies.get(i)).getSymptoms()[j].name;
					
					if (!availableSymptoms.contains(nextSymptom))
						availableSymptoms.add(nextSymptom);
				}
			}
		}
		
		textArea.setText(temp.toString());
		// Moves the caret to the start so the view scrolls to the top after the text is replaced.
		textArea.setCaretPosition(0);
		// Repaint so the renderer shows the new available and selected state.
		symptomTree.repaint();		
	}

        /**
         * Method to build the available symptoms tree upon initial opening of the dialog.
         */
	private void buildTree()
	{
                // Loop through remedies list and assemble a list of all other symptoms of these remedies
                for (int i=0;i<remedies.size();i++)
                {
                	for (int j=0; j<((SymptomSource)remedies.get(i)).getSymptoms().length; j++)
				{
                        		Item nextItem = ((SymptomSource)remedies.get(i)).getSymptoms()[j];

                        		// Skips items at the opening symptom's position, so the symptom
                        		// itself is not listed; duplicates are judged by Item equality.
                        		if ((nextItem.getPosition() != this.symptom.getPosition()) && (nextItem!=null) && (!symptomList.contains(nextItem)))
                                	{
                                        		symptomList.add(nextItem);
						}
				}
                }
		
                // Sort the symptom list
                Collections.sort(symptomList);
		
                // Display symptom list alphabetically in the symptom tree
		DefaultMutableTreeNode topNode = new DefaultMutableTreeNode(rootName);
                DefaultTreeModel model = new DefaultTreeModel(topNode);
		
		for (int i=0; i<symptomList.size(); i++)
                {
                	// Nodes hold plain names, the same strings the click handler and
                	// availableSymptoms compare.
                	topNode.add(new DefaultMutableTreeNode(((Item)symptomList.get(i)).name));                    
                }
		
		symptomTree.setModel(model);
	}

        /**
         * Display constructor initializes the display, including the variables and the remedies list of the given source
         * associated with the chosen symptom.
         * @param rep
         * @param supportedLanguage
         * @param node
         * @param le
         */
	public SymptomSourceDialog(Repertory rep, UiStrings supportedLanguage, Item node, LanguageEntry le)
	{
		// Runs first; the lines below use the text area and tree it creates.
		initComponents();
		
		this.symptom = node;
		rootName = this.symptom.name;
		setTitle(le.name);
		remedies = rep.getSymptomSourceList().listSources(le.index, this.symptom.getPosition());
		
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		
		// Set tree cell renderer
		this.symptomTree.setCellRenderer(new SymptomSourceTreeCellRenderer(this));
		
		// Must precede the refresh, which fills availableSymptoms and repaints the tree built
		// here.
		buildTree();
		
		refreshSymptomText();
	}
	
	/**
	* Get the number of items that come from this source
        * @return The number of remedies from this source satisfying criteria set
	*/
	public final int getRemedyCount()
	{
		// Guards a null list returned by the source lookup.
		if (this.remedies==null) return 0;
		return this.remedies.size();
	}

        /**
         * Initialize all GUI components in the dialog.
         */
	private void initComponents() 
	{
            splitPane = new JSplitPane();
            treeScroll = new JScrollPane();
            symptomTree = new JTree();
            textScroll = new JScrollPane();
            textArea = new JTextArea();

            setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
            // Stays above other windows even though this is a JFrame and not a modal dialog.
            setAlwaysOnTop(true);
            setName("Form");

            // Divider 100 pixels from the top gives the tree the upper pane.
            splitPane.setDividerLocation(100);
            splitPane.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
            splitPane.setName("jSplitPane1");

            treeScroll.setName("jScrollPane1");

            symptomTree.setName("symptomTree");
            symptomTree.addMouseListener(new java.awt.event.MouseAdapter() 
            {
                public void mouseClicked(java.awt.event.MouseEvent evt) 
                {
                    treeMouseClicked(evt);
                }
            });
            symptomTree.addTreeSelectionListener(new javax.swing.event.TreeSelectionListener() 
            {
                public void valueChanged(javax.swing.event.TreeSelectionEvent evt) 
                {
                    treeValueChanged(evt);
                }
            });
            treeScroll.setViewportView(symptomTree);

            splitPane.setTopComponent(treeScroll);

            textScroll.setName("jScrollPane2");

            textArea.setColumns(20);

            org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(prescriber.
            PrescriberApp.class).getContext().getResourceMap(SymptomSourceDialog.class);
            textArea.setFont(resourceMap.getFont("symptomTextArea.font")); // NOI18N
            textArea.setRows(5);
            textArea.setName("symptomTextArea");
            textArea.addMouseListener(new java.awt.event.MouseAdapter() 
            {
                public void mouseClicked(java.awt.event.MouseEvent evt) 
                {
                    textAreaMouseClicked(evt);
                }
            });
            textArea.addKeyListener(new java.awt.event.KeyAdapter() 
            {
                public void keyReleased(java.awt.event.KeyEvent evt) 
                {
                        textAreaKeyReleased(evt);
                }
            });
            textScroll.setViewportView(textArea);

            // In a vertical split the right component is the bottom pane, so the text sits below
            // the tree.
            splitPane.setRightComponent(textScroll);

            GroupLayout layout = new GroupLayout(getContentPane());
            getContentPane().setLayout(layout);
            layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(splitPane, GroupLayout.DEFAULT_SIZE, 516, Short.MAX_VALUE)
            );
            layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(splitPane, GroupLayout.DEFAULT_SIZE, 411, Short.MAX_VALUE)
            );

            pack();
        }

        /**
         * Key events on the text area are not acted upon.
         * 
         * @param evt Event object identifying which keyboard key was pressed by the user.
         */
	void textAreaKeyReleased(java.awt.event.KeyEvent evt) 
	{
        }

        /**
         * Mouse clicks on the text area are not acted upon.
         * 
         * @param evt Event object identifying which mouse button was pressed by the user.
         */
	void textAreaMouseClicked(java.awt.event.MouseEvent evt) 
	{
        }

        /**
         * Tree selection changes are not acted upon; checking is handled on mouse clicks.
         * 
         * @param evt Event object describing the selection change.
         */
	void treeValueChanged(javax.swing.event.TreeSelectionEvent evt) 
	{
    	}

        /**
         * Toggles the clicked symptom among the selected ones when it is available, then refreshes the displayed text.
         * 
         * @param evt Event object identifying which mouse button was pressed by the user.
         */
	void treeMouseClicked(java.awt.event.MouseEvent evt) 
	{
		TreePath path = symptomTree.getPathForLocation(evt.getX(), evt.getY());
		
		if ((path!=null) && (path.getLastPathComponent()!=null))  
		{
			// toString on the node gives its name, the same string stored in the symptom lists.
			String cell = path.getLastPathComponent().toString();
			
			// Only a symptom held by some shown remedy can be added, so once a remedy is shown at
			// least one stays shown, and every selected symptom remains available to uncheck.
			if (availableSymptoms.contains(cell))
			{
				if (selectedSymptoms.contains(cell))
					selectedSymptoms.remove(cell);
				else
					selectedSymptoms.add(cell);
				
				refreshSymptomText();
			}
		}
    	}
}

/*
 * Shows a modal dialog with a table above a word-wrapped text area in a vertical split. The
 * constructor lays out the components and stores the symptom entries, DrugGroup rows and label
 * strings, then runs groupSymptoms before buildTable, which builds its columns from the groups.
 * Column 0 lists row titles, and each further column is one group of same-source symptoms, headed
 * by its size. An X goes in each row whose serial and key match an item position and the source
 * name of the group's first entry.
 */
package prescriber;

import java.awt.event.MouseMotionListener;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.DefaultTableModel;

import app.data.RepertorizationEntry;
import app.symbols.DrugGroup;
import app.symbols.Item;
import common.ComponentWrapper;
import common.UiStrings;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;

public class SymptomSourceRepertorizationDialog extends javax.swing.JDialog {

    private ArrayList symptoms = null;
    /**
     * Built by groupSymptoms as lists of RepertorizationEntry, one per table column after the
     * first; no list is empty, which buildTable relies on when reading element 0.
     */
    ArrayList groups = null;
    private final ArrayList rows;
    private UiStrings labels = null;
    JTable table = null;
    private MouseMotionListener mouseHandler = new SymptomSourceRepertorizationMouseMotionListener(this);
    private JScrollPane scrollPane;
    private JSplitPane splitPane;
    JTextArea symptomTextArea;

    /**
     * Needs groups built and non-empty: column 1 is sized unconditionally, so an empty symptom
     * list leaves no column 1 to fetch.
     */
    private void buildTable() {
        DefaultTableModel  model = new DefaultTableModel(this.rows.size(), this.groups.size() + 1);
        
        for (int jj = 0; jj < this.rows.size(); jj++) {
            model.setValueAt(((DrugGroup)this.rows.get(jj)).title, jj, 0);
        }
        
        for (int ii = 0; ii < this.groups.size(); ii++) {
            int i2 = 0;
            // Only the first entry's items are matched, and later entries count only in the
            // header. Example: a row with key S and serial 7 gets an X when that entry's source is
            // named S and one of its items has position 7.
            for (int jj = 0; jj < ((RepertorizationEntry)((ArrayList)this.groups.get(ii)).get(0)).getItems().size(); jj++) {
                for (i2 = 0; i2 < this.rows.size(); i2++) {
                    // Rows with a null key stay blank in every group column.
                    if (((DrugGroup)this.rows.get(i2)).key != null) {
                        if (((DrugGroup)this.rows.get(i2)).serial == ((Item)((RepertorizationEntry)((ArrayList)this.groups.get(ii)).get(0)).getItems().get(jj)).getPosition()) {
                            if (((DrugGroup)this.rows.get(i2)).key.equals(((RepertorizationEntry)((ArrayList)this.groups.get(ii)).get(0)).getSource().getName())) {
                                model.setValueAt("X", i2, ii + 1);
                            }
                        }
                    }
                }
            }
            
        }
        
        
        this.table = new JTable(model);
        this.table.addMouseMotionListener(this.mouseHandler);

        for (int ii = 0; ii < this.groups.size(); ii++) {
            this.table.getTableHeader().getColumnModel().getColumn(ii + 1).setHeaderValue(((ArrayList)this.groups.get(ii)).size());
        }
        this.table.getTableHeader().getColumnModel().getColumn(0).setHeaderValue(this.labels.strings[481]);
        // Mode 0 turns auto-resize off so the fixed widths below hold and wide tables scroll
        // sideways.
        this.table.setAutoResizeMode(0);
        
        this.table.getColumnModel().getColumn(0).setPreferredWidth(250);
        this.table.getColumnModel().getColumn(1).setPreferredWidth(100);
        
        JScrollPane pane = new JScrollPane(this.table);
        this.splitPane.setTopComponent(pane);

        new ComponentWrapper(1, pane);

        // Overrides the 180 set in the constructor once the table is in the top pane.
        this.splitPane.setDividerLocation(150);

        this.table.repaint();
    }

    /**
     * Puts each symptom into the first group that has a member with the same source name whose
     * items all appear among the symptom's items; otherwise it opens a new group. A group's scan
     * stops at its first member with another source name. Example: A (S, items 1,2), B (S, 1,2,3)
     * and C (T, 1) give [[A,B],[C]].
     */
    private void groupSymptoms() {
        ArrayList returnValue = new ArrayList();
        boolean flag = false;

        for (int ii = 0; ii < this.symptoms.size(); ii++) {
            int lastGroupContained = -1;
            
            for (int jj = 0; jj < returnValue.size(); jj++) {
                for (int kk = 0; kk < ((ArrayList)returnValue.get(jj)).size(); kk++) {
                    // Reset per member and left true only if every one of its items is found, so a
                    // member with no items matches any symptom of its source.
                    flag = true;
                    if (!((RepertorizationEntry)this.symptoms.get(ii)).getSource().getName().equals(((RepertorizationEntry)((ArrayList)returnValue.get(jj)).get(kk)).getSource().getName())) {
                        break;
                    }
                    
                    for (int ll = 0; ll < ((RepertorizationEntry)((ArrayList)returnValue.get(jj)).get(kk)).getItems().size(); ll++) {
                        if (!((RepertorizationEntry)this.symptoms.get(ii)).getItems().contains(((RepertorizationEntry)((ArrayList)returnValue.get(jj)).get(kk)).getItems().get(ll))) {
                            flag = false;
                            break;
                        }
                    }
                    if (flag) {
                        lastGroupContained = jj;
                        break;
                    }
                }
                
                if (lastGroupContained != -1) {
                    break;
                }
            }
            
            if (lastGroupContained == -1) {
                returnValue.add(new ArrayList());
                ((ArrayList)returnValue.get(returnValue.size() - 1)).add(this.symptoms.get(ii));
            } 
            else {
                ((ArrayList)returnValue.get(lastGroupContained)).add(this.symptoms.get(ii));
            }
        }
        
        this.groups = returnValue;
    }

    
    /** Creates new form SymptomSourceRepertorizationDialog */
    public SymptomSourceRepertorizationDialog(java.awt.Frame parent, boolean modal, ArrayList symptoms, String modality, ArrayList rowsOfLists, UiStrings labels) {
        // Passes true, so the dialog is modal whatever the modal argument holds.
        super(parent, true);
        this.splitPane = new JSplitPane();
        this.scrollPane = new JScrollPane();
        this.symptomTextArea = new JTextArea();

        this.setDefaultCloseOperation(2);
        this.setName("Form");

        this.splitPane.setDividerLocation(180);
        // Orientation 0 stacks the panes vertically, so the right component set below is the lower
        // pane.
        this.splitPane.setOrientation(0);
        this.splitPane.setName("jSplitPane1");

        this.scrollPane.setName("jScrollPane2");

        this.symptomTextArea.setColumns(20);
        ResourceMap rm = Application.getInstance(PrescriberApp.class).getContext().getResourceMap(SymptomSourceRepertorizationDialog.class);
        this.symptomTextArea.setFont(rm.getFont("symptomSourceTextArea.font"));
        this.symptomTextArea.setLineWrap(true);
        this.symptomTextArea.setRows(5);
        this.symptomTextArea.setWrapStyleWord(true);
        this.symptomTextArea.setName("symptomSourceTextArea");
        this.scrollPane.setViewportView(this.symptomTextArea);

        this.splitPane.setRightComponent(this.scrollPane);

        GroupLayout layout = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);

        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.splitPane, -1, 684, 32767));

        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.splitPane, -1, 354, 32767));
        this.pack();
        
        this.setTitle(modality);
        
        // Stored after layout but before the two calls below, which read them; groupSymptoms must
        // precede buildTable.
        this.symptoms = symptoms;
        this.rows = rowsOfLists;
        this.labels = labels;
        this.symptomTextArea.setLineWrap(true);
        this.symptomTextArea.setWrapStyleWord(true);
    
        this.groupSymptoms();
        this.buildTable();
    }

    
}

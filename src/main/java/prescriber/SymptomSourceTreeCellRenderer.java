/*
 * Renders each tree node as a check box labelled with the node's string form. Nodes are matched by
 * that string against the dialog's rootName, selectedSymptoms and availableSymptoms to set the
 * checked and enabled states.
 */
package prescriber;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

final class SymptomSourceTreeCellRenderer extends DefaultTreeCellRenderer {
		private SymptomSourceDialog dialog;

		SymptomSourceTreeCellRenderer(SymptomSourceDialog dialog) {
		    this.dialog = dialog;
		}
		
	    public Component getTreeCellRendererComponent(
	                        JTree tree,
	                        Object value,
	                        boolean sel,
	                        boolean expanded,
	                        boolean leaf,
	                        int row,
	                        boolean hasFocus) {

	        // A new JCheckBox is built per call, so no state carries over between cells. The
	        // inherited DefaultTreeCellRenderer label is not returned.
	        JCheckBox jcb = new JCheckBox(value.toString());
	        jcb.setBackground(tree.getBackground());
	        
	        
	        // the current source is always checked and cannot be toggled
	        if(value.toString().equals(dialog.rootName)){
	        	jcb.setSelected(true);
	        	jcb.setEnabled(false);	        	
	        }else{
	        	// Checked state comes only from selectedSymptoms, independent of whether the node
	        	// is enabled.
	        	if(dialog.selectedSymptoms.contains(value.toString())){
		        	jcb.setSelected(true);
		        }else{
		        	jcb.setSelected(false);
		        }
		        
		        // A node can therefore be shown checked yet disabled when it is selected but not
		        // in availableSymptoms.
		        if(dialog.availableSymptoms.contains(value.toString())) {
		        	jcb.setEnabled(true);
		        }else{
		        	jcb.setEnabled(false);
		        }
	        }
	       
	        return jcb;
	    }
	
}

/*
 * Draws every tree node with one shared check box. A node holding a ContentPack is labelled with
 * the pack's name and checked when the dialog's selected collection contains it. Any other node is
 * treated as a group and checked from its child packs. Because the same JCheckBox is returned for
 * every cell, each call sets both text and checked state so no earlier cell's state remains.
 */
package prescriber;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

import app.reader.ContentPack;

final class SelectMateriaMedicaTreeCellRenderer implements TreeCellRenderer {
	private JLabel label;
	private JCheckBox checkBox;
	private SelectMateriaMedicaDialog dialog;
	
	 public SelectMateriaMedicaTreeCellRenderer(SelectMateriaMedicaDialog dialog) {
		 this.dialog=dialog;
	      label = new JLabel();
	      label.setBorder(null);
	      checkBox = new JCheckBox();
	      // The look-and-feel's tree background is used so the check box blends into the tree.
	      checkBox.setBackground(UIManager.getColor("Tree.background"));
		  checkBox.setBorder(null);
	 }
	 	 
	 public Component getTreeCellRendererComponent(JTree tree, Object value,
        boolean selected, boolean expanded, boolean leaf, int row,
        boolean hasFocus) {
	 	 
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;		
        if (node.getUserObject() instanceof ContentPack) {
        	ContentPack s = (ContentPack)node.getUserObject();
        	    
        	// Membership relies on ContentPack's equals as used by the selected collection.
        	if(dialog.selected.contains(s)){
        		checkBox.setSelected(true);
        	}else{
        		checkBox.setSelected(false);
        	}
		    checkBox.setText(s.getName());        	
			return checkBox;
        } else {
	 	 
        	// a group node is checked only when all of its children are selected
        	boolean selectedNode = true;
        	// A group with no children is drawn checked, since the loop never runs to clear
        	// selectedNode.
        	for(int i = 0; i < node.getChildCount(); i++){
        		DefaultMutableTreeNode childNode = (DefaultMutableTreeNode) node.getChildAt(i);
        		ContentPack s = null;
        		
        		try{        		
	    	  		// A child that does not hold a ContentPack ends the scan through the cast
	    	  		// failure, keeping the result reached so far.
	    	  		s = (ContentPack)childNode.getUserObject();
	        	}catch(Exception ex){
	        		break;
	        	}   
	          	
	    	  	// A null child also stops the scan without unchecking the group.
	    	  	if(s==null)
	    	  		break;
	    	  	
	        	// For example, with two child packs of which only the first is selected, the
	        	// second fails this test and the group is drawn unchecked.
	        	if(dialog.selected.contains(s) == false){
	        		selectedNode = false;
	        		break;
	        	}
	          	
	         
	    	}
        				
		    // A DefaultMutableTreeNode's toString gives its user object's toString.
		    checkBox.setText(node.toString());
		    checkBox.setSelected(selectedNode); 
            	

		    return checkBox;
        	
        }
	 } 

}

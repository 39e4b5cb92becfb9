/*
 * Draws every tree node with one shared check box. A node holding a String is checked when the
 * dialog's selected collection contains that string. Any other node is treated as a group and
 * checked from its children. Because the same JCheckBox is returned for every cell, each call must
 * set both its text and its checked state, or a previous cell's state would show through.
 */
package prescriber;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

final class SelectDialogTreeCellRenderer implements TreeCellRenderer {
	private JLabel label;
	private JCheckBox checkBox;
	private SelectDialog dialog;
	
	 public SelectDialogTreeCellRenderer(SelectDialog dialog) {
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
        if (node.getUserObject() instanceof String) {
        	String s = (String)node.getUserObject();
        	    
        	if(dialog.selected.contains(s)){
        		checkBox.setSelected(true);
        	}else{
        		checkBox.setSelected(false);
        	}
		    checkBox.setText(s);        	
			return checkBox;
        } else {
	 	 
        	// a group node is checked only when all of its children are selected
        	boolean selectedNode = true;
        	// A group with no children is drawn checked, since the loop never runs to clear
        	// selectedNode.
        	for(int i = 0; i < node.getChildCount(); i++){
        		DefaultMutableTreeNode childNode = (DefaultMutableTreeNode) node.getChildAt(i);
        		String s = null;
        		
        		try{        		
	    	  		// A child whose user object is not a String ends the scan through the cast
	    	  		// failure, keeping whatever result was reached so far.
	    	  		s = (String)childNode.getUserObject();
	        	}catch(Exception ex){
	        		break;
	        	}   
	          	
	    	  	// A null child also stops the scan without unchecking the group.
	    	  	if(s==null)
	    	  		break;
	    	  	
	        	// For example, with children "a" and "b" and only "a" selected, the test on "b"
	        	// fails and the group is drawn unchecked.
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

/*
 * As the mouse moves over the dialog's table, fills the symptom text area with the entries grouped
 * under the column beneath the pointer. Each entry becomes one paragraph showing the symptom text,
 * its source's name and description, and the symptom name.
 */
package prescriber;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;

import app.data.RepertorizationEntry;

final class SymptomSourceRepertorizationMouseMotionListener implements MouseMotionListener {
	private SymptomSourceRepertorizationDialog dialog;

	SymptomSourceRepertorizationMouseMotionListener(SymptomSourceRepertorizationDialog dialog) {
	    this.dialog = dialog;
	}
	  
 	public void mouseDragged(MouseEvent mouseevent) {
 	}
 	  
 	public void mouseMoved(MouseEvent mouseevent) {
 		// Nothing happens until the dialog has built its table.
 		if(dialog.table!=null){
 			// groups must hold one list of RepertorizationEntry per table column, in column order,
 			// since the column index picks the list.
 			int j = dialog.table.columnAtPoint(mouseevent.getPoint());
 			dialog.table.rowAtPoint(mouseevent.getPoint());
 			// list the symptoms of the column under the mouse
 			StringBuilder desc=new StringBuilder();
 			for(int k=0;k<((ArrayList)dialog.groups.get(j)).size();k++){
 				// For example, an entry renders as "text (name description) - symptomName"
 				// followed by a blank line.
 				desc.append(((RepertorizationEntry)((ArrayList)dialog.groups.get(j)).get(k)).getSymptom().getText()+
 						" ("+
 						((RepertorizationEntry)((ArrayList)dialog.groups.get(j)).get(k)).getSymptom().getSource().getName()+
 						" "+
 						((RepertorizationEntry)((ArrayList)dialog.groups.get(j)).get(k)).getSymptom().getSource().getDescription()+
 						") - "+
 						((RepertorizationEntry)((ArrayList)dialog.groups.get(j)).get(k)).getSymptom().getName()+"\n\n");
 				
 			}
 			dialog.symptomTextArea.setText(desc.toString());
 			// Setting the caret to 0 scrolls the area back to the top of the new text.
 			dialog.symptomTextArea.setCaretPosition(0);
 		}
 	}
}

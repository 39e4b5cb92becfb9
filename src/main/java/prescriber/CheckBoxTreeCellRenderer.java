/*
 * Draws every tree row with one shared panel, a check box in the centre and a read-only size field
 * at the east, restyled on each call rather than built per row. A node holding a RemedyEntry takes
 * its check state from the list's selectedItems, a red styled title when flagged, its score as
 * size text and its remark as tooltip; any other node shows its text and the list's allSelected
 * state.
 */
package prescriber;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.text.DecimalFormat;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeCellRenderer;

final class CheckBoxTreeCellRenderer
  implements TreeCellRenderer
{
    private JLabel label;
    private JCheckBox checkBox;
    private JTextField sizeField;
    private JPanel panel;
    private CheckBoxList list;

    public CheckBoxTreeCellRenderer(CheckBoxList paramCheckBoxList)
    {
        this.list = paramCheckBoxList;
        this.label = new JLabel();
        this.label.setBorder(null);
        this.checkBox = new JCheckBox();
        this.checkBox.setBackground(UIManager.getColor("Tree.background"));
        this.checkBox.setBorder(null);
        this.sizeField = new JTextField();
        this.sizeField.setEditable(false);
        this.sizeField.setBackground(UIManager.getColor("Tree.background"));
        this.sizeField.setBorder(null);
        this.panel = new JPanel();
        this.panel.setLayout(new BorderLayout());
        this.panel.setOpaque(false);
        this.panel.setBackground(UIManager.getColor("Tree.background"));
        this.panel.setBorder(null);
        this.panel.add(this.checkBox);
        this.panel.add(sizeField,"East");
        
        // Width is read from the list only once, so a 400-pixel list gives rows of 340 by 25 and
        // later resizes of the list change nothing; with no listener the layout picks the size.
        if (paramCheckBoxList.listener != null)
            this.panel.setPreferredSize(new Dimension(paramCheckBoxList.getWidth() - 60,25));
    }

  /**
   * The selection, expansion, leaf, row and focus arguments are ignored; the check state comes
   * from the list alone.
   */
  public final Component getTreeCellRendererComponent(JTree paramJTree,Object paramObject,boolean paramBoolean1, boolean paramBoolean2, boolean paramBoolean3, int paramInt,boolean paramBoolean4)
  {
    DefaultMutableTreeNode localDefaultMutableTreeNode = (DefaultMutableTreeNode)paramObject;
    if ((localDefaultMutableTreeNode.getUserObject() instanceof RemedyEntry))
    {
      RemedyEntry localRemedyEntry = (RemedyEntry)localDefaultMutableTreeNode.getUserObject();
      if (this.list.selectedItems.contains(localRemedyEntry))
        this.checkBox.setSelected(true);
      else
        this.checkBox.setSelected(false);
      
      // "#.##" keeps up to two decimals and drops trailing zeros: a score of 3.14159 shows as 3.14
      // MB, and 2.0 shows as 2 MB.
      DecimalFormat decimalFormat = new DecimalFormat("#.##");
      
      if (localRemedyEntry.isFlagged()) {
          this.checkBox.setForeground(Color.red);
          this.checkBox.setFont(new Font(this.sizeField.getFont().getName(),this.list.owner.resources.getBoldItalicAllowedFlag(),this.sizeField.getFont().getSize()));
      }
      else {
          this.checkBox.setForeground(Color.black);
          this.checkBox.setFont(UIManager.getFont("CheckBox.font"));
      }
      
      this.checkBox.setText(localRemedyEntry.getTitle());
      this.sizeField.setFont(new Font(this.sizeField.getFont().getName(),this.list.owner.resources.getBoldItalicAllowedFlag(),this.sizeField.getFont().getSize()));
      
      this.sizeField.setText(decimalFormat.format(localRemedyEntry.getScore()) + " MB");
    
      this.checkBox.setToolTipText(localRemedyEntry.getRemark());
      return this.panel;
    }
    
    // Colour and font are reset because the shared check box still carries the styling of the row
    // drawn before.
    this.checkBox.setForeground(Color.black);
    this.checkBox.setFont(UIManager.getFont("CheckBox.font"));
    this.checkBox.setText(localDefaultMutableTreeNode.getUserObject().toString());
    this.checkBox.setSelected(this.list.allSelected);
    return this.panel;

  }
}

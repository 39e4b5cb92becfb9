/*
 * Draws nodes of the result tree with one of nine icons chosen from the Item each node carries.
 * nodeType sorts an item into four kinds by whether it belongs to the controller's current
 * repertory, whether that repertory holds references at its position and whether a symptom entry
 * exists there; leaf nodes take the selected variant of the kind's icon and branch nodes the plain
 * one. Hidden items then override that choice with the flagged icon and blue text.
 */
package prescriber;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import app.symbols.Item;

//================================================================================
final public class PrescriberTreeCellRenderer extends DefaultTreeCellRenderer
{
  //--------------------------------------------------------------------------------
  private PrescriberView view;
  /**
   * Icons come in leaf and branch pairs for kinds 0 to 3, plus one flagged icon used for hidden
   * items.
   */
  private Icon selectedTypeOneIcon;
  private Icon typeOneIcon;
  private Icon typeZeroIcon;
  private Icon selectedTypeZeroIcon;
  private Icon flaggedIcon;
  private Icon selectedTypeTwoIcon;
  private Icon typeTwoIcon;
  private Icon selectedTypeThreeIcon;
  private Icon typeThreeIcon;
  //--------------------------------------------------------------------------------
  public PrescriberTreeCellRenderer(PrescriberView view, Icon selectedTypeZeroIcon, Icon typeZeroIcon, Icon selectedTypeOneIcon, Icon typeOneIcon, Icon flaggedIcon, Icon selectedTypeTwoIcon, Icon typeTwoIcon, Icon selectedTypeThreeIcon, Icon typeThreeIcon)
  {
    super();
    this.view=view;
    this.selectedTypeOneIcon=selectedTypeOneIcon;
    this.typeOneIcon=typeOneIcon;
    this.typeZeroIcon=typeZeroIcon;
    this.selectedTypeZeroIcon=selectedTypeZeroIcon;
    this.flaggedIcon=flaggedIcon;
    this.selectedTypeTwoIcon=selectedTypeTwoIcon;
    this.typeTwoIcon=typeTwoIcon;
    this.selectedTypeThreeIcon=selectedTypeThreeIcon;
    this.typeThreeIcon=typeThreeIcon;
  }
  //--------------------------------------------------------------------------------
  @Override
  public final Component getTreeCellRendererComponent
  (
    JTree tree,
    Object value,
    boolean sel,
    boolean expanded,
    boolean leaf, int row,
    boolean hasFocus
  )
  {
    // Sets the default text, colours and icon first, which the lines below then override.
    super.getTreeCellRendererComponent
    (
      tree, value, sel, expanded, leaf, row, hasFocus
    );

    // Each line calls nodeType again; exactly one matches, since leaf is true or false and
    // nodeType returns 0 to 3. Example: a leaf whose item has references and a symptom entry gets
    // kind 3, so selectedTypeThreeIcon.
    if (leaf==true && nodeType(value)==1) setIcon(selectedTypeOneIcon);
    if (leaf==true && nodeType(value)==3) setIcon(selectedTypeThreeIcon);
    if (leaf==false && nodeType(value)==1) setIcon(typeOneIcon);
    if (leaf==false && nodeType(value)==3) setIcon(typeThreeIcon);
    if (leaf==true && nodeType(value)==0) setIcon(selectedTypeZeroIcon);
    if (leaf==true && nodeType(value)==2) setIcon(selectedTypeTwoIcon);
    if (leaf==false && nodeType(value)==0) setIcon(typeZeroIcon);
    if (leaf==false && nodeType(value)==2) setIcon(typeTwoIcon);

    // Flagged?
    try
    {
      // The cast or field read fails for nodes without an Item; the empty catch then keeps the
      // styling set above.
      DefaultMutableTreeNode node=(DefaultMutableTreeNode)value;
      Item item=(Item)node.getUserObject();

      if (item.hidden==true)
      {
        setForeground(Color.BLUE);
        setIcon(flaggedIcon);
      }
    }
    catch (Exception ex)
    {

    }

    // Returns this same label for every cell, as DefaultTreeCellRenderer does.
    return this;
  }
  //--------------------------------------------------------------------------------
  private int nodeType(Object value)
  {
    DefaultMutableTreeNode node=(DefaultMutableTreeNode)value;

    try
    {
      Item item=(Item)node.getUserObject();

      // Kinds: 1 = owned by the current repertory with references at its position, 3 = that plus a
      // symptom entry there, 2 = owned with a symptom entry but no references, 0 = anything else.
      if (item.owner.equals(view.controller.getCurrentRepertory()) && view.controller.getCurrentRepertory().getReferenceList().countReferences(item.getPosition())!=0)
      {
        if (item.owner.equals(view.controller.getCurrentRepertory()))
        {
          if (view.controller.getCurrentRepertory().getSymptoms().entryAt(item.getPosition())!=null) return 3;
        }

        return 1;
      }

      if (item.owner.equals(view.controller.getCurrentRepertory()))
      {
        if (view.controller.getCurrentRepertory().getSymptoms().entryAt(item.getPosition())!=null) return 2;
      }

      return 0;
    }
    catch (Exception ex)
    {
    }

    // Any exception, such as a null owner or a non-Item user object, yields kind 0.
    return 0;
  }
  //--------------------------------------------------------------------------------
}
//================================================================================

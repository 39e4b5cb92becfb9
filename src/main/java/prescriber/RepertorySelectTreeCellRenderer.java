/*
 * Draws the leaves of a tree as check boxes and every other node with a stock
 * DefaultTreeCellRenderer. A single JCheckBox is reused for every leaf, so each call resets its
 * text, check state, enabled state and colours before returning it. Leaves whose node holds a
 * CheckItem take their text and check state from that item.
 */
package prescriber;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JCheckBox;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

final class RepertorySelectTreeCellRenderer
implements TreeCellRenderer {

  /**
   * Shared by every leaf row; getCheckBox hands out this same instance.
   */
  private JCheckBox checkBox = new JCheckBox();

  private DefaultTreeCellRenderer defaultRenderer = new DefaultTreeCellRenderer();

  private Color selectedForeground, selectedBackground, textForeground,
      textBackground;

  protected final JCheckBox getCheckBox() {
    return checkBox;
  }

  /**
   * Copies the look-and-feel tree font, focus-border flag and text and selection colours once. A
   * later look-and-feel change is therefore not seen by this renderer. A missing focus flag counts
   * as false.
   */
  public RepertorySelectTreeCellRenderer(final RepertorySelectDialog result) {
    Font fontValue;
    if ( ( fontValue = UIManager.getFont( "Tree.font" ) ) != null ) {
      checkBox.setFont( fontValue );
    }
    final Boolean focusPainted = (Boolean) UIManager
        .get( "Tree.drawsFocusBorderAroundIcon" );
    checkBox
        .setFocusPainted( ( focusPainted != null ) &&
            focusPainted.booleanValue() );

    selectedForeground = UIManager.getColor( "Tree.selectionForeground" );
    selectedBackground = UIManager.getColor( "Tree.selectionBackground" );
    textForeground = UIManager.getColor( "Tree.textForeground" );
    textBackground = UIManager.getColor( "Tree.textBackground" );
  }

  @Override
  public final Component getTreeCellRendererComponent(final JTree tree,
                                                     final Object value,
                                                     final boolean selected,
                                                     final boolean expanded,
                                                     final boolean leaf,
                                                     final int row,
                                                     final boolean hasFocus) {

    Component returnValue;
    if ( leaf ) {

      final String stringValue = tree.convertValueToText( value, selected,
          expanded, leaf, row, false );
      checkBox.setText( stringValue );
      // Unchecked by default, so a leaf without a CheckItem does not keep the previous leaf's
      // check state.
      checkBox.setSelected( false );

      checkBox.setEnabled( tree.isEnabled() );

      if ( selected ) {
        checkBox.setForeground( selectedForeground );
        checkBox.setBackground( selectedBackground );
      } else {
        checkBox.setForeground( textForeground );
        checkBox.setBackground( textBackground );
      }

      Object userObject;
      // A CheckItem replaces the converted text with its name and sets the box from its checked
      // flag.
      if ( ( value != null ) && ( value instanceof DefaultMutableTreeNode ) &&
           ( ( userObject = ( (DefaultMutableTreeNode) value ).getUserObject() ) instanceof CheckItem ) ) {
        final CheckItem node = (CheckItem) userObject;
        checkBox.setText( node.name );
        checkBox.setSelected( node.checked );
      }
      returnValue = checkBox;
    } else {
      // Non-leaf nodes keep the normal folder look from the stock renderer.
      returnValue = defaultRenderer.getTreeCellRendererComponent( tree, value,
          selected, expanded, leaf, row, hasFocus );
    }
    return returnValue;
  }
}

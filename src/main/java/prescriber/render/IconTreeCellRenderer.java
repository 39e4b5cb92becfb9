package prescriber.render;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Default DefaultTreeCellRenderer plus an icon.
  */
public final class IconTreeCellRenderer extends DefaultTreeCellRenderer {

	/** The icon to display. */
	private Icon icon = null;

	/** Creates a new IconTreeCellRenderer. */
	public IconTreeCellRenderer(Icon i) {
		icon = null;
		icon = i;
	}

	/** Returns the default tree cell component, with the icon set.
	 *
	 * @return the component of the DefaultTreeCellRenderer */
	 @Override
	 public final Component getTreeCellRendererComponent(JTree table, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
		Component c =  super.getTreeCellRendererComponent(table, value, selected, expanded, leaf, row, hasFocus);
		// The icon is set after the super call because that call picks its own leaf, open or
		// closed icon. Setting it here makes every node show the same icon.
		setIcon(icon);
		return c;
	}

}

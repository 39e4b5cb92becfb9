/*
 * Paints a label and, when the count is positive, a small count badge at the right edge. The label
 * uses the font of the table reached through the owner renderer, and the badge uses a font three
 * points smaller.
 */
package prescriber;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 * Panel to display count value
 *
 */
final class BadgePanel extends JPanel {
	/**
	 * A badge is drawn only for values above zero, so both the default -1 and 0 hide it.
	 */
	private int count = -1;
	private String label = "";
	private boolean centered = false;
	private GradeCellRenderer owner;
	
	/**
	 * Standard Constructor
	 * @param owner
	 * @param count
	 * @param centered
	 */
	public BadgePanel(GradeCellRenderer owner, int count, boolean centered) {
		super();
		this.owner = owner;
		this.count=count;
		this.centered = centered;
	}
	
	/**
	 * Sets the badge count shown by this panel
	 * @param count new visible count
	 */
	public final void setCount(int count) {
		this.count = count;
	}
	
	/**
	 * Sets the non-badge text displayed by this panel
	 * @param text
	 */
	public final void setLabel(String text) {
		// a label of "0" is shown as "/"
		if(text==null) {
			// A null label is treated as empty.
			text = "";
		}
		this.label = text.equals("0") ? "/" : text;

	}
	
	/**
	 * Draws the panel
	 */
	@Override
	public final void paint(Graphics g) {
		super.paint(g);
		Graphics2D g2= ((Graphics2D)g);

		Font smallFont = new Font(g.getFont().getName(), Font.PLAIN,g2.getFont().getSize()-3);
		g2.setColor(Color.black);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g2.setFont(owner.owner.table.getFont());
		if(centered) {
			// Centered mode centres the label in the width left after reserving a badge as wide as
			// "000" in the small font; for example, width 60, badge 18 and label 10 give x = 21 -
			// 5 = 16.
			g2.drawString(""+label, (this.getWidth()-g2.getFontMetrics(smallFont).stringWidth("000"))/2 - g2.getFontMetrics().stringWidth(""+label)/2, this.getHeight()/2+g2.getFontMetrics().getHeight()/3);
		} else {
			// Without centering, the badge area is ignored. A baseline at half the height plus a
			// third of the font height roughly centres the text vertically.
			g2.drawString(""+label, (this.getWidth()/2) - g2.getFontMetrics().stringWidth(""+label)/2, this.getHeight()/2+g2.getFontMetrics().getHeight()/3);
		}
		if(count>0) {
			// The badge metrics below use the small font, so the badge width matches the space
			// reserved for centered labels.
			g2.setFont(smallFont);
			g2.setColor(new Color(100,100,255));
			g2.fillRoundRect(this.getWidth()-g2.getFontMetrics().stringWidth("000"), this.getHeight()/2-g2.getFontMetrics().getHeight()/2, g2.getFontMetrics().stringWidth("000")-1,g2.getFontMetrics().getHeight(), 4, 4);
			g2.setColor(Color.white);
			g2.drawString(""+count, (this.getWidth()-g2.getFontMetrics().stringWidth("000"))+(g2.getFontMetrics().stringWidth("000") - g2.getFontMetrics().stringWidth(""+count))/2, this.getHeight()/2+g2.getFontMetrics().getHeight()/3);
			// The badge width is written to the owner's owner each time a badge is painted.
			owner.owner.selectedIndex = g2.getFontMetrics().stringWidth("000");
		}
	 }

}

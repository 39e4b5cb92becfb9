package prescriber.render;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JPanel;

/**
 * Lightweight drawing panel that renders a numeric "count badge"
 * at the right edge of some result-table cells.
 */
final class CountBadgePanel extends JPanel {
    /**
     * The count shown in the badge, default -1. Nothing is drawn unless it is positive.
     */
    private int count = -1;

    /**
     * Creates a badge that represents the given occurrence count.  For counts
     * less than 1 no badge is drawn.
     */
    public CountBadgePanel(int levelCount) {
        count = levelCount;
    }

    /**
     * Paints the rounded-rectangle badge and its number onto the tile.
     */
    @Override
    public final void paint(Graphics graphics) {
        super.paint(graphics);
        if (count > 0) {
            Graphics2D gr2D = (Graphics2D) graphics;

            gr2D.setColor(Color.black);
            gr2D.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            gr2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            // The badge font is 3 points smaller than the current font.
            gr2D.setFont(new Font(graphics.getFont().getName(), Font.PLAIN, gr2D.getFont().getSize() - 3));
            gr2D.setColor(new Color(100, 100, 255));
            // The badge is as wide as "000" and anchored to the right edge. It starts half a font
            // height above the middle and reaches the bottom; with a cell height of 20 and a font
            // height of 12, it spans y = 4 to 20.
            gr2D.fillRoundRect((getWidth() - gr2D.getFontMetrics().stringWidth("000")), (getHeight() / 2) - (
                    gr2D.getFontMetrics().getHeight() / 2), gr2D.getFontMetrics().stringWidth("000") - 1,
                    (getHeight() / 2) + (gr2D.getFontMetrics().getHeight() / 2), 4, 4);

            gr2D.setColor(Color.white);
            // The number is centered in the badge width, so counts wider than three digits spill
            // to the left. The baseline sits a third of a font height below the middle.
            gr2D.drawString(String.valueOf(count), (getWidth() - gr2D.getFontMetrics().stringWidth("000")) + (gr2D.getFontMetrics().stringWidth("000") - gr2D.getFontMetrics().stringWidth(String.valueOf(count))) / 2, (getHeight() / 2) + (gr2D.getFontMetrics().getHeight() / 3));
        }
    }

}

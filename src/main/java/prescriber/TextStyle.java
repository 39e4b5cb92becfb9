package prescriber;

import java.awt.Color;
import java.awt.Font;

/**
 * Font and colours of one text level of a PrescriptionPanel style row; format holds the
 * PrescriptionPanel format flags.
 */
final class TextStyle {
    int level;
    Font font;
    Color color;
    Color background;
    int format;

    TextStyle(PrescriptionPanel panel, int level, Font font, Color background, Color color, int format) {
        this.level = level;
        this.font = font;
        this.color = color;
        this.background = background;
        this.format = format;
    }
}

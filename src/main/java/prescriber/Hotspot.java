package prescriber;

import java.awt.Rectangle;

/**
 * One clickable card of a BrowsePanel: its screen bounds and the index of its entry.
 */
final class Hotspot {
    Rectangle bounds;
    int index;

    /** The panel argument is not kept. */
    Hotspot(BrowsePanel panel) {
    }
}

package prescriber;

import java.awt.Rectangle;

import app.data.Repertory;
import app.data.store.LanguageEntry;
import app.symbols.Item;

/**
 * One clickable word or badge drawn by a PrescriptionPanel: its bounds, the symptom it belongs to,
 * the remedy or link it stands for and the repertory it comes from.
 */
final class HitArea {
    Rectangle bounds;
    Item item;
    LanguageEntry remedy;
    Object link;
    Repertory source;
    boolean hasComments;

    HitArea(PrescriptionPanel panel, Rectangle bounds, Item item, LanguageEntry remedy, Object link,
            Repertory source, boolean hasComments) {
        this.bounds = bounds;
        this.item = item;
        this.remedy = remedy;
        this.link = link;
        this.source = source;
        this.hasComments = hasComments;
    }
}

package app.data.sources;

import app.data.Option;
import app.data.store.LanguageEntry;
import app.symbols.Item;

/** A statement of a source book: the remedy it reports, its text and the symptoms it covers
    (or, for negativeSymptoms, rules out). */

public final class SymptomSource {

    private int id;
    private LanguageEntry remedy;
    private Option source;
    private String text;
    private Item[] symptoms;
    private Item[] negativeSymptoms;

    public SymptomSource(int id, LanguageEntry remedy, Option source, String text, Item[] symptoms, Item[] negativeSymptoms) {
        this.id = id;
        this.remedy = remedy;
        this.source = source;
        this.text = text;
        this.symptoms = symptoms;
        this.negativeSymptoms = negativeSymptoms;
    }

    public final int getId() { return id; }

    public final LanguageEntry getRemedy() { return remedy; }

    public final Option getSource() { return source; }

    public final String getText() { return text; }

    public final Item[] getSymptoms() { return symptoms; }

    public final Item[] getNegativeSymptoms() { return negativeSymptoms; }

    /** Returns the short name (label) of the source, or its name when it has none. */
    public final String getName() {
        if (source == null) return "";
        return (source.getLabel() == null || source.getLabel().equals("")) ? source.getName() : source.getLabel();
    }

    /** Tells whether the source covers the symptom at the given position. */
    public final boolean covers(int position) {
        for (int i = 0; i < symptoms.length; i++) if (symptoms[i].getPosition() == position) return true;
        return false;
    }
}

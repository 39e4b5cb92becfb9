package app.data;

import app.data.sources.SymptomSource;

import java.util.ArrayList;

/** A symptom source found for a case: the record and the case symptoms it covers. */

public final class RepertorizationEntry implements Comparable {

    /** Found symptom source. */
    private SymptomSource symptom;

    /** Symptoms of the case the source covers (Items). */
    private ArrayList items;

    public RepertorizationEntry(SymptomSource symptom, ArrayList items) {
        this.symptom = symptom;
        this.items = items;
    }

    public final SymptomSource getSymptom() { return symptom; }

    /** Returns the source book of the record. */
    public final Option getSource() { return symptom.getSource(); }

    public final ArrayList getItems() { return items; }

    /** Orders by the number of covered symptoms, most first. */
    public final int compareTo(Object o) { return ((RepertorizationEntry) o).items.size() - items.size(); }
}

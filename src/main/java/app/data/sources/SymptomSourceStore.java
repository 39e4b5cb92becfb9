package app.data.sources;

import app.data.RepertorizationEntry;
import app.data.Repertory;
import app.symbols.Item;

import common.TextCodec;
import common.dialogs.FileUtils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Symptom sources of a repertory, read from its symptom source file (<base>_ss): one
 * <symptomSource> element per record, as Repertory.formatSymptomSource writes it (id, remId,
 * sourceId, text, symID and negativeSymID, the symptom positions joined with ';').
 */
public final class SymptomSourceStore {

    /** Owner repertory. */
    private Repertory owner = null;

    /** Loaded records. */
    private ArrayList all = new ArrayList();

    public SymptomSourceStore(Repertory r) { owner = r; }

    /** Drops all records. */
    public final void reset() { all.clear(); }

    /** Returns all records. */
    public final ArrayList getAll() { return all; }

    /** Returns the number of records. */
    public final int count() { return all.size(); }

    /** Reads the records of the specified file; a missing file leaves none.
        @param  file  Path of the symptom source file. */
    public final void load(String file) {
        reset();
        try {
            ArrayList records = TextCodec.extractAllBetween(FileUtils.readFile(file, "\n"), "<symptomSource>", "</symptomSource>");
            for (int i = 0; i < records.size(); i++) {
                String rec = (String) records.get(i);
                try {
                all.add(new SymptomSource(Integer.parseInt(field(rec, "id")),
                        owner.findRemedy(Integer.parseInt(field(rec, "remId"))),
                        owner.findSource(Integer.parseInt(field(rec, "sourceId"))),
                        field(rec, "text"), symptoms(field(rec, "symID")), symptoms(field(rec, "negativeSymID"))));
                } catch (NumberFormatException e) {
                    System.err.println("Skipping malformed symptom source record " + i + ": " + e.getMessage());
                }
            }
        } catch (Exception e) {
            // no symptom source file: the repertory has no symptom sources
        }
    }

    /** Returns the trimmed content of an element of a record, "" if absent. */
    private static String field(String rec, String tag) {
        String s = TextCodec.extractBetween(rec, "<" + tag + ">", "</" + tag + ">", 0);
        return s == null ? "" : s.trim();
    }

    /** Resolves a ';'-joined list of symptom positions; unknown positions are left out. */
    private Item[] symptoms(String ids) {
        ArrayList l = new ArrayList();
        String[] s = TextCodec.splitBy(ids, ";");
        for (int i = 0; i < s.length; i++) {
            Item item = owner.getSymptoms().entryAt(Integer.parseInt(s[i].trim()));
            if (item != null) l.add(item);
        }
        return (Item[]) l.toArray(new Item[l.size()]);
    }

    /** Lists the records reporting the remedy for the symptom.
        @param  remedy  Remedy index.
        @param  position  Symptom position.
        @return  List of SymptomSource records. */
    public final ArrayList listSources(short remedy, int position) {
        ArrayList l = new ArrayList();
        for (int i = 0; i < all.size(); i++) {
            SymptomSource s = (SymptomSource) all.get(i);
            if (s.getRemedy() != null && s.getRemedy().index == remedy && s.covers(position)) l.add(s);
        }
        return l;
    }

    /** Finds the records reporting the remedy for any of the given symptoms.
        @param  remedy  Remedy index.
        @param  positions  Symptom positions (Integers).
        @return  List of RepertorizationEntry, the ones covering most symptoms first. */
    public final ArrayList findEntries(short remedy, ArrayList positions) {
        ArrayList result = new ArrayList();
        for (int i = 0; i < all.size(); i++) {
            SymptomSource s = (SymptomSource) all.get(i);
            if (s.getRemedy() == null || s.getRemedy().index != remedy) continue;
            ArrayList items = new ArrayList();
            for (int j = 0; j < s.getSymptoms().length; j++) if (positions.contains(Integer.valueOf(s.getSymptoms()[j].getPosition()))) items.add(s.getSymptoms()[j]);
            if (items.size() != 0) result.add(new RepertorizationEntry(s, items));
        }
        Collections.sort(result);
        return result;
    }
}

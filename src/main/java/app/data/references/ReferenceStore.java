package app.data.references;

import app.data.Repertory;

import common.TextCodec;
import common.dialogs.FileUtils;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * Cross-references of a repertory, read from the reference file the repertory file names. The
 * file holds one <reference> element per referring symptom, as formatReference writes it.
 */
public final class ReferenceStore {

    /** Owner repertory. */
    private Repertory owner = null;

    /** Reference records in file order. */
    private ArrayList references = new ArrayList();

    /** Referring position to its record. */
    private Hashtable byPosition = new Hashtable();

    /** Positions referenced as subrubrics. */
    private Hashtable subrubrics = new Hashtable();

    /** Creates an empty store for the repertory.
        @param  r  Owner repertory. */
    public ReferenceStore(Repertory r) { owner = r; }

    /** Drops all references. */
    public final void reset() { references.clear(); refresh(); }

    /** Reads the references from the reference file of the owner; a missing file leaves none. */
    public final void load() {
        try {
            String content = FileUtils.readFile(owner.getDirectory() + owner.getReferenceFile(), "\n");
            ArrayList records = TextCodec.extractAllBetween(content, "<reference>", "</reference>");
            for (int i = 0; i < records.size(); i++) {
                String rec = (String) records.get(i);
                try {
                Reference r = new Reference();
                r.position = Integer.parseInt(TextCodec.extractBetween(rec, "<id>", "</id>", 0).trim());
                String[] ids = TextCodec.splitBy(TextCodec.extractBetween(rec, "<refID>", "</refID>", 0), ";");
                String[] flags = TextCodec.splitBy(TextCodec.extractBetween(rec, "<refType>", "</refType>", 0), ";");
                r.itemIds = new int[ids.length];
                r.itemFlags = new byte[ids.length];
                for (int j = 0; j < ids.length; j++) {
                    r.itemIds[j] = Integer.parseInt(ids[j].trim());
                    // A missing kind counts as a plain cross-reference.
                    if (j < flags.length) r.itemFlags[j] = Byte.parseByte(flags[j].trim());
                }
                references.add(r);
                } catch (NumberFormatException e) {
                    System.err.println("Skipping malformed reference record " + i + ": " + e.getMessage());
                }
            }
        } catch (Exception e) {
            // no reference file: the repertory has no cross-references
        }
        refresh();
    }

    /** Rebuilds the lookup tables from the reference list. */
    public final void refresh() {
        byPosition.clear();
        subrubrics.clear();
        for (int i = 0; i < references.size(); i++) {
            Reference r = (Reference) references.get(i);
            byPosition.put(Integer.valueOf(r.position), r);
            for (int j = 0; j < r.itemIds.length; j++) if (r.itemFlags[j] != 0) subrubrics.put(Integer.valueOf(r.itemIds[j]), r);
        }
    }

    /** Writes the references to the specified file.
        @param  file  Path of the file to write.
        @return  True on success. */
    public final boolean checkFile(String file) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < references.size(); i++) sb.append(formatReference((Reference) references.get(i)));
        try {
            FileUtils.writeFile(file, sb.toString(), true);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Returns the list of reference records. */
    public final ArrayList getReferences() { return references; }

    /** Returns the number of reference records. */
    public final int getEntryCount() { return references.size(); }

    /** Returns the record of the referring symptom, or null. */
    public final Reference findEntry(int position) { return (Reference) byPosition.get(Integer.valueOf(position)); }

    /** Formats a reference record as a <reference> element.
        @param  r  Reference to format.
        @return  Element text. */
    public static String formatReference(Reference r) {
        StringBuilder ids = new StringBuilder(), flags = new StringBuilder();
        // Targets and kinds are joined with ';', e.g. targets 3 and 9 give "3;9".
        for (int i = 0; i < r.itemIds.length; i++) {
            ids.append(r.itemIds[i]);
            flags.append(r.itemFlags[i]);
            if (i != r.itemIds.length - 1) { ids.append(';'); flags.append(';'); }
        }
        String data = TextCodec.wrapElement("\t\t", "id", "", String.valueOf(r.position), "", "\n")
                + TextCodec.wrapElement("\t\t", "refID", "", ids.toString(), "", "\n")
                + TextCodec.wrapElement("\t\t", "refType", "", flags.toString(), "", "\n");
        return TextCodec.wrapElement("\t", "reference", "\n", data, "\t", "\n");
    }

    /** Returns the positions of the "see also" cross-references of a symptom, null if none. */
    public final int[] getReferences(int position) {
        ArrayList l = collect(position, false);
        if (l.size() == 0) return null;
        int[] result = new int[l.size()];
        for (int i = 0; i < result.length; i++) result[i] = ((Integer) l.get(i)).intValue();
        return result;
    }

    /** Returns the number of "see also" cross-references of a symptom. */
    public final int countReferences(int position) { return collect(position, false).size(); }

    /** Returns the positions of all symptoms a symptom refers to, as Integers. */
    public final ArrayList getValues(int position) {
        ArrayList l = collect(position, false);
        l.addAll(collect(position, true));
        return l;
    }

    /** Returns the positions of the subrubrics of a symptom, as Integers. */
    public final ArrayList listFor(int position) { return collect(position, true); }

    /** Tells whether a symptom is a subrubric of another one. */
    public final boolean isSubrubric(int position) { return subrubrics.containsKey(Integer.valueOf(position)); }

    /** Lists the subrubric or the cross-reference targets of a symptom. */
    private ArrayList collect(int position, boolean sub) {
        ArrayList l = new ArrayList();
        Reference r = findEntry(position);
        if (r != null) for (int i = 0; i < r.itemIds.length; i++) if ((r.itemFlags[i] != 0) == sub) l.add(Integer.valueOf(r.itemIds[i]));
        return l;
    }
}

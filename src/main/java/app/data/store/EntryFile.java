package app.data.store;

import app.reader.ReaderPanel;

import app.data.Repertory;

import common.UiStrings;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;

/** Stores language entries for a repertory store. */

public final class EntryFile {

    /** Language entries. */
    private ArrayList entries = new ArrayList();

    /** Owner repertory. */
    private Repertory owner = null;

    /** Creates and initializes entries for the specified Repertory object.
        @param  d  Repertory to create the entries for. */
    public EntryFile(Repertory d) { owner = d; }

    /** Returns list entry at the specified index.
        @param i Index of the entry to retrieve. */
    public final LanguageEntry getEntry(int i) { try { return((LanguageEntry) entries.get(i)); } catch (Exception e) { return (null); } }

    /** Returns a list of "enabled" entries.
        @return  List of the enabled entries or null (if no entries are loaded). */
    public final ArrayList getEnabledNames() {

        ArrayList result = new ArrayList();

        // Loads on first use. If the file holds no entries, load runs again on every call.
        if (entries==null||entries.size()==0) load();
        for (int i = 0; i < entries.size(); i++) if (entries.get(i) != null && ((LanguageEntry)entries.get(i)).enabled) result.add(((LanguageEntry)entries.get(i)).name);

        // Nothing could be loaded
        if (entries.size() == 0) result = null;
        return (result);
    }

    /** Returns name of the entry at the specified index.
        @param  in  Index of the item.
        @return  Name of the entry at the specified index or null (if index invalid). */
    public final String getNameAt(int in) { try { return(((LanguageEntry) entries.get(in)).name); } catch (Exception e) { return (null); } }

    /** Returns the entry whose name or full name matches the supplied input.
        @param name Short name of the entry.
        @param full Full name of the entry.
        @return  Found entry or null. */
    public final LanguageEntry findEntry(String name, String full) {

        int i;

        // With both arguments null nothing can match, so return early.
        if (name == null && full == null) return(null);
        for (i = 0; i < entries.size(); i++) {
            if (name != null && ((LanguageEntry)entries.get(i)).name.equals(name) ||
            full != null && ((LanguageEntry)entries.get(i)).fullName.equals(full)) return (((LanguageEntry)entries.get(i)));
        }
        return (null);
    }

    /** Returns the index of the entry with the specified name.
        @param  s Name of the entry.
        @return  Index of the entry or -1. */
    public final int indexOf(String s) {

        int i;

        if (s == null) return(-1);
        // Returns the entry's stored index, which load and addEntry set equal to its list
        // position.
        for (i = 0; i < entries.size(); i++) if (entries.get(i) != null && ((LanguageEntry)entries.get(i)).name.equals(s)) return(((LanguageEntry)entries.get(i)).index);
        return (-1);
    }

    /** Loads the entries from the store file of the owner.
        @return  True if the import was successful, false otherwise. */
    public final boolean load() {

        int di, ei;
        StringBuffer builder;
        boolean v3 = false, v4 = false;
        byte[] dict;
        short vr;
        DataInputStream dis;
        FileInputStream fis;
        LanguageEntry entry;

        byte l;
        try {
            // The list is replaced before reading, so a failed load keeps only the entries read
            // before the failure.
            entries = new ArrayList();
            fis = new FileInputStream(new File(owner.getDirectory() + owner.getRemedyFile()));
            dis = new DataInputStream(fis);
            // The buffer is sized from available() and filled with a single read.
            dict = new byte[fis.available()];
            dis.read(dict);
            // Must run before the next line, which replaces dict with the result of computeKey.
            owner.setName(UiStrings.findByPrefix(dict, owner.getDictionary()));
            dict = UiStrings.decryptWithPrefix(dict, owner.getDictionary());
            dis.close();
            fis.close();
            di = 0;
            // The table starts with a short entry count, optionally preceded by a -1 or -2 marker.
            // Files written by save always start with -2 and then the count.
            vr = ReaderPanel.readShortAt(dict, di); di += (short) 2;
            // -1 marks entries with an enabled flag, -2 additionally with a sort key
            if (vr == -1) {
                v3 = true;
                // The count follows the marker at offset 2, so records start at offset 4.
                vr = ReaderPanel.readShortAt(dict, 2); di += (short) 2;
            }
            else if (vr == -2) {
                v3 = v4 = true;
                vr = ReaderPanel.readShortAt(dict, 2); di += (short) 2;
            }
            // Each record holds a name length byte and name bytes, then a full-name length and
            // bytes. Marker -1 adds an enabled byte; marker -2 also adds a sort-key length and
            // bytes.
            for (int i = 0; i < vr; i++) {
                // Lengths are single signed bytes, so a string holds at most 127 one-byte
                // characters. A zero name length marks an empty slot, kept as null so positions
                // match indexes.
                l = dict[di++];
                if (l == 0) {
                    entries.add(null);
                    continue;
                }
                entry = new LanguageEntry();
                builder = new StringBuffer();
                for (ei = 0; ei < l; ei++) builder.append((char) (dict[di++] & 0xFF));
                entry.name = builder.toString();
                builder = new StringBuffer();
                l = dict[di++];
                for (ei = 0; ei < l; ei++) builder.append((char) (dict[di++] & 0xFF));
                entry.fullName = builder.toString();
                if (v3) entry.enabled = (dict[di++] > 0);
                if (v4) {
                    builder = new StringBuffer();
                    l = dict[di++];
                    for (ei = 0; ei < l; ei++) builder.append((char) (dict[di++] & 0xFF));
                    entry.sortKey = builder.toString();
                    // A blank stored key means the name is the sort key; save writes length 0 in
                    // that case.
                    if (entry.sortKey == null || entry.sortKey.trim().equals("")) entry.sortKey = entry.name;
                }
                else entry.sortKey = entry.name;
                // The index counts null slots too, e.g. the third record gets index 2.
                entry.index = (short) i;
                entries.add(entry);
            }
            return (true);
        }
        catch (Exception e) {
            // Any failure, including a truncated table that runs past the end of dict, returns
            // false.
            e.printStackTrace();
            return false;
        }
    }

    /** Retrieves the full name from the language entry located at the specified index.
        @param  di  Index into the entry list.
        @return  Full name of the entry. */
    public final String getKeyAt(int di) { return (((LanguageEntry) entries.get(di)).fullName); }

    /** Returns the index of the entry key - ignores case sensitivity.
        @param  s   Key to search for.
        @return  Index of the specified key or -1 (if not found). */
    public final int indexOfIgnoreCase(String s) {

        int i;

        // A null s matches nothing, because equalsIgnoreCase(null) is false.
        for (i = 0; i < entries.size(); i++) if (entries.get(i) != null && ((LanguageEntry) entries.get(i)).fullName.equalsIgnoreCase(s)) return(((LanguageEntry)entries.get(i)).index);
        return (-1);
    }

    /** Sets the name and key for a list entry specified by index.
        @param i Index of the entry to modify.
        @param s New name of the entry.
        @param ks New key of the entry.
        @return True if successful, false otherwise. */
    public final boolean setEntry(int i, String s, String ks) {

        // Rejects a name or key already held by another index, while keeping the entry's own
        // values is allowed. The name check is case-sensitive; the key check is not.
        if ((indexOf(s) != -1 && indexOf(s) != i) ||
        (indexOfIgnoreCase(ks) != -1 && indexOfIgnoreCase(ks) != i)) return(false);
        ((LanguageEntry)entries.get(i)).name=s;
        ((LanguageEntry)entries.get(i)).fullName=ks;
        return (true);
    }

    /** Returns a sorted list of the entry names.
        @return A list of the entry names. */
    public final ArrayList getNames() {

        ArrayList list;
        int i;

        list = new ArrayList();
        for (i = 0; i < entries.size(); i++) if (entries.get(i) != null) list.add(((LanguageEntry)entries.get(i)).name);
        Collections.sort(list);
        return (list);
    }

    /** Exports the language entries into the specified file.
        @param  fname  Path of the file to write to.
        @return  True if the operation was successful, false otherwise. */
    public final boolean save(String fname) {

        int i,j;
        File f;
        FileOutputStream fos;
        DataOutputStream dos;
        ByteArrayOutputStream bos;
        byte[] b;

        try {
            f = new File(fname);
            // Records are assembled in bos and written to fos only after the whole table is
            // encoded.
            f.delete();
            bos = new ByteArrayOutputStream();
            fos = new FileOutputStream(new File(fname));
            dos = new DataOutputStream(bos);
            // The -2 marker is always written, so every saved file carries enabled flags and sort
            // keys, whatever format it was loaded from.
            dos.writeShort(-2);
            // The count includes null slots, so indexes survive a round trip; it must fit in a
            // short.
            dos.writeShort((short) entries.size());
            for (i = 0; i < entries.size(); i++) {
                if (entries.get(i)==null) {
                    // An empty slot is a single 0 byte, which load reads back as null.
                    dos.writeByte(0);
                    continue;
                }
                // Each char is written as its low byte, e.g. 'A' stays 65. A length over 127 reads
                // back negative.
                dos.writeByte((byte)((LanguageEntry)entries.get(i)).name.length());
                for (j=0;j<((LanguageEntry)entries.get(i)).name.length();j++)
                    dos.writeByte((byte)((LanguageEntry)entries.get(i)).name.charAt(j));
                dos.writeByte((byte)((LanguageEntry)entries.get(i)).fullName.length());
                for (j=0;j<((LanguageEntry)entries.get(i)).fullName.length();j++)
                    dos.writeByte((byte)((LanguageEntry)entries.get(i)).fullName.charAt(j));
                if (((LanguageEntry)entries.get(i)).enabled) dos.writeByte(1);
                else dos.writeByte(0);
                // A key equal to the name is stored as length 0, and load restores it from the
                // name.
                if (((LanguageEntry)entries.get(i)).sortKey != null && !((LanguageEntry)entries.get(i)).sortKey.equals(((LanguageEntry)entries.get(i)).name)) {
                    dos.writeByte((byte)((LanguageEntry)entries.get(i)).sortKey.length());
                    for (j=0;j<((LanguageEntry)entries.get(i)).sortKey.length();j++)
                        dos.writeByte((byte)((LanguageEntry)entries.get(i)).sortKey.charAt(j));
                }
                else dos.writeByte(0);
            }
            dos.close();
            // Uses the owner's name, which load assigns from the file contents.
            b = UiStrings.encryptWithPrefix(bos.toByteArray(), owner.getName());
            dos = new DataOutputStream(fos);
            dos.write(b, 0, b.length);
            fos.close();
            return (true);
        } catch (Exception e) { return(false); }
    }

    /** Returns the entry list.
        @return  Entry list of the store. */
    public final ArrayList getEntries() { return(entries); }

    /** Returns a sorted list of the entries.
        @return  Sorted list of the non-empty entries. */
    public final ArrayList getSortedEntries() {

        ArrayList list;
        int i;

        list = new ArrayList();
        for (i = 0; i < entries.size(); i++) if (entries.get(i) != null) list.add(entries.get(i));
        Collections.sort(list);
        return (list);
    }

    /** Adds the specified entry to the store.
        @param n Name of the entry.
        @param f Full name of the entry.
        @param k Custom sort key to use instead of the regular name.
        @return True if the entry was added, false if it is invalid or already present. */
    public final boolean addEntry(String n, String f, String k) {

        boolean valid;
        int di, size;
        LanguageEntry entry;

        // Full names may not contain # : | tab, newline, ; or space. Names may contain spaces but
        // none of the others.
        valid = (f.indexOf("#")==-1&&f.indexOf(":")==-1&&f.indexOf("|")==-1&&f.indexOf("\t")==-1&&f.indexOf("\n")==-1&&f.indexOf(";")==-1&&f.indexOf(" ")==-1)&&(n.indexOf(":")==-1&&n.indexOf("#")==-1&&n.indexOf("|")==-1&&n.indexOf("\t")==-1&&n.indexOf("\n")==-1&&n.indexOf(";")==-1);
        if (!valid) return(false);
        // Rejects the entry if another entry already has the same name or full name, ignoring
        // case.
        for (int i = 0; i < entries.size(); i++) if (entries.get(i)!=null&&(((LanguageEntry)entries.get(i)).name.equalsIgnoreCase(n)||
        ((LanguageEntry)entries.get(i)).fullName.equalsIgnoreCase(f))) return (false);
        // A new entry goes at the end, with index equal to the current list size.
        entry = new LanguageEntry((short) entries.size(), n,f,false,k);
        // Without a custom key, the name is the sort key, the same default load applies.
        if (entry.sortKey == null) entry.sortKey = entry.name;
        size = entries.size();
        // Pads with nulls up to the new index. Since index equals size, exactly one slot is added
        // and then filled, e.g. size 4 gives index 4, one null added, then set at 4.
        for (di = 0; di < entry.index - size + 1; di++) entries.add(null);
        entries.set(entry.index, entry);
        return(true);
    }
};

/*
 * Holds a repertory's symptoms as Item objects in a position-indexed list, with a hashtable from
 * exact name to position for fast lookup. load fills both from the binary symptom file in one of
 * four layouts, then links each entry to its parent, either from a stored tree file or by walking
 * comma-separated name prefixes, writing that tree file when absent, and finally derives weights.
 * Editing methods change the list and the hashtable together and mark the repertory modified,
 * while writeBinary, writeTree, writeEntries, writeRoots and buildWordIndex persist the state.
 * indexOf answers -1 while the repertory reports busy, so linkParents clears that flag around its
 * lookups.
 */
package app.symbols;

import app.data.Repertory;
import app.data.RepertoryManager;
import app.reader.ReaderPanel;

import common.DebugLog;
import common.IconLibrary;
import common.TextCodec;
import common.UiStrings;

import common.dialogs.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;

/**
 * Lookup table for symbols.
 *
 */

public final class SymbolTable {

    /**
     * Slot i holds the entry whose position is i; deleted or empty records stay as null slots so
     * later positions, parent links and the word index keep pointing at the right entries.
     */
    private ArrayList<Item> entries; // Symbols and index
    /**
     * Maps an exact, case-sensitive name to its Integer position; it stays null until the first
     * addEntry or load, and indexOf treats a null or empty map as a cue to search the symptom file
     * instead.
     */
    private Hashtable nameIndex; // HashTable name/index
    private Repertory reper = null;
    /**
     * Number of non-empty records read by the last load; in name-lookup mode counting stops at the
     * match.
     */
    private int loadedCount = 0;
    /**
     * Lines of the main symptom file as read by loadMainSymbols, blank lines dropped; it starts
     * empty and is what loadMainSymbols writes when it first creates that file.
     */
    private ArrayList<String> mainList;

    /**
     * Starts with an empty list and no name map, so indexOf searches the symptom file until
     * entries are added or loaded.
     */
    public SymbolTable(Repertory rep) {
        entries = new ArrayList();
        reper = rep;
        mainList = new ArrayList();
    }

    // Builds the word list file (dir_wrd) and the index file (dir_idx) that maps
    // each word to the entries containing it; dir is the repertory file's path
    // without its extension.
    public final void buildWordIndex(String dir) {
        String word;
        int x;
        String temp;
        // words keeps first-seen order, wordData holds one list of entry positions per word at the
        // same index, and wordDataIndex maps a word to that index.
        ArrayList words = new ArrayList();
        ArrayList wordData = new ArrayList();
        Hashtable wordDataIndex = new Hashtable();
        // Each non-null entry contributes its lowercased name followed by every repertory
        // category, joined by ", ", so each word taken from a category lists every non-null entry.
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i) != null) {
                // Entry name followed by the categories
                word = new StringBuilder()
                        .append((entries.get(i)).name.toLowerCase())
                        .toString();
                for (int j = 0; j < reper.getCategories().size(); j++) {
                    word = new StringBuilder()
                            .append(word)
                            .append(", ")
                            .append((String) reper.getCategories().get(j))
                            .toString();
                }
                StringBuilder entry = new StringBuilder();
                // Characters accumulate until one that TextCodec.isPunctuation accepts or the last
                // character is reached; the trimmed text collected so far then becomes a word, and
                // empty tokens between adjacent punctuation are skipped.
                for (int ik = 0; ik < word.length(); ik++) {
                    if (!TextCodec.isPunctuation(word.charAt(ik))
                            && ik != word.length() - 1) {
                        entry.append(word.charAt(ik));
                    } else {
                        if (ik == word.length() - 1
                                && !TextCodec.isPunctuation(word.charAt(ik))) {
                            entry.append(word.charAt(ik));
                        }
                        // Add word or add entry index to existing word
                        temp = entry.toString().trim();
                        if (!temp.equals("")) {
                            if (!words.contains(temp)) {
                                words.add(temp);
                                x = words.size() - 1;
                                wordDataIndex.put(temp, x);
                                wordData.add(new ArrayList());
                                ((ArrayList) wordData.get(wordData.size() - 1))
                                        .add(new Integer(i));
                            } else {
                                x = ((Integer) wordDataIndex.get(temp))
                                        .intValue();
                                // An entry is recorded once per word even when the word occurs
                                // several times in its name or categories.
                                if (!((ArrayList) wordData.get(x)).contains(i)) {
                                    ((ArrayList) wordData.get(x))
                                            .add(new Integer(i));
                                }
                            }
                            // Reset only after a non-empty word; a buffer holding only spaces is
                            // kept and trimmed away later.
                            entry.delete(0, entry.length());
                        }
                    }
                }
            }
        }
        // Words are written space-separated in first-seen order, and the k-th word here owns the
        // k-th position list in the _idx file, so both files must come from the same run.
        String fp = new StringBuilder().append(dir).append("_wrd").toString();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < words.size(); i++) {
            sb.append((String) words.get(i)).append(" ");
        }
        try {
            FileUtils.writeFile(fp, sb.toString(), true);
        } catch (Exception e) {
            DebugLog.logException(e);
        }
        // The _idx layout is an int word count, then for each word an int list length followed by
        // that many int entry positions, all big-endian as DataOutputStream writes them.
        String idxFile = new StringBuilder().append(dir).append("_idx")
                .toString();
        try {
            File f = new File(idxFile);
            // A failed delete, as when the file does not exist yet, is only logged under id #003;
            // opening the output stream truncates the file either way.
            if (!f.delete()) {
                DebugLog.logEntryWithId("#003", idxFile);
            }
            // The whole index is assembled in memory and written to the file in one call.
            ByteArrayOutputStream idmem = new ByteArrayOutputStream();
            FileOutputStream idxOut = new FileOutputStream(
                    new File(idxFile));
            DataOutputStream idxIo = new DataOutputStream(idmem);
            idxIo.writeInt(wordData.size());
            for (int i = 0; i < wordData.size(); i++) {
                idxIo.writeInt(((ArrayList) wordData.get(i)).size());
                for (int j = 0; j < (((ArrayList) wordData.get(i))).size(); j++)
                    idxIo.writeInt(((Integer) ((ArrayList) wordData.get(i)).get(j))
                            .intValue());
            }
            byte data[] = idmem.toByteArray();
            idxOut.write(data);
            idxIo.close();
            idxOut.close();
            idmem.close();
        } catch (IOException e) {
            DebugLog.logException(e);
        }
    }

    /**
     * Appends at the next free position, which is the current list size.
     */
    public final boolean addEntry(String name) {
        return addEntry(entries.size(), name);
    }

    /**
     * Returns false without changes for a blank name, a refused character, or a name matching
     * another slot's entry ignoring case; a negative index falls back to appending.
     */
    private boolean addEntry(int index, String name) {
        if (index < 0) return addEntry(name);
        if (name.trim().equals("")) return false;
        boolean ok = true;
        // Colons, double quotes, '#', '|', tabs and line breaks are refused; colon and quote
        // delimit fields in the lines writeEntries produces.
        if ((name.indexOf(":") != -1)) ok = false;
        if ((name.indexOf('"') != -1)) ok = false;
        if ((name.indexOf('#') != -1)) ok = false;
        if ((name.indexOf('|') != -1)) ok = false;
        if ((name.indexOf('\t') != -1)) ok = false;
        if ((name.indexOf('\n') != -1)) ok = false;
        if (!ok) return false;
        name = normalizeName(name.trim());
        // The clash test ignores case and skips the target slot itself, so re-adding at an entry's
        // own position with different casing is allowed.
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i) != null) if ((i != index)) if ((((Item) entries
					.get(i))).name.equalsIgnoreCase(name)) return false;
        }
        // A position beyond the end is padded with nulls: with 3 slots and index 5, null slots 3
        // and 4 are added and the new entry lands in slot 5.
        for (int i = entries.size(); i < index + 1; i++) {
            entries.add(null);
        }
        Item s = new Item(reper, index);
        s.index = index;
        s.text = null;
        s.owner = reper;
        s.name = name.trim();
        if (s.text == null) s.text = s.name;
        // The parent is the nearest existing comma prefix: with "Head, pain" at position 7, adding
        // "Head, pain, night" gives parentIndex 7 and fullName "night".
        s.parentIndex = parentIndex(s.name);
        if (s.parentIndex == -1) {
            s.fullName = name;
        } else {
            s.fullName = stripParentPrefix(s.name, ((Item) entryAt(s.parentIndex)).name);
        }
        entries.set(index, s);
        // Created lazily with room for 1000 names; the trimmed, normalized name is stored against
        // the item's position.
        if (nameIndex == null) nameIndex = new Hashtable(1000, .75f);
        nameIndex.put(s.name, new Integer(s.getPosition()));
        reper.markModified(true);
        return true;
    }

    /**
     * Has no bounds or null check, so callers pass the position of a live entry.
     */
    public final String nameAt(int index) {
        return (((Item) entries.get(index))).name;
    }

    public final synchronized int indexOf(String name) {
        // Returns -1 while the repertory is busy, for a null name, and for any name not found.
        if (reper.getBusy()) {
            return -1;
        }
        if ((name == null)) {
            return -1;
        }
        // With no loaded entries or an empty map, the symptom file is scanned in lookup mode for
        // an exact match; when entries already exist load returns null at once, and the resulting
        // exception also yields -1.
        if (entries == null || entries.size() == 0 || nameIndex == null
                || nameIndex.size() == 0) try {
            return ((Item) load(false, name)).getPosition();
        } catch (Exception e) {
            return -1;
        }
        // Lookup is exact and case-sensitive; an absent key makes the cast and intValue fail on
        // null, which the catch turns into -1.
        try {
            return ((Integer) nameIndex.get(name)).intValue();
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Returns copies in a list as long as entries, with hidden and deleted entries as null so each
     * index still equals the entry's position; null when the list itself is null.
     */
    public final ArrayList activeEntries() {
		if ((entries != null)) {
        ArrayList es = new ArrayList();
        for (int i = 0; i < entries.size(); i++) {
            if ((entries.get(i) != null)) {
				if ((!((Item) entries.get(i)).hidden)) {
            		es.add(((Item) entries.get(i)).copy());
				} else {
            		es.add(null);
				}
			} else {
                es.add(null);
			}
        }
        return es;
		}
		return null;
	}

    /**
     * An index past the end gives null, as does a deleted slot; a negative index is not checked
     * and lets ArrayList.get throw.
     */
    public final Item entryAt(int index) {
        if (entries.size() - 1 < index) return null;
        return (Item) (entries.get(index));
    }

    /**
     * The map object is kept but emptied, and with an empty list indexOf then looks names up in
     * the symptom file.
     */
    public final void clear() {
        entries.clear();
        if (nameIndex != null) nameIndex.clear();
    }

    /**
     * Returns false if the source name is unknown, the new name is blank, or indexOf already finds
     * the new name; that test is exact, so renaming to the identical name fails while a change of
     * case alone passes.
     */
    public final boolean rename(String sourceName, String name, boolean includeChidren) {
        int index = indexOf(sourceName);
        if (index == -1) return false;
        name = normalizeName(name);
        if (name == null) return false;
        (entryAt(index)).copy();
        if (this.indexOf(name) != -1) {
            return false;
        }
        entries.get(index).name = name;
        // Display text follows the rename only when it was identical to the old name, so custom
        // text survives.
        if (sourceName.equals(entries.get(index).text)) entries.get(index).text = name;
        // The map entry moves from the old name to the new one; the position stays the same.
        nameIndex.remove(sourceName);
        nameIndex.put(name, new Integer(index));
        // Parent and fullName are recomputed from the new name, so renaming "Head, pain" to "Mind,
        // pain" reparents it under "Mind" when that exists, giving fullName "pain".
        int m = indexOf(name);
        (entryAt(m)).parentIndex = parentIndex(name);
        if ((entryAt(m)).parentIndex != -1) {
            (entryAt(m)).fullName = stripParentPrefix(entryAt(m).name, (entryAt((entryAt(m)).parentIndex)).name);
        } else {
            (entryAt(m)).fullName = name;
        }
        // Children are other entries whose name starts with sourceName and a comma, and that prefix is
        // swapped. For example, renaming "Head" to "Skull" turns "Head, pain" into "Skull, pain".
        // A clash here returns false with the parent and earlier children already renamed and
        // markModified not called.
        if (includeChidren) {
            for (int i = 0; i < entries.size(); i++) {
                if (entries.get(i) != null) {
                    if (entries.get(i).getPosition() != index) {
                        // The test is the old name followed by a comma, so "Headache" is not taken
                        // as a child of "Head".
                        if ((entries.get(i)).name.startsWith(sourceName + ",")) {
                            (entryAt(i)).copy();
                            String childName = name + (entries.get(i)).name.substring(sourceName.length(), (entries.get(i)).name.length());
                            if (indexOf(childName) != -1) {
                                return false;
                            }
                            String oldName = entries.get(i).name;
                            entries.get(i).name = childName;
                            if (oldName.equals(entries.get(i).text)) entries.get(i).text = childName;
                            nameIndex.remove(oldName);
                            nameIndex.put(childName, new Integer(i));
                            // Each child's parent and fullName are recomputed from its new name,
                            // the same way as for the renamed entry.
                            int k = indexOf(childName);
                            (entryAt(k)).parentIndex = parentIndex(childName);
                            if ((entryAt(k)).parentIndex != -1) {
                                (entryAt(k)).fullName = stripParentPrefix((entryAt(k)).name, (entryAt((entryAt(k)).parentIndex)).name);
                            } else {
                                (entryAt(k)).fullName = childName;
                            }
                        }
                    }
                }
            }
        }
        reper.markModified(true);
        return true;
    }

    /**
     * The slot becomes null instead of being removed, so other positions stay valid; only the
     * exact name given leaves the map, and entries whose parent was this one are left as they are.
     */
    public final boolean remove(String name) {
        int index = indexOf(name);
        if (index == -1) return false;
        entries.set(index, null);
        reper.markModified(true);
        if (nameIndex != null) if (nameIndex.get(name) != null) nameIndex
                .remove(name);
        return true;
    }

    /**
     * Derives every live entry's parent from its name alone, starting each from parentIndex -1 and
     * fullName equal to the name; busy is cleared during the walk because indexOf answers -1 while
     * busy, and the finally block restores it even on an exception.
     */
    public final void linkParents() {
        boolean busy = reper.getBusy();
        try {
            reper.setBusy(false);
            String realNodeName = "";
            int k;
            for (int i = 0; i < entries.size(); i++) {
                if (entries.get(i) == null) {
                    continue;
                }
                k = i;
                if (entries.get(k) == null) {
                    continue;
                }
                realNodeName = (entries.get(k)).name;
                (entries.get(k)).fullName = realNodeName;
                (entries.get(k)).parentIndex = -1;
                int cut;
                int index = -1;
                // Trailing ", part" pieces are cut off one at a time until a prefix names an
                // existing entry: for "Head, pain, night" with only "Head" present, "Head, pain"
                // misses, "Head" hits, and fullName becomes "pain, night".
                while (true) {
                    cut = realNodeName.lastIndexOf(',');
                    if (cut == -1) {
                        break;
                    }
                    realNodeName = realNodeName.substring(0, cut);
                    index = indexOf(realNodeName);
                    if (index != -1) {
                        break;
                    }
                }
                // cut still holds the comma that ended the found prefix, and skipping two
                // characters relies on the ", " spacing normalizeName produces.
                if (index != -1) {
                    (entries.get(k)).parentIndex = index;
                    (entries.get(k)).fullName = (entries.get(k)).name.substring(cut + ", ".length(), (entries.get(k)).name.length());
                }
            }
        } finally {
            reper.setBusy(busy);
        }
    }

    /**
     * Applies the stored tree file to entries already loaded: record i sets parent and fullName of
     * slot i, records for null slots are read but ignored, and entries needs at least as many
     * slots as there are records.
     */
    private void readIndexFile() {
        String hh, ht;
        short sl;
        hh = "";
        try {
            FileInputStream idxFileIn = new FileInputStream(new File(
                    new StringBuilder().append(reper.getDirectory())
                            .append(reper.getTreeFile()).toString()));
            DataInputStream idxIO = new DataInputStream(idxFileIn);
            // The file is read in one call into a buffer sized by available().
            byte b[] = new byte[idxFileIn.available()];
            idxIO.read(b);
            idxIO.close();
            idxFileIn.close();
            int sx = 0;
            // A first int other than -1 is a count followed by records of an int parent, a short
            // length and that many bytes, each byte widened to a char from 0 to 255.
            int k = ReaderPanel.readIntAt(b, 0);
            if (k != -1) {
                int pid = 0;
                int id = 0;
                sx += 4;
                for (int i = 0; i < k; i++) {
                    id = ReaderPanel.readIntAt(b, sx);
                    pid = id;
                    sx += 4;
                    if (entries.get(i) != null) {
                        (entries.get(i)).parentIndex = pid;
                    }
                    sl = ReaderPanel.readShortAt(b, sx);
                    sx += 2;
                    StringBuilder sb = new StringBuilder();
                    for (int j2 = 0; j2 < sl; j2++)
                        sb.append((char) (b[sx++] & 0xFF));
                    hh = sb.toString();
                    if (entries.get(i) != null) {
                        (entries.get(i)).fullName = hh;
                    }
                }
            } else {
                // A leading -1 marks the layout writeTree produces, so the file is reopened and
                // read as marker, count, then an int parent and a UTF string per record.
                idxFileIn = new FileInputStream(new File(
                        new StringBuilder().append(reper.getDirectory())
                                .append(reper.getTreeFile()).toString()));
                idxIO = new DataInputStream(idxFileIn);
                idxIO.readInt();
                int num = idxIO.readInt();
                int pid = 0;
                for (int i = 0; i < num; i++) {
                    pid = idxIO.readInt();
                    ht = idxIO.readUTF();
                    if (entries.get(i) != null) {
                        (entries.get(i)).parentIndex = pid;
                        // An entry whose parent equals its own position is reported on standard
                        // output, along with any slot and position mismatch; the values are
                        // applied anyway.
                        if ((entries.get(i)).parentIndex == (entries.get(i))
                                .getPosition()) {
                            if (i != (entries.get(i)).getPosition()) {
                                System.out.println("ERROR #X "
                                        + (entries.get(i)).getPosition() + " / "
                                        + i);
                            }
                            System.out.println(IconLibrary
                                    .decodeText("#$$0#75#$@@#8@#99#$05#95#74#$$$#$0#@3#$0")
                                    + (entries.get(i)).parentIndex);
                        }
                    }
                    if (entries.get(i) != null) {
                        (entries.get(i)).fullName = ht;
                    }
                }
                idxIO.close();
                idxFileIn.close();
            }
        } catch (IOException e) {
            DebugLog.logException(e);
        }
    }

    /**
     * Returns null at once when entries already holds items, so reloading needs clear first. With
     * symName null every record fills entries and the name map; otherwise no slot is stored and
     * the first item whose name equals symName exactly is returned.
     */
    public final synchronized Item load(boolean loadTree, String symName) {
        File f;
        FileInputStream symFileIn = null;

        if (entries != null && entries.size() != 0) return null;

        try {
            loadedCount = 0;

            if (entries == null) entries = new ArrayList();

            // The map and list are reset together only when the map did not exist yet.
            if (nameIndex == null) {
                nameIndex = new Hashtable();
                nameIndex.clear();
                entries.clear();
            }

            symFileIn = new FileInputStream(new File(
                    new StringBuilder().append(reper.getDirectory())
                            .append(reper.getSymptomFile()).toString()));
            DataInputStream io = new DataInputStream(symFileIn);
            // The file is first read whole just to inspect its leading int; the -1, -2 and -3
            // layouts are then reread from the start with DataInputStream.
            byte b[] = new byte[symFileIn.available()];
            io.read(b);
            io.close();
            symFileIn.close();
            if ((ReaderPanel.readIntAt(b, 0) == -1)
                    || (ReaderPanel.readIntAt(b, 0) == -2)
                    || (ReaderPanel.readIntAt(b, 0) == -3)) {
                // Layout -2: count, then per record a short weight and a short name length, and
                // for a non-empty record a UTF name, a UTF tag and a mode byte; display text is
                // the name.
                if (ReaderPanel.readIntAt(b, 0) == -2) {
                    symFileIn = new FileInputStream(new File(
                            new StringBuilder().append(reper.getDirectory())
                                    .append(reper.getSymptomFile()).toString()));
                    io = new DataInputStream(symFileIn);
                    io.readInt(); // skip format marker
                    int x = io.readInt();
                    for (int i = 0; i < x; i++) {
                        short weight = io.readShort();
                        short nameLength = io.readShort();
                        Item s;
                        // A record with weight 0 and length 0 is an empty slot with no further
                        // data; otherwise the length is unused, since readUTF carries its own
                        // length.
                        if (weight == 0 && nameLength == 0) {
                            if (symName == null) entries.add(null);
                        } else {
                            s = new Item(reper, i);
                            loadedCount++;
                            // Printed as a diagnostic when the item's position differs from the
                            // slot it will occupy; loading continues.
                            if (s.getPosition() != entries.size()) {
                                System.out.println("ERROR #2 s.id/x" + s.getPosition()
                                        + "/" + i);
                            }
                            s.index = i;
                            s.weight = weight;
                            s.count = (short) s.weight;
                            s.name = io.readUTF();
                            s.tag = io.readUTF();
                            // An empty stored tag becomes null, which labelAt then returns.
                            if (s.tag == null || s.tag.equals("")) {
                                s.tag = null;
                            }
                            s.mode = io.readByte();
                            s.text = s.name;
                            if (s.text == null
                                    || s.text.equals("") && s.name != null)
                                s.text = s.name;
                            if (symName == null) {
                                entries.add(s);
                                nameIndex.put(s.name,
                                        new Integer(s.getPosition()));
                            } else {
                                if (symName != null) {
                                    if (s.name.equals(symName)) {
                                        return s;
                                    }
                                }
                            }
                        }
                    }
                    io.close();
                    symFileIn.close();
                } else {
                    // Layout -3, the one writeBinary writes, adds a UTF display text after the
                    // mode byte; an empty text falls back to the name.
                    if (ReaderPanel.readIntAt(b, 0) == -3) {
                        symFileIn = new FileInputStream(new File(
                                new StringBuilder()
                                        .append(reper.getDirectory())
                                        .append(reper.getSymptomFile())
                                        .toString()));
                        io = new DataInputStream(symFileIn);
                        io.readInt(); // skip format marker
                        int x = io.readInt();
                        for (int i = 0; i < x; i++) {
                            short weight = io.readShort();
                            short nameLength = io.readShort();
                            Item s;
                            if (weight == 0 && nameLength == 0) {
                                if (symName == null) entries.add(null);
                            } else {
                                s = new Item(reper, i);
                                loadedCount++;
                                s.index = i;
                                s.weight = weight;
                                s.count = (short) s.weight;
                                s.name = io.readUTF();
                                s.tag = io.readUTF();
                                if (s.tag == null || s.tag.equals("")) {
                                    s.tag = null;
                                }
                                s.mode = io.readByte();
                                s.text = io.readUTF();
                                if (s.text == null
                                        || s.text.equals("")
                                        && s.name != null)
                                    s.text = s.name;
                                if (s.text == null)
                                    s.text = s.name;
                                if (symName == null) {
                                    // Here the item is placed at its own position, padding with
                                    // nulls, rather than appended.
                                    for (int ik = entries.size(); ik <= s
                                            .getPosition(); ik++) {
                                        entries.add(null);
                                    }
                                    entries.set(s.getPosition(), s);
                                    nameIndex.put(s.name,
                                            new Integer(s.getPosition()));
                                } else {
                                    if (symName != null) {
                                        if (s.name.equals(symName)) {
                                            return s;
                                        }
                                    }
                                }
                            }
                        }
                        io.close();
                        symFileIn.close();
                    } else {
                        // Layout -1 stores only weight, length and UTF name, with no tag, mode or
                        // text.
                        if (ReaderPanel.readIntAt(b, 0) == -1) {
                            symFileIn = new FileInputStream(
                                    new File(
                                            new StringBuilder()
                                                    .append(reper
                                                            .getDirectory())
                                                    .append(reper
                                                            .getSymptomFile())
                                                    .toString()));
                            io = new DataInputStream(symFileIn);
                            io.readInt(); // skip format marker
                            int x = io.readInt();
                            for (int i = 0; i < x; i++) {
                                short weight = io.readShort();
                                short nameLength = io.readShort();
                                Item s;
                                if (weight == 0 && nameLength == 0) {
                                    if (symName == null) entries.add(null);
                                } else {
                                    s = new Item(reper, i);
                                    loadedCount++;
                                    if (s.getPosition() != entries.size()) {
                                        System.out.println("ERROR #4 s.id/x"
                                                + s.getPosition() + "/" + i);
                                    }
                                    s.index = i;
                                    s.weight = weight;
                                    s.count = (short) s.weight;
                                    s.name = io.readUTF();
                                    s.text = s.name;
                                    if (s.text == null
                                            || s.text.equals("")
                                            && s.name != null)
                                        s.text = s.name;
                                    if (symName == null) {
                                        entries.add(s);
                                        nameIndex.put(s.name,
                                                new Integer(s.getPosition()));
                                    } else {
                                        if (symName != null) {
                                            if (s.name.equals(symName)) {
                                                return s;
                                            }
                                        }
                                    }
                                }
                            }
                            io.close();
                            symFileIn.close();
                        }
                    }
                }
            } else {
                // Any other leading int hands the bytes to UiStrings: findByPrefix supplies the
                // repertory name, and decryptWithPrefix gives a count followed by records of a
                // short weight, a short length and that many bytes read as chars 0 to 255.
                reper.setName(UiStrings.findByPrefix(b,
						reper.getDictionary()));
                byte[] db = UiStrings.decryptWithPrefix(b,
						reper.getDictionary());
                String sym = null;
                int k = 0;
                short l2 = 0;
                int m = 0;
                short n = 0;
                int j = 0;
                k = ReaderPanel.readIntAt(db, m);
                m += 4;
                for (j = 0; j < k; j++) {
                    l2 = ReaderPanel.readShortAt(db, m);
                    m += 2;
                    n = ReaderPanel.readShortAt(db, m);
                    m += 2;
                    if (l2 == 0 && n == 0) {
                        if (symName == null) entries.add(null);
                    } else {
                        loadedCount++;
                        Item s = new Item(reper, j);
                        if (s.getPosition() != entries.size()) {
                            System.out.println("ERROR #1 s.id/x" + s.getPosition() + "/"
                                    + j);
                        }
                        s.index = j;
                        s.weight = l2;
                        s.count = (short) s.weight;
                        char c[] = new char[n];
                        for (int i = 0; i < n; i++) {
                            c[i] = (char) (db[m + i] & 0xFF);
                        }
                        m += n;
                        sym = String.valueOf(c);
                        s.name = sym;
                        s.text = s.name;
                        if (s.text == null
                                || s.text.equals("") && s.name != null)
                            s.text = s.name;
                        if (symName == null) {
                            entries.add(s);
                            nameIndex.put(s.name, new Integer(s.getPosition()));
                        } else {
                            if (symName != null) {
                                if (s.name.equals(symName)) {
                                    return s;
                                }
                            }
                        }
                    }
                }
            }
            // Without loadTree the method stops here, leaving parents unset and weights as stored.
            if (!loadTree) {
                return null;
            }
            // A recorded tree file that exists is read; one recorded but missing is rebuilt from
            // names and written, and that path returns before weights are propagated.
            if (reper.getTreeFile() != null) {
                f = new File(reper.getDirectory() + reper.getTreeFile());
                if (!f.exists()) {
                    linkParents();
                    writeTree(reper.getDirectory() + reper.getTreeFile());
                    return null;
                }
                readIndexFile();
            } else {
                // With no tree file recorded, parents come from names, and a file named after the
                // repertory file's base name plus "_tree" is written and appended to the repertory
                // file between the tree start and end tags.
                linkParents();
                String dir = FileUtils.getBaseName(reper.getFilePath());
                String fname = new StringBuilder().append(dir).append("_tree")
                        .toString();
                String fpath = reper.getDirectory() + fname;
                String file = new StringBuilder()
                        .append(FileUtils.readFile(reper.getFilePath(), "\n"))
                        .toString();
                File fi2 = new File(fpath);
                // Both branches register and write the same file; for an existing file
                // createNewFile returns false, which is logged under #005.
                if (!fi2.exists()) {
                    StringBuilder nf = new StringBuilder().append(file);
                    nf.append(RepertoryManager.symptomTreeFileStartTag);

                    nf.append(FileUtils.getFileName(fpath));
                    nf.append(RepertoryManager.symptomTreeFileEndTag);
                    String newFile = nf.toString();
                    FileUtils.writeFile(reper.getFilePath(), newFile, true);
                    writeTree(fpath);
                } else {
                    if (!fi2.createNewFile()) {
                        DebugLog.logEntryWithId("#005", fpath);
                    }
                    StringBuilder nf = new StringBuilder().append(file);
                    nf.append(RepertoryManager.symptomTreeFileStartTag);

                    nf.append(FileUtils.getFileName(fpath));
                    nf.append(RepertoryManager.symptomTreeFileEndTag);
                    String newFile = nf.toString();
                    FileUtils.writeFile(reper.getFilePath(), newFile, true);
                    writeTree(fpath);
                }
            }
        } catch (IOException e) {
            DebugLog.logException(e);
        } finally {
            if (symFileIn != null) {
                try {
                    symFileIn.close();
                } catch (IOException e) {
                    DebugLog.logException(e);
                }
            }
        }
        // Weights are propagated once parents are known and every slot is in place.
        propagateWeights();
        // The stored weight is the symptom's remedy count, which the tree and search read as count.
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i) != null) {
                entries.get(i).count = (short) entries.get(i).weight;
            }
        }
        return null;
    }

    /**
     * Position -1, what indexOf returns for an unknown name, is ignored; any other position must
     * hold a live entry.
     */
    public final void setLabel(int num, String label) {
        if (num == -1)
            return;
        (entries.get(num)).tag = label;
        reper.markModified(true);
    }

    /**
     * May return null, which load sets for an empty stored tag.
     */
    public final String labelAt(int num) {
        return (entries.get(num)).tag;
    }

    /**
     * Returns copies of the live entries whose parentIndex equals id, in position order; id -1
     * gives the top-level entries, and an unloaded table gives an empty list.
     */
    public final ArrayList childrenOf(int id) {
        ArrayList r = new ArrayList();
        if (entries == null)
            return r;
        Item s;
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i) != null && (entries.get(i)).name != null
                    && (entries.get(i)).parentIndex == id) {
                s = (entries.get(i)).copy();
                s.owner = reper;
                r.add(s);
            }
        }
        return r;
    }

    /**
     * Writes the -1 layout readIndexFile reads back: marker, slot count, then per slot the parent
     * index and fullName as UTF, with -1 and an empty string for a null slot; errors are printed,
     * not thrown.
     */
    public final void writeTree(String file) {
        FileOutputStream fo;
        try {
            File treeFile = new File(file);
            if (!treeFile.delete()) {
                DebugLog.logEntryWithId("#003", file);
            }
            fo = new FileOutputStream(new File(file));
            DataOutputStream io = new DataOutputStream(fo);
            io.writeInt(-1);
            io.writeInt(entries.size());
            for (int i = 0; i < entries.size(); i++) {
                if (entries.get(i) != null) {
                    io.writeInt((entries.get(i)).parentIndex);
                    io.writeUTF((entries.get(i)).fullName);
                } else {
                    io.writeInt(-1);
                    io.writeUTF("");
                }
            }
            io.close();
            fo.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tags are copied by position from the target's snapshot, so both tables must share positions
     * and this one needs a live entry wherever the target has a non-empty tag; null or empty tags
     * leave this table's tags unchanged.
     */
    public final void copyLabels(Repertory target) {
        ArrayList symbols = target.getSymptoms().snapshot();
        for (int i = 0; i < symbols.size(); i++) {
            if (symbols.get(i) != null) {
                if (((Item) symbols.get(i)).tag != null
                        && !((Item) symbols.get(i)).tag.equals("")) {
                    entries.get(i).tag = ((Item) symbols.get(i)).tag;
                }
            }
        }
    }

    /**
     * A case-insensitive linear scan, unlike indexOf's exact hashed lookup; it ignores the busy
     * flag.
     */
    public final boolean containsName(String name) {
        for (int i = 0; i < entries.size(); i++) {
            if (!(entries.get(i) == null))
                if ((entries.get(i)).name.equalsIgnoreCase(name))
                    return true;
        }
        return false;
    }

    /**
     * Each live entry becomes position:"name", then X; when hidden, then ;"tag";mode; and a line
     * break: position 4, name Head, visible, no tag and mode 0 give 4:"Head";"";0; with the tag
     * passed through TextCodec.escape. Returns false only if writing throws.
     */
    public final boolean writeEntries(String toTextFile) {
        ArrayList lines = new ArrayList();
        for (int i = 0; i < entries.size(); i++) {
            if ((entries.get(i) == null)) {
                continue;
            }
            String disabled = "";
            String remedy = "";
            if ((entries.get(i)).tag != null)
                remedy = TextCodec.escape((entries.get(i)).tag);
            if ((entries.get(i)).hidden == true)
                disabled = new StringBuilder().append("X")
                        .append(';').toString();
            String line = new StringBuilder().append((entries.get(i)).getPosition())
                    .append(':').append('"').append((entries.get(i)).name)
                    .append('"').append(disabled).append(';')
                    .append('"').append(remedy).append('"')
                    .append(';').append((entries.get(i)).mode)
                    .append(';').append("\n").toString();
            lines.add(line);
        }
        try {
            FileUtils.writeLines(toTextFile, lines, true);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * A null file name targets the repertory's own symptom file.
     */
    public final boolean writeBinary(String fileName) {
        FileOutputStream fo;
        try {
            if (fileName == null)
                fileName = new StringBuilder().append(reper.getDirectory())
                        .append(reper.getSymptomFile()).toString();
            File symFile = new File(fileName);
            // Only the given path is replaced, so saving a copy elsewhere keeps the repertory's
            // own symptom file. A failed delete, such as for a file not yet present, is only
            // logged.
            if (!symFile.delete()) {
                DebugLog.logEntryWithId("#003", fileName);
            }
            fo = new FileOutputStream(new File(fileName));
            DataOutputStream io = new DataOutputStream(fo);
            // Writes layout -3: marker, slot count, and per slot a short weight, a short name
            // length, the UTF name, the UTF tag ("" for none), the mode byte and the UTF display
            // text; a null slot is just two zero shorts.
            io.writeInt(-3);
            io.writeInt(entries.size());
            for (int i = 0; i < entries.size(); i++) {
                if (entries.get(i) == null) {
                    io.writeShort((short) 0);
                    io.writeShort((short) 0);
                } else {
                    // The weight is refreshed to the size of the remedy-symptom slot for this
                    // position; a failure is logged and the previous weight is written.
                    try {
                        (entries.get(i)).weight = (short) reper
                                .getRemedySymptoms()
                                .findSlot(i, false, true).entries
                                .size();
                    } catch (Exception e) {
                        DebugLog.logException(e);
                    }
                    io.writeShort((entries.get(i)).weight);
                    // load uses this length only to tell empty slots apart, so only zero versus
                    // non-zero matters.
                    io.writeShort((short) (entries.get(i)).name.length());
                    io.writeUTF((entries.get(i)).name);
                    if ((entries.get(i)).tag == null
                            || (entries.get(i)).tag.equals("")) {
                        io.writeUTF("");
                    } else {
                        io.writeUTF((entries.get(i)).tag);
                    }
                    io.writeByte((entries.get(i)).mode);
                    // Text is stored only when name and text are both set and differ; otherwise ""
                    // is written, which load turns back into the name.
                    if ((entries.get(i)).name != null
                            && (entries.get(i)).text != null
                            && ((entries.get(i)).name == null
                            || (entries.get(i)).text == null || !(entries
                            .get(i)).text.equals((entries.get(i)).name))) {
                        io.writeUTF((entries.get(i)).text);
                    } else {
                        io.writeUTF("");
                    }
                }
            }
            io.close();
            fo.close();
            // The roots file beside the repertory's own symptom file is rewritten after its save;
            // verifyFiles writes a copy's roots beside the copy.
            if (new File(fileName).equals(new File(reper.getDirectory() + reper.getSymptomFile())))
                writeRoots(reper.getDirectory()
                        + reper.getMainSymptomFile());
        } catch (IOException e) {
            DebugLog.logException(e);
            return false;
        }

        return true;
    }

    /**
     * Each live entry is copied with Item.copy and null slots stay null, so the result lines up
     * with positions.
     */
    public final ArrayList snapshot() {
        ArrayList copy = new ArrayList();
        copy.clear();
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i) == null) {
                copy.add(null);
            } else {
                copy.add((entries.get(i)).copy());
            }
        }
        return copy;
    }

    /**
     * Trims, returns null for a blank name, splits at every comma, trims each piece and rejoins
     * with ", ": " Head ,pain,  night " gives "Head, pain, night", and "Head,,pain" keeps its
     * empty piece as "Head, , pain".
     */
    public static String normalizeName(String name) {
        if ((name = name.trim()).equals("")) {
            return null;
        }
        ArrayList<String> rubrics = new ArrayList<>();
        int start = 0;
        int CUT = 0;
        CUT = name.indexOf(',');
        while (CUT != -1) {
            if (CUT == -1) {
                rubrics.add(name.substring(start, name.length()).trim());
                break;
            }
            rubrics.add(name.substring(start, CUT).trim());
            start = CUT + 1;
            CUT++;
            CUT = name.indexOf(',', CUT);
        }
        rubrics.add(name.substring(start, name.length()).trim());

        String rr[] = new String[rubrics.size()];
        for (int i = 0; i < rubrics.size(); i++) {
            rr[i] = rubrics.get(i);
        }

        StringBuilder r = new StringBuilder();
        for (int i = 0; i < rr.length; i++) {
            r.append(rr[i]);
            if (i != rr.length - 1) r.append(", ");
        }
        return r.toString();
    }

    /**
     * Cuts the name back at its last comma step by step and returns the position of the first
     * prefix indexOf finds, or -1 when none is found or the repertory is busy.
     */
    private int parentIndex(String startName) {
        int lastFound = -1;
        String testName = startName;
        int pos = 0;
        int cut = 0;
        while (true) {
            cut = testName.lastIndexOf(String.valueOf(','));
            if (cut == -1) {
                break;
            }
            testName = testName.substring(0, cut);
            pos = indexOf(testName);
            if (pos != -1) {
                lastFound = pos;
                break;
            }
        }
        return lastFound;
    }

    /**
     * Assumes fullName starts with parentName followed by ", ": "Head, pain" under "Head" gives
     * "pain".
     */
    private static String stripParentPrefix(String fullName, String parentName) {
        return fullName.substring(parentName.length() + 2);
    }

    /**
     * Non-empty records read by the last load call.
     */
    public final int getLoadedCount() {
        return loadedCount;
    }

    /**
     * Only empties the list in memory; the file is untouched.
     */
    public final void clearMainList() {
        mainList.clear();
    }

    /**
     * When no main symptom file is recorded or it is missing, the table is loaded with its tree, a
     * name is assigned if needed, and writeRoots fills the file; the list is then reread from that
     * file either way.
     */
    public final void loadMainSymbols() {
        try {
            if (reper.getMainSymptomFile() == null
                    || !new File(new StringBuilder().append(
                    reper.getDirectory()).append(
                    reper.getMainSymptomFile()).toString(
            ))
                    .exists()) {
                load(true, null);
                // A new name is the repertory file's base name plus "_mainsym", registered by
                // appending the main-symptom tags to the repertory file, and the current in-memory
                // list is written as its first content.
                if (reper.getMainSymptomFile() == null) {
                    String tmp = FileUtils
                            .getBaseName(reper.getFilePath());
                    tmp = new StringBuilder().append(tmp).append("_mainsym")
                            .toString();
                    reper.setMainSymptomFile(tmp);
                    String file = new StringBuilder().append(
                            FileUtils.readFile(reper.getFilePath(),
                                    "\n")
                    ).toString();
                    StringBuilder nf = new StringBuilder().append(file);
                    nf.append(RepertoryManager.mainSymptomsFileStartTag);
                    nf.append(FileUtils.getFileName(tmp));
                    nf.append(RepertoryManager.mainSymptomsFileEndTag);
                    String newFile = nf.toString();
                    FileUtils.writeFile(reper.getFilePath(), newFile, true);
                    FileUtils.writeLines(reper.getDirectory() + tmp, mainList, true,
                            "\n");
                }
                // Overwrites the file with the computed roots, so the write above only serves to
                // create it.
                writeRoots(reper.getDirectory()
                        + reper.getMainSymptomFile());
            }
            mainList = FileUtils.readLines(reper.getDirectory()
                    + reper.getMainSymptomFile());
            // Blank lines are dropped; stepping i back after a removal keeps the following line
            // from being skipped.
            for (int i = 0; i < mainList.size(); i++) {
                if (((String) mainList.get(i)).trim().equals("")) {
                    mainList.remove(i);
                    i--;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the list held here, so changes by callers show in it.
     */
    public final ArrayList getMainList() {
        return mainList;
    }

    /**
     * Writes, one per line and sorted by Item's natural order, the names of visible top-level
     * entries that have at least one visible child; with "Head", "Head, pain" and "Mind", only
     * "Head" is written. Hidden and deleted entries are null in activeEntries and take no part;
     * write failures are ignored.
     */
    public final void writeRoots(String fromFile) {
        ArrayList r = new ArrayList();
        ArrayList all = activeEntries();
        boolean hasTopicsDuplicates = false;
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i) == null) {
                continue;
            }
            if (((Item) all.get(i)).parentIndex == -1) {
                boolean found = false;
                for (int j = 0; j < all.size(); j++) {
                    if (j == i) {
                        continue;
                    }
                    if (all.get(j) == null) {
                        continue;
                    }
                    if (((Item) all.get(j)).parentIndex == ((Item) all
                            .get(i)).getPosition()) {
                        hasTopicsDuplicates = true;
                        found = true;
                        break;
                    }
                }
                if (found) {
                    r.add(all.get(i));
                }
            }
        }
        Collections.sort(r);
        ArrayList rr = new ArrayList();
        rr.clear();
        for (int i = 0; i < r.size(); i++) {
            rr.add(((Item) r.get(i)).name);
        }
        if (!hasTopicsDuplicates) {
            if (r.size() == 1) {
                r.clear();
            }
        }
        try {
            FileUtils.writeLines(fromFile, rr, true, "\n");
        } catch (Exception e) {
        }
    }

    /**
     * For each live entry the repertory's reference list maps to other positions, the weight
     * becomes that of the single referenced entry (0 if its slot is empty) or the largest among
     * several non-null ones: references to weights 5 and 12 give 12.
     */
    private void propagateWeights() {
        reper.getReferenceList().refresh();
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i) != null) {
                ArrayList l = reper.getReferenceList().listFor(
                        (entries.get(i)).getPosition());
                // A null or empty list leaves the stored weight unchanged.
                if (l == null)
                    continue;
                if (l.size() != 0) {
                    if (l.size() == 1) {
                        entries.get(i).weight = (entries
                                .get(((Integer) l.get(0)).intValue()) == null ? (short) 0
                                : ((Item) entries.get(((Integer) l.get(0))
                                .intValue())).weight);
                    } else {
                        short weight = 0;
                        Item r;
                        // Entries are handled in position order, so a referenced entry earlier in
                        // the list already has its propagated weight while a later one still has
                        // its stored weight.
                        for (int j = 0; j < l.size(); j++) {
                            r = entries
                                    .get(((Integer) l.get(j)).intValue());
                            if (r != null)
                                weight = (short) (r.weight > weight ? r.weight : weight);
                        }
                        (entries.get(i)).weight = weight;
                    }
                }
            }
        }
    }

}

package prescriber.render;

import app.data.Option;
import app.data.Repertory;
import app.data.block.Chapter;
import app.data.block.DataBlock;
import app.data.block.SortedItem;
import app.data.store.LanguageEntry;
import app.symbols.Item;
import app.reader.ReaderPanel;

import common.DebugLog;
import common.IconLibrary;
import common.UiStrings;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Edited chapters are kept in a list over a data file that is loaded only when first needed. An
 * edited chapter always wins over the file copy, both when reading and when saving.
 */
public class PrescriptionStore {

    /** The host repertory instance on which the store operates. */
    private Repertory host = null;

    /** The in-memory list of chapters (symptoms) with unsaved modifications. */
    private ArrayList entries = null;

    /** Entire raw file content; entry offsets are relative to this array. */
    private byte[] rawData = null;

    /** Absolute byte offset of each chapter entry in `rawData`. */
    private int[] offsets = null;

    /**
     * Constructs a PrescriptionStore without a host repertory.
     */
    public PrescriptionStore() {
    }

    /**
     * Constructs a new PrescriptionStore maintaining a reference to the given host repertory.
     * Initialises the in-memory entry list.
     */
    public PrescriptionStore(Repertory repertory) {
        host = null;
        host = repertory;
        entries = new ArrayList();
    }

    /**
     * Removes the specified remedy from the given symptom, and updates the symptom's
     * remedy count.
     */
    public void removeEntry(int chapterNumber, int remedyId) {
        // Edits flag the host as modified before any change is made.
        host.markModified(true);

        // getSlot merges subrubric entries into a copy. The chapter stored below therefore
        // includes those merged blocks, and edits reach the store only through saveSlot.
        Chapter chapter = getSlot(chapterNumber);
        // Only the first block with this id is removed.
        for (int i = 0; i < chapter.entries.size(); i++) {
            if (((DataBlock) chapter.entries.get(i)).id == remedyId) {
                chapter.entries.remove(i);
                break;
            }
        }
        // saveSlot ignores subrubric chapters, yet the count below is updated either way.
        saveSlot(chapter);

        // The count is a short, so sizes above 32767 wrap.
        host.getSymptoms().entryAt(chapterNumber).count = (short) (chapter.entries.size());
    }

    /**
     * Stores a chapter into entries, replacing an entry with the same number.
     * Subrubrics are never stored.
     */
    private void saveSlot(Chapter chapter) {
        int number = chapter.number;
        // A subrubric's entries are merged into its parent on read, so storing them separately
        // would duplicate them.
        if (host.getReferenceList().isSubrubric(number)) return; //never save to a subrubric

        // Replacing by number keeps at most one chapter per number among the chapters added by
        // this method and putSlot.
        for (int i = 0; i < entries.size(); i++) {
            if (((Chapter) entries.get(i)).number == chapter.number) {
                entries.set(i, chapter);
                return;
            }
        }
        entries.add(chapter);
    }

    /**
     * Sets the level of a specified remedy in a symptom.
     */
    public void setLevel(int chapterNumber, short remedyId, byte level) {
        host.markModified(true);

        // The grade tracks the highest level in use. It is raised here but never lowered.
        if (host.getGrade() < level) {
            host.setGrade(level);
        }

        Chapter chapter = getSlot(chapterNumber);
        for (int i = 0; i < chapter.entries.size(); i++) {
            // Only the first block with this id gets the new level.
            if (((DataBlock) (DataBlock) chapter.entries.get(i)).id == remedyId) {
                ((DataBlock) (DataBlock) chapter.entries.get(i)).flags = level;
                break;
            }
        }

        saveSlot(chapter);
    }

    /**
     * Adds a remedy entry and its source references to a symptom; if the entry already exists
     * its sources are merged and its level is set, or only raised when useSymptomSources is set.
     * The chapter is kept in the list of modified entries.
     */
    public void addEntry(int chapterNumber, short remedyId, byte level, byte[] sources, boolean useSymptomSources) {
        host.markModified(true);
        Chapter chapter = getSlot(chapterNumber);

        boolean valid = true;
        // A missing chapter is created empty and listed at once. saveSlot below then replaces that
        // same list slot.
        if (chapter == null) {
            chapter = new Chapter();
            chapter.number = chapterNumber;
            chapter.entries = new ArrayList();
            entries.add(chapter);
        }

        for (int i = 0; i < chapter.entries.size(); i++) {
            if (((DataBlock) (DataBlock) chapter.entries.get(i)).id != remedyId) {
                continue;
            }
            // Existing sources keep their order and new ones are appended without duplicates. For
            // example, {1,2} plus {2,5} gives {1,2,5}.
            ArrayList tmpList = new ArrayList();

            if (((DataBlock) (DataBlock) chapter.entries.get(i)).data != null) {
                for (int si = 0; si < ((DataBlock) (DataBlock) chapter.entries.get(i)).data.length; si++) {
                    tmpList.add(Integer.valueOf(((DataBlock) (DataBlock) chapter.entries.get(i)).data[si]));
                }
            }

            if (sources != null) {
                for (int si = 0; si < sources.length; si++) {
                    // The int autoboxes to Integer, which matches the Integer.valueOf(byte)
                    // entries already in the list.
                    if (tmpList.contains((int) sources[si]) == false) {
                        tmpList.add(Integer.valueOf(sources[si]));
                    }
                }
            }

            ((DataBlock) (DataBlock) chapter.entries.get(i)).data = new byte[tmpList.size()];
            // The remedy was found, so no new block is added below.
            valid = false;

            for (int si = 0; si < tmpList.size(); si++) {
                ((DataBlock) (DataBlock) chapter.entries.get(i)).data[si] = (byte) (((Integer) tmpList.get(si)).shortValue());
            }

            // Without useSymptomSources the level is replaced; with it, the level is only raised.
            // When it is not raised the loop continues, so a later block with the same id is
            // merged too.
            if (!useSymptomSources || (useSymptomSources && ((DataBlock) (DataBlock) chapter.entries.get(i)).flags < level)) {
                ((DataBlock) (DataBlock) chapter.entries.get(i)).flags = level;
                break; //remedy found
            }
        }

        if (valid) {
            DataBlock block = new DataBlock();
            block.flags = level;
            block.id = remedyId;
            // A new block without sources gets one source byte of 0 instead of null.
            if (sources == null || sources.length == 0) {
                block.data = new byte[1];
                block.data[0] = 0;
            } else {
                block.data = new byte[sources.length];
                for (int i = 0; i < sources.length; i++) {
                    block.data[i] = sources[i];
                }
            }
            chapter.entries.add(block);
            // The symptom count grows only when a new block is added.
            host.getSymptoms().entryAt(chapterNumber).count++;
        }

        saveSlot(chapter);

        if (host.getGrade() < level) {
            host.setGrade(level);
        }

        ArrayList usedSourceIds = new ArrayList();
        ArrayList usedSourceNames = new ArrayList();
        ArrayList usedSourceNotes = new ArrayList();
        try {
            for (int i = 0; i < sources.length; i++) {
                usedSourceIds.add(Byte.valueOf((byte) sources[i]));
            }
        } catch (Exception e) {
        }
        try {
            for (int i = 0; i < sources.length; i++) {
                usedSourceNames.add(host.findSource((byte) sources[i]).getName());
            }
        } catch (Exception e) {
        }
        try {
            for (int i = 0; i < sources.length; i++) {
                usedSourceNotes.add(host.findSource((byte) sources[i]).getDescription());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Merges two Chapter instances into a single object and returns it.
     */
    public static Chapter mergeSlots(Chapter chapter1, Chapter chapter2) {
        // If either side, or either entry list, is null, chapter1 itself is returned rather than a
        // copy.
        if (chapter1 == null || chapter2 == null) {
            return chapter1;
        }
        if (chapter1.entries == null || chapter2.entries == null) {
            return chapter1;
        }

        // Blocks from chapter2 with new ids are added by reference. For shared ids the higher
        // flags value wins. For example, {7:2} merged with {7:3, 9:1} gives {7:3, 9:1}.
        Chapter merged = chapter1.copy();
        for (int i = 0; i < chapter2.entries.size(); i++) {
            boolean found = false;
            for (int fi = 0; fi < merged.entries.size(); fi++) {
                if (((DataBlock) merged.entries.get(fi)).id == ((DataBlock) chapter2.entries.get(i)).id) {
                    found = true;
                    if (((DataBlock) merged.entries.get(fi)).flags < ((DataBlock) chapter2.entries.get(i)).flags) {
                        ((DataBlock) merged.entries.get(fi)).flags = ((DataBlock) chapter2.entries.get(i)).flags;
                    }
                    break;
                }
            }
            if (!found) {
                merged.entries.add(chapter2.entries.get(i));
            }
        }
        return merged;
    }

    /**
     * Accesses the entries for a given symptom, and returns them as a Chapter instance. The full results may
     * be obtained - i.e. including any possible subrubrics, if specified.
     */
    public Chapter findSlot(int chapterNumber, boolean includeSubrubrics, boolean refreshCounts) {
        // Edited chapters are searched first; null slots are skipped.
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i) == null || ((Chapter) entries.get(i)).number != chapterNumber) {
                continue;
            }
            // Subrubrics are merged one level deep only, because the recursive calls pass
            // includeSubrubrics false. The chapter's own number is skipped so it is not merged
            // with itself.
            if (includeSubrubrics) {
                ArrayList rubrics = host.getReferenceList().listFor(chapterNumber);
                Chapter merged = ((Chapter) entries.get(i)).copy();

                for (int j = 0; j < rubrics.size(); j++) {
                    if (((Integer) rubrics.get(j)).intValue() != merged.number) {
                        merged = mergeSlots(merged, findSlot(((Integer) rubrics.get(j)).intValue(), false, refreshCounts));
                    }
                }
                return merged;
            }
            // Without subrubrics the stored object itself is returned, so changes to it edit the
            // store directly.
            return (Chapter) entries.get(i);
        }

        // Not edited: the chapter is read from the file, and refreshCounts controls whether remedy
        // kinds are recomputed.
        Chapter chapter = loadSlot(chapterNumber, refreshCounts); 
        Item item = host.getSymptoms().entryAt(chapterNumber);
        if (chapter != null && includeSubrubrics) {
            chapter = chapter.copy();
            ArrayList rubrics = host.getReferenceList().listFor(chapterNumber);
            for (int j = 0; j < rubrics.size(); j++) {
                if (((Integer) rubrics.get(j)) != chapter.number) {
                    chapter = mergeSlots(chapter, findSlot(((Integer) rubrics.get(j)).intValue(), false, refreshCounts));
                }
            }
        }

        // Only this file path refreshes the symptom's count. It counts the merged entries when
        // subrubrics are included.
        if (item != null && chapter != null && chapter.entries != null) {
            item.count = (short) chapter.entries.size();
        }

        return chapter;
    }

    /**
     * Returns the entries for the specified symptom.
     */
    public Chapter getSlot(int chapterNumber) {
        // The result always includes subrubrics, and when the chapter is edited it is a copy, so
        // store changes back with saveSlot or putSlot.
        return findSlot(chapterNumber, true, true);
    }

    /**
     * Replaces the entry with the given number in the list of modified entries, or adds it.
     */
    public void putSlot(int slotIndex, Chapter chapter) {
        // Same replace-or-add rule as saveSlot, but subrubrics are not filtered out.
        host.markModified(true);
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i) != null && ((Chapter) entries.get(i)).number == slotIndex) {
                entries.set(i, chapter);
                return;
            }
        }
        entries.add(chapter);
    }

    /**
     * Returns an ArrayList listing the entries for the specified symptom.
     */
    public ArrayList listForName(String symptomName) {
        int idx = host.getSymptoms().indexOf(symptomName);
        return listEntries(idx);
    }

    /**
     * Returns an ArrayList listing the entries for the given symptom index.
     */
    public ArrayList listEntries(int slotId) {
        ArrayList list = new ArrayList();
        Chapter c;

        if ((c = getSlot(slotId)) != null) {
            if (c.entries == null) {
                return list;
            } else {
                for (int i = 0; i < c.entries.size(); i++) {
                    SortedItem o = new SortedItem();
                    // The weight is the level relative to the highest grade; level 2 with grade 4
                    // gives 0.5. A grade of 0 gives Infinity, or NaN for level 0.
                    o.weight = ((double) ((DataBlock) (DataBlock) c.entries.get(i)).flags) / (double) host.getGrade();
                    o.name = String.valueOf(((DataBlock) (DataBlock) c.entries.get(i)).flags);
                    LanguageEntry rname = host.getRemedies().getEntry(((DataBlock) (DataBlock) c.entries.get(i)).id);

                    o.info.name = rname.name;
                    o.info.fullName = rname.fullName;
                    o.info.index = rname.index;
                    o.info.enabled = rname.enabled;
                    o.info.sortKey = rname.sortKey;

                    o.kind = ((DataBlock) (DataBlock) c.entries.get(i)).kind;

                    // A block with no sources leaves options unset.
                    if (((DataBlock) (DataBlock) c.entries.get(i)).data != null) {
                        o.options = new Option[((DataBlock) (DataBlock) c.entries.get(i)).data.length];
                        for (int k = 0; k < ((DataBlock) (DataBlock) c.entries.get(i)).data.length; k++) {
                            o.options[k] = host.findSource(((DataBlock) (DataBlock) c.entries.get(i)).data[k]);
                        }
                    }
                    list.add(o);
                }
            }
        }
        return list;
    }

    /**
     * Saves this PrescriptionStore to file.
     */
    public boolean saveToFile(String curfile) {
        FileOutputStream fos = null;
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            DataOutputStream dos = new DataOutputStream(bos);

            ArrayList slots = host.getSymptoms().snapshot();
            // Layout: an int with the symptom count, then per symptom a short entry count, and per
            // entry a short id, a byte level, a byte source count and the source bytes. parseEntry
            // reads the same layout.
            dos.writeInt(slots.size());

            for (int i = 0; i < slots.size(); i++) {
                Chapter slot = null;
                // An empty record is written for a null symptom so that record positions stay
                // equal to symptom indexes.
                if (slots.get(i) == null) {
                    dos.writeShort(0);
                    continue;
                }

                if (entries != null) {
                    for (int k = 0; k < entries.size(); k++) {
                        // The edited chapter is written without its subrubric entries, since reads
                        // merge those back in.
                        if (entries.get(k) != null && ((Chapter) entries.get(k)).number == i) {
                            slot = (Chapter) entries.get(k);
                            break;
                        }
                    }
                }

                if (slot == null) {
                    slot = findSlot(i, false, true); // Load the chapter from the data file
                }

                if (slot == null) {
                    dos.writeShort(0);
                    continue;
                }

                dos.writeShort(slot.entries.size());

                for (int k = 0; k < slot.entries.size(); k++) {
                    dos.writeShort(((DataBlock) slot.entries.get(k)).id);
                    dos.writeByte(((DataBlock) slot.entries.get(k)).flags);

                    // A length of 0 is read back as null data. The count is a single byte read
                    // back signed, so at most 127 sources round-trip.
                    if (((DataBlock) slot.entries.get(k)).data == null) {
                        dos.writeByte(0);
                    } else {
                        dos.writeByte(((DataBlock) slot.entries.get(k)).data.length);
                        for (int m = 0; m < ((DataBlock) slot.entries.get(k)).data.length; m++) {
                            dos.writeByte(((DataBlock) slot.entries.get(k)).data[m]);
                        }
                    }
                }
            }

            dos.close();
            byte[] data = bos.toByteArray();

            // The whole buffer is encrypted in one piece, and loadFromFile reverses it with
            // decryptWithPrefix.
            data = UiStrings.encryptWithPrefix(data, host.getName());

            // The old file is deleted and reopened only once the content is built.
            new File(curfile).delete();
            fos = new FileOutputStream(new File(curfile));
            dos = new DataOutputStream(fos);
            dos.write(data, 0, data.length);
            dos.close();
            fos.close();

            return true;
        } catch (Exception ex) {
            // On any failure the exception message is printed and false is returned.
            System.out.println(IconLibrary.decodeText("#$$#63#$$#6@#$@$#75#$04#$@3#$@0#79#7$#$@$#83#7$#90#94#69#7$#89#$@6#69#$08#67#70#79#$$7#$@@#$@0#$0$#$$$#$00#$05#$0") + ex.getMessage());
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                }
            }
        }
        return false;
    }

    /**
     * Loads a chapter from the data file.  Returns null if it cannot be read.
     */
    public Chapter loadSlot(int slotIndex, boolean countAndAdd) {
        try {
            // The file is loaded on first access.
            if (rawData == null) {
                loadFromFile();
            }

            Chapter c = new Chapter();
            // A missing file leaves offsets null, and an index out of range throws. Either way the
            // catch below returns null.
            parseEntry(c, offsets[slotIndex], slotIndex, countAndAdd);
            return c;
        } catch (Exception ex) {
            DebugLog.logException(ex);
        }
        return null;
    }

    /**
     * Loads the data file into internal data arrays.
     */
    public void loadFromFile() {
        FileInputStream fis = null;
        try {
            // Without a file name nothing is loaded and rawData stays null, so each later read
            // tries again.
            if (host.getRemSymptomFile() == null) {
                return;
            }

            fis = new FileInputStream(new File(host.getDirectory() + host.getRemSymptomFile()));
            DataInputStream dis = new DataInputStream(fis);
            // available() is taken as the file size, and the content is read in a single call.
            rawData = new byte[fis.available()];
            dis.read(rawData);
            rawData = UiStrings.decryptWithPrefix(rawData, host.getDictionary());
            // A null result is treated as an unencrypted file, which is then read again as is.
            if (rawData == null) {
                dis.close();
                fis.close();

                fis = new FileInputStream(new File(host.getDirectory() + host.getRemSymptomFile()));
                dis = new DataInputStream(fis);
                rawData = new byte[fis.available()];
                dis.read(rawData);
                dis.close();
                fis.close();
            }
            dis.close();
            fis.close();

            int len = readSlotCount(); //Get number of chapters in the file by reading the first int
            offsets = new int[len];
            // The first record starts right after the 4-byte count.
            offsets[0] = 4;
            int currentOffset = 4;

            Chapter buffer = new Chapter(); //Just one chapter is used as a buffer
            // Each record is parsed only to find where the next one starts; the last record is
            // never parsed. For example, one entry with one source takes 2+2+1+1+1 = 7 bytes, so
            // offsets[1] is 11.
            for (int i = 0; i < len - 1; i++) {
                offsets[i + 1] = readEntryAt(buffer, currentOffset, i);
                currentOffset = offsets[i + 1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Obtains the number of chapters, stored as the first int of the data.
     */
    public int readSlotCount() {
        if (rawData == null) {
            loadFromFile();
        }
        return ((ReaderPanel.readIntAt(rawData, 0)));
    }

    /**
     * Reads the specified chapter's data into buffer and returns the offset after it.
     */
    public int readEntryAt(Chapter buffer, int startAt, int slot) {
        return parseEntry(buffer, startAt, slot, true);
    }

    /**
     * Parses a chapter record from the internal data array into <b>buffer</b>
     * and returns the offset after it.
     */
    public int parseEntry(Chapter buffer, int startAt, int slot, boolean countAndAdd) {
        int ptr = startAt;
        // This local shadows the edited-chapter list field.
        int entries = ReaderPanel.readShortAt(rawData, ptr); //number of remedy entries for the symptom
        ptr += 2;

        buffer.number = slot;
        buffer.entries = new ArrayList();

        for (int i = 0; i < entries; i++) {
            DataBlock block = new DataBlock();
            block.id = ReaderPanel.readShortAt(rawData, ptr);

            //count the symptom sources listed for this remedy
            if (countAndAdd && host.getSymptomSourceList().count() != 0) {
                ArrayList sources = host.getSymptomSourceList().listSources(block.id, buffer.number);
                block.kind = (byte) (sources == null ? 0 : sources.size());
            }
            ptr += 2;
            block.flags = rawData[ptr++];
            // The count byte is signed, so a value above 127 becomes negative here.
            byte tmpSize = rawData[ptr++];

            if (tmpSize == 0) {
                block.data = null;
            } else {
                block.data = new byte[tmpSize];
                for (int b = 0; b < tmpSize; b++) {
                    block.data[b] = rawData[ptr++];
                }
            }

            buffer.entries.add(block);
        }

        return ptr;
    }
}

package app.reader;

import app.data.RepertoryManager;
import common.DebugLog;
import common.ProgressThread;
import common.Rect;
import common.TextCodec;
import common.dialogs.FileUtils;
import common.dialogs.ResultsTable;

import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.BreakIterator;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import prescriber.PrescriberView;

/**
 * One materia medica or book, read from its description file (mm.xml in its own directory). Text
 * packs hold one encrypted RTF file per record; a paged book names its page data with <book>,
 * which the ReaderPanel returned by getPdfHandler shows. File names in the description are
 * relative to its directory.
 */
public final class ContentPack implements Comparable {
    private String filePath;
    private String dir;
    private PrescriberView view;
    private String name;
    private String author;
    private String shortCut;
    private String contentType;
    private String comment;
    private String searchDataFile;
    private String book;
    private String iconFile;
    private String textFile;
    private boolean valid = false;
    private boolean modified = false;
    private BufferedImage icon;
    private ReaderPanel pdfHandler;
    private ArrayList records = new ArrayList();
    private ArrayList bookmarks = new ArrayList();

    /**
     * A missing file gives an empty, invalid pack that addRecord later writes out.
     */
    public ContentPack(String path, PrescriberView view) {
        this.filePath = path;
        this.view = view;
        this.dir = new File(path).getParent() + File.separator;
        if (!FileUtils.fileExists(path)) return;
        try {
            String data = FileUtils.readFile(path, "\n");
            name = tag(data, RepertoryManager.nameStartTag, RepertoryManager.nameEndTag);
            shortCut = tag(data, RepertoryManager.nameShortCutStartTag, RepertoryManager.nameShortCutEndTag);
            author = tag(data, RepertoryManager.authorStartTag, RepertoryManager.authorEndTag);
            searchDataFile = tag(data, RepertoryManager.searchDataFileNameStartTag, RepertoryManager.searchDataFileNameEndTag);
            contentType = tag(data, "<content_type>", "</content_type>");
            comment = tag(data, "<comment>", "</comment>");
            book = tag(data, "<book>", "</book>");
            iconFile = tag(data, "<icon>", "</icon>");
            ArrayList items = TextCodec.extractAllBetween(data, "<record>", "</record>");
            for (int i = 0; i < items.size(); i++) {
                String item = (String) items.get(i);
                Annotation record = new Annotation();
                record.name = dir + tag(item, RepertoryManager.fileNameStartTag, RepertoryManager.fileNameEndTag);
                record.label = tag(item, "<label>", "</label>");
                record.marked = "true".equals(tag(item, "<marked>", "</marked>"));
                String order = tag(item, "<order>", "</order>");
                if (order != null) record.order = Short.parseShort(order);
                records.add(record);
            }
            items = TextCodec.extractAllBetween(data, "<bookmark>", "</bookmark>");
            for (int i = 0; i < items.size(); i++) {
                String item = (String) items.get(i);
                Bookmark bookmark = new Bookmark();
                bookmark.title = tag(item, "<title>", "</title>");
                bookmark.pageId = Integer.parseInt(tag(item, "<page>", "</page>"));
                ArrayList regions = TextCodec.extractAllBetween(item, "<region>", "</region>");
                if (regions.size() != 0) bookmark.children = new ArrayList();
                for (int j = 0; j < regions.size(); j++) {
                    String[] v = ((String) regions.get(j)).split(";");
                    Rect rect = new Rect();
                    rect.left = Float.parseFloat(v[0]);
                    rect.top = Float.parseFloat(v[1]);
                    rect.right = Float.parseFloat(v[2]);
                    rect.bottom = Float.parseFloat(v[3]);
                    bookmark.children.add(rect);
                }
                bookmarks.add(bookmark);
            }
            valid = name != null && (book != null || records.size() != 0);
        } catch (Exception e) {
            DebugLog.logException(e);
        }
    }

    private static String tag(String data, String start, String end) {
        String value = TextCodec.extractBetween(data, start, end, 0);
        return value == null ? null : value.trim();
    }

    private static String element(String tag, Object value) {
        return value == null ? "" : "<" + tag + ">" + value + "</" + tag + ">";
    }

    /** Writes the description file back, with record files relative to its directory. */
    private void save() {
        StringBuilder sb = new StringBuilder("<mm>\n");
        sb.append(element("name", name)).append(element("name_short_cut", shortCut)).append(element("author", author));
        sb.append(element("content_type", contentType)).append(element("comment", comment));
        sb.append(element("search_data_file_name", searchDataFile)).append(element("book", book)).append(element("icon", iconFile)).append("\n");
        for (int i = 0; i < records.size(); i++) {
            Annotation record = (Annotation) records.get(i);
            sb.append("<record>").append(element("file_name", new File(record.name).getName())).append(element("label", record.label));
            sb.append(element("marked", String.valueOf(record.marked))).append(element("order", String.valueOf(record.order))).append("</record>\n");
        }
        for (int i = 0; i < bookmarks.size(); i++) {
            Bookmark bookmark = (Bookmark) bookmarks.get(i);
            sb.append("<bookmark>").append(element("title", bookmark.title)).append(element("page", String.valueOf(bookmark.pageId)));
            if (bookmark.children != null) {
                for (int j = 0; j < bookmark.children.size(); j++) {
                    Rect r = (Rect) bookmark.children.get(j);
                    sb.append(element("region", r.left + ";" + r.top + ";" + r.right + ";" + r.bottom));
                }
            }
            sb.append("</bookmark>\n");
        }
        sb.append("</mm>\n");
        try {
            new File(dir).mkdirs();
            FileUtils.writeFile(filePath, sb.toString(), true);
            modified = false;
        } catch (Exception e) {
            DebugLog.logException(e);
        }
    }

    public final boolean isValid() { return valid; }
    public final String getFilePath() { return filePath; }
    public final String getName() { return name; }
    public final void setName(String name) { this.name = name; }
    public final String getAuthor() { return author; }
    public final void setAuthor(String author) { this.author = author; }
    public final String getShortCut() { return shortCut; }
    public final void setShortCut(String shortCut) { this.shortCut = shortCut; }
    public final String getContentType() { return contentType; }
    public final String getComment() { return comment; }
    public final void setSearchDataFile(String file) { this.searchDataFile = file; }
    public final boolean isPdfPack() { return book != null; }

    /** The key (one of view.items) that the record files are encrypted with. */
    public final void setTextFile(String key) { this.textFile = key; }

    /** Index of the record key in view.items (the key addRecord writes with when none was matched). */
    public final int getTextFile() { return view.items == null ? -1 : view.items.indexOf(textFile != null ? textFile : PrescriberView.cipherKey); }

    public final ArrayList getRecords() { return records; }
    public final ArrayList getAnnotations() { return records; }
    public final ArrayList getBookmarks() { return bookmarks; }

    public final void addBookmark(Bookmark bookmark) {
        if (!bookmarks.contains(bookmark)) bookmarks.add(bookmark);
        save();
    }

    /**
     * Marks the bookmarks changed. The write is queued, so it follows the caller's change to the
     * list returned by getBookmarks.
     */
    public final void setModified(boolean modified) {
        this.modified = modified;
        if (modified) javax.swing.SwingUtilities.invokeLater(new Runnable() {
            public void run() { if (ContentPack.this.modified) save(); }
        });
    }

    public final boolean hasRecord(String label) {
        for (int i = 0; i < records.size(); i++) {
            if (((Annotation) records.get(i)).label.equals(label)) return true;
        }
        return false;
    }

    public final void clearRecords() { records.clear(); }

    /**
     * Creates an empty encrypted RTF record file for label and lists it. Kind 1 adds an additional
     * (marked) record. Returns the record file path, or null when it cannot be written.
     */
    public final String addRecord(String label, int kind) {
        int n = records.size();
        while (new File(dir + n + ".rtf").exists()) n++;
        String path = dir + n + ".rtf";
        try {
            new File(dir).mkdirs();
            FileUtils.writeFile(path, "{\\rtf1\\ansi }", true);
            FileUtils.rewriteEncoded(path, textFile != null ? textFile : PrescriberView.cipherKey);
        } catch (Exception e) {
            DebugLog.logException(e);
            return null;
        }
        Annotation record = new Annotation();
        record.name = path;
        record.label = label;
        record.marked = kind == 1;
        record.order = (short) n;
        records.add(record);
        save();
        return path;
    }

    /** Removes the record whose file is path, and its file. */
    public final void deleteRecord(String path) {
        for (int i = 0; i < records.size(); i++) {
            if (((Annotation) records.get(i)).name.equals(path)) {
                records.remove(i);
                new File(path).delete();
                save();
                return;
            }
        }
    }

    /** The card image from <icon>, brightened when hovered; null when the pack has none. */
    public final BufferedImage getIcon(boolean hover) {
        if (icon == null && iconFile != null) {
            try {
                icon = ImageIO.read(new File(dir + iconFile));
            } catch (Exception e) {
                iconFile = null;
            }
        }
        return icon != null && hover ? ResultsTable.brighten(icon) : icon;
    }

    /**
     * The page viewer of a book, made on first use. Its pages are decrypted with the keys in
     * view.items, which stay null without a licence.
     */
    public final ReaderPanel getPdfHandler() {
        if (pdfHandler == null) {
            pdfHandler = new ReaderPanel(dir + (book != null ? book : ""), view.resources, null, this, view.getModel2(), view.getProcessor(), view.items != null ? view.items : new ArrayList(), "");
        }
        return pdfHandler;
    }

    /** Plain text of each record, or of each page of a book. */
    private ArrayList loadTexts() {
        ArrayList texts = new ArrayList();
        if (isPdfPack()) {
            getPdfHandler().loadPageTexts();
            texts.addAll(getPdfHandler().getPageTexts());
            return texts;
        }
        for (int i = 0; i < records.size(); i++) {
            String text = FileUtils.loadRtfText(((Annotation) records.get(i)).name, true, view);
            texts.add(text == null ? "" : text);
        }
        return texts;
    }

    /**
     * Writes the plain texts to the search data file (to file when given), so search need not
     * decode every record again.
     */
    public final void buildIndex(PrescriberView view, ProgressThread progress, String file) {
        ArrayList texts = loadTexts();
        DataOutputStream out = null;
        try {
            out = new DataOutputStream(new FileOutputStream(file != null ? file : dir + searchDataFile));
            out.writeInt(texts.size());
            for (int i = 0; i < texts.size(); i++) {
                byte[] bytes = ((String) texts.get(i)).getBytes("UTF-8");
                out.writeInt(bytes.length);
                out.write(bytes);
                if (progress != null) progress.message = view.resources.strings[561] + " " + shortCut + " " + (i + 1) + "/" + texts.size();
            }
            out.close();
        } catch (Exception e) {
            DebugLog.logException(e);
            if (out != null) try { out.close(); } catch (Exception ignored) { }
        }
    }

    private ArrayList readIndex() {
        ArrayList texts = new ArrayList();
        DataInputStream in = null;
        try {
            in = new DataInputStream(new FileInputStream(dir + searchDataFile));
            int count = in.readInt();
            for (int i = 0; i < count; i++) {
                byte[] bytes = new byte[in.readInt()];
                in.readFully(bytes);
                texts.add(new String(bytes, "UTF-8"));
            }
            in.close();
        } catch (Exception e) {
            if (in != null) try { in.close(); } catch (Exception ignored) { }
            return null;
        }
        // An index older than the record list is not used.
        return isPdfPack() || texts.size() == records.size() ? texts : null;
    }

    /**
     * Full-text search, one Workspace per word of query: items are the record (or page) indexes
     * holding the word, history the sentence indexes and pending the line indexes of each, results
     * the word and, with synonyms, its synonyms. A label restricts the search to its records. The
     * list is empty unless every word is found.
     */
    public final ArrayList<Workspace> search(boolean ignoreCase, String query, String label, RepertoryManager options, boolean synonyms) {
        ArrayList<Workspace> found = new ArrayList<Workspace>();
        if (query == null || query.trim().length() == 0) return found;
        ArrayList texts = searchDataFile != null && new File(dir + searchDataFile).exists() ? readIndex() : null;
        if (texts == null) texts = loadTexts();
        String[] words = query.trim().split("\\s+");
        for (int w = 0; w < words.length; w++) {
            Workspace ws = new Workspace();
            ws.document = this;
            ws.results.add(ignoreCase ? words[w].toLowerCase() : words[w]);
            if (synonyms && options != null) {
                ArrayList syns = options.getSynonyms(words[w]);
                for (int i = 0; i < syns.size(); i++) {
                    String s = ignoreCase ? ((String) syns.get(i)).toLowerCase() : (String) syns.get(i);
                    if (!ws.results.contains(s)) ws.results.add(s);
                }
            }
            for (short u = 0; u < texts.size(); u++) {
                if (label != null && !isPdfPack() && !((Annotation) records.get(u)).label.equals(label)) continue;
                // Sentences are cut from the text as written, the way the browser cuts them.
                String original = (String) texts.get(u);
                String text = ignoreCase ? original.toLowerCase() : original;
                ArrayList sentences = new ArrayList();
                BreakIterator it = BreakIterator.getSentenceInstance();
                it.setText(original);
                short index = 0;
                for (int start = it.first(), end = it.next(); end != BreakIterator.DONE; start = end, end = it.next(), index++) {
                    String sentence = original.substring(start, end);
                    if (contains(ignoreCase ? sentence.toLowerCase() : sentence, ws.results)) sentences.add(index);
                }
                if (sentences.size() == 0) continue;
                ArrayList lines = new ArrayList();
                String[] split = text.split("\n", -1);
                for (short l = 0; l < split.length; l++) {
                    if (contains(split[l], ws.results)) lines.add(l);
                }
                ws.items.add(u);
                ws.history.add(sentences);
                ws.pending.add(lines);
            }
            // Every word must occur in the pack, so a pack without hits returns an empty list.
            if (ws.items.size() == 0) return new ArrayList<Workspace>();
            found.add(ws);
        }
        return found;
    }

    private static boolean contains(String text, ArrayList words) {
        for (int i = 0; i < words.size(); i++) {
            if (text.indexOf((String) words.get(i)) != -1) return true;
        }
        return false;
    }

    @Override
    public final String toString() { return name; }

    /** Packs sort by name, ignoring case. */
    public final int compareTo(Object other) {
        return String.valueOf(name).compareToIgnoreCase(String.valueOf(((ContentPack) other).name));
    }
}

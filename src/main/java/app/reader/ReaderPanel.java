/*
 * Shows a paged document as decoded page images inside a scroll pane, and adds keyboard
 * navigation, zoom, auto-scrolling, search and highlight lookup on top of it. Page images live in
 * one pages file made of length-prefixed blocks. loadPage walks to the block it needs, decodeBytes
 * uses the block's first byte to pick the TextCodec paired with a matching key, and the decoded
 * bytes are read as an image into the shared PageCanvas. loadIndex, loadHighlights and
 * loadPageTexts fill lists from files under basePath: the words, page sizes and offsets; the
 * highlight ranges; and the text of each page. collectSegments, selectByLabel and getHighlightText
 * read those lists without loading them, so the loaders must run first. showView creates the
 * canvas on first use and reattaches the panel's own listeners, and the static helpers after the
 * constructor handle text replacements, sorting scored records, dates and ages, and big-endian
 * reads.
 */
package app.reader;

import app.data.Header;
import app.data.Repertory;
import app.data.RepertoryManager;
import app.data.ScoredRecord;
import common.DebugLog;
import common.IconLibrary;
import common.Settings;
import common.TextCodec;
import common.UiStrings;
import common.dialogs.ResultsTable;

import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;
import java.awt.event.WindowListener;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URI;
import java.text.BreakIterator;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;

import javax.imageio.ImageIO;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

import prescriber.AddBookmarkDialog;
import prescriber.Archive;

/**
 * Holds all the reading state in one object and passes itself to the wheel, mouse, motion, window
 * and toolbar handlers it creates, so those handlers and this class work on the same fields. Most
 * methods expect the full constructor to have run, and setZoom, handleKey and collectSegments also
 * need pageCanvas to exist.
 */
public class ReaderPanel {

    /**
     * Set to this in the constructor.
     */
    ReaderPanel self;
    /**
     * Bookmark records from loadHighlights. The constructor leaves this null, and
     * applySearchResults loads it on first use; selectByLabel and getHighlightText need it loaded
     * already.
     */
    ArrayList highlights;
    IconLibrary manager;
    
    private String loadedKey;
    /**
     * Highlights whose title matched the last selectByLabel call.
     */
    private ArrayList labelMatches;
    /**
     * When non-empty, loadPage treats its argument as an index into this sorted list of document
     * pages instead of as a page number.
     */
    ArrayList matchedPages;
    /**
     * Byte offsets read by loadIndex. Entry i is where the records for words.get(i) begin in the
     * file that collectSegments reads.
     */
    private ArrayList offsets;
    /**
     * The subset of highlights that contains at least one hit from the last applySearchResults
     * call; hasHighlight checks only this list.
     */
    private ArrayList visibleHighlights;
    /**
     * One string per page, in page order, filled by loadPageTexts; getHighlightText looks pages up
     * by index.
     */
    private ArrayList pageTexts;
    /**
     * The word list split on single spaces. A word's position in this list is the row id used in
     * offsets and in the records collectSegments reads.
     */
    private ArrayList words;
    private String pagesFilePath;
    PageCanvas pageCanvas;
    private String basePath;
    int lastPage;
    int counter;
    /**
     * One PageSize per page, giving the size used when the canvas is first built; loadIndex reads
     * the real values and loadPage fills zero-size placeholders if the list is empty.
     */
    ArrayList pageSizes;
    /**
     * Starts at 1; the = and - keys change it by 0.1 per press when auto-scroll is not running.
     */
    float zoom;
    /**
     * The current page. handleKey keeps it between 0 and the last index of pageSizes.
     */
    int pageIndex;
    String title;    
    String subtitle;
    JScrollPane scrollPane;
    MouseEvent pressEvent;
    MouseEvent dragEvent;
    /**
     * Parallel to decoders: the constructor builds decoders.get(i) from decoderKeys.get(i), and
     * decodeBytes relies on that pairing.
     */
    private ArrayList decoderKeys;
    private ArrayList decoders;
    int searchIndex;
    int searchCount;
    /**
     * Distinct page values from the last search, sorted. While it is non-empty, the navigation
     * keys still change pageIndex but do not call goToPage.
     */
    ArrayList selectedHighlights;
    ArrayList selectedLabels;
    private String menuFitWidth;
    private String menuFitPage;
    private String menuActualSize;
    private String menuFitHeight;
    private String menuCopy;
    private String menuSearchLabel;
    private String menuSearchMore;
    JPopupMenu contextMenu;
    JPopupMenu bookmarkMenu;
    /**
     * Starts at 1. The constructor marks the fit-width item selected for 0 and the fit-page item
     * for 1, and handleKey sets 2 for a manual zoom.
     */
    byte viewMode;
    Archive archive;
    private Graphics graphics;
    /**
     * Both start at -1.
     */
    int hoverIndex;
    int selectedIndex;
    ContentPack searcher;
    private RepertoryManager searchOptions;
    UiStrings labels;
    AutoPageThread autoScroller;
    /**
     * -1 until toggleScroll computes it; after that it is reused when auto-scroll resumes without
     * the dialog.
     */
    long scrollSpeed;
    private boolean smoothScroll;
    public AddBookmarkDialog bookmarkDialog;
    /**
     * Reset to -1 before each goToPage call made from this class.
     */
    int pendingPage;
    
    private MouseWheelListener wheelListener;
    private MouseListener mouseListener;
    private MouseMotionListener motionListener;
    public WindowListener windowListener;
    ActionListener menuListener;
    
    /**
     * Sets pendingPage back to -1, the same reset the navigation code performs before calling
     * goToPage.
     */
    public final void resetPending(int i) {
        pendingPage = -1;
    }
    
    /**
     * Does nothing when auto-scroll has never started or was cleared by toggleScroll.
     */
    public final void stopAutoScroll() {        
        if (autoScroller != null) {
            autoScroller.stopScrolling();
        }
    }
    
    /**
     * Each key code matches at most one branch. Right and Left step one page, Page Down and Page
     * Up step ten, Home and End go to the first and last pages, Up and Down scroll within the
     * view, Escape clears the archive's document, = and - change either the zoom or the
     * auto-scroll speed, Ctrl+F searches, and Space toggles auto-scroll.
     */
    public final void handleKey(KeyEvent e) {
        
        if (e.getKeyCode() == KeyEvent.VK_RIGHT) {        
            // The bound comes from the page count in pageSizes. With 5 pages (indexes 0 to 4),
            // Right at index 4 leaves pageIndex at 4, and goToPage is still called with 4.
            if (pageIndex + 1 <= pageSizes.size() - 1)
                pageIndex++;
            
            // With search hits selected, the index changes but goToPage is not called here.
            if (selectedHighlights.size() == 0) {
                pendingPage = -1;
                pageCanvas.goToPage(pageIndex, false, false);
            }
        }
        
        if (e.getKeyCode() == KeyEvent.VK_DOWN) {
            // Scrolls by a tenth of the scrollable range, which is maximum minus extent. With a
            // maximum of 2000 and an extent of 500, each press moves 150 units; setValue limits
            // the result to the model's range.
            int wheelAmount = (scrollPane.getVerticalScrollBar().getModel().getMaximum() - scrollPane.getVerticalScrollBar().getModel().getExtent()) / 10;
            scrollPane.getVerticalScrollBar().setValue(scrollPane.getVerticalScrollBar().getValue() + wheelAmount);
        }
        
        if (e.getKeyCode() == KeyEvent.VK_UP) {
            int wheelAmount = (scrollPane.getVerticalScrollBar().getModel().getMaximum() - scrollPane.getVerticalScrollBar().getModel().getExtent()) / 10;
            scrollPane.getVerticalScrollBar().setValue(scrollPane.getVerticalScrollBar().getValue() - wheelAmount);
        }
        
        if (e.getKeyCode() == KeyEvent.VK_PAGE_DOWN) {        
            // The ten-page jump happens only if all of it fits. From index 95 of 100 (last index
            // 99), 105 is out of range, so pageIndex stays at 95 instead of being clamped to 99.
            if (pageIndex + 10 <= pageSizes.size() - 1)
                pageIndex += 10;
            
            if (selectedHighlights.size() == 0) {
                pendingPage = -1;
                pageCanvas.goToPage(pageIndex, false, false);
            }
        }
        
        if (e.getKeyCode() == KeyEvent.VK_PAGE_UP) {
            
            // Same rule going backwards: from index 7 the jump to -3 is refused and the index
            // stays at 7.
            if (pageIndex - 10 >= 0)
                pageIndex -= 10;
            
            if (selectedHighlights.size() == 0) {
                pendingPage = -1;
                pageCanvas.goToPage(pageIndex, false, false);
            }
        }
        
        if (e.getKeyCode() == KeyEvent.VK_LEFT) {
            
            if (pageIndex - 1 >= 0)
                pageIndex--;
            
            if (selectedHighlights.size() == 0) {
                pendingPage = -1;
                pageCanvas.goToPage(pageIndex, false, false);
            }
        }
        
        // Home and End call goToPage with 0 and with the last index of pageSizes.
        if (e.getKeyCode() == KeyEvent.VK_HOME) {        
            
            if (selectedHighlights.size() == 0) {
                pendingPage = -1;
                pageCanvas.goToPage(0, false, false);
            }
        }
        
        if (e.getKeyCode() == KeyEvent.VK_END) {        
            
            if (selectedHighlights.size() == 0) {
                pendingPage = -1;
                pageCanvas.goToPage(pageSizes.size() - 1, false, false);
            }
        }
        
        // A null document is handed to the archive only when an archive is set.
        if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
            if (archive != null)
                archive.setDocument((ContentPack)null);
        }
            
        if (e.getKeyCode() == KeyEvent.VK_EQUALS) {
            
            // While auto-scroll is running, = and - change its speed and return before the zoom is
            // touched.
            if (autoScroller != null && autoScroller.isRunning()) {
                autoScroller.speedUp();
                return;
            }
            
            // A manual zoom sets viewMode to 2. The sum is computed in double and cast back, so
            // 1.0 becomes about 1.1.
            viewMode = 2;
            zoom = (float) (zoom + 0.1);
            setZoom(zoom);
            // showView puts the rescaled canvas back in the viewport and reattaches the listeners.
            showView();
        }

        if (e.getKeyCode() == KeyEvent.VK_MINUS) {
            
            if (autoScroller != null && autoScroller.isRunning()) {
                autoScroller.slowDown();
                return;
            }
            
            viewMode = 2;
            // Each press lowers zoom by 0.1, so three presses from 1.0 give about 0.7.
            zoom = (float) (zoom - 0.1);
            setZoom(zoom);
            showView();
        }
        
        // Search is not opened while auto-scroll is running.
        if (e.getKeyCode() == KeyEvent.VK_F && e.isControlDown()) {
            
            if (autoScroller != null && autoScroller.isRunning())
                return;
            
            runSearch();
        }
        
        // With true, toggleScroll stops and drops an existing scroller, or shows the speed dialog
        // and starts a new one when none exists, so presses alternate between stop and start.
        if (e.getKeyCode() == KeyEvent.VK_SPACE) {
            toggleScroll(true);
        }
        
    }

    /**
     * Clears the contents of the two lists in place instead of replacing them.
     */
    public final void clearSelection() {        
        selectedHighlights.clear();
        selectedLabels.clear();
    }
    
    public final ArrayList getVisibleHighlights() {        
        return visibleHighlights;
    }
    
    /**
     * Takes the page values and terms from a search, keeps them as the selection, and rebuilds
     * visibleHighlights as every highlight that contains at least one hit. Each hit is a page
     * value from a Workspace's items plus a sentence index from the list at the same position in
     * its history, and a highlight contains the hit when the pair falls between the highlight's
     * (pageId, top) and (level, left), both ends included.
     */
    public final void applySearchResults(ArrayList sels, ArrayList selectedTerms, ArrayList searchResults) {
        
        // Loads the page texts now, because getHighlightText later reads them by page.
        loadPageTexts();
        
        // Sorts the caller's list in place; that same list object then becomes selectedHighlights.
        Collections.sort(sels);
    
        selectedHighlights = sels;
        selectedLabels = selectedTerms;

        // Highlights are read from disk only the first time they are needed.
        if (this.highlights == null) {
            loadHighlights();
        }
            
        // Cleared so that only highlights matched by this search remain.
        visibleHighlights.clear();
        
        boolean first = true;
        
        for (int i=0; i < searchResults.size(); i++) {
            for (int j=0; j < ((Workspace) searchResults.get(i)).items.size(); j++) {
                for (int k=0; k < ((ArrayList) ((Workspace) searchResults.get(i)).history.get(j)).size(); k++) {
                    
                    ArrayList source;
                    
                    if (first)
                        source = this.highlights;
                    else
                        source = visibleHighlights;
                    
                    for (int hl=0; hl < this.highlights.size(); hl++) {
                        
                        // True when the hit is at or after the highlight's start: either on a page
                        // after pageId, or on page pageId with a sentence index of at least top.
                        boolean segmentBeforeEnd = (((Short) ((Workspace) searchResults.get(i)).items.get(j)).shortValue() > ((Bookmark) this.highlights.get(hl)).pageId) ||
                                                    (((Short) ((Workspace) searchResults.get(i)).items.get(j)).shortValue() == ((Bookmark) this.highlights.get(hl)).pageId &&
                                                     ((Short) ((ArrayList) ((Workspace) searchResults.get(i)).history.get(j)).get(k)).shortValue() >= ((Bookmark) this.highlights.get(hl)).top);
                        
                        // True when the hit is at or before the highlight's end: either on a page
                        // before level, or on page level with a sentence index of at most left. A
                        // hit at page 3, sentence 7 lies inside a highlight running from (2, 10)
                        // to (3, 9), because 3 > 2 and 7 <= 9.
                        boolean segmentAfterEnd = (((Short) ((Workspace) searchResults.get(i)).items.get(j)).shortValue() < ((Bookmark) this.highlights.get(hl)).level) ||
                                                    (((Short) ((Workspace) searchResults.get(i)).items.get(j)).shortValue() == ((Bookmark) this.highlights.get(hl)).level &&
                                                     ((Short) ((ArrayList) ((Workspace) searchResults.get(i)).history.get(j)).get(k)).shortValue() <= ((Bookmark) this.highlights.get(hl)).left);
                        
                        if (segmentBeforeEnd && segmentAfterEnd) {
                            
                            // Several hits can fall in one highlight, so the contains check keeps
                            // each highlight only once.
                            if (!visibleHighlights.contains(this.highlights.get(hl)))
                                visibleHighlights.add(this.highlights.get(hl));
                        }
                    }
                }
            }
            
            first = false;
        }
    }
    
    /**
     * Replaces highlights with a fresh list read from a file under basePath. The file holds a
     * big-endian int count, then for each record four ints (pageId, level, top, left), a
     * modified-UTF title and a boolean. On an IOException the records read so far stay in the list
     * and the error is logged.
     */
    public final void loadHighlights() {
        
        try {

            highlights = new ArrayList();
            FileInputStream fis = new FileInputStream(new File(basePath + IconLibrary.decodeText("")));
            DataInputStream dis = new DataInputStream(fis);
            
            int count = dis.readInt();
            
            for (int i=0; i < count; i++) {
                Bookmark bm = new Bookmark();
                bm.pageId = dis.readInt();
                bm.level = dis.readInt();
                bm.top = dis.readInt();
                bm.left = dis.readInt();
                bm.title = dis.readUTF();
                bm.expanded = dis.readBoolean();
                
                highlights.add(bm);
            }
            
            dis.close();
            fis.close();
            
        } catch (IOException ex) {
            DebugLog.logException(ex);
        }
    }
    
    /**
     * Builds the text of every highlight titled title, joined in list order. For each match it
     * walks pages pageId through level: on the start page it takes text from the start of sentence
     * top, on the end page text up to the end of sentence left, and every page in between whole,
     * followed by a newline. highlights and pageTexts must already be loaded.
     */
    public final String getHighlightText(String title) {
        
        StringBuilder sb = new StringBuilder();
        
        for (int hl=0; hl < highlights.size(); hl++) {
            if (((Bookmark) highlights.get(hl)).title.equals(title)) {
                for (int k=((Bookmark) highlights.get(hl)).pageId; k <= ((Bookmark) highlights.get(hl)).level; k++) {
                    
                    if (((Bookmark) highlights.get(hl)).pageId == k || ((Bookmark) highlights.get(hl)).level == k) {
                        // Sentence boundaries come from the default-locale sentence iterator, so
                        // the start and end indexes count sentences as it finds them.
                        BreakIterator iterator = BreakIterator.getSentenceInstance();
                        iterator.setText((String) pageTexts.get(k));
                        ArrayList<Integer> boundaries = new ArrayList();
                        boundaries.add(iterator.first());
                        
                        int index = 0;
                        int pos = 0;
                        int b = 0;
                        
                        while ((b = iterator.next()) != BreakIterator.DONE) {
                            
                            // On the start page, the loop stops at the boundary that ends sentence
                            // top, and previous() then steps back to where that sentence starts.
                            // For top = 2, the boundaries b1, b2 and b3 end sentences 0, 1 and 2;
                            // the loop stops at b3, and pos becomes b2.
                            if (k == ((Bookmark) highlights.get(hl)).pageId  && index >= ((Bookmark) highlights.get(hl)).top) {
                                pos = b;
                                
                                try {
                                    // previous() moves the iterator back one boundary, leaving it
                                    // at the start of the sentence so the later next(count) call
                                    // counts from there.
                                    pos = iterator.previous();
                                } catch (Exception ex) {
                                    // Do nothing                                    
                                }
                                
                                break;
                            }
                            
                            // On an end page that is not the start page, pos is the end of
                            // sentence left, so that sentence is included. For left = 0, pos is
                            // the end of the first sentence.
                            if (k == ((Bookmark) highlights.get(hl)).level && index >= ((Bookmark) highlights.get(hl)).left) {
                                pos = b;
                                break;
                            }
                            
                            index++;
                        }
                        
                        // If the loop runs out of sentences before reaching the index, pos stays
                        // 0.
                        if (((Bookmark) highlights.get(hl)).pageId == k) {
                            int end = ((String) pageTexts.get(k)).length();
                            // On its end page too, a highlight ends after its end sentence.
                            if (((Bookmark) highlights.get(hl)).level == k && iterator.next(((Bookmark) highlights.get(hl)).left - ((Bookmark) highlights.get(hl)).top + 1) != BreakIterator.DONE)
                                end = iterator.current();
                            // Start-page text runs from pos to the end of the page, or to the end
                            // of sentence left when the highlight also ends on this page.
                            sb.append(((String) pageTexts.get(k)).substring(pos, end));
                        }
                        else
                            sb.append(((String) pageTexts.get(k)).substring(0, pos));
                    }
                    else {
                        // Middle pages are appended whole with a newline after them; the partial
                        // start and end pages get no newline.
                        sb.append((String) pageTexts.get(k)).append("\n");
                    }
                }
            }
        }
        
        return sb.toString();
    }
    
    /**
     * Checks visibleHighlights only, so it answers for highlights hit by the last search. A
     * highlight covering pages 2 to 4 with this title gives true for pages 2, 3 and 4, since both
     * ends are inclusive.
     */
    public final boolean hasHighlight(int pageIndex, String title) {
        
        for (int hl=0; hl < visibleHighlights.size(); hl++) {
            
            if (((Bookmark) visibleHighlights.get(hl)).pageId <= pageIndex && ((Bookmark) visibleHighlights.get(hl)).level >= pageIndex && title.equals(((Bookmark) visibleHighlights.get(hl)).title)) {
                return true;
            }
        }
        
        return false;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public final PageCanvas getPageCanvas() {
        return pageCanvas;
    }
    
    /**
     * Only the height is fixed; a width of 0 leaves the width to the surrounding layout.
     */
    public final void setViewHeight(int height) {
        
        scrollPane.setPreferredSize(new Dimension(0, height));
        scrollPane.setSize(0, height);
    }

    /**
     * Creates the canvas from the current page if there is none yet, puts it in the scroll pane's
     * viewport, and attaches this panel's listeners. The scroll pane it returns is the same one on
     * every call.
     */
    public final JScrollPane showView() {

        if (pageCanvas == null) {
            loadPage(pageIndex);
        }

        scrollPane.setViewportView(pageCanvas);
        // Turns off the scroll pane's built-in wheel scrolling, so wheel movement is handled only
        // by wheelListener, which is added below.
        scrollPane.setWheelScrollingEnabled(false);

        // Every existing listener is removed first because handleKey calls showView on each zoom
        // step. Without this, each call would add one more copy of each handler and a single event
        // would be handled several times.
        MouseListener[] mouse = pageCanvas.getMouseListeners();

        if (mouse != null) {
            for (int i = 0; i < mouse.length; i++) {
                pageCanvas.removeMouseListener(mouse[i]);
            }
        }

        MouseMotionListener[] motion = pageCanvas.getMouseMotionListeners();

        if (motion != null) {
            for (int i = 0; i < motion.length; i++) {
                pageCanvas.removeMouseMotionListener(motion[i]);
            }
        }

        MouseWheelListener[] wheel = pageCanvas.getMouseWheelListeners();

        if (wheel != null) {
            for (int i = 0; i < wheel.length; i++) {
                pageCanvas.removeMouseWheelListener(wheel[i]);
            }
        }

        wheel = scrollPane.getMouseWheelListeners();

        if (wheel != null) {
            for (int i = 0; i < wheel.length; i++) {
                scrollPane.removeMouseWheelListener(wheel[i]);
            }
        }

        pageCanvas.addMouseMotionListener(motionListener);
        pageCanvas.addMouseWheelListener(wheelListener);
        // The wheel listener goes on both the canvas and the scroll pane, so the wheel reaches it
        // whether the pointer is over the page or over the pane's margins and bars.
        scrollPane.addMouseWheelListener(wheelListener);
        pageCanvas.addMouseListener(mouseListener);

        return scrollPane;
    }
    
    /**
     * pageCanvas must already exist, so loadPage or showView has to run before this.
     */
    public final void setZoom(float f) {
        zoom = f;
        pageCanvas.rescale();
    }

    /**
     * Decodes one stored block. Its first byte is a tag, compared with the first character of each
     * key in decoderKeys, and the first matching key wins. The rest of the block goes to that
     * key's TextCodec, so a 1001-byte block hands 1000 bytes to decryptBytes.
     */
    private byte[] decodeBytes(byte[] encoded) {
        
        TextCodec decoder = null;
        char prefix = (char)encoded[0];
        
        // The first byte selects the decoder whose key starts with it
        for (int i=0; i < decoderKeys.size(); i++) {
            if (((String) decoderKeys.get(i)).charAt(0) == prefix) {
                decoder = (TextCodec) decoders.get(i);
                
                // Only the first key ever matched is recorded; later blocks that use other keys do
                // not replace it.
                if (loadedKey == null)
                    loadedKey = (String) decoderKeys.get(i);
                
                break;
            }
        }
        
        // Copies everything after the tag byte.
        byte[] bytes = new byte[encoded.length - 1];
        System.arraycopy(encoded, 1, bytes, 0, encoded.length-1);

        if (decoder == null) {
            DebugLog.logEntryWithId("", "");
        }
        
        byte[] decoded = decoder.decryptBytes(bytes);

        return decoded;
    }

    /**
     * Loads the image for one page into the canvas. The index data is loaded first; that call
     * returns at once after the first success. When a label selection is active, pageIndex is
     * looked up in matchedPages: with [4, 5, 9], index 2 loads page 9, and an index outside 0 to 2
     * returns without loading anything. Any failure while reading is logged and leaves the
     * previous image in place.
     */
    public final void loadPage(int pageIndex) {

        loadIndex();
            
        int page = -1;
        
        if (matchedPages.size() != 0) {
            
            if (pageIndex < 0) return;
            if (pageIndex > matchedPages.size() - 1) return;            
            
            page = (Integer) matchedPages.get(pageIndex);
            
        } else
            page = pageIndex;
               
        if (pageCanvas == null) {
            // The canvas is built only once, at the size of the first page it shows, or at 0 by 0
            // when no sizes are known.
            if (pageSizes != null && pageSizes.size() != 0)
                pageCanvas = new PageCanvas(this, ((PageSize) pageSizes.get(page)).x, ((PageSize) pageSizes.get(page)).y, null);
            else
                pageCanvas = new PageCanvas(this, 0f, 0f, null);
        }
        
        
        // The pages file holds an int page count, then for each page an int length followed by
        // that many encoded bytes.
        try (FileInputStream fis = new FileInputStream(new File(pagesFilePath))) {
            DataInputStream dis = new DataInputStream(fis);

            int count = dis.readInt();

            // If loadIndex supplied no sizes, one zero-size placeholder is added per page so that
            // later lookups by page index stay within range.
            if (pageSizes == null || pageSizes.size() == 0) {
                pageSizes = new ArrayList();

                for (int i = 0; i < count; i++) {
                    pageSizes.add(new PageSize(this, 0f, 0f));
                }
            }

            // Blocks can only be reached in sequence. Page 3 is read after reading the lengths of
            // pages 0 to 2 and skipping their bytes, so the work grows with the page number.
            for (int i=0; i <= page; i++) {

                int size = dis.readInt();
                
                if (i != page) {
                    dis.skip(size);
                    continue;
                }
                
                byte[] encoded = new byte[size];
                dis.read(encoded, 0 , size);
                byte[] bytes = decodeBytes(encoded);
                InputStream is = new ByteArrayInputStream(bytes);
                // The decoded bytes are treated as an image file, and ImageIO chooses the reader
                // from its contents.
                BufferedImage img = ImageIO.read(is);
                pageCanvas.setImage(img);
                break;
            }
        } catch (Exception ex) {
            DebugLog.logException(ex);
        }
    }

    /**
     * Reads a text file line by line with a charset name supplied by IconLibrary, and appends the
     * second argument after every line, which makes it the line separator in the result. Line
     * terminators themselves are dropped, so lines "a" and "b" joined with an empty string give
     * "ab".
     */
    private static String readFile(String path, String encoding) throws IOException {

        InputStream is = new BufferedInputStream(new FileInputStream(path));
        Reader reader = new InputStreamReader(is, IconLibrary.decodeText(""));
        BufferedReader br = new BufferedReader(reader);

        String str = "";
        StringBuffer strB = new StringBuffer();

        while (str != null) {
            if ((str = br.readLine()) != null) {
                strB.append(str + encoding);
                continue;
            }

            break;
        }

        br.close();
        reader.close();
        is.close();

        return strB.toString();
    }
    
    public final ArrayList getPageTexts() {
        return pageTexts;
    }
    
    /**
     * Returns at once if the page texts are already loaded. Otherwise it reads the whole file,
     * decodes it through decodeBytes using the same tag-byte scheme as the page images, and reads
     * one modified-UTF string per page until the data runs out. Errors while opening or decoding
     * are logged.
     */
    public final void loadPageTexts() {
        
        try {
            if (pageTexts != null && pageTexts.size() != 0) return;
            
            FileInputStream fis = new FileInputStream(new File(basePath + IconLibrary.decodeText("")));
            byte[] encoded = new byte[fis.available()];
            fis.read(encoded);
            byte[] decoded = decodeBytes(encoded);
            ByteArrayInputStream bais = new ByteArrayInputStream(decoded);
            DataInputStream dis = new DataInputStream(bais);
            // Cleared so a partly filled list cannot carry over stale entries.
            pageTexts.clear();
            
            // Reads until the end of the data
            try {
                while(true) {
                    // Running past the end throws, and the catch below uses that to stop the loop
                    // and close the streams.
                    pageTexts.add(dis.readUTF());
                }
            } catch (Exception ex) {
                dis.close();
                fis.close();
            }
        } catch (Exception ex) {
            DebugLog.logException(ex);
        }
    }
    
    /**
     * Selects every highlight titled label and lists all of its pages in matchedPages, sorted,
     * which loadPage then uses to map indexes. Highlights on pages 2 to 3 and 7 to 7 give [2, 3,
     * 7]; overlapping ranges 2 to 3 and 3 to 4 give [2, 3, 3, 4], because pages are not
     * deduplicated. highlights must already be loaded.
     */
    public final void selectByLabel(String label) {
        labelMatches.clear();
        
        for (int i=0; i < highlights.size(); i++) {
            if (((Bookmark) highlights.get(i)).title.equals(label)) {
                labelMatches.add(highlights.get(i));
            }
        }
        
        matchedPages.clear();
        
        for (int i=0; i < labelMatches.size(); i++) {
            for (int j=((Bookmark) labelMatches.get(i)).pageId; j <= ((Bookmark) labelMatches.get(i)).level; j++) {
                matchedPages.add(j);
            }
        }
        
        Collections.sort(matchedPages);
    }
    
    public final ArrayList getHighlights() {
        return highlights;
    }

    /**
     * Loads the word list, page sizes and offsets once; it returns early after the word list holds
     * anything. The word file is split on single spaces. The page-size file holds a short count
     * followed by a pair of floats per page, so its count is limited to 32767. The offsets file
     * holds an int count followed by ints. Any exception prints its message to standard output.
     */
    public final void loadIndex() {

        try {
            if (words != null && words.size() != 0) return;

            if (words == null)
                words = new ArrayList();

            String str = readFile(basePath + IconLibrary.decodeText(""), "");

            String[] arr = str.split(" ");
            words.clear();
            words.addAll(Arrays.asList(arr));

            FileInputStream fis = new FileInputStream(new File(basePath + IconLibrary.decodeText("")));
            DataInputStream dis = new DataInputStream(fis);

            // Sizes are replaced here, so placeholders from loadPage do not remain.
            pageSizes.clear();
            short count = dis.readShort();

            for (int i = 0; i < count; i++) {
                pageSizes.add(new PageSize(this, dis.readFloat(), dis.readFloat()));
            }

            dis.close();
            fis.close();

            fis = new FileInputStream(new File(basePath + IconLibrary.decodeText("")));
            dis = new DataInputStream(fis);

            int offsetCount = dis.readInt();

            for (int i = 0; i < offsetCount; i++) {
                offsets.add(dis.readInt());
            }

            dis.close();
            fis.close();

        } catch (Exception ex) {
            System.out.println(IconLibrary.decodeText("") + ex.getMessage());
        }
    }    

    /**
     * Finds the page rectangles recorded for each label. Each label is looked up by its first
     * position in words, which gives its row id. Records are read from that row's offset: an int
     * row id, an int order, then four floats for left, top, right and bottom. Reading stops at the
     * first record of another row or at the end of the file. A pageOrder of -1 keeps every record;
     * any other value keeps only records with that order. Labels missing from words are skipped,
     * and errors end reading quietly, returning what was collected so far.
     */
    public final ArrayList collectSegments(ArrayList labels, int pageOrder) {

        ArrayList ret = new ArrayList();
        ArrayList rowOffsets = new ArrayList();

        try {
            for (int i = 0; i < labels.size(); i++) {
                for (int j = 0; j < words.size(); j++) {
                    if (words.get(j).equals(labels.get(i))) {
                        rowOffsets.add(j);
                        break;
                    }
                }
            }

            FileInputStream fis = new FileInputStream(new File(basePath + IconLibrary.decodeText("")));
            DataInputStream dis = new DataInputStream(fis);

            for (int i = 0; i < rowOffsets.size(); i++) {
                dis.close();
                // The file is reopened for each row because skipBytes can only move forward, and
                // the stored offsets count from the start of the file.
                fis = new FileInputStream(new File(basePath + IconLibrary.decodeText("")));
                dis = new DataInputStream(fis);
                dis.skipBytes((int) offsets.get((int) rowOffsets.get(i)));

                try {
                    while (true) {
                        Hotspot spot = new Hotspot(this);

                        spot.pageId = dis.readInt();

                        // A row's records sit next to each other in the file, so the first record
                        // with another id marks the end of this row.
                        if (spot.pageId != (int) rowOffsets.get(i)) {
                            break;
                        }

                        // The record's pageId field holds the row id here, which also indexes the
                        // word.
                        spot.name = (String) words.get(spot.pageId);
                        spot.order = dis.readInt();
                        spot.x = dis.readFloat();
                        spot.y = dis.readFloat();
                        spot.right = dis.readFloat();
                        spot.bottom = dis.readFloat();

                        if (pageOrder != -1) {
                            if (pageOrder != spot.order || spot.pageId != (int) rowOffsets.get(i)) {
                                continue;
                            }
                        } else {
                            if (spot.pageId != (int) rowOffsets.get(i)) {
                                continue;
                            }
                        }

                        // A segment wrapping to the next line is split into two parts
                        if (spot.x > spot.right && spot.pageId == (int) rowOffsets.get(i)) {
                            // Example: x 400, right 100, y 200, bottom 215. The first part runs
                            // from 400 to the canvas width, over y 185 to 200, on the line above;
                            // the original record is then moved to start at x 0 and keeps y 200 to
                            // 215. pageCanvas must exist.
                            Hotspot newSpot = new Hotspot(this);

                            newSpot.pageId = spot.pageId;
                            newSpot.name = spot.name;
                            newSpot.order = spot.order;
                            newSpot.x = spot.x;
                            newSpot.y = spot.y - (spot.bottom - spot.y);
                            newSpot.right = pageCanvas.viewWidth;
                            newSpot.bottom = spot.y;

                            ret.add(newSpot);

                            spot.x = 0;
                        }

                        ret.add(spot);
                    }
                } catch (Exception ex) {
                }
            }

            dis.close();
            fis.close();
        } catch (Exception ex) {
        }

        return ret;
    }
    
    public final void setSearchOptions(RepertoryManager manager) {
        searchOptions = manager;
    }
    
    /**
     * With setSpeed true: a running scroller is stopped and dropped; an idle existing scroller is
     * dropped; and when none exists, the dialog chooses the mode and a new one starts. With
     * setSpeed false: a running scroller is stopped; an idle one is replaced by a new thread that
     * reuses the previous scrollSpeed and smoothScroll without asking.
     */
    void toggleScroll(boolean setSpeed) {            
            
            if (autoScroller != null) {
                    
                if (autoScroller.isRunning()) {
                    autoScroller.stopScrolling();

                    if (!setSpeed) return;
                }

                if (setSpeed) {
                    autoScroller = null;
                    return;
                }
            }            
        
            if (setSpeed || autoScroller == null) {
                                     
                if (archive != null)
                    archive.setActive(false);

                if (archive != null)
                    archive.setActive(true);
                
                // Choice 0 turns smooth scrolling off and any other choice turns it on; choice 2
                // then cancels before anything starts.
                int choice = ResultsTable.showConfirmDialog(archive, labels.strings[740] + " " + labels.strings[750], labels);

                if (choice != 0)
                    smoothScroll = true;
                else
                    smoothScroll = false;

                if (choice == 2) return;
             
                // The base of 8 is scaled by the scrollable range, using integer arithmetic. A
                // range of 2000 gives 8 * 1000 / 2000 = 4, a range of 0 gives 8000, and a range
                // larger than 8000 gives 0.
                scrollSpeed = 8;
                
                try {

                    if (scrollPane.getVerticalScrollBar().getModel().getMaximum() - scrollPane.getVerticalScrollBar().getModel().getExtent() == 0) {
                        scrollSpeed = (int)(scrollSpeed * 1000);
                    }
                    else {
                        scrollSpeed = (int)(scrollSpeed * 1000 / (scrollPane.getVerticalScrollBar().getModel().getMaximum() - scrollPane.getVerticalScrollBar().getModel().getExtent()));
                    }
                } catch (Exception ex) {
                    return;
                }
            }

            // The three values passed in are scrollSpeed multiplied by one million, then by 55
            // million twice. A speed of 4 gives 4000000, 220000000 and 220000000.
            autoScroller = new AutoPageThread(this, (long)(scrollSpeed * 1000 * 1000), (long)(scrollSpeed * 1000 * 1000 * 55), (long)(scrollSpeed * 1000 * 1000 * 55), smoothScroll);
            autoScroller.start();
    }
    
    /**
     * Asks for a search term, runs it through searcher, and selects the hits. The archive window
     * is made inactive and not always-on-top while the input dialog is open, then restored and
     * given focus. The previous selection is cleared before the results are checked, so a search
     * with no hits leaves nothing selected. Nothing happens when searcher is null.
     */
    public final void runSearch() {
            if (searcher != null) {
                if (archive != null) {
                    archive.setActive(false);
                    archive.setAlwaysOnTop(false);
                }

                String searchTerm = ResultsTable.showInputValueDialog(archive, menuSearchMore, "", labels);

                if (archive != null) {
                    archive.setActive(true);
                    archive.setAlwaysOnTop(true);
                    archive.requestFocus();
                }

                ArrayList<Workspace> results = (ArrayList)searcher.search(true, searchTerm, null, searchOptions, true);
                clearSelection();
                
                if (results != null && results.size() != 0) {

                    // Hits are applied only if the first Workspace has a document, at least one
                    // page in items, and at least one entry in its first history list.
                    if (results.get(0).document != null && results.get(0).items.size() != 0 && ((ArrayList) results.get(0).history.get(0)).size() != 0) {

                        // This local labels list hides the UiStrings field of the same name within
                        // this block. It collects distinct result terms across all Workspaces,
                        // while sels collects distinct page values.
                        ArrayList labels = new ArrayList();
                        ArrayList sels = new ArrayList();

                        for (int i = 0; i < results.size(); i++) {
                            for (int j = 0; j < results.get(i).results.size(); j++) {
                                if (!labels.contains(results.get(i).results.get(j))) {
                                    labels.add(results.get(i).results.get(j));
                                }
                            }

                            for (int j = 0; j < results.get(i).items.size(); j++) {
                                if (!sels.contains(results.get(i).items.get(j))) {
                                    sels.add(results.get(i).items.get(j));
                                }
                            }
                        }

                        applySearchResults(sels, labels, results);

                        // After a successful search, goToPage is called with page 0 and a true
                        // last argument.
                        pendingPage = -1;
                        pageCanvas.goToPage(0, false, true);
                        pageCanvas.repaint();
                    }
                }
            }
    }
    
    public final ContentPack getSearcher() {
        return searcher;
    }
    
    public final Archive getArchive() {
        return archive;
    }
    
    public final void setArchive(Archive archive) {
        this.archive = archive;
    }
    
    /**
     * Replaces the pages-file path the constructor built from basePath; the next loadPage call
     * reads from this file.
     */
    public final void setPagesFile(String path) {
        this.pagesFilePath = path;
    }

    /**
     * Initializes every field, stores basePath and derives the default pages-file path from it,
     * and builds one TextCodec per key in decoderKeys, keeping the caller's list itself. When
     * labels is not null, it also creates the bookmark menu and takes the context-menu texts from
     * fixed UiStrings indexes. When labels is null, those texts stay empty and no bookmark menu is
     * created.
     */
    public ReaderPanel(String basePath, UiStrings labels, Archive archive, ContentPack searcher, RepertoryManager searchOptions, IconLibrary manager, ArrayList decoderKeys, String companyName) {

        self = this;
        loadedKey = null;
        labelMatches = new ArrayList();
        matchedPages = new ArrayList();
        offsets = new ArrayList();
        visibleHighlights = new ArrayList();
        pageTexts = new ArrayList();
        words = new ArrayList();
        pagesFilePath = null;
        pageCanvas = null;
        this.basePath = null;
        lastPage = 0;
        counter = 0;
        pageSizes = new ArrayList();
        zoom = 1f;
        pageIndex = 0;
        title = null;
        subtitle = null;
        scrollPane = new JScrollPane();
        pressEvent = null;
        dragEvent = null;
        this.decoderKeys = new ArrayList();
        decoders = new ArrayList();
        searchIndex = 0;
        searchCount = 0;
        selectedHighlights = new ArrayList();
        selectedLabels = new ArrayList();
        menuFitWidth = "";
        menuFitPage = "";
        menuActualSize = "";
        menuFitHeight = "";
        menuCopy = "";
        menuSearchLabel = "";
        menuSearchMore = "";
        viewMode = (byte)1;
        graphics = null;
        hoverIndex = -1;
        selectedIndex = -1;
        this.searcher = null;
        this.searchOptions = null;
        autoScroller = null;
        scrollSpeed = -1;
        smoothScroll = false;
        bookmarkDialog = null;
        pendingPage = -1;
        wheelListener = new WheelScrollHandler(this);
        mouseListener = new MouseHandler(this);
        motionListener = new MouseMotionHandler(this);
        windowListener = new WindowHandler(this);
        menuListener = new ToolbarActionHandler(this);

        this.labels = labels;
        this.archive = null;
        this.basePath = basePath;
        this.pagesFilePath = this.basePath + IconLibrary.decodeText("");
        this.manager = manager;
        loadedKey = null;

        if (this.labels != null) {
            this.menuFitWidth = labels.strings[727];
            this.menuFitPage = labels.strings[728];
            this.menuActualSize = labels.strings[729];
            this.menuFitHeight = labels.strings[730];
            this.menuCopy = labels.strings[737];
            this.menuSearchLabel = labels.strings[731];
            this.menuSearchMore = labels.strings[735];
        }
        this.searcher = searcher;
        this.searchOptions = searchOptions;
        this.decoderKeys = decoderKeys;
        
        // Builds decoders in the same order as the keys, so decodeBytes can use the index of a
        // matching key to find its codec.
        for (int i=0; i < this.decoderKeys.size(); i++) {
            TextCodec decr = new TextCodec((String) this.decoderKeys.get(i));
            this.decoders.add(decr);
        }
        
        if (this.labels != null) {
            
            if (bookmarkMenu != null)
                    bookmarkMenu.setVisible(false);

            // The bookmark menu's items send the action commands ADD, LST and HIDE to the shared
            // menuListener.
            bookmarkMenu = new JPopupMenu();
            JMenuItem item = new JMenuItem(this.labels.strings[744]);
            item.addActionListener(this.menuListener);
            item.setActionCommand("ADD");
            bookmarkMenu.add(item);
            item = new JMenuItem(labels.strings[746]);
            item.addActionListener(menuListener);
            item.setActionCommand("LST");
            bookmarkMenu.add(item);
            bookmarkMenu.addSeparator();
            item = new JMenuItem(labels.strings[745]);
            item.addActionListener(menuListener);
            item.setActionCommand("HIDE");
            bookmarkMenu.add(item);
        }
    
        // autoScroller is null and viewMode is 1 at this point, so none of the items are disabled
        // and only the fit-page item is marked selected.
        contextMenu = new JPopupMenu();
        JMenuItem item = new JMenuItem(this.menuFitWidth);
        item.addActionListener(menuListener);
        item.setActionCommand("");

        if (autoScroller != null && autoScroller.isRunning()) {
            item.setEnabled(false);
        }

        if (this.viewMode == 0) {
            item.setSelected(true);
        }

        contextMenu.add(item);

        item = new JMenuItem(menuFitPage);
        item.addActionListener(menuListener);
        item.setActionCommand("");

        if (autoScroller != null && autoScroller.isRunning()) {
            item.setEnabled(false);
        }

        if (viewMode == 1) {
            item.setSelected(true);
        }

        contextMenu.add(item);

        item = new JMenuItem(menuActualSize);
        item.addActionListener(menuListener);
        item.setActionCommand("");

        if (autoScroller != null && autoScroller.isRunning()) {
            item.setEnabled(false);
        }

        contextMenu.add(item);

        item = new JMenuItem(menuFitHeight);
        item.addActionListener(menuListener);
        item.setActionCommand("");

        if (autoScroller != null && autoScroller.isRunning()) {
            item.setEnabled(false);
        }

        contextMenu.add(item);

        contextMenu.addSeparator();
        item = new JMenuItem(menuCopy);
        item.addActionListener(menuListener);
        item.setActionCommand("");
        contextMenu.add(item);

        // The two search items are added only when the search label is not blank.
        if (menuSearchLabel != null && !menuSearchLabel.trim().equals("")) {
            contextMenu.addSeparator();
            item = new JMenuItem(menuSearchLabel);
            item.addActionListener(menuListener);
            item.setActionCommand("");
            
            if (autoScroller != null && autoScroller.isRunning()) {
                item.setEnabled(false);
            }
            
            contextMenu.add(item);
            item = new JMenuItem(menuSearchMore);
            item.addActionListener(menuListener);
            item.setActionCommand("");
            
            if (autoScroller != null && autoScroller.isRunning()) {
                item.setEnabled(false);
            }
            
            contextMenu.add(item);
        }
    }
    
    /**
     * Leaves every field at the Java defaults of null, 0 and false, so the lists are null and most
     * instance methods need the other constructor.
     */
    public ReaderPanel() {}
    
    /**
     * Returns false for a null or empty list. Otherwise it casts each non-null entry to String,
     * tests it with startsWith, and returns true on the first match.
     */
    public static boolean hasEntries(ArrayList keys) {
        
        if (keys == null || keys.size() == 0) return false;
        
        for (int i=0; i < keys.size(); i++) {
            if (keys.get(i) != null && ((String) keys.get(i)).startsWith("")) {
                return true;
            }
        }

        return false;
    }
    
    /**
     * Applies each Header entry in order, each to the result of the previous one, so the order of
     * entries matters. A length of 0 replaces a matching prefix, 1 replaces a matching suffix, and
     * any other value is handled by TextCodec.replaceOccurrences. For prefix and suffix entries,
     * flagged means an exact-case match and unflagged compares lowercased text. Example: name
     * "dr", value "Doctor", length 0, unflagged turns "Dr. Smith" into "Doctor. Smith". If
     * anything throws, the untouched input is returned.
     */
    public static String applyReplacements(Repertory replacements, String str) {
        
        String modified = str;
        
        try {
            if (replacements != null && replacements.getEntries() != null) {

                for (int i=0; i < replacements.getEntries().size(); i++) {

                    if (((Header) replacements.getEntries().get(i)).length == 0) {

                        if (((Header) replacements.getEntries().get(i)).flagged) {

                            if (modified.startsWith(((Header) replacements.getEntries().get(i)).name)) {
                                // The cut uses the length of name, which matches the length of the
                                // text it matched, so only that prefix is replaced.
                                modified = ((Header) replacements.getEntries().get(i)).value + modified.substring(((Header) replacements.getEntries().get(i)).name.length());
                            }
                        }
                        else {
                            if (modified.toLowerCase().startsWith(((Header) replacements.getEntries().get(i)).name.toLowerCase())) {
                                modified = ((Header) replacements.getEntries().get(i)).value + modified.substring(((Header) replacements.getEntries().get(i)).name.length());
                            }
                        }
                    } 
                    else if (((Header) replacements.getEntries().get(i)).length == 1) {

                        if (((Header) replacements.getEntries().get(i)).flagged) {

                            if (modified.endsWith(((Header) replacements.getEntries().get(i)).name)) {
                                modified = modified.substring(0, modified.length() - ((Header) replacements.getEntries().get(i)).name.length()) + ((Header) replacements.getEntries().get(i)).value;
                            }
                        }
                        else {

                            if (modified.toLowerCase().endsWith(((Header) replacements.getEntries().get(i)).name.toLowerCase())) {
                                modified = modified.substring(0, modified.length() - ((Header) replacements.getEntries().get(i)).name.length()) + ((Header) replacements.getEntries().get(i)).value;
                            }
                        }
                    } 
                    else {
                        modified = TextCodec.replaceOccurrences(modified, ((Header) replacements.getEntries().get(i)).name, ((Header) replacements.getEntries().get(i)).value, ((Header) replacements.getEntries().get(i)).flagged);
                    }
                }
            }
        } catch (Exception ex) {
            DebugLog.logException(ex);
            modified = str;
        }
        
        return modified;
    }
    
    /**
     * Returns false when the desktop or its browse action is not supported, or when the string is
     * not a valid URI or browsing fails; in those last cases the message is printed first.
     */
    public static boolean openInBrowser(String url) {
       if (!Desktop.isDesktopSupported()) {
           return false;
       }
       
       Desktop desktop = Desktop.getDesktop();

       if (!desktop.isSupported(Desktop.Action.BROWSE)) {
          return false;
       }

       try {
          URI uri = new URI(url);

          desktop.browse(uri);
          return true;
       } catch (Exception e) {
           System.out.println("" + e.getMessage());
           return false;
       }
    }
    
    /**
     * Returns the records of unordered in a new order and removes each one from unordered as it is
     * placed, so the caller's list ends up empty of them. sortBy 0 orders by title, 1 by rank, and
     * 2 by score plus priority; any other value returns an empty list and leaves unordered
     * unchanged.
     */
    public static ArrayList sortSegments(ArrayList unordered, int sortBy, boolean ascending) {

        ArrayList ret = new ArrayList();

        if (sortBy == 0) {
            ArrayList data = new ArrayList();

            for (int i = 0; i < unordered.size(); i++) {
                data.add(((ScoredRecord) unordered.get(i)).title);
            }

            Collections.sort(data);

            // For each sorted title, the first remaining record with that title is taken and
            // removed, so duplicate titles are each placed once.
            if (ascending == true) {
                for (int j = 0; j < data.size(); j++) {
                    for (int i = 0; i < unordered.size(); i++) {
                        if (((ScoredRecord) unordered.get(i)).title.equals(data.get(j))) {
                            ret.add(unordered.get(i));                            
                            unordered.remove(i);
                            break;
                        }
                    }
                }
            } else {
                for (int j = data.size() - 1; j >= 0; j--) {
                    for (int i = 0; i < unordered.size(); i++) {
                        if (((ScoredRecord) unordered.get(i)).title.equals(data.get(j))) {
                            ret.add(unordered.get(i));
                            unordered.remove(i);
                            break;
                        }
                    }
                }
            }
        } else if (sortBy == 1) {
            ArrayList data = new ArrayList();

            for (int i = 0; i < unordered.size(); i++) {
                data.add(Short.valueOf(((ScoredRecord) unordered.get(i)).rank));
            }

            Collections.sort(data);

            // Within a rank, each pass takes the remaining record with the smallest score plus
            // priority. For ranks 2, 1, 1 with sums 5, 3 and 9, the ascending result is (1, 3),
            // (1, 9), (2, 5).
            if (ascending == true) {
                for (int j = 0; j < data.size(); j++) {
                    ScoredRecord small = null;
                    double top = Integer.MAX_VALUE;

                    for (int i = 0; i < unordered.size(); i++) {
                        if (((ScoredRecord) unordered.get(i)).rank == ((Short) data.get(j)).shortValue()) {
                            if (((ScoredRecord) unordered.get(i)).score + ((ScoredRecord) unordered.get(i)).priority < top) {
                                top = ((ScoredRecord) unordered.get(i)).score + ((ScoredRecord) unordered.get(i)).priority;
                                small = (ScoredRecord) unordered.get(i);
                            }
                        }
                    }

                    if (small == null) {
                        System.out.println("");
                    }

                    ret.add(small);
                    unordered.remove(small);
                }
            } 
            else 
            {
                // Descending walks ranks from highest to lowest and takes the largest sum within
                // each rank, so the same input gives (2, 5), (1, 9), (1, 3).
                for (int j = data.size() - 1; j >= 0; j--) {
                    ScoredRecord large = null;
                    double bottom = Integer.MIN_VALUE;

                    for (int i = 0; i < unordered.size(); i++) {
                        if (((ScoredRecord) unordered.get(i)).rank == ((Short) data.get(j)).shortValue()) {
                            if (((ScoredRecord) unordered.get(i)).score + ((ScoredRecord) unordered.get(i)).priority > bottom) {
                                bottom = ((ScoredRecord) unordered.get(i)).score + ((ScoredRecord) unordered.get(i)).priority;
                                large = (ScoredRecord) unordered.get(i);
                            }
                        }
                    }

                    if (large == null) {
                        System.out.println("");
                    }

                    ret.add(large);
                    unordered.remove(large);
                }
            }
        } else if (sortBy == 2) {
            ArrayList data = new ArrayList();

            for (int i = 0; i < unordered.size(); i++) {
                data.add(Double.valueOf(((ScoredRecord) unordered.get(i)).score + ((ScoredRecord) unordered.get(i)).priority));
            }

            Collections.sort(data);

            // Sums are matched within the approxEqual tolerance, and equal sums are taken in their
            // current list order.
            if (ascending == true) {
                for (int j = 0; j < data.size(); j++) {
                    for (int i = 0; i < unordered.size(); i++) {
                        if (approxEqual(((ScoredRecord) unordered.get(i)).score + ((ScoredRecord) unordered.get(i)).priority, ((Double) data.get(j)).doubleValue())) {
                            ret.add(unordered.get(i));
                            unordered.remove(i);
                            break;
                        }
                    }
                }
            } else {
                for (int j = data.size() - 1; j >= 0; j--) {
                    for (int i = 0; i < unordered.size(); i++) {
                        if (approxEqual(((ScoredRecord) unordered.get(i)).score + ((ScoredRecord) unordered.get(i)).priority, ((Double) data.get(j)).doubleValue())) {
                            ret.add(unordered.get(i));
                            unordered.remove(i);
                            break;
                        }
                    }
                }
            }
        }

        return ret;
    }
    
    /**
     * The current time as milliseconds since the epoch, from the default calendar.
     */
    public static long now() {
        Calendar calendar = Calendar.getInstance();
        return calendar.getTimeInMillis();
    }
    
    /**
     * Reads four bytes at offset as a big-endian int. The & 0xFF masks stop sign extension, so 00
     * 00 01 02 gives 258, and FF FF FF FF adds up to -1. offset + 3 must be within the array.
     */
    public static int readIntAt(byte[] array, int offset)
    {
        return ((array[offset] & 0xFF) << 24) +
        ((array[offset+1] & 0xFF) << 16) +
        ((array[offset+2] & 0xFF) << 8) +
        (array[offset+3] & 0xFF);
    }
    
    /**
     * Reads two bytes as a big-endian short. 01 02 gives 258, and FF FE gives 65534, which the
     * cast turns into -2.
     */
    public static short readShortAt(byte[] array, int offset)
    {
        return (short)(((array[offset] & 0xFF) << 8) +
        (array[offset+1] & 0xFF));
    }
    
    /**
     * Turns the settings' date format into a SimpleDateFormat pattern: y becomes a four-digit
     * year, and lowercase m becomes M, because in SimpleDateFormat m means minutes. The format
     * d/m/y becomes d/M/yyyy.
     */
    public static String buildDatePattern(Settings settings) {

        String format = settings.getDateFormat();
        format = TextCodec.replaceOccurrences(format, "y", "yyyy", false);
        format = TextCodec.replaceOccurrences(format, "m", "M", false);
        format = TextCodec.replaceOccurrences(format, "d", "d", false);
        format = format + "";

        return format;
    }
    
    /**
     * Formats the current date and time with the pattern built above.
     */
    public static String formatDate(Settings settings) {
    
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat formatter = new SimpleDateFormat(buildDatePattern(settings));
        return formatter.format(cal.getTime());
    }
    
    /**
     * Returns an age in whole years, as a string, from a birth date written as three numbers with
     * one separator. The letter order in the format decides which part is the day, month or year.
     * A suffix after | replaces dateFormat. Any parse failure, including a format or date without
     * two separators, returns an empty string.
     */
    public static String calculateAge(String rawDate, String dateFormat) {

        if (rawDate == null) return "";

        // If we have a yob string in some form we should be able to parse it in
        // the following block
        int yearOfBirth = -1;
        int monthOfBirth = -1;
        int dayOfBirth = -1;

        // A raw value with a suffix, such as a date followed by | and d/m/y, carries its own
        // format, and that format is used instead of the argument.
        if (rawDate.indexOf("|") != -1) {
            dateFormat = rawDate.substring(rawDate.indexOf("|") + 1);
            rawDate = rawDate.substring(0, rawDate.indexOf("|"));
        }

        // s, r and m hold the positions of y, m and d in the format; for d/m/y they are 4, 2 and
        // 0.
        int s = dateFormat.toLowerCase().indexOf("y");
        int r = dateFormat.toLowerCase().indexOf("m");
        int m = dateFormat.toLowerCase().indexOf("d");

        try {
            // The parts are split by the one separator the format uses (see PreferencesDialog)
            String sep = dateFormat.replaceAll("[yYmMdD]", "").substring(0, 1);
            // count is the position of the first separator, and c is where the next part starts.
            int count = rawDate.indexOf(sep);
            int c = count + 1;

            // The smallest position names the first part. Setting its slot to Integer.MAX_VALUE
            // takes it out of later comparisons, so the next test finds the following field; with
            // d/m/y, the parts go to day, month and year in turn.
            if (s < r && s < m) {
                yearOfBirth = Integer.parseInt(rawDate.substring(0, count));
                s = Integer.MAX_VALUE;
            } else if (m < r && m < s) {
                dayOfBirth = Integer.parseInt(rawDate.substring(0, count));
                m = Integer.MAX_VALUE;
            } else {
                monthOfBirth = Integer.parseInt(rawDate.substring(0, count));
                r = Integer.MAX_VALUE;
            }

            // If there is only one separator, count becomes -1 and the substring call throws,
            // which gives the empty result.
            count = rawDate.indexOf(sep, count + 1);

            if (r < s && r < m) {
                monthOfBirth = Integer.parseInt(rawDate.substring(c, count));
                r = Integer.MAX_VALUE;
            } else if (m < s && m < r) {
                dayOfBirth = Integer.parseInt(rawDate.substring(c, count));
                m = Integer.MAX_VALUE;
            } else {
                yearOfBirth = Integer.parseInt(rawDate.substring(c, count));
                s = Integer.MAX_VALUE;
            }

            c = count + 1;

            // Whatever is left after the second separator is the third part.
            if (m < s && m < r) {
                dayOfBirth = Integer.parseInt(rawDate.substring(c, rawDate.length()));
            } else if (r < s && r < m) {
                monthOfBirth = Integer.parseInt(rawDate.substring(c, rawDate.length()));
            } else {
                yearOfBirth = Integer.parseInt(rawDate.substring(c, rawDate.length()));
            }
        } catch (Exception ex) {
            return "";
        }

        GregorianCalendar cal = new GregorianCalendar();

        int y = cal.get(GregorianCalendar.YEAR);
        int month = cal.get(GregorianCalendar.MONTH) + 1; // Note: zero based!
        int d = cal.get(GregorianCalendar.DAY_OF_MONTH);

        // One year less if the birthday has not come yet this year
        int age = y - yearOfBirth;

        // A month or day that was never parsed stays at -1 and so never lowers the age. If the
        // birth month is 6 and the current month is 5, the age is the year difference minus one.
        if (monthOfBirth > month || (monthOfBirth == month && dayOfBirth > d)) {
            age--;
        }

        return String.valueOf(age);
    }
    
    /**
     * The tolerance 10E-6 is 0.00001 and the comparison is strict, so 0.30000001 and 0.3 are
     * equal, but values exactly 0.00001 apart are not.
     */
    public static boolean approxEqual(double a, double b) {
        
        float e = 10E-6f;

        if (Math.abs(a - b) < e) {
            return true;
        }

        return false;
    }
}

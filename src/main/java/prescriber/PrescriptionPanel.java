/*
 * Swing panel that lays out a repertory page as a flow of text cells and paints entries into them,
 * each with its heading, kind references and weighted items, and pages forward and back through
 * the list. createPanel builds the instance, picks a density from the repertory grade and fills
 * one style table per density. paint lays out the cells on first use, draws the header, resets the
 * flow cursor and calls drawEntries. drawEntries walks the list chosen by mode and calls drawEntry
 * for each item, moving to the next cell whenever drawEntry reports an overflow. The scroll fields
 * link drawEntries to goForward and goBack, and hitAreas is rebuilt on every paint for hitAreaAt
 * to search.
 */
package prescriber;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.FilteredImageSource;
import java.awt.image.ReplicateScaleFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;

import app.data.Repertory;
import app.data.RepertoryManager;
import app.data.block.SortedItem;
import app.symbols.Candidate;
import app.symbols.DrugGroup;
import common.Capabilities;
import common.TextCodec;

public final class PrescriptionPanel extends JPanel implements Transferable, DragGestureListener, KeyListener {

    /**
     * Set to false by clearPopup, which also hides the comment dialog; isPopupShown reports it.
     */
    boolean popupShown = false;
    /**
     * Style levels index the TextStyle entries of each density row. Levels 0 to 5 style headings
     * by tree depth, 6 to 11 style weighted items by (int)(weight * group.depth), 12 styles the
     * appended symptom number, 13 kind texts, 14 the header, 15 the kind badge and 16 the footnote
     * badge.
     */
    private static int STYLE_LEVEL_0 = 0;
    private static int STYLE_LEVEL_1 = 1;
    private static int STYLE_LEVEL_2 = 2;
    private static int STYLE_LEVEL_3 = 3;
    private static int STYLE_LEVEL_4 = 4;
    private static int STYLE_LEVEL_5 = 5;
    private static int STYLE_LEVEL_6 = 6;
    private static int STYLE_LEVEL_7 = 7;
    private static int STYLE_LEVEL_8 = 8;
    private static int STYLE_LEVEL_9 = 9;
    private static int STYLE_LEVEL_10 = 10;
    private static int STYLE_LEVEL_11 = 11;
    private static int STYLE_LEVEL_12 = 12;
    private static int STYLE_LEVEL_13 = 13;
    private static int STYLE_LEVEL_14 = 14;
    private static int STYLE_LEVEL_15 = 15;
    private static int STYLE_LEVEL_16 = 16;
    /**
     * Format codes read by applyCase and by the drawing code. CASE_NONE and CASE_UPPER both
     * upper-case the text, SCRIPT_SUPER and CASE_UPPER draw the first letter 1.4 times larger, and
     * SCRIPT_LOW raises the text by a third of the line height.
     */
    private static int STYLE_NONE = -1;
    private static int CASE_NONE = 0;
    private static int CASE_LOWER = 1;
    private static int SCRIPT_SUPER = 2;
    private static int WRAP_PARENS = 3;
    private static int CASE_UPPER = 4;
    private static int SCRIPT_LOW = 5;
    /**
     * Values of mode, which drawEntries uses to pick its list: entries for MODE_ALL, selection for
     * MODE_FILTERED, marked for MODE_MARKED.
     */
    public static byte MODE_ALL = 0;
    public static byte MODE_FILTERED = 1;
    public static byte MODE_MARKED = 2;
    Repertory repertory; //current repertory
    RepertoryManager manager;
    PrescriberView view;
    private Color panelColor = new Color(255, 255, 255);
    private Color textColor = Color.black;
    /**
     * Insets used by layoutRects when it builds the column rectangle and its cells.
     */
    private int topMargin = 25;
    private int leftMargin = 25;
    /**
     * columnRects holds the single inset column and cellRects the cells text flows through, in
     * flow order. Both are rebuilt by layoutRects. paint calls layoutRects only while columnRects
     * is empty.
     */
    private ArrayList columnRects = new ArrayList();
    private ArrayList cellRects = new ArrayList();
    /**
     * Both flags are stored inverted by setColumnLayout and setCellLayout. Together they choose
     * among the one-, two- and four-cell layouts in layoutRects.
     */
    private boolean splitColumns = false;
    private boolean splitCells = false;
    /**
     * Index in the active list of the first entry drawn on the current page.
     */
    int scrollIndex = 0;
    /**
     * Passed as the factor of the first entry on a page so that a cut entry resumes where it
     * stopped. A positive value is a kind position and a negative value is the negated id of a
     * weighted item.
     */
    private int scrollOffset = 0;
    /**
     * Set by drawEntries to the index of the last entry started on the page. goForward starts the
     * next page there and paint compares it with the list end to decide on the right arrow.
     */
    int lastDrawnIndex = -1;
    /**
     * Resume factor recorded by drawEntries when the page runs out of cells in the middle of an
     * entry; goForward copies it into scrollOffset.
     */
    private int savedOffset = -1;
    /**
     * Passed to drawEntry as carryOver; drawEntries stores the returned y there when it stops on a
     * kind overflow and clears it once a page ends with every entry drawn.
     */
    private int carryOverflow = 0;
    /**
     * indentWidth is the fallback kind indent and the indent of weighted items; indentStep is the
     * pixels per depth level in the indented layout.
     */
    private int indentWidth = 15;
    private int indentStep = 10;
    /**
     * Flow cursor: the current cell and the pen position inside it. paint, goBack and goForward
     * reset it to the first cell before drawing.
     */
    private int rectIndex;
    private int drawY;
    private int drawX;
    /**
     * Rows of the tree list shown in MODE_ALL. startLoading clears it before it starts a new
     * ChildCollector for the panel.
     */
    ArrayList entries = new ArrayList();
    /**
     * Starting indexes of visited pages. The constructor seeds it with 0 so goBack can always read
     * position 0; goForward appends and goBack only moves historyPos.
     */
    private ArrayList scrollHistory = new ArrayList();
    SymptomTreeHintForm hintForm = null;
    private int historyPos;
    /**
     * Background collector started by startLoading; stopLoader, startLoading, drawEntries and
     * jumpToEntry wait on its thread.
     */
    private ChildCollector loader = null;
    /**
     * One list of TextStyle per density (0 to 3), filled by putStyle and read by findStyle for the
     * current density.
     */
    private ArrayList styleRows = new ArrayList();
    /**
     * Clickable rectangles recorded while drawing; drawEntries clears the list at the start of
     * every paint, so it always matches the last painted page.
     */
    ArrayList hitAreas = new ArrayList();
    /**
     * Candidates shown in MODE_FILTERED, filled by setSelection.
     */
    ArrayList selection = new ArrayList();
    ArrayList marked = null;
    /**
     * Component that receives the drag gesture recognizer created in the constructor.
     */
    JComponent canvas = this;
    /**
     * Item indexes whose labels get a translucent fill; highlightColor maps the ordinal of a key
     * among the non-null keys to one of highlightColors.
     */
    ArrayList highlightKeys = new ArrayList();
    private ArrayList highlightColors = new ArrayList();
    /**
     * Chooses the list drawn by drawEntries; setSelection and jumpToEntry switch it.
     */
    byte mode = MODE_ALL;
    public HitArea selectedHit = null;
    /**
     * The list drawEntries last drew, kept so paint can decide whether the right arrow is needed.
     */
    ArrayList activeList = null;
    /**
     * scrollIndex saved when setSelection switches to MODE_FILTERED, restored when the selection
     * becomes empty.
     */
    int savedIndex = -1;
    private Color headerColor = new Color(0, 0, 42);
    private Image arrowImage = null;
    /**
     * Row of styleRows used by findStyle, from 0 to 3; updateDensity derives it from the repertory
     * grade.
     */
    private int density = 0;
    private boolean headerVisible = true;
    private boolean hintPending = false;
    private Color borderColor = Color.BLACK;
    CommentDisplayDialog commentDialog = null;
    /**
     * Both listeners receive this panel and are registered in the constructor.
     */
    private MouseMotionListener motionHandler = new RepertoryMotionListener(this);
    private MouseListener clickHandler = new RepertoryMouseListener(this);

    public final void clearPopup(boolean clear) {
        popupShown = false;
        hideCommentDialog();
    }

    public final void hideCommentDialog() {
        if (commentDialog != null) {
            commentDialog.setVisible(false);
        }
    }

    public final void setTopMargin(int i) {
        topMargin = 2;
    }

    public final void setLeftMargin(int i) {
        leftMargin = 5;
    }

    public final int getTopMargin() {
        return topMargin;
    }

    public final void hideHeader(boolean val) {
        headerVisible = false;
    }

    public final boolean isPopupShown() {
        return popupShown;
    }

    /**
     * Replaces the selection, or adds to it when append is true, and restarts at the top of the
     * filtered list. Each element is cast to Candidate, so a list holding other types throws
     * ClassCastException.
     */
    public final void setSelection(ArrayList sel, boolean append) {
        if (!append) {
            selection.clear();
        }
        for (Iterator i = sel.iterator(); i.hasNext();) {
            selection.add((Candidate) i.next());
        }
        // The old position is captured before scrollIndex is cleared so it can be saved. For
        // example, at scrollIndex 40 a non-empty selection saves 40 and shows candidate 0; a later
        // empty selection returns to MODE_ALL at entry 40.
        int lastIndex = scrollIndex;
        scrollIndex = 0;
        scrollOffset = 0;
        mode = MODE_FILTERED;
        if (selection.size() == 0) {
            mode = MODE_ALL;
            scrollIndex = savedIndex;
        } else {
            savedIndex = lastIndex;
            scrollIndex = 0;
        }
        repaint();
    }

    /**
     * Uses the copy-drop cursor for copy drags and a null cursor otherwise. The panel is its own
     * Transferable, which offers no flavors and returns null data.
     */
    public final void dragGestureRecognized(DragGestureEvent dragGestureEvent) {
        Cursor cursor = null;
        if (dragGestureEvent.getDragAction() == DnDConstants.ACTION_COPY) {
            cursor = DragSource.DefaultCopyDrop;
        }
        dragGestureEvent.startDrag(cursor, this);
    }

    //Begin Transferable Impl
    public final DataFlavor[] getTransferDataFlavors() {
        return new DataFlavor[0];
    }

    public final boolean isDataFlavorSupported(DataFlavor dataFlavor) {
        return false;
    }

    public final Object getTransferData(DataFlavor dataFlavor) {
        return null;
    }

    //End Transferable Impl
    public final void keyTyped(KeyEvent keyEvent) {
    }

    /**
     * Alt+Up and Alt+Down step the zoom by one; every key press triggers a repaint whether or not
     * the zoom changed.
     */
    public final void keyPressed(KeyEvent keyEvent) {
        if (keyEvent.isAltDown() && keyEvent.getKeyCode() == KeyEvent.VK_UP) {
            changeFontSize(+1);
        } else if (keyEvent.isAltDown() && keyEvent.getKeyCode() == KeyEvent.VK_DOWN) {
            changeFontSize(-1);
        }
        repaint();
    }

    public final void keyReleased(KeyEvent keyEvent) {
    }

    /**
     * Changes the font size of the styles of every density, stopping at the header style.
     * The zoom level is kept between -3 and 5.
     * @param step The <em>incremental</em> change in the font size from the current size.
     */
    private void changeFontSize(int step) {
        int zoomLevel = 0;
        // The stored zoom level is read once and the change is refused when it would leave -3 to
        // 5; for example at 4, +1 reaches 5 and is applied, while +2 would give 6 and returns
        // before any font changes.
        if ((zoomLevel = view.getCaseView().getBookViewFontSize()) + step > 5) {
            return;
        } else if (zoomLevel + step < -3) {
            return;
        }
        // The stored zoom is updated before the fonts, so the two move together only when the
        // guard passed.
        view.getCaseView().setBookViewFontSize(view.getCaseView().getBookViewFontSize() + step);
        Font f = null;
        // Walks every density row. putStyle appends in call order, so in each row created by
        // createPanel the level 14 entry comes after levels 0 to 13 and before 15 and 16; the
        // break leaves 14, 15 and 16 at their sizes.
        for (int i = 0; i < styleRows.size(); i++) {
            for (int ii = 0; ii < ((ArrayList) styleRows.get(i)).size(); ii++) {
                if (((TextStyle) ((ArrayList) styleRows.get(i)).get(ii)).level == STYLE_LEVEL_14) {
                    break; //don't change the header font size
                }
                f = ((TextStyle) ((ArrayList) styleRows.get(i)).get(ii)).font;
                Font targetFont = null;
                // A non-zero step changes each size by the step; a zero step adds the stored zoom
                // level read above to every size.
                if (step != 0) {
                    targetFont = new Font(f.getName(), f.getStyle(), (f.getSize() + step));
                } else {
                    targetFont = new Font(f.getName(), f.getStyle(), (f.getSize() + zoomLevel));
                }
                ((TextStyle) ((ArrayList) styleRows.get(i)).get(ii)).font = targetFont;
            }
        }
    }

    /**
     * Adds one style to a density row. Rows are created up to the requested context so indexes
     * match densities, and an existing style of the same level is removed first, so each level
     * appears at most once per row and the newest always sits at the end.
     */
    private void putStyle(int context, int level, Font font, Color background, Color foreground, int format) {
        while ((styleRows.size() - 1 < context)) {
            styleRows.add(new ArrayList());
        }
        for (int i = 0; i < ((ArrayList) styleRows.get(context)).size(); i++) {
            if (((TextStyle) ((ArrayList) styleRows.get(context)).get(i)).level == level) {
                ((ArrayList) styleRows.get(context)).remove(i);
                break;
            }
        }
        ((ArrayList) styleRows.get(context)).add(new TextStyle(this, level, font, foreground, background, format));
    }

    /**
     * Linear search of the current density row; returns null when the level was never registered
     * there, and callers such as paint and drawEntry use the result without a null check in some
     * paths.
     */
    private TextStyle findStyle(int level) {
        for (int i = 0; i < ((ArrayList) styleRows.get(density)).size(); i++) {
            if (((TextStyle) ((ArrayList) styleRows.get(density)).get(i)).level == level) {
                return (TextStyle) ((ArrayList) styleRows.get(density)).get(i);
            }
        }
        return null;
    }

    /**
     * Cancels the running collector and spins until its thread has ended, so no collector is still
     * working when this returns.
     */
    public final void stopLoader() {
        if (loader != null) {
            loader.cancel();
            while (loader.isAlive()) {
            }
        }
    }

    /**
     * The previous collector must stop before entries is cleared, otherwise it could still be
     * adding rows from the old position. The new collector starts from the given index.
     */
    public final void startLoading(int index) {
        if (loader != null) {
            loader.cancel();
            while (loader.isAlive()) {
            }
        }
        entries.clear();
        loader = new ChildCollector(this, index);
        loader.start();
    }

    public final void setHintForm(SymptomTreeHintForm form) {
        this.hintForm = form;
    }

    /**
     * Factory: the constructor is private, so every panel comes from here with its layout, density
     * and style tables set up.
     */
    public static PrescriptionPanel createPanel(PrescriberView v) {
        PrescriptionPanel rect;
        rect = new PrescriptionPanel(v);
        // Both calls pass false, which sets splitColumns and splitCells to true, giving the single
        // full-width cell in layoutRects.
        rect.setColumnLayout(false);
        rect.setCellLayout(false);
        // Density must be set before any findStyle call; it uses the repertory at the model's
        // current index.
        rect.updateDensity(v.getModel2().getCurrentIndex());
        //Initialize the fonts
        Capabilities.check();
        String fontName = "sansserif";
        Capabilities.check();
        //density 3: grade 5 and above
        rect.putStyle(3, STYLE_LEVEL_0, new Font(fontName, v.resources.getBoldItalicAllowedFlag(), 12), new Color(180, 0, 0), Color.white,
                STYLE_NONE);
        rect.putStyle(3, STYLE_LEVEL_1, new Font(fontName, v.resources.getBoldItalicAllowedFlag(), 12), new Color(0, 0, 180), Color.white,
                STYLE_NONE);
        rect.putStyle(3, STYLE_LEVEL_2, new Font(fontName, v.resources.getBoldItalicAllowedFlag(), 12), new Color(0, 120, 0), Color.white,
                STYLE_NONE);
        rect.putStyle(3, STYLE_LEVEL_3, new Font(fontName, Font.PLAIN, 12), new Color(180, 0, 0), Color.white, STYLE_NONE);
        rect.putStyle(3, STYLE_LEVEL_4, new Font(fontName, Font.PLAIN, 12), new Color(0, 0, 180), Color.white, STYLE_NONE);
        rect.putStyle(3, STYLE_LEVEL_5, new Font(fontName, Font.PLAIN, 12), new Color(0, 120, 0), Color.white, STYLE_NONE);
        rect.putStyle(3, STYLE_LEVEL_6, new Font(fontName, Font.PLAIN, 12), new Color(0, 0, 0), Color.white, WRAP_PARENS);
        rect.putStyle(3, STYLE_LEVEL_7, new Font(fontName, Font.PLAIN, 12), new Color(0, 0, 0), Color.white, STYLE_NONE);
        rect.putStyle(3, STYLE_LEVEL_8, new Font(fontName, Font.ITALIC, 12), new Color(0, 0, 0), Color.white, STYLE_NONE);
        rect.putStyle(3, STYLE_LEVEL_9, new Font(fontName, v.resources.getBoldItalicAllowedFlag(), 12), new Color(0, 0, 0), Color.white, STYLE_NONE);
        rect.putStyle(3, STYLE_LEVEL_10, new Font(fontName, v.resources.getBoldItalicAllowedFlag(), 12), new Color(0, 0, 120), Color.white, CASE_NONE);
        rect.putStyle(3, STYLE_LEVEL_11, new Font(fontName, v.resources.getBoldItalicAllowedFlag(), 12), new Color(120, 0, 0), Color.white, CASE_NONE);
        rect.putStyle(3, STYLE_LEVEL_12, new Font(fontName, v.resources.getBoldItalicAllowedFlag(), 10), new Color(0, 0, 0), Color.white, SCRIPT_LOW);
        rect.putStyle(3, STYLE_LEVEL_13, new Font(fontName, v.resources.getBoldItalicAllowedFlag(), 12), new Color(129, 85, 54), Color.white,
                STYLE_NONE);
        rect.putStyle(3, STYLE_LEVEL_14, new Font(fontName, v.resources.getBoldItalicAllowedFlag(), 14), new Color(255, 255, 255), Color.white,
                STYLE_NONE);
        //density 2: grade 4
        rect.putStyle(2, STYLE_LEVEL_0, new Font(fontName, v.resources.getBoldItalicAllowedFlag(), 12), new Color(180, 0, 0), Color.white,
                STYLE_NONE);
        rect.putStyle(2, STYLE_LEVEL_1, new Font(fontName, v.resources.getBoldItalicAllowedFlag(), 12), new Color(0, 0, 180), Color.white,
                STYLE_NONE);
        rect.putStyle(2, STYLE_LEVEL_2, new Font(fontName, v.resources.getBoldItalicAllowedFlag(), 12), new Color(0, 120, 0), Color.white,
                STYLE_NONE);
        rect.putStyle(2, STYLE_LEVEL_3, new Font(fontName, Font.PLAIN, 12), new Color(180, 0, 0), Color.white, STYLE_NONE);
        rect.putStyle(2, STYLE_LEVEL_4, new Font(fontName, Font.PLAIN, 12), new Color(0, 0, 180), Color.white, STYLE_NONE);
        rect.putStyle(2, STYLE_LEVEL_5, new Font(fontName, Font.PLAIN, 12), new Color(0, 120, 0), Color.white, STYLE_NONE);
        rect.putStyle(2, STYLE_LEVEL_6, new Font(fontName, Font.PLAIN, 12), new Color(0, 0, 0), Color.white, WRAP_PARENS);
        rect.putStyle(2, STYLE_LEVEL_7, new Font(fontName, Font.PLAIN, 12), new Color(0, 0, 0), Color.white, STYLE_NONE);
        rect.putStyle(2, STYLE_LEVEL_8, new Font(fontName, Font.ITALIC, 12), new Color(0, 120, 0), Color.white, STYLE_NONE);
        rect.putStyle(2, STYLE_LEVEL_9, new Font(fontName, v.resources.getBoldItalicAllowedFlag(), 12), new Color(0, 0, 120), Color.white, STYLE_NONE);
        rect.putStyle(2, STYLE_LEVEL_10, new Font(fontName, v.resources.getBoldItalicAllowedFlag(), 12), new Color(120, 0, 0), Color.white, CASE_NONE);
        rect.putStyle(2, STYLE_LEVEL_11, new Font(fontName, v.resources.getBoldItalicAllowedFlag(), 12), new Color(120, 0, 0), Color.white, CASE_NONE);
        rect.putStyle(2, STYLE_LEVEL_12, new Font(fontName, v.resources.getBoldItalicAllowedFlag(), 10), new Color(0, 0, 0), Color.white, SCRIPT_LOW);
        rect.putStyle(2, STYLE_LEVEL_13, new Font(fontName, v.resources.getBoldItalicAllowedFlag(), 12), new Color(129, 85, 54), Color.white,
                STYLE_NONE);
        rect.putStyle(2, STYLE_LEVEL_14, new Font(fontName, v.resources.getBoldItalicAllowedFlag(), 14), new Color(255, 255, 255), Color.white,
                STYLE_NONE);
        //density 1: grade 3
        rect.putStyle(1, STYLE_LEVEL_0, new Font(fontName, v.resources.getBoldItalicAllowedFlag(), 12), new Color(180, 0, 0), Color.white,
                STYLE_NONE);
        rect.putStyle(1, STYLE_LEVEL_1, new Font(fontName, v.resources.getBoldItalicAllowedFlag(), 12), new Color(0, 0, 180), Color.white,
                STYLE_NONE);
        rect.putStyle(1, STYLE_LEVEL_2, new Font(fontName, v.resources.getBoldItalicAllowedFlag(), 12), new Color(0, 120, 0), Color.white,
                STYLE_NONE);
        rect.putStyle(1, STYLE_LEVEL_3, new Font(fontName, Font.PLAIN, 12), new Color(180, 0, 0), Color.white, STYLE_NONE);
        rect.putStyle(1, STYLE_LEVEL_4, new Font(fontName, Font.PLAIN, 12), new Color(0, 0, 180), Color.white, STYLE_NONE);
        rect.putStyle(1, STYLE_LEVEL_5, new Font(fontName, Font.PLAIN, 12), new Color(0, 120, 0), Color.white, STYLE_NONE);
        rect.putStyle(1, STYLE_LEVEL_6, new Font(fontName, Font.PLAIN, 12), new Color(0, 0, 0), Color.white, WRAP_PARENS);
        rect.putStyle(1, STYLE_LEVEL_7, new Font(fontName, Font.PLAIN, 12), new Color(0, 0, 0), Color.white, STYLE_NONE);
        rect.putStyle(1, STYLE_LEVEL_8, new Font(fontName, v.resources.getBoldItalicAllowedFlag(), 12), new Color(0, 0, 120), Color.white,
                STYLE_NONE);
        rect.putStyle(1, STYLE_LEVEL_9, new Font(fontName, v.resources.getBoldItalicAllowedFlag(), 12), new Color(120, 0, 0), Color.white, CASE_NONE);
        rect.putStyle(1, STYLE_LEVEL_10, new Font(fontName, Font.PLAIN, 12), new Color(0, 0, 0), Color.white, CASE_NONE);
        rect.putStyle(1, STYLE_LEVEL_11, new Font(fontName, v.resources.getBoldItalicAllowedFlag(), 12), new Color(0, 0, 0), Color.white, CASE_NONE);
        rect.putStyle(1, STYLE_LEVEL_12, new Font(fontName, v.resources.getBoldItalicAllowedFlag(), 10), new Color(0, 0, 0), Color.white, SCRIPT_LOW);
        rect.putStyle(1, STYLE_LEVEL_13, new Font(fontName, v.resources.getBoldItalicAllowedFlag(), 12), new Color(129, 85, 54), Color.white,
                STYLE_NONE);
        rect.putStyle(1, STYLE_LEVEL_14, new Font(fontName, v.resources.getBoldItalicAllowedFlag(), 14), new Color(255, 255, 255), Color.white,
                STYLE_NONE);
        //density 0: grades below 3
        rect.putStyle(0, STYLE_LEVEL_0, new Font(fontName, v.resources.getBoldItalicAllowedFlag(), 12), new Color(180, 0, 0), Color.white,
                STYLE_NONE);
        rect.putStyle(0, STYLE_LEVEL_1, new Font(fontName, v.resources.getBoldItalicAllowedFlag(), 12), new Color(0, 0, 180), Color.white,
                STYLE_NONE);
        rect.putStyle(0, STYLE_LEVEL_2, new Font(fontName, v.resources.getBoldItalicAllowedFlag(), 12), new Color(0, 120, 0), Color.white,
                STYLE_NONE);
        rect.putStyle(0, STYLE_LEVEL_3, new Font(fontName, Font.PLAIN, 12), new Color(180, 0, 0), Color.white, STYLE_NONE);
        rect.putStyle(0, STYLE_LEVEL_4, new Font(fontName, Font.PLAIN, 12), new Color(0, 0, 180), Color.white, STYLE_NONE);
        rect.putStyle(0, STYLE_LEVEL_5, new Font(fontName, Font.PLAIN, 12), new Color(0, 120, 0), Color.white, STYLE_NONE);
        rect.putStyle(0, STYLE_LEVEL_6, new Font(fontName, Font.PLAIN, 12), new Color(0, 0, 0), Color.white, WRAP_PARENS);
        rect.putStyle(0, STYLE_LEVEL_7, new Font(fontName, Font.PLAIN, 12), new Color(0, 0, 0), Color.white, STYLE_NONE);
        rect.putStyle(0, STYLE_LEVEL_8, new Font(fontName, v.resources.getBoldItalicAllowedFlag(), 12), new Color(0, 0, 0), Color.white, STYLE_NONE);
        rect.putStyle(0, STYLE_LEVEL_9, new Font(fontName, v.resources.getBoldItalicAllowedFlag(), 12), new Color(120, 0, 0), Color.white, CASE_NONE);
        rect.putStyle(0, STYLE_LEVEL_10, new Font(fontName, Font.PLAIN, 12), new Color(0, 0, 0), Color.white, CASE_NONE);
        rect.putStyle(0, STYLE_LEVEL_11, new Font(fontName, v.resources.getBoldItalicAllowedFlag(), 12), new Color(0, 0, 0), Color.white, CASE_NONE);
        rect.putStyle(0, STYLE_LEVEL_12, new Font(fontName, v.resources.getBoldItalicAllowedFlag(), 10), new Color(0, 0, 0), Color.white, SCRIPT_LOW);
        rect.putStyle(0, STYLE_LEVEL_13, new Font(fontName, v.resources.getBoldItalicAllowedFlag(), 12), new Color(129, 85, 54), Color.white,
                STYLE_NONE);
        rect.putStyle(0, STYLE_LEVEL_14, new Font(fontName, v.resources.getBoldItalicAllowedFlag(), 14), new Color(255, 255, 255), Color.white,
                STYLE_NONE);
        //common font attributes for footers and kinds
        rect.putStyle(0, STYLE_LEVEL_15, new Font(fontName, Font.PLAIN, 8), new Color(255, 255, 255), new Color(100, 100, 255),
                STYLE_NONE);
        rect.putStyle(1, STYLE_LEVEL_15, new Font(fontName, Font.PLAIN, 8), new Color(255, 255, 255), new Color(100, 100, 255),
                STYLE_NONE);
        rect.putStyle(2, STYLE_LEVEL_15, new Font(fontName, Font.PLAIN, 8), new Color(255, 255, 255), new Color(100, 100, 255),
                STYLE_NONE);
        rect.putStyle(3, STYLE_LEVEL_15, new Font(fontName, Font.PLAIN, 8), new Color(255, 255, 255), new Color(100, 100, 255),
                STYLE_NONE);

        // Footnote badge style (level 16), 9 point, identical in all four densities.
        rect.putStyle(0, STYLE_LEVEL_16, new Font(fontName, Font.PLAIN, 9), new Color(255, 255, 255), new Color(100, 100, 100),
                STYLE_NONE);
        rect.putStyle(1, STYLE_LEVEL_16, new Font(fontName, Font.PLAIN, 9), new Color(255, 255, 255), new Color(100, 100, 100),
                STYLE_NONE);
        rect.putStyle(2, STYLE_LEVEL_16, new Font(fontName, Font.PLAIN, 9), new Color(255, 255, 255), new Color(100, 100, 100),
                STYLE_NONE);
        rect.putStyle(3, STYLE_LEVEL_16, new Font(fontName, Font.PLAIN, 9), new Color(255, 255, 255), new Color(100, 100, 100),
                STYLE_NONE);

        // Runs the zoom step on the freshly built tables; it passes through the same -3 to 5 guard
        // against the stored zoom level.
        rect.changeFontSize(10);
        return rect;
    }


    /**
     * Takes the repertory and manager from the view's model, wires input listeners and drag
     * support, and loads the scaled arrow image for the header.
     */
    private PrescriptionPanel(PrescriberView by) {
        super();
        view = by;
        repertory = view.getModel2().getCurrentRepertory();
        manager = view.getModel2();
        // Seeds the page history so goBack always has a position 0 to return to.
        scrollHistory.add(0);
        setFocusable(true);
        requestFocus();
        addMouseListener(clickHandler);
        addMouseMotionListener(motionHandler);
        addKeyListener(this);
        DragSource dragSource = new DragSource();
        // Highlight colors in key order: yellow, green, blue and red, each with alpha 120 so the
        // label stays readable under the fill.
        highlightColors.add(new Color(255, 255, 0, 120));
        highlightColors.add(new Color(100, 255, 100, 120));
        highlightColors.add(new Color(100, 100, 255, 120));
        highlightColors.add(new Color(255, 100, 100, 120));
        dragSource.createDefaultDragGestureRecognizer(canvas, DnDConstants.ACTION_COPY, this);

        // Scales the arrow icon to 45 percent by pixel replication, for example 40x20 becomes
        // 18x9. Any failure while copying or scaling leaves arrowImage null.
        try {
            arrowImage = view.getProcessor().copyImage(view.getProcessor().getArrowIcon());
            ReplicateScaleFilter filter = new ReplicateScaleFilter((int) (arrowImage.getWidth(this) * 0.45),
                    (int) (arrowImage.getHeight(this) * 0.45));
            arrowImage = this.createImage(new FilteredImageSource(arrowImage.getSource(), filter));
        } catch (Exception e) {
            arrowImage = null;
        }

    }

    /**
     * Stores the inverse of the argument, so false selects split columns.
     */
    public final void setColumnLayout(boolean cols) {
        splitColumns = !cols;
    }

    public final void setCellLayout(boolean cols) {
        splitCells = !cols;
    }

    public final void setPanelColor(Color color) {
        panelColor = color;
    }

    /**
     * Builds one column rectangle inset by the margins, then splits it into cells by the two
     * flags; -1 for width or height means use the component's current size. All cell positions are
     * derived from the column's width minus its x.
     */
    public final void layoutRects(int width, int height) {
        columnRects = new ArrayList();
        cellRects = new ArrayList();
        if (width == -1) {
            width = this.getWidth();
        }
        if (height == -1) {
            height = this.getHeight();
        }
        Rectangle initial = new Rectangle(0, 0, width, height);
        // With the default margins of 25 and a width of 800, the column is x 25, y 25, width 750
        // and height (panel height - 25).
        columnRects.add(new Rectangle(initial.x + leftMargin, initial.y + topMargin,
                        initial.width - 2 * topMargin, initial.height - leftMargin));
        for (int i = 0; i < columnRects.size(); i++) {
            if (!splitColumns) {
                // Columns not split and cells split: two cells side by side, each about half of
                // (width - x) less half a margin.
                if (splitCells) {
                    int x = ((Rectangle) columnRects.get(i)).x + leftMargin / 2;
                    int y = ((Rectangle) columnRects.get(i)).y + topMargin / 2;
                    int width1 = (((Rectangle) columnRects.get(i)).width - ((Rectangle) columnRects.get(i)).x) / 2 - leftMargin / 2;
                    int height2 = ((Rectangle) columnRects.get(i)).height - 2 * leftMargin;
                    cellRects.add(new Rectangle(x, y, width1, height2));
                    int offset = (int) (2.0 * leftMargin / 2);
                    x = (((Rectangle) columnRects.get(i)).width - ((Rectangle) columnRects.get(i)).x) / 2 + offset + (int) ((double) leftMargin);
                    cellRects.add(new Rectangle(x, y, width1, height2));
                } else {
                    int x = ((Rectangle) columnRects.get(i)).x + leftMargin / 2;
                    int y = ((Rectangle) columnRects.get(i)).y + topMargin / 4;
                    int width1 = (((Rectangle) columnRects.get(i)).width - ((Rectangle) columnRects.get(i)).x) / 4 - leftMargin / 4;
                    int height2 = ((Rectangle) columnRects.get(i)).height - 2 * topMargin;
                    int offset = (int) (2.0 * leftMargin / 2);
                    cellRects.add(new Rectangle(x, y, width1, height2));
                    //2nd
                    x = (((Rectangle) columnRects.get(i)).width - ((Rectangle) columnRects.get(i)).x) / 4 +
                            offset + (int) ((double) leftMargin / 2);
                    cellRects.add(new Rectangle(x, y, width1, height2));
                    //3rd
                    x = (((Rectangle) columnRects.get(i)).width - ((Rectangle) columnRects.get(i)).x) / 2 + 2 * leftMargin;
                    cellRects.add(new Rectangle(x, y, width1, height2));
                    //4th
                    x = (((Rectangle) columnRects.get(i)).width - ((Rectangle) columnRects.get(i)).x) / 2 + width1 + (int) (2.5 * leftMargin);
                    cellRects.add(new Rectangle(x, y, width1, height2));
                }
            } else {
                // Columns split and cells split: one cell spanning the whole column, moved down
                // half a top margin. This is the layout createPanel selects.
                if (splitCells) {
                    int x = ((Rectangle) columnRects.get(i)).x;
                    int width1 = ((Rectangle) columnRects.get(i)).width;
                    int y = ((Rectangle) columnRects.get(i)).y + topMargin / 2;
                    int height2 = ((Rectangle) columnRects.get(i)).height - 2 * leftMargin;
                    cellRects.add(new Rectangle(x, y, width1, height2));
                } else {
                    int x = ((Rectangle) columnRects.get(i)).x + leftMargin / 2;
                    int width1 = (((Rectangle) columnRects.get(i)).width - ((Rectangle) columnRects.get(i)).x) / 2 - leftMargin / 2;
                    int y = ((Rectangle) columnRects.get(i)).y + topMargin / 2;
                    int height2 = ((Rectangle) columnRects.get(i)).height - 2 * topMargin;
                    cellRects.add(new Rectangle(x, y, width1, height2));
                    int offset = (int) (2.0 * leftMargin / 2);
                    x = (((Rectangle) columnRects.get(i)).width - ((Rectangle) columnRects.get(i)).x) / 2 + offset + offset;
                    cellRects.add(new Rectangle(x, y, width1, height2));
                }
            }
        }
        // Repaint draws with the new cells; cellRects must hold at least one rectangle before
        // paint, goBack or goForward index it.
        repaint();
    }

    /**
     * Steps back one page in scrollHistory, clamped at the first entry, and starts the page
     * without a resume offset.
     */
    public final void goBack() {
        historyPos--;
        if (historyPos < 0) {
            historyPos = 0;
        }
        rectIndex = 0; //re init for the flow left position
        drawY = ((Rectangle) cellRects.get(rectIndex)).y;
        drawX = ((Rectangle) cellRects.get(rectIndex)).x;
        scrollIndex = ((Integer) scrollHistory.get(historyPos)).intValue();
        scrollOffset = 0;
        repaint();
    }

    /**
     * Refuses to advance when the last page already ended on the final entry of the list in use:
     * entries when the selection is empty, selection otherwise.
     */
    public final void goForward() {
        if ((selection == null || selection.size() == 0) && lastDrawnIndex == entries.size() - 1) {
            return;
        }
        if ((selection != null && selection.size() != 0) && lastDrawnIndex == selection.size() - 1) {
            return;
        }
        rectIndex = 0; //re init for the flow left position
        drawY = ((Rectangle) cellRects.get(rectIndex)).y;
        drawX = ((Rectangle) cellRects.get(rectIndex)).x;
        // The next page starts at the entry that was cut and resumes it with savedOffset, so an
        // entry spanning pages is continued rather than restarted.
        scrollIndex = lastDrawnIndex;
        scrollOffset = savedOffset;
        scrollHistory.add(scrollIndex);
        historyPos++;
        repaint();
    }

    /**
     * Maps grade to density: below 3 is 0, 3 is 1, 4 is 2, and 5 or above is 3; for example grade
     * 4 gives 2. Index -1 uses the panel's current repertory instead of looking one up.
     */
    private void updateDensity(int index) {
        Repertory repertory = this.repertory;
        if (index != -1) {
            repertory = manager.getRepertory(index);
        }
        if (repertory.getGrade() < 3) {
            density = 0;
        } else if (repertory.getGrade() < 4 && repertory.getGrade() > 2) {
            density = 1;
        } else if (repertory.getGrade() < 5 && repertory.getGrade() > 3) {
            density = 2;
        } else {
            density = 3;
        }
    }

    /**
     * Draws the active list from scrollIndex into the cells in order, starting at the cursor
     * prepared by paint, and records where the page stopped in lastDrawnIndex, savedOffset and
     * carryOverflow.
     */
    private void drawEntries(Graphics g) {
        boolean preDraw = false;
        hitAreas.clear();
        // In MODE_ALL, drawing waits while the collector thread is alive and fewer than
        // scrollIndex + 100 entries exist, so a page is not drawn from a half-filled list; it
        // stops waiting as soon as enough rows arrive or the thread ends.
        if (mode == MODE_ALL) {
            updateDensity(-1);
            if (scrollIndex + 100 > entries.size() - 1) {
                if (loader != null) {
                    if (loader.isAlive()) {
                        while (loader.isAlive()) {
                            if (entries.size() >= scrollIndex + 100) {
                                break; //loaded enough
                            }
                        }
                    }
                }
            }
        }
        if (scrollIndex == -1) {
            scrollIndex = 0;
        }
        ArrayList drawEntries = entries;
        int offset = scrollIndex;
        // The chosen list is kept in activeList for paint's arrow check.
        if (mode == MODE_MARKED) {
            drawEntries = marked;
        } else if (mode == MODE_FILTERED) {
            drawEntries = selection;
        }
        activeList = drawEntries;
        for (int k = offset; k < drawEntries.size(); k++) {
            // A non-positive drawY means the previous entry exhausted the last cell, so nothing
            // more fits on this page.
            if (drawY <= 0) {
                return;
            }
            NodeEntry row = null;
            Candidate candidate = null;
            // entries holds NodeEntry items while selection holds Candidate items. Each cast is
            // tried, and the one that fails leaves its variable null. drawEntry uses candidate
            // whenever it is set.
            try {
                row = (NodeEntry) drawEntries.get(k);
            } catch (Exception e) {
            }
            try {
                candidate = (Candidate) drawEntries.get(k);
            } catch (Exception e1) {
            }

            IntPair igs;
            // The first entry on the page is drawn unindented with the resume factor scrollOffset;
            // later entries use the indented layout in MODE_ALL and start with factor 0.
            if (k == scrollIndex || preDraw) {
                igs = drawEntry(view.getFrame(), g, drawX, drawY, (Rectangle) cellRects.get(rectIndex), candidate, row, false, scrollOffset,
                                mode == MODE_ALL, carryOverflow);
            } else {
                igs = drawEntry(view.getFrame(), g, drawX, drawY, (Rectangle) cellRects.get(rectIndex), candidate, row,
                                mode == MODE_ALL, 0, mode == MODE_ALL, carryOverflow);
            }
            drawY = igs.first;
            preDraw = false;
            //continue the entry in the following cells while it does not fit
            while (true) {
                // A heading that did not fit returns (0, 0) and an overflowing weighted item
                // returns (-id, 0); both land here. tmpOffset is then 0 or -id and becomes the
                // factor, so the next cell restarts the entry or skips to item id.
                if (drawY <= 0 && igs.second == 0) {
                    if (rectIndex + 1 <= cellRects.size() - 1) {
                        int tmpOffset = drawY;
                        rectIndex = rectIndex + 1;
                        drawY = ((Rectangle) cellRects.get(rectIndex)).y;
                        drawX = ((Rectangle) cellRects.get(rectIndex)).x;
                        if (tmpOffset <= 0) {
                            igs = drawEntry(view.getFrame(), g, drawX, drawY, (Rectangle) cellRects.get(rectIndex), candidate, row, false,
                                            tmpOffset, mode == MODE_ALL, carryOverflow);
                            drawY = igs.first;
                            continue;
                        }
                        preDraw = true;
                        continue;
                    }
                    // No cell left: the page ends on this entry and its factor is saved for
                    // goForward. For example, an entry cut at item 57 saves -57, and the next page
                    // starts at this index skipping items until 57.
                    savedOffset = drawY;
                    lastDrawnIndex = k;
                    return;
                }
                // A kind overflow returns (0, -position); the position is passed back positive so
                // drawEntry resumes kinds at that position in the next cell.
                if (igs.second < 0) {
                    if (rectIndex + 1 <= cellRects.size() - 1) {
                        int tmpFactor = igs.second;
                        rectIndex = rectIndex + 1;
                        drawY = ((Rectangle) cellRects.get(rectIndex)).y;
                        drawX = ((Rectangle) cellRects.get(rectIndex)).x;
                        if (tmpFactor <= 0) {
                            igs = drawEntry(view.getFrame(), g, drawX, drawY, (Rectangle) cellRects.get(rectIndex), candidate, row, false,
                                            0 - tmpFactor, mode == MODE_ALL, carryOverflow);
                            drawY = igs.first;
                            continue;
                        }
                        preDraw = true;
                        continue;
                    }
                    // No cell left for the kinds: the position becomes the saved resume factor for
                    // the next page.
                    carryOverflow = drawY;
                    savedOffset = 0 - igs.second;
                    lastDrawnIndex = k;
                    return;
                }
                break;
            }
        }
        // Reached only when every entry fit, so the page ends at the list end and no resume state
        // is carried forward.
        lastDrawnIndex = drawEntries.size() - 1;
        carryOverflow = 0;
        savedOffset = 0;
    }

    /**
     * Reloads the tree from the given position and shows the entry whose node position equals it.
     * The selection is dropped and all scroll state reset to MODE_ALL first.
     */
    public final void jumpToEntry(int index) {
        selection.clear();
        startLoading(index);
        scrollIndex = 0;
        savedIndex = 0;
        scrollOffset = 0;
        lastDrawnIndex = -1;
        savedOffset = 0;
        mode = MODE_ALL;
        // Waits until the collector has counted 100 rows or finished, so the search below has rows
        // to scan.
        if (loader != null && loader.isAlive()) {
            while (loader.isAlive() && loader.getCount() < scrollIndex + 100) {
            }
        }
        // Scans the loaded rows for the requested position; when none matches, the view stays at
        // entry 0.
        for (int i = 0; i < entries.size(); i++) {
            if (((NodeEntry) entries.get(i)).node.getPosition() == index) {
                scrollIndex = i;
                break;
            }
        }
        scrollOffset = 0;
        repaint();
    }

    /**
     * CASE_LOWER lower-cases, CASE_NONE and CASE_UPPER upper-case, WRAP_PARENS adds parentheses,
     * and any other code returns the text unchanged.
     */
    private static String applyCase(String text, int format) {
        if (format == CASE_LOWER) {
            text = text.toLowerCase();
        } else if (format == CASE_NONE || format == CASE_UPPER) {
            text = text.toUpperCase();
        } else if (format == WRAP_PARENS) {
            text = "(" + text + ")";
        }
        return text;
    }


    /**
     * Picks the color by the ordinal of the matching key among non-null keys. For keys [7, null,
     * 12], id 12 is ordinal 1 and gets green. With more non-null keys than colors, every id gets
     * the first color; an id with no key gives null.
     */
    private Color highlightColor(int id) {
        int count = 0;
        int j = -1;
        Color highlightColor = null;
        for (int i = 0; i < highlightKeys.size(); i++) {
            if (highlightKeys.get(i) == null) {
                continue;
            }
            count++;
            j = j + 1;
            if (((Integer) highlightKeys.get(i)).intValue() == id) {
                if (j > highlightColors.size() - 1) {
                    continue;
                }
                highlightColor = (Color) highlightColors.get(j);
            }
        }
        if (count > highlightColors.size()) { //overflow of colors , use default highlightColor
            highlightColor = (Color) highlightColors.get(0);
        }
        return highlightColor;
    }

    /**
     * Measures and then draws one entry inside targetRect, starting at (startX, startY), and adds
     * a HitArea for every drawn word. The returned IntPair(nextY, carry) is (y for the next
     * entry, 0) when everything fits, and (0, 0) when the heading text does not fit. It is (0,
     * -position) when a kind text runs past the bottom, and (-item id, 0) when a weighted item
     * does. A non-zero factor marks a continued entry. A negative factor skips items up to the one
     * whose id is -factor. Kind texts are drawn only while factor is not negative. carryOver skips
     * kind positions until it meets the matching one.
     */
    public final IntPair drawEntry(JFrame frame, Graphics g, int startX, int startY, Rectangle targetRect, Candidate entry, NodeEntry row,
                                      boolean summary, int factor, boolean showAll, int carryOver) {
        Graphics2D g2d = (Graphics2D) g;
        // Anti-aliasing is set here because drawEntry is public and may be called with a Graphics
        // other than paint's.
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        // A Candidate replaces the given row with a fresh depth-0 NodeEntry and forces the
        // unindented layout.
        if (entry != null) {
            row = new NodeEntry(this, entry, 0);
            summary = false;
        }
        // Expects buildSection to return at least one element, with a DrugGroup first.
        DrugGroup group = (DrugGroup) PrescriberView.buildSection(frame, row.node, manager).get(0);
        // Items are sorted in place before drawing, so the order that factor skipping relies on is
        // the same on every call for this group.
        Collections.sort(group.children);
        TextStyle baseStyle = null;
        TextStyle symptomStyle = null;
        // Cell bounds in panel coordinates; all wrap and overflow tests compare against these.
        int availableLeft = targetRect.x;
        int availableRight = targetRect.x + targetRect.width;
        int availableBottom = targetRect.y + targetRect.height;
        String text = row.node.fullName;
        int lineHeightOverride = 0;
        // Kind references for this node, fetched only when the group has an owner; otherwise the
        // entry has no kind lines.
        int[] positions = new int[0];
        if (group.getOwner() != null) {
            positions = group.getOwner().getReferenceList().getReferences(row.node.getPosition());
        }

        // Indented layout: heading style chosen by depth (5 and deeper share level 5) and the
        // start moved 10 pixels per level, so depth 3 starts 30 pixels in.
        if (summary) { //indented
            if (row.depth == 0) {
                baseStyle = findStyle(STYLE_LEVEL_0);
            } else if (row.depth == 1) {
                baseStyle = findStyle(STYLE_LEVEL_1);
            } else if (row.depth == 2) {
                baseStyle = findStyle(STYLE_LEVEL_2);
            } else if (row.depth == 3) {
                baseStyle = findStyle(STYLE_LEVEL_3);
            } else if (row.depth == 4) {
                baseStyle = findStyle(STYLE_LEVEL_4);
            } else {
                baseStyle = findStyle(STYLE_LEVEL_5);
            }
            startX += indentStep * row.depth;
        }
        int dividerIndex = -1;
        // Unindented layout: the full name is drawn, starting in level 0 style and switching to
        // the depth style once the character count reaches dividerIndex, the length difference
        // between name and fullName.
        if (!summary) { //not indented, top level block
            baseStyle = findStyle(STYLE_LEVEL_0);
            if (row.depth == 0) {
                symptomStyle = findStyle(STYLE_LEVEL_0);
            } else if (row.depth == 1) {
                symptomStyle = findStyle(STYLE_LEVEL_1);
            } else if (row.depth == 2) {
                symptomStyle = findStyle(STYLE_LEVEL_2);
            } else if (row.depth == 3) {
                symptomStyle = findStyle(STYLE_LEVEL_3);
            } else if (row.depth == 4) {
                symptomStyle = findStyle(STYLE_LEVEL_4);
            } else {
                symptomStyle = findStyle(STYLE_LEVEL_5);
            }
            text = row.node.name;
            dividerIndex = row.node.name.length() - row.node.fullName.length();
        }
        // Any resumed entry, whether by kind position or item id, is marked as continued in its
        // heading.
        if (factor != 0) {
            text += " (contd...)";
        }
        // A positive factor is the kind position to resume at.
        if (factor > 0) {
            carryOver = factor;
        }
        // The position number is appended only when the view shows symptom ids and the entry has
        // items or kinds to show.
        String number = null;
        if (view.getCaseView().isDisplaySymptomid()) {
            number = String.valueOf(row.node.getPosition());
        }
        if ((group.children == null || group.children.size() == 0) && (positions == null || positions.length == 0)) { //empty entry, or no kind to display
            number = null;
        }
        int numberIndex = -1;
        // numberIndex is the character offset of the number in text. For text "Headache" and
        // number 123, text becomes "Headache 123 " (13 characters) and numberIndex is 13 - 3 - 1 =
        // 9, the start of "123".
        if (number != null) {
            text = text + " " + number + " ";
            numberIndex = text.length() - number.length() - 1;
        } else {
            text = text + " ";
        }
        boolean fit = true;
        String[] words = TextCodec.splitBy(text, " ");
        // Right-to-left repertories reverse the word order, and numberIndex becomes the length of
        // the first word, so the test index < numberIndex selects only that first word for the
        // number style.
        if (repertory.getRightToLeft()) {
            String[] invertedWords = new String[words.length];
            for (int i = 0; i < words.length; i++) {
                invertedWords[invertedWords.length - i - 1] = words[i];
            }
            words = invertedWords;
            numberIndex = words[0].length();
        }
        //first pass: measure whether the entry text fits into the cell
        int horizontal = startX;
        int vertical = startY;
        int index = 0;
        TextStyle style = baseStyle;
        for (int i = 0; i < words.length; i++) {
            if (dividerIndex != -1 && index >= dividerIndex && showAll) {
                style = symptomStyle;
            }
            if (number != null && index >= numberIndex && !repertory.getRightToLeft()) {
                style = findStyle(STYLE_LEVEL_12);
            }
            if (number != null && index < numberIndex && repertory.getRightToLeft()) {
                style = findStyle(STYLE_LEVEL_12);
            }
            if (number != null && index >= numberIndex && repertory.getRightToLeft()) {
                style = baseStyle;
            }
            // The last word is measured in the base style.
            if (i == words.length - 1) {
                style = baseStyle;
            }
            if (style != null) {
                g2d.setFont(style.font);
                g2d.setColor(style.color);
                words[i] = applyCase(words[i], style.format);
            }
            // The first line's baseline sits one font height below the start y.
            if (vertical == startY) {
                vertical = vertical + g2d.getFontMetrics().getHeight();
            }
            // lineHeightOverride keeps the tallest font height seen so far and is the step for
            // every wrapped line.
            if (g2d.getFontMetrics().getHeight() > lineHeightOverride) {
                lineHeightOverride = g2d.getFontMetrics().getHeight();
            }
            int ws = lineHeightOverride;
            // A word wider than the whole cell reserves several lines. For a 250 pixel word in a
            // 100 pixel cell, 2.5 rounds to 3, the non-zero remainder makes 4, and one more is
            // added because vertical has already left startY.
            if (horizontal + g2d.getFontMetrics().stringWidth(words[i]) > availableRight) {
                if (startX + g2d.getFontMetrics().stringWidth(words[i]) > availableRight) {
                    int a = (int) Math.round((double) g2d.getFontMetrics().stringWidth(words[i]) / (availableRight - availableLeft));
                    if (a - (double) g2d.getFontMetrics().stringWidth(words[i]) / (availableRight - availableLeft) != 0.0) {
                        a = a + 1;
                    }
                    if (vertical != startY) {
                        a = a + 1;
                    }
                    vertical = vertical + ws * a;
                } else if (style != null && (style.format == SCRIPT_SUPER || style.format == CASE_UPPER)) {
                    g2d.setFont(new Font(g2d.getFont().getName(), g2d.getFont().getStyle(), (int) (g2d.getFont().getSize() * 1.4)));
                    int a = g2d.getFontMetrics().stringWidth(words[i].substring(0, 1));
                    g2d.setFont(style.font);
                    int b = g2d.getFontMetrics().stringWidth(words[i].substring(1));
                    a = a + b;
                } else {
                    int a = g2d.getFontMetrics().stringWidth(words[i]);
                }
                // Any word that overflows the line starts a new line in the measurement, and the
                // text no longer fits once the line passes the cell bottom.
                horizontal = startX;
                vertical = vertical + ws;
                if (vertical > availableBottom) {
                    fit = false;
                    break;
                }
            } else {
                if (style != null && (style.format == SCRIPT_SUPER || style.format == CASE_UPPER)) {
                    g2d.setFont(new Font(g2d.getFont().getName(), g2d.getFont().getStyle(), (int) (g2d.getFont().getSize() * 1.4)));
                    int a = g2d.getFontMetrics().stringWidth(words[i].substring(0, 1));
                    g2d.setFont(style.font);
                    int b = g2d.getFontMetrics().stringWidth(words[i].substring(1));
                    horizontal = horizontal + a + b;
                } else {
                    int a = g2d.getFontMetrics().stringWidth(words[i]);
                    horizontal = horizontal + a;
                }
                if (vertical > availableBottom) {
                    fit = false;
                    break;
                }
            }
            // The character counter advances by the word plus its separating space, matching the
            // offsets used for dividerIndex and numberIndex.
            index = index + words[i].length() + 1; //+1 for the space
            //add footer area to layout if available
            if (i == words.length - 1 && row.node.tag != null && !row.node.tag.trim().equals("")) {
                horizontal = horizontal + g2d.getFontMetrics().stringWidth(" footnote ") + 1;
            }
        }
        style = baseStyle;
        g2d.setFont(baseStyle.font);
        g2d.setColor(baseStyle.color);
        int c = 0;
        // Drawing pass, taken only when the measurement fit; c mirrors the measuring counter so
        // the style switches happen at the same words.
        if (fit) { //print
            int horizontal2 = startX;
            int vertical2 = startY;
            for (int i = 0; i < words.length; i++) {
                if (dividerIndex != -1 && c >= dividerIndex && showAll) {
                    style = symptomStyle;
                }
                if (number != null && c >= numberIndex && !repertory.getRightToLeft()) {
                    style = findStyle(STYLE_LEVEL_12);
                }
                if (number != null && c < numberIndex && repertory.getRightToLeft()) {
                    style = findStyle(STYLE_LEVEL_12);
                }
                if (number != null && c >= numberIndex && repertory.getRightToLeft()) {
                    style = baseStyle;
                }
                // In this pass the last word returns to the base style only when the text ends
                // with a colon.
                if (i == words.length - 1 && text.endsWith(":")) {
                    style = baseStyle;
                }
                if (style != null) {
                    g2d.setFont(style.font);
                    g2d.setColor(style.color);
                }
                if (vertical2 == startY) {
                    vertical2 = vertical2 + g2d.getFontMetrics().getHeight();
                }
                // half is the word's drawn width: for SCRIPT_SUPER and CASE_UPPER the enlarged
                // first letter plus the rest, otherwise the word with its trailing space.
                int half = 0;
                if (style != null && (style.format == SCRIPT_SUPER || style.format == CASE_UPPER)) {
                    g2d.setFont(new Font(g2d.getFont().getName(), g2d.getFont().getStyle(), (int) (g2d.getFont().getSize() * 1.4)));
                    int a = g2d.getFontMetrics().stringWidth(words[i].substring(0, 1));
                    g2d.setFont(style.font);
                    int b = g2d.getFontMetrics().stringWidth(words[i].substring(1));
                    a = a + b;
                    half = a;
                } else {
                    int a = g2d.getFontMetrics().stringWidth(words[i] + " ");
                    half = a;
                }
                // A trailing word after a colon that does not fit is dropped; a word that fits on
                // a fresh line wraps and is retried through i--.
                if (horizontal2 + half > availableRight) {
                    if (i == words.length - 1 && text.endsWith(":")) {
                        break;
                    }
                    if (startX + half <= availableRight) {
                        horizontal2 = startX;
                        vertical2 = vertical2 + lineHeightOverride;
                        i--;
                        continue;
                    } else {
                        //word wider than the cell: draw it letter by letter
                        if (vertical2 != startY || horizontal2 != startX) {
                            vertical2 = vertical2 + lineHeightOverride;
                        }
                        horizontal2 = startX;
                        for (int j = 0; j < words[i].length(); j++) {
                            // A letter that would pass the right edge moves to a new line and is
                            // retried through j--.
                            if (g2d.getFontMetrics().stringWidth(String.valueOf(words[i].charAt(j))) + horizontal2 > availableRight) {
                                vertical2 = vertical2 + lineHeightOverride;
                                horizontal2 = startX;
                                j--;
                                continue;
                            }
                            hitAreas.add(new HitArea(this,
                                                     new Rectangle(horizontal2, vertical2 - lineHeightOverride,
                                                                   g2d.getFontMetrics().stringWidth(String.valueOf(words[i].charAt(j))),
                                                                   lineHeightOverride), row.node,
                                                     null, null, row.node.owner, false));
                            g2d.drawString(String.valueOf(words[i].charAt(j)), horizontal2, vertical2);
                            horizontal2 = horizontal2 + g2d.getFontMetrics().stringWidth(String.valueOf(words[i].charAt(j)));
                        }
                    }
                } else {
                    // The first letter is drawn 1.4 times larger and the rest in the style font
                    // right after it; the hit area spans both parts.
                    if (style != null && (style.format == SCRIPT_SUPER || style.format == CASE_UPPER)) {
                        g2d.setFont(new Font(g2d.getFont().getName(), g2d.getFont().getStyle(), (int) (g2d.getFont().getSize() * 1.4)));
                        g2d.drawString(words[i].substring(0, 1), horizontal2, vertical2);
                        int firstHorizontal = horizontal2;
                        int firstWidth = g2d.getFontMetrics().stringWidth(words[i].substring(0, 1));
                        int secondHorizontal = horizontal2 + g2d.getFontMetrics().stringWidth(words[i].substring(0, 1));
                        g2d.setFont(style.font);
                        int b = firstWidth + g2d.getFontMetrics().stringWidth(String.valueOf(words[i].substring(1)));
                        hitAreas.add(new HitArea(this,
                                                 new Rectangle(firstHorizontal, vertical2 - lineHeightOverride,
                                                               b, lineHeightOverride), row.node,
                                                 null, null, row.node.owner, false));
                        g2d.drawString(words[i].substring(1), secondHorizontal, vertical2);
                        horizontal2 = secondHorizontal + g2d.getFontMetrics().stringWidth(words[i].substring(1));
                    } else {
                        // SCRIPT_LOW text is raised by a third of the current font height, and its
                        // hit area is moved up by the same amount.
                        if (style.format == SCRIPT_LOW) {
                            hitAreas.add(new HitArea(this,
                                    new Rectangle(horizontal2, vertical2 - lineHeightOverride -
                                                  g.getFontMetrics().getHeight() / 3,
                                                  g2d.getFontMetrics().stringWidth(String.valueOf(words[i])),
                                                  lineHeightOverride), row.node,
                                null, null, row.node.owner, false));
                            g2d.drawString(words[i], horizontal2, vertical2 - (g.getFontMetrics().getHeight() / 3));
                        } else {
                            hitAreas.add(new HitArea(this,
                                                     new Rectangle(horizontal2, vertical2 - lineHeightOverride,
                                                                   g2d.getFontMetrics().stringWidth(String.valueOf(words[i])),
                                                                   lineHeightOverride), row.node,
                                                     null, null, row.node.owner, false));
                            g2d.drawString(words[i], horizontal2, vertical2);
                        }
                        horizontal2 = horizontal2 + g2d.getFontMetrics().stringWidth(words[i] + " ");
                    }
                }
                c = c + words[i].length() + 1; //+1 for the space
                //add footer here
                if (i == words.length - 1 && row.node.tag != null && !row.node.tag.trim().equals("")) {
                    int h = g2d.getFontMetrics().getHeight();
                    TextStyle fStyle = findStyle(STYLE_LEVEL_16);
                    g2d.setFont(fStyle.font);
                    g2d.setColor(fStyle.background);
                    //if footnote overflows the line, then go to newline else append to end of the word
                    if (horizontal2 + g2d.getFontMetrics().stringWidth(" footnote ") > availableRight) {
                        vertical2 = vertical2 + g2d.getFontMetrics().getHeight() +
                                    g2d.getFontMetrics().getHeight() / 2;
                        horizontal2 = startX;
                    }
                    g2d.drawRoundRect(horizontal2, vertical2 - h / 2 - g2d.getFontMetrics().getHeight() / 2,
                                      g2d.getFontMetrics().stringWidth(" footnote ") - 1,
                                      g2d.getFontMetrics().getHeight(), 4, 4);
                    // The badge fill sits one pixel inside the rounded outline; the label x
                    // expression adds and subtracts the same half width, so it resolves to
                    // horizontal2.
                    int y1 = vertical2 - h / 2 - g2d.getFontMetrics().getHeight() / 2 + 1;
                    int y2 = g2d.getFontMetrics().getHeight() - 1;
                    g2d.fillRect(horizontal2 + 1, y1, g2d.getFontMetrics().stringWidth(" footnote ") - 2, y2);
                    g2d.setColor(fStyle.color);
                    g2d.drawString(" footnote", horizontal2 + g2d.getFontMetrics().stringWidth(" footnote") / 2 -
                                   g2d.getFontMetrics().stringWidth(" footnote") / 2,
                                   y1 + y2 / 2 + g2d.getFontMetrics().getHeight() / 3);
                    hitAreas.add(new HitArea(this,
                                             new Rectangle(horizontal2, vertical2 - lineHeightOverride,
                                                           g2d.getFontMetrics().stringWidth(" footnote "), lineHeightOverride), row.node,
                                             null, null, row.node.owner, true));
                    horizontal2 = horizontal2 + g2d.getFontMetrics().stringWidth(" footnote ") + 3;
                }
            }
            // lessSpace makes only the first wrap among weighted items use the larger step of 1/8
            // heading height plus item height, and only when the heading line was taller than the
            // item font.
            boolean lessSpace = true;
                TextStyle kindStyle = findStyle(STYLE_LEVEL_13);
                if (kindStyle != null) {
                    g2d.setFont(kindStyle.font);
                    g2d.setColor(kindStyle.color);
                }
                // Kind lines are drawn only for a fresh entry or one resumed at a kind position
                // (factor not negative) and only when showAll is set.
                if (positions != null && positions.length != 0 && factor >= 0 && showAll) {
                    for (int i = 0; i < positions.length; i++) {
                        // carryOver skips kinds until the resume position and then clears itself,
                        // so that kind and all after it are drawn. For positions [4, 9, 15] and
                        // carryOver 9, kind 4 is skipped and 9 and 15 are drawn.
                        if (carryOver != 0) {
                            if (positions[i] != carryOver) {
                                continue;
                            } else {
                                carryOver = 0;
                            }
                        }
                        String[] nwords = null;
                        // A kind whose name cannot be read is skipped.
                        try {
                            nwords = TextCodec.splitBy(row.node.owner.getSymptoms().nameAt(positions[i]), " ");
                        } catch (Exception e) {
                            nwords = null;
                        }
                        if (nwords != null) {
                            try {
                                // Kind text is indented past the leaf icon plus 2 pixels, or by
                                // indentWidth when the icon cannot be read.
                                horizontal2 = startX +
                                        view.getProcessor().copyImage(view.getProcessor()
                                                                                       .getTreeLeafIcon())
                                        .getWidth() + 2;
                            } catch (Exception e) {
                                horizontal2 = startX + indentWidth;
                            }
                            // Each kind starts a new line, spaced by an eighth of the previous
                            // line height plus the kind font height; from here on the line step is
                            // the kind font height.
                            vertical2 = vertical2 + (lineHeightOverride / 8) + g2d.getFontMetrics().getHeight();
                            lineHeightOverride = g2d.getFontMetrics().getHeight();
                            for (int j = 0; j < nwords.length; j++) {
                                if (kindStyle != null) {
                                    g2d.setFont(kindStyle.font);
                                    g2d.setColor(kindStyle.color);
                                }
                                if (vertical2 == startY) {
                                    vertical2 = vertical2 + g2d.getFontMetrics().getHeight();
                                }
                                // Running past the bottom returns (0, -position) so the caller
                                // resumes this kind in the next cell or page.
                                if (vertical2 > availableBottom) {
                                    return new IntPair(0, 0 - positions[i]);
                                }
                                int half = 0;
                                if (kindStyle != null &&
                                    (kindStyle.format == SCRIPT_SUPER || kindStyle.format == CASE_UPPER)) {
                                    g2d.setFont(new Font(g2d.getFont().getName(), g2d.getFont().getStyle(),
                                        (int) (g2d.getFont().getSize() * 1.4)));
                                    int a = g2d.getFontMetrics().stringWidth(nwords[j].substring(0, 1));
                                    g2d.setFont(kindStyle.font);
                                    int b = g2d.getFontMetrics().stringWidth(nwords[j].substring(1));
                                    a = a + b;
                                    half = a;
                                } else {
                                    int a = g2d.getFontMetrics().stringWidth(nwords[j] + " ");
                                    half = a;
                                }
                                // An overflowing kind word either wraps to a new indented line and
                                // is retried through j--, or, when wider than the cell, is drawn
                                // letter by letter with the same bottom checks.
                                if (horizontal2 + half > availableRight) {
                                    if (startX + half > availableRight) {
                                        //word wider than the cell: draw it letter by letter
                                        if (vertical2 != startY || horizontal2 != startX) {
                                            vertical2 = vertical2 + lineHeightOverride;
                                        }
                                        if (vertical2 > availableBottom) {
                                            return new IntPair(0, 0 - positions[i]);
                                        }
                                        try {
                                            horizontal2 = startX +
                                                    view.getProcessor().copyImage(view.getProcessor()
                                                    .getTreeLeafIcon()).getWidth() + 2;
                                        } catch (Exception e) {
                                            horizontal2 = startX + indentWidth;
                                        }
                                        for (int k2 = 0; k2 < nwords[j].length(); k2++) {
                                            if (g2d.getFontMetrics().stringWidth(String.valueOf(nwords[j].charAt(k2))) +
                                                    horizontal2 >
                                                    availableRight) {
                                                vertical2 = vertical2 + lineHeightOverride;
                                                if (vertical2 > availableBottom) {
                                                    return new IntPair(0, 0 - positions[i]);
                                                }
                                                try {
                                                    horizontal2 = startX +
                                                            view.getProcessor().copyImage(view.getProcessor()
                                                            .getTreeLeafIcon()).getWidth() + 2;
                                                } catch (Exception e) {
                                                    horizontal2 = startX + indentWidth;
                                                }
                                                k2--;
                                                continue;
                                            }
                                            // The leaf icon is drawn once per kind, beside the
                                            // first word, 0.6 line heights above the baseline.
                                            if (j == 0) {
                                                g2d.drawImage(view.getProcessor().copyImage(view.getProcessor()
                                                        .getTreeLeafIcon()), startX,
                                                              vertical2 -
                                                              (int) (lineHeightOverride * 0.6), this);
                                            }
                                            // Hit areas of kind text carry the kind's entry from
                                            // the owner's symptom list, so a click can tell kind
                                            // text from heading text.
                                            hitAreas.add(new HitArea(this,
                                                    new Rectangle(horizontal2,
                                                                  vertical2 - lineHeightOverride,
                                                                  g2d.getFontMetrics().stringWidth(String.valueOf(
                                                    nwords[j].charAt(k2))), lineHeightOverride),
                                                    row.node,
                                                    null,
                                                    row.node.owner.getSymptoms().entryAt(positions[i]),
                                                    row.node.owner, false));
                                            g2d.drawString(String.valueOf(nwords[j].charAt(k2)), horizontal2,
                                                           vertical2);
                                            horizontal2 = horizontal2 +
                                                          g2d.getFontMetrics().stringWidth(String.valueOf(
                                                    nwords[j].charAt(k2)));
                                        }
                                    } else {
                                        try {
                                            horizontal2 = startX +
                                                    view.getProcessor().copyImage(view.getProcessor()
                                                    .getTreeLeafIcon()).getWidth() + 2;
                                        } catch (Exception e) {
                                            horizontal2 = startX + indentWidth;
                                        }
                                        vertical2 = vertical2 + lineHeightOverride;
                                        if (vertical2 > availableBottom) {
                                            return new IntPair(0, 0 - positions[i]);
                                        }
                                        j--;
                                    }
                                } else {
                                    if (j == 0) {
                                        g2d.drawImage(
                                                view.getProcessor().copyImage(view.getProcessor().getTreeLeafIcon()),
                                                startX,
                                                vertical2 - (int) (lineHeightOverride * 0.6),
                                                this);
                                    }
                                    if (kindStyle != null &&
                                        (kindStyle.format == SCRIPT_SUPER ||
                                         kindStyle.format == CASE_UPPER)) {
                                        g2d.setFont(new Font(g2d.getFont().getName(), g2d.getFont().getStyle(),
                                            (int) (g2d.getFont().getSize() * 1.4)));
                                        g2d.drawString(nwords[j].substring(0, 1), horizontal2, vertical2);
                                        int firstHorizontal = horizontal2;
                                        int firstWidth = g2d.getFontMetrics().stringWidth(nwords[j].substring(0, 1));
                                        int secondHorizontal = horizontal2 + g2d.getFontMetrics().stringWidth(nwords[j].substring(0, 1));
                                        g2d.setFont(kindStyle.font);
                                        int b = firstWidth + g2d.getFontMetrics().stringWidth(String.valueOf(nwords[j].substring(1)));
                                        hitAreas.add(new HitArea(this,
                                                                 new Rectangle(firstHorizontal,
                                                                               vertical2 - lineHeightOverride,
                                                                               b,
                                                                               lineHeightOverride), row.node,
                                                                 null, row.node.owner.getSymptoms().entryAt(positions[i]), row.node.owner, false));
                                        g2d.drawString(nwords[j].substring(1), secondHorizontal, vertical2);
                                        horizontal2 = secondHorizontal + g2d.getFontMetrics().stringWidth(nwords[j].substring(1));
                                    } else {
                                        if (kindStyle.format == SCRIPT_LOW) {
                                            hitAreas.add(new HitArea(this,
                                                new Rectangle(horizontal2, vertical2 - lineHeightOverride -
                                                              g.getFontMetrics().getHeight() / 3,
                                                              g2d.getFontMetrics().stringWidth(String.valueOf(nwords[j])),
                                                              lineHeightOverride),
                                                row.node, null, row.node.owner.getSymptoms().entryAt(positions[
                                                    i]), row.node.owner, false));
                                            g2d.drawString(nwords[j], horizontal2,
                                                           vertical2 - (g.getFontMetrics().getHeight() / 3));
                                        } else {
                                            hitAreas.add(new HitArea(this,
                                                new Rectangle(horizontal2, vertical2 - lineHeightOverride,
                                                              g2d.getFontMetrics().stringWidth(String.valueOf(nwords[j])),
                                                              lineHeightOverride),
                                                row.node, null,
                                                row.node.owner.getSymptoms().entryAt(positions[i]),
                                                row.node.owner, false));
                                            g2d.drawString(nwords[j], horizontal2, vertical2);
                                        }
                                        horizontal2 = horizontal2 + g2d.getFontMetrics().stringWidth(nwords[j] + " ");
                                    }
                                }
                            }
                        }
                    }
                }
                // Weighted items follow on a new line indented by indentWidth when there are kinds
                // and factor is not negative.
                for (int i = 0; i < group.children.size(); i++) {
                    if (i == 0 && positions != null && positions.length != 0 && factor >= 0) {
                        horizontal2 = startX + indentWidth;
                        vertical2 = vertical2 + g2d.getFontMetrics().getHeight();
                    }
                    TextStyle extraStyle;
                    // Item style comes from (int)(weight * group.depth): 0 to 4 map to levels 6 to
                    // 10 and anything else to 11. For weight 0.5 and depth 4 the value is 2,
                    // giving level 8.
                    if ((int) ( ( (SortedItem) group.children.get(i)).weight * group.depth) == 0) {
                        extraStyle = findStyle(STYLE_LEVEL_6);
                    } else if ( (int) ( ( (SortedItem) group.children.get(i)).weight * group.depth) == 1) {
                        extraStyle = findStyle(STYLE_LEVEL_7);
                    } else if ( (int) ( ( (SortedItem) group.children.get(i)).weight * group.depth) == 2) {
                        extraStyle = findStyle(STYLE_LEVEL_8);
                    } else if ( (int) ( ( (SortedItem) group.children.get(i)).weight * group.depth) == 3) {
                        extraStyle = findStyle(STYLE_LEVEL_9);
                    } else if ( (int) ( ( (SortedItem) group.children.get(i)).weight * group.depth) == 4) {
                        extraStyle = findStyle(STYLE_LEVEL_10);
                    } else {
                        extraStyle = findStyle(STYLE_LEVEL_11);
                    }
                    if (extraStyle != null) {
                        g2d.setColor(extraStyle.color);
                        g2d.setFont(extraStyle.font);
                    }
                    String label = ( (SortedItem) group.children.get(i)).info.name;
                    // A kind of 0 or less means no badge is drawn after the item.
                    String kind = ( ( (SortedItem) group.children.get(i)).kind <= 0) ? "" : String.valueOf(((SortedItem) group.children.get(i)).kind);
                    TextStyle tStyle = findStyle(STYLE_LEVEL_15);
                    if (tStyle == null) {
                        System.out.println("ERROR style is null");
                    }
                    label = applyCase(label, extraStyle.format);
                    //skip the items already drawn before the entry was continued
                    if (factor < 0) {
                        if (factor == 0 - ( ( (SortedItem) group.children.get(i)).info.index)) {
                            factor = 0;
                        } else {
                            continue;
                        }
                    }

                    int a = 0;
                    int half = 0;
                    if (extraStyle != null && (extraStyle.format == SCRIPT_SUPER || extraStyle.format == CASE_UPPER)) {
                        g2d.setFont(new Font(g2d.getFont().getName(), g2d.getFont().getStyle(), (int) (g2d.getFont().getSize() * 1.4)));
                        a = g2d.getFontMetrics().stringWidth(label.substring(0, 1));
                        g2d.setFont(extraStyle.font);
                        int b = g2d.getFontMetrics().stringWidth(label.substring(1) + " ");
                        a = a + b;
                        half = a;
                    } else {
                        a = g2d.getFontMetrics().stringWidth(label + " ");
                        half = a;
                    }
                    // Room for the badge, the width of "0000" in the badge font, is reserved so
                    // the label and its badge wrap together.
                    int shaveOff = 0;
                    if (!kind.equals("")) {
                        shaveOff = g2d.getFontMetrics(tStyle.font).stringWidth("0000");
                        half = half + shaveOff;
                    }
                    // An item that does not fit wraps and is retried through i--. Past the bottom
                    // it returns (-index, 0), which drawEntries turns into a factor of -index for
                    // the next cell.
                    if (horizontal2 + half > availableRight) {
                        horizontal2 = startX + indentWidth;
                        if (lessSpace && lineHeightOverride > g2d.getFontMetrics().getHeight()) {
                            vertical2 = vertical2 + ( (lineHeightOverride / 8) +
                                                     (g2d.getFontMetrics().getHeight()));
                        } else {
                            vertical2 = vertical2 + g2d.getFontMetrics().getHeight();
                        }
                        lessSpace = false;
                        if (vertical2 > availableBottom) {
                            return new IntPair( 0 - ( ( (SortedItem) group.children.get(i)).info.index), 0);
                        }
                        i--;
                        continue;
                    }
                    if (extraStyle != null && (extraStyle.format == SCRIPT_SUPER || extraStyle.format == CASE_UPPER)) {
                        g2d.setFont(new Font(g2d.getFont().getName(), g2d.getFont().getStyle(), (int) (g2d.getFont().getSize() * 1.4)));
                        g2d.drawString(label.substring(0, 1), horizontal2, vertical2);
                        int firstHorizontal = horizontal2;
                        int firstWidth = g2d.getFontMetrics().stringWidth(label.substring(0, 1));
                        int secondHorizontal = horizontal2 + g2d.getFontMetrics().stringWidth(label.substring(0, 1));
                        g2d.setFont(extraStyle.font);
                        int b = firstWidth + g2d.getFontMetrics().stringWidth(label.substring(1));
                        hitAreas.add(new HitArea(this,
                                                 new Rectangle(firstHorizontal,
                                                               vertical2 - g2d.getFontMetrics().getHeight(),
                                                               b,
                                                               g2d.getFontMetrics().getHeight()), null,
                                                 ( (SortedItem) group.children.get(i)).info, null, row.node.owner, false));
                             // A highlighted item gets its color filled over the bounds of the hit
                             // area just added, before the rest of the label is drawn on top.
                             if (highlightKeys.contains( (int) ( ( (SortedItem) group.children.get(i)).info.index))) {
                                 Color oldColor = g.getColor();
                                g.setColor(highlightColor(( (SortedItem) group.children.get(i)).info.index));
                                g.fillRect(( (HitArea) hitAreas.get(hitAreas.size() - 1)).bounds.x,
                                        ( (HitArea) hitAreas.get(hitAreas.size() - 1)).bounds.y,
                                        ( (HitArea) hitAreas.get(hitAreas.size() - 1)).bounds.width,
                                        ( (HitArea) hitAreas.get(hitAreas.size() - 1)).bounds.height);
                                 g.setColor(oldColor);
                             }
                        g2d.drawString(label.substring(1), secondHorizontal, vertical2);
                        horizontal2 = secondHorizontal + g2d.getFontMetrics().stringWidth(label.substring(1) + " ");
                    } else {
                        if (extraStyle.format == SCRIPT_LOW) {
                            hitAreas.add(new HitArea(this,
                                    new Rectangle(horizontal2,
                                                  vertical2 - g2d.getFontMetrics().getHeight() -
                                                  g.getFontMetrics().getHeight() / 3,
                                                  g2d.getFontMetrics().stringWidth(label),
                                                  g2d.getFontMetrics().getHeight()), null,
                                    ((SortedItem) group.children.get(i)).info, null, row.node.owner, false));
                                if (highlightKeys.contains( (int) ( ( (SortedItem) group.children.get(i)).info.index))) {
                                   Color oldColor = g.getColor();
                                   g.setColor(highlightColor(( (SortedItem) group.children.get(i)).info.index));
                                   g.fillRect(( (HitArea) hitAreas.get(hitAreas.size() - 1)).bounds.x,
                                           ( (HitArea) hitAreas.get(hitAreas.size() - 1)).bounds.y,
                                           ( (HitArea) hitAreas.get(hitAreas.size() - 1)).bounds.width,
                                           ( (HitArea) hitAreas.get(hitAreas.size() - 1)).bounds.height);
                                   g.setColor(oldColor);
                             }
                            g2d.drawString(label, horizontal2, vertical2 - (g.getFontMetrics().getHeight() / 3));
                        } else {
                            hitAreas.add(new HitArea(this,
                                    new Rectangle(horizontal2, vertical2 - g2d.getFontMetrics().getHeight(),
                                                  g2d.getFontMetrics().stringWidth(label),
                                                  g2d.getFontMetrics().getHeight()), null,
                                    ((SortedItem) group.children.get(i)).info, null, row.node.owner, false));
                                if (highlightKeys.contains( (int) ( ( (SortedItem) group.children.get(i)).info.index))) {
                                   Color oldColor = g.getColor();
                                   g.setColor(highlightColor(( (SortedItem) group.children.get(i)).info.index));
                                   g.fillRect(( (HitArea) hitAreas.get(hitAreas.size() - 1)).bounds.x,
                                           ( (HitArea) hitAreas.get(hitAreas.size() - 1)).bounds.y,
                                           ( (HitArea) hitAreas.get(hitAreas.size() - 1)).bounds.width,
                                           ( (HitArea) hitAreas.get(hitAreas.size() - 1)).bounds.height);
                                   g.setColor(oldColor);
                             }
                            g2d.drawString(label, horizontal2, vertical2);
                        }
                        horizontal2 = horizontal2 + g2d.getFontMetrics().stringWidth(label + " ");
                        // The badge is a rounded box three zeros wide, filled with the badge
                        // background and showing kind centered: x is half the box width minus half
                        // the kind's width. Its hit area carries the item info and true as the
                        // last argument.
                        if (!kind.equals("")) {
                          int h = g2d.getFontMetrics().getHeight();
                          g2d.setFont(tStyle.font);
                          g2d.setColor(tStyle.background);
                          g2d.drawRoundRect(horizontal2,
                                            vertical2 - h / 2 - g2d.getFontMetrics().getHeight() / 2,
                                            g2d.getFontMetrics().stringWidth("000") - 1,
                                            g2d.getFontMetrics().getHeight(), 4, 4);
                          int y1 = vertical2 - h / 2 - g2d.getFontMetrics().getHeight() / 2 + 1;
                          int y2 = g2d.getFontMetrics().getHeight() - 1;
                          g2d.fillRect(horizontal2 + 1, y1, g2d.getFontMetrics().stringWidth("000") - 2, y2);
                          g2d.setColor(tStyle.color);
                          g2d.drawString(kind,
                                         horizontal2 + g2d.getFontMetrics().stringWidth("000") / 2 -
                                         g2d.getFontMetrics().stringWidth(kind) / 2,
                                         y1 + y2 / 2 + g2d.getFontMetrics().getHeight() / 3);
                          hitAreas.add(new HitArea(this,
                                                   new Rectangle(horizontal2, vertical2 - lineHeightOverride,
                                                                 g2d.getFontMetrics().stringWidth("0000"),
                                                                 lineHeightOverride),
                                                   row.node, ( (SortedItem) group.children.get(i)).info, null, row.node.owner, true));
                          // The pen moves past the badge by the width of four zeros less one
                          // pixel.
                          horizontal2 = horizontal2 + g2d.getFontMetrics().stringWidth("0000") - 1;
                        }
                    }
                }
            // On success the next entry starts half a line below the last baseline, with no carry.
            return new IntPair(vertical2 + lineHeightOverride / 2, 0);
        }
        // The heading did not fit: (0, 0) tells drawEntries to restart the entry in the next cell.
        return new IntPair(0, 0);
    }

    @Override
    public final void paint(Graphics g) {
        super.paint(g);
        Graphics g1 = g;
        PrescriptionPanel p = this;
        Graphics2D g2d = (Graphics2D) g1;
        g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        // Cells are built on the first paint, from the component's current size.
        if (p.columnRects.size() == 0) {
            p.layoutRects(-1, -1);
        }
        g2d.setColor(p.panelColor);
        g2d.fillRect(0, 0, p.getWidth(), p.getHeight());
        g2d.setColor(p.textColor);
        // A vertical divider is drawn at the column center only when columns are not split.
        for (int i = 0; i < p.columnRects.size(); i++) {
            if (!p.splitColumns) {
                g2d.drawLine( ( (Rectangle) p.columnRects.get(i)).x + ( (Rectangle) p.columnRects.get(i)).width / 2,
                             ( (Rectangle) p.columnRects.get(i)).y - 3,
                             ( (Rectangle) p.columnRects.get(i)).x + ( (Rectangle) p.columnRects.get(i)).width / 2,
                             ( (Rectangle) p.columnRects.get(i)).height);
            }
        }
        // Header band with the scaled arrow and the author and repertory name, centered
        // horizontally with its baseline one font height from the top, in the level 14 style.
        if (p.headerVisible) {
            g2d.setColor(p.headerColor);
            g2d.fillRect(30, 2, p.getWidth() - 60, 20);
            g2d.drawImage(p.arrowImage, p.getWidth() - 65, 3, p);
            int h = 0;
            TextStyle style = p.findStyle(STYLE_LEVEL_14);
            g2d.setColor(style.color);
            g2d.setFont(style.font);
            int w = p.getWidth() / 2;
            String str = p.repertory.getAuthor() + ", " + p.repertory.getRepertoryName();
            w = w - g2d.getFontMetrics().stringWidth(str) / 2;
            h = h + g2d.getFontMetrics().getHeight();
            g2d.drawString(str, w, h);
        }
        // The flow cursor must start at the first cell on every paint because drawEntries advances
        // it as it draws.
        p.rectIndex = 0; //re init for the flow left position
        p.drawY = ( (Rectangle) p.cellRects.get(p.rectIndex)).y;
        p.drawX = ( (Rectangle) p.cellRects.get(p.rectIndex)).x;
        p.drawEntries(g);

        //now draw tags that are applicable
        if (p.mode == MODE_MARKED) { //marked
            g.setColor(new Color(150, 150, 150));
            g.fill3DRect(10, 5, 15, 15, true);
            g.setColor(Color.white);
            Polygon polygon = new Polygon();
            polygon.addPoint(20, 7);
            polygon.addPoint(20, 18);
            polygon.addPoint(15, 12);
            g.fillPolygon(polygon);
        }

        // Left arrow when the page does not start at the top, right arrow when entries remain
        // after the last one drawn; any failure to fetch the icons leaves the arrows out.
        try {
            if (p.scrollIndex != 0 && p.scrollIndex != -1) {
                g.drawImage(view.getProcessor().copyImage(view.getProcessor().getLeftIcon()), getWidth() - 85,
                        (getHeight() - 35), this);
            }
            if (p.lastDrawnIndex < p.activeList.size() - 1) {
                g.drawImage(view.getProcessor().copyImage(view.getProcessor().getRightIcon()), getWidth() - 45,
                            (getHeight() - 35), this);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns the first hit area that contains the given point, or null.
     */
    HitArea hitAreaAt(int x, int y) {
        // Areas are searched in drawing order, so where areas overlap the earliest drawn one wins;
        // results reflect the last paint.
        for (int i = 0; i < hitAreas.size(); i++) {
            if (((HitArea) hitAreas.get(i)).bounds.contains(x, y)) {
                return (HitArea) hitAreas.get(i);
            }
        }
        return null;
    }
}

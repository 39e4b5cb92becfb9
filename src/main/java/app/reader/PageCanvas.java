/*
 * Paints one page image centred in the reader's scroll pane, with highlight boxes, bookmark marks
 * and an optional overlay holding a page slider and a row of toolbar icons. The mouse handlers get
 * panel coordinates and test them against fixed pixel rectangles shifted by the scroll bar values,
 * so the overlay stays at the visible top-left corner whatever the scroll position. Page changes
 * go through goToPage, which loads, rescales and repaints. paintComponent writes the image's
 * centring offset into viewer.searchIndex and viewer.searchCount, and it writes the thumb position
 * into sliderX; the press and release handlers read both. setImage must supply an image before the
 * first paint or rescale, since both read the images it sets.
 */
package app.reader;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JPanel;

import common.DebugLog;
import common.Rect;
import common.TextCodec;
import common.dialogs.ResultsTable;

/**
 * Overlay geometry used by both painting and hit-testing: the slider band spans x 0–500 and y
 * 32–50, with 18-pixel arrow cells at each end and an 18-pixel thumb, leaving a travel of
 * 500-18-18-18 = 446 pixels. Toolbar buttons start at x 505 with a 55-pixel pitch, and each is 50
 * pixels wide and 52 tall. Each of these values is repeated literally in several methods, so
 * changing one means changing all its copies.
 */
public final class PageCanvas extends JPanel {

    /**
     * Owner of nearly all shared state read and written here: page index, zoom, view mode, page
     * and highlight lists, menus and the bookmark dialog.
     */
    private ReaderPanel viewer;

    /**
     * Width given at construction; in the hotspot mapping it is divided by fx and cancels out, so
     * the boxes follow the current image width.
     */
    float viewWidth;

    /**
     * Height given at construction; cancels against fy in the same way as viewWidth.
     */
    private float viewHeight;
    /**
     * True from a press on the slider band until the next release; while it is true, paint moves
     * the thumb with the pointer and shows the page under it.
     */
    public boolean sliderDragging = false;

    /**
     * Hotspot entries for the current page as returned by viewer.collectSegments; each entry's
     * order field indexes viewer.pageSizes to find the page size its coordinates are relative to.
     */
    private ArrayList hotspots = new ArrayList();

    /**
     * Unscaled source image; rescale always scales from this rather than from the previous result,
     * so repeated zoom changes don't compound scaling loss.
     */
    private Image originalImage;

    /**
     * Records the pointer for hover icons and slider dragging, but repaints only while a drag
     * offset is set, that is, from a slider press until release.
     */
    public void setPointer(int x, int y) {
        mouseX = x;
        mouseY = y;
        if (dragOffset != -1) {
            repaint();
        }

    }

    /**
     * Starts a slider drag when the press lands in the band between the arrow cells (x 20–481, y
     * 32–50 in visible coordinates). It computes the thumb's current left edge with the same
     * formula paint uses and stores the pointer's distance from it, so the thumb keeps its grab
     * point while dragging.
     */
    public void handlePress(int x, int y) {
        // Scroll bar values are added because the pointer is in full-panel coordinates while the
        // overlay is drawn at the visible top-left.
        if (x > 19 + viewer.scrollPane.getHorizontalScrollBar().getValue() &&
                x < 482 + viewer.scrollPane.getHorizontalScrollBar().getValue() &&
                y >= 32 + viewer.scrollPane.getVerticalScrollBar().getValue() &&
                y <= (32 + 18) + viewer.scrollPane.getVerticalScrollBar().getValue()) {

            sliderDragging = true;
            int minx = 18 + viewer.scrollPane.getHorizontalScrollBar().getValue();

            // The slider ranges over all pages, or only over the matched pages when a match list
            // is present.
            int outpages = viewer.pageSizes.size();

            if (viewer.matchedPages.size() != 0) {
                outpages = viewer.matchedPages.size();
            }

            // sliderDragging was just set, so the count always drops by one here; the last index
            // then maps to the right end of the track.
            if (sliderDragging) {
                outpages = outpages - 1;
            }

            // Example with no scroll: pageIndex 5 and 11 pages gives outpages 10 and sx = 18 +
            // 0.5*446 = 241; a press at x 250 stores dragOffset -9.
            int sx = minx + (int) (((double) viewer.pageIndex / (double) outpages) * (500 - 18 - 18 - 18));
            dragOffset = sx - x;
        }

        // Subtracting the centring offsets stored by paint makes the point relative to the image's
        // top-left; the scaled image size is passed along with it.
        if (viewer.bookmarkDialog != null && viewer.bookmarkDialog.deleted) {
            viewer.bookmarkDialog.addRegion((x - viewer.searchIndex), (y - viewer.searchCount), scaledImage.getWidth(viewer.scrollPane), scaledImage.getHeight(viewer.scrollPane));
        }

    }

    /**
     * Last pointer position from setPointer, in panel coordinates; paint uses it for icon hover
     * and for the thumb position while dragging.
     */
    private int mouseX, mouseY;

    /**
     * -1 means no drag offset is set; paint sets -10 when a drag begins off the thumb.
     */
    private int dragOffset = -1;

    /**
     * Ends a drag and turns sliderX, the thumb position from the last paint, into a page. Example
     * with no scroll and 10 pages: sliderX 241 gives (223/446)*10 = 5, plus one is 6, and
     * goToPage(5) runs. At the right stop, sliderX 464 gives 10, then 11, which is clamped to 10,
     * so page 9 loads.
     */
    public void handleRelease(int x, int y) {
        dragOffset = -1;

        // While the bookmark dialog has a region, the release point is passed through addRegion,
        // relative to the image in the same way as on press.
        if (viewer.bookmarkDialog != null && viewer.bookmarkDialog.region != null) {
            viewer.bookmarkDialog.addRegion((x - viewer.searchIndex), (y - viewer.searchCount), scaledImage.getWidth(viewer.scrollPane), scaledImage.getHeight(viewer.scrollPane));
        }
        if (sliderDragging) {
            int outpages = viewer.pageSizes.size();

            if (viewer.matchedPages.size() != 0) {
                outpages = viewer.matchedPages.size();
            }

            int index = (int) (((float) (sliderX - 18 - viewer.scrollPane.getHorizontalScrollBar().getValue()) / (float) (500 - 18 - 18 - 18)) * outpages);
            index = index + 1;
            if (index > outpages) {
                index = outpages;
            }

            // Clears the pending bookmark so its mark is not drawn on the new page; goToPage
            // clears it as well.
            viewer.pendingPage = -1;
            goToPage(index - 1, false, false);

        }
        // These resets run on every release, including ones that never touched the slider.
        sliderDragging = false;
        viewer.selectedIndex = -1;
        viewer.hoverIndex = -1;
    }

    /**
     * Hides both menus, then tests the click against the toolbar, the slider arrows, the highlight
     * stepping buttons and the popup triangle. Toolbar hits mostly send a synthetic ActionEvent
     * with a command string to viewer.menuListener. The toolbar tests don't return, so control
     * goes on to the later tests, but their rectangles don't overlap.
     */
    public void handleClick(int x, int y) {

        // Closing both menus first means any click dismisses them; a hit on the bookmark button
        // below then reopens its menu.
        viewer.contextMenu.setVisible(false);
        viewer.bookmarkMenu.setVisible(false);

        // Slot 0, x 505–555: sends "-".
        if (x >= 505 + viewer.scrollPane.getHorizontalScrollBar().getValue() &&
                x <= 505 + 50 + viewer.scrollPane.getHorizontalScrollBar().getValue() &&
                y >= 0 + viewer.scrollPane.getVerticalScrollBar().getValue() &&
                y <= 0 + 52 + viewer.scrollPane.getVerticalScrollBar().getValue()) {
            // Only the command string selects the action in menuListener; the event's source is
            // this canvas.
            ActionEvent evinterno = new ActionEvent(this, 0, "-");
            viewer.menuListener.actionPerformed(evinterno);
        }

        // Slot 1, x 560–610: sends "+".
        if (x >= 505 + 55 + viewer.scrollPane.getHorizontalScrollBar().getValue() &&
                x <= 505 + 55 + 50 + viewer.scrollPane.getHorizontalScrollBar().getValue() &&
                y >= 0 + viewer.scrollPane.getVerticalScrollBar().getValue() &&
                y <= 0 + 52 + viewer.scrollPane.getVerticalScrollBar().getValue()) {
            ActionEvent evinterno = new ActionEvent(this, 0, "+");
            viewer.menuListener.actionPerformed(evinterno);

        }

        // Slot 2, x 615–665: sends "H".
        if (x >= 505 + 55 + 55 + viewer.scrollPane.getHorizontalScrollBar().getValue() &&
                x <= 505 + 55 + 55 + 50 + viewer.scrollPane.getHorizontalScrollBar().getValue() &&
                y >= 0 + viewer.scrollPane.getVerticalScrollBar().getValue() &&
                y <= 0 + 52 + viewer.scrollPane.getVerticalScrollBar().getValue()) {
            ActionEvent evinterno = new ActionEvent(this, 0, "H");
            viewer.menuListener.actionPerformed(evinterno);

        }

        // Slot 3, x 670–720: sends "W".
        if (x >= 505 + 55 + 55 + 55 + viewer.scrollPane.getHorizontalScrollBar().getValue() &&
                x <= 505 + 55 + 55 + 55 + 50 + viewer.scrollPane.getHorizontalScrollBar().getValue() &&
                y >= 0 + viewer.scrollPane.getVerticalScrollBar().getValue() &&
                y <= 0 + 52 + viewer.scrollPane.getVerticalScrollBar().getValue()) {
            ActionEvent evinterno = new ActionEvent(this, 0, "W");
            viewer.menuListener.actionPerformed(evinterno);

        }

        // Slot 4, x 725–775: sends "?".
        if (x >= 505 + 55 + 55 + 55 + 55 + viewer.scrollPane.getHorizontalScrollBar().getValue() &&
                x <= 505 + 55 + 55 + 55 + 55 + 50 + viewer.scrollPane.getHorizontalScrollBar().getValue() &&
                y >= 0 + viewer.scrollPane.getVerticalScrollBar().getValue() &&
                y <= 0 + 52 + viewer.scrollPane.getVerticalScrollBar().getValue()) {
            ActionEvent evinterno = new ActionEvent(this, 0, "?");
            viewer.menuListener.actionPerformed(evinterno);

        }

        // Slot 5, x 780–830: sends "AR".
        if (x >= 505 + 55 + 55 + 55 + 55 + 55 + viewer.scrollPane.getHorizontalScrollBar().getValue() &&
                x <= 505 + 55 + 55 + 55 + 55 + 55 + 50 + viewer.scrollPane.getHorizontalScrollBar().getValue() &&
                y >= 0 + viewer.scrollPane.getVerticalScrollBar().getValue() &&
                y <= 0 + 52 + viewer.scrollPane.getVerticalScrollBar().getValue()) {
            ActionEvent evinterno = new ActionEvent(this, 0, "AR");
            viewer.menuListener.actionPerformed(evinterno);
        }

        // Slot 6, x 835–885: instead of sending an event, opens bookmarkMenu at scroll pane point
        // (835, 30), below the button's left edge.
        if (x >= 505 + 55 + 55 + 55 + 55 + 55 + 55 + viewer.scrollPane.getHorizontalScrollBar().getValue() &&
                x <= 505 + 55 + 55 + 55 + 55 + 55 + 55 + 50 + viewer.scrollPane.getHorizontalScrollBar().getValue() &&
                y >= 0 + viewer.scrollPane.getVerticalScrollBar().getValue() &&
                y <= 0 + 52 + viewer.scrollPane.getVerticalScrollBar().getValue()) {

            viewer.bookmarkMenu.show(viewer.scrollPane, 835, 30);
            // Turns off always-on-top for the archive window when one exists.
            if (viewer.archive != null) viewer.archive.setAlwaysOnTop(false);
        }

        // Slot 7 runs from x 890 up to but not including 945, so it meets slot 8 without
        // overlapping it.
        if (x >= 505 + 55 + 55 + 55 + 55 + 55 + 55 + 55 + viewer.scrollPane.getHorizontalScrollBar().getValue() &&
                x < 505 + 55 + 55 + 55 + 55 + 55 + 55 + 55 + 55 + viewer.scrollPane.getHorizontalScrollBar().getValue() &&
                y >= 0 + viewer.scrollPane.getVerticalScrollBar().getValue() &&
                y <= 0 + 52 + viewer.scrollPane.getVerticalScrollBar().getValue()) {
            ActionEvent evinterno = new ActionEvent(this, 0, "TOC");
            viewer.menuListener.actionPerformed(evinterno);

        }

        // Slot 8, x 945–990: sends "*".
        if (x >= 505 + 55 + 55 + 55 + 55 + 55 + 55 + 55 + 55 + viewer.scrollPane.getHorizontalScrollBar().getValue() &&
                x <= 505 + 55 + 55 + 55 + 55 + 55 + 55 + 55 + 55 + 55 + viewer.scrollPane.getHorizontalScrollBar().getValue() &&
                y >= 0 + viewer.scrollPane.getVerticalScrollBar().getValue() &&
                y <= 0 + 52 + viewer.scrollPane.getVerticalScrollBar().getValue()) {
            ActionEvent evinterno = new ActionEvent(this, 0, "*");
            viewer.menuListener.actionPerformed(evinterno);

        }

        // Left arrow cell of the slider band: steps back one page unless already on page 0, then
        // returns; goToPage does its own repaint.
        if (x < 0 + 18 + viewer.scrollPane.getHorizontalScrollBar().getValue() &&
                y >= 32 + viewer.scrollPane.getVerticalScrollBar().getValue() &&
                y <= (32 + 18) + viewer.scrollPane.getVerticalScrollBar().getValue()) {
            // up
            if (viewer.pageIndex != 0) {
                viewer.pendingPage = -1;
                goToPage(viewer.pageIndex - 1, false, false);
            }
            return;
        }

        // Right arrow cell, x 482–500 of the band.
        if (x >= (500 - 18) + viewer.scrollPane.getHorizontalScrollBar().getValue() &&
                x <= (500 - 18 + 18) + viewer.scrollPane.getHorizontalScrollBar().getValue() &&
                y >= 32 + viewer.scrollPane.getVerticalScrollBar().getValue() &&
                y <= (32 + 18) + viewer.scrollPane.getVerticalScrollBar().getValue()) {
            // dn
            if (viewer.matchedPages.size() != 0 && viewer.pageIndex >= viewer.matchedPages.size() - 1) return;

            // The matched-list check above stops at the last matched position; this check stops at
            // the last page.
            if (viewer.pageIndex < viewer.pageSizes.size() - 1) {
                viewer.pendingPage = -1;
                goToPage(viewer.pageIndex + 1, false, false);
            }
            return;
        }
        // The stepping buttons respond only while selectedHighlights is non-empty, the same
        // condition under which paint draws them; previous is at x 228–248, next at 252–272, y
        // 52–72.
        if (viewer.selectedHighlights.size() != 0) {
            // previous
            if (x >= 228 + viewer.scrollPane.getHorizontalScrollBar().getValue() &&
                    x <= 228 + 20 + viewer.scrollPane.getHorizontalScrollBar().getValue() &&
                    y >= 52 + viewer.scrollPane.getVerticalScrollBar().getValue() &&
                    y <= 52 + 20 + viewer.scrollPane.getVerticalScrollBar().getValue()) {
                // Page 0 is passed only as a fallback: goToPage replaces it with the highlight
                // page it finds. If none qualifies, it returns early only when the current page is
                // also 0, and otherwise loads page 0.
                viewer.pendingPage = -1;
                goToPage(0, true, false);
                return;
            }

            // next
            if (x >= 252 + viewer.scrollPane.getHorizontalScrollBar().getValue() &&
                    x <= 252 + 20 + viewer.scrollPane.getHorizontalScrollBar().getValue() &&
                    y >= 52 + viewer.scrollPane.getVerticalScrollBar().getValue() &&
                    y <= 52 + 20 + viewer.scrollPane.getVerticalScrollBar().getValue()) {
                viewer.pendingPage = -1;
                goToPage(0, false, true);
                return;
            }
        }
        //popup
        if (x >= 500 - 16 + viewer.scrollPane.getHorizontalScrollBar().getValue() &&
                x <= 500 + viewer.scrollPane.getHorizontalScrollBar().getValue() &&
                y >= 12 + viewer.scrollPane.getVerticalScrollBar().getValue() &&
                y <= 12 + 16 + viewer.scrollPane.getVerticalScrollBar().getValue()) {
            // Popup triangle at x 484–500, y 12–28; the context menu is shown only when an archive
            // window exists, and the click is consumed either way.
            if (viewer.archive != null) viewer.contextMenu.show(viewer.archive, 500, 0);
            return;
        }

        // Reached only when no branch above returned.
        repaint();
    }

    /**
     * Sets the zoom so the original image's height equals the target, e.g. 800 / 1600 = 0.5; it
     * only sets the zoom, and rescale builds the image.
     */
    public void fitToHeight(int targetHeight) {
        viewer.zoom = ((float) (targetHeight) / (float) originalImage.getHeight(this));
    }

    /**
     * Works out the zoom for the current view mode and rebuilds scaledImage from originalImage.
     * Mode 1 fits the height and mode 0 fits the width; any other mode keeps the existing zoom.
     */
    public void rescale() {
        // A negative zoom has 1 added once, e.g. -0.25 becomes 0.75; a value below -1 stays
        // negative after this step.
        if (viewer.zoom < 0.0f) {
            viewer.zoom = viewer.zoom + 1.0f;
        }

        if (viewer.viewMode == 1) {
            fitToHeight(viewer.scrollPane.getHeight());
        }
        if (viewer.viewMode == 0) {
            // Fit-to-width leaves 20 pixels spare: a pane 1020 wide and an image 1000 wide give
            // zoom 1.0.
            viewer.zoom = ((float) (viewer.scrollPane.getWidth() - 20) / (float) originalImage.getWidth(this));
        }

        // If scaling throws, the error is logged and the previous scaledImage stays, so the sizes
        // below describe that image.
        try {
            this.scaledImage = originalImage.getScaledInstance((int) (originalImage.getWidth(this) * viewer.zoom), (int) (originalImage.getHeight(this) * viewer.zoom), Image.SCALE_SMOOTH);
        }
        catch (Exception e) {
            DebugLog.logException(e);
        }

        // Size, preferred size and imageSize all follow the scaled image so the scroll pane's
        // extent matches what is painted.
        setPreferredSize(new Dimension(scaledImage.getWidth(this), scaledImage.getHeight(this)));
        setSize(new Dimension(scaledImage.getWidth(this), scaledImage.getHeight(this)));
        imageSize.height = scaledImage.getHeight(this);
        imageSize.width = scaledImage.getWidth(this);
    }

    /**
     * Image actually drawn; set by setImage and replaced by rescale.
     */
    private Image scaledImage;
    /**
     * One shared object returned by getPreferredSize and changed in place here.
     */
    private Dimension imageSize = new Dimension();
    /**
     * The slider, title bar and toolbar are painted only while this is true.
     */
    boolean showOverlay = false;

    /**
     * Thumb left edge from the last paint with the overlay, in panel coordinates; -1 until the
     * first such paint.
     */
    private int sliderX = -1;

    /**
     * Stores the viewer and the view dimensions only; no image is set, so setImage has to run
     * before the first paint.
     */
    public PageCanvas(ReaderPanel viewer, float width, float height, Graphics g) {
        this.viewer = viewer;
        this.viewHeight = height;
        this.viewWidth = width;
    }

    /**
     * Loads page i, or with previous or next set, steps through selectedHighlights relative to the
     * current page. Next takes the first entry above pageIndex; previous takes the entry below
     * pageIndex whose successor is at or above it, or the last entry. Example with entries 2, 5, 9
     * and page 5: next gives 9 and previous gives 2. With a match list, only entries in it count.
     */
    public void goToPage(int i, boolean previous, boolean next) {

        // Clearing pendingPage and both tooltips removes the pending-bookmark mark and its
        // tooltip, which paint shows only while pendingPage is set.
        viewer.pendingPage = -1;
        setToolTipText(null);
        viewer.scrollPane.setToolTipText(null);

        if (next || previous) {
            if (viewer.selectedHighlights.size() != 0) {
                int oldpage = i;
                short prev = -1;

                if (viewer.matchedPages.size() == 0) {

                    for (int m = 0; m < viewer.selectedHighlights.size(); m++) {
                        // pageIndex >= prev compares against the previous entry, with -1 before
                        // the first one; the unboxed Short is widened to int for i.
                        if (((Short) viewer.selectedHighlights.get(m)).shortValue() > viewer.pageIndex && viewer.pageIndex >= prev && next) {
                            i = ((Short) viewer.selectedHighlights.get(m));
                            break;
                        } else if (((Short) viewer.selectedHighlights.get(m)).shortValue() < viewer.pageIndex && previous) {
                            if (m + 1 >= viewer.selectedHighlights.size()) {
                                i = ((Short) viewer.selectedHighlights.get(m));
                                break;
                            } else if (((Short) viewer.selectedHighlights.get(m + 1)).shortValue() >= viewer.pageIndex) {
                                i = ((Short) viewer.selectedHighlights.get(m));
                                break;
                            }
                        }
                        prev = ((Short) viewer.selectedHighlights.get(m)).shortValue();
                    }
                    // Nothing changes when the search left i at its passed value and that value is
                    // already the current page.
                    if (oldpage == i && i == viewer.pageIndex) return;
                } else {
                    for (int m = 0; m < viewer.selectedHighlights.size(); m++) {
                        // The int cast makes contains look up a boxed Integer, restricting the
                        // search to entries in the match list.
                        if (((Short) viewer.selectedHighlights.get(m)).shortValue() > viewer.pageIndex && viewer.pageIndex >= prev && next && viewer.matchedPages.contains((int) ((Short) viewer.selectedHighlights.get(m)).shortValue())) {
                            i = ((Short) viewer.selectedHighlights.get(m));
                            break;
                        } else if (((Short) viewer.selectedHighlights.get(m)).shortValue() < viewer.pageIndex && previous && viewer.matchedPages.contains((int) ((Short) viewer.selectedHighlights.get(m)).shortValue())) {
                            if (m + 1 >= viewer.selectedHighlights.size()) {
                                i = ((Short) viewer.selectedHighlights.get(m));
                                break;
                            } else if (((Short) viewer.selectedHighlights.get(m + 1)).shortValue() >= viewer.pageIndex) {
                                i = ((Short) viewer.selectedHighlights.get(m));
                                break;
                            }
                        }
                        prev = ((Short) viewer.selectedHighlights.get(m)).shortValue();
                    }
                    // Same early return as in the unfiltered branch.
                    if (oldpage == i && i == viewer.pageIndex) return;
                }
            }
        }

        // Empties the list held by viewer.pageCanvas, then puts the segments for page i in both
        // this field and that one.
        viewer.pageCanvas.hotspots.clear();
        hotspots = viewer.collectSegments(viewer.selectedLabels, i);
        viewer.pageCanvas.hotspots = hotspots;
        // loadPage runs before rescale, so any image it installs is the one that gets scaled.
        viewer.loadPage(i);
        rescale();
        // pageIndex changes only after loading, so the calls above get the target page only
        // through i.
        viewer.pageIndex = i;
        // Every page change starts at the top of the page.
        viewer.scrollPane.getVerticalScrollBar().setValue(0);
        repaint();
    }

    /**
     * Paints in layers, each over the last: gray background, centred image with shadow, hotspot
     * boxes, the optional overlay, bookmark marks, then the dialog's region outline or prompt. The
     * image offsets computed first are used by every later layer and are published to the viewer
     * for the mouse handlers.
     */
    @Override
    protected void paintComponent(Graphics g) {

        Graphics2D currentGraphics = (Graphics2D) g;

        currentGraphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        currentGraphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

        int x = 0, y = 0;

        // The image is centred only along an axis where it is smaller than the viewport: a pane
        // 1000 wide and an image 600 wide give x = 200.
        if (scaledImage.getWidth(viewer.scrollPane) < viewer.scrollPane.getWidth()) {
            x = (viewer.scrollPane.getWidth() / 2) - (scaledImage.getWidth(viewer.scrollPane) / 2);

        }
        if (scaledImage.getHeight(viewer.scrollPane) < viewer.scrollPane.getHeight()) {
            y = (viewer.scrollPane.getHeight() / 2) - (scaledImage.getHeight(viewer.scrollPane) / 2);
        }
	// handlePress and handleRelease subtract these to get image-relative points, so they depend on
	// a paint having run first.
	viewer.searchCount = y;
	viewer.searchIndex = x;

        currentGraphics.setColor(Color.gray);

        // Covers a fixed 3000 by 3000 area with gray before the image is drawn.
        currentGraphics.fillRect(0, 0, 3000, 3000);

        currentGraphics.drawImage(scaledImage, x, y, this);

        // Three lines, each one pixel further out and lighter, form a shadow on the right; drawn
        // only when the image is centred horizontally.
        if (x != 0) {

            currentGraphics.setColor(new Color(50, 50, 50));

            currentGraphics.drawLine(x + scaledImage.getWidth(viewer.scrollPane) + 1, y + 1, x + scaledImage.getWidth(viewer.scrollPane) + 1, y + scaledImage.getHeight(viewer.scrollPane) + 1);

            currentGraphics.setColor(new Color(80, 80, 80));

            currentGraphics.drawLine(x + scaledImage.getWidth(viewer.scrollPane) + 2, y + 2, x + scaledImage.getWidth(viewer.scrollPane) + 2, y + scaledImage.getHeight(viewer.scrollPane) + 2);

            currentGraphics.setColor(new Color(120, 120, 120));

            currentGraphics.drawLine(x + scaledImage.getWidth(viewer.scrollPane) + 3, y + 3, x + scaledImage.getWidth(viewer.scrollPane) + 3, y + scaledImage.getHeight(viewer.scrollPane) + 3);
        }
        // The same shadow below the image, drawn only when it is centred vertically.
        if (y != 0) {

            currentGraphics.setColor(new Color(50, 50, 50));

            currentGraphics.drawLine(x + 1, y + scaledImage.getHeight(viewer.scrollPane) + 1, x + scaledImage.getWidth(viewer.scrollPane) + 1, y + scaledImage.getHeight(viewer.scrollPane) + 1);

            currentGraphics.setColor(new Color(80, 80, 80));

            currentGraphics.drawLine(x + 2, y + scaledImage.getHeight(viewer.scrollPane) + 2, x + scaledImage.getWidth(viewer.scrollPane) + 2, y + scaledImage.getHeight(viewer.scrollPane) + 2);

            currentGraphics.setColor(new Color(120, 120, 120));

            currentGraphics.drawLine(x + 1, y + scaledImage.getHeight(viewer.scrollPane) + 3, x + scaledImage.getWidth(viewer.scrollPane) + 3, y + scaledImage.getHeight(viewer.scrollPane) + 3);
        }

        // Dividing by these factors scales each hotspot coordinate, as a fraction of its page
        // size, to the current image size: a hotspot at x 150 on a page 600 wide, with the image
        // 900 wide, lands 0.25 * 900 = 225 pixels right of the image edge.
        float fx = viewWidth / (float) imageSize.width;
        float fy = viewHeight / (float) imageSize.height;

        for (int i = 0; i < hotspots.size(); i++) {

            currentGraphics.setColor(new Color(255, 70, 70, 80));

            // Translucent red box for each hotspot; its height is scaled by 1.5, so a box 20
            // pixels tall is drawn 30 tall, downward from the same top.
            currentGraphics.fill3DRect((int) (x + (((Hotspot) hotspots.get(i)).x / ((PageSize) viewer.pageSizes.get(((Hotspot) hotspots.get(i)).order)).x) * viewWidth / fx),
                    y + (int) ((((Hotspot) hotspots.get(i)).y / ((PageSize) viewer.pageSizes.get(((Hotspot) hotspots.get(i)).order)).y) * viewHeight / fy),
                    (int) ((((Hotspot) hotspots.get(i)).right / ((PageSize) viewer.pageSizes.get(((Hotspot) hotspots.get(i)).order)).x) * viewWidth / fx) - (int) ((((Hotspot) hotspots.get(i)).x / ((PageSize) viewer.pageSizes.get(((Hotspot) hotspots.get(i)).order)).x) * viewWidth / fx),
                    (int) (((((Hotspot) hotspots.get(i)).bottom / ((PageSize) viewer.pageSizes.get(((Hotspot) hotspots.get(i)).order)).y) * viewHeight / fy - (int) ((((Hotspot) hotspots.get(i)).y / ((PageSize) viewer.pageSizes.get(((Hotspot) hotspots.get(i)).order)).y) * viewHeight / fy)) * 1.5), true);

        }

        // Every overlay element adds the scroll bar values, so it sits at the visible top-left.
        if (showOverlay) {

            // Uses the same page count rule as the mouse handlers so the label, thumb and release
            // mapping agree.
            int pages = viewer.pageSizes.size();

            if (viewer.matchedPages.size() != 0) {
                pages = viewer.matchedPages.size();
            }
            currentGraphics.setColor(new Color(150, 150, 255, 200));
            // Title bar, 502 by 30, with the subtitle and title when both are set.
            currentGraphics.fill3DRect(0 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 0 + viewer.scrollPane.getVerticalScrollBar().getValue(), 500 + 2, 30, true);

            currentGraphics.setColor(new Color(30, 30, 30));

            if (viewer.subtitle != null && viewer.title != null) {
                currentGraphics.drawString(viewer.subtitle + ", " + viewer.title, 10 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 10 + viewer.scrollPane.getVerticalScrollBar().getValue());
            }

            // While dragging, this label is skipped and the page under the thumb is shown instead,
            // further below.
            if (!sliderDragging) {
                String pageinfo = (viewer.pageIndex + 1) + " / " + pages;
                currentGraphics.drawString(pageinfo, (250) - (int) (currentGraphics.getFontMetrics().stringWidth(pageinfo) / 2.0) + viewer.scrollPane.getHorizontalScrollBar().getValue(), 25 + viewer.scrollPane.getVerticalScrollBar().getValue());
            }
            currentGraphics.setColor(new Color(150, 150, 255, 200));
            // Slider band 500 by 18 at y 32; the outline and the separators at x 18 and 482 mark
            // off the two arrow cells.
            currentGraphics.fill3DRect(0 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 32 + viewer.scrollPane.getVerticalScrollBar().getValue(), 500, 18, true);
            currentGraphics.setColor(new Color(30, 30, 30));

            currentGraphics.drawLine(0 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 32 + viewer.scrollPane.getVerticalScrollBar().getValue(), 500 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 32 + viewer.scrollPane.getVerticalScrollBar().getValue());
            currentGraphics.drawLine(0 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 32 + viewer.scrollPane.getVerticalScrollBar().getValue(), 0 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 32 + 18 + viewer.scrollPane.getVerticalScrollBar().getValue());
            currentGraphics.drawLine(0 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 50 + viewer.scrollPane.getVerticalScrollBar().getValue(), 500 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 50 + viewer.scrollPane.getVerticalScrollBar().getValue());
            currentGraphics.drawLine(500 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 32 + 1 + viewer.scrollPane.getVerticalScrollBar().getValue(), 500 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 32 + 18 + viewer.scrollPane.getVerticalScrollBar().getValue());

            currentGraphics.drawLine(18 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 32 + 1 + viewer.scrollPane.getVerticalScrollBar().getValue(), 18 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 32 + 18 + viewer.scrollPane.getVerticalScrollBar().getValue());

            currentGraphics.drawLine(500 - 18 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 32 + 1 + viewer.scrollPane.getVerticalScrollBar().getValue(), 500 - 18 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 32 + 18 + viewer.scrollPane.getVerticalScrollBar().getValue());

            // Small filled triangles inside the arrow cells, pointing left at x 6–10 and right at
            // x 491–495.
            Polygon left = new Polygon();
            left.addPoint(10 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 32 + 4 + viewer.scrollPane.getVerticalScrollBar().getValue());
            left.addPoint(10 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 32 + 14 + viewer.scrollPane.getVerticalScrollBar().getValue());
            left.addPoint(10 - 4 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 32 + 9 + viewer.scrollPane.getVerticalScrollBar().getValue());
            currentGraphics.fillPolygon(left);

            Polygon right = new Polygon();
            right.addPoint(500 - 18 + 9 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 32 + 4 + 1 + viewer.scrollPane.getVerticalScrollBar().getValue());
            right.addPoint(500 - 18 + 9 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 32 + 12 + 1 + viewer.scrollPane.getVerticalScrollBar().getValue());
            right.addPoint(500 - 18 + 9 + 4 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 32 + 9 + viewer.scrollPane.getVerticalScrollBar().getValue());
            currentGraphics.fillPolygon(right);

            // scroller
            boolean finalDragging = sliderDragging;
            // Same thumb formula as handlePress but with pages - 1; with one page this is 0.0/0.0,
            // NaN, which the int cast turns into 0, so the thumb sits at the left stop.
            int minx = 18 + viewer.scrollPane.getHorizontalScrollBar().getValue();
            int sx = minx + (int) (((double) viewer.pageIndex / (double) (pages - 1)) * (500 - 18 - 18 - 18));

            // If a drag has no offset yet, a pointer on the thumb keeps its grab point; otherwise
            // -10 puts the thumb's left edge 10 pixels left of the pointer.
            if (sliderDragging && dragOffset == -1) {
                if (mouseX >= sx && mouseX <= sx + 18) {
                    dragOffset = sx - mouseX;
                } else {
                    dragOffset = -10;
                }
            }

            if (sliderDragging) {

                // Clamps the thumb between the left stop at minx and the right stop at 464, so it
                // never enters the arrow cells.
                if (dragOffset + mouseX < minx) {
                    sx = minx;
                } else if (dragOffset + mouseX + 18 >= (minx + (500 - 18 - 18))) {
                    sx = (500 - 18 - 18) + viewer.scrollPane.getHorizontalScrollBar().getValue();
                } else {
                    sx = mouseX + dragOffset;
                }
                // Same mapping as handleRelease, but it reads sliderX, which still holds the thumb
                // position from the previous paint, to label the page a release would load.
                int index = (int) (((float) (sliderX - 18 - viewer.scrollPane.getHorizontalScrollBar().getValue()) / (float) (500 - 18 - 18 - 18)) * pages);
                index = index + 1;
                if (index > pages) {
                    index = pages;
                }
                String pageinfo = index + " / " + pages;
                currentGraphics.drawString(pageinfo, (250) - (int) (currentGraphics.getFontMetrics().stringWidth(pageinfo) / 2.0) + viewer.scrollPane.getHorizontalScrollBar().getValue(), 25 + viewer.scrollPane.getVerticalScrollBar().getValue());

            }

            // Saved for handleRelease to turn into a page.
            sliderX = sx;
            currentGraphics.setColor(new Color(70, 70, 255));
            // Thumb, 18 by 18, filled and then outlined.
            currentGraphics.fill3DRect(sx, 32 + viewer.scrollPane.getVerticalScrollBar().getValue(), 18, 18, true);
            currentGraphics.setColor(new Color(40, 40, 255));
            currentGraphics.drawRect(sx, 32 + viewer.scrollPane.getVerticalScrollBar().getValue(), 18, 18);

            // select highlights 
            if (viewer.selectedHighlights.size() != 0) {

                // draw redish background for buttons
                currentGraphics.setColor(new Color(255, 100, 100, 80));
                // Stepping buttons at the same rectangles handleClick tests, with small left and
                // right triangles drawn on them.
                currentGraphics.fill3DRect(228 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 52 + viewer.scrollPane.getVerticalScrollBar().getValue(), 20, 20, true);
                currentGraphics.fill3DRect(252 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 52 + viewer.scrollPane.getVerticalScrollBar().getValue(), 20, 20, true);

                currentGraphics.setColor(new Color(80, 80, 80));

                Polygon lleft = new Polygon();
                lleft.addPoint(240 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 52 + 4 + viewer.scrollPane.getVerticalScrollBar().getValue());
                lleft.addPoint(240 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 52 + 15 + viewer.scrollPane.getVerticalScrollBar().getValue());
                lleft.addPoint(235 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 52 + 9 + viewer.scrollPane.getVerticalScrollBar().getValue());
                currentGraphics.fillPolygon(lleft);

                Polygon rright = new Polygon();
                rright.addPoint(252 + 8 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 52 + 4 + viewer.scrollPane.getVerticalScrollBar().getValue());
                rright.addPoint(252 + 8 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 52 + 15 + viewer.scrollPane.getVerticalScrollBar().getValue());
                rright.addPoint(252 + 13 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 52 + 9 + viewer.scrollPane.getVerticalScrollBar().getValue());
                currentGraphics.fillPolygon(rright);

            }
            //popup            
            currentGraphics.setColor(new Color(40, 40, 255));
            // Popup button, 16 by 16 at x 484, y 12, with a white downward triangle.
            currentGraphics.fill3DRect(500 - 16 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 12 + viewer.scrollPane.getVerticalScrollBar().getValue(), 16, 16, true);
            currentGraphics.setColor(new Color(255, 255, 255));

            Polygon nolli = new Polygon();
            nolli.addPoint(500 - 12 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 16 + 2 + viewer.scrollPane.getVerticalScrollBar().getValue());
            nolli.addPoint((500 - 12) + 9 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 16 + 2 + viewer.scrollPane.getVerticalScrollBar().getValue());
            nolli.addPoint((500 - 12) + 4 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 16 + 2 + 5 + viewer.scrollPane.getVerticalScrollBar().getValue());
            currentGraphics.fillPolygon(nolli);

            // toolbar icons, drawn brightened while the pointer is over them
            try {

                // While autoScroller runs, the first two slots show the minus and plus icons in
                // place of zoom-out and zoom-in; handleClick sends "-" and "+" either way. Any
                // exception in this icon block ends icon drawing for this paint.
                if (viewer.autoScroller != null && viewer.autoScroller.isRunning()) {
                    if (mouseX >= 505 + viewer.scrollPane.getHorizontalScrollBar().getValue() &&
                            mouseX <= 505 + 50 + viewer.scrollPane.getHorizontalScrollBar().getValue() &&
                            mouseY >= 0 + viewer.scrollPane.getVerticalScrollBar().getValue() &&
                            mouseY <= 0 + 52 + viewer.scrollPane.getVerticalScrollBar().getValue()) {

                        // The hover rectangle matches the click rectangle of the same slot; the
                        // hovered icon is drawn as a brightened copy.
                        currentGraphics.drawImage(ResultsTable.brighten(viewer.manager.copyImage(viewer.manager.getMinusIcon())), 505 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 0 + viewer.scrollPane.getVerticalScrollBar().getValue(), viewer.scrollPane);

                    } else {
                        currentGraphics.drawImage(viewer.manager.copyImage(viewer.manager.getMinusIcon()), 505 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 0 + viewer.scrollPane.getVerticalScrollBar().getValue(), viewer.scrollPane);
                    }

                    if (mouseX >= 560 + viewer.scrollPane.getHorizontalScrollBar().getValue() &&
                            mouseX <= 560 + 50 + viewer.scrollPane.getHorizontalScrollBar().getValue() &&
                            mouseY >= 0 + viewer.scrollPane.getVerticalScrollBar().getValue() &&
                            mouseY <= 0 + 52 + viewer.scrollPane.getVerticalScrollBar().getValue()) {

                        currentGraphics.drawImage(ResultsTable.brighten(viewer.manager.copyImage(viewer.manager.getPlusIcon())), 560 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 0 + viewer.scrollPane.getVerticalScrollBar().getValue(), viewer.scrollPane);

                    } else {
                        currentGraphics.drawImage(viewer.manager.copyImage(viewer.manager.getPlusIcon()), 560 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 0 + viewer.scrollPane.getVerticalScrollBar().getValue(), viewer.scrollPane);
                    }

                } else {

                    if (mouseX >= 505 + viewer.scrollPane.getHorizontalScrollBar().getValue() &&
                            mouseX <= 505 + 50 + viewer.scrollPane.getHorizontalScrollBar().getValue() &&
                            mouseY >= 0 + viewer.scrollPane.getVerticalScrollBar().getValue() &&
                            mouseY <= 0 + 52 + viewer.scrollPane.getVerticalScrollBar().getValue()) {

                        currentGraphics.drawImage(ResultsTable.brighten(viewer.manager.copyImage(viewer.manager.getZoomOutIcon())), 505 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 0 + viewer.scrollPane.getVerticalScrollBar().getValue(), viewer.scrollPane);

                    } else {

                        currentGraphics.drawImage(viewer.manager.copyImage(viewer.manager.getZoomOutIcon()), 505 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 0 + viewer.scrollPane.getVerticalScrollBar().getValue(), viewer.scrollPane);

                    }
                    if (mouseX >= 560 + viewer.scrollPane.getHorizontalScrollBar().getValue() &&
                            mouseX <= 560 + 50 + viewer.scrollPane.getHorizontalScrollBar().getValue() &&
                            mouseY >= 0 + viewer.scrollPane.getVerticalScrollBar().getValue() &&
                            mouseY <= 0 + 52 + viewer.scrollPane.getVerticalScrollBar().getValue()) {

                        currentGraphics.drawImage(ResultsTable.brighten(viewer.manager.copyImage(viewer.manager.getZoomInIcon())), 560 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 0 + viewer.scrollPane.getVerticalScrollBar().getValue(), viewer.scrollPane);

                    } else {
                        currentGraphics.drawImage(viewer.manager.copyImage(viewer.manager.getZoomInIcon()), 560 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 0 + viewer.scrollPane.getVerticalScrollBar().getValue(), viewer.scrollPane);

                    }
                }

                if (mouseX >= 505 + 55 + 55 + viewer.scrollPane.getHorizontalScrollBar().getValue() &&
                        mouseX <= 505 + 55 + 55 + 50 + viewer.scrollPane.getHorizontalScrollBar().getValue() &&
                        mouseY >= 0 + viewer.scrollPane.getVerticalScrollBar().getValue() &&
                        mouseY <= 0 + 52 + viewer.scrollPane.getVerticalScrollBar().getValue()) {

                    currentGraphics.drawImage(ResultsTable.brighten(viewer.manager.copyImage(viewer.manager.getHeightIcon())), 505 + 55 + 55 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 0 + viewer.scrollPane.getVerticalScrollBar().getValue(), viewer.scrollPane);

                } else {

                    currentGraphics.drawImage(viewer.manager.copyImage(viewer.manager.getHeightIcon()), 505 + 55 + 55 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 0 + viewer.scrollPane.getVerticalScrollBar().getValue(), viewer.scrollPane);
                }

                if (mouseX >= 505 + 55 + 55 + 55 + viewer.scrollPane.getHorizontalScrollBar().getValue() &&
                        mouseX <= 505 + 55 + 55 + 55 + 50 + viewer.scrollPane.getHorizontalScrollBar().getValue() &&
                        mouseY >= 0 + viewer.scrollPane.getVerticalScrollBar().getValue() &&
                        mouseY <= 0 + 52 + viewer.scrollPane.getVerticalScrollBar().getValue()) {

                    currentGraphics.drawImage(ResultsTable.brighten(viewer.manager.copyImage(viewer.manager.getWidthIcon())), 505 + 55 + 55 + 55 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 0 + viewer.scrollPane.getVerticalScrollBar().getValue(), viewer.scrollPane);

                } else {

                    currentGraphics.drawImage(viewer.manager.copyImage(viewer.manager.getWidthIcon()), 505 + 55 + 55 + 55 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 0 + viewer.scrollPane.getVerticalScrollBar().getValue(), viewer.scrollPane);

                }
                if (mouseX >= 505 + 55 + 55 + 55 + 55 + viewer.scrollPane.getHorizontalScrollBar().getValue() &&
                        mouseX <= 505 + 55 + 55 + 55 + 55 + 50 + viewer.scrollPane.getHorizontalScrollBar().getValue() &&
                        mouseY >= 0 + viewer.scrollPane.getVerticalScrollBar().getValue() &&
                        mouseY <= 0 + 52 + viewer.scrollPane.getVerticalScrollBar().getValue()) {

                    currentGraphics.drawImage(ResultsTable.brighten(viewer.manager.copyImage(viewer.manager.getSearchIcon())), 505 + 55 + 55 + 55 + 55 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 0 + viewer.scrollPane.getVerticalScrollBar().getValue(), viewer.scrollPane);

                } else {

                    currentGraphics.drawImage(viewer.manager.copyImage(viewer.manager.getSearchIcon()), 505 + 55 + 55 + 55 + 55 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 0 + viewer.scrollPane.getVerticalScrollBar().getValue(), viewer.scrollPane);

                }

                if (mouseX >= 505 + 55 + 55 + 55 + 55 + 55 + viewer.scrollPane.getHorizontalScrollBar().getValue() &&
                        mouseX <= 505 + 55 + 55 + 55 + 55 + 55 + 50 + viewer.scrollPane.getHorizontalScrollBar().getValue() &&
                        mouseY >= 0 + viewer.scrollPane.getVerticalScrollBar().getValue() &&
                        mouseY <= 0 + 52 + viewer.scrollPane.getVerticalScrollBar().getValue()) {

                    currentGraphics.drawImage(ResultsTable.brighten(viewer.manager.copyImage(viewer.manager.getAutoReadIcon())), 505 + 55 + 55 + 55 + 55 + 55 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 0 + viewer.scrollPane.getVerticalScrollBar().getValue(), viewer.scrollPane);

                } else {

                    currentGraphics.drawImage(viewer.manager.copyImage(viewer.manager.getAutoReadIcon()), 505 + 55 + 55 + 55 + 55 + 55 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 0 + viewer.scrollPane.getVerticalScrollBar().getValue(), viewer.scrollPane);

                }

                if (mouseX >= 505 + 55 + 55 + 55 + 55 + 55 + 55 + viewer.scrollPane.getHorizontalScrollBar().getValue() &&
                        mouseX <= 505 + 55 + 55 + 55 + 55 + 55 + 55 + 50 + viewer.scrollPane.getHorizontalScrollBar().getValue() &&
                        mouseY >= 0 + viewer.scrollPane.getVerticalScrollBar().getValue() &&
                        mouseY <= 0 + 52 + viewer.scrollPane.getVerticalScrollBar().getValue()) {

                    currentGraphics.drawImage(ResultsTable.brighten(viewer.manager.copyImage(viewer.manager.getBookmarkIcon())), 505 + 55 + 55 + 55 + 55 + 55 + 55 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 0 + viewer.scrollPane.getVerticalScrollBar().getValue(), viewer.scrollPane);

                } else {

                    currentGraphics.drawImage(viewer.manager.copyImage(viewer.manager.getBookmarkIcon()), 505 + 55 + 55 + 55 + 55 + 55 + 55 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 0 + viewer.scrollPane.getVerticalScrollBar().getValue(), viewer.scrollPane);

                }
                // The list icon is drawn only when highlights is non-empty, while handleClick
                // sends "TOC" for that slot without this check.
                if (viewer.highlights != null && viewer.highlights.size() != 0) {
                    if (mouseX >= 505 + 55 + 55 + 55 + 55 + 55 + 55 + 55 + viewer.scrollPane.getHorizontalScrollBar().getValue() &&
                            mouseX <= 505 + 55 + 55 + 55 + 55 + 55 + 55 + 55 + 55 + viewer.scrollPane.getHorizontalScrollBar().getValue() &&
                            mouseY >= 0 + viewer.scrollPane.getVerticalScrollBar().getValue() &&
                            mouseY <= 0 + 52 + viewer.scrollPane.getVerticalScrollBar().getValue()) {

                        currentGraphics.drawImage(ResultsTable.brighten(viewer.manager.copyImage(viewer.manager.getListIcon())), 505 + 55 + 55 + 55 + 55 + 55 + 55 + 55 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 0 + viewer.scrollPane.getVerticalScrollBar().getValue(), viewer.scrollPane);

                    } else {
                        currentGraphics.drawImage(viewer.manager.copyImage(viewer.manager.getListIcon()), 505 + 55 + 55 + 55 + 55 + 55 + 55 + 55 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 0 + viewer.scrollPane.getVerticalScrollBar().getValue(), viewer.scrollPane);
                    }
                }

                if (mouseX >= 505 + 55 + 55 + 55 + 55 + 55 + 55 + 55 + 55 + viewer.scrollPane.getHorizontalScrollBar().getValue() &&
                        mouseX <= 505 + 55 + 55 + 55 + 55 + 55 + 55 + 55 + 55 + 55 + viewer.scrollPane.getHorizontalScrollBar().getValue() &&
                        mouseY >= 0 + viewer.scrollPane.getVerticalScrollBar().getValue() &&
                        mouseY <= 0 + 52 + viewer.scrollPane.getVerticalScrollBar().getValue()) {

                    currentGraphics.drawImage(ResultsTable.brighten(viewer.manager.copyImage(viewer.manager.getShelfIcon())), 505 + 55 + 55 + 55 + 55 + 55 + 55 + 55 + 55 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 0 + viewer.scrollPane.getVerticalScrollBar().getValue(), viewer.scrollPane);

                } else {
                    currentGraphics.drawImage(viewer.manager.copyImage(viewer.manager.getShelfIcon()), 505 + 55 + 55 + 55 + 55 + 55 + 55 + 55 + 55 + viewer.scrollPane.getHorizontalScrollBar().getValue(), 0 + viewer.scrollPane.getVerticalScrollBar().getValue(), viewer.scrollPane);
                }
            }
            catch (Exception e) {
                // ignore
            }

        }

        // With the bookmark dialog present, every bookmark rect is drawn from fractions of the
        // scaled image: left 0.1 on an image 800 wide is 80 pixels right of x.
        if (viewer.bookmarkDialog != null) {
            if (viewer.bookmarkDialog.bookmarks != null) {
                currentGraphics.setColor(new Color(255, 50, 50, 50));
                Iterator iterator1 = viewer.bookmarkDialog.bookmarks.iterator();
                while (iterator1.hasNext()) {

                    Rect rz2 = (Rect) iterator1.next();
                    currentGraphics.fill3DRect(x + (int) (rz2.left * scaledImage.getWidth(viewer.scrollPane)),
                            y + (int) (rz2.top * scaledImage.getHeight(viewer.scrollPane)),
                            (x + (int) (rz2.right * scaledImage.getWidth(viewer.scrollPane))) -
                                    (x + (int) (rz2.left * scaledImage.getWidth(viewer.scrollPane))),
                            (y + (int) (rz2.bottom * scaledImage.getHeight(viewer.scrollPane))) -
                                    (y + (int) (rz2.top * scaledImage.getHeight(viewer.scrollPane))), true);
                }
            }
        } else {

            // The pending bookmark (set from the bookmark list) is marked only on its own page.
            // Without child rects, a 10-pixel bar along the page's left edge marks it.
            if (viewer.pendingPage != -1) {

                // pendingPage indexes searcher.getBookmarks(); the mark and tooltip appear only
                // while that bookmark's pageId is the current page.
                if (((Bookmark) viewer.searcher.getBookmarks().get(viewer.pendingPage)).pageId == viewer.pageIndex) {
                    currentGraphics.setColor(new Color(255, 50, 50, 50));

                    if (((Bookmark) viewer.searcher.getBookmarks().get(viewer.pendingPage)).children != null &&
                            ((Bookmark) viewer.searcher.getBookmarks().get(viewer.pendingPage)).children.size() != 0) {

                        // Child rects are fractions of the image size, converted in the same way
                        // as the dialog's bookmarks.
                        for (Rect rh : (ArrayList<Rect>) ((Bookmark) viewer.searcher.getBookmarks().get(viewer.pendingPage)).children) {
                            currentGraphics.fill3DRect(x + (int) (rh.left * scaledImage.getWidth(viewer.scrollPane)),
                                    y + (int) (rh.top * scaledImage.getHeight(viewer.scrollPane)),
                                    (int) (rh.right * scaledImage.getWidth(viewer.scrollPane)) -
                                            (int) (rh.left * scaledImage.getWidth(viewer.scrollPane)),
                                    (int) (rh.bottom * scaledImage.getHeight(viewer.scrollPane)) -
                                            (int) (rh.top * scaledImage.getHeight(viewer.scrollPane)), true);
                        }
                    } else
                        currentGraphics.fill3DRect(x, y, 10, scaledImage.getHeight(viewer.scrollPane), true);

                    String tooltip = ((Bookmark) viewer.searcher.getBookmarks().get(viewer.pendingPage)).title;
                    // Both the literal backslash-n sequence and real newlines become HTML line
                    // breaks for the tooltip.
                    tooltip = TextCodec.replaceOccurrences(TextCodec.replaceOccurrences(tooltip, "\\n", "<br />", true), "\n", "<br />", true);
                    // Label 757 from viewer.labels is shown in bold blue above the bookmark title.
                    tooltip = "<html><font color=\"blue\"><b>" + viewer.labels.strings[757] + "</b></font><br >" + tooltip + "</html>";
                    setToolTipText(tooltip);
                    viewer.scrollPane.setToolTipText(tooltip);
                }
            }
        }

        if (viewer.bookmarkDialog != null) {

            // While the dialog is hidden, the region is outlined from its scaled top-left corner
            // to the point held in viewer.lastPage and viewer.counter.
            if (viewer.bookmarkDialog.region != null && !viewer.bookmarkDialog.isVisible()) {
                currentGraphics.setColor(Color.red);

                currentGraphics.drawRect(x + (int) (viewer.bookmarkDialog.region.left * scaledImage.getWidth(viewer.scrollPane)),
                        y + (int) (viewer.bookmarkDialog.region.top * scaledImage.getHeight(viewer.scrollPane)),
                        viewer.lastPage - (x + (int) (viewer.bookmarkDialog.region.left * scaledImage.getWidth(viewer.scrollPane))),
                        viewer.counter - (y + (int) (viewer.bookmarkDialog.region.top * scaledImage.getHeight(viewer.scrollPane))));
            }

            // With no region and the dialog hidden, label 777 is drawn at that same point.
            if (viewer.bookmarkDialog.region == null && !viewer.bookmarkDialog.isVisible()) {

                currentGraphics.setColor(new Color(255, 100, 100));

                currentGraphics.drawString(viewer.labels.strings[777], viewer.lastPage, viewer.counter);
            }
        }

    }

    /**
     * Returns the shared imageSize object itself, so changes made to it elsewhere change the
     * preferred size directly.
     */
    @Override
    public Dimension getPreferredSize() {
        return imageSize;
    }

    /**
     * Installs a new page image as both the source and the displayed image, so the page appears
     * unscaled until rescale runs. The size fields are set twice here, with the same values both
     * times.
     */
    public void setImage(Image _scaledImage) {

        this.scaledImage = _scaledImage;
        this.originalImage = _scaledImage;
        imageSize.height = scaledImage.getHeight(this);
        imageSize.width = scaledImage.getWidth(this);

        setPreferredSize(new Dimension(scaledImage.getWidth(this), scaledImage.getHeight(this)));
        setSize(new Dimension(scaledImage.getWidth(this), scaledImage.getHeight(this)));

        imageSize.setSize(scaledImage.getWidth(this), scaledImage.getHeight(this));
        setSize(scaledImage.getWidth(this), scaledImage.getHeight(this));
        setPreferredSize(new Dimension(scaledImage.getWidth(this), scaledImage.getHeight(this)));

    }
}

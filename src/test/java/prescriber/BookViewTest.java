package prescriber;

import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class BookViewTest {

    /** Shows the main window with the whole repertory in Window > View symptoms in repertory as > Book Format. */
    private static PrescriberView bookFormat() throws Exception {
        PrescriberView view = Program.start();
        Program.onEventThread(() -> {
            if (!view.getFrame().isShowing()) {
                PrescriberApp.getApplication().show(view);
            }
        });
        // the whole repertory, not the results of an earlier search
        Program.onEventThread(() -> view.actionListener.actionPerformed(
                new ActionEvent(view, ActionEvent.ACTION_PERFORMED, "Repertory Tree View")));
        ActionEvent bookFormat = new ActionEvent(view, ActionEvent.ACTION_PERFORMED, view.resources.strings[609]);
        Program.onEventThread(() -> view.actionListener.actionPerformed(bookFormat));
        return view;
    }

    /** Back to the symptom tree. */
    private static void symptomTree(PrescriberView view) throws Exception {
        ActionEvent symptomTree = new ActionEvent(view, ActionEvent.ACTION_PERFORMED, view.resources.strings[610]);
        Program.onEventThread(() -> view.actionListener.actionPerformed(symptomTree));
    }

    /**
     * Window > View symptoms in repertory as > Book Format: the book panel takes the place of the
     * symptom tree, gets a real size and draws the chapter's symptoms in colour on its page.
     */
    @Test
    public void bookFormatDrawsTheChapterSymptoms() throws Exception {
        PrescriberView view = bookFormat();
        try {
            Thread.sleep(1000);
            final StringBuilder drawn = new StringBuilder();
            final int[] inked = {0};
            Program.onEventThread(() -> {
                PrescriptionPanel panel = view.exportHelper;
                assertNotNull("no book panel", panel);
                assertTrue("book panel size " + panel.getSize(), panel.getWidth() > 0 && panel.getHeight() > 0);
                BufferedImage page = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
                panel.paint(page.getGraphics());
                for (Object o : panel.hitAreas) {
                    HitArea hit = (HitArea) o;
                    if (hit.item != null && hit.item.toString().equals("Head, pain")) {
                        drawn.append(hit.item).append('\n');
                        // the symptom's words are drawn in a colour on the white page
                        for (int x = hit.bounds.x; x < hit.bounds.x + hit.bounds.width; x++) {
                            for (int y = Math.max(0, hit.bounds.y); y < hit.bounds.y + hit.bounds.height; y++) {
                                if ((page.getRGB(x, y) & 0xffffff) != 0xffffff) {
                                    inked[0]++;
                                }
                            }
                        }
                    }
                }
            });
            assertTrue("drawn entries: " + drawn, drawn.length() > 0);
            assertTrue("the symptom's text is not visible", inked[0] > 0);
        } finally {
            symptomTree(view);
        }
    }

    /**
     * Book Format on its second page: a selection of symptoms shows only them, and clearing it
     * brings back the page that was shown before.
     */
    @Test
    public void clearingTheSelectionReturnsToTheShownPage() throws Exception {
        PrescriberView view = bookFormat();
        try {
            Thread.sleep(1000);
            Program.onEventThread(() -> {
                PrescriptionPanel panel = view.exportHelper;
                // a narrow split leaves room for only part of the chapter
                panel.layoutRects(400, 120);
                BufferedImage page = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
                panel.paint(page.getGraphics());
                panel.goForward();
                int shown = panel.scrollIndex;
                assertTrue("no second page", shown > 0);
                java.util.ArrayList selection = new java.util.ArrayList();
                selection.add(view.controller.getCurrentRepertory().getSymptoms().entryAt(1).toExtended());
                panel.setSelection(selection, false);
                assertEquals(0, panel.scrollIndex);
                panel.setSelection(new java.util.ArrayList(), false);
                assertEquals(shown, panel.scrollIndex);
            });
        } finally {
            symptomTree(view);
        }
    }
}

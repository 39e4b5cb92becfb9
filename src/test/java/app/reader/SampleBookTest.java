package app.reader;

import static org.junit.Assert.*;

import app.data.RepertoryManager;

import java.awt.image.BufferedImage;
import java.lang.reflect.Field;

import javax.swing.JScrollPane;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import prescriber.PrescriberView;

public class SampleBookTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static BufferedImage shown(PageCanvas canvas) throws Exception {
        Field image = PageCanvas.class.getDeclaredField("originalImage");
        image.setAccessible(true);
        return (BufferedImage) image.get(canvas);
    }

    @Test
    public void bookOpensAndTurnsAPage() throws Exception {
        PrescriberView view = SampleData.demoView(folder.getRoot());
        RepertoryManager manager = SampleData.load(folder.getRoot(), view);
        ContentPack book = SampleData.pack(manager, "Sample Archive Book");
        assertTrue(book.isPdfPack());
        assertEquals("Arnica montana", ((Bookmark) book.getBookmarks().get(0)).title);

        // As Archive.setDocument shows it: the view, fitted to the pane's height, at page 0.
        ReaderPanel reader = book.getPdfHandler();
        JScrollPane pane = reader.showView();
        pane.setSize(300, 320);
        reader.getPageCanvas().goToPage(0, false, false);
        BufferedImage first = shown(reader.getPageCanvas());
        assertEquals(120, first.getWidth());
        assertEquals(160, first.getHeight());
        assertEquals(240, reader.getPageCanvas().getPreferredSize().width); // zoom 320 / 160

        reader.getPageCanvas().goToPage(1, false, false);
        assertEquals(1, reader.pageIndex);
        assertEquals(2, reader.pageSizes.size());
        BufferedImage second = shown(reader.getPageCanvas());
        assertNotSame(first, second);
        boolean differ = false;
        for (int y = 0; y < 40 && !differ; y++)
            for (int x = 0; x < 120 && !differ; x++) differ = first.getRGB(x, y) != second.getRGB(x, y);
        assertTrue("page 2 shows its own title", differ);
    }
}

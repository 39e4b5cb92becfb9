package app.reader;

import static org.junit.Assert.*;

import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import common.Rect;
import prescriber.AddBookmarkDialog;
import prescriber.Archive;
import prescriber.BookmarkList;
import prescriber.PrescriberView;
import prescriber.Program;
import static prescriber.Program.named;
import static prescriber.Program.whenOpened;

/** The book reader on the shipped book, opened from the Archive as a card click opens it; the book's file is restored. */
public class ReaderJobsTest {
    private static final File BOOK = new File("target/classes/mmpacks/1/mm.xml");
    private byte[] shipped;
    private ArrayList bookmarks;
    private ContentPack book;
    private ReaderPanel reader;
    private Archive archive;

    @Before
    public void openTheBook() throws Exception {
        PrescriberView view = Program.start();
        shipped = Files.readAllBytes(BOOK.toPath());
        book = SampleData.pack(view.getModel2(), "Sample Archive Book");
        bookmarks = new ArrayList(book.getBookmarks());
        reader = book.getPdfHandler();
        onEventThread(() -> ((AbstractButton) named(view.getFrame(), "ArchiveButton")).doClick());
        for (Window w : Window.getWindows()) {
            if (w instanceof Archive && w.isShowing()) archive = (Archive) w;
        }
        onEventThread(() -> archive.setDocument(book));
    }

    @After
    public void closeTheBook() throws Exception {
        reader.stopAutoScroll();
        onEventThread(() -> {
            // closing the window leaves the book, then the bookcase
            archive.dispatchEvent(new WindowEvent(archive, WindowEvent.WINDOW_CLOSING));
            archive.dispatchEvent(new WindowEvent(archive, WindowEvent.WINDOW_CLOSING));
            archive.dispose();
        });
        onEventThread(() -> { });
        book.getBookmarks().clear();
        book.getBookmarks().addAll(bookmarks);
        Files.write(BOOK.toPath(), shipped);
    }

    static void onEventThread(Runnable work) throws Exception {
        SwingUtilities.invokeAndWait(work);
    }

    void command(String command) throws Exception {
        onEventThread(() -> reader.menuListener.actionPerformed(new ActionEvent(reader, ActionEvent.ACTION_PERFORMED, command)));
    }

    /** Opens the bookmark dialog (ADD) on the page and lets act fill it. */
    void bookmarkDialog(int page, Consumer<AddBookmarkDialog> act) throws Exception {
        onEventThread(() -> reader.getPageCanvas().goToPage(page, false, false));
        whenOpened(AddBookmarkDialog.class, w -> act.accept((AddBookmarkDialog) w));
        command("ADD");
    }

    static void press(Container c, String button) {
        ((AbstractButton) named(c, button)).doClick();
    }

    /** Add a bookmark: OK (the answer) stores it with the book, and the reader takes the keys again. */
    @Test
    public void addABookmark() throws Exception {
        bookmarkDialog(0, d -> d.bookmarkText.setText("Chapter one"));
        onEventThread(() -> { });
        assertEquals("Chapter one", ((Bookmark) book.getBookmarks().get(book.getBookmarks().size() - 1)).title);
        assertTrue(new String(Files.readAllBytes(BOOK.toPath())).contains("<title>Chapter one</title>"));
        onEventThread(() -> KeyboardFocusManager.getCurrentKeyboardFocusManager().dispatchEvent(
                new KeyEvent(reader.scrollPane, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_RIGHT, KeyEvent.CHAR_UNDEFINED)));
        assertEquals("the right arrow turns the page", 1, reader.pageIndex);
    }

    /** Automatic page turning (then sped up with +) turns a two-page book to its last page. */
    @Test
    public void autoPageTurningReachesTheLastPage() throws Exception {
        command("-"); // the page fits the view, so each step is a page end
        command("AR");
        onEventThread(() -> {
            for (int i = 0; i < 3000; i++) reader.menuListener.actionPerformed(new ActionEvent(reader, ActionEvent.ACTION_PERFORMED, "+"));
        });
        // the first step keeps the delay it started with (8 s)
        for (int i = 0; i < 240 && reader.pageIndex == 0; i++) Thread.sleep(50);
        assertEquals(1, reader.pageIndex);
    }

    /** Zooming out sizes the page canvas as wide and as high as the zoomed page. */
    @Test
    public void aZoomedPageKeepsItsShape() throws Exception {
        PageCanvas canvas = reader.getPageCanvas();
        onEventThread(() -> {
            reader.menuListener.actionPerformed(new ActionEvent(reader, ActionEvent.ACTION_PERFORMED, "-"));
            assertEquals(canvas.getPreferredSize(), canvas.getSize());
        });
    }

    /** A highlight that starts and ends on one page gives its sentences and no more. */
    @Test
    public void aHighlightWithinOnePageEndsAfterItsLastSentence() throws Exception {
        ArrayList pages = new ArrayList(reader.getPageTexts());
        ArrayList highlights = reader.highlights;
        Bookmark highlight = new Bookmark();
        highlight.title = "second";
        highlight.top = 1;
        highlight.left = 1;
        reader.highlights = new ArrayList();
        reader.highlights.add(highlight);
        reader.getPageTexts().clear();
        reader.getPageTexts().add("One. Two. Three.");
        try {
            assertEquals("Two. ", reader.getHighlightText("second"));
        } finally {
            reader.getPageTexts().clear();
            reader.getPageTexts().addAll(pages);
            reader.highlights = highlights;
        }
    }

    /** A bookmark text with a backslash before an n opens for editing as it was typed. */
    @Test
    public void aBookmarkWithAPathKeepsItsBackslashes() throws Exception {
        bookmarkDialog(1, d -> d.bookmarkText.setText("See C:\\notes\\remedies"));
        String[] shown = new String[1];
        bookmarkDialog(1, d -> {
            shown[0] = d.bookmarkText.getText();
            press(d, "DeleteButton");
        });
        assertEquals("See C:\\notes\\remedies", shown[0]);
    }

    /** Bookmarks > Show list goes to the picked bookmark's page, Hide takes its mark off. */
    @Test
    public void showListAndHideTheBookmark() throws Exception {
        whenOpened(BookmarkList.class, w -> press(w, "OKButton"));
        onEventThread(() -> ((JMenuItem) reader.bookmarkMenu.getComponent(1)).doClick());
        assertEquals(1, reader.pageIndex);
        assertEquals(0, reader.pendingPage);
        onEventThread(() -> ((JMenuItem) reader.bookmarkMenu.getComponent(3)).doClick());
        assertEquals(-1, reader.pendingPage);
    }

    /** Editing a page's bookmark replaces it; Delete then removes it. */
    @Test
    public void editAndDeleteABookmark() throws Exception {
        bookmarkDialog(1, d -> d.bookmarkText.setText("Arnica, edited"));
        assertEquals("[Arnica, edited]", book.getBookmarks().toString());
        bookmarkDialog(1, d -> press(d, "DeleteButton"));
        assertEquals("[]", book.getBookmarks().toString());
    }

    /** A bookmark's highlighted region keeps left and right from x, top and bottom from y. */
    @Test
    public void highlightARegion() throws Exception {
        bookmarkDialog(0, d -> press(d, "HighlightButton"));
        PageCanvas canvas = reader.getPageCanvas();
        onEventThread(() -> canvas.handlePress(reader.searchIndex + 10, reader.searchCount + 100));
        onEventThread(() -> canvas.handleRelease(reader.searchIndex + 20, reader.searchCount + 120));
        Rect r = (Rect) ((Bookmark) book.getBookmarks().get(book.getBookmarks().size() - 1)).children.get(0);
        assertTrue(r.left + " " + r.top + " " + r.right + " " + r.bottom, r.left < r.right && r.right < r.top && r.top < r.bottom);
    }

    /** A region dragged down and to the left still keeps left before right and top above bottom. */
    @Test
    public void highlightARegionDraggedDownLeft() throws Exception {
        bookmarkDialog(0, d -> press(d, "HighlightButton"));
        PageCanvas canvas = reader.getPageCanvas();
        onEventThread(() -> canvas.handlePress(reader.searchIndex + 20, reader.searchCount + 100));
        onEventThread(() -> canvas.handleRelease(reader.searchIndex + 10, reader.searchCount + 120));
        Rect r = (Rect) ((Bookmark) book.getBookmarks().get(book.getBookmarks().size() - 1)).children.get(0);
        assertTrue(r.left + " " + r.top + " " + r.right + " " + r.bottom, r.left < r.right && r.top < r.bottom);
    }
}

package prescriber;

import static org.junit.Assert.*;
import static org.junit.Assume.assumeFalse;

import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import common.dialogs.FileUtils;

/** The Archive's bookcase, opened with the main toolbar's Archive button. */
public class ArchiveJobsTest {
    private PrescriberView view;
    private Archive archive;
    private ArrayList packs;
    private byte[] list;

    @Before
    public void openTheBookcase() throws Exception {
        view = Program.start();
        packs = new ArrayList(view.controller.getMateriaMedica());
        list = Files.readAllBytes(new File(MateriaMedicaJobsTest.BASE, "mm.rdx").toPath());
        Program.onEventThread(() -> Driver.button(view.getFrame(), "ArchiveButton").doClick());
        archive = Driver.showing(Archive.class);
    }

    @After
    public void closeTheBookcase() throws Exception {
        Program.onEventThread(() -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof SearchDialog) w.dispose();
            }
            archive.dispatchEvent(new WindowEvent(archive, WindowEvent.WINDOW_CLOSING));
            archive.dispose();
        });
        view.controller.getMateriaMedica().clear();
        view.controller.getMateriaMedica().addAll(packs);
        Files.write(new File(MateriaMedicaJobsTest.BASE, "mm.rdx").toPath(), list);
    }

    private Object field(String name) throws Exception {
        Field f = BrowsePanel.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(archive.content);
    }

    private void paint() throws Exception {
        Program.onEventThread(() -> archive.content.paint(new BufferedImage(archive.content.getWidth(), archive.content.getHeight(), BufferedImage.TYPE_INT_RGB).getGraphics()));
    }

    /** Presses the mouse on the bookcase, at x, y from the right edge of the shelf's top. */
    private void click(int x, int y) throws Exception {
        paint();
        int right = (Integer) field("originX") + ((BufferedImage) field("background")).getWidth();
        int top = (Integer) field("originY");
        Program.onEventThread(() -> archive.content.dispatchEvent(new MouseEvent(archive.content, MouseEvent.MOUSE_PRESSED,
                System.currentTimeMillis(), 0, right + x, top + y, 1, false)));
    }

    /** "Install new book collection" [761] brings in the books of a drive's books folder. */
    @Test
    public void installANewBookCollection() throws Exception {
        File books = new File(File.listRoots()[0], "books");
        assumeFalse(books.exists());
        File installed = new File(MateriaMedicaJobsTest.BASE, "books");
        try {
            File book = new File(books, "extra");
            book.mkdirs();
            Files.copy(new File(MateriaMedicaJobsTest.BASE, "mmpacks/1/pages.dat").toPath(), new File(book, "pages.dat").toPath());
            Files.write(new File(book, "mm.xml").toPath(), new String(Files.readAllBytes(new File(MateriaMedicaJobsTest.BASE, "mmpacks/1/mm.xml").toPath()))
                    .replace("Sample Archive Book", "Extra Archive Book").replace(">Materia Medica<", ">Lectures<").getBytes());
            BufferedImage reload = (BufferedImage) field("reloadButton");
            click(5 + reload.getWidth() / 2, ((BufferedImage) field("background")).getHeight() - reload.getHeight() / 2);
            for (int i = 0; i < 100 && archive.content.entries.size() < 2; i++) Thread.sleep(50);
            assertEquals("[Extra Archive Book, Sample Archive Book]", archive.content.entries.toString());
            // the first card shown, under the mouse, is the new book in its new category
            int x = (Integer) field("originX") + 55, y = (Integer) field("originY") + 25;
            Runnable move = () -> archive.content.dispatchEvent(new MouseEvent(archive.content, MouseEvent.MOUSE_MOVED, 0, 0, x, y, 0, false));
            Program.onEventThread(move);
            paint();
            Program.onEventThread(move);
            assertTrue(archive.content.getToolTipText(), archive.content.getToolTipText().contains("Extra Archive Book"));
        } finally {
            FileUtils.deleteRecursively(books);
            FileUtils.deleteRecursively(installed);
        }
    }

    /** Ctrl+F on the bookcase, a title search: the book whose title has the word is selected. */
    @Test
    public void findABookByItsTitle() throws Exception {
        Program.whenOpened(SearchDialog.class, w -> {
            ((JTextField) Program.named(w, "SearchEdit")).setText("archive");
            ((JCheckBox) Program.named(w, "ContentCheckBox")).setSelected(false);
            ((JCheckBox) Program.named(w, "AuthorCheckBox")).setSelected(false);
            Driver.button(w, "SearchButton").doClick();
        });
        Program.onEventThread(() -> KeyboardFocusManager.getCurrentKeyboardFocusManager().dispatchEvent(new KeyEvent(archive.content,
                KeyEvent.KEY_RELEASED, System.currentTimeMillis(), KeyEvent.CTRL_DOWN_MASK, KeyEvent.VK_F, KeyEvent.CHAR_UNDEFINED)));
        for (int i = 0; i < 100 && archive.content.selectedEntries.isEmpty(); i++) Thread.sleep(50);
        assertEquals("[0]", archive.content.selectedEntries.toString());
    }
}

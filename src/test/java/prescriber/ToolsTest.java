package prescriber;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URI;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import common.dialogs.FileUtils;

/** Notes, the window's panes, the console, exit and the update check, through the main window. */
public class ToolsTest {

    static PrescriberView view;

    @Before
    public void start() throws Exception {
        view = Desk.view = Program.start();
    }

    @After
    public void release() {
        Program.hold = false;
    }

    /** The entry of the main window's menus that sends the command. */
    static JMenuItem menuItem(String command) {
        for (Component m : view.getFrame().getJMenuBar().getComponents()) {
            for (Component c : ((JMenu) m).getMenuComponents()) {
                if (c instanceof JMenuItem && command.equals(((JMenuItem) c).getActionCommand())) {
                    return (JMenuItem) c;
                }
            }
        }
        throw new AssertionError("no menu entry " + command);
    }

    /** Notes > Add new note, OK; the note's entry in the Notes menu opens it again. */
    @Test
    public void aNoteIsReopenedFromTheNotesMenu() throws Exception {
        Program.onEventThread(() -> menuItem("Add_New_Note").doClick());
        NotesDialog added = Driver.showing(NotesDialog.class);
        Program.onEventThread(() -> {
            added.DescriptionEdit.setText("Tools test note");
            added.NoteEdit.setText("Ask about the sleep.");
            Driver.button(added, "OKButton").doClick();
        });
        Program.onEventThread(() -> menuItem("#Tools test note").doClick());
        NotesDialog opened = Driver.showing(NotesDialog.class);
        assertEquals("Ask about the sleep.", opened.NoteEdit.getText());
        // Delete, confirmed with Yes, removes the note again
        Driver.await(Driver.later(() -> Driver.button(opened, "DeleteButton").doClick()));
        assertFalse(opened.isShowing());
    }

    /** Window > Display > the repertory pane: hidden with one click, shown with the next. */
    @Test
    public void aPaneIsHiddenAndShown() throws Exception {
        for (int i = 0; i < 2; i++) {
            Program.onEventThread(() -> view.optionItemE.doClick());
            assertEquals(view.optionItemE.isSelected(), view.contentSplit.isEnabled());
            assertEquals(view.optionItemE.isSelected() ? 6 : 0, view.contentSplit.getDividerSize());
        }
    }

    /** Tools > Console, "mem" and Enter: the memory figures are printed. */
    @Test
    public void theConsolePrintsTheMemory() throws Exception {
        Program.onEventThread(() -> Desk.menu("Console"));
        ConsoleDialog console = Driver.showing(ConsoleDialog.class);
        try {
            Program.onEventThread(() -> {
                console.input.setText("mem");
                for (java.awt.event.KeyListener l : console.input.getKeyListeners()) {
                    l.keyPressed(new KeyEvent(console.input, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
                }
            });
            assertTrue(console.output.getText(), console.output.getText().contains("Total memory   : ")
                    && console.output.getText().contains("Maximum memory : " + Runtime.getRuntime().maxMemory()));
        } finally {
            Program.onEventThread(console::dispose);
        }
    }

    /** File > Exit with an unsaved case asks to save it; Cancel keeps the program running. */
    @Test
    public void exitWithAnUnsavedCaseAsksToSave() throws Exception {
        Desk.newCase();
        Desk.add("Head, pain");
        Program.hold = true;
        Object[] done = Driver.later(() -> Desk.menu("Exit"));
        StringBuilder asked = new StringBuilder();
        try {
            // every unsaved case is asked about in turn
            for (int i = 0; i < 300 && ((CountDownLatch) done[0]).getCount() > 0; i++) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof ConfirmDialog && w.isShowing()) {
                        asked.append(((ConfirmDialog) w).mainLabel.getText()).append('\n');
                        Program.onEventThread(() -> Driver.button(w, "CancelButton").doClick());
                    }
                }
                Thread.sleep(100);
            }
            Driver.await(done);
            assertTrue(asked.toString(), asked.toString().startsWith(view.resources.strings[377]));
        } finally {
            Program.hold = false;
            Desk.newCase();
        }
    }

    /** What a test checks while the update server stub is up, after Help > Check for updates. */
    interface UpdateCheck {
        void run(int mark, File arrived, File log) throws Exception;
    }

    /**
     * Serves list and tools-test.txt from the update server stub on this machine, runs Help > Check for updates
     * (the list of updates is answered with OK, all entries ticked) and then check; puts the program's folder back.
     */
    private static void checkForUpdates(String list, UpdateCheck check) throws Exception {
        File folder = Files.createTempDirectory("updates").toFile();
        Files.writeString(new File(folder, "list.txt").toPath(), list);
        Files.writeString(new File(folder, "tools-test.txt").toPath(), "update content\n");
        File arrived = new File(view.basePath + "tools-test.txt");
        File log = new File(view.basePath + "updates.log");
        byte[] oldLog = log.exists() ? Files.readAllBytes(log.toPath()) : null;
        File updates = new File(view.basePath + "updates");
        boolean hadUpdates = updates.exists();
        Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/UpdateServer.java",
                folder.getPath(), String.valueOf(URI.create(FileUtils.updatesUrl).getPort())).redirectErrorStream(true).start();
        try {
            assertNotNull(new BufferedReader(new InputStreamReader(server.getInputStream())).readLine());
            int mark = Driver.answeredCount();
            Program.onEventThread(() -> Desk.menu(view.resources.strings[724]));
            check.run(mark, arrived, log);
        } finally {
            server.destroy();
            arrived.delete();
            view.history2.removeIf(h -> ((String) h).startsWith("tools-"));
            if (oldLog == null) {
                log.delete();
            } else {
                Files.write(log.toPath(), oldLog);
            }
            if (!hadUpdates) {
                updates.delete();
            }
            for (File f : folder.listFiles()) {
                f.delete();
            }
            folder.delete();
        }
    }

    /** Help > Check for updates, with the update server on this machine: the ticked file arrives. */
    @Test
    public void checkForUpdatesDownloadsTheChosenFile() throws Exception {
        checkForUpdates("tools-test:?:1.0.6.5:?:0.01:Tools test:A test file:TXT:0:tools-test.txt:tools-test.txt\n",
                (mark, arrived, log) -> {
            for (int i = 0; i < 100 && !Driver.shownSince(mark, view.resources.strings[704]); i++) {
                Thread.sleep(100);
            }
            assertEquals("update content\n", Files.readString(arrived.toPath()));
        });
    }

    /** Check for updates with two files ticked and only the last one missing on the server: the first is logged. */
    @Test
    public void aFailedLastUpdateKeepsTheOthersLogged() throws Exception {
        checkForUpdates("tools-test:?:1.0.6.5:?:0.01:Tools test:A test file:TXT:0:tools-test.txt:tools-test.txt\n"
                + "tools-missing:?:1.0.6.5:?:0.01:Tools missing:A missing file:TXT:0:tools-missing.txt:tools-missing.txt\n",
                (mark, arrived, log) -> {
            // the log is written after the message is answered
            for (int i = 0; i < 100 && !Driver.shownSince(mark, view.resources.strings[706])
                    && !(log.exists() && Files.readString(log.toPath()).contains("tools-test:")); i++) {
                Thread.sleep(100);
            }
            assertTrue(Driver.shownSince(mark, view.resources.strings[704]));
            assertTrue(Files.readString(log.toPath()).contains("tools-test:"));
        });
    }
}

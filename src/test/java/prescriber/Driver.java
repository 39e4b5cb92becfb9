package prescriber;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

/**
 * Drives the windows a test opens the way a user would: work that opens modal windows runs on
 * the event thread without waiting, the test fills the window (patient editor, file chooser) and
 * then waits for the work to end.
 */
final class Driver {

    /** Starts work on the event thread; pass the result to {@link #await}. */
    static Object[] later(Runnable work) {
        final Object[] done = {new CountDownLatch(1), null};
        SwingUtilities.invokeLater(() -> {
            try {
                work.run();
            } catch (Throwable t) {
                done[1] = t;
            } finally {
                ((CountDownLatch) done[0]).countDown();
            }
        });
        return done;
    }

    static void await(Object[] done) throws Exception {
        assertTrue("the work did not end", ((CountDownLatch) done[0]).await(30, TimeUnit.SECONDS));
        if (done[1] != null) {
            throw new AssertionError("the work failed", (Throwable) done[1]);
        }
    }

    /** Waits for a showing window of the given type. */
    static <T extends Window> T showing(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    return type.cast(w);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " was shown");
    }

    /** In the shown patient editor, types name and surname (null keeps the fields) and presses OK. */
    static void savePatient(String name, String surname) throws Exception {
        PatientDialog dialog = showing(PatientDialog.class);
        Program.onEventThread(() -> {
            if (name != null) {
                dialog.nameField.setText(name);
                dialog.surnameField.setText(surname);
            }
            dialog.okButton.doClick();
        });
    }

    /** In the shown file chooser, picks the file and approves it. */
    static void chooseFile(File file) throws Exception {
        for (int i = 0; i < 300; i++) {
            for (Window w : Window.getWindows()) {
                JFileChooser chooser = w.isShowing() ? chooser(w) : null;
                if (chooser != null) {
                    Program.onEventThread(() -> {
                        chooser.setSelectedFile(file);
                        chooser.approveSelection();
                    });
                    return;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no file chooser was shown");
    }

    static JFileChooser chooser(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof JFileChooser) {
                return (JFileChooser) child;
            }
            if (child instanceof Container) {
                JFileChooser found = chooser((Container) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static AbstractButton button(Container c, String name) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && name.equals(child.getName())) {
                return (AbstractButton) child;
            }
            if (child instanceof Container) {
                AbstractButton found = button((Container) child, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Number of dialogs answered so far. */
    static int answeredCount() {
        synchronized (Program.answered) {
            return Program.answered.size();
        }
    }

    /** Whether a dialog answered after mark showed every one of the texts. */
    static boolean shownSince(int mark, String... texts) {
        synchronized (Program.answered) {
            for (String answered : Program.answered.subList(mark, Program.answered.size())) {
                boolean all = true;
                for (String text : texts) {
                    all &= answered.contains(text);
                }
                if (all) {
                    return true;
                }
            }
            return false;
        }
    }
}

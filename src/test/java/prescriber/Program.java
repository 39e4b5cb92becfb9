package prescriber;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import common.Settings;
import common.UiStrings;
import common.dialogs.FileUtils;

/**
 * Starts the program as PrescriberApp.main does, with no licence on the machine, and answers
 * the modal dialogs as a user would: "Run as DEMO" in the activation dialog, the first button
 * (OK, Yes) elsewhere but in file choosers, which {@link Driver#chooseFile} fills. Every answered
 * dialog's text is kept in {@link #answered}.
 */
public final class Program {

    static PrescriberView view;
    static final List<String> answered = new ArrayList<String>();
    /** Modal windows of these types are left alone: the nag screen closes itself, tests drive the others. */
    static final Set<Class<?>> unanswered = ConcurrentHashMap.newKeySet();

    static {
        unanswered.add(NagScreen.class);
    }
    /** While set, modal dialogs are left for the test to answer. */
    static volatile boolean hold;
    /** Types a whenOpened waits for: their dialogs are left alone until its act has run. */
    private static final Set<Class<?>> awaited = ConcurrentHashMap.newKeySet();

    public static synchronized PrescriberView start() throws Exception {
        if (view == null) {
            Thread answerer = new Thread(Program::answerDialogs);
            answerer.setDaemon(true);
            answerer.start();
            // as a user left the settings: the PMS window opens at start, no PMS backup question
            // (every 10th start), however often a rebuilt checkout starts the program
            String folder = FileUtils.nearestDirectory(FileUtils.urlToPath(PrescriberView.class.getProtectionDomain().getCodeSource().getLocation()));
            Settings settings = new Settings(folder, new UiStrings(folder + "langpack.dat"));
            settings.resetExecutedAfterPmsBackup();
            settings.setOpenPmsStartup(true);
            PrescriberApp.main(new String[0]);
            while (!mainWindowShown()) {
                Thread.sleep(100);
            }
            SwingUtilities.invokeAndWait(() -> view = (PrescriberView) PrescriberApp.getApplication().getMainView());
            view.settings.resetExecutedAfterPmsBackup();
        }
        return view;
    }

    /** Whether a window with a menu bar, the main window, is shown. */
    private static boolean mainWindowShown() {
        for (java.awt.Frame frame : java.awt.Frame.getFrames()) {
            if (frame.isShowing() && frame instanceof javax.swing.JFrame && ((javax.swing.JFrame) frame).getJMenuBar() != null) {
                return true;
            }
        }
        return false;
    }

    /** Runs on the event thread and waits for it, so that dialogs it opens get answered. */
    static void onEventThread(Runnable work) throws Exception {
        SwingUtilities.invokeAndWait(work);
    }

    private static void answerDialogs() {
        while (true) {
            for (Window window : Window.getWindows()) {
                if (!hold && window instanceof Dialog && window.isShowing() && ((Dialog) window).isModal() && !unanswered.contains(window.getClass())
                        && awaited.stream().noneMatch(type -> type.isInstance(window)) && Driver.chooser(window) == null) {
                    AbstractButton button = Driver.button(window, "DemoButton");
                    if (button == null) {
                        button = firstButton(window);
                    }
                    if (button != null) {
                        synchronized (answered) {
                            answered.add(texts(window));
                        }
                        final AbstractButton press = button;
                        SwingUtilities.invokeLater(press::doClick);
                    }
                }
            }
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static AbstractButton firstButton(Container c) {
        for (Component child : c.getComponents()) {
            if (child instanceof AbstractButton && child.isShowing() && child.isEnabled()) {
                return (AbstractButton) child;
            }
            if (child instanceof Container) {
                AbstractButton b = firstButton((Container) child);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }

    private static String texts(Container c) {
        StringBuilder sb = new StringBuilder();
        for (Component child : c.getComponents()) {
            if (child instanceof JOptionPane) {
                sb.append(((JOptionPane) child).getMessage()).append(' ');
            } else if (child instanceof javax.swing.JLabel) {
                sb.append(((javax.swing.JLabel) child).getText()).append(' ');
            } else if (child instanceof Container) {
                sb.append(texts((Container) child));
            }
        }
        return sb.toString();
    }

    public static Component named(Container c, String name) {
        for (Component child : c.getComponents()) {
            if (name.equals(child.getName())) return child;
            Component found = child instanceof Container ? named((Container) child, name) : null;
            if (found != null) return found;
        }
        return null;
    }

    /** Runs act on the event thread as soon as a window of the type opens, before any answer. */
    public static void whenOpened(Class<? extends Window> type, Consumer<Window> act) {
        awaited.add(type);
        Toolkit.getDefaultToolkit().addAWTEventListener(new AWTEventListener() {
            public void eventDispatched(AWTEvent e) {
                if (e.getID() == WindowEvent.WINDOW_OPENED && type.isInstance(e.getSource())) {
                    Toolkit.getDefaultToolkit().removeAWTEventListener(this);
                    act.accept((Window) e.getSource());
                    awaited.remove(type);
                }
            }
        }, AWTEvent.WINDOW_EVENT_MASK);
    }
}

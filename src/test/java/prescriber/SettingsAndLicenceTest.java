package prescriber;

import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.AbstractButton;

import org.junit.BeforeClass;
import org.junit.Test;

import common.Capabilities;
import common.Settings;
import common.dialogs.FileUtils;

/** Preferences, the settings file, the locked-mode nag screen and the licence dialogs. */
public class SettingsAndLicenceTest {

    static PrescriberView view;

    @BeforeClass
    public static void start() throws Exception {
        view = Program.start();
    }

    static Object[] command(String command) {
        return Driver.later(() -> view.actionListener.actionPerformed(new ActionEvent(view, ActionEvent.ACTION_PERFORMED, command)));
    }

    @Test
    public void preferencesShowTheSettingsAndOkSavesAChange() throws Exception {
        Settings settings = view.settings;
        String header = settings.getHeader();
        Program.unanswered.add(PreferencesDialog.class);
        try {
            Object[] done = command("Preferences");
            PreferencesDialog prefs = Driver.showing(PreferencesDialog.class);
            Program.onEventThread(() -> {
                assertEquals(settings.getDateFormat(), prefs.getDateFormat());
                assertEquals(settings.getGradeName(4), prefs.getGradeValues()[0]);
                prefs.setHeader("Clinic hours");
                Driver.button(prefs, "OKButton").doClick();
            });
            Driver.await(done);
        } finally {
            Program.unanswered.remove(PreferencesDialog.class);
        }
        assertEquals(view.windowTitle + " - Clinic hours", view.getFrame().getTitle());
        assertTrue(FileUtils.readFile(view.basePath + "OpenRep.cfg", "\n").contains("<header>Clinic hours</header>"));
        Program.onEventThread(() -> {
            settings.setHeader(header);
            view.updateFrameTitle();
        });
    }

    /** Ticking the PMS password box and leaving its prompt empty takes the tick off again. */
    @Test
    public void anEmptyPasswordPromptUnticksThePasswordBox() throws Exception {
        Program.unanswered.add(PreferencesDialog.class);
        try {
            Object[] done = command("Preferences");
            PreferencesDialog prefs = Driver.showing(PreferencesDialog.class);
            AbstractButton box = (AbstractButton) Program.named(prefs, "PMSPasswordCheckBox");
            // the prompt's first button, OK, is pressed with both fields empty
            Program.onEventThread(box::doClick);
            assertFalse(box.isSelected());
            Program.onEventThread(() -> Driver.button(prefs, "CancelButton").doClick());
            Driver.await(done);
        } finally {
            Program.unanswered.remove(PreferencesDialog.class);
        }
    }

    @Test
    public void theLockedModeTimerShowsTheNagScreen() throws Exception {
        // what the 8-minute timer of locked mode does when it fires; the nag closes itself after 10 s
        Object[] done = Driver.later(() -> view.delayTimer.getActionListeners()[0].actionPerformed(null));
        Driver.showing(NagScreen.class);
        Driver.await(done);
        assertTrue(view.delayTimer.isRunning());
    }

    @Test
    public void anEnteredKeyWithoutItsMarkersIsRefusedAndTheProgramStaysLocked() throws Exception {
        Program.unanswered.addAll(Arrays.asList(LicenseDialog.class, LicenseEnterDialog.class));
        try {
            Object[] request = command(PrescriberView.doCommand);
            LicenseDialog licence = Driver.showing(LicenseDialog.class);
            Object[] enter = Driver.later(() -> Driver.button(licence, "EnterLicenseButton").doClick());
            LicenseEnterDialog entry = Driver.showing(LicenseEnterDialog.class);
            int mark = Driver.answeredCount();
            Object[] ok = Driver.later(() -> {
                entry.licenseText.setText("ABCD-1234-EFGH");
                Driver.button(entry, "jButton1").doClick();
            });
            Driver.await(ok);
            assertTrue(Program.answered.toString(), Driver.shownSince(mark, view.resources.strings[89]));
            Program.onEventThread(() -> Driver.button(entry, "jButton2").doClick());
            Driver.await(enter);
            Program.onEventThread(() -> Driver.button(licence, "DemoButton").doClick());
            Driver.await(request);
        } finally {
            Program.unanswered.removeAll(Arrays.asList(LicenseDialog.class, LicenseEnterDialog.class));
        }
        assertTrue(Capabilities.isLimited());
    }

    @Test
    public void requestLicenseWithTheDetailsFilledInGivesTheRequestText() throws Exception {
        String[] text = new String[1];
        Program.unanswered.addAll(Arrays.asList(LicenseDialog.class, LicenseSendDialog.class));
        try {
            Object[] request = command(PrescriberView.doCommand);
            LicenseDialog licence = Driver.showing(LicenseDialog.class);
            Object[] send = Driver.later(() -> {
                licence.nameField.setText("Ada Quarrington");
                licence.addressField.setText("1 Main Street, Leeds");
                licence.emailField.setText("ada@example.org");
                Driver.button(licence, "RequestLicenseButton").doClick();
            });
            LicenseSendDialog sent = Driver.showing(LicenseSendDialog.class);
            Program.onEventThread(() -> {
                text[0] = sent.textArea.getText();
                Driver.button(sent, "CloseButton").doClick();
            });
            Driver.await(send);
            Driver.await(request);
        } finally {
            Program.unanswered.removeAll(Arrays.asList(LicenseDialog.class, LicenseSendDialog.class));
        }
        assertTrue(text[0], text[0].contains("Name: Ada Quarrington\r\nAddress: 1 Main Street, Leeds\r\nE-mail: ada@example.org"));
        assertTrue(text[0], text[0].matches("(?s).*License request number: =\\|.+\\|=.*"));
    }

    @Test
    public void aTutorialVideoAddressReadsBackAsSavedAtTheNextStart() throws Exception {
        ArrayList<String> video = new ArrayList<String>(Arrays.asList("Introduction", "https://videos.example.org/intro"));
        view.settings.getTutorialVideos().add(video);
        try {
            // any setting saved writes the videos too; the next start reads the file as here
            view.settings.setViewMode(view.settings.getViewMode());
            ArrayList read = new Settings(view.basePath, view.resources).getTutorialVideos();
            assertEquals(video, read.get(read.size() - 1));
        } finally {
            view.settings.getTutorialVideos().remove(video);
            view.settings.setViewMode(view.settings.getViewMode());
        }
    }
}

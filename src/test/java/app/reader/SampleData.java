package app.reader;

import app.data.RepertoryManager;
import common.UiStrings;
import common.dialogs.FileUtils;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;

import javax.swing.JFrame;

import prescriber.PrescriberView;

/**
 * The shipped sample materia medica and book (src/main/dist, copied by the build to target/classes,
 * the basePath of a run from classes), opened as the program opens them in demo mode.
 */
final class SampleData {
    static final File SHIPPED = new File("target/classes");

    /**
     * A main window in locked state as far as the readers see it: its key list holds only
     * cipherKey. Its constructor (licence dialogs, whole UI) is not run; the frame is bare.
     */
    static PrescriberView demoView(File base) throws Exception {
        Field unsafe = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
        unsafe.setAccessible(true);
        PrescriberView view = (PrescriberView) ((sun.misc.Unsafe) unsafe.get(null)).allocateInstance(PrescriberView.class);
        view.items = new ArrayList();
        view.items.add(PrescriberView.cipherKey);
        view.resources = new UiStrings(base + File.separator + "langpack.dat");
        Field frame = org.jdesktop.application.FrameView.class.getDeclaredField("frame");
        frame.setAccessible(true);
        frame.set(view, new JFrame());
        return view;
    }

    /** Copies mm.rdx and mmpacks/ to a fresh basePath and loads them with the program's manager. */
    static RepertoryManager load(File base, PrescriberView view) throws Exception {
        Files.copy(new File(SHIPPED, "mm.rdx").toPath(), new File(base, "mm.rdx").toPath());
        FileUtils.copyDirectory(new File(SHIPPED, "mmpacks").getCanonicalPath(), new File(base, "mmpacks").getCanonicalPath());
        String dir = base.getAbsolutePath() + File.separator;
        return new RepertoryManager(dir + "rep.rdx", dir + "mm.rdx", dir, view.resources, view, dir + "pms_patients.xml", "pms");
    }

    static ContentPack pack(RepertoryManager manager, String name) {
        for (Object pack : manager.getMateriaMedica()) {
            if (((ContentPack) pack).getName().equals(name)) return (ContentPack) pack;
        }
        return null;
    }
}

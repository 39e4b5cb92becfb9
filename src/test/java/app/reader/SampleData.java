package app.reader;

import app.data.RepertoryManager;
import common.dialogs.FileUtils;

import java.io.File;
import java.nio.file.Files;

import prescriber.PrescriberView;
import prescriber.Program;

/**
 * The shipped sample materia medica and book (src/main/dist, copied by the build to target/classes,
 * the basePath of a run from classes), opened as the program opens them in demo mode.
 */
final class SampleData {
    static final File SHIPPED = new File("target/classes");

    /** The main window as the program starts it with no licence: locked, with the demo key list. */
    static PrescriberView demoView(File base) throws Exception {
        return Program.start();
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

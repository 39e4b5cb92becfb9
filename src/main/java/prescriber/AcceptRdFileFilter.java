/*
 * Swing file chooser filter that shows directories and files with the extension rd, compared
 * case-insensitively, described by resource string 370 of the view.
 */
package prescriber;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import common.dialogs.FileUtils;

final class AcceptRdFileFilter extends FileFilter {

    private PrescriberView view;

    AcceptRdFileFilter(PrescriberView prescriberView) {
        this.view = prescriberView;
    }

    @Override
    public final boolean accept(File f) {
        // Directories must pass so the user can still browse into folders.
        if ((f.isDirectory()) || (FileUtils.getExtension(f.getPath()).equalsIgnoreCase("rd"))) {
            return true;
        }
        return false;
    }

    @Override
    public final String getDescription() {
        return this.view.resources.strings[370];
    }
}

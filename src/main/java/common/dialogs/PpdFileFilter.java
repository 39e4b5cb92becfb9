/*
 * A file chooser filter that shows directories, so the user can navigate, and files whose
 * extension after the last dot is "ppd" in any letter case.
 */
package common.dialogs;

import java.io.File;

import javax.swing.filechooser.FileFilter;

final class PpdFileFilter extends FileFilter {
    @Override
    public final boolean accept(File file) {
        boolean ret;
        ret = file.isDirectory();

        if (!ret) {
            String extension = FileUtils.getExtension(file.getPath());
            return extension.equalsIgnoreCase("ppd");
    }

        return ret;
    }

    @Override
    public final String getDescription() {
        return "*.ppd";
    }
}

package app.archive;

import common.dialogs.FileUtils;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/** File filter which accepts only *.zip files. */

final class ZipFileFilter extends FileFilter {

    /**
     * The dialog argument is not kept; the filter holds no state, so one instance can serve any
     * file chooser.
     */
    ZipFileFilter(PatientStore dialog) { }

    /** Accepts directories and *.zip files. */
    @Override
    public final boolean accept(File file) { return (file.isDirectory() || FileUtils.getExtension( file.getPath()).equalsIgnoreCase("zip")); }

    /** Returns the description of the filter. */
    @Override
    public final String getDescription() { return "ZIP archive";}
};

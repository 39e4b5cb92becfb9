/*
 * Accepts directories, so a file chooser can still open folders. It also accepts files whose
 * extension from FileUtils.getExtension equals txt or rtf, ignoring case.
 */
package prescriber;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import common.dialogs.FileUtils;

final class TextFileFilter extends FileFilter
{
	TextFileFilter(MMBrowser b)
	{
	}

	public final boolean accept(File f)
	{
		if ((f.isDirectory()) || (FileUtils.getExtension(f.getPath()).equalsIgnoreCase("txt")) || (FileUtils.getExtension(f.getPath()).equalsIgnoreCase("rtf")))
			return true;
		else
			return false;
	}

	public final String getDescription()
	{
		return "";
	}
}

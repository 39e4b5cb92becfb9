/*
 * Static helpers for the prescriber UI that copy, read and write files, decode keyed text files,
 * zip and unzip, download with progress and turn a remote update list into RemedyEntry objects.
 * Text is read by readFile or readLines in a charset whose name comes from IconLibrary.decodeText.
 * It passes through TextCodec and goes back out through writeFile or writeLines. rewriteEncoded
 * writes the key's first character ahead of the ciphertext, and decodeFile reads it back to choose
 * the key from PrescriberView.items. Most methods report failure through a return value (false,
 * null, -1, -2) and DebugLog rather than by throwing. The only shared state is the public
 * ppdFilter instance and the updatesUrl constant.
 */
package common.dialogs;

import common.IconLibrary;
import common.DebugLog;
import common.ProgressThread;
import common.TextCodec;
import common.LabeledValues;
import common.UiStrings;

import java.awt.Color;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.rtf.RTFEditorKit;

import prescriber.PrescriberView;
import prescriber.RemedyEntry;

public final class FileUtils {
	/**
	 * One filter instance shared by every caller; it accepts directories and files with a .ppd
	 * extension.
	 */
	public static FileFilter ppdFilter = new PpdFileFilter();

/**
 * Closes c if it was opened; an error on closing is only logged.
 */
public static void close(Closeable c) {
    if (c != null) {
        try {
            c.close();
        } catch (IOException e) {
            DebugLog.logException(e);
        }
    }
}

/**
 * Streams fileUrl to targetPath in chunks and reports the running byte count and a message to
 * progressthread. The progress maximum is the Content-Length, which is -1 when the server sends
 * none. After each chunk is written, the method stops if prescriberview.showingHint is set and
 * throws if progressthread.dialogReady is set. Any Throwable, checked or not, leaves through
 * rethrow unchanged.
 */
public static void downloadFile(String fileUrl, String targetPath, ProgressThread progressthread, PrescriberView prescriberview) {
    BufferedInputStream input = null;
    BufferedOutputStream output = null;
    try {
        URL url = new URL(fileUrl);
        URLConnection connection = url.openConnection();
        input = new BufferedInputStream(connection.getInputStream());
	    // targetPath must contain a separator: the folder is everything before the last one, and
	    // without a separator lastIndexOf gives -1 and substring throws.
	    File folder = new File(targetPath.substring(0, targetPath.lastIndexOf(File.separatorChar)));
        // mkdirs also returns false when the folder already exists, so this log line is written
        // for every download into an existing folder, not only on errors.
        if (!folder.mkdirs()) {
            DebugLog.logKeyValue("#004", targetPath);
	    }
        output = new BufferedOutputStream(new FileOutputStream(targetPath));
        int total = 0;
	    progressthread.setProgress(0);
        int contentLength = connection.getContentLength();
	    progressthread.setMaximum(contentLength);
        byte[] buffer = new byte[550000];
        int read;
        while ((read = input.read(buffer)) != -1) {
            output.write(buffer, 0, read);
            if (read <= 0) {
                break;
		}
            // Both flags are checked after the chunk is written, so the bytes already read are in
            // the file before the method stops.
            if (prescriberview.showingHint) {
                return;
		}
            if (progressthread.dialogReady) {
                throw new Exception(IconLibrary.decodeText("#$@7#$$0#78#$@7#94#79#$09#6@#73#75#68#73#79#70#79#78#$0#7@#83#$0#94#66#79#$0#95#89#79#88"));
		}
            total += read;
		progressthread.setProgress(total);
            NumberFormat format = new DecimalFormat("###,###,###,###");
		progressthread.setMessage(fileUrl.substring(fileUrl.lastIndexOf("/") + 1) + " (" + format.format(total) + "/" + format.format(contentLength) + ")");
	}
        // The streams are closed here on success, and again in finally through close(), which logs
        // a close error instead of throwing it.
        output.flush();
        output.close();
        input.close();
	} catch (Throwable e) {
            // Because rethrow throws the original object, callers see the real IOException or
            // other error even though this method declares none.
            throw rethrow(e);
	} finally {
            close(output);
            close(input);
	}
    }

/**
 * Copies a directory tree. Returns the number of files that failed to copy,
 * -1 on error and -2 when no file of the top directory was copied.
 */
public static int copyDirectory(String sourcedir, String targetdir) {
    int failedCount = 0;
    File source = new File(sourcedir);
    boolean copied = false;
    File target = new File(targetdir);
    if (!target.mkdirs()) {
        DebugLog.logKeyValue("#004", targetdir);
	}

    // listFiles returns null when sourcedir is not a readable directory, and this line sits
    // outside the try, so sourcedir must name an existing directory.
    String[] paths = new String[source.listFiles().length];

    int index;
	try {
            for (index = 0; index < source.listFiles().length; ++index) {
                paths[index] = source.listFiles()[index].getCanonicalPath();
	}
	} catch (Exception e) {
            return -1;
	}

        for (index = 0; index < paths.length; ++index) {
		try {
	            String sourcePath = paths[index];
	            // The target keeps the part of the canonical path after sourcedir's length. For
	            // example, sourcedir "/a/src", file "/a/src/x.txt" and targetdir "/b/dst" give
	            // "/b/dst/x.txt". This works only when sourcedir is already in canonical form.
	            String targetPath = targetdir + paths[index].substring(sourcedir.length());
                if ((new File(sourcePath)).isDirectory()) {
                // The recursive result is dropped, so failures inside subdirectories neither add
                // to failedCount nor set copied.
                copyDirectory(sourcePath, targetPath);
                    } else if (!copyFile(sourcePath, targetPath)) {
                    ++failedCount;
			} else {
                    copied = true;
			}
		} catch (Exception e) {
			return -1;
		}
	}

	// A directory that holds only subdirectories returns -2 even when every nested copy worked,
	// because copied is set only by top-level files.
	if (copied) {
            return failedCount;
        } else {
            return -2;
	}
    }

/**
 * Copies raw bytes in 1 KB chunks and returns false, after logging, on any exception while opening
 * or copying. An existing target is truncated by FileOutputStream. In finally, each close has its
 * own try, so one failing close does not skip the other.
 */
public static boolean copyFile(String oldPathFile, String newPathFile) {
    boolean ok = true;
    InputStream in = null;
    OutputStream out = null;

	try {
            in = new FileInputStream(new File(oldPathFile));
            out = new FileOutputStream(new File(newPathFile));
            byte[] buf = new byte[1024];

		int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
		}
	} catch (Exception e) {
            ok = false;
            DebugLog.logException(e);
		return ok;
	} finally {
		try {
	            out.close();
	        } catch (Exception e) {
            DebugLog.logException(e);
        }

		try {
	            in.close();
	        } catch (Exception e) {
            DebugLog.logException(e);
        }

	}

        return ok;
    }

/**
 * Reads the source as lines and writes each back with '\n' appended, so "\r\n" and "\r" endings
 * become "\n". Returns false when the source is missing or any read or write throws.
 */
public static boolean copyTextFile(String oldPathFile, String newPathFile, boolean overwrite) {
    File source = new File(oldPathFile);
    File target = new File(newPathFile);
        if (source.exists()) {
		if (target.exists()) {
		        ;
		}

		try {
                ArrayList lines = readLines(oldPathFile);

                int index;
			for (index = 0; index < lines.size(); ++index) {
                    lines.set(index, (String)lines.get(index) + '\n');
		}

                writeLines(newPathFile, lines, true);
                return true;
	} catch (Exception e) {
                return false;
            }
	}

        return false;
    }

/**
 * Probes a directory by creating and deleting testFile. An existing testFile counts as writable
 * with no further check. If createNewFile or delete only returns false, that is logged and the
 * result is still true. Only an exception shows the message uis.strings[768] and returns false.
 */
public static boolean checkWritable(JFrame frame, String testFile, UiStrings uis) {
    File file = new File(testFile);
        if (file.exists()) {
            return true;
	} else {
		try {
                if (!file.createNewFile()) {
                DebugLog.logKeyValue("#005", testFile);
		}

                if (!file.delete()) {
                DebugLog.logKeyValue("#003", testFile);
		}

                return true;
	} catch (Exception e) {
                ResultsTable.showMessageDialog(frame, uis.strings[768]);
                        return false;
                    }
	}
    }

/**
 * Returns the whole file with lineFeed after every line, including the last: "a\nb" read with
 * lineFeed "\n" gives "a\nb\n". A missing file is logged and raises FileNotFoundException.
 */
public static String readFile(String file, String lineFeed) throws IOException {
    BufferedInputStream stream = null;
    InputStreamReader reader = null;
    BufferedReader bufferedReader = null;
    String firstLine = "";
    StringBuilder builder = new StringBuilder();
    File source = new File(file);
        if (!source.exists()) {
        DebugLog.logKeyValue("#001", file);
            throw new FileNotFoundException("File does not exist");
	} else {
        stream = new BufferedInputStream(new FileInputStream(file));
        reader = new InputStreamReader(stream, IconLibrary.decodeText("#$@7#74#$08#5$#$8"));
        bufferedReader = new BufferedReader(reader);

		// The loop body is empty because the append happens in the update clause. firstLine only
		// supplies a non-null value so the first readLine runs.
		for (String line = firstLine; line != null && (line = bufferedReader.readLine()) != null; builder.append(line).append(lineFeed)) {
		;
	}

            bufferedReader.close();
            reader.close();
        stream.close();
            return builder.toString();
	}
    }

public static void writeLines(String outputFile, ArrayList lines, boolean overwrite) throws IOException {
    // With an empty lineFeed the lines are written back to back, so callers such as copyTextFile
    // add their own line endings.
    writeLines(outputFile, lines, overwrite, "");
    }

/**
 * Creates the parent folders, deletes the file when overwrite is set, makes sure the file exists,
 * and then writes each line followed by lineFeed. FileOutputStream truncates the file anyway, so
 * overwrite changes the result only when lines is empty: an existing file is then left untouched
 * if overwrite is false, and recreated empty if it is true.
 */
public static void writeLines(String fileToSave, ArrayList lines, boolean overwrite, String lineFeed) throws IOException {
    File file = new File(fileToSave);
    // The folder keeps its trailing separator: "/a/b/c.txt" gives "/a/b/". A path with no
    // separator gives the empty string.
    String folder = file.getPath().substring(0, file.getPath().lastIndexOf(File.separatorChar) + 1);
    File folderFile = new File(folder);
        if (!folderFile.exists() && !folderFile.mkdirs()) {
        DebugLog.logKeyValue("#004", folderFile.getCanonicalPath());
	}

        if (file.exists() && overwrite && !file.delete()) {
        DebugLog.logKeyValue("#003", fileToSave);
	}

        if (!file.exists() && !file.createNewFile()) {
        DebugLog.logKeyValue("#005", fileToSave);
	}

	if (lines.size() != 0) {
        OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(fileToSave), IconLibrary.decodeText("#$@7#74#$08#5$#$8"));

            for (int index = 0; index < lines.size(); ++index) {
                String line = (String)lines.get(index);
                    writer.write(line + lineFeed);
	}

            writer.close();
	}
    }

/**
 * Writes the text to a newly created file. With overwrite false an existing file is an error, and
 * with overwrite true a failed delete leaves the file in place and is an error too.
 */
public static void writeFile(String fileToSave, String cryptedString, boolean overwrite) throws IOException {
    DebugLog.logMessage("WriteFile(" + fileToSave + ")");
    File file = new File(fileToSave);
        if (file.exists() && overwrite && !file.delete()) {
        DebugLog.logKeyValue("#003", fileToSave);
	}

        // This branch is reached whenever the file still exists after the optional delete, so
        // existing content is never written over in place.
        if (file.exists()) {
        DebugLog.logKeyValue("#003", fileToSave);
            throw new IOException(IconLibrary.decodeText("#$05#$$3#95#$$4#78#$0#$$@#$$3#94#$0#88#79#93#88#67#94#79#$0#94#66#79#$0#76#67#70#79#$6#$0") + fileToSave);
	} else {
	if (!file.createNewFile()) {
        DebugLog.logKeyValue("#005", fileToSave);
	}

        DebugLog.logMessage("WriteFile Created new file " + fileToSave);
	OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new FileOutputStream(fileToSave), IconLibrary.decodeText("#$@7#74#$08#5$#$8"));

            outputStreamWriter.write(cryptedString);
            outputStreamWriter.close();
        DebugLog.logMessage("WriteFile Finished writing to file " + fileToSave);
	}
    }

/**
 * Returns the lines without their terminators; an empty file gives an empty list. A missing path
 * throws FileNotFoundException from FileInputStream.
 */
public static ArrayList readLines(String path) throws IOException {
    BufferedInputStream stream = new BufferedInputStream(new FileInputStream(path));
    InputStreamReader reader = new InputStreamReader(stream, IconLibrary.decodeText("#$@7#74#$08#5$#$8"));
    BufferedReader in = null;
    in = new BufferedReader(reader);
    ArrayList lines = new ArrayList();

    String line = null;
        while ((line = in.readLine()) != null) {
            lines.add(line);
	}

        reader.close();
	stream.close();
        in.close();
        return lines;
    }

/**
 * installDir must be non-empty, since charAt(length - 1) throws on an empty string. One trailing
 * separator is removed, so "/opt/p/" and "/opt/p" both replace "$INSTALL_DIR$" with "/opt/p".
 */
public static String expandInstallDir(String text, String installDir) {
    String dir = "";
        if (installDir.charAt(installDir.length() - 1) == File.separatorChar) {
		dir = installDir.substring(0, installDir.length() - 1);
	} else {
		dir = installDir;
	}

        String result = TextCodec.replaceOccurrences(text, "$INSTALL_DIR$", dir, true);
	// A second token is then replaced by the platform separator character.
	result = TextCodec.replaceOccurrences(result, IconLibrary.decodeText("#5"), File.separatorChar + "", true);
        return result;
    }

/**
 * Rewrites the file as "index;index|" followed by the rubric list's encryption of "index;" plus
 * the old text. For index 3 the file starts with "3;3|". readFile adds "\n" after every line
 * first.
 */
public static void saveRecord(String file, int index, PrescriberView prescriberview) throws IOException {
    String text = readFile(file, "\n");
	String encrypted = prescriberview.getRubricList(index).encrypt(index + ";" + text);
        writeFile(file, index + ";" + index + '|' + encrypted, true);
    }

public static void rewriteEncoded(String file, String cipher) throws IOException {
    String textOrg = readFile(file, "\n");
        TextCodec textCodec = new TextCodec(cipher);
	String textEnc = textCodec.encrypt(textOrg);
        // The cipher's first character is written ahead of the ciphertext; decodeFile uses it to
        // find the key again. An empty cipher throws at charAt(0).
        writeFile(file, cipher.charAt(0) + textEnc, true);
    }

/**
 * Decodes a file whose first character selects the key; returns the decoded text and the key used.
 */
public static String[] decodeFile(String file, PrescriberView prescriberview) throws IOException {
    String textEnc = readFile(file, "\n");
    String textDesc = null;
    String cipher = PrescriberView.cipherKey;

        for (int cryptList = 0; cryptList < prescriberview.items.size(); ++cryptList) {
            // An empty file throws at charAt(0). When several items share a first character, the
            // first in list order wins.
            if (((String)prescriberview.items.get(cryptList)).charAt(0) == textEnc.charAt(0)) {
                textDesc = (String)prescriberview.items.get(cryptList);
		    break;
	}
	}

        // With no matching item, the static PrescriberView.cipherKey is used.
        if (textDesc == null) {
        textDesc = cipher;
	}

        TextCodec textCodec = new TextCodec(textDesc);
	// The leading key character is not part of the ciphertext and is skipped.
	String textOrg = textCodec.decrypt(textEnc.substring(1));
	String[] ret = new String[]{textOrg, textDesc};
        return ret;
    }

/**
 * Takes the text after the last dot anywhere in the string: "archive.tar.gz" gives "gz", "a.b/c"
 * gives "b/c", and a name with no dot gives "".
 */
public static String getExtension(String file) {
	int i;
        if ((i = file.lastIndexOf(".")) != -1) {
            return file.substring(i + 1);
	} else {
            return "";
	}
    }

/**
 * Cuts path components from the end until the path names an existing directory, then adds a
 * trailing separator: "/a/b/file.txt" with /a/b present gives "/a/b/". Some ancestor must exist,
 * because once no separator is left, lastIndexOf returns -1 and substring throws.
 */
public static String nearestDirectory(String path) {
    String name = path;
        File file;
        for (file = new File(name); !file.isDirectory(); file = new File(name)) {
            name = name.substring(0, name.lastIndexOf(String.valueOf(File.separatorChar), name.length() - 1));
	}

        if (name.charAt(name.length() - 1) != File.separatorChar) {
		name = name + File.separatorChar;
	}

        return name;
    }

/**
 * Removes the extension only when the last dot comes after the last separator: "/a/c.txt" gives
 * "/a/c", while "/a.b/c" is returned unchanged.
 */
public static String stripExtension(String path) {
    int slash;
        int parValue;
        if ((slash = path.lastIndexOf(File.separatorChar)) < (parValue = path.lastIndexOf("."))) {
            return path.substring(0, parValue);
	} else {
            return path;
	}
    }

/**
 * "/a/b.txt" gives "b.txt"; a path with no separator is returned whole.
 */
public static String getFileName(String path) {
	int i;
        if ((i = path.lastIndexOf(File.separatorChar)) != -1) {
            return path.substring(i + 1);
	} else {
            return path;
	}
    }

/**
 * Gives the name between the last separator and the last dot: "/a/b.txt" gives "b". A path with no
 * separator is returned whole, extension included. The last dot must come after the last
 * separator, or substring gets an end before its start.
 */
public static String getBaseName(String path) {
    int slash = path.lastIndexOf(File.separatorChar);
    int dot;
        if ((dot = path.lastIndexOf(".")) == -1) {
		dot = path.length();
	}

        return slash != -1 ? path.substring(slash + 1, dot) : path;
    }

public static char getSeparatorChar() {
        return File.separatorChar;
    }

/**
 * Keeps the trailing separator: "/a/b.txt" gives "/a/". Returns null when there is no separator.
 */
public static String getParentPath(String path) {
	int i;
        if ((i = path.lastIndexOf(File.separatorChar)) == -1) {
            return null;
	} else {
            return path.substring(0, i + 1);
	}
    }

/**
 * Deletes children depth-first and then f1, returning only whether f1 itself was deleted, which
 * fails while any child remains. When f1 exists it must be a directory, since listFiles returns
 * null for a plain file.
 */
public static boolean deleteRecursively(File f1) {
        if (f1.exists()) {
            File[] childfiles = f1.listFiles();

		for (int i = 0; i < childfiles.length; ++i) {
                if (childfiles[i].isDirectory()) {
                    deleteRecursively(childfiles[i]);
		} else if (!childfiles[i].delete()) {
                DebugLog.logKeyValue("#003", childfiles[i].getAbsolutePath());
		}
	}
	}

        return f1.delete();
    }

/**
 * Parses each line "label;v1;v2" into a LabeledValues whose label is trimmed and lower-cased. For
 * example, " Dose ;5;mg" gives label "dose" and values ["5","mg"]. Reading uses the platform
 * default charset.
 */
public static ArrayList readRecords(String file) {
    ArrayList records = new ArrayList();

	try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            String s = "";

		while (s != null && (s = reader.readLine()) != null) {
                LabeledValues lv = new LabeledValues();

			try {
                    // A line without ';' makes substring(0, -1) throw, so that line is skipped.
                    lv.label = s.substring(0, s.indexOf(';')).trim().toLowerCase();
                    // String.split drops trailing empty strings, so "a;b;;" yields values ["b"].
                    lv.values = s.substring(s.indexOf(';') + 1, s.length()).split(String.valueOf(';'));
			} catch (Exception e) {
                        lv = null;
                    }

			if (lv != null) {
                records.add(lv);
		}
	}

            reader.close();
	} catch (Exception e) {
		DebugLog.logException(e);
	} finally {
            // Returning from finally means a read error is only logged, and the records parsed so
            // far are still returned.
            return records;
	}
    }

/**
 * Parses the RTF through RTFEditorKit and returns the document's plain text, or null if getText
 * throws.
 */
public static String rtfToText(String rtf) {
    JEditorPane pane = new JEditorPane();
    RTFEditorKit kit = new RTFEditorKit();
        pane.setBackground(Color.white);
        pane.setEditorKit(kit);
        pane.setText(rtf);

		try {
            return pane.getDocument().getText(0, pane.getDocument().getLength());
	} catch (Exception e) {
            return null;
		}
    }

/**
 * Decodes the file with decodeFile and returns its RTF content as plain text. Returns null when
 * decoding or text extraction fails.
 */
public static String loadRtfText(String file, boolean loadFromSource, PrescriberView prescriberview) {
    JEditorPane pane = new JEditorPane();
    RTFEditorKit rtfkit = new RTFEditorKit();
    String text;
	try {
            text = decodeFile(file, prescriberview)[0];
	} catch (Exception e) {
            return null;
	}

        pane.setEditorKit(rtfkit);
        pane.setText(text);

		try {
            return pane.getDocument().getText(0, pane.getDocument().getLength());
	} catch (Exception e) {
            return null;
		}
    }

/**
 * rtfData is a file path passed to decodeFile. The kit is set before setText so the decoded text
 * is parsed as RTF. On a decode failure the stack trace is printed and false is returned.
 */
public static boolean loadRtfInto(String rtfData, JEditorPane rtfEditor, PrescriberView prescriberview) {
	String[] decoded;
        try {
            decoded = decodeFile(rtfData, prescriberview);
        } catch (Exception e) {
            System.out.println("!!! ERROR " + e.getMessage());
            e.printStackTrace();
            String[] emptyResult = new String[]{"", ""};
            return false;
        }

        rtfEditor.setEditorKit(new RTFEditorKit());
        rtfEditor.setBackground(Color.white);
        rtfEditor.setText(decoded[0]);
        return true;
    }

// Decodes the file and shows its content as HTML in the given pane.
public static boolean loadHtmlInto(String file, JEditorPane dest, PrescriberView prescriberview) {
	String[] decoded;
        try {
            decoded = decodeFile(file, prescriberview);
        } catch (Exception e){
            String[] emptyResult = new String[]{"", ""};
            return false;
    }

        // The kit is set before setText so the text is parsed as HTML rather than as the pane's
        // earlier content type.
        HTMLEditorKit htmlKit = new HTMLEditorKit();
        dest.setEditorKit(htmlKit);
        dest.setBackground(Color.white);
        dest.setText(decoded[0]);
        return true;
    }

/**
 * Returns null both for a malformed URL and for any read error, so callers cannot tell the two
 * apart. Lines are decoded with the platform default charset.
 */
public static ArrayList readRemoteLines(String path) {
        URL url;

	try {
            url = new URL(path);
	} catch (MalformedURLException e) {
	        return null;
        }

        ArrayList lines = new ArrayList();

		try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(url.openStream()));
            String line = null;

			while ((line = reader.readLine()) != null) {
                lines.add(line);
		}

            reader.close();
            return lines;
	} catch (Exception e) {
            return null;
	}
    }

/**
 * Each entry is named by the path string exactly as given. Returns false on an invalid argument, a
 * missing input or an I/O error.
 */
public static boolean zipFiles(String outFileName, String[] fileNames) {
        ZipOutputStream outStream = null;
        FileInputStream inStream = null;
         try {
            outStream = new ZipOutputStream(new FileOutputStream(outFileName));//writes to a .zip file specified by the filename
            outStream.setLevel(-1);//sets compression level to default-level

         for (int i = 0; i < fileNames.length; i++) {

            inStream = new FileInputStream(fileNames[i]);

            outStream.putNextEntry(new ZipEntry(fileNames[i]));
            // Each file is copied into its entry in chunks of up to 18024 bytes.
            byte[] buf = new byte[18024];

            int len;
            while ((len = inStream.read(buf)) > 0) {//copy the file into the current entry
					 outStream.write(buf, 0, len);
				}
			outStream.closeEntry();
        inStream.close();
			}

        outStream.close();
         } catch (IllegalArgumentException iae) {
        return false;
         } catch (FileNotFoundException fnfe) {
        return false;
         } catch (IOException ioe) {
        return false;
    } finally {
            close(inStream);
            close(outStream);
    }

        return true;
    }

/**
 * Flattens the archive: only each entry's file name is kept. Entries ending in "pms_patients.xml"
 * go to destFileName, and all others go to destFileName followed directly by "pms". destFileName
 * therefore needs a trailing separator, so that "/data/" gives "/data/pms". Two entries with the
 * same file name in different folders write one file, and the later entry in enumeration order
 * wins.
 */
public static boolean unzipFiles(String zipFileName, String destFileName) {
    File inputFile = null;
        ZipFile zipfile = null;

		try {
            inputFile = new File(zipFileName);
            // Mode 1 is ZipFile.OPEN_READ.
            zipfile = new ZipFile(inputFile, 1);
            Enumeration entries = zipfile.entries();

			while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry)entries.nextElement();
                String name = entry.getName().replace('/', File.separatorChar);
                File destFile;
				if (!entry.getName().endsWith("pms_patients.xml")) {
                    destFile = new File(destFileName + "pms", getFileName(name));
                } else {
                    destFile = new File(destFileName, getFileName(name));
				}

                File parentDir;
				// mkdirs also returns false for a folder that already exists, so this log line is
				// not limited to errors.
				if (!(parentDir = destFile.getParentFile()).mkdirs()) {
                DebugLog.logKeyValue("#004", parentDir.getAbsolutePath());
				}

				// Directory entries write nothing; with flattened names their folders are not
				// needed.
				if (!entry.isDirectory()) {
                    BufferedInputStream in = new BufferedInputStream(zipfile.getInputStream(entry));
                    byte[] array = new byte[2048];
                    FileOutputStream fileOut = new FileOutputStream(destFile);
                    BufferedOutputStream out = new BufferedOutputStream(fileOut, 2048);

                    try {
                        for (int read = 0; ((read = in.read(array, 0, 2048)) != -1); out.write(array, 0, read)) {
                        ;
                    }

                    out.flush();
                    } finally {
                    out.close();
                    in.close();
                    }
				}
			}

            zipfile.close();
	} catch (IOException e) {
            return false;
	} finally {
            close(zipfile);
	}

		return true;
	}

	/**
	 * Same rule as stripExtension: "/a/c.txt" gives "/a/c", and a dot inside a folder name leaves
	 * the path unchanged.
	 */
	public static String removeExtension(String filename) {
		int i = filename.lastIndexOf(".");
        if (filename.lastIndexOf(File.separatorChar) < i) {
            return filename.substring(0, i);
		} else {
            return filename;
		}
	}

/**
 * Address of the update list and of the update files: a setting (system property
 * prescriber.updates) that defaults to a stand-in on this machine (stubs/UpdateServer.java).
 */
public static final String updatesUrl = System.getProperty("prescriber.updates", "http://127.0.0.1:8766/updates/");

/**
 * Reads the update list and keeps lines of eleven ':'-separated fields: key, language, version,
 * country code, amount, condition, grade, author, locale, edit number and date. An entry is
 * returned when its language is "?" or lang, its version is newer than ver or not positive, its
 * country code is "?" or found in countryCodes, and its key is not already listed in
 * installVersions. Returns null when the list cannot be read or an unexpected error occurs.
 */
public static ArrayList findUpgrades(String ver, ArrayList installVersions, ArrayList countryCodes, String lang) {
	try {
            // With no list (no update server answering) the method returns null.
            String updateUrl = updatesUrl + IconLibrary.decodeText("#70#$$9#89#$06#4#94#$0@#$06");
            ArrayList entryList = readRemoteLines(updateUrl);
            if (entryList == null) {
                return null;
            }
            ArrayList columnContext = new ArrayList();
            double currversion = TextCodec.parseDigitsAsDecimal(ver);

			for (int j = 0; j < entryList.size(); ++j) {
				// empty lines and lines starting with "//" are skipped
				if (entryList.get(j) != null && !((String)entryList.get(j)).equals("")
						&& !((String)entryList.get(j)).startsWith("//")) {
                    String[] afields = TextCodec.splitBy((String)entryList.get(j), ":");
                    double version = -1.0D;
                    String vereditdate = null;
                    char countryCode = '?';
                    double amount = -1.0D;
                    String cond = "?";
                    String grade = "?";
                    String author = "?";
                    String key = "?";
                    String vlang = "?";
                    String editnum = "?";
                    String locale = "?";

					try {
					if (afields.length == 11) {
                        // Lines without exactly eleven fields keep key "?" and are rejected below.
                        // If ver parses to 2.0, an entry at 1.5 is skipped here, one at 2.0 passes
                        // here but fails the newer-or-non-positive test below, and one at 2.5 is
                        // kept.
                        if ((version = TextCodec.parseDigitsAsDecimal(afields[2])) < currversion && version != -1.0D) {
						continue;
					}

                        vereditdate = afields[afields.length - 1];
                        key = afields[0];
                        vlang = afields[1];
                    // An empty country field throws at charAt(0), and the catch below skips the
                    // line.
                    countryCode = afields[3].charAt(0);

						try {
                            amount = Double.parseDouble(afields[4]);
						} catch (Exception e) {
                            amount = -1.0D;
					}

                        cond = afields[5];
                        grade = afields[6];
                        author = afields[7];
                        locale = afields[8];
                        editnum = afields[9];
				}
					} catch (Exception e) {
						continue;
					}

					if ((vlang.equals("?") || vlang.equals(lang)) && !key.equals("?") && (version > currversion || version <= 0.0D) && (countryCode == '?' || UiStrings.containsPrefix(countryCode, countryCodes))) {
                        boolean vere = true;

						try {
							// Installed entries are compared by their text before the first ':'.
							// Any error in this loop leaves vere as it stood.
							for (int index = 0; index < installVersions.size(); ++index) {
                            String[] parts = TextCodec.splitBy((String)installVersions.get(index), ":");
								if (parts[0].equals(key)) {
                                vere = false;
								break;
								}
							}
						} catch (Exception e) {
							;
						}

                        RemedyEntry entry = new RemedyEntry(key, amount, cond, grade, author, vereditdate, vlang, editnum, locale);
						if (vere) {
							columnContext.add(entry);
						}
					} else {
                    System.out.println("Upgrade Rejected...");
					}
			}
	}

            return columnContext;
	} catch (Exception e) {
            e.printStackTrace();
            return null;
		}
    }

/**
 * Converts a file: URL to an absolute path. Returns null when toURI fails or the URI cannot be
 * turned into a File.
 */
public static String urlToPath(URL url) {
	String path;
	try {
            File inf = new File(url.toURI());
        path = inf.getAbsolutePath();
	} catch (Exception e) {
		path = null;
	}

        return path;
	}

public static boolean fileExists(String args) {
	File file = new File(args);
        return file.exists();
    }

	// Rethrows any throwable without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged. The
        // RuntimeException return type only lets callers write "throw rethrow(e)" so the compiler
        // sees that branch end.
        throw (T) thrown;
	}
}

package app.archive;

import java.util.ArrayList;

public final class FileEntry implements Comparable {

    /** Assigned folder. */
    public String folder;

    /** File name. */
    public String name;

    /** File type. */
    public String type;

    /** Path to the file. */
    public String path;

    /** File owner. */
    public String owner;

    /** Size of the file. */
    public double size;

    /** If the file is selected. */
    public boolean selected = false;

    /** Child entries. */
    public ArrayList children = new ArrayList();

    /** Returns the assigned folder.
        @return  Assigned folder. */
    public final String getFolder() { return folder; }

    /** Assigns a new folder.
        @param  f  Folder to assign.*/
    public final void setFolder(String f) { folder = f; }

    /** Compares file entries by name. */
    public final int compareTo(Object o) {
        // Orders by name only, case-sensitively. A null name throws NullPointerException, and a
        // non-FileEntry argument throws ClassCastException.
        FileEntry other = (FileEntry) o;
        return (name.compareTo(other.name));
    }
}

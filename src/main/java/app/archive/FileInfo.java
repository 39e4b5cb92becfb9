package app.archive;

/**
 * Plain mutable record. copyFrom assigns field references, which is harmless for the String fields
 * because strings are immutable.
 */
public final class FileInfo {

    /** Index of the entry. */
    public int index;

    /** Path of the file. */
    public String path;

    /** Format of the file. */
    public String format;

    /** Tag of the file. */
    public String tag;

    /** Whether the entry is enabled. */
    public boolean enabled = true;

    /** Descriptive fields of the entry. */
    public String title,artist,album,genre,comment, track,year,url,encoding,note,language,source;

    /** Copies the contents of another file info record.
        @param  src  Source entry to be copied. */
    public final void copyFrom(FileInfo src) {
        // All seventeen fields are copied. A field added to the class must also be added here, or
        // copies will keep their old value for it.
        this.artist = src.artist;
        this.album=src.album;
        this.title=src.title;
        this.year=src.year;
        this.url=src.url;
        this.track=src.track;
        this.genre=src.genre;
        this.encoding=src.encoding;
        this.comment=src.comment;
        this.source=src.source;
        this.path=src.path;
        this.format=src.format;
        this.language=src.language;
        this.index=src.index;
        this.enabled=src.enabled;
        this.note=src.note;
        this.tag=src.tag;
    }
}

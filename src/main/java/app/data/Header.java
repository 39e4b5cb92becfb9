package app.data;

/** Header entry. */

public final class Header {

    /** Header name. */
    public String name = null;

    /** Header value. */
    public String value = null;

    /** Header value length. */
    public int length = 0;

    /** Entry flag. */
    public boolean flagged = false;
}

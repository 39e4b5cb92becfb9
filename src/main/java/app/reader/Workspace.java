/*
 * Holds an optional ContentPack document and four lists, items, pending, history and results, each
 * starting empty.
 */
package app.reader;

import java.util.ArrayList;

public final class Workspace {
    public ContentPack document = null;
    public ArrayList items = new ArrayList();
    public ArrayList pending = new ArrayList();
    public ArrayList history = new ArrayList();
    public ArrayList results = new ArrayList();
}

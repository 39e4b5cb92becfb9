package prescriber;

/**
 * Background thread of the bookcase's install button: brings in the books found on the drives
 * and refreshes the bookcase.
 */
final class RefreshThread extends Thread {

    private boolean running = true;
    private BrowsePanel owner;

    RefreshThread(BrowsePanel owner) {
        this.owner = owner;
    }

    public boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        try {
            java.util.ArrayList names = owner.catalog.getSourceNames();
            owner.catalog.importBooksFromDrives();
            // A filter of every category takes in the new ones too.
            if (owner.filterTags.equals(names)) owner.filterTags = owner.catalog.getSourceNames();
            owner.refilter();
        } finally {
            running = false;
            owner.repaint();
        }
    }
}

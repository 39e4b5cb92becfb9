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
            owner.catalog.importBooksFromDrives();
            owner.refilter();
        } finally {
            running = false;
            owner.repaint();
        }
    }
}

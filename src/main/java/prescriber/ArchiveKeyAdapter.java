/*
 * Forwards each key press on the component it listens to straight to the Archive given at
 * construction, through handleKey.
 */
package prescriber;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

final class ArchiveKeyAdapter extends KeyAdapter {

    ArchiveKeyAdapter(Archive caller) {
        archive = caller;
    }

    @Override
    public final void keyPressed(KeyEvent ke){
        archive.handleKey(ke);        
    }

    private Archive archive;
}

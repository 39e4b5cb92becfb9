/*
 * Always-on-top, maximised frame that shows a BrowsePanel in the bottom of a split pane and, while
 * a ContentPack is attached through setDocument, that pack's page view in the top. handleKey sends
 * every key to the attached pack's handler, or, when none is attached, turns navigation keys into
 * BrowsePanel moves. Window, component, mouse, mouse-motion and key listener objects are each
 * built with this frame.
 */
package prescriber;

import java.awt.Dimension;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JSplitPane;

import common.UiStrings;
import app.data.RepertoryManager;
import app.reader.ContentPack;

@SuppressWarnings("serial")
final public class Archive extends javax.swing.JFrame {
  private KeyEventDispatcher keyDispatcher;
  BrowsePanel content;
  ContentPack document = null;
  private PrescriberView view;
  KeyEvent lastKeyEvent = null;
  boolean active = true;
  private Archive self = this;

  public final void setActive(boolean active) {
    this.active = active;
  }

  WindowEvent windowEvent = null;
  private WindowListener windowListener = new ArchiveWindowListener(this);

  private ComponentListener componentListener = new ArchiveComponentListener(this);

  private MouseListener mouseListener = new ArchiveMouseListener(this);

  private MouseMotionListener mouseMotionListener = new ArchiveMouseMotionListener(this);

  /**
   * Attaching a pack registers this frame with its handler, puts the handler's view in the top of
   * the split pane, fits the page to the pane height and goes to the first page. Passing null
   * unregisters the previous pack first.
   */
  public final void setDocument(ContentPack pdfDocument) {
    if (document != null && pdfDocument == null) {
      document.getPdfHandler().setArchive(null);
    }
    document = pdfDocument;
    if (pdfDocument != null) {
      document.getPdfHandler().setArchive(this);
      try {
        splitPane.setTopComponent(document.getPdfHandler().showView());
        document.getPdfHandler().setViewHeight(splitPane.getHeight());
        document.getPdfHandler().getPageCanvas().fitToHeight(splitPane.getHeight());
        document.getPdfHandler().getPageCanvas().goToPage(0, false, true);
      } catch (Exception ex) {
        // Any exception in those steps drops the pack, so the divider below falls back to showing
        // only the BrowsePanel.
        pdfDocument = null;
        document = null;
      }
    }

    // Divider location 1.0 gives the whole height to the top view and 0.0 to the BrowsePanel;
    // disabling the pane keeps the user from moving it.
    if (pdfDocument != null) {
      splitPane.setDividerLocation( (double) 1.0);
    }
    else {
      splitPane.setDividerLocation( (double) 0.0);
    }
    splitPane.setEnabled(false);
  }

  /**
   * With a pack attached every key goes to its handler and the panel is never moved. Otherwise
   * Home and End set the first and second navigate flags, Left, Up and Page Up the third, Right,
   * Down and Page Down the fourth; Ctrl+F starts the panel's fade and any other key is ignored.
   */
  public final void handleKey(KeyEvent e) {
    // Catch body key events and process where possible
    if (document != null) {
      document.getPdfHandler().handleKey(e);
      return;
    }
    else if (e.getKeyCode() == KeyEvent.VK_HOME) {
      content.navigate(true, false, false, false);
    }
    else if (e.getKeyCode() == KeyEvent.VK_END) {
      content.navigate(false, true, false, false);
    }
    else if ( (e.getKeyCode() == KeyEvent.VK_LEFT) ||
              (e.getKeyCode() == KeyEvent.VK_UP) ||
              (e.getKeyCode() == KeyEvent.VK_PAGE_UP)) {
      content.navigate(false, false, true, false);
    }
    else if ( (e.getKeyCode() == KeyEvent.VK_RIGHT) ||
              (e.getKeyCode() == KeyEvent.VK_DOWN) ||
              (e.getKeyCode() == KeyEvent.VK_PAGE_DOWN)) {
      content.navigate(false, false, false, true);
    }
    else if ( (e.getKeyCode() == KeyEvent.VK_F) &&
              (e.isControlDown())) {
      content.startFade();
    }


  }


  /**
   * Creates new form Form
   */
  public Archive(String title, RepertoryManager db, UiStrings resources, PrescriberView view) {
    // The window title comes from view.resources entry 763, not from title, which is passed on to
    // BrowsePanel; view and its resources must therefore be set up beforehand.
    this.view = view;
    initComponents();
    setTitle(view.resources.strings[763]);
    splitPane.setEnabled(false);

    keyDispatcher = new ArchiveKeyDispatcher(this);
    // Registered with the current KeyboardFocusManager, the dispatcher is offered key events
    // dispatched by that manager, not only those aimed at this frame.
    KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(keyDispatcher);
    addWindowListener(windowListener);
    content = new BrowsePanel(title, db, self, resources, this.view);


    content.addMouseMotionListener(mouseMotionListener);
    content.addMouseListener(mouseListener);
    // Zero preferred and current sizes keep the panel from claiming space of its own, leaving its
    // size to the split pane.
    content.setPreferredSize(new Dimension(0, 0));
    content.setSize(new Dimension(0, 0));

    splitPane.setBottomComponent(content);
    addComponentListener(componentListener);
    setState(JFrame.MAXIMIZED_BOTH);
    setExtendedState(JFrame.MAXIMIZED_BOTH);

}

  void splitPaneKeyPressed(KeyEvent evt) {
  }

JSplitPane splitPane;

  // End of variables declaration

  private void initComponents() {

    splitPane = new JSplitPane();

    // The close button does not hide or dispose the frame on its own.
    setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
    setAlwaysOnTop(true);
    setName("Form"); // NOI18N

    splitPane.setName("jSplitPane1"); // NOI18N
    splitPane.addKeyListener(new ArchiveKeyAdapter(this)); //EVENT

    GroupLayout layout = new GroupLayout(getContentPane());
    getContentPane().setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(splitPane,
    GroupLayout.DEFAULT_SIZE, 400,
    Short.MAX_VALUE)
      );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addComponent(splitPane, GroupLayout.Alignment.TRAILING,
     GroupLayout.DEFAULT_SIZE, 300,
     Short.MAX_VALUE)
      );

    pack();
  }

}

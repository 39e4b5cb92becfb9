/*
 * A Swing frame where the user types symptom text, runs a search whose results
 * PrescriberView.showResults writes into a JTree, and chooses which repertories the search covers.
 * The constructor calls initComponents to build the components, and it hands each one a listener
 * object made with this frame. It then sets the icon, title, popup menu, tree font, view mode,
 * renderer and text orientation. The handler methods below share the viewMode and
 * selectedRepertories state: the toggle buttons and the repertory picker change it, and runSearch
 * passes it to showResults together with the search text.
 */
package prescriber;

import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import app.data.Repertory;
import app.symbols.Item;

/**
 * Dialog to display the search results.
 */
public final class SearchResultDialog extends javax.swing.JFrame {

    /**
     * The {@link PrescriberView} for this frame.
     */
    PrescriberView                 view;

    /**
     * The view mode.
     */
    int                             viewMode;

    /**
     * The repertories selected by the user.
     */
    ArrayList                       selectedRepertories = null;

    /**
     * The menu.
     */
    JPopupMenu                      popupMenu = new JPopupMenu();

    /**
     * The Repertory to be searched
     */
    Repertory         repertory;

    /**
     * Handles the popup menu commands.
     */
    private ActionListener          menuListener = new SearchResultButtonListener(
                                                         this);

    
    
    
    /**
     * This toggle button toggles the always on top frame setting.
     */
    javax.swing.JToggleButton       alwaysOnTopButton;

    
    
    /**
     * This JLabel displays a status message.
     */
    javax.swing.JLabel              messageLabel;

    
    
    /**
     * This JLabel displays the references.
     */
    private javax.swing.JLabel      referencesLabel;

    
    
    /**
     * This JToggleButton toggles searching in all repertories.
     */
    javax.swing.JToggleButton       searchAllButton;

    
    /**
     * This button executes the search.
     */
    private javax.swing.JButton     searchButton;

    
    /**
     * This text field is where the user enters the symptom to search for.
     */
    private javax.swing.JTextField  searchEdit;

    
    /**
     * This JButton displays a dialog where the user can select the repertories
     * to search in.
     */
    private javax.swing.JButton     searchInAllRepertoriesButton;

    
    /**
     * This JButton runs the search in a new window.
     */
    private javax.swing.JButton     searchInNewWindowButton;

    
    /**
     * This JToggleButton toggles between displaying the entire repertory or the
     * repertories selected by the user.
     */
    javax.swing.JToggleButton       searchSelectedRepertoriesButton;

    
    /**
     * This JLabel displays the symptom.
     */
    private javax.swing.JLabel      symptomLabel;

    
    /**
     * This JTree displays the search results.
     */
    JTree                           symptomTree;

    
    /**
     * Status panel that holds messageLabel, symptomLabel and referencesLabel under the tree.
     */
    private javax.swing.JPanel      jPanel1;

    
    /**
     * Scroll pane whose viewport is symptomTree.
     */
    private javax.swing.JScrollPane jScrollPane1;

    
    /**
     * Non-floating toolbar that holds the search, mode and always-on-top buttons beside the search
     * field.
     */
    private javax.swing.JToolBar    jToolBar1;
    
    
    /**
    * Creates an instance of this dialog.
    * 
     * @param caseView
    *                 the {@link PrescriberView} instance.
     * @param rep 
    *                 the repertory to be searched.
    */
   public
   SearchResultDialog (final PrescriberView caseView, final Repertory rep) {

      // Builds a plain JFrame. Field initializers, including popupMenu and menuListener, run after
      // this call and before the lines below.
      super();

      // view and repertory are stored before initComponents, so the listener objects created there
      // can already reach them through this frame.
      this.view = caseView;
      this.repertory = rep;

      // Must run before any line below, because symptomTree, searchAllButton and searchEdit are
      // only created inside initComponents and would be null until then.
      initComponents ();

      // Catching Exception means any failure here, including a null view.icon, leaves the frame
      // with the default icon and does not stop construction.
      try {
         this.setIconImage(caseView.icon.getImage());
      } catch (final Exception exception) {
         /* A missing icon is not fatal. */
      }

      // With a null repertory the frame keeps no title, is not registered with a repertory, and
      // skips the orientation step at the end.
      if (rep != null) {
         setTitle(rep.getAuthor() + ", " + rep.getRepertoryName());

         // Registers this frame with the repertory through addComponent.
         rep.addComponent(this);
      }

      // Replaces the menu created by the field initializer, so the items added below are the only
      // ones it holds.
      popupMenu = new JPopupMenu();

      JMenuItem menuItem;

      // Each item uses the same localized string as its label and as its action command, so
      // menuListener must tell the commands apart by that text. The order is 436, 568, a
      // separator, then 435.
      menuItem = new JMenuItem(view.resources.strings[436]);
      menuItem.addActionListener(this.menuListener);
      menuItem.setActionCommand(view.resources.strings[436]);
      popupMenu.add(menuItem);

      menuItem = new JMenuItem(view.resources.strings[568]);
      menuItem.setActionCommand(view.resources.strings[568]);
      menuItem.addActionListener(this.menuListener);
      popupMenu.add(menuItem);
      popupMenu.addSeparator();

      menuItem = new JMenuItem(view.resources.strings[435]);
      menuItem.addActionListener(this.menuListener);
      menuItem.setActionCommand(view.resources.strings[435]);
      popupMenu.add(menuItem);

      // A stored size of -1 keeps the tree's default font. Any other value, for example 14, builds
      // a font with the tree's current family and style at size 14. Alt+Up and Alt+Down in
      // symptomTreeKeyPressed save this value.
      final int zoomSetting = view.getCaseView().getMainSymptomTreeFont();

      if (zoomSetting != -1) {

         final Font font =
               new Font(symptomTree.getFont().getName(), symptomTree.getFont()
                     .getStyle(), zoomSetting);
         symptomTree.setFont(font);

      }

      // viewMode is copied from the view. Only mode 1 shows searchAllButton as pressed; the
      // selected-repertories toggle is left unpressed here even when the mode is 2.
      viewMode = view.getViewMode2();

      if (viewMode == 1) {
         searchAllButton.setSelected(true);
      } else {
         searchAllButton.setSelected(false);
      }

      // The view's repertory model serves as the renderer that draws each result node.
      symptomTree.setCellRenderer(view.getRepertoryModel());

      /* Set this frame to receive keystrokes... */
      try {
         // Focus goes to the tree so its key listener gets Enter, F1 and the Alt font keys. A
         // failure here only loses the focus.
         symptomTree.requestFocus();
      } catch (final Exception exception) {

         /* ...failing to set keystroke receiver is non-terminal... */

      }

      // The repertory decides the text direction of both the search field and the tree, so
      // right-to-left repertories show correctly.
      if (this.repertory != null) {

         this.repertory.applyOrientation(searchEdit);

         this.repertory.applyOrientation(symptomTree);

      }

   } /* End of SearchResultDialog(PrescriberView, Repertory) */

   
   private void
   initComponents () {

      // Every component is created before any is configured, because later steps such as the
      // layout groups refer to several of them at once.
      searchEdit = new javax.swing.JTextField();
      jToolBar1 = new javax.swing.JToolBar();
      searchButton = new javax.swing.JButton();
      searchInNewWindowButton = new javax.swing.JButton();
      searchAllButton = new javax.swing.JToggleButton();
      searchSelectedRepertoriesButton = new javax.swing.JToggleButton();
      searchInAllRepertoriesButton = new javax.swing.JButton();
      alwaysOnTopButton = new javax.swing.JToggleButton();
      jScrollPane1 = new javax.swing.JScrollPane();
      symptomTree = new javax.swing.JTree();
      jPanel1 = new javax.swing.JPanel();
      referencesLabel = new javax.swing.JLabel();
      symptomLabel = new javax.swing.JLabel();
      messageLabel = new javax.swing.JLabel();

      // Component names such as "Form" and "SearchEdit" also prefix the resource keys looked up
      // below.
      setName("Form");

      // A key listener on the frame itself, separate from the per-component listeners below.
      addKeyListener(new SearchResultShortcutKeyListener(this));

      // One ResourceMap for this class provides every text, tooltip, icon, font and color below,
      // each looked up as name.property.
      org.jdesktop.application.ResourceMap resourceMap = org.jdesktop.application.Application.getInstance(prescriber.PrescriberApp.class).getContext().getResourceMap(SearchResultDialog.class);
      searchEdit.setText(resourceMap.getString("SearchEdit.text")); // NOI18N
      searchEdit.setName("SearchEdit"); // NOI18N
      // Enter in a text field fires this action event, which is forwarded to
      // SearchEditActionPerformed.
      searchEdit.addActionListener(new java.awt.event.ActionListener() {
         public void actionPerformed(java.awt.event.ActionEvent evt) {
            SearchResultDialog.this.SearchEditActionPerformed(evt);
         }
      });
      searchEdit.addKeyListener(new SearchKeyListener(this));

      jToolBar1.setFloatable(false);
      jToolBar1.setRollover(true);
      jToolBar1.setName("jToolBar1"); // NOI18N

      searchButton.setIcon(resourceMap.getIcon("SearchButton.icon")); // NOI18N
      searchButton.setToolTipText(resourceMap.getString("SearchButton.toolTipText")); // NOI18N
      // Toolbar buttons are not focusable, so clicking them leaves keyboard focus in the search
      // field or the tree.
      searchButton.setFocusable(false);
      searchButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
      searchButton.setMaximumSize(new java.awt.Dimension(27, 27));
      searchButton.setMinimumSize(new java.awt.Dimension(37, 37));
      searchButton.setName("SearchButton"); // NOI18N
      searchButton.setPreferredSize(new java.awt.Dimension(27, 27));
      searchButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
      // Clicks go through SearchActionListener and keys through SearchResultKeyPressAdapter, both
      // made with this frame.
      searchButton.addActionListener(new SearchActionListener(this));
      searchButton.addKeyListener(new SearchResultKeyPressAdapter(this));

      jToolBar1.add(searchButton);

      searchInNewWindowButton.setIcon(resourceMap.getIcon("SearchInNewWindow.icon")); // NOI18N
      searchInNewWindowButton.setToolTipText(resourceMap.getString("SearchInNewWindow.toolTipText")); // NOI18N
      searchInNewWindowButton.setFocusable(false);
      searchInNewWindowButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
      searchInNewWindowButton.setName("SearchInNewWindow"); // NOI18N
      searchInNewWindowButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
      searchInNewWindowButton.addActionListener(new SearchResultNewWindowListener(this));
      searchInNewWindowButton.addKeyListener(new SearchResultKeyReleaseAdapter(this));

      jToolBar1.add(searchInNewWindowButton);

      searchAllButton.setIcon(resourceMap.getIcon("SearchAllButton.icon")); // NOI18N
      searchAllButton.setToolTipText(resourceMap.getString("SearchAllButton.toolTipText")); // NOI18N
      searchAllButton.setFocusable(false);
      searchAllButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
      searchAllButton.setName("SearchAllButton"); // NOI18N
      searchAllButton.setSelectedIcon(resourceMap.getIcon("SearchAllButton.selectedIcon")); // NOI18N
      searchAllButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
      // The mode toggles each get a listener made with this frame; the matching handlers below
      // update viewMode.
      searchAllButton.addActionListener(new SearchResultSearchAllListener(this));
      searchAllButton.addKeyListener(new SearchResultKeyListener(this));

      jToolBar1.add(searchAllButton);

      searchSelectedRepertoriesButton.setIcon(resourceMap.getIcon("SearchSelectedRepertoriesButton.icon")); // NOI18N
      searchSelectedRepertoriesButton.setToolTipText(resourceMap.getString("SearchSelectedRepertoriesButton.toolTipText")); // NOI18N
      searchSelectedRepertoriesButton.setFocusable(false);
      searchSelectedRepertoriesButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
      searchSelectedRepertoriesButton.setName("SearchSelectedRepertoriesButton"); // NOI18N
      searchSelectedRepertoriesButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
      searchSelectedRepertoriesButton.addActionListener(new SearchResultActionHandler(this));
      searchSelectedRepertoriesButton.addKeyListener(new SearchResultNavigationKeyListener(this));

      jToolBar1.add(searchSelectedRepertoriesButton);

      searchInAllRepertoriesButton.setIcon(resourceMap.getIcon("SearchInAllRepertoriesButton.icon")); // NOI18N
      searchInAllRepertoriesButton.setToolTipText(resourceMap.getString("SearchInAllRepertoriesButton.toolTipText")); // NOI18N
      searchInAllRepertoriesButton.setFocusable(false);
      searchInAllRepertoriesButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
      searchInAllRepertoriesButton.setMaximumSize(new java.awt.Dimension(16, 28));
      searchInAllRepertoriesButton.setMinimumSize(new java.awt.Dimension(16, 28));
      searchInAllRepertoriesButton.setName("SearchInAllRepertoriesButton"); // NOI18N
      searchInAllRepertoriesButton.setPreferredSize(new java.awt.Dimension(16, 28));
      searchInAllRepertoriesButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
      // This small button, fixed at 16 by 28 pixels, gets SearchResultRefreshListener for its
      // action events.
      searchInAllRepertoriesButton.addActionListener(new SearchResultRefreshListener(this));
      searchInAllRepertoriesButton.addKeyListener(new SearchResultSortKeyListener(this));

      jToolBar1.add(searchInAllRepertoriesButton);

      alwaysOnTopButton.setIcon(resourceMap.getIcon("AlwaysOnTopButton.icon")); // NOI18N
      // The toggle starts pressed. The frame's always-on-top setting is applied through
      // alwaysOnTopButtonActionPerformed, which copies the toggle state.
      alwaysOnTopButton.setSelected(true);
      alwaysOnTopButton.setText(resourceMap.getString("AlwaysOnTopButton.text")); // NOI18N
      alwaysOnTopButton.setFocusable(false);
      alwaysOnTopButton.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
      alwaysOnTopButton.setName("AlwaysOnTopButton"); // NOI18N
      alwaysOnTopButton.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
      alwaysOnTopButton.addActionListener(new SearchResultFilterListener(this));

      jToolBar1.add(alwaysOnTopButton);

      jScrollPane1.setName("jScrollPane1"); // NOI18N

      // The tree starts with an empty model whose root holds the text "root". Hiding the root
      // makes its children appear as top-level entries.
      javax.swing.tree.DefaultMutableTreeNode root = new javax.swing.tree.DefaultMutableTreeNode("root");
      symptomTree.setModel(new javax.swing.tree.DefaultTreeModel(root));
      // Drag support lets selected result nodes be dragged out of the tree; the mouse-motion
      // listener records the tree in the view during a drag.
      symptomTree.setDragEnabled(true);
      symptomTree.setName("SymptomTree"); // NOI18N
      symptomTree.setRootVisible(false);
      // Node expansion is reported through a will-expand listener, which leads to
      // symptomTreeTreeWillExpand and its background thread.
      symptomTree.addTreeWillExpandListener(new SearchResultTreeExpansionListener(this));
      symptomTree.addMouseListener(new SearchResultClickListener(this));
      symptomTree.addTreeSelectionListener(new SearchResultSelectionListener(this));
      symptomTree.addMouseMotionListener(new SearchResultDragListener(this));
      symptomTree.addKeyListener(new SearchResultKeyPressListener(this));
      jScrollPane1.setViewportView(symptomTree);

      jPanel1.setName("jPanel1"); // NOI18N
      jPanel1.addKeyListener(new SearchResultKeyTypeListener(this));

      referencesLabel.setFont(resourceMap.getFont("ReferencesLabel.font")); // NOI18N
      referencesLabel.setForeground(resourceMap.getColor("ReferencesLabel.foreground")); // NOI18N
      referencesLabel.setText(resourceMap.getString("ReferencesLabel.text")); // NOI18N
      referencesLabel.setName("ReferencesLabel"); // NOI18N

      symptomLabel.setFont(resourceMap.getFont("SymptomLabel.font")); // NOI18N
      symptomLabel.setForeground(resourceMap.getColor("SymptomLabel.foreground")); // NOI18N
      symptomLabel.setText(resourceMap.getString("SymptomLabel.text")); // NOI18N
      symptomLabel.setName("SymptomLabel"); // NOI18N

      messageLabel.setText(resourceMap.getString("MessageLabel.text")); // NOI18N
      messageLabel.setName("MessageLabel"); // NOI18N

      // messageLabel sits at the left. A stretchable gap of preferred width 487 pushes
      // symptomLabel and referencesLabel to the right edge, with a fixed 18-pixel gap between
      // those two. All three share one baseline.
      javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
      jPanel1.setLayout(jPanel1Layout);
      jPanel1Layout.setHorizontalGroup(
         jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
            .addComponent(messageLabel)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 487, Short.MAX_VALUE)
            .addComponent(symptomLabel)
            .addGap(18, 18, 18)
            .addComponent(referencesLabel))
      );
      jPanel1Layout.setVerticalGroup(
         jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
            .addComponent(referencesLabel)
            .addComponent(symptomLabel)
            .addComponent(messageLabel))
      );

      // Top row: the search field stretches from a preferred width of 547 and the toolbar keeps
      // its preferred width. Below it, the tree's scroll pane fills the width (713 preferred) and
      // takes the spare height (364 preferred). The status panel stays at its preferred height at
      // the bottom.
      javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
      getContentPane().setLayout(layout);
      layout.setHorizontalGroup(
         layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
            .addComponent(searchEdit, javax.swing.GroupLayout.DEFAULT_SIZE, 547, Short.MAX_VALUE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
         .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 713, Short.MAX_VALUE)
         .addComponent(jPanel1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
      );
      layout.setVerticalGroup(
         layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
         .addGroup(layout.createSequentialGroup()
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
               .addComponent(jToolBar1, javax.swing.GroupLayout.PREFERRED_SIZE, 25, javax.swing.GroupLayout.PREFERRED_SIZE)
               .addComponent(searchEdit, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 364, Short.MAX_VALUE)
            .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
            .addComponent(jPanel1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
      );

      // Sizes the frame to the preferred sizes set up by the layouts above.
      pack();
   }

    /**
     * Handles the action event of the search text field. The search itself is
     * started from the key handler of the text field.
     * 
     * @param evt
     *           the {@link ActionEvent} that called this method.
     */
   void
   SearchEditActionPerformed (final java.awt.event.ActionEvent evt) {

   }

   /**
    * Only unpresses the two mode toggles and leaves viewMode as it is; every caller sets viewMode
    * itself afterwards.
    */
   final void
   clearToggles () {

      searchAllButton.setSelected (false);
      searchSelectedRepertoriesButton.setSelected (false);

      return;

   } /* End of clearToggles() */

   /**
    * Public entry point that runs the same search as the button and the Enter key.
    */
   public final void
   search () {

      runSearch ();

      return;

   } /* End of search() */

    /**
     * Executes text search.
     */
    final void
    runSearch () {

      // Text that is empty or only whitespace, for example three spaces that trim to "", is sent
      // to showResults as a null search text. In both cases the same tree, labels, viewMode,
      // selectedRepertories and repertory are passed.
      if (searchEdit.getText ().trim ().equals ("")) {

         view.showResults (symptomTree, null, null, null, true, symptomLabel,
               referencesLabel, viewMode, selectedRepertories, repertory);

         return;

      }

      // The text is passed untrimmed here, so any spaces around a non-blank query reach
      // showResults as typed.
      view.showResults (symptomTree, null, searchEdit.getText (), null, true, symptomLabel,
            referencesLabel, viewMode, selectedRepertories, repertory);

   } /* End of runSearch() */

   /**
    * Shows the help on F1.
    */
   void
   formKeyPressed (final KeyEvent evt) {

      // F1 pressed while the frame has focus shows help in the context of the result tree, like
      // the other F1 handlers below.
      if (evt.getKeyCode () == KeyEvent.VK_F1) {
         view.showHelp (symptomTree);
      }

   }

   /**
    * Runs the search on Enter and shows the help on F1.
    */
   void
   searchEditKeyPressed (final KeyEvent evt) {

      // The two key checks are separate, so Enter runs the search and F1 shows help from the same
      // handler.
      if (evt.getKeyCode () == KeyEvent.VK_ENTER) {
         runSearch ();
      }

      if (evt.getKeyCode () == KeyEvent.VK_F1) {
         view.showHelp (symptomTree);
      }

   }

   void
   searchButtonActionPerformed (final ActionEvent evt) {

      runSearch ();

   }

   void
   searchButtonKeyPressed (final KeyEvent evt) {

      if (evt.getKeyCode () == KeyEvent.VK_F1) {
         view.showHelp (symptomTree);
      }

   }

   void
   searchInNewWindowActionPerformed (final ActionEvent evt) {

      // Delegates to the view without passing the current text, mode or repertory selection of
      // this frame.
      view.showSearchResults ();

   }

   void
   searchInNewWindowKeyPressed (final KeyEvent evt) {

      if (evt.getKeyCode () == KeyEvent.VK_F1) {
         view.showHelp (symptomTree);
      }

   }

   /**
    * Toggles between searching in all repertories and in the current one.
    */
   void
   searchAllButtonActionPerformed (final ActionEvent evt) {

      // A Swing toggle button changes its own pressed state before its action event fires, so
      // leaving mode 1 needs no setSelected call. The model's selection is narrowed to the current
      // repertory, matched by name.
      if (viewMode == 1) {

         viewMode = 0;
         searchAllButton.setToolTipText (view.resources.strings[307]);
         view.getModel2 ().clearSelections ();
         view.getModel2 ().selectByName (
               view.getModel2 ().getCurrentRepertory ().getRepertoryName (), true);

         return;
      }

      // Entering mode 1 clears both toggles first, so the button must be pressed again just below.
      clearToggles ();
      searchAllButton.setToolTipText (view.resources.strings[308]);
      searchAllButton.setSelected (true);
      viewMode = 1;
      view.getModel2 ().clearSelections ();

      // Selects every repertory in the model by name. With three repertories, for example,
      // selectByName runs three times after the selection was cleared.
      for (int index = 0; index < view.getModel2 ().getRepertoryCount (); index++) {
         view.getModel2 ().selectByName (
               view.getModel2 ().getRepertory (index).getRepertoryName (), true);
      }

   }

   void
   searchAllButtonKeyPressed (final KeyEvent evt) {

      if (evt.getKeyCode () == KeyEvent.VK_F1) {
         view.showHelp (symptomTree);
      }

   }

   void
   searchSelectedRepertoriesButtonActionPerformed (final ActionEvent evt) {

      // From mode 0 or 1 the first click switches to mode 2 and keeps the previous
      // selectedRepertories, which can still be null if the picker was never confirmed.
      if (viewMode != 2) {

         clearToggles ();
         searchSelectedRepertoriesButton.setSelected (true);
         viewMode = 2;

         return;
      }

      // A second click returns to mode 0; Swing has already unpressed the toggle.
      viewMode = 0;

   }

   void
   searchSelectedRepertoriesButtonKeyPressed (final KeyEvent evt) {

      if (evt.getKeyCode () == KeyEvent.VK_F1) {
         view.showHelp (symptomTree);
      }

   }

   /**
    * Lets the user pick the repertories to search in.
    */
   void
   searchInAllRepertoriesButtonActionPerformed (final ActionEvent evt) {

      // The picker receives the view's model, case view and icon, and is centered on the
      // application's main frame.
      final RepertorySelectDialog selectDialog = new RepertorySelectDialog (null, true,
            view.getModel2 (), view.getCaseView (), view.icon, view);
      selectDialog.setLocationRelativeTo (PrescriberApp.getApplication ().getMainFrame ());
      selectDialog.setVisible (true);

      // selectedNames is read as soon as setVisible returns. When it is null, the mode and the
      // previous repertory list stay unchanged.
      if (selectDialog.selectedNames != null) {

         // A fresh list replaces any earlier choice, and the chosen names are copied into it one
         // by one.
         selectedRepertories = new ArrayList ();

         for (int index = 0; index < selectDialog.selectedNames.size (); index++) {
            selectedRepertories.add (selectDialog.selectedNames.get (index));
         }

         // A confirmed choice switches to mode 2 and shows only the selected-repertories toggle as
         // pressed.
         clearToggles ();
         searchSelectedRepertoriesButton.setSelected (true);
         viewMode = 2;
      }

   }

   void
   searchInAllRepertoriesButtonKeyPressed (final KeyEvent evt) {

      if (evt.getKeyCode () == KeyEvent.VK_F1) {
         view.showHelp (symptomTree);
      }

   }

   void
   alwaysOnTopButtonActionPerformed (final ActionEvent evt) {

      // The frame's always-on-top setting copies the toggle state, so the two stay in step.
      setAlwaysOnTop (alwaysOnTopButton.isSelected ());

   }

   /**
    * Expands the tree node in a background thread.
    */
   void
   symptomTreeTreeWillExpand (final TreeExpansionEvent evt) {

      // The expansion event is stored in the thread's e field before start, so the thread can read
      // it once it runs. The event-dispatch thread returns at once.
      final SearchResultExpansionThread thread = new SearchResultExpansionThread (this);
      thread.e = evt;
      thread.start ();

   }

   /**
    * Shows the popup menu on a click with any button but the first.
    */
   void
   symptomTreeMousePressed (final MouseEvent evt) {

      // Any button other than the first, such as the right or middle button, opens the context
      // menu.
      if (evt.getButton () != MouseEvent.BUTTON1) {

         // The path is null when the click lands on empty space below the last row.
         final TreePath clickedPath = symptomTree.getPathForLocation (evt.getX (), evt.getY ());
         view.getModel2 ();
         final String clickedText = PrescriberView.getPathText (clickedPath);

         try {
            ((DefaultMutableTreeNode) symptomTree.getPathForLocation (evt.getX (), evt.getY ())
                  .getLastPathComponent ()).getUserObject ();
         } catch (final Exception exception) {
         }

         // If the clicked node is already selected, the whole selection is kept so the menu
         // command applies to all of it. For example, with A and B selected, a right-click on B
         // keeps both, while a right-click on C selects only C. Nodes are compared by their path
         // text.
         boolean alreadySelected = false;

         for (int index = 0; index < symptomTree.getSelectionCount (); index++) {
            final TreePath path = symptomTree.getSelectionPaths ()[index];
            view.getModel2 ();

            if (PrescriberView.getPathText (path).equals (clickedText)) {
               alreadySelected = true;
               break;
            }
         }

         if (!alreadySelected) {
            symptomTree.clearSelection ();
            symptomTree.setSelectionPath (symptomTree.getPathForLocation (evt.getX (), evt.getY ()));
         }

         try {
            // Any popup still showing is hidden before the menu is shown at the click position;
            // exceptions from hiding it are ignored.
            popupMenu.setVisible (false);
         } catch (final Exception exception) {
         }

         new Point (evt.getX (), evt.getY ());
         popupMenu.show (symptomTree, evt.getX (), evt.getY ());
      }

   }

   /**
    * Shows the selected node, or the number of selected nodes, in the message
    * label.
    */
   void
   symptomTreeValueChanged (final TreeSelectionEvent evt) {

      // getSelectionPaths returns null when nothing is selected; in that case the label keeps its
      // old text.
      final TreePath[] selectionPaths = symptomTree.getSelectionPaths ();
      String text = "";

      if (selectionPaths != null) {

         symptomTree.getSelectionPath ().getLastPathComponent ();

         // The loop leaves text holding the last path's text, which is used only when exactly one
         // path is selected.
         for (int index = 0; index < selectionPaths.length; index++) {
            final TreePath path = selectionPaths[index];
            view.getModel2 ();
            text = PrescriberView.getPathText (path);
         }

         if (selectionPaths.length == 0) {
            messageLabel.setText ("");
            return;
         }

         if (selectionPaths.length == 1) {
            messageLabel.setText (text);
            return;
         }

         // Two or more paths show a count followed by a localized word, for example "3 " followed
         // by strings[467].
         messageLabel.setText (selectionPaths.length + " " + view.resources.strings[467]);
      }

   }

   void
   symptomTreeMouseDragged (final MouseEvent evt) {

      // A drag records in the view the selected index 2 and this tree as the tree being dragged
      // from.
      view.selectedIndex = 2;
      view.treeView = symptomTree;

   }

   /**
    * Changes the font size with Alt+Up and Alt+Down and shows the help on F1.
    */
   void
   symptomTreeKeyPressed (final KeyEvent evt) {

      // Ctrl+C is excluded from all handling here; every other key goes on to the Alt and F1
      // checks.
      if (!evt.isControlDown () || evt.getKeyCode () != KeyEvent.VK_C) {

         if (evt.isAltDown ()) {

            // Alt+Up grows this tree's font by one point and saves the new size to the case view,
            // where the constructor reads it for the next dialog. It also grows the view's result
            // tree. For example, 12 becomes 13 and 13 is saved.
            if (evt.getKeyCode () == KeyEvent.VK_UP) {
               common.dialogs.ResultsTable.changeFontSize(symptomTree, 1);
               view.getCaseView ().setMainSymptomTreeFont (symptomTree.getFont ().getSize ());
               common.dialogs.ResultsTable.changeFontSize(view.resultTree, 1);
               return;
            }

            // Alt+Down does the same in the other direction, shrinking both trees by one point and
            // saving the smaller size.
            if (evt.getKeyCode () == KeyEvent.VK_DOWN) {
               common.dialogs.ResultsTable.changeFontSize(symptomTree, -1);
               view.getCaseView ().setMainSymptomTreeFont (symptomTree.getFont ().getSize ());
               common.dialogs.ResultsTable.changeFontSize(view.resultTree, -1);
               return;
            }

         } else if (evt.getKeyCode () == KeyEvent.VK_F1) {
            view.showHelp (symptomTree);
         }
      }

   }

   /**
    * Adds the selected symptoms on Enter.
    */
   void
   symptomTreeKeyReleased (final KeyEvent evt) {

      // Enter adds the selected result beans to the case through the view, using -1 and nulls for
      // the other arguments.
      if (evt.getKeyCode () == KeyEvent.VK_ENTER) {
         final ArrayList symptoms = view.getSelectedBeans (symptomTree);
         view.addSearchResults (null, null, -1, symptoms, null, null);
      }

      final ArrayList entries = new ArrayList ();

      // For each selected node, its user object is cast to Item and expanded by buildSection into
      // entries, with the parent window and the view's model. A node whose user object is not an
      // Item throws ClassCastException here.
      if (symptomTree.getSelectionCount () != 0) {

         for (int index = 0; index < symptomTree.getSelectionCount (); index++) {

            final Item symptom = (Item) ((DefaultMutableTreeNode) symptomTree
                  .getSelectionPaths ()[index].getLastPathComponent ()).getUserObject ();
            final ArrayList symptomEntries = PrescriberView.buildSection (
                  (JFrame) getParent (), symptom, view.getModel2 ());

            for (int entryIndex = 0; entryIndex < symptomEntries.size (); entryIndex++) {
               entries.add (symptomEntries.get (entryIndex));
            }
         }
      }

      // The static status update runs after every key release, whatever the key.
      PrescriberView.updateStatus ();

   }

   void
   jPanel1KeyPressed (final KeyEvent evt) {

      // F1 pressed while the status panel has focus shows help in the context of the result tree.
      if (evt.getKeyCode () == KeyEvent.VK_F1) {
         view.showHelp (symptomTree);
      }

   }

} /* End of SearchResultDialog */

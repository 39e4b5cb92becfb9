/*
 * Builds the main prescribing window as a Swing Application Framework FrameView. Every widget is
 * created, styled from a ResourceMap for this class, nested into split panes and GroupLayout
 * panels, and then installed with a menu bar through setComponent and setMenuBar. Text, icons,
 * fonts and colours come from resource keys, not literals, so what users see is decided by the
 * bundle behind those keys. Behaviour is not coded here: each interactive widget gets a small
 * listener object built with a reference to this view, and those objects reach back through its
 * package-private and public fields. All component fields stay null until initComponents assigns
 * them, so nothing may touch them before it has run.
 */
package prescriber;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.ActionMap;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.application.Application;
import org.jdesktop.application.FrameView;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * A final FrameView subclass that also implements common.Refreshable. Because it is final, its
 * window can only be changed by editing initComponents, not by overriding. FrameView supplies the
 * frame itself, and only the setComponent and setMenuBar calls at the end of initComponents put
 * the panel and the menu bar built here into that frame.
 */
public final class PrescriberView extends FrameView implements common.Refreshable {

    /**
     * Created once per instance during field initialisation, before any constructor body runs. Its
     * argument is formatCode(3, false) with the literal 3 joined on each side. Whether that
     * joining is string concatenation or integer addition depends on the return type of
     * formatCode, so keep the expression exactly as written when editing it.
     */
    private common.TextCodec textCodec = new common.TextCodec(3 + common.UiStrings.formatCode(3, false) + 3);

    // Builds the main window: toolbars, split panes, trees, tables, layouts and the menu bar.
    private void initComponents() {

        // Every component is instantiated before any is configured, because the later steps refer
        // to one another: toolbars receive buttons, split panes receive panels, and GroupLayout
        // groups name components that are set up further down. If a construction were moved below
        // its first use, that use would receive null and fail with a NullPointerException when the
        // container or layout tried to add it.
        contentPanel = new JPanel();
        mainToolBar = new JToolBar();
        newRepertoryButton = new JButton();
        nextButton = new JButton();
        openButton = new JButton();
        saveSessionButton = new JButton();
        toolbarGapEnd = new JToolBar.Separator();
        infoButton = new JButton();
        toolbarGapFinal = new JToolBar.Separator();
        reversedMMButton = new JButton();
        deleteButton = new JButton();
        editButton = new JButton();
        archiveButton = new JButton();
        familiesToggle = new JToggleButton();
        toolbarGap = new JToolBar.Separator();
        addButton = new JButton();
        pmsAddPatientButton = new JButton();
        clearButton = new JButton();
        sectionLabel = new JLabel();
        leftPanel = new JPanel();
        countLabel2 = new JLabel();
        messageLabel = new JLabel();
        titleLabel = new JLabel();
        countLabel = new JLabel();
        mainSplitPane = new JSplitPane();
        rightPanel = new JPanel();
        editToolBar = new JToolBar();
        searchButton = new JButton();
        searchInSynonymsButton = new JToggleButton();
        searchInNewWindowButton = new JButton();
        searchAllButton = new JToggleButton();
        mergeToggle = new JToggleButton();
        searchInAllRepertoriesButton = new JButton();
        collapseButton = new JToggleButton();
        repertorizationResultsTopButton = new JButton();
        dialogSeparator2 = new JToolBar.Separator();
        prevSearchButton = new JButton();
        repertoryTreeButton = new JButton();
        nextSearchButton = new JButton();
        bottomSplit = new JSplitPane();
        topPanel = new JPanel();
        secondaryToolBar = new JToolBar();
        addSelectedSymptomsButton = new JButton();
        boldToggle = new JToggleButton();
        spareToggleD = new JToggleButton();
        highlightButton = new JToggleButton();
        separator = new JToolBar.Separator();
        favoriteToggle = new JToggleButton();
        addNewSymptomButton = new JButton();
        deleteSymptomButton = new JButton();
        editRemedyAdditionsButton = new JButton();
        contentSplit = new JSplitPane();
        repertoryTreeScrollPane = new JScrollPane();
        repertoryTree = new JTree();
        bottomPanel = new JPanel();
        searchToolBar = new JToolBar();
        deleteSelectedSymptomsButton = new JButton();
        mergeSymptomsButton = new JButton();
        filterGapBefore = new JToolBar.Separator();
        filterButton = new JButton();
        filterGapAfter = new JToolBar.Separator();
        repertorizationResultsButton = new JButton();
        colorPanel = new JPanel();
        footerLabel = new JLabel();
        bottomSplitPane = new JSplitPane();
        remSymptomsScrollPane = new JScrollPane();
        remSymptomsTree = new JTree();
        statusToolBar = new JToolBar();
        sectionButton1 = new JToggleButton();
        categoryButton0 = new JToggleButton();
        categoryButton1 = new JToggleButton();
        categoryButton2 = new JToggleButton();
        categoryButton3 = new JToggleButton();
        documentCombo = new JComboBox<>();
        searchField = new JTextField();
        resultScrollPane = new JScrollPane();
        resultTable = new JTable();
        formatToolBar = new JToolBar();
        updateButton = new JButton();
        toolbarGapSpare = new JToolBar.Separator();
        detailToggle = new JToggleButton();
        desktopButton = new JToggleButton();
        repertorizationButton = new JToggleButton();
        backupToolButton = new JButton();
        toolbarGapExtra = new JToolBar.Separator();
        closeLabel = new JLabel();
        menuBar = new JMenuBar();
        fileMenu = new JMenu();
        newMenuItem = new JMenuItem();
        fileSeparator = new JSeparator();
        openMenuItem = new JMenuItem();
        saveMenuItem = new JMenuItem();
        saveasMenuItem = new JMenuItem();
        viewSeparator = new JSeparator();
        filePropertiesMenuItem = new JMenuItem();
        closeFileMenuItem = new JMenuItem();
        toolSeparator = new JSeparator();
        firstContextItem = new JMenuItem();
        recentItem2 = new JMenuItem();
        recentItem3 = new JMenuItem();
        fourthContextItem = new JMenuItem();
        fifthContextItem = new JMenuItem();
        dialogSeparator = new JSeparator();
        preferencesMenuItem = new JMenuItem();
        consoleMenuItem = new JMenuItem();
        closeDialogMenuItem = new JMenuItem();
        popupSeparator2 = new JPopupMenu.Separator();
        exitMenuItem = new JMenuItem();
        editMenu = new JMenu();
        undoAllMenuItem = new JMenuItem();
        redoMenuItem = new JMenuItem();
        rubricSeparator = new JSeparator();
        addSymptomToRepertorizationMenuItem = new JMenuItem();
        deleteSymptomFromRepertorizationMenuItem = new JMenuItem();
        addSymptomToRepertoryMenuItem = new JMenuItem();
        patientSeparator = new JSeparator();
        deleteSymptomFromRepertoryMenuItem = new JMenuItem();
        editRemedyAdditionsMenuItem = new JMenuItem();
        editMultipleSymptomsButton = new JMenuItem();
        printSeparator = new JSeparator();
        essentialMenuItem = new JMenuItem();
        veryImportantMenuItem = new JMenuItem();
        importantMenuItem = new JMenuItem();
        averageMenuItem = new JMenuItem();
        notImportantMenuItem = new JMenuItem();
        exportSeparator = new JSeparator();
        mergeSymptomsMenuItem = new JMenuItem();
        viewMenu = new JMenu();
        reversedMateriaMedicaMenuItem = new JMenuItem();
        materiaMedicaBrowserMenuItem = new JMenuItem();
        pmsMenuItem = new JMenuItem();
        historySeparator = new JSeparator();
        displayRemedyAdditionsMenuItem = new JMenuItem();
        displayDesktopMenu = new JMenu();
        desktop1MenuItem = new JMenuItem();
        desktop2MenuItem = new JMenuItem();
        desktop3MenuItem = new JMenuItem();
        desktop4MenuItem = new JMenuItem();
        desktop5MenuItem = new JMenuItem();
        addCommentMenuItem = new JMenuItem();
        filterSeparator = new JSeparator();
        previousSearchResultMenuItem = new JMenuItem();
        nextSearchMenuItem = new JMenuItem();
        repertoryTreeMenuItem = new JMenuItem();
        noteSeparator = new JPopupMenu.Separator();
        dictionaryMenuItem = new JMenuItem();
        repertoriesMenu = new JMenu();
        importRepertoryMenuItem = new JMenuItem();
        importAllRepsMenuItem = new JMenuItem();
        removeRepertoryMenuItem = new JMenuItem();
        repertorySeparator1 = new JSeparator();
        openRepertoryMenuItem = new JMenuItem();
        repertorySeparator2 = new JSeparator();
        newRepertoryMenuItem = new JMenuItem();
        saveRepertoryMenuItem = new JMenuItem();
        saveRepertoryAsMenuItem = new JMenuItem();
        repertorySeparator3 = new JSeparator();
        repertoryPropertiesMenuItem = new JMenuItem();
        repertorySeparator4 = new JSeparator();
        exportChangesMenuItem = new JMenuItem();
        importChangesMenuItem = new JMenuItem();
        importRemediesMenuItem = new JMenuItem();
        repertorySeparator5 = new JSeparator();
        searchCurrentMenuItem = new JMenuItem();
        searchAllMenuItem = new JMenuItem();
        repertorySeparator6 = new JSeparator();
        searchSelectedMenuItem = new JMenuItem();
        mmMenu = new JMenu();
        importMMMenuItem = new JMenuItem();
        importAllMMMenuItem = new JMenuItem();
        removeMMMenuItem = new JMenuItem();
        mmSeparator = new JSeparator();
        materiaMedicaBrowserMainMenuItem = new JMenuItem();
        mmBrowser2MenuItem = new JMenuItem();
        archiveMenuItem = new JMenuItem();
        pmsMenu = new JMenu();
        pmsMainMenuItem = new JMenuItem();
        pmsAddMenuItem = new JMenuItem();
        pmsSeparator1 = new JPopupMenu.Separator();
        backupPMSMenuItem = new JMenuItem();
        pmsRestoreMenuItem = new JMenuItem();
        pmsSeparator2 = new JPopupMenu.Separator();
        importPatientMenuItem = new JMenuItem();
        analysisMenu = new JMenu();
        repertorizeMenuItem = new JMenuItem();
        displayFullResultsMenuItem = new JMenuItem();
        notesMenu = new JMenu();
        addNoteMenuItem = new JMenuItem();
        windowMenu = new JMenu();
        viewsMenu = new JMenu();
        repertorizationMenuItem = new JCheckBoxMenuItem();
        repertoryMenuItem = new JCheckBoxMenuItem();
        desktopsMenuItem = new JCheckBoxMenuItem();
        viewSymptomsInRepertoryMenu = new JMenu();
        bookFormatMenuItem = new JMenuItem();
        symptomTreeMenuItem = new JMenuItem();
        windowSeparator = new JPopupMenu.Separator();
        helpMenu = new JMenu();
        helpMenuItem = new JMenuItem();
        aboutMenuItem = new JMenuItem();
        checkUpdatesMenuItem = new JMenuItem();
        helpSeparator = new JSeparator();
        tutorialVideosMenu = new JMenu();
        symptomTreeScrollPane = new JScrollPane();
        symptomTree = new JTree();
        auxTableScrollPane = new JScrollPane();
        auxTable = new JTable();

        // Names set with setName are plain strings read back through getName; they play no part in
        // layout. Many follow the resource keys, but others keep labels such as jPanel3, jToolBar1
        // or jSeparator3. Any code that finds a component by name must use the exact string
        // assigned in this method.
        contentPanel.setName("mainPanel");

        // The main toolbar cannot be torn off, highlights a button only while the mouse is over
        // it, and draws no border. Its preferred size of 143 by 45 applies only where a layout
        // asks for the default. layout5 below adds this toolbar with an explicit preferred width
        // of 973 and height of 34, and GroupLayout uses those numbers instead.
        mainToolBar.setFloatable(false);
        mainToolBar.setRollover(true);
        mainToolBar.setBorderPainted(false);
        mainToolBar.setName("jToolBar1");
        mainToolBar.setPreferredSize(new Dimension(143, 45));

        // One ResourceMap, taken from the running PrescriberApp's context for
        // PrescriberView.class, supplies every icon, string, font and colour used in this method.
        // Application.getInstance must already hold a PrescriberApp; if the running application is
        // of another type, the cast throws a ClassCastException. The NOI18N markers say that each
        // quoted literal is a lookup key and must not be translated; the translated text lives in
        // the bundle under that key.
        ResourceMap resourceMap = ((PrescriberApp) Application.getInstance(PrescriberApp.class)).getContext().getResourceMap(PrescriberView.class);
        // Toolbar buttons follow one recipe. Icon, label and optional tooltip come from keys with
        // a shared prefix, the button takes no keyboard focus, and the label is centred beneath
        // the icon (horizontal CENTER, vertical BOTTOM). Because setFocusable is false, a click
        // does not pull focus away from the tree or search field the user was working in.
        newRepertoryButton.setIcon(resourceMap.getIcon("NewSessionButton.icon")); // NOI18N
        newRepertoryButton.setText(resourceMap.getString("NewSessionButton.text")); // NOI18N
        newRepertoryButton.setToolTipText(resourceMap.getString("NewSessionButton.toolTipText")); // NOI18N
        newRepertoryButton.setFocusable(false);
        newRepertoryButton.setHorizontalTextPosition(SwingConstants.CENTER);
        newRepertoryButton.setName("NewSessionButton"); // NOI18N
        newRepertoryButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        mainToolBar.add(newRepertoryButton);

        // nextButton is styled from the FileCommentsButton keys. The field name and the resource
        // prefix differ, so match a toolbar icon to its field through the key passed to getIcon,
        // not the field name. Like several neighbours it gets no tooltip key.
        nextButton.setIcon(resourceMap.getIcon("FileCommentsButton.icon")); // NOI18N
        nextButton.setText(resourceMap.getString("FileCommentsButton.text")); // NOI18N
        nextButton.setFocusable(false);
        nextButton.setHorizontalTextPosition(SwingConstants.CENTER);
        nextButton.setName("FileCommentsButton"); // NOI18N
        nextButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        mainToolBar.add(nextButton);

        openButton.setIcon(resourceMap.getIcon("OpenSessionButton.icon")); // NOI18N
        openButton.setText(resourceMap.getString("OpenSessionButton.text")); // NOI18N
        openButton.setToolTipText(resourceMap.getString("OpenSessionButton.toolTipText")); // NOI18N
        openButton.setFocusable(false);
        openButton.setHorizontalTextPosition(SwingConstants.CENTER);
        openButton.setName("OpenSessionButton"); // NOI18N
        openButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        mainToolBar.add(openButton);

        saveSessionButton.setIcon(resourceMap.getIcon("SaveSessionButton.icon")); // NOI18N
        saveSessionButton.setText(resourceMap.getString("SaveSessionButton.text")); // NOI18N
        saveSessionButton.setToolTipText(resourceMap.getString("SaveSessionButton.toolTipText")); // NOI18N
        saveSessionButton.setFocusable(false);
        saveSessionButton.setHorizontalTextPosition(SwingConstants.CENTER);
        saveSessionButton.setName("SaveSessionButton"); // NOI18N
        saveSessionButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        mainToolBar.add(saveSessionButton);

        // Toolbar separators add a fixed gap between groups of buttons. Their names keep the
        // jSeparatorN numbering, which does not follow their position in the toolbar.
        toolbarGapEnd.setName("jSeparator3"); // NOI18N
        mainToolBar.add(toolbarGapEnd);

        // infoButton is styled from the PrintRepertorizationButton keys and sits between two
        // separators, so it forms a group of its own in the main toolbar.
        infoButton.setIcon(resourceMap.getIcon("PrintRepertorizationButton.icon")); // NOI18N
        infoButton.setText(resourceMap.getString("PrintRepertorizationButton.text")); // NOI18N
        infoButton.setToolTipText(resourceMap.getString("PrintRepertorizationButton.toolTipText")); // NOI18N
        infoButton.setFocusable(false);
        infoButton.setHorizontalTextPosition(SwingConstants.CENTER);
        infoButton.setName("PrintRepertorizationButton"); // NOI18N
        infoButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        mainToolBar.add(infoButton);

        toolbarGapFinal.setName("jSeparator9"); // NOI18N
        mainToolBar.add(toolbarGapFinal);

        reversedMMButton.setIcon(resourceMap.getIcon("ReversedMMButton.icon")); // NOI18N
        reversedMMButton.setText(resourceMap.getString("ReversedMMButton.text")); // NOI18N
        reversedMMButton.setToolTipText(resourceMap.getString("ReversedMMButton.toolTipText")); // NOI18N
        reversedMMButton.setFocusable(false);
        reversedMMButton.setHorizontalTextPosition(SwingConstants.CENTER);
        reversedMMButton.setName("ReversedMMButton"); // NOI18N
        reversedMMButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        mainToolBar.add(reversedMMButton);

        // deleteButton and editButton are styled from the MMBrowserButton and
        // MMBrowser_TextsButton keys. Only the first has a tooltip key. Neither gets a listener in
        // this method.
        deleteButton.setIcon(resourceMap.getIcon("MMBrowserButton.icon")); // NOI18N
        deleteButton.setText(resourceMap.getString("MMBrowserButton.text")); // NOI18N
        deleteButton.setToolTipText(resourceMap.getString("MMBrowserButton.toolTipText")); // NOI18N
        deleteButton.setFocusable(false);
        deleteButton.setHorizontalTextPosition(SwingConstants.CENTER);
        deleteButton.setName("MMBrowserButton"); // NOI18N
        deleteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        mainToolBar.add(deleteButton);

        editButton.setIcon(resourceMap.getIcon("MMBrowser_TextsButton.icon")); // NOI18N
        editButton.setText(resourceMap.getString("MMBrowser_TextsButton.text")); // NOI18N
        editButton.setFocusable(false);
        editButton.setHorizontalTextPosition(SwingConstants.CENTER);
        editButton.setName("MMBrowser_TextsButton"); // NOI18N
        editButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        mainToolBar.add(editButton);

        // archiveButton is styled from the ArchiveButton keys and placed after the materia medica
        // buttons.
        archiveButton.setIcon(resourceMap.getIcon("ArchiveButton.icon")); // NOI18N
        archiveButton.setText(resourceMap.getString("ArchiveButton.text")); // NOI18N
        archiveButton.setFocusable(false);
        archiveButton.setHorizontalTextPosition(SwingConstants.CENTER);
        archiveButton.setName("ArchiveButton"); // NOI18N
        archiveButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        // This is the only main-toolbar button that gets an ActionListener in this method. The
        // ActionEventRelay receives this view so that a click can be forwarded to it. It is
        // created while the rest of the window is still being configured, but a click can only
        // arrive after the frame is shown.
        archiveButton.addActionListener(new ActionEventRelay(this));
        mainToolBar.add(archiveButton);

        // familiesToggle is a JToggleButton, so every click flips its selected state and the
        // button stays pressed while selected. The field is package-private, so other classes in
        // the prescriber package can read or set that state directly.
        familiesToggle.setIcon(resourceMap.getIcon("FamiliesButton.icon")); // NOI18N
        familiesToggle.setText(resourceMap.getString("FamiliesButton.text")); // NOI18N
        familiesToggle.setToolTipText(resourceMap.getString("FamiliesButton.toolTipText")); // NOI18N
        familiesToggle.setFocusable(false);
        familiesToggle.setHorizontalTextPosition(SwingConstants.CENTER);
        familiesToggle.setName("FamiliesButton"); // NOI18N
        familiesToggle.setVerticalTextPosition(SwingConstants.BOTTOM);
        mainToolBar.add(familiesToggle);

        // This separator divides the materia medica buttons from the patient buttons that follow
        // it.
        toolbarGap.setName("jSeparator13"); // NOI18N
        mainToolBar.add(toolbarGap);

        // The three patient buttons take their look from the ManagePatientsButton,
        // PMSAddPatientButton and PMSClosePatientButton keys. The field names addButton and
        // clearButton differ from those prefixes, so go by the key when tracing a button on
        // screen.
        addButton.setIcon(resourceMap.getIcon("ManagePatientsButton.icon")); // NOI18N
        addButton.setText(resourceMap.getString("ManagePatientsButton.text")); // NOI18N
        addButton.setFocusable(false);
        addButton.setHorizontalTextPosition(SwingConstants.CENTER);
        addButton.setName("ManagePatientsButton"); // NOI18N
        addButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        mainToolBar.add(addButton);

        pmsAddPatientButton.setIcon(resourceMap.getIcon("PMSAddPatientButton.icon")); // NOI18N
        pmsAddPatientButton.setText(resourceMap.getString("PMSAddPatientButton.text")); // NOI18N
        pmsAddPatientButton.setFocusable(false);
        pmsAddPatientButton.setHorizontalTextPosition(SwingConstants.CENTER);
        pmsAddPatientButton.setName("PMSAddPatientButton"); // NOI18N
        pmsAddPatientButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        mainToolBar.add(pmsAddPatientButton);

        clearButton.setIcon(resourceMap.getIcon("PMSClosePatientButton.icon")); // NOI18N
        clearButton.setText(resourceMap.getString("PMSClosePatientButton.text")); // NOI18N
        clearButton.setFocusable(false);
        clearButton.setHorizontalTextPosition(SwingConstants.CENTER);
        clearButton.setName("PMSClosePatientButton"); // NOI18N
        clearButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        mainToolBar.add(clearButton);

        // sectionLabel is added to the toolbar after the last button, so its text appears at the
        // right end of the button row. Its font, colour and initial text all come from the
        // PatientLabelx keys.
        sectionLabel.setFont(resourceMap.getFont("PatientLabelx.font")); // NOI18N
        sectionLabel.setForeground(resourceMap.getColor("PatientLabelx.foreground")); // NOI18N
        sectionLabel.setText(resourceMap.getString("PatientLabelx.text")); // NOI18N
        sectionLabel.setName("PatientLabelx"); // NOI18N
        mainToolBar.add(sectionLabel);

        // leftPanel is a small coloured box whose background comes from the jPanel3.background
        // key. Its only child is countLabel2, and layout5 puts it at the far right of the status
        // row at the bottom of the window.
        leftPanel.setBackground(resourceMap.getColor("jPanel3.background")); // NOI18N
        leftPanel.setName("jPanel3"); // NOI18N

        // The remedy count is right-aligned inside its label. Because layout below pins the label
        // to a fixed width, text of varying length grows leftward and its right edge stays in
        // place.
        countLabel2.setFont(resourceMap.getFont("RemedyCountLabel.font")); // NOI18N
        countLabel2.setForeground(resourceMap.getColor("RemedyCountLabel.foreground")); // NOI18N
        countLabel2.setHorizontalAlignment(SwingConstants.TRAILING);
        countLabel2.setText(resourceMap.getString("RemedyCountLabel.text")); // NOI18N
        countLabel2.setName("RemedyCountLabel"); // NOI18N

        // In org.jdesktop.layout, alignment 2 is TRAILING, -1 is DEFAULT_SIZE and -2 is
        // PREFERRED_SIZE. The horizontal group is a trailing-aligned row: a container gap that may
        // grow without limit, then countLabel2 pinned to exactly 101 pixels, since its minimum and
        // maximum both take the preferred 101. On a 300-pixel panel the gap takes 199 pixels, so
        // the label always sits against the right edge.
        GroupLayout layout = new GroupLayout(leftPanel);
        leftPanel.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(2, layout.createSequentialGroup().addContainerGap(-1, Short.MAX_VALUE).add(countLabel2, -2, 101, -2))
        );
        // Vertically the label is added at its own sizes, so the panel's height follows the
        // label's font height.
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING).add(countLabel2)
        );

        // messageLabel opens the status row. Only its font and initial text are set, so its colour
        // is the look-and-feel default, unlike the coloured count labels beside it.
        messageLabel.setFont(resourceMap.getFont("statusMessageLabel.font")); // NOI18N
        messageLabel.setText(resourceMap.getString("statusMessageLabel.text")); // NOI18N
        messageLabel.setName("statusMessageLabel"); // NOI18N

        // titleLabel and countLabel show counts in the status row, styled from the
        // ReferencesCntLabel and SymptomCntLabel keys. Both are public fields, so code outside
        // this package can change their text.
        titleLabel.setFont(resourceMap.getFont("ReferencesCntLabel.font")); // NOI18N
        titleLabel.setForeground(resourceMap.getColor("ReferencesCntLabel.foreground")); // NOI18N
        titleLabel.setText(resourceMap.getString("ReferencesCntLabel.text")); // NOI18N
        titleLabel.setName("ReferencesCntLabel"); // NOI18N

        countLabel.setFont(resourceMap.getFont("SymptomCntLabel.font")); // NOI18N
        countLabel.setForeground(resourceMap.getColor("SymptomCntLabel.foreground")); // NOI18N
        countLabel.setText(resourceMap.getString("SymptomCntLabel.text")); // NOI18N
        countLabel.setName("SymptomCntLabel"); // NOI18N

        // The main split is fixed: the divider is 800 pixels from the left, zero pixels wide, and
        // the pane is disabled, so the user can neither see nor drag it. The left side
        // (rightPanel) therefore starts 800 pixels wide and the result table gets the rest.
        // ComponentResizeRelay receives this pane's resize, move, show and hide callbacks; it is
        // the only hook in this method that reacts when the window changes size.
        mainSplitPane.setDividerLocation(800);
        mainSplitPane.setDividerSize(0);
        mainSplitPane.setEnabled(false);
        mainSplitPane.setName("MainSplitPanel");
        mainSplitPane.addComponentListener(new ComponentResizeRelay(this));

        rightPanel.setName("jPanel4"); // NOI18N

        // The editing toolbar uses the same fixed, rollover, borderless settings as the main
        // toolbar. layout4 places it at the right end of the row that holds the repertory combo
        // box and the search field.
        editToolBar.setFloatable(false);
        editToolBar.setRollover(true);
        editToolBar.setBorderPainted(false);
        editToolBar.setName("jToolBar2"); // NOI18N

        // searchButton keeps keyboard focus and the default label placement, unlike its
        // neighbours. Its preferred and maximum sizes are 27 by 27, so the toolbar lays it out as
        // a small square. ActionEventRelay2 is its only listener.
        searchButton.setIcon(resourceMap.getIcon("SearchButton.icon")); // NOI18N
        searchButton.setText(resourceMap.getString("SearchButton.text")); // NOI18N
        searchButton.setToolTipText(resourceMap.getString("SearchButton.toolTipText")); // NOI18N
        searchButton.setMaximumSize(new Dimension(27, 27));
        searchButton.setMinimumSize(new Dimension(37, 37));
        searchButton.setName("SearchButton"); // NOI18N
        searchButton.setPreferredSize(new Dimension(27, 27));
        searchButton.addActionListener(new ActionEventRelay2(this));
        editToolBar.add(searchButton);

        // searchInSynonymsButton is a toggle with a font of its own from the
        // SearchInSynonymsButton keys. No listener is added to it, and its selected state can be
        // read through its package-private field.
        searchInSynonymsButton.setFont(resourceMap.getFont("SearchInSynonymsButton.font")); // NOI18N
        searchInSynonymsButton.setIcon(resourceMap.getIcon("SearchInSynonymsButton.icon")); // NOI18N
        searchInSynonymsButton.setText(resourceMap.getString("SearchInSynonymsButton.text")); // NOI18N
        searchInSynonymsButton.setFocusable(false);
        searchInSynonymsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        searchInSynonymsButton.setName("SearchInSynonymsButton"); // NOI18N
        searchInSynonymsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        editToolBar.add(searchInSynonymsButton);

        // searchInNewWindowButton forwards its clicks through ActionEventRelay3, built with this
        // view.
        searchInNewWindowButton.setIcon(resourceMap.getIcon("SearchInNewWindow.icon")); // NOI18N
        searchInNewWindowButton.setText(resourceMap.getString("SearchInNewWindow.text")); // NOI18N
        searchInNewWindowButton.setToolTipText(resourceMap.getString("SearchInNewWindow.toolTipText")); // NOI18N
        searchInNewWindowButton.setFocusable(false);
        searchInNewWindowButton.setHorizontalTextPosition(SwingConstants.CENTER);
        searchInNewWindowButton.setName("SearchInNewWindow"); // NOI18N
        searchInNewWindowButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        searchInNewWindowButton.addActionListener(new ActionEventRelay3(this));
        editToolBar.add(searchInNewWindowButton);

        // searchAllButton has a separate selected icon. Swing shows that icon whenever the toggle
        // is selected and restores the normal one when it is cleared, so no handler is needed to
        // keep the picture in step with the state.
        searchAllButton.setIcon(resourceMap.getIcon("SearchAllButton.icon")); // NOI18N
        searchAllButton.setText(resourceMap.getString("SearchAllButton.text")); // NOI18N
        searchAllButton.setToolTipText(resourceMap.getString("SearchAllButton.toolTipText")); // NOI18N
        searchAllButton.setFocusable(false);
        searchAllButton.setHorizontalTextPosition(SwingConstants.CENTER);
        searchAllButton.setName("SearchAllButton"); // NOI18N
        searchAllButton.setSelectedIcon(resourceMap.getIcon("SearchAllButton.selectedIcon")); // NOI18N
        searchAllButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        editToolBar.add(searchAllButton);

        // mergeToggle is styled from the SearchSelectedRepertoriesButton keys. It is one of the
        // few public fields, so its selected state is reachable from outside the package.
        mergeToggle.setIcon(resourceMap.getIcon("SearchSelectedRepertoriesButton.icon")); // NOI18N
        mergeToggle.setText(resourceMap.getString("SearchSelectedRepertoriesButton.text")); // NOI18N
        mergeToggle.setToolTipText(resourceMap.getString("SearchSelectedRepertoriesButton.toolTipText")); // NOI18N
        mergeToggle.setFocusable(false);
        mergeToggle.setHorizontalTextPosition(SwingConstants.CENTER);
        mergeToggle.setName("SearchSelectedRepertoriesButton"); // NOI18N
        mergeToggle.setVerticalTextPosition(SwingConstants.BOTTOM);
        editToolBar.add(mergeToggle);

        // Minimum, maximum and preferred sizes are all 16 by 28, which pins this button to exactly
        // that size in the toolbar whatever its icon or text would ask for.
        searchInAllRepertoriesButton.setIcon(resourceMap.getIcon("SearchInAllRepertoriesButton.icon")); // NOI18N
        searchInAllRepertoriesButton.setText(resourceMap.getString("SearchInAllRepertoriesButton.text")); // NOI18N
        searchInAllRepertoriesButton.setToolTipText(resourceMap.getString("SearchInAllRepertoriesButton.toolTipText")); // NOI18N
        searchInAllRepertoriesButton.setFocusable(false);
        searchInAllRepertoriesButton.setHorizontalTextPosition(SwingConstants.CENTER);
        searchInAllRepertoriesButton.setMaximumSize(new Dimension(16, 28));
        searchInAllRepertoriesButton.setMinimumSize(new Dimension(16, 28));
        searchInAllRepertoriesButton.setName("SearchInAllRepertoriesButton"); // NOI18N
        searchInAllRepertoriesButton.setPreferredSize(new Dimension(16, 28));
        searchInAllRepertoriesButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        editToolBar.add(searchInAllRepertoriesButton);

        // collapseButton is a toggle styled from the BookViewDimitriadisButton keys. For a toggle,
        // the model flips the selected state before it fires the action event, so
        // ActionEventRelay4 already sees the new state.
        collapseButton.setIcon(resourceMap.getIcon("BookViewDimitriadisButton.icon")); // NOI18N
        collapseButton.setText(resourceMap.getString("BookViewDimitriadisButton.text")); // NOI18N
        collapseButton.setFocusable(false);
        collapseButton.setHorizontalTextPosition(SwingConstants.CENTER);
        collapseButton.setName("BookViewDimitriadisButton"); // NOI18N
        collapseButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        collapseButton.addActionListener(new ActionEventRelay4(this));
        editToolBar.add(collapseButton);

        // This results button sits on the top toolbar and is styled from
        // RepertorizationResults_topButton. It is a separate component from
        // repertorizationResultsButton in the side toolbar, which uses its own keys and listener.
        repertorizationResultsTopButton.setIcon(resourceMap.getIcon("RepertorizationResults_topButton.icon")); // NOI18N
        repertorizationResultsTopButton.setText(resourceMap.getString("RepertorizationResults_topButton.text")); // NOI18N
        repertorizationResultsTopButton.setFocusable(false);
        repertorizationResultsTopButton.setHorizontalTextPosition(SwingConstants.CENTER);
        repertorizationResultsTopButton.setName("RepertorizationResults_topButton"); // NOI18N
        repertorizationResultsTopButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        editToolBar.add(repertorizationResultsTopButton);

        dialogSeparator2.setName("jSeparator21"); // NOI18N
        editToolBar.add(dialogSeparator2);

        // A toolbar lays out its children in the order of the add calls. So the previous-search
        // button, the repertory tree button and the next-search button appear left to right in the
        // order of these three blocks.
        prevSearchButton.setIcon(resourceMap.getIcon("PrevSearchButton.icon")); // NOI18N
        prevSearchButton.setText(resourceMap.getString("PrevSearchButton.text")); // NOI18N
        prevSearchButton.setToolTipText(resourceMap.getString("PrevSearchButton.toolTipText")); // NOI18N
        prevSearchButton.setFocusable(false);
        prevSearchButton.setHorizontalTextPosition(SwingConstants.CENTER);
        prevSearchButton.setName("PrevSearchButton"); // NOI18N
        prevSearchButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        editToolBar.add(prevSearchButton);

        repertoryTreeButton.setIcon(resourceMap.getIcon("RepertoryTreeButton.icon")); // NOI18N
        repertoryTreeButton.setText(resourceMap.getString("RepertoryTreeButton.text")); // NOI18N
        repertoryTreeButton.setToolTipText(resourceMap.getString("RepertoryTreeButton.toolTipText")); // NOI18N
        repertoryTreeButton.setFocusable(false);
        repertoryTreeButton.setHorizontalTextPosition(SwingConstants.CENTER);
        repertoryTreeButton.setName("RepertoryTreeButton"); // NOI18N
        repertoryTreeButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Of the three navigation buttons, only the repertory tree button gets a listener here:
        // ActionEventRelay5.
        repertoryTreeButton.addActionListener(new ActionEventRelay5(this));
        editToolBar.add(repertoryTreeButton);

        nextSearchButton.setIcon(resourceMap.getIcon("NextSearchButton.icon")); // NOI18N
        nextSearchButton.setText(resourceMap.getString("NextSearchButton.text")); // NOI18N
        nextSearchButton.setToolTipText(resourceMap.getString("NextSearchButton.toolTipText")); // NOI18N
        nextSearchButton.setFocusable(false);
        nextSearchButton.setHorizontalTextPosition(SwingConstants.CENTER);
        nextSearchButton.setName("NextSearchButton"); // NOI18N
        nextSearchButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        editToolBar.add(nextSearchButton);

        // bottomSplit stacks its two halves vertically, with the divider 300 pixels from the top.
        // Unlike mainSplitPane it stays enabled with the default divider width, so the user can
        // drag it. ComponentResizeRelay2 receives its component callbacks.
        bottomSplit.setDividerLocation(300);
        bottomSplit.setOrientation(JSplitPane.VERTICAL_SPLIT);
        bottomSplit.setName("jSplitPane1");
        bottomSplit.addComponentListener(new ComponentResizeRelay2(this));

        topPanel.setName("jPanel1"); // NOI18N

        // The secondary toolbar is a vertical column placed to the right of contentSplit. Unlike
        // the horizontal toolbars it keeps its default border.
        secondaryToolBar.setFloatable(false);
        secondaryToolBar.setOrientation(SwingConstants.VERTICAL);
        secondaryToolBar.setRollover(true);
        secondaryToolBar.setName("jToolBar3"); // NOI18N

        // addSelectedSymptomsButton, addNewSymptomButton and deleteSymptomButton are styled from
        // their keys with tooltips. Of the buttons in this column, only the toggles and the remedy
        // additions button get listeners in this method.
        addSelectedSymptomsButton.setIcon(resourceMap.getIcon("AddSelectedSymptomsButton.icon")); // NOI18N
        addSelectedSymptomsButton.setText(resourceMap.getString("AddSelectedSymptomsButton.text")); // NOI18N
        addSelectedSymptomsButton.setToolTipText(resourceMap.getString("AddSelectedSymptomsButton.toolTipText")); // NOI18N
        addSelectedSymptomsButton.setFocusable(false);
        addSelectedSymptomsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        addSelectedSymptomsButton.setName("AddSelectedSymptomsButton"); // NOI18N
        addSelectedSymptomsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        secondaryToolBar.add(addSelectedSymptomsButton);

        // boldToggle is styled from the BookViewButton keys and reports clicks through
        // ActionEventRelay6.
        boldToggle.setIcon(resourceMap.getIcon("BookViewButton.icon")); // NOI18N
        boldToggle.setText(resourceMap.getString("BookViewButton.text")); // NOI18N
        boldToggle.setFocusable(false);
        boldToggle.setHorizontalTextPosition(SwingConstants.CENTER);
        boldToggle.setName("BookViewButton"); // NOI18N
        boldToggle.setVerticalTextPosition(SwingConstants.BOTTOM);
        boldToggle.addActionListener(new ActionEventRelay6(this));
        secondaryToolBar.add(boldToggle);

        // spareToggleD and highlightButton start selected. setSelected fires item and change
        // events but no action event, so ActionEventRelay7 and ActionEventRelay8 are not called
        // for this initial state. Their handlers first run on the first user click, which clears
        // the selection.
        spareToggleD.setIcon(resourceMap.getIcon("BookViewPageButton.icon")); // NOI18N
        spareToggleD.setSelected(true);
        spareToggleD.setText(resourceMap.getString("BookViewPageButton.text")); // NOI18N
        spareToggleD.setFocusable(false);
        spareToggleD.setHorizontalTextPosition(SwingConstants.CENTER);
        spareToggleD.setName("BookViewPageButton"); // NOI18N
        spareToggleD.setVerticalTextPosition(SwingConstants.BOTTOM);
        spareToggleD.addActionListener(new ActionEventRelay7(this));
        secondaryToolBar.add(spareToggleD);

        // highlightButton is styled from the BookViewColumnButton keys. Its field is
        // package-private, so other classes in the package can read its state directly.
        highlightButton.setIcon(resourceMap.getIcon("BookViewColumnButton.icon")); // NOI18N
        highlightButton.setSelected(true);
        highlightButton.setText(resourceMap.getString("BookViewColumnButton.text")); // NOI18N
        highlightButton.setFocusable(false);
        highlightButton.setHorizontalTextPosition(SwingConstants.CENTER);
        highlightButton.setName("BookViewColumnButton"); // NOI18N
        highlightButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        highlightButton.addActionListener(new ActionEventRelay8(this));
        secondaryToolBar.add(highlightButton);

        // This separator splits the view toggles above it from the editing controls below.
        separator.setName("jSeparator5"); // NOI18N
        secondaryToolBar.add(separator);

        // favoriteToggle is styled from the EditRepertoryButton keys, and its clicks go to
        // ActionEventRelay9.
        favoriteToggle.setIcon(resourceMap.getIcon("EditRepertoryButton.icon")); // NOI18N
        favoriteToggle.setText(resourceMap.getString("EditRepertoryButton.text")); // NOI18N
        favoriteToggle.setFocusable(false);
        favoriteToggle.setHorizontalTextPosition(SwingConstants.CENTER);
        favoriteToggle.setName("EditRepertoryButton"); // NOI18N
        favoriteToggle.setVerticalTextPosition(SwingConstants.BOTTOM);
        favoriteToggle.addActionListener(new ActionEventRelay9(this));
        secondaryToolBar.add(favoriteToggle);

        addNewSymptomButton.setIcon(resourceMap.getIcon("AddNewSymptomButton.icon")); // NOI18N
        addNewSymptomButton.setText(resourceMap.getString("AddNewSymptomButton.text")); // NOI18N
        addNewSymptomButton.setToolTipText(resourceMap.getString("AddNewSymptomButton.toolTipText")); // NOI18N
        addNewSymptomButton.setFocusable(false);
        addNewSymptomButton.setHorizontalTextPosition(SwingConstants.CENTER);
        addNewSymptomButton.setName("AddNewSymptomButton"); // NOI18N
        addNewSymptomButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        secondaryToolBar.add(addNewSymptomButton);

        deleteSymptomButton.setIcon(resourceMap.getIcon("DeleteSymptomButton.icon")); // NOI18N
        deleteSymptomButton.setText(resourceMap.getString("DeleteSymptomButton.text")); // NOI18N
        deleteSymptomButton.setToolTipText(resourceMap.getString("DeleteSymptomButton.toolTipText")); // NOI18N
        deleteSymptomButton.setFocusable(false);
        deleteSymptomButton.setHorizontalTextPosition(SwingConstants.CENTER);
        deleteSymptomButton.setName("DeleteSymptomButton"); // NOI18N
        deleteSymptomButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        secondaryToolBar.add(deleteSymptomButton);

        // editRemedyAdditionsButton is the last entry in the column and forwards clicks to
        // ActionEventRelay10.
        editRemedyAdditionsButton.setIcon(resourceMap.getIcon("EditRemedyAdditionsButton.icon")); // NOI18N
        editRemedyAdditionsButton.setText(resourceMap.getString("EditRemedyAdditionsButton.text")); // NOI18N
        editRemedyAdditionsButton.setToolTipText(resourceMap.getString("EditRemedyAdditionsButton.toolTipText")); // NOI18N
        editRemedyAdditionsButton.setFocusable(false);
        editRemedyAdditionsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        editRemedyAdditionsButton.setName("EditRemedyAdditionsButton"); // NOI18N
        editRemedyAdditionsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        editRemedyAdditionsButton.addActionListener(new ActionEventRelay10(this));
        secondaryToolBar.add(editRemedyAdditionsButton);

        // contentSplit uses JSplitPane's default left-and-right orientation, with the divider 200
        // pixels from the left. The user can drag it. Mouse, component and input-method listeners
        // are registered on the split pane itself, not on the tree inside it.
        contentSplit.setDividerLocation(200);
        contentSplit.setName("jSplitPane2"); // NOI18N
        contentSplit.addMouseListener(new MouseReleaseAdapter(this));
        contentSplit.addComponentListener(new ComponentMoveResizeAdapter(this));
        contentSplit.addInputMethodListener(new InputMethodCaretListener(this));

        // A PropertyChangeListener registered without a property name receives every bound
        // property change on the split. When the user drags the divider it sees dividerLocation,
        // but it also sees any other property change, not only divider moves.
        contentSplit.addPropertyChangeListener(new PrescriberPropertyChangeListener(this));


        // The repertory tree lives inside this scroll pane, so scrollbars appear when the tree
        // grows taller or wider than the left side of contentSplit.
        repertoryTreeScrollPane.setName("jScrollPane4"); // NOI18N

        // The tree starts with a null model, so it shows no rows until a model is supplied. The
        // root is hidden, so the root's children appear as the top level. A TreeWillExpandListener
        // is called before a node opens and may veto it by throwing ExpandVetoException. Mouse,
        // selection and key listeners are also attached.
        repertoryTree.setFont(resourceMap.getFont("RepertoryTree.font")); // NOI18N
        repertoryTree.setModel(null);
        repertoryTree.setName("RepertoryTree"); // NOI18N
        repertoryTree.setRootVisible(false);
        repertoryTree.addTreeWillExpandListener(new PrescriberTreeWillExpandListener(this));
        repertoryTree.addMouseListener(new PrescriberClickAdapter(this));
        repertoryTree.addTreeSelectionListener(new PrescriberTreeSelectionListener(this));
        repertoryTree.addKeyListener(new PrescriberKeyPressAdapter(this));
        repertoryTreeScrollPane.setViewportView(repertoryTree);

        // The scrolled repertory tree becomes the left side of contentSplit.
        contentSplit.setLeftComponent(repertoryTreeScrollPane);

        // Horizontally, the panel is a trailing-aligned row: a container gap, then contentSplit
        // (preferred 747 pixels, free to grow), a related gap, and the side toolbar pinned at 31
        // pixels. Extra width goes only to contentSplit: on a panel 100 pixels wider than
        // preferred, the split gets all 100 and the toolbar stays 31 wide.
        GroupLayout layout1 = new GroupLayout(topPanel);
        topPanel.setLayout(layout1);
        layout1.setHorizontalGroup(
                layout1.createParallelGroup(GroupLayout.LEADING)
                .add(2, layout1.createSequentialGroup().addContainerGap().add(contentSplit, -1, 747, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(secondaryToolBar, -2, 31, -2))
        );
        // Vertically, two things sit side by side. The toolbar is at its preferred height,
        // followed by a gap that prefers 57 pixels and may grow. contentSplit fills the full
        // height from 299 pixels up. In a 500-pixel panel the split is 500 tall, while the toolbar
        // keeps its natural height at the top and the gap below it absorbs the rest.
        layout1.setVerticalGroup(
                layout1.createParallelGroup(GroupLayout.LEADING)
                .add(layout1.createSequentialGroup().add(secondaryToolBar, -2, -1, -2).addContainerGap(57, Short.MAX_VALUE))
                .add(contentSplit, -1, 299, Short.MAX_VALUE)
        );

        // In a vertical split, the left component is the top one, so topPanel forms the upper half
        // of bottomSplit.
        bottomSplit.setLeftComponent(topPanel);

        bottomPanel.setName("jPanel2"); // NOI18N

        // The search toolbar is a vertical column placed to the right of the lower half of the
        // window.
        searchToolBar.setFloatable(false);
        searchToolBar.setOrientation(SwingConstants.VERTICAL);
        searchToolBar.setRollover(true);
        searchToolBar.setName("jToolBar4"); // NOI18N

        // deleteSelectedSymptomsButton and mergeSymptomsButton are styled from their keys with
        // tooltips, and no listener is added to either in this method.
        deleteSelectedSymptomsButton.setIcon(resourceMap.getIcon("DeleteSelectedSymptoms.icon")); // NOI18N
        deleteSelectedSymptomsButton.setText(resourceMap.getString("DeleteSelectedSymptoms.text")); // NOI18N
        deleteSelectedSymptomsButton.setToolTipText(resourceMap.getString("DeleteSelectedSymptoms.toolTipText")); // NOI18N
        deleteSelectedSymptomsButton.setFocusable(false);
        deleteSelectedSymptomsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        deleteSelectedSymptomsButton.setName("DeleteSelectedSymptoms"); // NOI18N
        deleteSelectedSymptomsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        searchToolBar.add(deleteSelectedSymptomsButton);

        mergeSymptomsButton.setIcon(resourceMap.getIcon("MergeSymptomsButton.icon")); // NOI18N
        mergeSymptomsButton.setText(resourceMap.getString("MergeSymptomsButton.text")); // NOI18N
        mergeSymptomsButton.setToolTipText(resourceMap.getString("MergeSymptomsButton.toolTipText")); // NOI18N
        mergeSymptomsButton.setFocusable(false);
        mergeSymptomsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        mergeSymptomsButton.setName("MergeSymptomsButton"); // NOI18N
        mergeSymptomsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        searchToolBar.add(mergeSymptomsButton);

        filterGapBefore.setName("jSeparator18"); // NOI18N
        searchToolBar.add(filterGapBefore);

        // filterButton's clicks go to PrescriberSecondaryActionListener. It sits between its own
        // two separators, and its field is package-private.
        filterButton.setIcon(resourceMap.getIcon("FilterButton.icon")); // NOI18N
        filterButton.setText(resourceMap.getString("FilterButton.text")); // NOI18N
        filterButton.setToolTipText(resourceMap.getString("FilterButton.toolTipText")); // NOI18N
        filterButton.setFocusable(false);
        filterButton.setHorizontalTextPosition(SwingConstants.CENTER);
        filterButton.setName("FilterButton"); // NOI18N
        filterButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        filterButton.addActionListener(new PrescriberSecondaryActionListener(this));
        searchToolBar.add(filterButton);

        filterGapAfter.setName("jSeparator19"); // NOI18N
        searchToolBar.add(filterGapAfter);

        // This lower results button reports through PrescriberAltActionListener, a different
        // listener from any attached to the top-toolbar results button.
        repertorizationResultsButton.setIcon(resourceMap.getIcon("RepertorizationResultsButton.icon")); // NOI18N
        repertorizationResultsButton.setText(resourceMap.getString("RepertorizationResultsButton.text")); // NOI18N
        repertorizationResultsButton.setToolTipText(resourceMap.getString("RepertorizationResultsButton.toolTipText")); // NOI18N
        repertorizationResultsButton.setFocusable(false);
        repertorizationResultsButton.setHorizontalTextPosition(SwingConstants.CENTER);
        repertorizationResultsButton.setName("RepertorizationResultsButton"); // NOI18N
        repertorizationResultsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        repertorizationResultsButton.addActionListener(new PrescriberAltActionListener(this));
        searchToolBar.add(repertorizationResultsButton);

        // colorPanel is a coloured header strip for the lower area. Its background and foreground
        // come from the DesktopPanel keys, and footerLabel is its only child.
        colorPanel.setBackground(resourceMap.getColor("DesktopPanel.background")); // NOI18N
        colorPanel.setForeground(resourceMap.getColor("DesktopPanel.foreground")); // NOI18N
        colorPanel.setName("DesktopPanel"); // NOI18N

        footerLabel.setFont(resourceMap.getFont("DesktopLabel.font")); // NOI18N
        footerLabel.setForeground(resourceMap.getColor("DesktopLabel.foreground")); // NOI18N
        footerLabel.setText(resourceMap.getString("DesktopLabel.text")); // NOI18N
        footerLabel.setName("DesktopLabel"); // NOI18N

        // Horizontally, footerLabel sits at the left, followed by a container gap that prefers 680
        // pixels and can grow. Extra width is absorbed by that gap, so the label stays at the left
        // edge. Vertically the panel is exactly as tall as the label.
        GroupLayout layout2 = new GroupLayout(colorPanel);
        colorPanel.setLayout(layout2);
        layout2.setHorizontalGroup(
                layout2.createParallelGroup(GroupLayout.LEADING)
                .add(layout2.createSequentialGroup().add(footerLabel).addContainerGap(680, Short.MAX_VALUE))
        );
        layout2.setVerticalGroup(
                layout2.createParallelGroup(GroupLayout.LEADING).add(footerLabel)
        );

        // bottomSplitPane has a zero-width divider and is disabled, so the user cannot move it. No
        // divider location is set, so the split places it from the preferred size of the left
        // component, the vertical statusToolBar. The toolbar thus gets its natural width and the
        // tree takes the rest.
        bottomSplitPane.setDividerSize(0);
        bottomSplitPane.setEnabled(false);
        bottomSplitPane.setName("jSplitPane3"); // NOI18N

        remSymptomsScrollPane.setName("jScrollPane5"); // NOI18N

        // remSymptomsTree also starts with a null model and a hidden root. With drag enabled, a
        // press-and-drag on a selection hands the gesture to the tree's TransferHandler, which is
        // how items leave this tree by drag and drop.
        remSymptomsTree.setModel(null);
        remSymptomsTree.setDragEnabled(true);
        remSymptomsTree.setName("RemSymptomsTree"); // NOI18N
        remSymptomsTree.setRootVisible(false);
        remSymptomsTree.addMouseListener(new PrescriberMousePressAdapter(this));
        remSymptomsTree.addTreeExpansionListener(new PrescriberTreeExpansionListener(this));
        remSymptomsTree.addTreeSelectionListener(new PrescriberTreeSelectionHandler(this));
        // A MouseMotionListener receives move and drag events. The mouse listener added above does
        // not receive these, so drag handling in this tree may involve both listener objects.
        remSymptomsTree.addMouseMotionListener(new PrescriberMouseMotionAdapter(this));
        remSymptomsTree.addKeyListener(new PrescriberKeyStateAdapter(this));
        remSymptomsScrollPane.setViewportView(remSymptomsTree);

        // The remedy-symptom tree is the right side of the fixed lower split, beside the desktop
        // buttons.
        bottomSplitPane.setRightComponent(remSymptomsScrollPane);

        // The status toolbar holds the five desktop toggles in a vertical column to the left of
        // the remedy-symptom tree.
        statusToolBar.setFloatable(false);
        statusToolBar.setOrientation(SwingConstants.VERTICAL);
        statusToolBar.setRollover(true);
        statusToolBar.setName("jToolBar5"); // NOI18N

        // DesktopButton_1 starts selected; the other four start clear. The shown code puts these
        // five toggles in no ButtonGroup, so Swing does not make them exclusive, and any
        // one-at-a-time behaviour has to come from their listeners.
        sectionButton1.setIcon(resourceMap.getIcon("DesktopButton_1.icon")); // NOI18N
        sectionButton1.setSelected(true);
        sectionButton1.setText(resourceMap.getString("DesktopButton_1.text")); // NOI18N
        sectionButton1.setToolTipText(resourceMap.getString("DesktopButton_1.toolTipText")); // NOI18N
        sectionButton1.setFocusable(false);
        sectionButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        sectionButton1.setName("DesktopButton_1"); // NOI18N
        sectionButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        // The desktop toggles take mouse listeners, not action listeners. A programmatic doClick
        // fires only action events, not mouse events, so it reaches none of these handlers even
        // though it flips the toggle.
        sectionButton1.addMouseListener(new PrescriberNodePressAdapter(this));
        statusToolBar.add(sectionButton1);

        // categoryButton0 to categoryButton3 are styled from DesktopButton_2 to DesktopButton_5,
        // so each field index is one behind the number in its resource key. Each toggle gets its
        // own listener class.
        categoryButton0.setIcon(resourceMap.getIcon("DesktopButton_2.icon")); // NOI18N
        categoryButton0.setText(resourceMap.getString("DesktopButton_2.text")); // NOI18N
        categoryButton0.setToolTipText(resourceMap.getString("DesktopButton_2.toolTipText")); // NOI18N
        categoryButton0.setFocusable(false);
        categoryButton0.setHorizontalTextPosition(SwingConstants.CENTER);
        categoryButton0.setName("DesktopButton_2"); // NOI18N
        categoryButton0.setVerticalTextPosition(SwingConstants.BOTTOM);
        categoryButton0.addMouseListener(new PrescriberSlotPressAdapter(this));
        statusToolBar.add(categoryButton0);

        categoryButton1.setIcon(resourceMap.getIcon("DesktopButton_3.icon")); // NOI18N
        categoryButton1.setText(resourceMap.getString("DesktopButton_3.text")); // NOI18N
        categoryButton1.setToolTipText(resourceMap.getString("DesktopButton_3.toolTipText")); // NOI18N
        categoryButton1.setFocusable(false);
        categoryButton1.setHorizontalTextPosition(SwingConstants.CENTER);
        categoryButton1.setName("DesktopButton_3"); // NOI18N
        categoryButton1.setVerticalTextPosition(SwingConstants.BOTTOM);
        categoryButton1.addMouseListener(new PrescriberRowPressAdapter(this));
        statusToolBar.add(categoryButton1);

        categoryButton2.setIcon(resourceMap.getIcon("DesktopButton_4.icon")); // NOI18N
        categoryButton2.setText(resourceMap.getString("DesktopButton_4.text")); // NOI18N
        categoryButton2.setToolTipText(resourceMap.getString("DesktopButton_4.toolTipText")); // NOI18N
        categoryButton2.setFocusable(false);
        categoryButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        categoryButton2.setName("DesktopButton_4"); // NOI18N
        categoryButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        categoryButton2.addMouseListener(new Desktop4ButtonMouseAdapter(this));
        statusToolBar.add(categoryButton2);

        categoryButton3.setIcon(resourceMap.getIcon("DesktopButton_5.icon")); // NOI18N
        categoryButton3.setText(resourceMap.getString("DesktopButton_5.text")); // NOI18N
        categoryButton3.setToolTipText(resourceMap.getString("DesktopButton_5.toolTipText")); // NOI18N
        categoryButton3.setFocusable(false);
        categoryButton3.setHorizontalTextPosition(SwingConstants.CENTER);
        categoryButton3.setName("DesktopButton_5"); // NOI18N
        categoryButton3.setVerticalTextPosition(SwingConstants.BOTTOM);
        categoryButton3.addMouseListener(new Desktop5ButtonMouseAdapter(this));
        statusToolBar.add(categoryButton3);

        // The desktop column is the left side of the fixed lower split.
        bottomSplitPane.setLeftComponent(statusToolBar);

        // Horizontally, the lower panel is a row. The first part is a column in which colorPanel
        // and bottomSplitPane share one width (bottomSplitPane prefers 756 pixels and both may
        // grow). It is followed by a related gap and searchToolBar pinned at 34 pixels. Extra
        // width goes to the column, never to the toolbar.
        GroupLayout layout3 = new GroupLayout(bottomPanel);
        bottomPanel.setLayout(layout3);
        layout3.setHorizontalGroup(
                layout3.createParallelGroup(GroupLayout.LEADING)
                .add(2, layout3.createSequentialGroup()
                        .add(layout3.createParallelGroup(GroupLayout.TRAILING)
                                .add(colorPanel, -1, -1, Short.MAX_VALUE)
                                .add(bottomSplitPane, -1, 756, Short.MAX_VALUE)
                        ).addPreferredGap(LayoutStyle.RELATED).add(searchToolBar, -2, 34, -2))
        );
        // Vertically, colorPanel keeps its preferred height with bottomSplitPane below it, and
        // only bottomSplitPane (preferred 543) grows. searchToolBar runs beside them at its
        // preferred height, and a container gap closes the bottom. A 700-pixel panel gives the
        // split roughly 700 minus the header, gap and bottom margin.
        layout3.setVerticalGroup(
                layout3.createParallelGroup(GroupLayout.LEADING)
                .add(layout3.createSequentialGroup()
                        .add(layout3.createParallelGroup(GroupLayout.LEADING)
                                .add(layout3.createSequentialGroup()
                                        .add(colorPanel, -2, -1, -2).addPreferredGap(LayoutStyle.RELATED)
                                        .add(bottomSplitPane, -1, 543, Short.MAX_VALUE))
                                .add(searchToolBar, -2, -1, -2)
                        ).addContainerGap())
        );

        // bottomPanel becomes the lower half of bottomSplit, beneath topPanel.
        bottomSplit.setRightComponent(bottomPanel);

        // JComboBox fires an action event when the user picks an item and also when code calls
        // setSelectedItem or setSelectedIndex. PrescriberActionListener2 therefore runs for
        // programmatic selections as well, including any made while the combo is being filled.
        documentCombo.setName("RepertoryComboBox");
        documentCombo.addActionListener(new PrescriberActionListener2(this));
        // searchField starts with the text from the SearchEdit.text key. The focus listener runs
        // when the field gains or loses focus, and the key listener receives typed keys; both are
        // built with this view.
        searchField.setText(resourceMap.getString("SearchEdit.text")); // NOI18N
        searchField.setName("SearchEdit");
        searchField.addFocusListener(new PrescriberFocusGainAdapter(this));
        searchField.addKeyListener(new PrescriberKeyReleaseAdapter(this));

        // Horizontally, the top row is a container gap, the combo pinned at 302 pixels, a gap,
        // searchField (preferred 137 pixels, free to grow), a gap, and editToolBar at its
        // preferred width. bottomSplit spans the full width below. searchField is the only element
        // of the row that can grow, so a panel 100 pixels wider than preferred gives all 100 to
        // the field.
        GroupLayout layout4 = new GroupLayout(rightPanel);
        rightPanel.setLayout(layout4);
        layout4.setHorizontalGroup(
                layout4.createParallelGroup(GroupLayout.LEADING)
                .add(2, layout4.createSequentialGroup()
                        .addContainerGap()
                        .add(documentCombo, -2, 302, -2)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(searchField, -1, 137, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.RELATED).add(editToolBar, -2, -1, -2))
                .add(bottomSplit, -1, 799, Short.MAX_VALUE)
        );
        // Vertically, editToolBar is pinned 25 pixels tall. Beside it, searchField (pinned at 23)
        // and the combo are aligned on their text baseline so their text lines up. bottomSplit
        // follows below a related gap, prefers 886 pixels, and takes all extra height.
        layout4.setVerticalGroup(
                layout4.createParallelGroup(GroupLayout.LEADING)
                .add(layout4.createSequentialGroup()
                        .add(layout4.createParallelGroup(GroupLayout.LEADING)
                                .add(editToolBar, -2, 25, -2)
                                .add(layout4.createParallelGroup(GroupLayout.BASELINE)
                                        .add(searchField, -2, 23, -2)
                                        .add(documentCombo, -2, -1, -2)))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(bottomSplit, -1, 886, Short.MAX_VALUE))
        );

        // rightPanel is the left side of the fixed main split, so it occupies the first 800 pixels
        // of the window's width.
        mainSplitPane.setLeftComponent(rightPanel);

        resultScrollPane.setName("jScrollPane6"); // NOI18N

        // The result table starts with a DefaultTableModel of four rows by four columns whose
        // cells are all null, so it shows headers Title 1 to Title 4 over empty rows until its
        // model is replaced or filled.
        resultTable.setModel(new DefaultTableModel(new Object[][]{{null, null, null, null}, {null, null, null, null}, {null, null, null, null}, {null, null, null, null}}, new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
        resultTable.setName("RemSymptomTable"); // NOI18N
        // PrescriberMouseMotionAdapter2 is registered with addMouseListener, not
        // addMouseMotionListener. It therefore receives press, release, click, enter and exit
        // events from the table, but no move or drag events.
        resultTable.addMouseListener(new PrescriberMouseMotionAdapter2(this));
        resultTable.addKeyListener(new PrescriberKeyPressHandler(this));
        resultScrollPane.setViewportView(resultTable);

        // The scrolled result table is the right side of the main split, filling whatever width is
        // left after the 800-pixel divider position.
        mainSplitPane.setRightComponent(resultScrollPane);

        // The format toolbar is not floatable and uses rollover buttons. It keeps its default
        // border, and layout5 sets it at the right end of the top row.
        formatToolBar.setFloatable(false);
        formatToolBar.setRollover(true);
        formatToolBar.setName("jToolBar6"); // NOI18N

        // updateButton forwards its clicks to PrescriberRefreshActionListener, built with this
        // view.
        updateButton.setIcon(resourceMap.getIcon("UpdateButton.icon")); // NOI18N
        updateButton.setText(resourceMap.getString("UpdateButton.text")); // NOI18N
        updateButton.setFocusable(false);
        updateButton.setHorizontalTextPosition(SwingConstants.CENTER);
        updateButton.setName("UpdateButton");
        updateButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        updateButton.addActionListener(new PrescriberRefreshActionListener(this));
        formatToolBar.add(updateButton);

        toolbarGapSpare.setName("jSeparator4"); // NOI18N
        formatToolBar.add(toolbarGapSpare);

        // detailToggle gets both a mouse listener and an action listener, so one click reaches two
        // handlers. The toggle model flips the selected state before firing the action event, so
        // ViewActionListenerB sees the state after the click.
        detailToggle.setIcon(resourceMap.getIcon("RepertoryButton.icon")); // NOI18N
        detailToggle.setText(resourceMap.getString("RepertoryButton.text")); // NOI18N
        detailToggle.setFocusable(false);
        detailToggle.setHorizontalTextPosition(SwingConstants.CENTER);
        detailToggle.setName("RepertoryButton"); // NOI18N
        detailToggle.setVerticalTextPosition(SwingConstants.BOTTOM);
        detailToggle.addMouseListener(new PrescriberButtonAdapter(this));
        detailToggle.addActionListener(new ViewActionListenerB(this));
        formatToolBar.add(detailToggle);

        // desktopButton and repertorizationButton follow the same pattern as detailToggle, each
        // with its own mouse-release adapter and action listener. The three toggles share no
        // ButtonGroup here, so Swing does not make them exclusive.
        desktopButton.setIcon(resourceMap.getIcon("DesktopButton.icon")); // NOI18N
        desktopButton.setText(resourceMap.getString("DesktopButton.text")); // NOI18N
        desktopButton.setFocusable(false);
        desktopButton.setHorizontalTextPosition(SwingConstants.CENTER);
        desktopButton.setName("DesktopButton"); // NOI18N
        desktopButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        desktopButton.addMouseListener(new ViewMouseReleaseAdapterC(this));
        desktopButton.addActionListener(new ViewActionListenerD(this));
        formatToolBar.add(desktopButton);

        repertorizationButton.setIcon(resourceMap.getIcon("RepertorizationButton.icon")); // NOI18N
        repertorizationButton.setText(resourceMap.getString("RepertorizationButton.text")); // NOI18N
        repertorizationButton.setFocusable(false);
        repertorizationButton.setHorizontalTextPosition(SwingConstants.CENTER);
        repertorizationButton.setName("RepertorizationButton"); // NOI18N
        repertorizationButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        repertorizationButton.addMouseListener(new ViewMouseReleaseAdapterE(this));
        repertorizationButton.addActionListener(new ViewActionListenerF(this));
        formatToolBar.add(repertorizationButton);

        // backupToolButton is styled from the DictionaryButton keys. Unlike the other toolbar
        // buttons it keeps keyboard focus and the default text placement, so its label sits beside
        // the icon instead of below it.
        backupToolButton.setIcon(resourceMap.getIcon("DictionaryButton.icon")); // NOI18N
        backupToolButton.setText(resourceMap.getString("DictionaryButton.text")); // NOI18N
        backupToolButton.setName("DictionaryButton");
        formatToolBar.add(backupToolButton);

        toolbarGapExtra.setName("jSeparator33"); // NOI18N
        formatToolBar.add(toolbarGapExtra);

        // closeLabel is right-aligned, puts its text before the icon (LEADING) with a 2-pixel gap,
        // and shows the CurrentFileLabel text and icon. A JLabel fires no action events, so clicks
        // on it can only be caught through a mouse listener such as ViewMousePressAdapterG.
        closeLabel.setFont(resourceMap.getFont("CurrentFileLabel.font")); // NOI18N
        closeLabel.setForeground(resourceMap.getColor("CurrentFileLabel.foreground")); // NOI18N
        closeLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        closeLabel.setIcon(resourceMap.getIcon("CurrentFileLabel.icon")); // NOI18N
        closeLabel.setText(resourceMap.getString("CurrentFileLabel.text")); // NOI18N
        closeLabel.setHorizontalTextPosition(SwingConstants.LEADING);
        closeLabel.setIconTextGap(2);
        closeLabel.setName("CurrentFileLabel"); // NOI18N
        closeLabel.addMouseListener(new ViewMousePressAdapterG(this));
        formatToolBar.add(closeLabel);

        // Horizontally there are three stacked rows. The status row is messageLabel, then a
        // related gap that prefers 880 pixels and grows, then countLabel, titleLabel and
        // leftPanel; the growing gap pushes the counts to the right edge. mainSplitPane fills the
        // middle from 1210 pixels up. The top row is mainToolBar (preferred 973, growing) followed
        // by formatToolBar at its preferred width.
        GroupLayout layout5 = new GroupLayout(contentPanel);
        contentPanel.setLayout(layout5);
        layout5.setHorizontalGroup(
                layout5.createParallelGroup(GroupLayout.LEADING)
                .add(layout5.createSequentialGroup().add(messageLabel).addPreferredGap(LayoutStyle.RELATED, 880, Short.MAX_VALUE).add(countLabel).addPreferredGap(LayoutStyle.RELATED).add(titleLabel).addPreferredGap(LayoutStyle.RELATED).add(leftPanel, -2, -1, -2))
                .add(mainSplitPane, -1, 1210, Short.MAX_VALUE)
                .add(2, layout5.createSequentialGroup().add(mainToolBar, -1, 973, Short.MAX_VALUE).addPreferredGap(LayoutStyle.RELATED).add(formatToolBar, -2, -1, -2))
        );
        // The toolbar pair sits in a non-resizable parallel group. mainToolBar's preferred 34 sets
        // the row height, and formatToolBar, with preferred size 0 and no upper limit, stretches
        // to match it. Below come a related gap, mainSplitPane (preferred 920, taking all extra
        // height), a fixed 8-pixel gap, and the status row. In that row the three labels share a
        // text baseline, and leftPanel is aligned with them along their bottom edge.
        layout5.setVerticalGroup(
                layout5.createParallelGroup(GroupLayout.LEADING)
                .add(layout5.createSequentialGroup()
                        .add(layout5.createParallelGroup(GroupLayout.LEADING, false)
                                .add(formatToolBar, 0, 0, Short.MAX_VALUE)
                                .add(mainToolBar, -1, 34, Short.MAX_VALUE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(mainSplitPane, -1, 920, Short.MAX_VALUE)
                        .add(8, 8, 8)
                        .add(layout5.createParallelGroup(GroupLayout.TRAILING)
                                .add(layout5.createParallelGroup(GroupLayout.BASELINE)
                                        .add(messageLabel)
                                        .add(titleLabel)
                                        .add(countLabel))
                                .add(leftPanel, -2, -1, -2)))
        );

        // The menu bar is built menu by menu below, and each menu is added to the bar in this
        // order: File, Edit, View, Repertories, materia medica, patients, analysis, notes, window
        // and help.
        menuBar.setName("MainMenu"); // NOI18N

        fileMenu.setIcon(resourceMap.getIcon("fileMenu.icon")); // NOI18N
        fileMenu.setText(resourceMap.getString("fileMenu.text")); // NOI18N
        fileMenu.setName("fileMenu"); // NOI18N

        // Menu accelerators work while the window has focus, but a focused component's own key
        // bindings are checked first. In searchField, Ctrl+X is handled by the text field's cut
        // binding before it can reach the exit item, which uses the same combination below.
        newMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, ActionEvent.CTRL_MASK));
        newMenuItem.setIcon(resourceMap.getIcon("newMenuItem.icon")); // NOI18N
        newMenuItem.setText(resourceMap.getString("newMenuItem.text")); // NOI18N
        newMenuItem.setName("newMenuItem"); // NOI18N
        fileMenu.add(newMenuItem);

        // Menu separators draw a horizontal rule between groups of items; like the toolbar ones
        // they keep jSeparatorN names.
        fileSeparator.setName("jSeparator1"); // NOI18N
        fileMenu.add(fileSeparator);

        openMenuItem.setIcon(resourceMap.getIcon("openMenuItem.icon")); // NOI18N
        openMenuItem.setText(resourceMap.getString("openMenuItem.text")); // NOI18N
        openMenuItem.setName("openMenuItem"); // NOI18N
        fileMenu.add(openMenuItem);

        saveMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, ActionEvent.CTRL_MASK));
        saveMenuItem.setIcon(resourceMap.getIcon("saveMenuItem.icon")); // NOI18N
        saveMenuItem.setText(resourceMap.getString("saveMenuItem.text")); // NOI18N
        saveMenuItem.setName("saveMenuItem"); // NOI18N
        fileMenu.add(saveMenuItem);

        saveasMenuItem.setIcon(resourceMap.getIcon("saveasMenuItem.icon")); // NOI18N
        saveasMenuItem.setText(resourceMap.getString("saveasMenuItem.text")); // NOI18N
        saveasMenuItem.setName("saveasMenuItem"); // NOI18N
        fileMenu.add(saveasMenuItem);

        viewSeparator.setName("jSeparator2"); // NOI18N
        fileMenu.add(viewSeparator);

        // filePropertiesMenuItem and closeFileMenuItem take their look from the
        // FilePropertiesButton and CloseFileMainMenuItem keys. Neither gets an accelerator or a
        // listener here.
        filePropertiesMenuItem.setIcon(resourceMap.getIcon("FilePropertiesButton.icon")); // NOI18N
        filePropertiesMenuItem.setText(resourceMap.getString("FilePropertiesButton.text")); // NOI18N
        filePropertiesMenuItem.setName("FilePropertiesButton"); // NOI18N
        fileMenu.add(filePropertiesMenuItem);

        closeFileMenuItem.setIcon(resourceMap.getIcon("CloseFileMainMenuItem.icon")); // NOI18N
        closeFileMenuItem.setText(resourceMap.getString("CloseFileMainMenuItem.text")); // NOI18N
        closeFileMenuItem.setName("CloseFileMainMenuItem"); // NOI18N
        fileMenu.add(closeFileMenuItem);

        toolSeparator.setName("jSeparator12"); // NOI18N
        fileMenu.add(toolSeparator);

        // The five ROF items take their text from ROF1.text to ROF5.text and are wired
        // differently. ROF1 has mouse and key listeners, ROF2 has mouse and action listeners, and
        // ROF3 to ROF5 have mouse listeners only. Choosing an item with the arrow keys and Enter
        // fires an action event, not a mouse event.
        firstContextItem.setText(resourceMap.getString("ROF1.text")); // NOI18N
        firstContextItem.setName("ROF1"); // NOI18N
        firstContextItem.addMouseListener(new ViewMouseClickPressAdapterH(this));
        firstContextItem.addKeyListener(new ViewKeyPressAdapterI(this));
        fileMenu.add(firstContextItem);

        recentItem2.setText(resourceMap.getString("ROF2.text")); // NOI18N
        recentItem2.setName("ROF2"); // NOI18N
        recentItem2.addMouseListener(new ViewMousePressAdapterJ(this));
        recentItem2.addActionListener(new ViewActionListenerK(this));
        fileMenu.add(recentItem2);

        recentItem3.setText(resourceMap.getString("ROF3.text")); // NOI18N
        recentItem3.setName("ROF3"); // NOI18N
        recentItem3.addMouseListener(new ViewMousePressAdapterM(this));
        fileMenu.add(recentItem3);

        fourthContextItem.setText(resourceMap.getString("ROF4.text")); // NOI18N
        fourthContextItem.setName("ROF4"); // NOI18N
        fourthContextItem.addMouseListener(new ViewMousePressAdapterN(this));
        fileMenu.add(fourthContextItem);

        fifthContextItem.setText(resourceMap.getString("ROF5.text")); // NOI18N
        fifthContextItem.setName("ROF5"); // NOI18N
        fifthContextItem.addMouseListener(new ViewMousePressAdapterO(this));
        fileMenu.add(fifthContextItem);

        dialogSeparator.setName("jSeparator27"); // NOI18N
        fileMenu.add(dialogSeparator);

        // The preferences, console and license items are plain entries styled from their own keys.
        // closeDialogMenuItem is styled from the RequestLicenseMenuItem keys, so the field name
        // does not match what it shows.
        preferencesMenuItem.setIcon(resourceMap.getIcon("PreferencesMenuItem.icon")); // NOI18N
        preferencesMenuItem.setText(resourceMap.getString("PreferencesMenuItem.text")); // NOI18N
        preferencesMenuItem.setName("PreferencesMenuItem"); // NOI18N
        fileMenu.add(preferencesMenuItem);

        consoleMenuItem.setIcon(resourceMap.getIcon("ConsoleButton.icon")); // NOI18N
        consoleMenuItem.setText(resourceMap.getString("ConsoleButton.text")); // NOI18N
        consoleMenuItem.setName("ConsoleButton"); // NOI18N
        fileMenu.add(consoleMenuItem);

        closeDialogMenuItem.setIcon(resourceMap.getIcon("RequestLicenseMenuItem.icon")); // NOI18N
        closeDialogMenuItem.setText(resourceMap.getString("RequestLicenseMenuItem.text")); // NOI18N
        closeDialogMenuItem.setName("RequestLicenseMenuItem"); // NOI18N
        fileMenu.add(closeDialogMenuItem);

        popupSeparator2.setName("jSeparator29"); // NOI18N
        fileMenu.add(popupSeparator2);

        // Besides its Ctrl+X accelerator, the exit item takes its action command string from the
        // exitMenuItem.actionCommand key, so the command string reported by its action events
        // comes from the bundle too.
        exitMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, ActionEvent.CTRL_MASK));
        exitMenuItem.setIcon(resourceMap.getIcon("exitMenuItem.icon")); // NOI18N
        exitMenuItem.setText(resourceMap.getString("exitMenuItem.text")); // NOI18N
        exitMenuItem.setActionCommand(resourceMap.getString("exitMenuItem.actionCommand")); // NOI18N
        exitMenuItem.setName("exitMenuItem"); // NOI18N
        fileMenu.add(exitMenuItem);

        menuBar.add(fileMenu);

        // The Edit menu groups undo and redo, adding and removing symptoms, the importance levels,
        // and merging, each group set off by a separator.
        editMenu.setText(resourceMap.getString("editMenu.text")); // NOI18N
        editMenu.setName("editMenu"); // NOI18N

        // Undo and redo use Ctrl+Z and Ctrl+Y.
        undoAllMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, ActionEvent.CTRL_MASK));
        undoAllMenuItem.setIcon(resourceMap.getIcon("UndoMenuItem.icon")); // NOI18N
        undoAllMenuItem.setText(resourceMap.getString("UndoMenuItem.text")); // NOI18N
        undoAllMenuItem.setName("UndoMenuItem"); // NOI18N
        editMenu.add(undoAllMenuItem);

        redoMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y, ActionEvent.CTRL_MASK));
        redoMenuItem.setIcon(resourceMap.getIcon("RedoMenuItem.icon")); // NOI18N
        redoMenuItem.setText(resourceMap.getString("RedoMenuItem.text")); // NOI18N
        redoMenuItem.setName("RedoMenuItem"); // NOI18N
        editMenu.add(redoMenuItem);

        rubricSeparator.setName("jSeparator14"); // NOI18N
        editMenu.add(rubricSeparator);

        // A modifier of 0 binds the bare function key. So F4 and F5 alone trigger adding a symptom
        // to, or removing one from, the repertorization.
        addSymptomToRepertorizationMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0));
        addSymptomToRepertorizationMenuItem.setIcon(resourceMap.getIcon("AddSymptomToRepertorizationMenuItem.icon")); // NOI18N
        addSymptomToRepertorizationMenuItem.setText(resourceMap.getString("AddSymptomToRepertorizationMenuItem.text")); // NOI18N
        addSymptomToRepertorizationMenuItem.setName("AddSymptomToRepertorizationMenuItem"); // NOI18N
        editMenu.add(addSymptomToRepertorizationMenuItem);

        deleteSymptomFromRepertorizationMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
        deleteSymptomFromRepertorizationMenuItem.setIcon(resourceMap.getIcon("DeleteSymptomFromRepertorizationMenuItem.icon")); // NOI18N
        deleteSymptomFromRepertorizationMenuItem.setText(resourceMap.getString("DeleteSymptomFromRepertorizationMenuItem.text")); // NOI18N
        deleteSymptomFromRepertorizationMenuItem.setName("DeleteSymptomFromRepertorizationMenuItem"); // NOI18N
        editMenu.add(deleteSymptomFromRepertorizationMenuItem);

        // Ctrl+W, Ctrl+D and Ctrl+R serve three different items, and Alt+R serves a fourth. The
        // same letter R is kept apart only by its modifier, so changing either modifier can make
        // the two items collide.
        addSymptomToRepertoryMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, ActionEvent.CTRL_MASK));
        addSymptomToRepertoryMenuItem.setIcon(resourceMap.getIcon("AddSymptomToRepertoryMenuItem.icon")); // NOI18N
        addSymptomToRepertoryMenuItem.setText(resourceMap.getString("AddSymptomToRepertoryMenuItem.text")); // NOI18N
        addSymptomToRepertoryMenuItem.setName("AddSymptomToRepertoryMenuItem"); // NOI18N
        editMenu.add(addSymptomToRepertoryMenuItem);

        patientSeparator.setName("jSeparator16"); // NOI18N
        editMenu.add(patientSeparator);

        deleteSymptomFromRepertoryMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, ActionEvent.CTRL_MASK));
        deleteSymptomFromRepertoryMenuItem.setIcon(resourceMap.getIcon("DeleteSymptomFromRepertoryMenuItem.icon")); // NOI18N
        deleteSymptomFromRepertoryMenuItem.setText(resourceMap.getString("DeleteSymptomFromRepertoryMenuItem.text")); // NOI18N
        deleteSymptomFromRepertoryMenuItem.setName("DeleteSymptomFromRepertoryMenuItem"); // NOI18N
        editMenu.add(deleteSymptomFromRepertoryMenuItem);

        editRemedyAdditionsMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, ActionEvent.CTRL_MASK));
        editRemedyAdditionsMenuItem.setIcon(resourceMap.getIcon("EditRemedyAdditionsMenuItem.icon")); // NOI18N
        editRemedyAdditionsMenuItem.setText(resourceMap.getString("EditRemedyAdditionsMenuItem.text")); // NOI18N
        editRemedyAdditionsMenuItem.setName("EditRemedyAdditionsMenuItem"); // NOI18N
        editMenu.add(editRemedyAdditionsMenuItem);

        editMultipleSymptomsButton.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, ActionEvent.ALT_MASK));
        editMultipleSymptomsButton.setIcon(resourceMap.getIcon("EditMultipleSymptomsButton.icon")); // NOI18N
        editMultipleSymptomsButton.setText(resourceMap.getString("EditMultipleSymptomsButton.text")); // NOI18N
        editMultipleSymptomsButton.setName("EditMultipleSymptomsButton"); // NOI18N
        editMenu.add(editMultipleSymptomsButton);

        printSeparator.setName("jSeparator17"); // NOI18N
        editMenu.add(printSeparator);

        // The five importance items use Alt+1 to Alt+5. The desktop items in the View menu use
        // Ctrl+1 to Ctrl+5, so the digit keys mean different things depending on whether Alt or
        // Ctrl is held.
        essentialMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_1, ActionEvent.ALT_MASK));
        essentialMenuItem.setText(resourceMap.getString("EssentialMenuItem.text")); // NOI18N
        essentialMenuItem.setName("EssentialMenuItem"); // NOI18N
        editMenu.add(essentialMenuItem);

        veryImportantMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_2, ActionEvent.ALT_MASK));
        veryImportantMenuItem.setText(resourceMap.getString("VeryImportantMenuItem.text")); // NOI18N
        veryImportantMenuItem.setName("VeryImportantMenuItem"); // NOI18N
        editMenu.add(veryImportantMenuItem);

        importantMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_3, ActionEvent.ALT_MASK));
        importantMenuItem.setText(resourceMap.getString("ImportantMenuItem.text")); // NOI18N
        importantMenuItem.setName("ImportantMenuItem"); // NOI18N
        editMenu.add(importantMenuItem);

        averageMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_4, ActionEvent.ALT_MASK));
        averageMenuItem.setText(resourceMap.getString("AverageMenuItem.text")); // NOI18N
        averageMenuItem.setName("AverageMenuItem"); // NOI18N
        editMenu.add(averageMenuItem);

        notImportantMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_5, ActionEvent.ALT_MASK));
        notImportantMenuItem.setText(resourceMap.getString("NotImportantMenuItem.text")); // NOI18N
        notImportantMenuItem.setName("NotImportantMenuItem"); // NOI18N
        editMenu.add(notImportantMenuItem);

        exportSeparator.setName("jSeparator22"); // NOI18N
        editMenu.add(exportSeparator);

        // Merging symptoms uses the bare F7 key, matching the merge button in the lower toolbar
        // only in wording; the two components are not linked in this method.
        mergeSymptomsMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0));
        mergeSymptomsMenuItem.setIcon(resourceMap.getIcon("MergeSymptomsMenuItem.icon")); // NOI18N
        mergeSymptomsMenuItem.setText(resourceMap.getString("MergeSymptomsMenuItem.text")); // NOI18N
        mergeSymptomsMenuItem.setName("MergeSymptomsMenuItem"); // NOI18N
        editMenu.add(mergeSymptomsMenuItem);

        menuBar.add(editMenu);

        // The View menu holds the materia medica views, the remedy additions display, the desktop
        // submenu, search navigation and the dictionary.
        viewMenu.setText(resourceMap.getString("viewMenu.text")); // NOI18N
        viewMenu.setName("viewMenu"); // NOI18N

        // Resource keys are matched character for character against the bundle. The key strings
        // here, such as ReversedMateriaMedicaMeduItem, must therefore be kept exactly as they are
        // unless the bundle is changed to match.
        reversedMateriaMedicaMenuItem.setIcon(resourceMap.getIcon("ReversedMateriaMedicaMeduItem.icon")); // NOI18N
        reversedMateriaMedicaMenuItem.setText(resourceMap.getString("ReversedMateriaMedicaMeduItem.text")); // NOI18N
        reversedMateriaMedicaMenuItem.setName("ReversedMateriaMedicaMeduItem"); // NOI18N
        viewMenu.add(reversedMateriaMedicaMenuItem);

        materiaMedicaBrowserMenuItem.setIcon(resourceMap.getIcon("MateriaMedicaBrowserMenuItem.icon")); // NOI18N
        materiaMedicaBrowserMenuItem.setText(resourceMap.getString("MateriaMedicaBrowserMenuItem.text")); // NOI18N
        materiaMedicaBrowserMenuItem.setName("MateriaMedicaBrowserMenuItem"); // NOI18N
        viewMenu.add(materiaMedicaBrowserMenuItem);

        pmsMenuItem.setIcon(resourceMap.getIcon("PMS_MenuItem.icon")); // NOI18N
        pmsMenuItem.setText(resourceMap.getString("PMS_MenuItem.text")); // NOI18N
        pmsMenuItem.setName("PMS_MenuItem"); // NOI18N
        viewMenu.add(pmsMenuItem);

        historySeparator.setName("jSeparator15"); // NOI18N
        viewMenu.add(historySeparator);

        // Bare F1 opens the remedy additions display, while Ctrl+F1 opens the dictionary, set
        // further down this menu.
        displayRemedyAdditionsMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0));
        displayRemedyAdditionsMenuItem.setIcon(resourceMap.getIcon("DisplayRemedyAdditionsMenuItem.icon")); // NOI18N
        displayRemedyAdditionsMenuItem.setText(resourceMap.getString("DisplayRemedyAdditionsMenuItem.text")); // NOI18N
        displayRemedyAdditionsMenuItem.setName("DisplayRemedyAdditionsMenuItem"); // NOI18N
        viewMenu.add(displayRemedyAdditionsMenuItem);

        // displayDesktopMenu is itself a JMenu, so adding it to viewMenu makes a cascading submenu
        // that holds the five desktop items.
        displayDesktopMenu.setIcon(resourceMap.getIcon("DisplayRepertorizationDesktop_MainMenuItem.icon")); // NOI18N
        displayDesktopMenu.setText(resourceMap.getString("DisplayRepertorizationDesktop_MainMenuItem.text")); // NOI18N
        displayDesktopMenu.setName("DisplayRepertorizationDesktop_MainMenuItem"); // NOI18N

        // Ctrl+1 to Ctrl+5 select the five desktops; these items are separate components from the
        // desktop toggles in the status toolbar.
        desktop1MenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_1, ActionEvent.CTRL_MASK));
        desktop1MenuItem.setIcon(resourceMap.getIcon("Desktop1MenuItem.icon")); // NOI18N
        desktop1MenuItem.setText(resourceMap.getString("Desktop1MenuItem.text")); // NOI18N
        desktop1MenuItem.setName("Desktop1MenuItem"); // NOI18N
        displayDesktopMenu.add(desktop1MenuItem);

        desktop2MenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_2, ActionEvent.CTRL_MASK));
        desktop2MenuItem.setIcon(resourceMap.getIcon("Desktop2MenuItem.icon")); // NOI18N
        desktop2MenuItem.setText(resourceMap.getString("Desktop2MenuItem.text")); // NOI18N
        desktop2MenuItem.setName("Desktop2MenuItem"); // NOI18N
        displayDesktopMenu.add(desktop2MenuItem);

        desktop3MenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_3, ActionEvent.CTRL_MASK));
        desktop3MenuItem.setIcon(resourceMap.getIcon("Desktop3MenuItem.icon")); // NOI18N
        desktop3MenuItem.setText(resourceMap.getString("Desktop3MenuItem.text")); // NOI18N
        desktop3MenuItem.setName("Desktop3MenuItem"); // NOI18N
        displayDesktopMenu.add(desktop3MenuItem);

        desktop4MenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_4, ActionEvent.CTRL_MASK));
        desktop4MenuItem.setIcon(resourceMap.getIcon("Desktop4MenuItem.icon")); // NOI18N
        desktop4MenuItem.setText(resourceMap.getString("Desktop4MenuItem.text")); // NOI18N
        desktop4MenuItem.setName("Desktop4MenuItem"); // NOI18N
        displayDesktopMenu.add(desktop4MenuItem);

        desktop5MenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_5, ActionEvent.CTRL_MASK));
        desktop5MenuItem.setIcon(resourceMap.getIcon("Desktop5MenuItem.icon")); // NOI18N
        desktop5MenuItem.setText(resourceMap.getString("Desktop5MenuItem.text")); // NOI18N
        desktop5MenuItem.setName("Desktop5MenuItem"); // NOI18N
        displayDesktopMenu.add(desktop5MenuItem);

        viewMenu.add(displayDesktopMenu);

        // Adding a comment uses Alt+C.
        addCommentMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, ActionEvent.ALT_MASK));
        addCommentMenuItem.setIcon(resourceMap.getIcon("AddCommentMenuItem.icon")); // NOI18N
        addCommentMenuItem.setText(resourceMap.getString("AddCommentMenuItem.text")); // NOI18N
        addCommentMenuItem.setName("AddCommentMenuItem"); // NOI18N
        viewMenu.add(addCommentMenuItem);

        filterSeparator.setName("jSeparator23"); // NOI18N
        viewMenu.add(filterSeparator);

        // Alt+PageUp and Alt+PageDown step through search results, and Alt+Backspace reaches the
        // repertory tree item.
        previousSearchResultMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_UP, ActionEvent.ALT_MASK));
        previousSearchResultMenuItem.setIcon(resourceMap.getIcon("PreviousSearchResultMenuItem.icon")); // NOI18N
        previousSearchResultMenuItem.setText(resourceMap.getString("PreviousSearchResultMenuItem.text")); // NOI18N
        previousSearchResultMenuItem.setName("PreviousSearchResultMenuItem"); // NOI18N
        viewMenu.add(previousSearchResultMenuItem);

        nextSearchMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_PAGE_DOWN, ActionEvent.ALT_MASK));
        nextSearchMenuItem.setIcon(resourceMap.getIcon("NextSearchMenuItem.icon")); // NOI18N
        nextSearchMenuItem.setText(resourceMap.getString("NextSearchMenuItem.text")); // NOI18N
        nextSearchMenuItem.setName("NextSearchMenuItem"); // NOI18N
        viewMenu.add(nextSearchMenuItem);

        repertoryTreeMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, ActionEvent.ALT_MASK));
        repertoryTreeMenuItem.setIcon(resourceMap.getIcon("RepertoryTreeMenuItem.icon")); // NOI18N
        repertoryTreeMenuItem.setText(resourceMap.getString("RepertoryTreeMenuItem.text")); // NOI18N
        repertoryTreeMenuItem.setName("RepertoryTreeMenuItem"); // NOI18N
        viewMenu.add(repertoryTreeMenuItem);

        noteSeparator.setName("jSeparator7"); // NOI18N
        viewMenu.add(noteSeparator);

        dictionaryMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F1, ActionEvent.CTRL_MASK));
        dictionaryMenuItem.setIcon(resourceMap.getIcon("DictionaryMenuItem.icon")); // NOI18N
        dictionaryMenuItem.setText(resourceMap.getString("DictionaryMenuItem.text")); // NOI18N
        dictionaryMenuItem.setName("DictionaryMenuItem"); // NOI18N
        viewMenu.add(dictionaryMenuItem);

        menuBar.add(viewMenu);

        // The Repertories menu collects import and removal, opening, creation and saving,
        // properties, change exchange and remedy import, and the search scopes, in groups set off
        // by separators.
        repertoriesMenu.setText(resourceMap.getString("repertoriesMenu.text")); // NOI18N
        repertoriesMenu.setName("repertoriesMenu"); // NOI18N

        importRepertoryMenuItem.setIcon(resourceMap.getIcon("importRepertoryMenuItem.icon")); // NOI18N
        importRepertoryMenuItem.setText(resourceMap.getString("importRepertoryMenuItem.text")); // NOI18N
        importRepertoryMenuItem.setName("importRepertoryMenuItem"); // NOI18N
        repertoriesMenu.add(importRepertoryMenuItem);

        importAllRepsMenuItem.setIcon(resourceMap.getIcon("ImportAllRepertoriesMainMenuItem.icon")); // NOI18N
        importAllRepsMenuItem.setText(resourceMap.getString("ImportAllRepertoriesMainMenuItem.text")); // NOI18N
        importAllRepsMenuItem.setName("ImportAllRepertoriesMainMenuItem"); // NOI18N
        repertoriesMenu.add(importAllRepsMenuItem);

        removeRepertoryMenuItem.setIcon(resourceMap.getIcon("removeRepertoryMenuItem.icon")); // NOI18N
        removeRepertoryMenuItem.setText(resourceMap.getString("removeRepertoryMenuItem.text")); // NOI18N
        removeRepertoryMenuItem.setName("removeRepertoryMenuItem"); // NOI18N
        repertoriesMenu.add(removeRepertoryMenuItem);

        repertorySeparator1.setName("jSeparator6"); // NOI18N
        repertoriesMenu.add(repertorySeparator1);

        openRepertoryMenuItem.setIcon(resourceMap.getIcon("openRepertoryMenuItem.icon")); // NOI18N
        openRepertoryMenuItem.setText(resourceMap.getString("openRepertoryMenuItem.text")); // NOI18N
        openRepertoryMenuItem.setName("openRepertoryMenuItem"); // NOI18N
        repertoriesMenu.add(openRepertoryMenuItem);

        repertorySeparator2.setName("jSeparator8"); // NOI18N
        repertoriesMenu.add(repertorySeparator2);

        // This menu item is styled from the NewRepertoryButton keys, whereas the toolbar field
        // newRepertoryButton uses the NewSessionButton keys. The field names and the keys they
        // show cross over, so trace by key.
        newRepertoryMenuItem.setIcon(resourceMap.getIcon("NewRepertoryButton.icon")); // NOI18N
        newRepertoryMenuItem.setText(resourceMap.getString("NewRepertoryButton.text")); // NOI18N
        newRepertoryMenuItem.setName("NewRepertoryButton"); // NOI18N
        repertoriesMenu.add(newRepertoryMenuItem);

        saveRepertoryMenuItem.setIcon(resourceMap.getIcon("SaveRepertoryMenuItem.icon")); // NOI18N
        saveRepertoryMenuItem.setText(resourceMap.getString("SaveRepertoryMenuItem.text")); // NOI18N
        saveRepertoryMenuItem.setName("SaveRepertoryMenuItem"); // NOI18N
        repertoriesMenu.add(saveRepertoryMenuItem);

        saveRepertoryAsMenuItem.setIcon(resourceMap.getIcon("SaveRepertoryAsMenuItem.icon")); // NOI18N
        saveRepertoryAsMenuItem.setText(resourceMap.getString("SaveRepertoryAsMenuItem.text")); // NOI18N
        saveRepertoryAsMenuItem.setName("SaveRepertoryAsMenuItem"); // NOI18N
        repertoriesMenu.add(saveRepertoryAsMenuItem);

        repertorySeparator3.setName("jSeparator10"); // NOI18N
        repertoriesMenu.add(repertorySeparator3);

        repertoryPropertiesMenuItem.setIcon(resourceMap.getIcon("RepertoryPropertiesButton.icon")); // NOI18N
        repertoryPropertiesMenuItem.setName("RepertoryPropertiesButton"); // NOI18N
        repertoriesMenu.add(repertoryPropertiesMenuItem);

        repertorySeparator4.setName("jSeparator11"); // NOI18N
        repertoriesMenu.add(repertorySeparator4);

        exportChangesMenuItem.setIcon(resourceMap.getIcon("ExportRepertoryChangesMenuItem.icon")); // NOI18N
        exportChangesMenuItem.setText(resourceMap.getString("ExportRepertoryChangesMenuItem.text")); // NOI18N
        exportChangesMenuItem.setName("ExportRepertoryChangesMenuItem"); // NOI18N
        repertoriesMenu.add(exportChangesMenuItem);

        importChangesMenuItem.setIcon(resourceMap.getIcon("ImportRepertoryChangesMenuItem.icon")); // NOI18N
        importChangesMenuItem.setText(resourceMap.getString("ImportRepertoryChangesMenuItem.text")); // NOI18N
        importChangesMenuItem.setName("ImportRepertoryChangesMenuItem"); // NOI18N
        repertoriesMenu.add(importChangesMenuItem);

        importRemediesMenuItem.setIcon(resourceMap.getIcon("ImportRemediesMenuItem.icon")); // NOI18N
        importRemediesMenuItem.setText(resourceMap.getString("ImportRemediesMenuItem.text")); // NOI18N
        importRemediesMenuItem.setName("ImportRemediesMenuItem"); // NOI18N
        repertoriesMenu.add(importRemediesMenuItem);

        repertorySeparator5.setName("jSeparator25"); // NOI18N
        repertoriesMenu.add(repertorySeparator5);

        // The three search-scope items are styled from their own keys. They are separate
        // components from the search toggles on the edit toolbar, and no state is shared between
        // them in this method.
        searchCurrentMenuItem.setIcon(resourceMap.getIcon("SearchCurrentMenuItem.icon")); // NOI18N
        searchCurrentMenuItem.setText(resourceMap.getString("SearchCurrentMenuItem.text")); // NOI18N
        searchCurrentMenuItem.setName("SearchCurrentMenuItem"); // NOI18N
        repertoriesMenu.add(searchCurrentMenuItem);

        searchAllMenuItem.setIcon(resourceMap.getIcon("SearchAllMenuItem.icon")); // NOI18N
        searchAllMenuItem.setText(resourceMap.getString("SearchAllMenuItem.text")); // NOI18N
        searchAllMenuItem.setName("SearchAllMenuItem"); // NOI18N
        repertoriesMenu.add(searchAllMenuItem);

        repertorySeparator6.setName("jSeparator26"); // NOI18N
        repertoriesMenu.add(repertorySeparator6);

        searchSelectedMenuItem.setIcon(resourceMap.getIcon("SearchSelectedMenuItem.icon")); // NOI18N
        searchSelectedMenuItem.setText(resourceMap.getString("SearchSelectedMenuItem.text")); // NOI18N
        searchSelectedMenuItem.setName("SearchSelectedMenuItem"); // NOI18N
        repertoriesMenu.add(searchSelectedMenuItem);

        menuBar.add(repertoriesMenu);

        // The materia medica menu holds import and removal items, two browsers and an archive
        // entry.
        mmMenu.setText(resourceMap.getString("mmMenu.text")); // NOI18N
        mmMenu.setName("mmMenu"); // NOI18N

        importMMMenuItem.setIcon(resourceMap.getIcon("ImportMMMenuItem.icon")); // NOI18N
        importMMMenuItem.setText(resourceMap.getString("ImportMMMenuItem.text")); // NOI18N
        importMMMenuItem.setName("ImportMMMenuItem"); // NOI18N
        mmMenu.add(importMMMenuItem);

        importAllMMMenuItem.setIcon(resourceMap.getIcon("ImportAllMMMainMenuItem.icon")); // NOI18N
        importAllMMMenuItem.setText(resourceMap.getString("ImportAllMMMainMenuItem.text")); // NOI18N
        importAllMMMenuItem.setName("ImportAllMMMainMenuItem"); // NOI18N
        mmMenu.add(importAllMMMenuItem);

        removeMMMenuItem.setIcon(resourceMap.getIcon("RemoveMMMenuItem.icon")); // NOI18N
        removeMMMenuItem.setText(resourceMap.getString("RemoveMMMenuItem.text")); // NOI18N
        removeMMMenuItem.setName("RemoveMMMenuItem"); // NOI18N
        mmMenu.add(removeMMMenuItem);

        mmSeparator.setName("jSeparator20"); // NOI18N
        mmMenu.add(mmSeparator);

        materiaMedicaBrowserMainMenuItem.setIcon(resourceMap.getIcon("MateriaMedicaBrowserMainMenuItem.icon")); // NOI18N
        materiaMedicaBrowserMainMenuItem.setText(resourceMap.getString("MateriaMedicaBrowserMainMenuItem.text")); // NOI18N
        materiaMedicaBrowserMainMenuItem.setName("MateriaMedicaBrowserMainMenuItem"); // NOI18N
        mmMenu.add(materiaMedicaBrowserMainMenuItem);

        mmBrowser2MenuItem.setIcon(resourceMap.getIcon("MMBrowser2MainMenuItem.icon")); // NOI18N
        mmBrowser2MenuItem.setText(resourceMap.getString("MMBrowser2MainMenuItem.text")); // NOI18N
        mmBrowser2MenuItem.setName("MMBrowser2MainMenuItem"); // NOI18N
        mmMenu.add(mmBrowser2MenuItem);

        archiveMenuItem.setIcon(resourceMap.getIcon("ArchiveMenuItem.icon")); // NOI18N
        archiveMenuItem.setText(resourceMap.getString("ArchiveMenuItem.text")); // NOI18N
        archiveMenuItem.setName("ArchiveMenuItem"); // NOI18N
        mmMenu.add(archiveMenuItem);

        menuBar.add(mmMenu);

        // The patient menu uses JPopupMenu.Separator between its groups; inside a menu it draws
        // the same kind of rule as the plain JSeparator used elsewhere.
        pmsMenu.setText(resourceMap.getString("PMSMenu.text")); // NOI18N
        pmsMenu.setName("PMSMenu");

        pmsMainMenuItem.setIcon(resourceMap.getIcon("PMSMainMenuItem.icon")); // NOI18N
        pmsMainMenuItem.setText(resourceMap.getString("PMSMainMenuItem.text")); // NOI18N
        pmsMainMenuItem.setName("PMSMainMenuItem");
        pmsMenu.add(pmsMainMenuItem);

        pmsAddMenuItem.setIcon(resourceMap.getIcon("PMSAddMainMenuItem.icon")); // NOI18N
        pmsAddMenuItem.setText(resourceMap.getString("PMSAddMainMenuItem.text")); // NOI18N
        pmsAddMenuItem.setName("PMSAddMainMenuItem");
        pmsMenu.add(pmsAddMenuItem);

        pmsSeparator1.setName("jSeparator30");
        pmsMenu.add(pmsSeparator1);

        backupPMSMenuItem.setIcon(resourceMap.getIcon("PMSBackupMenuItem.icon")); // NOI18N
        backupPMSMenuItem.setText(resourceMap.getString("PMSBackupMenuItem.text")); // NOI18N
        backupPMSMenuItem.setName("PMSBackupMenuItem");
        pmsMenu.add(backupPMSMenuItem);

        pmsRestoreMenuItem.setIcon(resourceMap.getIcon("PMSRestoreMenuItem.icon")); // NOI18N
        pmsRestoreMenuItem.setText(resourceMap.getString("PMSRestoreMenuItem.text")); // NOI18N
        pmsRestoreMenuItem.setName("PMSRestoreMenuItem");
        pmsMenu.add(pmsRestoreMenuItem);

        pmsSeparator2.setName("jSeparator31");
        pmsMenu.add(pmsSeparator2);

        importPatientMenuItem.setIcon(resourceMap.getIcon("ImportPatientMenuItem.icon")); // NOI18N
        importPatientMenuItem.setText(resourceMap.getString("ImportPatientMenuItem.text")); // NOI18N
        importPatientMenuItem.setName("ImportPatientMenuItem");
        pmsMenu.add(importPatientMenuItem);

        menuBar.add(pmsMenu);

        analysisMenu.setText(resourceMap.getString("analysisMenu.text")); // NOI18N
        analysisMenu.setName("analysisMenu");

        // Bare F9 runs the repertorization entry, while Ctrl+F9 shows the full results.
        repertorizeMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0));
        repertorizeMenuItem.setIcon(resourceMap.getIcon("RepertorizeMenuItem.icon")); // NOI18N
        repertorizeMenuItem.setText(resourceMap.getString("RepertorizeMenuItem.text")); // NOI18N
        repertorizeMenuItem.setName("RepertorizeMenuItem");
        analysisMenu.add(repertorizeMenuItem);

        displayFullResultsMenuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F9, ActionEvent.CTRL_MASK));
        displayFullResultsMenuItem.setIcon(resourceMap.getIcon("DisplayFullResults.icon")); // NOI18N
        displayFullResultsMenuItem.setText(resourceMap.getString("DisplayFullResults.text")); // NOI18N
        displayFullResultsMenuItem.setName("DisplayFullResults");
        analysisMenu.add(displayFullResultsMenuItem);

        menuBar.add(analysisMenu);

        // The notes menu holds a single entry for adding a new note.
        notesMenu.setText(resourceMap.getString("NotesMenu.text")); // NOI18N
        notesMenu.setName("NotesMenu");

        addNoteMenuItem.setIcon(resourceMap.getIcon("AddNewNoteMainMenuItem.icon")); // NOI18N
        addNoteMenuItem.setText(resourceMap.getString("AddNewNoteMainMenuItem.text")); // NOI18N
        addNoteMenuItem.setName("AddNewNoteMainMenuItem");
        notesMenu.add(addNoteMenuItem);

        menuBar.add(notesMenu);

        // A MenuListener's menuSelected runs when the menu opens, before its items are shown, so
        // it can change the item list just in time. The field is package-private, so listener
        // classes in the package can reach the menu.
        windowMenu.setText(resourceMap.getString("WindowMenu.text")); // NOI18N
        windowMenu.setName("WindowMenu");
        windowMenu.addMenuListener(new ViewMenuListener(this));
        windowMenu.addActionListener(new ViewActionListenerQ(this));

        // viewsMenu is a submenu of the window menu and gets no name. It holds three check-box
        // items and a further submenu.
        viewsMenu.setIcon(resourceMap.getIcon("jMenu1.icon")); // NOI18N
        viewsMenu.setText(resourceMap.getString("jMenu1.text")); // NOI18N
        viewsMenu.addMouseListener(new ViewMouseEnterAdapterR(this));
        viewsMenu.addActionListener(new ViewActionListenerS(this));

        // JCheckBoxMenuItem flips its own selected state each time it is activated. Only the
        // repertory item starts checked, and no ButtonGroup links the three.
        repertorizationMenuItem.setIcon(resourceMap.getIcon("RepertorizationMenu.icon")); // NOI18N
        repertorizationMenuItem.setName("RepertorizationMenu"); // NOI18N
        viewsMenu.add(repertorizationMenuItem);

        repertoryMenuItem.setSelected(true);
        repertoryMenuItem.setIcon(resourceMap.getIcon("RepertoryMenu.icon")); // NOI18N
        viewsMenu.add(repertoryMenuItem);

        desktopsMenuItem.setText(resourceMap.getString("DesktopsMenu.text")); // NOI18N
        desktopsMenuItem.setIcon(resourceMap.getIcon("DesktopsMenu.icon")); // NOI18N
        desktopsMenuItem.setName("DesktopsMenu"); // NOI18N
        viewsMenu.add(desktopsMenuItem);

        // The symptoms-in-repertory submenu offers book format and symptom tree as two plain
        // items.
        viewSymptomsInRepertoryMenu.setIcon(resourceMap.getIcon("ViewSymptomsInRepertoryMenuItem.icon")); // NOI18N
        viewSymptomsInRepertoryMenu.setText(resourceMap.getString("ViewSymptomsInRepertoryMenuItem.text")); // NOI18N
        viewSymptomsInRepertoryMenu.setName("ViewSymptomsInRepertoryMenuItem");

        bookFormatMenuItem.setIcon(resourceMap.getIcon("BookFormatMenuItem.icon")); // NOI18N
        bookFormatMenuItem.setText(resourceMap.getString("BookFormatMenuItem.text")); // NOI18N
        bookFormatMenuItem.setName("BookFormatMenuItem");
        viewSymptomsInRepertoryMenu.add(bookFormatMenuItem);

        symptomTreeMenuItem.setIcon(resourceMap.getIcon("SymptomTreeMenuItem.icon")); // NOI18N
        symptomTreeMenuItem.setText(resourceMap.getString("SymptomTreeMenuItem.text")); // NOI18N
        symptomTreeMenuItem.setName("SymptomTreeMenuItem");
        viewSymptomsInRepertoryMenu.add(symptomTreeMenuItem);

        viewsMenu.add(viewSymptomsInRepertoryMenu);

        windowMenu.add(viewsMenu);

        windowSeparator.setName("jSeparator28");
        windowMenu.add(windowSeparator);

        menuBar.add(windowMenu);

        helpMenu.setText(resourceMap.getString("helpMenu.text")); // NOI18N
        helpMenu.setName("helpMenu");

        helpMenuItem.setIcon(resourceMap.getIcon("HelpButton.icon")); // NOI18N
        helpMenuItem.setText(resourceMap.getString("HelpButton.text")); // NOI18N
        helpMenuItem.setName("HelpButton");
        helpMenu.add(helpMenuItem);
        // The ActionMap is built by the application context for PrescriberView.class and this
        // instance. Its entries are javax.swing.Action objects bound to methods of this view, and
        // the lookup key must match such an action's name exactly.
        ActionMap actionMap = ((PrescriberApp) Application.getInstance(PrescriberApp.class)).getContext().getActionMap(PrescriberView.class, this);

        // setAction copies the action's text, icon and other properties onto the item, so it must
        // come first; the setIcon call that follows then overrides the icon. In the reverse order
        // the action's icon would replace the one from the aboutMenuItem.icon key.
        aboutMenuItem.setAction(actionMap.get("showAboutBox")); // NOI18N
        aboutMenuItem.setIcon(resourceMap.getIcon("aboutMenuItem.icon")); // NOI18N
        aboutMenuItem.setName("aboutMenuItem");
        helpMenu.add(aboutMenuItem);

        checkUpdatesMenuItem.setIcon(resourceMap.getIcon("CheckUpdatesMainMenuItem.icon")); // NOI18N
        checkUpdatesMenuItem.setText(resourceMap.getString("CheckUpdatesMainMenuItem.text")); // NOI18N
        checkUpdatesMenuItem.setName("CheckUpdatesMainMenuItem");
        helpMenu.add(checkUpdatesMenuItem);

        helpSeparator.setName("jSeparator24"); // NOI18N
        helpMenu.add(helpSeparator);

        // tutorialVideosMenu is a JMenu, so it shows as a submenu arrow. No items are added to it
        // in this method.
        tutorialVideosMenu.setIcon(resourceMap.getIcon("TutorialVideosMainMenuItem.icon")); // NOI18N
        tutorialVideosMenu.setText(resourceMap.getString("TutorialVideosMainMenuItem.text")); // NOI18N
        tutorialVideosMenu.setName("TutorialVideosMainMenuItem");
        helpMenu.add(tutorialVideosMenu);

        menuBar.add(helpMenu);

        symptomTreeScrollPane.setName("jScrollPane2");

        // symptomTree starts with a null model and a hidden root, with a minimum size of 63 by 57.
        // It has will-expand, expansion, selection, mouse and key listeners, each built with this
        // view.
        symptomTree.setModel(null);
        symptomTree.setMinimumSize(new Dimension(63, 57));
        symptomTree.setName("STree");
        symptomTree.setRootVisible(false);
        symptomTree.addTreeWillExpandListener(new ViewTreeWillExpandListener(this));
        symptomTree.addMouseListener(new ViewMouseClickAdapterU(this));
        symptomTree.addTreeExpansionListener(new ViewTreeExpansionListener(this));
        symptomTree.addTreeSelectionListener(new ViewTreeSelectionListener(this));
        symptomTree.addKeyListener(new ViewKeyReleaseAdapterY(this));
        symptomTreeScrollPane.setViewportView(symptomTree);

        auxTableScrollPane.setName("jScrollPane1");

        // auxTable gets the same four-by-four all-null model as the result table, with headers
        // Title 1 to Title 4.
        auxTable.setModel(new DefaultTableModel(new Object[][]{{null, null, null, null}, {null, null, null, null}, {null, null, null, null}, {null, null, null, null}}, new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
        auxTable.setName("jTable1");
        auxTableScrollPane.setViewportView(auxTable);

        // Installing the panel and menu bar is the final step, so the frame receives a fully
        // assembled tree of components. FrameView places both in its frame when the view is shown.
        setComponent(contentPanel);
        setMenuBar(menuBar);

    }
    //<editor-fold defaultstate="collapsed" desc=" Generated Variables ">
    private JMenuItem addCommentMenuItem;
    /**
     * The component fields below are assigned only in initComponents. Those without private are
     * package-private so that listener classes in the prescriber package can reach them through
     * the view reference they were given.
     */
    private JMenuItem addNoteMenuItem;
    private JButton addNewSymptomButton;
    private JButton addSelectedSymptomsButton;
    private JMenuItem addSymptomToRepertorizationMenuItem;
    private JMenuItem addSymptomToRepertoryMenuItem;
    private JButton archiveButton;
    private JMenuItem archiveMenuItem;
    private JMenuItem averageMenuItem;
    private JMenuItem bookFormatMenuItem;
    private JToggleButton boldToggle;
    /**
     * highlightButton and spareToggleD start selected and are readable from the package, so their
     * state can be checked by code outside this class.
     */
    JToggleButton highlightButton;
    private JToggleButton collapseButton;
    JToggleButton spareToggleD;
    private JMenuItem checkUpdatesMenuItem;
    private JMenuItem closeFileMenuItem;
    private JMenuItem consoleMenuItem;
    JLabel closeLabel;
    private JButton deleteSymptomButton;
    private JButton deleteSelectedSymptomsButton;
    private JMenuItem deleteSymptomFromRepertorizationMenuItem;
    private JMenuItem deleteSymptomFromRepertoryMenuItem;
    private JMenuItem desktop1MenuItem;
    private JMenuItem desktop2MenuItem;
    private JMenuItem desktop3MenuItem;
    private JMenuItem desktop4MenuItem;
    private JMenuItem desktop5MenuItem;
    /**
     * The desktop toggle and the five desktop-slot toggles are package-private; sectionButton1 is
     * the one that starts selected.
     */
    JToggleButton desktopButton;
    JToggleButton sectionButton1;
    JToggleButton categoryButton0;
    JToggleButton categoryButton1;
    JToggleButton categoryButton2;
    JToggleButton categoryButton3;
    private JLabel footerLabel;
    private JPanel colorPanel;
    JCheckBoxMenuItem desktopsMenuItem;
    private JButton backupToolButton;
    private JMenuItem dictionaryMenuItem;
    private JMenuItem displayFullResultsMenuItem;
    private JMenuItem displayRemedyAdditionsMenuItem;
    private JMenu displayDesktopMenu;
    private JMenuItem editMultipleSymptomsButton;
    private JButton editRemedyAdditionsButton;
    private JMenuItem editRemedyAdditionsMenuItem;
    private JToggleButton favoriteToggle;
    private JMenuItem essentialMenuItem;
    private JMenuItem exportChangesMenuItem;
    JToggleButton familiesToggle;
    private JButton nextButton;
    private JMenuItem filePropertiesMenuItem;
    JButton filterButton;
    private JMenuItem helpMenuItem;
    private JMenuItem importAllMMMenuItem;
    private JMenuItem importAllRepsMenuItem;
    private JMenuItem importMMMenuItem;
    private JMenuItem importPatientMenuItem;
    private JMenuItem importRemediesMenuItem;
    private JMenuItem importChangesMenuItem;
    private JMenuItem importantMenuItem;
    private JMenuItem mmBrowser2MenuItem;
    private JButton deleteButton;
    private JButton editButton;
    private JMenuBar menuBar;
    private JSplitPane mainSplitPane;
    private JButton addButton;
    private JMenuItem materiaMedicaBrowserMainMenuItem;
    private JMenuItem materiaMedicaBrowserMenuItem;
    private JButton mergeSymptomsButton;
    private JMenuItem mergeSymptomsMenuItem;
    private JMenuItem newRepertoryMenuItem;
    private JButton newRepertoryButton;
    private JButton nextSearchButton;
    private JMenuItem nextSearchMenuItem;
    private JMenuItem notImportantMenuItem;
    private JMenu notesMenu;
    private JButton openButton;
    private JMenuItem pmsAddMenuItem;
    private JButton pmsAddPatientButton;
    private JMenuItem backupPMSMenuItem;
    private JButton clearButton;
    private JMenuItem pmsMainMenuItem;
    private JMenu pmsMenu;
    private JMenuItem pmsRestoreMenuItem;
    private JMenuItem pmsMenuItem;
    private JLabel sectionLabel;
    private JMenuItem preferencesMenuItem;
    private JButton prevSearchButton;
    private JMenuItem previousSearchResultMenuItem;
    private JButton infoButton;
    /**
     * The five ROF menu items are package-private, so their text can be replaced from elsewhere in
     * the package after initComponents has set it from ROF1.text to ROF5.text.
     */
    JMenuItem firstContextItem;
    JMenuItem recentItem2;
    JMenuItem recentItem3;
    JMenuItem fourthContextItem;
    JMenuItem fifthContextItem;
    private JMenuItem redoMenuItem;
    /**
     * titleLabel is public, so code in any package can change the references count it shows.
     */
    public JLabel titleLabel;
    /**
     * resultTable and remSymptomsTree are package-private; their models are set or replaced from
     * outside this class.
     */
    JTable resultTable;
    JTree remSymptomsTree;
    JLabel countLabel2;
    private JMenuItem removeMMMenuItem;
    JToggleButton repertorizationButton;
    JCheckBoxMenuItem repertorizationMenuItem;
    private JButton repertorizationResultsButton;
    private JButton repertorizationResultsTopButton;
    private JMenuItem repertorizeMenuItem;
    JToggleButton detailToggle;
    /**
     * documentCombo is declared without a type argument, so anything read from it comes back as
     * Object and must be cast by the caller.
     */
    JComboBox documentCombo;
    JCheckBoxMenuItem repertoryMenuItem;
    private JMenuItem repertoryPropertiesMenuItem;
    JTree repertoryTree;
    private JButton repertoryTreeButton;
    private JMenuItem repertoryTreeMenuItem;
    private JMenuItem closeDialogMenuItem;
    private JButton reversedMMButton;
    private JMenuItem reversedMateriaMedicaMenuItem;
    private JTree symptomTree;
    private JMenuItem saveRepertoryAsMenuItem;
    private JMenuItem saveRepertoryMenuItem;
    private JButton saveSessionButton;
    JToggleButton searchAllButton;
    private JMenuItem searchAllMenuItem;
    private JButton searchButton;
    private JMenuItem searchCurrentMenuItem;
    /**
     * searchField, mergeToggle and countLabel are public, like titleLabel, and so can be reached
     * from outside the package.
     */
    public JTextField searchField;
    private JButton searchInAllRepertoriesButton;
    private JButton searchInNewWindowButton;
    JToggleButton searchInSynonymsButton;
    private JMenuItem searchSelectedMenuItem;
    public JToggleButton mergeToggle;
    public JLabel countLabel;
    private JMenuItem symptomTreeMenuItem;
    private JMenu tutorialVideosMenu;
    private JMenuItem undoAllMenuItem;
    JButton updateButton;
    private JMenuItem veryImportantMenuItem;
    private JMenu viewSymptomsInRepertoryMenu;
    /**
     * windowMenu is package-private so that code reacting to its MenuListener can add or remove
     * items.
     */
    JMenu windowMenu;
    private JMenuItem aboutMenuItem;
    private JMenu analysisMenu;
    private JMenu editMenu;
    private JMenuItem exitMenuItem;
    private JMenu fileMenu;
    private JMenu helpMenu;
    private JMenuItem importRepertoryMenuItem;
    private JMenu viewsMenu;
    private JPanel topPanel;
    private JPanel bottomPanel;
    private JPanel leftPanel;
    private JPanel rightPanel;
    private JScrollPane auxTableScrollPane;
    private JScrollPane symptomTreeScrollPane;
    private JScrollPane repertoryTreeScrollPane;
    private JScrollPane remSymptomsScrollPane;
    private JScrollPane resultScrollPane;
    /**
     * The separators are kept as fields only so that each one is referenced after initComponents;
     * each is added to exactly one menu or toolbar there.
     */
    private JSeparator fileSeparator;
    private JSeparator repertorySeparator3;
    private JSeparator repertorySeparator4;
    private JSeparator toolSeparator;
    private JToolBar.Separator toolbarGap;
    private JSeparator rubricSeparator;
    private JSeparator historySeparator;
    private JSeparator patientSeparator;
    private JSeparator printSeparator;
    private JToolBar.Separator filterGapBefore;
    private JToolBar.Separator filterGapAfter;
    private JSeparator viewSeparator;
    private JSeparator mmSeparator;
    private JToolBar.Separator dialogSeparator2;
    private JSeparator exportSeparator;
    private JSeparator filterSeparator;
    private JSeparator helpSeparator;
    private JSeparator repertorySeparator5;
    private JSeparator repertorySeparator6;
    private JSeparator dialogSeparator;
    private JPopupMenu.Separator windowSeparator;
    private JPopupMenu.Separator popupSeparator2;
    private JSeparator repertorySeparator1;

    //</editor-fold>

}

/*
 * Builds a modal preferences dialog with seven tabs: repertories, events, general, grades, PMS,
 * language and repertorization. initComponents lays the tabs out, and the constructor then
 * retitles, hides, removes and relabels them based on the model's repertories and the case view's
 * advanced-preferences setting. The set methods write values into the widgets and the get and is
 * methods read them straight back, so no separate copy of any preference is kept. The OK handler
 * checks the date format before it sets confirmed and hides the dialog, and cancel only hides it.
 * Ticking or unticking the PMS password box opens a prompt, and what is entered decides both the
 * tick and securePassword.
 */
package prescriber;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import common.TextCodec;
import common.UiStrings;
import common.dialogs.ResultsTable;

import org.jdesktop.application.Application;
import org.jdesktop.application.ResourceMap;
import org.jdesktop.layout.GroupLayout;

/**
 * The static ...ActionPerformed methods take the dialog as an explicit first argument and reach
 * its private and package-private members directly, so they need no instance of their own.
 */
public final class PreferencesDialog extends JDialog {
    /**
     * Only okButtonActionPerformed sets this, to true, after the date format passes its checks.
     * Nothing in this class sets it back to false, so cancel or the close box leaves whatever
     * value it already had.
     */
    public boolean confirmed = false;
    /**
     * Owner and centring frame for both password prompts opened by pmsPasswordBoxActionPerformed.
     */
    Frame ownerFrame;
    /**
     * The current PMS password; null means none is set. setSecurePassword sets it together with
     * the tick. pmsPasswordBoxActionPerformed stores a new value after a matching double entry, or
     * clears it to null after the old one is re-entered correctly.
     */
    public String securePassword = null;
    /**
     * only languageComboActionPerformed sets this, and only the constructor clears it.
     */
    boolean modified = false;
    /**
     * Kept only so it can be handed to the PasswordDialog shown when the password box is unticked.
     */
    ImageIcon icon;
    /**
     * Localised text table indexed by fixed positions; it supplies tab titles, labels and most of
     * the messages.
     */
    UiStrings strings;
    /**
     * Source of the model (repertories, languages) and the case view that the constructor and the
     * OK handler consult; its resources table supplies some of the texts.
     */
    PrescriberView view = null;

    private JCheckBox advancedPreferencesBox;
    private JCheckBox automaticSaveBox;
    private JButton cancelButton;
    private JLabel changesLabel;
    JTextField dateFormatField;
    private JLabel dateFormatLabel;
    private JCheckBox disableRemedyFilterBox;
    private JCheckBox displayCrossreferencesBox;
    private JCheckBox displayRemedyCountsBox;
    private JCheckBox displaySymptomIdBox;
    private JCheckBox displayValueSummaryBox;
    /**
     * The constructor fills this with exactly two entries, so only indices 0 and 1, or -1 for
     * none, are meaningful here.
     */
    private JComboBox doubleClickRemedyCombo;
    private JLabel eventsDescriptionLabel;
    private JLabel eventsLabel;
    private JCheckBox expandOnlyEmptyRubricsBox;
    private JCheckBox expandRubricsBox;
    private JTextField expandRubricsField;
    private JLabel generalLabel;
    private JLabel gradesLabel;
    private JLabel headerLabel;
    private JTextField headerField;
    /**
     * Holds two fixed entries first and then the model's languages, which is why getLanguageIndex
     * subtracts one.
     */
    private JComboBox languageCombo;
    private JLabel languageLabel;
    private JLabel languagesLabel;
    private JButton okButton;
    private JCheckBox openPMSStartupBox;
    private JLabel openStartupLabel;
    private JLabel pmsLabel;
    JCheckBox pmsPasswordBox;
    private JCheckBox polaritiesBox;
    private JComboBox remedyRelationsCombo;
    private JLabel remedyRelationsLabel;
    private JLabel repertoriesLabel;
    private JLabel repertorizationLabel;
    private JComboBox repertoryNamesCombo;
    private JTextField repertoryTreeBranchLimitField;
    private JLabel repertoryTreeBranchLimitLabel;
    private JLabel repertoryTreeEventsLabel;
    private JCheckBox searchInSynonymsMMBox;
    private JCheckBox searchInSynonymsRBox;
    private JCheckBox sortByRemSCBox;
    private JCheckBox stopOnEmptyRubricsBox;
    private JCheckBox updateCrossReferencesBox;
    private JCheckBox useColorsInRepertorizationBox;
    private JCheckBox useSymptomGradesBox;
    /**
     * Each grade row has a name field (Field1) and a weight field (Field2). All five rows share
     * the same two label texts, so only the position of a row tells the grades apart.
     */
    private JTextField grade1Field1;
    private JTextField grade1Field2;
    private JLabel grade1Label1;
    private JLabel grade1Label2;
    private JTextField grade2Field1;
    private JTextField grade2Field2;
    private JLabel grade2Label1;
    private JLabel grade2Label2;
    private JTextField grade3Field1;
    private JTextField grade3Field2;
    private JLabel grade3Label1;
    private JLabel grade3Label2;
    private JTextField grade4Field1;
    private JTextField grade4Field2;
    private JLabel grade4Label1;
    private JLabel grade4Label2;
    private JTextField grade5Field1;
    private JTextField grade5Field2;
    private JLabel grade5Label1;
    private JLabel grade5Label2;
    /**
     * One panel per tab. The order in which initComponents adds them fixes the indices that the
     * constructor's setTitleAt and remove calls rely on.
     */
    private JPanel repertoriesPanel;
    private JPanel repertorizationPanel;
    private JPanel eventsPanel;
    private JPanel generalPanel;
    private JPanel gradesPanel;
    private JPanel pmsPanel;
    private JPanel languagePanel;
    private JPanel spacerPanel;
    private JSeparator repertoriesSeparator;
    private JSeparator eventsSeparator;
    private JSeparator generalSeparator;
    private JSeparator pmsSeparator;
    private JSeparator repertorizationSeparator;
    private JSeparator languageSeparator;
    private JTabbedPane tabs;

    /**
     * This and the other boolean set and is pairs write or read the check box selection directly.
     * The value is whatever the box shows, and that includes boxes the constructor has hidden.
     */
    public final void setDisplayValueSummary(boolean z) {
        this.displayValueSummaryBox.setSelected(z);
    }

    public final boolean isDisplayValueSummary() {
        return this.displayValueSummaryBox.isSelected();
    }

    public final void setUseColorsInRepertorization(boolean z) {
        this.useColorsInRepertorizationBox.setSelected(z);
    }

    public final boolean isUseColorsInRepertorization() {
        return this.useColorsInRepertorizationBox.isSelected();
    }

    public final void setStopOnEmptyRubrics(boolean z) {
        this.stopOnEmptyRubricsBox.setSelected(z);
    }

    public final boolean isStopOnEmptyRubrics() {
        return this.stopOnEmptyRubricsBox.isSelected();
    }

    public final void setDisplayRemedyCounts(boolean z) {
        this.displayRemedyCountsBox.setSelected(z);
    }

    /**
     * Writes the number as decimal text, so any int read back through getRepertoryTreeBranchLimit
     * comes back unchanged.
     */
    public final void setRepertoryTreeBranchLimit(int i) {
        this.repertoryTreeBranchLimitField.setText(String.valueOf(i));
    }

    public final void setDisplayCrossreferences(boolean z) {
        this.displayCrossreferencesBox.setSelected(z);
    }

    public final boolean isDisplayCrossreferences() {
        return this.displayCrossreferencesBox.isSelected();
    }

    /**
     * True only if a language combo action event arrived after construction; changes to any other
     * widget do not affect it.
     */
    public final boolean isChanged() {
        return this.modified;
    }

    /**
     * Parses the field exactly as typed. Anything Integer.parseInt rejects gives 1, for example an
     * empty field, "abc" or " 12" with a leading space. There is no lower bound, so "0" or "-4"
     * are returned as they are, unlike getExpandRubricsLimit.
     */
    public final int getRepertoryTreeBranchLimit() {
        int i;
        try {
            i = Integer.parseInt(this.repertoryTreeBranchLimitField.getText());
        } catch (Exception e2) {
            i = 1;
        }
        return i;
    }

    public final boolean isDisplayRemedyCounts() {
        return this.displayRemedyCountsBox.isSelected();
    }

    public final boolean isDisableRemedyFilter() {
        return this.disableRemedyFilterBox.isSelected();
    }

    public final void setDisableRemedyFilter(boolean z) {
        this.disableRemedyFilterBox.setSelected(z);
    }

    /**
     * Calling setSelected from code fires no ActionEvent, so this does not open a password prompt.
     * A null password unticks the box; any other value ticks it, the empty string included.
     */
    public final void setSecurePassword(String password) {
        this.securePassword = password;
        if (password == null) {
            this.pmsPasswordBox.setSelected(false);
            return;
        }
        this.pmsPasswordBox.setSelected(true);
    }

    public final void setSortByRemSC(boolean z) {
        this.sortByRemSCBox.setSelected(z);
    }

    public final void setExpandOnlyEmptyRubrics(boolean z) {
        this.expandOnlyEmptyRubricsBox.setSelected(z);
    }

    public final boolean isExpandOnlyEmptyRubrics() {
        return this.expandOnlyEmptyRubricsBox.isSelected();
    }

    public final void setAdvancedPreferences(boolean z) {
        this.advancedPreferencesBox.setSelected(z);
    }

    public final boolean isSortByRemSC() {
        return this.sortByRemSCBox.isSelected();
    }

    public final boolean isAdvancedPreferences() {
        return this.advancedPreferencesBox.isSelected();
    }

    /**
     * The result is never below 1. A parse failure becomes -1 and is then lifted by the clamp
     * below. For "25" the result is 25; for "0", "-3" or "x" it is 1.
     */
    public final int getExpandRubricsLimit() {
        int i;
        try {
            i = Integer.parseInt(this.expandRubricsField.getText());
        } catch (Exception e2) {
            i = -1;
        }
        if (i <= 0) {
            i = 1;
        }
        return i;
    }

    /**
     * The combo lists two fixed entries before the model's languages. Index 0 gives -1, index 1
     * gives 0, and the first model language at index 2 gives 1. With nothing selected,
     * getSelectedIndex is -1 and the result is -2.
     */
    public final int getLanguageIndex() {
        return this.languageCombo.getSelectedIndex() - 1;
    }

    public final void setDateFormat(String s) {
        this.dateFormatField.setText(s);
    }

    /**
     * Returns the raw text; its shape is checked only when OK is pressed.
     */
    public final String getDateFormat() {
        return this.dateFormatField.getText();
    }

    /**
     * getExpandRubricsLimit clamps on the way back, so setting 0 or a negative number reads back
     * as 1.
     */
    public final void setExpandRubricsLimit(int i) {
        this.expandRubricsField.setText(i + "");
    }

    public final boolean isExpandRubrics() {
        return this.expandRubricsBox.isSelected();
    }

    public final void setExpandRubricsBoxValue(boolean z) {
        this.expandRubricsBox.setSelected(z);
    }

    /**
     * The order of steps matters. initComponents must run before any widget is touched. Tab titles
     * are set while all seven tabs still sit at their initComponents indices. The language combo
     * is filled before modified is cleared.
     */
    public PreferencesDialog(Frame ownerFrame2, boolean b, ImageIcon icon2, UiStrings strings2, PrescriberView prescriberView) {
        // The true argument makes the dialog modal, so a setVisible(true) call blocks until OK or
        // cancel hides it again.
        super(ownerFrame2, true);
        new JColorChooser();
        this.view = null;
        // A null icon2 throws here. The exception is printed and construction continues without a
        // window icon, although icon2 is still stored below.
        try {
            setIconImage(icon2.getImage());
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        this.icon = icon2;
        this.ownerFrame = ownerFrame2;
        this.strings = strings2;
        this.view = prescriberView;
        // Creates every widget and all seven tabs; every later step in this constructor assumes
        // these fields are non-null.
        initComponents();
        strings2.applyOrientation(this.doubleClickRemedyCombo);
        strings2.applyOrientation(this.headerField);
        strings2.applyOrientation(this.grade1Field1);
        strings2.applyOrientation(this.grade2Field1);
        strings2.applyOrientation(this.grade3Field1);
        strings2.applyOrientation(this.grade4Field1);
        strings2.applyOrientation(this.grade5Field1);
        // number of options still shown on the repertories tab
        int i2 = 3;
        // Each of the three options is hidden when it has nothing to act on, and the counter drops
        // by one. Example: an active repertory plus a single repertory without partial match gives
        // 3 - 1 - 1 = 1, so the tab stays with only the remedy relations row. An exception here is
        // printed and keeps whatever hiding had already been done.
        try {
            if (prescriberView.getModel2().getActiveRepertory((JFrame) getParent()) == null) {
                this.remedyRelationsLabel.setVisible(false);
                this.remedyRelationsCombo.setVisible(false);
                i2--;
            }
            // With fewer than two repertories there is nothing to choose at startup, so the label
            // and its combo are hidden.
            if (prescriberView.getModel2().getRepertoryCount() < 2) {
                this.openStartupLabel.setVisible(false);
                this.repertoryNamesCombo.setVisible(false);
                i2--;
            }
            boolean flag = false;
            // Stops at the first repertory whose getPartialMatch is true; null slots are skipped.
            for (int i3 = 0; i3 < prescriberView.getModel2().getRepertoryCount(); i3++) {
                if (prescriberView.getModel2().getRepertory(i3) != null && prescriberView.getModel2().getRepertory(i3).getPartialMatch()) {
                    flag = true;
                    break;
                }
            }
            // No repertory reported a partial match, so the automatic save box has nothing to
            // apply to.
            if (!flag) {
                this.automaticSaveBox.setVisible(false);
                i2--;
            }
        } catch (Exception e3) {
            e3.printStackTrace();
        }
        // Titles are set by the original indices 0 to 6, before any removal below shifts them;
        // doing this after the removals would retitle the wrong tabs. Indices 5 and 6 are set in
        // reverse order, but both calls still come before any removal.
        this.tabs.setTitleAt(0, strings2.strings[219]);
        this.tabs.setTitleAt(1, strings2.strings[221]);
        this.tabs.setTitleAt(2, strings2.strings[222]);
        this.tabs.setTitleAt(3, strings2.strings[223]);
        this.tabs.setTitleAt(4, strings2.strings[224]);
        this.tabs.setTitleAt(6, strings2.strings[692]);
        this.tabs.setTitleAt(5, strings2.strings[719]);
        // This one text comes from the view's resources table rather than from strings2.
        this.displayCrossreferencesBox.setText(prescriberView.resources.strings[766]);
        this.useSymptomGradesBox.setText(strings2.strings[697]);
        // All three repertory options are hidden, so the repertories tab is dropped and every
        // later tab moves down one index.
        if (i2 == 0) {
            this.tabs.remove(0);
        }
        // This uses the case view's setting, not advancedPreferencesBox, which is still in its
        // initial state because the setters only run after construction. With six tabs, indices 2
        // and 1 are grades and general. The higher index is removed first so the lower one still
        // points at the right tab. With all seven tabs present, neither branch matches.
        if (!prescriberView.getCaseView().isAdvancedPreferences()) {
            int tabCount = this.tabs.getTabCount();
            if (tabCount == 6) {
                this.tabs.remove(2);
                this.tabs.remove(1);
            } else if (tabCount == 5) {
                this.tabs.remove(1);
            }
        }
        // Hides the advanced rows of the general tab, then removes the second-to-last tab. In both
        // layouts that reach this point that tab is language: index 5 of seven, or index 2 of the
        // four left (events, PMS, language, repertorization).
        if (!prescriberView.getCaseView().isAdvancedPreferences()) {
            this.polaritiesBox.setVisible(false);
            this.updateCrossReferencesBox.setVisible(false);
            this.searchInSynonymsMMBox.setVisible(false);
            this.searchInSynonymsRBox.setVisible(false);
            this.displaySymptomIdBox.setVisible(false);
            this.displayRemedyCountsBox.setVisible(false);
            this.repertoryTreeBranchLimitField.setVisible(false);
            this.repertoryTreeBranchLimitLabel.setVisible(false);
            this.advancedPreferencesBox.setVisible(false);
            this.disableRemedyFilterBox.setVisible(false);
            this.sortByRemSCBox.setVisible(false);
            this.stopOnEmptyRubricsBox.setVisible(false);
            this.expandOnlyEmptyRubricsBox.setVisible(false);
            this.displayCrossreferencesBox.setVisible(false);
            this.tabs.remove(this.tabs.getTabCount() - 2);
        }
        this.polaritiesBox.setText(strings2.strings[677]);
        // These two fixed entries come before the model's languages and account for the minus one
        // in getLanguageIndex.
        this.languageCombo.addItem(strings2.strings[767]);
        this.languageCombo.addItem(strings2.strings[721]);
        this.changesLabel.setText(strings2.strings[722]);
        // the combo's listeners were attached in initComponents, so they are already in place
        // while these items are added and while index 0 is selected below; modified is cleared
        // after them.
        for (int i3 = 0; i3 < this.view.getModel2().getLanguages().size(); i3++) {
            this.languageCombo.addItem(this.view.getModel2().getLanguages().get(i3));
        }
        // Index 0 is one of the fixed entries, so getLanguageIndex reports -1 until the user picks
        // a language.
        this.languageCombo.setSelectedIndex(0);
        this.modified = false;
        this.languagesLabel.setText(strings2.strings[719]);
        this.languageLabel.setText(strings2.strings[720]);
        this.expandOnlyEmptyRubricsBox.setText(strings2.strings[702]);
        this.sortByRemSCBox.setText(strings2.strings[700]);
        this.advancedPreferencesBox.setText(strings2.strings[698]);
        this.disableRemedyFilterBox.setText(strings2.strings[699]);
        this.useColorsInRepertorizationBox.setText(strings2.strings[693]);
        this.displayValueSummaryBox.setText(strings2.strings[694]);
        this.expandRubricsBox.setText(strings2.strings[708]);
        this.repertoryTreeEventsLabel.setText(strings2.strings[707]);
        this.stopOnEmptyRubricsBox.setText(strings2.strings[701]);
        this.dateFormatLabel.setText(strings2.strings[709]);
        this.repertoriesLabel.setText(strings2.strings[219]);
        this.eventsLabel.setText(strings2.strings[221]);
        this.generalLabel.setText(strings2.strings[225]);
        this.pmsLabel.setText(strings2.strings[226]);
        this.openStartupLabel.setText(strings2.strings[227]);
        this.automaticSaveBox.setText(strings2.strings[228]);
        this.remedyRelationsLabel.setText(strings2.strings[229]);
        this.eventsDescriptionLabel.setText(strings2.strings[231]);
        this.searchInSynonymsRBox.setText(strings2.strings[679]);
        this.searchInSynonymsMMBox.setText(strings2.strings[680]);
        // Exactly two choices, index 0 and index 1, which setDoubleClickRemedyIndex and
        // getDoubleClickRemedyIndex work with.
        this.doubleClickRemedyCombo.addItem(strings2.strings[232]);
        this.doubleClickRemedyCombo.addItem(strings2.strings[233]);
        this.displaySymptomIdBox.setText(strings2.strings[690]);
        this.displayRemedyCountsBox.setText(strings2.strings[691]);
        this.repertorizationLabel.setText(strings2.strings[220]);
        this.repertoryTreeBranchLimitLabel.setText(strings2.strings[695]);
        this.headerLabel.setText(strings2.strings[234]);
        this.updateCrossReferencesBox.setText(strings2.strings[235]);
        this.gradesLabel.setText(strings2.strings[237]);
        // Every grade row gets the same pair of texts, 238 before the name field and 239 before
        // the weight field.
        this.grade1Label1.setText(strings2.strings[238]);
        this.grade2Label1.setText(strings2.strings[238]);
        this.grade3Label1.setText(strings2.strings[238]);
        this.grade4Label1.setText(strings2.strings[238]);
        this.grade5Label1.setText(strings2.strings[238]);
        this.grade1Label2.setText(strings2.strings[239]);
        this.grade2Label2.setText(strings2.strings[239]);
        this.grade3Label2.setText(strings2.strings[239]);
        this.grade4Label2.setText(strings2.strings[239]);
        this.grade5Label2.setText(strings2.strings[239]);
        this.openPMSStartupBox.setText(strings2.strings[240]);
        this.pmsPasswordBox.setText(strings2.strings[241]);
        // OK and cancel take texts 0 and 1, the same pair that SecurePrompt uses for its two
        // buttons.
        ResultsTable.setButtonTextResized(this.okButton, strings2.strings[0]);
        ResultsTable.setButtonTextResized(this.cancelButton, strings2.strings[1]);
        ResultsTable.equalizeButtonWidths(this.okButton, this.cancelButton, null, null);
    }

    /**
     * Creates every widget and takes default texts, fonts, icons and the tab foreground colour
     * from this class's ResourceMap. Most of those texts are later overwritten by the constructor
     * from UiStrings. Each tab is laid out with the swing-layout GroupLayout. In the size
     * arguments, -1 and -2 are its default and preferred size markers, and 32767 (Short.MAX_VALUE)
     * lets a component grow. Tabs are added in a fixed order.
     */
    private void initComponents() {
        this.okButton = new JButton();
        this.cancelButton = new JButton();
        this.tabs = new JTabbedPane();
        this.repertoriesPanel = new JPanel();
        this.repertoriesLabel = new JLabel();
        this.repertoriesSeparator = new JSeparator();
        this.openStartupLabel = new JLabel();
        this.repertoryNamesCombo = new JComboBox();
        this.automaticSaveBox = new JCheckBox();
        this.remedyRelationsLabel = new JLabel();
        this.remedyRelationsCombo = new JComboBox();
        this.eventsPanel = new JPanel();
        this.eventsLabel = new JLabel();
        this.eventsSeparator = new JSeparator();
        this.eventsDescriptionLabel = new JLabel();
        this.doubleClickRemedyCombo = new JComboBox();
        this.repertoryTreeEventsLabel = new JLabel();
        this.expandRubricsBox = new JCheckBox();
        this.expandRubricsField = new JTextField();
        this.generalPanel = new JPanel();
        this.generalLabel = new JLabel();
        this.generalSeparator = new JSeparator();
        this.headerLabel = new JLabel();
        this.headerField = new JTextField();
        this.updateCrossReferencesBox = new JCheckBox();
        this.polaritiesBox = new JCheckBox();
        this.searchInSynonymsRBox = new JCheckBox();
        this.searchInSynonymsMMBox = new JCheckBox();
        this.displaySymptomIdBox = new JCheckBox();
        this.displayRemedyCountsBox = new JCheckBox();
        this.repertoryTreeBranchLimitLabel = new JLabel();
        this.repertoryTreeBranchLimitField = new JTextField();
        this.advancedPreferencesBox = new JCheckBox();
        this.sortByRemSCBox = new JCheckBox();
        this.stopOnEmptyRubricsBox = new JCheckBox();
        this.expandOnlyEmptyRubricsBox = new JCheckBox();
        this.displayCrossreferencesBox = new JCheckBox();
        this.gradesPanel = new JPanel();
        this.grade1Label1 = new JLabel();
        this.grade1Field1 = new JTextField();
        this.grade1Label2 = new JLabel();
        this.grade1Field2 = new JTextField();
        this.grade2Label1 = new JLabel();
        this.grade2Field1 = new JTextField();
        this.grade2Label2 = new JLabel();
        this.grade2Field2 = new JTextField();
        this.grade3Label1 = new JLabel();
        this.grade3Field1 = new JTextField();
        this.grade3Label2 = new JLabel();
        this.grade3Field2 = new JTextField();
        this.grade4Label1 = new JLabel();
        this.grade4Field1 = new JTextField();
        this.grade4Label2 = new JLabel();
        this.grade4Field2 = new JTextField();
        this.grade5Label1 = new JLabel();
        this.grade5Field1 = new JTextField();
        this.grade5Label2 = new JLabel();
        this.grade5Field2 = new JTextField();
        this.gradesLabel = new JLabel();
        this.useSymptomGradesBox = new JCheckBox();
        this.pmsPanel = new JPanel();
        this.openPMSStartupBox = new JCheckBox();
        this.pmsLabel = new JLabel();
        this.pmsSeparator = new JSeparator();
        this.pmsPasswordBox = new JCheckBox();
        this.dateFormatLabel = new JLabel();
        this.dateFormatField = new JTextField();
        this.languagePanel = new JPanel();
        this.spacerPanel = new JPanel();
        this.languageLabel = new JLabel();
        this.languageCombo = new JComboBox();
        this.languageSeparator = new JSeparator();
        this.languagesLabel = new JLabel();
        this.changesLabel = new JLabel();
        this.repertorizationPanel = new JPanel();
        this.useColorsInRepertorizationBox = new JCheckBox();
        this.displayValueSummaryBox = new JCheckBox();
        this.repertorizationLabel = new JLabel();
        this.repertorizationSeparator = new JSeparator();
        this.disableRemedyFilterBox = new JCheckBox();
        // 2 is WindowConstants.DISPOSE_ON_CLOSE. Closing through the title bar disposes the dialog
        // without running either button handler, so confirmed is not set.
        setDefaultCloseOperation(2);
        // Resource keys follow the component names set below, such as "OKButton.text" for the
        // component named "OKButton".
        ResourceMap resourceMap = ((PrescriberApp) Application.getInstance(PrescriberApp.class)).getContext().getResourceMap(PreferencesDialog.class);
        setTitle(resourceMap.getString("Form.title", new Object[0]));
        setName("Form");
        this.okButton.setIcon(resourceMap.getIcon("OKButton.icon"));
        this.okButton.setText(resourceMap.getString("OKButton.text", new Object[0]));
        this.okButton.setName("OKButton");
        this.okButton.addActionListener(new PreferencesSaveListener(this));
        this.cancelButton.setIcon(resourceMap.getIcon("CancelButton.icon"));
        this.cancelButton.setText(resourceMap.getString("CancelButton.text", new Object[0]));
        this.cancelButton.setName("CancelButton");
        this.cancelButton.addActionListener(new PreferencesCancelListener(this));
        this.tabs.setForeground(resourceMap.getColor("jTabbedPane1.foreground"));
        this.tabs.setName("jTabbedPane1");
        this.repertoriesPanel.setName("jPanel1");
        this.repertoriesLabel.setFont(resourceMap.getFont("RepertoriesLabel.font"));
        this.repertoriesLabel.setText(resourceMap.getString("RepertoriesLabel.text", new Object[0]));
        this.repertoriesLabel.setName("RepertoriesLabel");
        this.repertoriesSeparator.setName("jSeparator1");
        this.openStartupLabel.setText(resourceMap.getString("OpenStartupLabel.text", new Object[0]));
        this.openStartupLabel.setName("OpenStartupLabel");
        this.repertoryNamesCombo.setName("RepertoryNamesComboBox");
        this.automaticSaveBox.setText(resourceMap.getString("AutomaticSaveCheckbox.text", new Object[0]));
        this.automaticSaveBox.setName("AutomaticSaveCheckbox");
        this.remedyRelationsLabel.setText(resourceMap.getString("RemedyRelationsLabel.text", new Object[0]));
        this.remedyRelationsLabel.setName("RemedyRelationsLabel");
        this.remedyRelationsCombo.setName("RemedyRelationsComboBox");
        // Repertories tab: heading and separator, then the startup repertory row, the automatic
        // save box and the remedy relations row, indented by 24.
        GroupLayout layout = new GroupLayout(this.repertoriesPanel);
        this.repertoriesPanel.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(1).add(layout.createSequentialGroup().add(layout.createParallelGroup(1).add(layout.createSequentialGroup().addContainerGap().add(layout.createParallelGroup(1).add(this.repertoriesLabel).add(this.repertoriesSeparator, -1, 568, 32767))).add(layout.createSequentialGroup().add(24, 24, 24).add(layout.createParallelGroup(1).add(this.automaticSaveBox).add(layout.createSequentialGroup().add(this.openStartupLabel).addPreferredGap(0).add(this.repertoryNamesCombo, 0, 459, 32767)).add(layout.createSequentialGroup().add(this.remedyRelationsLabel).addPreferredGap(0).add(this.remedyRelationsCombo, 0, 452, 32767))))).addContainerGap()));
        layout.setVerticalGroup(layout.createParallelGroup(1).add(layout.createSequentialGroup().addContainerGap().add(this.repertoriesLabel).addPreferredGap(0).add(this.repertoriesSeparator, -2, 10, -2).add(18, 18, 18).add(layout.createParallelGroup(3).add(this.openStartupLabel).add(this.repertoryNamesCombo, -2, -1, -2)).add(18, 18, 18).add(this.automaticSaveBox).add(16, 16, 16).add(layout.createParallelGroup(3).add(this.remedyRelationsLabel).add(this.remedyRelationsCombo, -2, -1, -2)).addContainerGap(234, 32767)));
        // First tab added, index 0; later tabs follow as events 1, general 2, grades 3, PMS 4,
        // language 5 and repertorization 6.
        this.tabs.addTab(resourceMap.getString("jPanel1.TabConstraints.tabTitle", new Object[0]), this.repertoriesPanel);
        this.eventsPanel.setName("jPanel3");
        this.eventsLabel.setFont(resourceMap.getFont("EventsLabel.font"));
        this.eventsLabel.setText(resourceMap.getString("EventsLabel.text", new Object[0]));
        this.eventsLabel.setName("EventsLabel");
        this.eventsSeparator.setName("jSeparator3");
        this.eventsDescriptionLabel.setText(resourceMap.getString("EventsDescriptionLabel.text", new Object[0]));
        this.eventsDescriptionLabel.setName("EventsDescriptionLabel");
        this.doubleClickRemedyCombo.setName("DoubleClickRemedyComboBox");
        this.repertoryTreeEventsLabel.setText(resourceMap.getString("RepertoryTreeEventsLabel.text", new Object[0]));
        this.repertoryTreeEventsLabel.setName("RepertoryTreeEventsLabel");
        this.expandRubricsBox.setText(resourceMap.getString("ExpandRubricsCheckBox.text", new Object[0]));
        this.expandRubricsBox.setName("ExpandRubricsCheckBox");
        this.expandRubricsField.setText(resourceMap.getString("ExpandRubricsEdit.text", new Object[0]));
        this.expandRubricsField.setName("ExpandRubricsEdit");
        GroupLayout layout2 = new GroupLayout(this.eventsPanel);
        this.eventsPanel.setLayout(layout2);
        // Events tab: description text and double-click combo, then the repertory tree heading,
        // and below it the expand box and its 34-wide limit field on one baseline.
        layout2.setHorizontalGroup(layout2.createParallelGroup(1).add(layout2.createSequentialGroup().addContainerGap().add(layout2.createParallelGroup(1).add(this.eventsLabel).add(2, this.eventsSeparator, -1, 568, 32767).add(layout2.createSequentialGroup().add(12, 12, 12).add(layout2.createParallelGroup(1).add(this.repertoryTreeEventsLabel).add(layout2.createSequentialGroup().add(10, 10, 10).add(this.expandRubricsBox).addPreferredGap(0).add(this.expandRubricsField, -2, 34, -2)).add(layout2.createParallelGroup(2, false).add(1, layout2.createSequentialGroup().add(12, 12, 12).add(this.doubleClickRemedyCombo, 0, -1, 32767)).add(1, this.eventsDescriptionLabel))))).addContainerGap()));
        layout2.setVerticalGroup(layout2.createParallelGroup(1).add(layout2.createSequentialGroup().addContainerGap().add(this.eventsLabel).addPreferredGap(0).add(this.eventsSeparator, -2, 10, -2).addPreferredGap(0).add(this.eventsDescriptionLabel).addPreferredGap(0).add(this.doubleClickRemedyCombo, -2, -1, -2).add(18, 18, 18).add(this.repertoryTreeEventsLabel).addPreferredGap(1).add(layout2.createParallelGroup(3).add(this.expandRubricsBox).add(this.expandRubricsField, -2, -1, -2)).addContainerGap(232, 32767)));
        this.tabs.addTab(resourceMap.getString("jPanel3.TabConstraints.tabTitle", new Object[0]), this.eventsPanel);
        this.generalPanel.setName("jPanel4");
        this.generalLabel.setFont(resourceMap.getFont("GeneralLabel.font"));
        this.generalLabel.setText(resourceMap.getString("GeneralLabel.text", new Object[0]));
        this.generalLabel.setName("GeneralLabel");
        this.generalSeparator.setName("jSeparator4");
        this.headerLabel.setText(resourceMap.getString("HeaderLabel.text", new Object[0]));
        this.headerLabel.setName("HeaderLabel");
        this.headerField.setText(resourceMap.getString("HeaderTextEdit.text", new Object[0]));
        this.headerField.setName("HeaderTextEdit");
        this.updateCrossReferencesBox.setText(resourceMap.getString("UpdateCrossReferencesCheckBox.text", new Object[0]));
        this.updateCrossReferencesBox.setName("UpdateCrossReferencesCheckBox");
        this.polaritiesBox.setText(resourceMap.getString("PolaritiesCheckBox.text", new Object[0]));
        this.polaritiesBox.setName("PolaritiesCheckBox");
        this.searchInSynonymsRBox.setText(resourceMap.getString("SearchInSynonymsRCheckbox.text", new Object[0]));
        this.searchInSynonymsRBox.setName("SearchInSynonymsRCheckbox");
        this.searchInSynonymsMMBox.setText(resourceMap.getString("SearchInSynonymsMMCheckbox.text", new Object[0]));
        this.searchInSynonymsMMBox.setName("SearchInSynonymsMMCheckbox");
        this.displaySymptomIdBox.setText(resourceMap.getString("DisplaySymptomIDCheckBox.text", new Object[0]));
        this.displaySymptomIdBox.setName("DisplaySymptomIDCheckBox");
        // The only box ticked by default; setDisplayRemedyCounts can change it.
        this.displayRemedyCountsBox.setSelected(true);
        this.displayRemedyCountsBox.setText(resourceMap.getString("DisplayRemedyCountsCheckBox.text", new Object[0]));
        this.displayRemedyCountsBox.setName("DisplayRemedyCountsCheckBox");
        this.repertoryTreeBranchLimitLabel.setText(resourceMap.getString("RepertoryTreeBranchLimitLabel.text", new Object[0]));
        this.repertoryTreeBranchLimitLabel.setName("RepertoryTreeBranchLimitLabel");
        this.repertoryTreeBranchLimitField.setText(resourceMap.getString("RepertoryTreeBranchLimitEdit.text", new Object[0]));
        this.repertoryTreeBranchLimitField.setName("RepertoryTreeBranchLimitEdit");
        this.advancedPreferencesBox.setText(resourceMap.getString("AdvancedPreferencesCheckBox.text", new Object[0]));
        this.advancedPreferencesBox.setName("AdvancedPreferencesCheckBox");
        this.sortByRemSCBox.setText(resourceMap.getString("SortByRemSCCheckBox.text", new Object[0]));
        this.sortByRemSCBox.setName("SortByRemSCCheckBox");
        this.stopOnEmptyRubricsBox.setText(resourceMap.getString("StopOnEmptuRubricsCheckBox.text", new Object[0]));
        this.stopOnEmptyRubricsBox.setName("StopOnEmptuRubricsCheckBox");
        this.expandOnlyEmptyRubricsBox.setText(resourceMap.getString("ExpandOnlyEmptyRubricsCheckBox.text", new Object[0]));
        this.expandOnlyEmptyRubricsBox.setName("ExpandOnlyEmptyRubricsCheckBox");
        this.displayCrossreferencesBox.setText(resourceMap.getString("DisplayCrossreferencesCheckbox.text", new Object[0]));
        this.displayCrossreferencesBox.setName("DisplayCrossreferencesCheckbox");
        GroupLayout layout3 = new GroupLayout(this.generalPanel);
        this.generalPanel.setLayout(layout3);
        // General tab: the header row, then one indented column of option boxes. The branch limit
        // label and field share a baseline with the stop-on-empty box, and expand-only-empty sits
        // directly below it.
        layout3.setHorizontalGroup(layout3.createParallelGroup(1).add(layout3.createSequentialGroup().addContainerGap().add(layout3.createParallelGroup(1).add(this.generalSeparator, -1, 604, 32767).add(this.generalLabel).add(layout3.createSequentialGroup().add(12, 12, 12).add(layout3.createParallelGroup(1).add(layout3.createSequentialGroup().add(this.headerLabel).addPreferredGap(0).add(this.headerField, -2, 298, -2)).add(layout3.createSequentialGroup().add(12, 12, 12).add(layout3.createParallelGroup(1).add(this.polaritiesBox).add(this.updateCrossReferencesBox).add(this.searchInSynonymsRBox).add(this.searchInSynonymsMMBox).add(layout3.createSequentialGroup().add(this.displaySymptomIdBox).add(18, 18, 18).add(this.displayRemedyCountsBox)).add(this.advancedPreferencesBox).add(this.sortByRemSCBox).add(layout3.createSequentialGroup().add(this.repertoryTreeBranchLimitLabel).addPreferredGap(0).add(this.repertoryTreeBranchLimitField, -2, 36, -2).addPreferredGap(1).add(layout3.createParallelGroup(1).add(this.expandOnlyEmptyRubricsBox).add(this.stopOnEmptyRubricsBox))).add(this.displayCrossreferencesBox)))).add(168, 168, 168))).addContainerGap()));
        layout3.setVerticalGroup(layout3.createParallelGroup(1).add(layout3.createSequentialGroup().addContainerGap().add(this.generalLabel).addPreferredGap(0).add(this.generalSeparator, -2, 10, -2).addPreferredGap(0).add(layout3.createParallelGroup(3).add(this.headerLabel).add(this.headerField, -2, -1, -2)).add(18, 18, 18).add(this.updateCrossReferencesBox).addPreferredGap(0).add(this.polaritiesBox).addPreferredGap(0).add(this.searchInSynonymsRBox).addPreferredGap(0).add(this.searchInSynonymsMMBox).addPreferredGap(0).add(layout3.createParallelGroup(3).add(this.displaySymptomIdBox).add(this.displayRemedyCountsBox)).addPreferredGap(0).add(this.advancedPreferencesBox).addPreferredGap(0).add(this.sortByRemSCBox).addPreferredGap(0).add(layout3.createParallelGroup(3).add(this.repertoryTreeBranchLimitLabel).add(this.repertoryTreeBranchLimitField, -2, -1, -2).add(this.stopOnEmptyRubricsBox)).addPreferredGap(0).add(this.expandOnlyEmptyRubricsBox).add(18, 18, 18).add(this.displayCrossreferencesBox).addContainerGap(37, 32767)));
        this.tabs.addTab(resourceMap.getString("jPanel4.TabConstraints.tabTitle", new Object[0]), this.generalPanel);
        this.gradesPanel.setName("jPanel5");
        this.grade1Label1.setText(resourceMap.getString("grade_1_label_1.text", new Object[0]));
        this.grade1Label1.setName("grade_1_label_1");
        this.grade1Field1.setText(resourceMap.getString("grade_1_edit_1.text", new Object[0]));
        this.grade1Field1.setName("grade_1_edit_1");
        this.grade1Label2.setText(resourceMap.getString("grade_1_label_2.text", new Object[0]));
        this.grade1Label2.setName("grade_1_label_2");
        // 11 is SwingConstants.TRAILING, so weights line up at the trailing edge of their narrow
        // fields; the same applies to the other four weight fields.
        this.grade1Field2.setHorizontalAlignment(11);
        this.grade1Field2.setText(resourceMap.getString("grade_1_edit_2.text", new Object[0]));
        this.grade1Field2.setName("grade_1_edit_2");
        this.grade2Label1.setText(resourceMap.getString("grade_2_label_1.text", new Object[0]));
        this.grade2Label1.setName("grade_2_label_1");
        this.grade2Field1.setText(resourceMap.getString("grade_2_edit_1.text", new Object[0]));
        this.grade2Field1.setName("grade_2_edit_1");
        this.grade2Label2.setText(resourceMap.getString("grade_2_label_2.text", new Object[0]));
        this.grade2Label2.setName("grade_2_label_2");
        this.grade2Field2.setHorizontalAlignment(11);
        this.grade2Field2.setText(resourceMap.getString("grade_2_edit_2.text", new Object[0]));
        this.grade2Field2.setName("grade_2_edit_2");
        this.grade3Label1.setText(resourceMap.getString("grade_3_label_1.text", new Object[0]));
        this.grade3Label1.setName("grade_3_label_1");
        this.grade3Field1.setText(resourceMap.getString("grade_3_edit_1.text", new Object[0]));
        this.grade3Field1.setName("grade_3_edit_1");
        this.grade3Label2.setText(resourceMap.getString("grade_3_label_2.text", new Object[0]));
        this.grade3Label2.setName("grade_3_label_2");
        this.grade3Field2.setHorizontalAlignment(11);
        this.grade3Field2.setText(resourceMap.getString("grade_3_edit_2.text", new Object[0]));
        this.grade3Field2.setName("grade_3_edit_2");
        this.grade4Label1.setText(resourceMap.getString("grade_4_label_1.text", new Object[0]));
        this.grade4Label1.setName("grade_4_label_1");
        this.grade4Field1.setText(resourceMap.getString("grade_4_edit_1.text", new Object[0]));
        this.grade4Field1.setName("grade_4_edit_1");
        this.grade4Label2.setText(resourceMap.getString("grade_4_label_2.text", new Object[0]));
        this.grade4Label2.setName("grade_4_label_2");
        this.grade4Field2.setHorizontalAlignment(11);
        this.grade4Field2.setText(resourceMap.getString("grade_4_edit_2.text", new Object[0]));
        this.grade4Field2.setName("grade_4_edit_2");
        this.grade5Label1.setText(resourceMap.getString("grade_5_label_1.text", new Object[0]));
        this.grade5Label1.setName("grade_5_label_1");
        this.grade5Field1.setText(resourceMap.getString("grade_5_edit_1.text", new Object[0]));
        this.grade5Field1.setName("grade_5_edit_1");
        this.grade5Label2.setText(resourceMap.getString("grade_5_label_2.text", new Object[0]));
        this.grade5Label2.setName("grade_5_label_2");
        this.grade5Field2.setHorizontalAlignment(11);
        this.grade5Field2.setText(resourceMap.getString("grade_5_edit_2.text", new Object[0]));
        this.grade5Field2.setName("grade_5_edit_2");
        this.gradesLabel.setText(resourceMap.getString("GradesLabel.text", new Object[0]));
        this.gradesLabel.setName("GradesLabel");
        this.useSymptomGradesBox.setText(resourceMap.getString("UseSymptomGradesCheckBox.text", new Object[0]));
        this.useSymptomGradesBox.setName("UseSymptomGradesCheckBox");
        GroupLayout layout4 = new GroupLayout(this.gradesPanel);
        this.gradesPanel.setLayout(layout4);
        // Grade rows stack from 1 at the top to 5 at the bottom. Each row has a 153-wide name
        // field and a 46-wide weight field, with the symptom grades box below the rows.
        layout4.setHorizontalGroup(layout4.createParallelGroup(1).add(layout4.createSequentialGroup().addContainerGap().add(layout4.createParallelGroup(1).add(this.useSymptomGradesBox).add(layout4.createParallelGroup(2).add(layout4.createSequentialGroup().add(this.grade2Label1).addPreferredGap(0).add(this.grade2Field1, -2, 153, -2).addPreferredGap(0).add(this.grade2Label2).addPreferredGap(0).add(this.grade2Field2, -2, 46, -2)).add(layout4.createSequentialGroup().add(this.grade1Label1).addPreferredGap(0).add(this.grade1Field1, -2, 153, -2).addPreferredGap(0).add(this.grade1Label2).addPreferredGap(0).add(this.grade1Field2, -2, 46, -2)).add(layout4.createSequentialGroup().add(this.grade3Label1).addPreferredGap(0).add(this.grade3Field1, -2, 153, -2).addPreferredGap(0).add(this.grade3Label2).addPreferredGap(0).add(this.grade3Field2, -2, 46, -2)).add(layout4.createSequentialGroup().add(this.grade4Label1).addPreferredGap(0).add(this.grade4Field1, -2, 153, -2).addPreferredGap(0).add(this.grade4Label2).addPreferredGap(0).add(this.grade4Field2, -2, 46, -2)).add(layout4.createSequentialGroup().add(this.grade5Label1).addPreferredGap(0).add(this.grade5Field1, -2, 153, -2).addPreferredGap(0).add(this.grade5Label2).addPreferredGap(0).add(this.grade5Field2, -2, 46, -2))).add(this.gradesLabel)).addContainerGap(278, 32767)));
        layout4.setVerticalGroup(layout4.createParallelGroup(1).add(layout4.createSequentialGroup().addContainerGap().add(this.gradesLabel).add(23, 23, 23).add(layout4.createParallelGroup(3).add(this.grade1Label1).add(this.grade1Field1, -2, -1, -2).add(this.grade1Label2).add(this.grade1Field2, -2, -1, -2)).addPreferredGap(0).add(layout4.createParallelGroup(3).add(this.grade2Label1).add(this.grade2Field1, -2, -1, -2).add(this.grade2Label2).add(this.grade2Field2, -2, -1, -2)).addPreferredGap(0).add(layout4.createParallelGroup(3).add(this.grade3Label1).add(this.grade3Field1, -2, -1, -2).add(this.grade3Label2).add(this.grade3Field2, -2, -1, -2)).addPreferredGap(0).add(layout4.createParallelGroup(3).add(this.grade4Label1).add(this.grade4Field1, -2, -1, -2).add(this.grade4Label2).add(this.grade4Field2, -2, -1, -2)).addPreferredGap(0).add(layout4.createParallelGroup(3).add(this.grade5Label1).add(this.grade5Field1, -2, -1, -2).add(this.grade5Label2).add(this.grade5Field2, -2, -1, -2)).add(18, 18, 18).add(this.useSymptomGradesBox).addContainerGap(169, 32767)));
        this.tabs.addTab(resourceMap.getString("jPanel5.TabConstraints.tabTitle", new Object[0]), this.gradesPanel);
        this.pmsPanel.setName("jPanel6");
        this.openPMSStartupBox.setText(resourceMap.getString("OpenPMSStartupCheckbox.text", new Object[0]));
        this.openPMSStartupBox.setName("OpenPMSStartupCheckbox");
        this.pmsLabel.setFont(resourceMap.getFont("PMSLabel.font"));
        this.pmsLabel.setText(resourceMap.getString("PMSLabel.text", new Object[0]));
        this.pmsLabel.setName("PMSLabel");
        this.pmsSeparator.setName("jSeparator5");
        this.pmsPasswordBox.setText(resourceMap.getString("PMSPasswordCheckBox.text", new Object[0]));
        this.pmsPasswordBox.setName("PMSPasswordCheckBox");
        // The password box is the only check box in this dialog that gets an action listener.
        this.pmsPasswordBox.addActionListener(new PreferencesApplyListener(this));
        this.dateFormatLabel.setText(resourceMap.getString("DateFormatLabel.text", new Object[0]));
        this.dateFormatLabel.setName("DateFormatLabel");
        this.dateFormatField.setText(resourceMap.getString("DateFormatEdit.text", new Object[0]));
        this.dateFormatField.setName("DateFormatEdit");
        GroupLayout layout5 = new GroupLayout(this.pmsPanel);
        this.pmsPanel.setLayout(layout5);
        // PMS tab: the open-at-startup and password boxes, then the date format label with a
        // 53-wide field.
        layout5.setHorizontalGroup(layout5.createParallelGroup(1).add(layout5.createSequentialGroup().addContainerGap().add(layout5.createParallelGroup(1).add(this.pmsSeparator, -1, 568, 32767).add(this.pmsLabel).add(layout5.createSequentialGroup().add(12, 12, 12).add(layout5.createParallelGroup(1).add(this.pmsPasswordBox).add(this.openPMSStartupBox).add(layout5.createSequentialGroup().add(this.dateFormatLabel).addPreferredGap(1).add(this.dateFormatField, -2, 53, -2))))).addContainerGap()));
        layout5.setVerticalGroup(layout5.createParallelGroup(1).add(layout5.createSequentialGroup().addContainerGap().add(this.pmsLabel).addPreferredGap(0).add(this.pmsSeparator, -2, 10, -2).addPreferredGap(0).add(this.openPMSStartupBox).addPreferredGap(0).add(this.pmsPasswordBox).add(18, 18, 18).add(layout5.createParallelGroup(3).add(this.dateFormatLabel).add(this.dateFormatField, -2, -1, -2)).addContainerGap(262, 32767)));
        this.tabs.addTab(resourceMap.getString("jPanel6.TabConstraints.tabTitle", new Object[0]), this.pmsPanel);
        this.languagePanel.setName("jPanel7");
        this.spacerPanel.setName("jPanel8");
        // An empty panel, 217 by 84 at minimum, whose only job is to hold space beside the
        // language controls.
        GroupLayout layout6 = new GroupLayout(this.spacerPanel);
        this.spacerPanel.setLayout(layout6);
        layout6.setHorizontalGroup(layout6.createParallelGroup(1).add(0, 217, 32767));
        layout6.setVerticalGroup(layout6.createParallelGroup(1).add(0, 84, 32767));
        this.languageLabel.setText(resourceMap.getString("LanguageLabel.text", new Object[0]));
        this.languageLabel.setName("LanguageLabel");
        this.languageCombo.setName("LanguageComboBox");
        // These listeners are attached before the constructor adds items, so those additions
        // already reach them.
        this.languageCombo.addMouseListener(new PreferencesListClickListener(this));
        this.languageCombo.addActionListener(new PreferencesBrowseListener(this));
        this.languageCombo.addKeyListener(new PreferencesKeyListener(this));
        this.languageSeparator.setName("jSeparator7");
        this.languagesLabel.setFont(resourceMap.getFont("LanguagesLabel.font"));
        this.languagesLabel.setText(resourceMap.getString("LanguagesLabel.text", new Object[0]));
        this.languagesLabel.setName("LanguagesLabel");
        this.changesLabel.setText(resourceMap.getString("ChangesLabel.text", new Object[0]));
        this.changesLabel.setName("ChangesLabel");
        GroupLayout layout7 = new GroupLayout(this.languagePanel);
        this.languagePanel.setLayout(layout7);
        // Language tab: the language label and a 202-wide combo on one baseline, the changes note
        // below, and the spacer panel to the right.
        layout7.setHorizontalGroup(layout7.createParallelGroup(1).add(layout7.createSequentialGroup().addContainerGap().add(layout7.createParallelGroup(1).add(this.languagesLabel).add(this.languageSeparator, -2, 389, -2).add(layout7.createSequentialGroup().add(12, 12, 12).add(layout7.createParallelGroup(1).add(this.changesLabel).add(layout7.createSequentialGroup().add(this.languageLabel).addPreferredGap(0, 30, 32767).add(this.languageCombo, -2, 202, -2))))).addPreferredGap(0).add(this.spacerPanel, -2, -1, -2).addContainerGap(-1, 32767)));
        layout7.setVerticalGroup(layout7.createParallelGroup(1).add(layout7.createSequentialGroup().add(layout7.createParallelGroup(2).add(1, layout7.createSequentialGroup().addContainerGap().add(this.languagesLabel).addPreferredGap(0).add(this.languageSeparator, -2, 18, -2).addPreferredGap(0).add(layout7.createParallelGroup(3).add(this.languageLabel).add(this.languageCombo, -2, -1, -2))).add(this.spacerPanel, -2, -1, -2)).add(18, 18, 18).add(this.changesLabel).addContainerGap(284, 32767)));
        this.tabs.addTab(resourceMap.getString("jPanel7.TabConstraints.tabTitle", new Object[0]), this.languagePanel);
        this.repertorizationPanel.setName("jPanel2");
        this.useColorsInRepertorizationBox.setText(resourceMap.getString("UseColorsInRepertorizationCheckBox.text", new Object[0]));
        this.useColorsInRepertorizationBox.setName("UseColorsInRepertorizationCheckBox");
        this.displayValueSummaryBox.setText(resourceMap.getString("DisplayValueSummaryCheckBox.text", new Object[0]));
        this.displayValueSummaryBox.setName("DisplayValueSummaryCheckBox");
        this.repertorizationLabel.setFont(resourceMap.getFont("RepertorizationLabel.font"));
        this.repertorizationLabel.setText(resourceMap.getString("RepertorizationLabel.text", new Object[0]));
        this.repertorizationLabel.setName("RepertorizationLabel");
        this.repertorizationSeparator.setName("jSeparator6");
        this.disableRemedyFilterBox.setText(resourceMap.getString("DisableRemedyFiltercheckBox.text", new Object[0]));
        this.disableRemedyFilterBox.setName("DisableRemedyFiltercheckBox");
        GroupLayout layout8 = new GroupLayout(this.repertorizationPanel);
        this.repertorizationPanel.setLayout(layout8);
        // Repertorization tab: three indented boxes under the heading and separator.
        layout8.setHorizontalGroup(layout8.createParallelGroup(1).add(layout8.createSequentialGroup().addContainerGap().add(layout8.createParallelGroup(1).add(this.repertorizationSeparator, -1, 568, 32767).add(this.repertorizationLabel).add(layout8.createSequentialGroup().add(12, 12, 12).add(layout8.createParallelGroup(1).add(this.displayValueSummaryBox).add(this.useColorsInRepertorizationBox).add(this.disableRemedyFilterBox)))).addContainerGap()));
        layout8.setVerticalGroup(layout8.createParallelGroup(1).add(layout8.createSequentialGroup().addContainerGap().add(this.repertorizationLabel).addPreferredGap(1).add(this.repertorizationSeparator, -2, 4, -2).add(3, 3, 3).add(this.useColorsInRepertorizationBox).addPreferredGap(0).add(this.displayValueSummaryBox).addPreferredGap(0).add(this.disableRemedyFilterBox).addContainerGap(278, 32767)));
        this.tabs.addTab(resourceMap.getString("jPanel2.TabConstraints.tabTitle", new Object[0]), this.repertorizationPanel);
        GroupLayout layout9 = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout9);
        // The buttons sit at the right after a flexible gap, with an 85-pixel margin after cancel;
        // OK has a fixed width of 83.
        layout9.setHorizontalGroup(layout9.createParallelGroup(1).add(2, layout9.createSequentialGroup().addContainerGap(327, 32767).add(this.okButton, -2, 83, -2).addPreferredGap(0).add(this.cancelButton).add(85, 85, 85)).add(this.tabs, -1, 597, 32767));
        layout9.setVerticalGroup(layout9.createParallelGroup(1).add(2, layout9.createSequentialGroup().addContainerGap().add(this.tabs, -1, 432, 32767).addPreferredGap(1).add(layout9.createParallelGroup(3).add(this.okButton).add(this.cancelButton)).addContainerGap()));
        // Sizes the dialog before the constructor retitles, relabels and removes tabs; the class
        // does not pack again afterwards.
        pack();
    }

    /**
     * Reads the five name fields from grade 1 to grade 5. setGradeValues fills them in the
     * opposite order, so passing ["a","b","c","d","e"] there and reading here gives
     * ["e","d","c","b","a"].
     */
    public final String[] getGradeValues() {
        return new String[]{this.grade1Field1.getText(), this.grade2Field1.getText(), this.grade3Field1.getText(), this.grade4Field1.getText(), this.grade5Field1.getText()};
    }

    public final void setSearchInSynonymsR(boolean z) {
        this.searchInSynonymsRBox.setSelected(z);
    }

    public final boolean isSearchInSynonymsR() {
        return this.searchInSynonymsRBox.isSelected();
    }

    public final void setSearchInSynonymsMM(boolean z) {
        this.searchInSynonymsMMBox.setSelected(z);
    }

    public final boolean isSearchInSynonymsMM() {
        return this.searchInSynonymsMMBox.isSelected();
    }

    public final boolean isUseSymptomGrades() {
        return this.useSymptomGradesBox.isSelected();
    }

    public final boolean isDisplaySymptomId() {
        return this.displaySymptomIdBox.isSelected();
    }

    public final void setDisplaySymptomId(boolean z) {
        this.displaySymptomIdBox.setSelected(z);
    }

    public final void setUseSymptomGrades(boolean z) {
        this.useSymptomGradesBox.setSelected(z);
    }

    public final void setPolarities(boolean z) {
        this.polaritiesBox.setSelected(z);
    }

    public final boolean isPolarities() {
        return this.polaritiesBox.isSelected();
    }

    /**
     * Needs at least five entries, or an ArrayIndexOutOfBoundsException is thrown. Index 4 goes to
     * grade 1 and index 0 to grade 5.
     */
    public final void setGradeValues(String[] strArr) {
        this.grade1Field1.setText(strArr[4]);
        this.grade2Field1.setText(strArr[3]);
        this.grade3Field1.setText(strArr[2]);
        this.grade4Field1.setText(strArr[1]);
        this.grade5Field1.setText(strArr[0]);
    }

    public final void setUpdateCrossReferences(boolean z) {
        this.updateCrossReferencesBox.setSelected(z);
    }

    public final boolean isUpdateCrossReferences() {
        return this.updateCrossReferencesBox.isSelected();
    }

    /**
     * Uses the same reversed mapping as setGradeValues. Each Byte goes through
     * String.valueOf(Object), so a null entry shows as "null", which getGradeWeights then cannot
     * parse.
     */
    public final void setGradeWeights(Byte[] bArr) {
        this.grade1Field2.setText(String.valueOf(bArr[4]));
        this.grade2Field2.setText(String.valueOf(bArr[3]));
        this.grade3Field2.setText(String.valueOf(bArr[2]));
        this.grade4Field2.setText(String.valueOf(bArr[1]));
        this.grade5Field2.setText(String.valueOf(bArr[0]));
    }

    /**
     * Reads weights from grade 1 first, the opposite of setGradeWeights. Each field must parse as
     * a byte from -128 to 127. A single bad field such as "200", "" or "1.5" makes the whole
     * result null rather than a partly filled array.
     */
    public final Byte[] getGradeWeights() {
        Byte[] bArr = new Byte[5];
        try {
            bArr[0] = Byte.parseByte(this.grade1Field2.getText());
            bArr[1] = Byte.parseByte(this.grade2Field2.getText());
            bArr[2] = Byte.parseByte(this.grade3Field2.getText());
            bArr[3] = Byte.parseByte(this.grade4Field2.getText());
            bArr[4] = Byte.parseByte(this.grade5Field2.getText());
            return bArr;
        } catch (Exception e2) {
            return null;
        }
    }

    public final void setHeader(String s) {
        this.headerField.setText(s);
    }

    public final String getHeader() {
        return this.headerField.getText();
    }

    /**
     * JComboBox throws IllegalArgumentException for any index other than -1, 0 or 1.
     */
    public final void setDoubleClickRemedyIndex(int i) {
        this.doubleClickRemedyCombo.setSelectedIndex(i);
    }

    public final void setOpenPMSStartup(boolean z) {
        this.openPMSStartupBox.setSelected(z);
    }

    public final boolean isOpenPMSStartup() {
        return this.openPMSStartupBox.isSelected();
    }

    public final void setAutomaticSave(boolean z) {
        this.automaticSaveBox.setSelected(z);
    }

    /**
     * Replaces the items with arrayList and selects the entry equal to str. When str is null or
     * not found, index 0 is selected; with duplicates, the last match wins. Items are cast to
     * String only when str is non-null, so a non-String item throws ClassCastException only in
     * that case.
     */
    public final void setRemedyRelations(ArrayList arrayList, String str) {
        this.remedyRelationsCombo.removeAllItems();
        int i = 0;
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            this.remedyRelationsCombo.addItem(arrayList.get(i2));
            if (str != null && ((String) arrayList.get(i2)).equals(str)) {
                i = i2;
            }
        }
        // With an empty list, index 0 does not exist and setSelectedIndex throws. The error is
        // printed and the combo is left with no selection, so getRemedyRelation returns "".
        try {
            this.remedyRelationsCombo.setSelectedIndex(i);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Same rules as setRemedyRelations, applied to the startup repertory combo; an empty list
     * leaves no selection, so getRepertoryName returns "".
     */
    public final void setRepertoryNames(ArrayList arrayList, String str) {
        this.repertoryNamesCombo.removeAllItems();
        int i = 0;
        for (int i2 = 0; i2 < arrayList.size(); i2++) {
            this.repertoryNamesCombo.addItem(arrayList.get(i2));
            if (str != null && ((String) arrayList.get(i2)).equals(str)) {
                i = i2;
            }
        }
        try {
            this.repertoryNamesCombo.setSelectedIndex(i);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    public final int getDoubleClickRemedyIndex() {
        return this.doubleClickRemedyCombo.getSelectedIndex();
    }

    /**
     * Returns "" rather than null when nothing is selected, for example after an empty list was
     * loaded.
     */
    public final String getRepertoryName() {
        if (this.repertoryNamesCombo.getSelectedIndex() == -1) {
            return "";
        }
        return this.repertoryNamesCombo.getItemAt(this.repertoryNamesCombo.getSelectedIndex()).toString();
    }

    public final String getRemedyRelation() {
        if (this.remedyRelationsCombo.getSelectedIndex() == -1) {
            return "";
        }
        return this.remedyRelationsCombo.getItemAt(this.remedyRelationsCombo.getSelectedIndex()).toString();
    }

    public final boolean isAutomaticSave() {
        return this.automaticSaveBox.isSelected();
    }

    /**
     * Checks the date format and stays open on failure. Otherwise it sets confirmed and hides the
     * dialog, which ends the modal wait of whoever showed it.
     */
    static void okButtonActionPerformed(PreferencesDialog dialog, ActionEvent event) {
        // the date format must be y, m and d in some order, split by one repeated separator
        try {
            // Strips every y, m and d, leaving only the separator characters; a valid format
            // leaves exactly two copies of one character. If this leaves "//", for example, the
            // separator is "/" and the original text is split on it.
            String separators = TextCodec.replaceOccurrences(TextCodec.replaceOccurrences(TextCodec.replaceOccurrences(dialog.dateFormatField.getText(), "y", "", false), "m", "", false), "d", "", false);
            // Fewer or more than two leftover characters, as with "d.m" or "d.m.y.", fail here.
            if (separators.length() != 2) {
                throw new Exception("");
            }
            // Two different separators, as in "d.m-y", fail here.
            if (separators.charAt(0) != separators.charAt(1)) {
                throw new Exception("");
            }
            String separator = String.valueOf(separators.charAt(0));
            String[] parts = TextCodec.splitBy(dialog.dateFormatField.getText(), separator);
            // The split must give exactly three parts. Each must differ from the others when case
            // is ignored and be exactly one of y, m or d, so a part such as "dd" fails the letter
            // checks even if the separators were right.
            if (parts.length != 3) {
                throw new Exception("");
            }
            // Duplicates are checked first, so "y.y.d" is rejected even though each part is an
            // allowed letter.
            if (parts[0].toLowerCase().equals(parts[1].toLowerCase()) || parts[1].toLowerCase().equals(parts[2].toLowerCase())
                    || parts[0].toLowerCase().equals(parts[2].toLowerCase())) {
                throw new Exception("");
            }
            if (!parts[0].toLowerCase().equals("y") && !parts[0].toLowerCase().equals("m") && !parts[0].toLowerCase().equals("d")) {
                throw new Exception("");
            }
            if (!parts[1].toLowerCase().equals("y") && !parts[1].toLowerCase().equals("m") && !parts[1].toLowerCase().equals("d")) {
                throw new Exception("");
            }
            if (!parts[2].toLowerCase().equals("y") && !parts[2].toLowerCase().equals("m") && !parts[2].toLowerCase().equals("d")) {
                throw new Exception("");
            }
        } catch (Exception e) {
            ResultsTable.showMessageDialog((JFrame) dialog.getParent(), dialog.view.resources.strings[710]);
            return;
        }
        // A valid format that differs from the case view's current one (ignoring case) only
        // triggers an extra message; confirmation still goes ahead.
        if (!dialog.view.getCaseView().getDateFormat().equalsIgnoreCase(dialog.dateFormatField.getText())) {
            ResultsTable.showMessageDialog((JFrame) dialog.getParent(), dialog.view.resources.strings[712]);
        }
        // The dialog is only hidden, not disposed, so its widgets can still be read through the
        // getters afterwards.
        dialog.confirmed = true;
        dialog.setVisible(false);
    }

    /**
     * Only hides the dialog; confirmed keeps whatever value it had.
     */
    static void cancelButtonActionPerformed(PreferencesDialog dialog, ActionEvent event) {
        dialog.setVisible(false);
    }

    /**
     * Runs after the tick has already changed: ticking asks for a new password twice, and
     * unticking asks for the current one. Ticks reverted here use setSelected, which fires no
     * ActionEvent, so this method is not entered again.
     */
    static void pmsPasswordBoxActionPerformed(PreferencesDialog dialog, ActionEvent event) {
        if (dialog.pmsPasswordBox.isSelected()) {
            // Both prompts are modal, so setVisible(true) blocks until they are hidden, and their
            // fields can be read straight afterwards.
            SecurePrompt prompt = new SecurePrompt(dialog, dialog.ownerFrame, dialog.strings);
            prompt.setAlwaysOnTop(true);
            prompt.setLocationRelativeTo(dialog.ownerFrame);
            prompt.setVisible(true);
            // a non-empty match keeps the tick and is stored. Two empty entries, as
            // clearAndDismiss leaves them, undo the tick and leave securePassword unchanged.
            if (prompt.jPasswordField1.getText().equals(prompt.jPasswordField2.getText())) {
                if (!prompt.jPasswordField1.getText().equals("")) {
                    ResultsTable.showMessageDialog((JFrame) dialog.getParent(), dialog.strings.strings[243]);
                    dialog.securePassword = prompt.jPasswordField2.getText();
                } else {
                    dialog.pmsPasswordBox.setSelected(false);
                }
                return;
            }
            // Mismatched entries show message 242 and remove the tick; securePassword keeps its
            // earlier value.
            ResultsTable.showMessageDialog((JFrame) dialog.getParent(), dialog.strings.strings[242]);
            dialog.pmsPasswordBox.setSelected(false);
        } else {
            // Unticking requires the current password to be re-entered before it is cleared.
            PasswordDialog passwordDialog = new PasswordDialog(dialog.ownerFrame, dialog.icon, dialog.strings);
            passwordDialog.setLocationRelativeTo(dialog.ownerFrame);
            passwordDialog.setVisible(true);
            // An empty entry does nothing further, so the box stays unticked and securePassword
            // keeps its value.
            if (!passwordDialog.passwordField.getText().equals("")) {
                // equals returns false against a null securePassword, so with no password set any
                // non-empty entry counts as wrong and the tick comes back with message 244. The
                // right password clears securePassword and shows message 245.
                if (!passwordDialog.passwordField.getText().equals(dialog.securePassword)) {
                    ResultsTable.showMessageDialog((JFrame) dialog.getParent(), dialog.strings.strings[244]);
                    dialog.pmsPasswordBox.setSelected(true);
                    return;
                }
                dialog.securePassword = null;
                ResultsTable.showMessageDialog((JFrame) dialog.getParent(), dialog.strings.strings[245]);
            }
        }
    }

    static void languageComboMouseEvent(PreferencesDialog dialog, MouseEvent event) {
    }

    /**
     * marks the dialog changed; isChanged reports it and only the constructor resets it.
     */
    static void languageComboActionPerformed(PreferencesDialog dialog, ActionEvent event) {
        dialog.modified = true;
    }

    static void languageComboKeyEvent(PreferencesDialog dialog, KeyEvent event) {
    }

    /**
     * A modal two-field entry box laid out with absolute bounds on a null layout.
     * pmsPasswordBoxActionPerformed reads jPasswordField1 and jPasswordField2 directly once it is
     * hidden. Both buttons share one listener object built with this prompt. dismiss and
     * clearAndDismiss are the two ways to hide it, and the second also empties both fields.
     */
    static final class SecurePrompt extends JDialog {
        /**
         * Guards addNotify so the window insets are added to the size only once, even if a native
         * window is created again later.
         */
        private boolean frameSizeAdjusted = false;
        private JLabel jLabel1 = new JLabel();
        private JLabel jLabel2 = new JLabel();
        JPasswordField jPasswordField1 = new JPasswordField();
        JButton jButton1 = new JButton();
        JPasswordField jPasswordField2 = new JPasswordField();
        JButton jButton2 = new JButton();
    
        public SecurePrompt(PreferencesDialog preferencesDialog, Frame frame, UiStrings uiStrings) {
            super(frame, true);
            setTitle(uiStrings.strings[178]);
            getContentPane().setLayout(null);
            // Sets the 403 by 129 content area that the bounds below are placed in; addNotify
            // later enlarges the window by its insets.
            setSize(403, 129);
            setVisible(false);
            jLabel1.setText(uiStrings.strings[179]);
            getContentPane().add(jLabel1);
            jLabel1.setBounds(12, 12, 98, 24);
            jLabel2.setText(uiStrings.strings[218]);
            getContentPane().add(jLabel2);
            jLabel2.setBounds(12, 48, 92, 24);
            jPasswordField1.setText("");
            getContentPane().add(jPasswordField1);
            jPasswordField1.setBounds(92, 12, 300, 24);
            ResultsTable.setButtonTextResized(jButton1, uiStrings.strings[0]);
            ResultsTable.setButtonTextResized(jButton2, uiStrings.strings[1]);
            getContentPane().add(jButton1);
            jButton1.setBounds(60, 84, 84, 24);
            getContentPane().add(jPasswordField2);
            jPasswordField2.setBounds(92, 48, 300, 24);
            getContentPane().add(jButton2);
            jButton2.setBounds(264, 84, 84, 24);
            SecurePromptActionListener listener = new SecurePromptActionListener(this);
            jButton1.addActionListener(listener);
            jButton2.addActionListener(listener);
        }
    
        /**
         * Only delegates to JDialog; dismiss and clearAndDismiss call the superclass version
         * directly, which has the same effect here.
         */
        @Override
        public final void setVisible(boolean z) {
            super.setVisible(z);
        }
    
        /**
         * The size is read before super.addNotify because insets are only known once the native
         * window exists. Adding them afterwards keeps the content area at 403 by 129. With insets
         * of 30 at the top and 8 on each other side, for example, the window becomes 419 by 167.
         */
        @Override
        public final void addNotify() {
            Dimension size = getSize();
            super.addNotify();
            if (!frameSizeAdjusted) {
                frameSizeAdjusted = true;
                Insets insets = getInsets();
                setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
            }
        }
    
        /**
         * Hides without touching the fields, so whatever was typed is what
         * pmsPasswordBoxActionPerformed compares.
         */
        final void dismiss() {
            super.setVisible(false);
        }
    
        /**
         * Clearing both fields before hiding means they compare as equal and empty in
         * pmsPasswordBoxActionPerformed.
         */
        final void clearAndDismiss() {
            jPasswordField1.setText("");
            jPasswordField2.setText("");
            super.setVisible(false);
        }
    }
}

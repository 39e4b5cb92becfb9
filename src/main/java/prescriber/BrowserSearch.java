/*
 * Builds the browser's tabbed view for one record label. In rebuild mode, each content pack record
 * whose label matches gets a tab: text packs get an RTF text pane, PDF packs get their handler's
 * view, and a Results tab is appended when search matches produce result text. All state lives in
 * MMBrowser fields. textPanes is kept parallel to the tabs, and editorPane, savePath,
 * currentRemedy and currentPaneIndex end up describing the loaded record. execute wraps
 * populateTabs in a cursor change, and highlighting is deferred to small Runnable tasks queued on
 * the event thread. A call with mode -1 rebuilds the tabs, while any other mode refills one tab
 * built by an earlier rebuild.
 */
package prescriber;

import java.awt.Color;
import java.awt.Cursor;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.text.rtf.RTFEditorKit;
import javax.swing.tree.DefaultMutableTreeNode;

import app.reader.Annotation;
import app.reader.ContentPack;
import app.reader.Workspace;
import common.dialogs.FileUtils;

final class BrowserSearch
{
    private String bookId;
    private String section;
    /**
     * Passed to populateTabs as index: -1 rebuilds every tab, and a non-negative value names the
     * tab position to reload.
     */
    private int mode;
    final MMBrowser browser;

    public BrowserSearch(MMBrowser browser, String bookId, String section, int mode)
    {
        this.browser = browser;
        this.bookId = null;
        this.section = null;
        this.mode = -1;
        this.bookId = bookId;
        this.section = section;
        this.mode = mode;
    }

    public final void execute()
    {
        try
        {
            // The cursor swap lasts for the whole populate; the finally block restores the default
            // even when populateTabs throws, for example on a null tree selection path, and the
            // exception still reaches the caller.
            browser.setCursor(new Cursor(3));
            populateTabs(bookId, section, mode);
        }
        finally
        {
            browser.setCursor(Cursor.getDefaultCursor());
        }
    }

    /**
     * remedy names a pack to select, or is null to select by position; symptom is the record
     * label, or null to derive one from the remedy tree. Returns true on every normal exit.
     */
    private boolean populateTabs(String remedy, String symptom, int index)
    {
        RTFEditorKit rtfKit;
        boolean found;
        boolean first;
        int packIndex;
        String packName;
        int tabCounter;
        String resultText;
        String firstDocName;
        int recordIndex;
        ImageIcon full_icon;
        ImageIcon half_icon;
        String firstPageName;
        // Stays null unless matches is non-empty, and that alone decides whether a Results tab is
        // built after the loop.
        resultText = null;
        if(browser.matches != null && browser.matches.size() != 0)
        {
            // With no label given, the first childless node under the root's children, scanned in
            // order, supplies the label; break leaves only the inner loop, so the outer test ends
            // the scan.
            if(symptom == null && browser.searchInSymptoms)
            {
                int i;
                DefaultMutableTreeNode defaultmutabletreenode;
                int j;
                for(i = 0; i < browser.remedyTree.getModel().getChildCount(browser.remedyTree.getModel().getRoot()); i++)
                {
                    defaultmutabletreenode = (DefaultMutableTreeNode)browser.remedyTree.getModel().getChild(browser.remedyTree.getModel().getRoot(), i);
                    for(j = 0; j < defaultmutabletreenode.getChildCount(); j++)
                    {
                        DefaultMutableTreeNode defaultmutabletreenode1;
                        if((defaultmutabletreenode1 = (DefaultMutableTreeNode)defaultmutabletreenode.getChildAt(j)).getChildCount() == 0)            //    类内的条目结点
                        {
                            symptom = defaultmutabletreenode1.toString();    //    取出类内的第一个条目传递给symptom
                            break;
                        }
                    }
                    if(symptom != null)
                        break;
                }
            }
            // Used when the symptom scan is off or found nothing: the label is cut from the
            // selected path's string form by dropping its first ten characters and its closing
            // character. With no selection, getSelectionPath is null and this throws.
            if(symptom == null && browser.searchInRemedies)
                symptom = browser.remedyTree.getSelectionPath().toString().substring(10, browser.remedyTree.getSelectionPath().toString().length() - 1);            //    确认条目名称
            resultText = MMBrowser.access$2800(browser, symptom, index);            //    将条目名称与索引传入，返回结果串
        }
        // Stored before the loop; currentRemedy is overwritten later when a record is loaded
        // without a requested remedy.
        browser.currentSymptom = symptom;
        browser.currentRemedy = remedy;
        // Rebuild mode starts from empty tabs and panes; reload mode keeps them and refills only
        // the tab at position index.
        if(index == -1)
        {
            browser.textPanes.clear();
            browser.tabbedPane.removeAll();
        }
        // first lets only the earliest qualifying record load when no remedy is given, tabCounter
        // is the tab position of the current qualifying record, and found records whether any
        // record was loaded.
        first = true;
        tabCounter = 0;
        found = false;
        firstDocName = "";
        full_icon = null;
        half_icon = null;
        packName = "";
        // If copying the icons fails, both stay null, which sends text tabs to the icon-less
        // branch below.
        try
        {
            full_icon = new ImageIcon(browser.source.copyImage(browser.source.getTreeLeafGreenIcon()));
            half_icon = new ImageIcon(browser.source.copyImage(browser.source.getTreeLeafYellowIcon()));
        }
        catch(Exception exception) { }
        // firstPageName holds the first record that got a text tab and firstDocName the first
        // qualifying record of any kind; both feed the fallback after the loop.
        firstPageName = null;
        for(packIndex = 0; packIndex < browser.remedies.size(); packIndex++)            //    找出所有含有该条目的药物集(packIndex)
        {
            // A record qualifies when materiaMedicaFilter is null or contains its pack, and its
            // label equals symptom.
            for(recordIndex = 0; recordIndex < ((ContentPack)browser.remedies.get(packIndex)).getRecords().size(); recordIndex++)            //    找出该药物集中含有该条目名的条目编号
                if((browser.materiaMedicaFilter == null || browser.materiaMedicaFilter.contains(browser.remedies.get(packIndex))) && ((Annotation)((ContentPack)browser.remedies.get(packIndex)).getRecords().get(recordIndex)).label.equals(symptom))
                {
                    packName = ((ContentPack)browser.remedies.get(packIndex)).getName();
                    if(index == -1 && !((ContentPack)browser.remedies.get(packIndex)).isPdfPack())            //    index==-1 &&    该药集非PDF,载入
                    {
                        JTextPane textPane = new JTextPane();
                        // Unless a dictionary search is active, the two key strokes are bound to
                        // the action key "nothing" in this pane's own map, overriding its default
                        // bindings for them.
                        if(!browser.dictionarySearched)
                            textPane.getInputMap().put(KeyStroke.getKeyStroke(67, 128), "nothing");
                        if(!browser.dictionarySearched)
                            textPane.getInputMap().put(KeyStroke.getKeyStroke(88, 128), "nothing");
                        textPane.addKeyListener(browser.keyHandler);
                        JScrollPane scrollPane = new JScrollPane(textPane);
                        // The icon shows how this record stands in the search matches. The first
                        // Workspace item whose document is this pack and whose record (indexed by
                        // the Short in items) has the same label decides: a non-empty history
                        // entry at that item's position gives full_icon, an absent or empty one
                        // gives half_icon, and no hit gives no icon. Example: item j points at a
                        // record labelled symptom in this pack and history.get(j) holds two
                        // entries, so the tab gets full_icon.
                        if(browser.matches != null && full_icon != null)
                        {
                            boolean found_match = false;
                            for(int matchIndex = 0; matchIndex < browser.matches.size(); matchIndex++)
                            {
                                for(int workspaceIndex = 0; workspaceIndex < ((Workspace)browser.matches.get(matchIndex)).items.size(); workspaceIndex++)
                                    if(((Workspace)browser.matches.get(matchIndex)).document.equals(browser.remedies.get(packIndex)) && ((Annotation)((ContentPack)browser.remedies.get(packIndex)).getRecords().get(((Short)((Workspace)browser.matches.get(matchIndex)).items.get(workspaceIndex)).shortValue())).label.equals(symptom))
                                    {
                                        if(((Workspace)browser.matches.get(matchIndex)).history.get(workspaceIndex) != null && ((ArrayList)((Workspace)browser.matches.get(matchIndex)).history.get(workspaceIndex)).size() != 0)
                                            browser.tabbedPane.addTab(((ContentPack)browser.remedies.get(packIndex)).getShortCut(), full_icon, scrollPane, (new StringBuilder(String.valueOf(((ContentPack)browser.remedies.get(packIndex)).getAuthor()))).append(", ").append(((ContentPack)browser.remedies.get(packIndex)).getName()).toString());
                                        else
                                            browser.tabbedPane.addTab(((ContentPack)browser.remedies.get(packIndex)).getShortCut(), half_icon, scrollPane, (new StringBuilder(String.valueOf(((ContentPack)browser.remedies.get(packIndex)).getAuthor()))).append(", ").append(((ContentPack)browser.remedies.get(packIndex)).getName()).toString());
                                        found_match = true;
                                        break;
                                    }
                                if(found_match)
                                    break;
                            }

                            if(!found_match)
                                browser.tabbedPane.addTab(((ContentPack)browser.remedies.get(packIndex)).getShortCut(), null, scrollPane, (new StringBuilder(String.valueOf(((ContentPack)browser.remedies.get(packIndex)).getAuthor()))).append(", ").append(((ContentPack)browser.remedies.get(packIndex)).getName()).toString());
                            textPane.setEditable(true);
                            if(firstPageName == null)
                                firstPageName = ((Annotation)((ContentPack)browser.remedies.get(packIndex)).getRecords().get(recordIndex)).name;
                            // Appending right after addTab keeps textPanes.get(i) as the pane of
                            // tab i.
                            browser.textPanes.add(textPane);
                        } else
                        {
                            // Without matches or without icons, the tab is added with no icon in
                            // either case.
                            if(full_icon == null)
                                browser.tabbedPane.addTab(((ContentPack)browser.remedies.get(packIndex)).getShortCut(), null, scrollPane, (new StringBuilder(String.valueOf(((ContentPack)browser.remedies.get(packIndex)).getAuthor()))).append(", ").append(((ContentPack)browser.remedies.get(packIndex)).getName()).toString());
                            else
                                browser.tabbedPane.addTab(((ContentPack)browser.remedies.get(packIndex)).getShortCut(), null, scrollPane, (new StringBuilder(String.valueOf(((ContentPack)browser.remedies.get(packIndex)).getAuthor()))).append(", ").append(((ContentPack)browser.remedies.get(packIndex)).getName()).toString());
                            textPane.setEditable(true);
                            if(firstPageName == null)
                                firstPageName = ((Annotation)((ContentPack)browser.remedies.get(packIndex)).getRecords().get(recordIndex)).name;
                            browser.textPanes.add(textPane);
                        }
                    } else
                    if(index == -1 && ((ContentPack)browser.remedies.get(packIndex)).isPdfPack())            //    确定载入为pdf文档
                        try
                        {
                            ((ContentPack)browser.remedies.get(packIndex)).getPdfHandler().selectByLabel(symptom);
                            // selectByLabel runs before showView, so the tab shows the handler
                            // already positioned on this label.
                            browser.tabbedPane.addTab(((ContentPack)browser.remedies.get(packIndex)).getShortCut(), half_icon, ((ContentPack)browser.remedies.get(packIndex)).getPdfHandler().showView(), (new StringBuilder(String.valueOf(((ContentPack)browser.remedies.get(packIndex)).getAuthor()))).append(", ").append(((ContentPack)browser.remedies.get(packIndex)).getName()).toString());
                            ((ContentPack)browser.remedies.get(packIndex)).getPdfHandler().getPageCanvas().goToPage(0, false, false);
                            ((ContentPack)browser.remedies.get(packIndex)).getPdfHandler().setArchive((Archive)null);
                            // A placeholder pane lets a PDF tab occupy its slot in textPanes, so
                            // later get(tabCounter) calls stay aligned.
                            browser.textPanes.add(new JTextPane());
                        }
                        catch(Exception exception1)
                        {
                            // A failure skips the rest of this record, including tabCounter++, so
                            // the record takes no tab position.
                            System.out.println("!!!");
                            continue;
                        }
                    // Taken from the first qualifying record, whether PDF or text, in both modes.
                    if(firstDocName.equals(""))
                        firstDocName = ((Annotation)((ContentPack)browser.remedies.get(packIndex)).getRecords().get(recordIndex)).name;
                    // With no search matches, a requested remedy loads only the record whose pack
                    // name equals it. When matches exist the name test is bypassed, so each
                    // qualifying record loads in turn, and the last one leaves its pane in
                    // editorPane.
                    if(remedy != null && (remedy.equals(((ContentPack)browser.remedies.get(packIndex)).getName()) && browser.matches == null || browser.matches != null))
                    {
                        // When a Results tab is about to be built in rebuild mode, selection is
                        // left to that step, which selects the last tab.
                        if(resultText == null || index != -1)
                            browser.tabbedPane.setSelectedIndex(tabCounter);
                        if(!((ContentPack)browser.remedies.get(packIndex)).isPdfPack())
                        {
                            String s2 = ((Annotation)((ContentPack)browser.remedies.get(packIndex)).getRecords().get(recordIndex)).name;
                            PrescriberView.prepareLoad();
                            FileUtils.loadRtfInto(s2, (JEditorPane)browser.textPanes.get(tabCounter), browser.view);
                        }
                        else
                        {
                            // Adds the PDF view only when no tab exists yet at this position, as
                            // can happen when reloading.
                            if(tabCounter >= browser.tabbedPane.getTabCount())
                                browser.tabbedPane.addTab(((ContentPack)browser.remedies.get(packIndex)).getShortCut(), half_icon, ((ContentPack)browser.remedies.get(packIndex)).getPdfHandler().showView(), (new StringBuilder(String.valueOf(((ContentPack)browser.remedies.get(packIndex)).getAuthor()))).append(", ").append(((ContentPack)browser.remedies.get(packIndex)).getName()).toString());
                        }
                        browser.savePath = ((Annotation)((ContentPack)browser.remedies.get(packIndex)).getRecords().get(recordIndex)).name;
                        browser.infoLabel.setText(((Annotation)((ContentPack)browser.remedies.get(packIndex)).getRecords().get(recordIndex)).label);
                        // Highlighting is queued rather than done here, so it runs on the event
                        // thread after the tab changes above.
                        SwingUtilities.invokeLater(new SelectTabTask(this, tabCounter));
                        browser.editorPane = (JTextPane)browser.textPanes.get(tabCounter);
                        found = true;
                        browser.currentPaneIndex = tabCounter;
                    } else
                    if(remedy == null && first && index == -1)
                    {
                        // Cleared at once so that later records skip this branch; the earliest
                        // qualifying record got tab 0, hence pane 0 below.
                        first = false;
                        if(!((ContentPack)browser.remedies.get(packIndex)).isPdfPack())
                        {
                            String s1 = ((Annotation)((ContentPack)browser.remedies.get(packIndex)).getRecords().get(recordIndex)).name;
                            PrescriberView.prepareLoad();
                            FileUtils.loadRtfInto(s1, (JEditorPane)browser.textPanes.get(0), browser.view);
                        }
                        browser.savePath = ((Annotation)((ContentPack)browser.remedies.get(packIndex)).getRecords().get(recordIndex)).name;
                        browser.currentRemedy = ((ContentPack)browser.remedies.get(packIndex)).getName();
                        browser.infoLabel.setText(((Annotation)((ContentPack)browser.remedies.get(packIndex)).getRecords().get(recordIndex)).label);
                        SwingUtilities.invokeLater(new SelectFirstTabTask(this));
                        browser.editorPane = (JTextPane)browser.textPanes.get(0);
                        found = true;
                        browser.currentPaneIndex = tabCounter;
                    } else
                    if(remedy == null && index == tabCounter)
                    {
                        // This branch is reached only when index equals the running tabCounter, so
                        // index must match the position the earlier rebuild gave this record.
                        if(!((ContentPack)browser.remedies.get(packIndex)).isPdfPack())
                        {
                            String s = ((Annotation)((ContentPack)browser.remedies.get(packIndex)).getRecords().get(recordIndex)).name;
                            PrescriberView.prepareLoad();
                            FileUtils.loadRtfInto(s, (JEditorPane)browser.textPanes.get(index), browser.view);
                        }
                        browser.savePath = ((Annotation)((ContentPack)browser.remedies.get(packIndex)).getRecords().get(recordIndex)).name;
                        browser.currentRemedy = ((ContentPack)browser.remedies.get(packIndex)).getName();
                        SwingUtilities.invokeLater(new ShowSelectedTabTask(this, index));
                        browser.editorPane = (JTextPane)browser.textPanes.get(index);
                        browser.infoLabel.setText(((Annotation)((ContentPack)browser.remedies.get(packIndex)).getRecords().get(recordIndex)).label);
                        found = true;
                        browser.currentPaneIndex = tabCounter;
                    }
                    // Advanced for every qualifying record in both modes; this is how reload mode
                    // finds the record at position index.
                    tabCounter++;
                }

        }
        // The Results pane parses resultText through an RTF editor kit and is appended last. The
        // early return skips the fallback and the mouse-listener rewiring below.
        if(resultText != null && index == -1)            //    遍历结束
        {
            browser.currentPane = new JTextPane();
            if(!browser.dictionarySearched)
                browser.currentPane.getInputMap().put(KeyStroke.getKeyStroke(67, 128), "nothing");
            if(!browser.dictionarySearched)
                browser.currentPane.getInputMap().put(KeyStroke.getKeyStroke(88, 128), "nothing");
            browser.currentPane.addKeyListener(browser.keyHandler);
            JScrollPane scrollPane = new JScrollPane(browser.currentPane);
            rtfKit = new RTFEditorKit();
            browser.currentPane.setEditorKit(rtfKit);
            browser.currentPane.setBackground(Color.white);
            browser.currentPane.setText(resultText);
            if(index == -1)
                browser.tabbedPane.addTab("Results", null, scrollPane, "Results");
            browser.textPanes.add(browser.currentPane);
            browser.currentPane.setCaretPosition(0);
            browser.tabbedPane.setSelectedIndex(browser.tabbedPane.getTabCount() - 1);
            SwingUtilities.invokeLater(new ShowResultsTask(this));
            return true;
        }
        // Reached when nothing loaded. Example: remedy "Y" names no pack while matches is null, so
        // the first branch never fires and the remedy-null branches are excluded. Pane 0 then gets
        // firstDocName.
        if(!found && browser.textPanes.size() != 0)
        {
            browser.savePath = firstPageName;
            PrescriberView.prepareLoad();
            FileUtils.loadRtfInto(firstDocName, (JEditorPane)browser.textPanes.get(0), browser.view);
            browser.currentRemedy = packName;
            SwingUtilities.invokeLater(new ShowFirstPageTask(this));
            browser.currentPaneIndex = 0;
            browser.editorPane = (JTextPane)browser.textPanes.get(0);
        }
        try
        {
            // Removing before adding leaves each handler registered once, even when the same pane
            // is wired again; any exception here is swallowed and the method still returns true.
            browser.editorPane.removeMouseListener(browser.mouseHandler);
            browser.editorPane.removeMouseMotionListener(browser.cursorHandler);
            browser.editorPane.addMouseListener(browser.mouseHandler);
            browser.editorPane.addMouseMotionListener(browser.cursorHandler);
            browser.highlightPane(browser.editorPane, false, 0);
        }
        catch(Exception exception3) { }
        return true;
    }
}

package common.dialogs;

import app.archive.FileEntry;
import app.data.Repertory;
import app.data.ScoredRecord;
import app.data.block.SortedItem;
import app.symbols.DrugGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.swing.JFrame;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import prescriber.PatientSingleDiagnosisDialog;
import prescriber.PrescriberView;

/**
 * The repertorization cases. Every open case file is a tab; a tab holds its symptoms (DrugGroups,
 * DrugGroup.index = desktop 0..4, flags = symptom grade, serial = symptom id, children = remedies)
 * and the names of its five desktops. The current tab is what the desktops, the undo history and
 * the results work on. Cases are saved as XML (see save/read).
 */
public final class RepertorizationManager {

  /** One open case. */
  private static final class CaseTab {
    String path;
    String name;
    String note;
    FileEntry info = new FileEntry();
    String[] desktops = new String[5];
    ArrayList symptoms = new ArrayList();
    boolean modified;
    boolean readOnly;
    PatientSingleDiagnosisDialog dialog;
  }

  private final PrescriberView view;
  private final ArrayList tabs = new ArrayList();
  private int current;

  public RepertorizationManager(PrescriberView view) {
    this.view = view;
    this.tabs.add(new CaseTab());
  }

  private CaseTab tab() {
    return (CaseTab) this.tabs.get(this.current);
  }

  private CaseTab tab(int i) {
    return (CaseTab) this.tabs.get(i);
  }

  // ---- tabs ----

  /** The live symptom list of the current case; the undo history refills it in place. */
  public final ArrayList getCurrentSymptoms() {
    return tab().symptoms;
  }

  public final int getCurrentIndex() {
    return this.current;
  }

  public final void switchTab(int i) {
    if (i >= 0 && i < this.tabs.size()) {
      this.current = i;
    }
  }

  /** File paths of the open cases, in tab order (null for a case never saved). */
  public final ArrayList getFiles() {
    ArrayList files = new ArrayList();
    for (int i = 0; i < this.tabs.size(); i++) {
      files.add(tab(i).path);
    }
    return files;
  }

  public final String getCaseName(int i) {
    return tab(i).name;
  }

  public final String getNote(int i) {
    return tab(i).note;
  }

  public final boolean isModified(int i) {
    return tab(i).modified;
  }

  /** Read-only tabs (opened for printing) are left out of the window list. */
  public final boolean isHidden(int i) {
    return tab(i).readOnly;
  }

  public final String getCurrentName() {
    return tab().path;
  }

  public final void setCurrentTabName(String path) {
    tab().path = path;
  }

  public final void setCaseTitle(String title) {
    tab().name = title;
  }

  public final void setCurrentNote(String note) {
    tab().note = note;
    tab().modified = true;
  }

  public final void setReadOnly(boolean readOnly) {
    tab().readOnly = readOnly;
  }

  public final FileEntry getCaseInfo() {
    return tab().info;
  }

  /** Stores a diagnosis into the case of tab i (the diagnosis dialog's save). */
  public final void setDiagnosis(int i, FileEntry info) {
    tab(i).info = info;
    tab(i).modified = true;
  }

  public final void setDiagnosisDialog(PatientSingleDiagnosisDialog dialog) {
    tab().dialog = dialog;
  }

  /** Index of the open case with this name or file, or -1. */
  public final int findTab(String caseName) {
    for (int i = 0; i < this.tabs.size(); i++) {
      if (caseName != null && (caseName.equals(tab(i).name) || caseName.equals(tab(i).path))) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Makes the case file the current tab, reading it into a new tab unless it is already open.
   * An empty, unnamed current tab is replaced. Returns false when the file cannot be read.
   */
  public final boolean openTab(String path, boolean readOnly, String caseName) {
    int i = findTab(path);
    if (i == -1) {
      CaseTab t = new CaseTab();
      t.path = path;
      if (!read(t)) {
        return false;
      }
      if (tab().path == null && tab().symptoms.size() == 0 && !tab().modified) {
        this.tabs.set(this.current, t);
      } else {
        this.tabs.add(t);
        this.current = this.tabs.size() - 1;
      }
    } else {
      this.current = i;
    }
    if (caseName != null) {
      tab().name = caseName;
    }
    tab().readOnly = readOnly;
    return true;
  }

  /** Saves the current case to its file (the path given as name, if any), with the desktop names. */
  public final boolean saveCurrentTab(JFrame frame, String name, String[] desktops) {
    if (name != null) {
      tab().path = name;
    }
    if (desktops != null) {
      for (int i = 0; i < desktops.length && i < 5; i++) {
        tab().desktops[i] = desktops[i];
      }
    }
    return saveTab(frame, this.current);
  }

  public final boolean saveTab(JFrame frame, int i) {
    if (i < 0 || tab(i).path == null) {
      return false;
    }
    if (!write(tab(i))) {
      return false;
    }
    tab(i).modified = false;
    return true;
  }

  /** Closes tab i (hiding its diagnosis window); the last tab is replaced by an empty case. */
  public final void closeTab(int i) {
    if (i < 0 || i >= this.tabs.size()) {
      return;
    }
    if (tab(i).dialog != null && tab(i).dialog.isVisible()) {
      tab(i).dialog.setVisible(false);
    }
    this.tabs.remove(i);
    if (this.tabs.size() == 0) {
      this.tabs.add(new CaseTab());
    }
    if (this.current >= i && this.current > 0) {
      this.current--;
    }
  }

  public final void closeCurrentTab() {
    closeTab(this.current);
  }

  /** Empties the current case: a new, unnamed case in the same tab. */
  public final void reset() {
    this.tabs.set(this.current, new CaseTab());
  }

  // ---- desktops ----

  /** Name of desktop i of the current case (its default label while unnamed). */
  public final String getEntry(int i) {
    if (tab().desktops[i] != null) {
      return tab().desktops[i];
    }
    return this.view.resources.strings[56 + i];
  }

  public final void setEntry(int i, String name) {
    tab().desktops[i] = name;
    tab().modified = true;
  }

  public final String[] getAnswers() {
    String[] names = new String[5];
    for (int i = 0; i < 5; i++) {
      names[i] = getEntry(i);
    }
    return names;
  }

  /** The desktops that hold symptoms. */
  public final int[] getDesktopIds() {
    ArrayList ids = new ArrayList();
    for (int i = 0; i < tab().symptoms.size(); i++) {
      Integer d = Integer.valueOf(((DrugGroup) tab().symptoms.get(i)).index);
      if (!ids.contains(d)) {
        ids.add(d);
      }
    }
    int[] result = new int[ids.size()];
    for (int i = 0; i < result.length; i++) {
      result[i] = ((Integer) ids.get(i)).intValue();
    }
    return result;
  }

  private static boolean on(DrugGroup g, int[] desktops) {
    if (desktops == null) {
      return true;
    }
    for (int i = 0; i < desktops.length; i++) {
      if (g.index == desktops[i]) {
        return true;
      }
    }
    return false;
  }

  private static boolean same(DrugGroup a, DrugGroup b) {
    return a.getOwner() == b.getOwner() && a.serial == b.serial && String.valueOf(a.title).equals(String.valueOf(b.title));
  }

  /**
   * Adds the group to its desktop (group.index), if that is one of the desktops given. Returns
   * null when added, else the group's name: it is already there (unique) or not for these desktops.
   */
  public final String addGroup(JFrame frame, DrugGroup group, int[] desktops, boolean unique, boolean markModified) {
    if (!on(group, desktops)) {
      return group.toString();
    }
    if (unique) {
      for (int i = 0; i < tab().symptoms.size(); i++) {
        DrugGroup g = (DrugGroup) tab().symptoms.get(i);
        if (g.index == group.index && same(g, group)) {
          return group.toString();
        }
      }
    }
    // the symptom that other symptoms were merged into is the combined one (marker "")
    for (int i = 0; i < tab().symptoms.size(); i++) {
      DrugGroup g = (DrugGroup) tab().symptoms.get(i);
      if (g.index == group.index && group.title != null && group.title.equals(g.marker)) {
        group.marker = "";
        break;
      }
    }
    tab().symptoms.add(group);
    if (markModified) {
      tab().modified = true;
    }
    return null;
  }

  /** Adds a copy of the group to each desktop given. */
  public final void copyToDesktops(JFrame frame, DrugGroup group, int[] desktops, boolean unique, boolean markModified) {
    for (int i = 0; i < desktops.length; i++) {
      if (desktops[i] < 0 || desktops[i] == group.index) {
        continue;
      }
      DrugGroup copy = group.copy();
      copy.index = desktops[i];
      addGroup(frame, copy, desktops, unique, markModified);
    }
  }

  public final void moveToCategory(DrugGroup group, int desktop) {
    if (desktop >= 0 && desktop < 5) {
      group.index = desktop;
      tab().modified = true;
    }
  }

  public final void remove(DrugGroup group) {
    tab().symptoms.remove(group);
    tab().modified = true;
  }

  /** Removes the symptoms equal to the given groups from the desktops given. */
  public final void removeSymptoms(ArrayList groups, int[] desktops) {
    for (int i = tab().symptoms.size() - 1; i >= 0; i--) {
      DrugGroup g = (DrugGroup) tab().symptoms.get(i);
      for (int j = 0; j < groups.size(); j++) {
        if (on(g, desktops) && same(g, (DrugGroup) groups.get(j))) {
          tab().symptoms.remove(i);
          tab().modified = true;
          break;
        }
      }
    }
  }

  /** The group linked with this one (its reference, or the group referring to it), or null. */
  public final DrugGroup findLinked(DrugGroup group) {
    if (group.reference != null) {
      return group.reference;
    }
    for (int i = 0; i < tab().symptoms.size(); i++) {
      if (((DrugGroup) tab().symptoms.get(i)).reference == group) {
        return (DrugGroup) tab().symptoms.get(i);
      }
    }
    return null;
  }

  /** Marks the group as merged into the combined symptom of that name. */
  public final void setCombinedName(DrugGroup group, String combinedName) {
    group.marker = combinedName;
    tab().modified = true;
  }

  /** Sets the negative/positive filter of the groups (Negative_Filter / Positive_Filter). */
  public final void addItems(ArrayList groups, boolean negative, boolean positive) {
    for (int i = 0; i < groups.size(); i++) {
      ((DrugGroup) groups.get(i)).negative = negative;
      ((DrugGroup) groups.get(i)).positive = positive;
    }
    tab().modified = true;
  }

  /** Sets or clears "ignored" on the groups. */
  public final void addItems(ArrayList groups, boolean ignored) {
    for (int i = 0; i < groups.size(); i++) {
      setExcluded((DrugGroup) groups.get(i), ignored);
    }
  }

  public final void setExcluded(DrugGroup group, boolean ignored) {
    group.flagged = ignored;
    tab().modified = true;
  }

  public final boolean isExcluded(int[] desktops, int serial) {
    for (int i = 0; i < tab().symptoms.size(); i++) {
      DrugGroup g = (DrugGroup) tab().symptoms.get(i);
      if (on(g, desktops) && g.serial == serial && g.flagged) {
        return true;
      }
    }
    return false;
  }

  /** Clears filters and "ignored" on the desktops given. */
  public final void resetFilters(int[] desktops) {
    for (int i = 0; i < tab().symptoms.size(); i++) {
      DrugGroup g = (DrugGroup) tab().symptoms.get(i);
      if (on(g, desktops)) {
        g.negative = false;
        g.positive = false;
        g.flagged = false;
        tab().modified = true;
      }
    }
  }

  /** 1 when a symptom of that name is a positive filter, -1 a negative one, else 0. */
  public final byte getSymptomPolarity(int[] desktops, String title) {
    for (int i = 0; i < tab().symptoms.size(); i++) {
      DrugGroup g = (DrugGroup) tab().symptoms.get(i);
      if (on(g, desktops) && title.equals(g.title)) {
        if (g.positive) {
          return 1;
        }
        if (g.negative) {
          return -1;
        }
      }
    }
    return 0;
  }

  public final boolean isSymptomIgnored(int[] desktops, String title) {
    for (int i = 0; i < tab().symptoms.size(); i++) {
      DrugGroup g = (DrugGroup) tab().symptoms.get(i);
      if (on(g, desktops) && title.equals(g.title) && g.flagged) {
        return true;
      }
    }
    return false;
  }

  /** Sum of the grades of the symptoms of that name on the desktops given. */
  public final int countRemedyGrade(int[] desktops, String title) {
    int sum = 0;
    for (int i = 0; i < tab().symptoms.size(); i++) {
      DrugGroup g = (DrugGroup) tab().symptoms.get(i);
      if (on(g, desktops) && title.equals(g.title)) {
        sum += g.flags;
      }
    }
    return sum;
  }

  /** Desktop tree: the symptoms of the desktops given, merged ones under their combined symptom. */
  public final DefaultMutableTreeNode buildTree(int[] desktops) {
    DefaultMutableTreeNode root = new DefaultMutableTreeNode("Desktop");
    ArrayList nodes = new ArrayList();
    for (int i = 0; i < tab().symptoms.size(); i++) {
      DrugGroup g = (DrugGroup) tab().symptoms.get(i);
      if (on(g, desktops)) {
        nodes.add(new DefaultMutableTreeNode(g));
      }
    }
    for (int i = 0; i < nodes.size(); i++) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) nodes.get(i);
      DrugGroup g = (DrugGroup) node.getUserObject();
      DefaultMutableTreeNode parent = root;
      if (g.marker != null && !g.marker.equals("")) {
        for (int j = 0; j < nodes.size(); j++) {
          DrugGroup c = (DrugGroup) ((DefaultMutableTreeNode) nodes.get(j)).getUserObject();
          if (c != g && "".equals(c.marker) && g.marker.equals(c.title) && c.index == g.index) {
            parent = (DefaultMutableTreeNode) nodes.get(j);
            break;
          }
        }
      }
      parent.add(node);
    }
    return root;
  }

  // ---- scoring ----

  /** Short name of the remedy (given by short or full name) if a symptom of the case lists it. */
  public final String resolveLink(String remedy) {
    for (int i = 0; i < tab().symptoms.size(); i++) {
      DrugGroup g = (DrugGroup) tab().symptoms.get(i);
      for (int j = 0; j < g.children.size(); j++) {
        SortedItem c = (SortedItem) g.children.get(j);
        if (remedy.equals(c.info.name) || remedy.equals(c.info.fullName)) {
          return c.info.name;
        }
      }
    }
    return null;
  }

  /** Rows of the results grid: the counted and the pending symptoms of the desktops given. */
  public final int countRows(int[] desktops) {
    int rows = 0;
    for (int i = 0; i < tab().symptoms.size(); i++) {
      DrugGroup g = (DrugGroup) tab().symptoms.get(i);
      if (on(g, desktops) && (g.marker == null || g.marker.equals(""))
          && (g.reference == null || this.view.getCaseView().getDisplayCrossReferences())) {
        rows++;
      }
    }
    return rows;
  }

  /**
   * Scores the remedies of the desktops given (null: all). Every counted symptom (not ignored,
   * pending or merged away) adds 1 to the rank of each of its remedies and remedy weight x the
   * value of the symptom's grade to the score. Negative filters drop their remedies, positive filters keep only theirs.
   * Remedies named in marked are flagged selected; onlyMarked != -1 keeps only those.
   */
  public final ArrayList scoreRecords(int[] desktops, ArrayList marked, int onlyMarked) {
    LinkedHashMap records = new LinkedHashMap();
    ArrayList excluded = new ArrayList();
    ArrayList filters = new ArrayList();
    for (int i = 0; i < tab().symptoms.size(); i++) {
      DrugGroup g = (DrugGroup) tab().symptoms.get(i);
      if (!on(g, desktops) || g.flagged || g.reference != null || (g.marker != null && !g.marker.equals(""))) {
        continue;
      }
      if (g.negative || g.positive) {
        ArrayList names = new ArrayList();
        for (int j = 0; j < g.children.size(); j++) {
          names.add(((SortedItem) g.children.get(j)).info.name);
        }
        if (g.negative) {
          excluded.addAll(names);
        } else {
          filters.add(names);
        }
        continue;
      }
      // the symptom's grade counts with its value from the settings (grades off: 1)
      int grade = this.view.getCaseView().isUseSymptomGrades() ? this.view.getCaseView().getGradeValue(g.flags).intValue() : 1;
      for (int j = 0; j < g.children.size(); j++) {
        SortedItem remedy = (SortedItem) g.children.get(j);
        ScoredRecord r = (ScoredRecord) records.get(remedy.info.name);
        if (r == null) {
          r = new ScoredRecord();
          r.title = remedy.info.name;
          r.summary = remedy.info.name;
          records.put(remedy.info.name, r);
        }
        r.rank++;
        r.score += remedy.weight * grade;
      }
    }
    ArrayList result = new ArrayList();
    for (Object o : records.values()) {
      ScoredRecord r = (ScoredRecord) o;
      boolean keep = !excluded.contains(r.title);
      for (int i = 0; i < filters.size(); i++) {
        keep = keep && ((ArrayList) filters.get(i)).contains(r.title);
      }
      r.selected = marked != null && marked.contains(r.title);
      if (keep && (onlyMarked == -1 || r.selected)) {
        result.add(r);
      }
    }
    return result;
  }

  // ---- case file ----

  /*
   * <case name=".." note=".." diagnosis-name/-owner/-type/-folder/-path="..">
   *   <desktop>name</desktop> (five)
   *   <symptom repertory=".." serial="" index="" flags="" depth="" order="" key="" tooltip=""
   *            mode="" marker="" negative="" positive="" flagged="" reference="n">title
   *     <remedy index="" name="" fullName="" enabled="" sortKey="" weight="" grade="" kind=""/>
   *   </symptom>
   * </case>
   */
  private boolean write(CaseTab t) {
    try {
      Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      Element root = doc.createElement("case");
      doc.appendChild(root);
      set(root, "name", t.name);
      set(root, "note", t.note);
      set(root, "diagnosis-name", t.info.name);
      set(root, "diagnosis-owner", t.info.owner);
      set(root, "diagnosis-type", t.info.type);
      set(root, "diagnosis-folder", t.info.folder);
      set(root, "diagnosis-path", t.info.path);
      for (int i = 0; i < 5; i++) {
        Element d = doc.createElement("desktop");
        d.setTextContent(t.desktops[i] == null ? "" : t.desktops[i]);
        root.appendChild(d);
      }
      for (int i = 0; i < t.symptoms.size(); i++) {
        DrugGroup g = (DrugGroup) t.symptoms.get(i);
        Element s = doc.createElement("symptom");
        s.appendChild(doc.createTextNode(g.title == null ? "" : g.title));
        set(s, "repertory", g.getOwner() == null ? null : g.getOwner().getRepertoryName());
        set(s, "serial", String.valueOf(g.serial));
        set(s, "index", String.valueOf(g.index));
        set(s, "flags", String.valueOf(g.flags));
        set(s, "depth", String.valueOf(g.depth));
        set(s, "order", String.valueOf(g.order));
        set(s, "mode", String.valueOf(g.mode));
        set(s, "key", g.key);
        set(s, "tooltip", g.tooltip);
        set(s, "marker", g.marker);
        set(s, "negative", String.valueOf(g.negative));
        set(s, "positive", String.valueOf(g.positive));
        set(s, "flagged", String.valueOf(g.flagged));
        set(s, "reference", g.reference == null || !t.symptoms.contains(g.reference) ? null : String.valueOf(t.symptoms.indexOf(g.reference)));
        for (int j = 0; j < g.children.size(); j++) {
          SortedItem c = (SortedItem) g.children.get(j);
          Element r = doc.createElement("remedy");
          set(r, "index", String.valueOf(c.info.index));
          set(r, "name", c.info.name);
          set(r, "fullName", c.info.fullName);
          set(r, "enabled", String.valueOf(c.info.enabled));
          set(r, "sortKey", c.info.sortKey);
          set(r, "weight", String.valueOf(c.weight));
          set(r, "grade", c.name);
          set(r, "kind", String.valueOf(c.kind));
          s.appendChild(r);
        }
        root.appendChild(s);
      }
      javax.xml.transform.Transformer out = TransformerFactory.newInstance().newTransformer();
      out.setOutputProperty(OutputKeys.INDENT, "yes");
      out.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
      out.transform(new DOMSource(doc), new StreamResult(new File(t.path)));
      return true;
    } catch (Exception e) {
      common.DebugLog.logException(e);
      return false;
    }
  }

  private boolean read(CaseTab t) {
    try {
      Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(t.path)).getDocumentElement();
      t.name = get(root, "name");
      t.note = get(root, "note");
      t.info.name = get(root, "diagnosis-name");
      t.info.owner = get(root, "diagnosis-owner");
      t.info.type = get(root, "diagnosis-type");
      t.info.folder = get(root, "diagnosis-folder");
      t.info.path = get(root, "diagnosis-path");
      NodeList desktops = root.getElementsByTagName("desktop");
      for (int i = 0; i < desktops.getLength() && i < 5; i++) {
        String name = desktops.item(i).getTextContent();
        t.desktops[i] = name.equals("") ? null : name;
      }
      NodeList symptoms = root.getElementsByTagName("symptom");
      ArrayList references = new ArrayList();
      for (int i = 0; i < symptoms.getLength(); i++) {
        Element s = (Element) symptoms.item(i);
        Repertory owner = get(s, "repertory") == null ? null : this.view.getModel2().findRepertory(get(s, "repertory"));
        DrugGroup g = new DrugGroup(owner);
        g.title = s.getFirstChild() == null ? "" : s.getFirstChild().getNodeValue().trim();
        g.serial = Integer.parseInt(get(s, "serial"));
        g.index = Integer.parseInt(get(s, "index"));
        g.flags = Byte.parseByte(get(s, "flags"));
        g.depth = Byte.parseByte(get(s, "depth"));
        g.order = Integer.parseInt(get(s, "order"));
        g.mode = Byte.parseByte(get(s, "mode"));
        g.key = get(s, "key");
        g.tooltip = get(s, "tooltip");
        g.marker = get(s, "marker");
        g.negative = Boolean.parseBoolean(get(s, "negative"));
        g.positive = Boolean.parseBoolean(get(s, "positive"));
        g.flagged = Boolean.parseBoolean(get(s, "flagged"));
        references.add(get(s, "reference"));
        NodeList remedies = s.getElementsByTagName("remedy");
        for (int j = 0; j < remedies.getLength(); j++) {
          Element r = (Element) remedies.item(j);
          SortedItem c = new SortedItem();
          c.info.index = Short.parseShort(get(r, "index"));
          c.info.name = get(r, "name");
          c.info.fullName = get(r, "fullName");
          c.info.enabled = Boolean.parseBoolean(get(r, "enabled"));
          c.info.sortKey = get(r, "sortKey");
          c.weight = Double.parseDouble(get(r, "weight"));
          c.name = get(r, "grade");
          c.kind = Byte.parseByte(get(r, "kind"));
          g.children.add(c);
        }
        t.symptoms.add(g);
      }
      for (int i = 0; i < references.size(); i++) {
        if (references.get(i) != null && Integer.parseInt((String) references.get(i)) >= 0) {
          ((DrugGroup) t.symptoms.get(i)).reference = (DrugGroup) t.symptoms.get(Integer.parseInt((String) references.get(i)));
        }
      }
      return true;
    } catch (Exception e) {
      common.DebugLog.logException(e);
      return false;
    }
  }

  private static void set(Element e, String attribute, String value) {
    if (value != null) {
      e.setAttribute(attribute, value);
    }
  }

  private static String get(Element e, String attribute) {
    return e.hasAttribute(attribute) ? e.getAttribute(attribute) : null;
  }
}

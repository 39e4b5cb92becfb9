package app.data;

import static org.junit.Assert.*;

import app.data.block.SortedItem;
import app.symbols.Item;
import app.symbols.SymbolTable;
import common.UiStrings;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import prescriber.PrescriberView;

/** The repertory shipped in src/main/dist/default_rep/publicum, opened as a locked (demo) run opens it. */
public class PublicumRepertoryTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private Repertory open(String... keys) throws Exception {
    File dir = tmp.newFolder("publicum");
    for (File f : new File("src/main/dist/default_rep/publicum").listFiles()) {
      Files.copy(f.toPath(), new File(dir, f.getName()).toPath());
    }
    ArrayList items = new ArrayList(java.util.Arrays.asList(keys));
    return new Repertory(new File(dir, "publicum.rd").getPath(), false, new UiStrings(""), items);
  }

  private Repertory openLocked() throws Exception {
    Repertory rep = open(PrescriberView.cipherKey); // the key list of a locked run starts with it
    assertTrue(rep.isReady());
    rep.openRepertory(null);
    return rep;
  }

  @Test
  public void browsesAChapter() throws Exception {
    Repertory rep = openLocked();
    SymbolTable s = rep.getSymptoms();
    assertEquals("[Head, Mind, Sleep, Stomach]", s.getMainList().toString());
    Item rubric = (Item) s.childrenOf(s.indexOf("Head")).get(0);
    assertEquals("Head, pain", rubric.name);
    ArrayList grades = new ArrayList();
    for (Object o : rep.getRemedySymptoms().listEntries(rubric.getPosition())) {
      SortedItem e = (SortedItem) o;
      grades.add(e.info.fullName + e.name + " " + e.options[0].getName());
    }
    assertEquals("[Bell.3 Publicum, Bry.2 Publicum, Nux-v.1 Publicum]", grades.toString());
    assertArrayEquals(new int[] { s.indexOf("Mind, anxiety") }, rep.getReferenceList().getReferences(s.indexOf("Mind, fear")));
    assertEquals("PUB", rep.findSource(0).getLabel());
  }

  @Test
  public void aRemedyListWithAGroupAfterAWordParses() throws Exception {
    Repertory rep = openLocked();
    ArrayList words = new ArrayList(), weights = new ArrayList(), groups = new ArrayList();
    assertNull(rep.parseQuery("Bell. 3 (1, 2) Bry. 2", words, weights, groups));
    assertEquals("[Bell., Bry.] [3, 2] [[1, 2], null]", words + " " + weights + " " + groups);
  }

  @Test
  public void doesNotOpenWithoutAKey() throws Exception {
    assertFalse(open().isReady());
  }
}

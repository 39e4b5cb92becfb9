package app.data;

import static org.junit.Assert.*;

import app.data.block.SortedItem;
import common.UiStrings;
import java.io.File;
import java.util.ArrayList;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import prescriber.PrescriberView;

/** A repertory made as "New repertory" makes it, given a symptom and a remedy, saved and opened again. */
public class NewRepertoryTest {

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void savesAndReopensANewRepertory() throws Exception {
    String rd = new File(tmp.getRoot(), "mine.rd").getPath();
    ArrayList keys = new ArrayList();
    keys.add(PrescriberView.cipherKey);
    Repertory rep = new Repertory(rd, false, new UiStrings(""), keys);
    rep.setName(PrescriberView.cipherKey);
    rep.setRepertoryName("Mine");
    rep.setAuthor("Me");
    rep.setShortcut("MINE");
    assertTrue(rep.getSymptoms().addEntry("Back"));
    assertTrue(rep.getSymptoms().addEntry("Back, pain"));
    assertTrue(rep.updateRemedy("Rhus toxicodendron", "Rhus-t.", null));
    rep.getRemedySymptoms().addEntry(rep.getSymptoms().indexOf("Back, pain"), (short) rep.lookupRemedy("Rhus-t."),
        (byte) 2, new byte[] { 0 }, true);
    assertEquals(new ArrayList(), rep.verifyFiles(null, null));
    assertTrue(new File(tmp.getRoot(), "mine_tree").exists()); // under the names the .rd lists
    assertFalse(new File(tmp.getRoot(), "null").exists());

    Repertory again = new Repertory(rd, false, new UiStrings(""), keys);
    assertTrue(again.isReady());
    again.openRepertory(null);
    assertEquals("Mine", again.getRepertoryName());
    assertEquals("[Back]", again.getSymptoms().getMainList().toString());
    SortedItem e = (SortedItem) again.getRemedySymptoms().listEntries(again.getSymptoms().indexOf("Back, pain")).get(0);
    assertEquals("Rhus-t. 2", e.info.fullName + " " + e.name);
  }

  private Repertory newRepertory() {
    ArrayList keys = new ArrayList();
    keys.add(PrescriberView.cipherKey);
    Repertory rep = new Repertory(new File(tmp.getRoot(), "mine.rd").getPath(), false, new UiStrings(""), keys);
    rep.setName(PrescriberView.cipherKey);
    rep.setRepertoryName("Mine");
    rep.setAuthor("Me");
    rep.setShortcut("MINE");
    return rep;
  }

  @Test
  public void keepsItsFiltersWhenOpenedAgain() throws Exception {
    Repertory rep = newRepertory();
    assertTrue(rep.getSymptoms().addEntry("Back"));
    Header plain = new Header(), flagged = new Header();
    plain.name = "Back";
    plain.value = "Dorsum";
    flagged.name = "pain";
    flagged.value = "ache";
    flagged.flagged = true;
    rep.getEntries().add(plain); // not flagged: saved without a case tag
    rep.getEntries().add(flagged);
    assertEquals(new ArrayList(), rep.verifyFiles(null, null));

    ArrayList read = new ArrayList();
    for (Object o : new Repertory(new File(tmp.getRoot(), "mine.rd").getPath(), false, new UiStrings(""), rep.getDictionary()).getEntries()) {
      read.add(((Header) o).name + " " + ((Header) o).value + " " + ((Header) o).flagged);
    }
    assertEquals("[Back Dorsum false, pain ache true]", read.toString());
  }

  @Test
  public void savingAndReopeningKeepsTheSymptomSlots() throws Exception {
    Repertory rep = newRepertory();
    assertTrue(rep.getSymptoms().addEntry("Back"));
    assertEquals(new ArrayList(), rep.verifyFiles(null, null));
    for (int i = 0; i < 2; i++) {
      rep = new Repertory(new File(tmp.getRoot(), "mine.rd").getPath(), false, new UiStrings(""), rep.getDictionary());
      rep.openRepertory(null);
      assertEquals(1, rep.getSymptoms().snapshot().size());
      assertEquals(new ArrayList(), rep.verifyFiles(null, null));
    }
  }

  @Test
  public void renamingASymptomRenamesItsSubSymptomsOnly() throws Exception {
    Repertory rep = newRepertory();
    assertTrue(rep.getSymptoms().addEntry("Back"));
    assertTrue(rep.getSymptoms().addEntry("Back, pain"));
    assertTrue(rep.getSymptoms().addEntry("Backache"));
    assertFalse(rep.getSymptoms().rename("Back", " ", true)); // a blank new name
    assertTrue(rep.getSymptoms().rename("Back", "Spine", true));
    assertEquals("Spine, pain", rep.getSymptoms().nameAt(1));
    assertEquals("Backache", rep.getSymptoms().nameAt(2));
  }
}

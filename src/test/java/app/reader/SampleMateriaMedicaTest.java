package app.reader;

import static org.junit.Assert.*;

import app.data.RepertoryManager;
import common.dialogs.FileUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import prescriber.PrescriberView;

public class SampleMateriaMedicaTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private PrescriberView view;
    private RepertoryManager manager;
    private ContentPack mm;

    @Before
    public void open() throws Exception {
        view = SampleData.demoView(folder.getRoot());
        manager = SampleData.load(folder.getRoot(), view);
        mm = SampleData.pack(manager, "Sample Materia Medica");
    }

    @Test
    public void listFileOpensTheMateriaMedicaWithTheDemoKey() {
        assertEquals(Arrays.asList("Sample Materia Medica", "Sample Archive Book"), manager.getMateriaMedicaNames());
        assertFalse(mm.isPdfPack());
        assertEquals(0, mm.getTextFile()); // its records matched cipherKey, the first demo key
        assertTrue(manager.containsSourceName("Belladonna"));
        assertEquals(3, mm.getRecords().size());
    }

    @Test
    public void remedyTextIsShownDecoded() {
        Annotation belladonna = (Annotation) mm.getRecords().get(1);
        assertEquals("Belladonna", belladonna.label);
        String text = FileUtils.loadRtfText(belladonna.name, true, view);
        assertTrue(text, text.contains("Throbbing headache, worse from light, noise and jarring."));
    }

    @Test
    public void searchFindsAWordInTheTexts() {
        ArrayList<Workspace> found = mm.search(true, "Headache", null, manager, false);
        assertEquals(1, found.size());
        assertEquals(Arrays.asList((short) 1, (short) 2), found.get(0).items); // Belladonna, Nux vomica
        found = mm.search(true, "headache fear", null, manager, false); // one list per word
        assertEquals(Arrays.asList((short) 0), found.get(1).items); // Aconitum napellus
        assertTrue(mm.search(true, "headache chilblains", null, manager, false).isEmpty()); // every word must occur
    }
}

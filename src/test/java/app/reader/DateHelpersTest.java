package app.reader;

import static org.junit.Assert.*;

import common.Settings;
import common.UiStrings;

import java.io.File;
import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DateHelpersTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void datesFollowTheDateFormatSetting() throws Exception {
        Settings settings = new Settings(folder.getRoot() + File.separator, new UiStrings(""));
        Calendar now = Calendar.getInstance();
        int y = now.get(Calendar.YEAR), m = now.get(Calendar.MONTH) + 1, d = now.get(Calendar.DAY_OF_MONTH);
        assertEquals("yyyy/M/d", ReaderPanel.buildDatePattern(settings)); // default y/m/d
        assertEquals(y + "/" + m + "/" + d, ReaderPanel.formatDate(settings));
        settings.setDateFormat("D.M.Y");
        assertEquals(d + "." + m + "." + y, ReaderPanel.formatDate(settings));

        // Born on this day 30 years ago: 30; the day after: still 29.
        assertEquals("30", ReaderPanel.calculateAge((y - 30) + "/" + m + "/" + d, "y/m/d"));
        Calendar next = Calendar.getInstance();
        next.add(Calendar.DAY_OF_MONTH, 1);
        String dayAfter = next.get(Calendar.DAY_OF_MONTH) + "-" + (next.get(Calendar.MONTH) + 1) + "-" + (next.get(Calendar.YEAR) - 30);
        assertEquals("29", ReaderPanel.calculateAge(dayAfter, "D-M-Y"));
        assertEquals("40", ReaderPanel.calculateAge((m) + "." + d + "." + (y - 40) + "|m.d.y", "y/m/d"));
        assertEquals("", ReaderPanel.calculateAge("", "y/m/d"));
    }
}

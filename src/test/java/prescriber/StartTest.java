package prescriber;

import static org.junit.Assert.*;

import org.junit.Test;

import common.Capabilities;

public class StartTest {

    @Test
    public void startsLockedWithNoLicenceAndShowsTheShippedRepertory() throws Exception {
        PrescriberView view = Program.start();
        assertTrue(Capabilities.isLimited());
        assertTrue(view.getModel2().getRepertoryCount() >= 1);
    }
}

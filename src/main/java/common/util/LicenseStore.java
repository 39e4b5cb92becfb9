package common.util;

import java.io.IOException;

import common.dialogs.FileUtils;

/**
 * Keeps an entered licence key in the licence file, the file that UiStrings.findEntry reads at
 * start-up. The key is stored as entered; whether it unlocks anything is decided by that lookup.
 */
public final class LicenseStore {

    private LicenseStore() {
    }

    /**
     * Writes key to the file named by path (LicenseDialog passes install folder + licence file
     * name). Throws when the file cannot be replaced or written.
     */
    public static void saveKey(String path, String key, boolean overwrite) throws IOException {
        FileUtils.writeFile(path, key, overwrite);
    }
}

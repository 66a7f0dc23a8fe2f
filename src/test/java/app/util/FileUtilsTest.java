/*
 * Checks that listing JSON files under a folder also goes into subfolders and returns bare file
 * names.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FileUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void jsonFilesOfSubfoldersAreListed() throws Exception {
        folder.newFile("a.json");
        new File(folder.newFolder("sub"), "b.json").createNewFile();
        List<String> found = FileUtils.listJsonFiles(folder.getRoot().getPath());
        // The listing order is not part of what is checked, so the names are sorted before
        // comparing.
        Collections.sort(found);
        // "b.json" from the subfolder is expected without its folder, so names come back without
        // paths.
        assertEquals(Arrays.asList("a.json", "b.json"), found);
    }
}

/*
 * Checks NptUtils' file helpers inside a JUnit temporary folder. A JSON object is written under a
 * sub folder the test never creates, then read back as text and parsed. A three-line file is read
 * back joined by a separator, and the sub folder is deleted with its file. A file is also zipped
 * into an archive whose entry carries the file's own name.
 */
package npth.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NptUtilsFilesTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writesAndReadsJsonAndTextFiles() throws Exception {
        File json = new File(tmp.getRoot(), "sub/report.json");
        NptUtils.writeJsonObject(json, new JSONObject().put("crash_time", 42), false);
        assertEquals(42, new JSONObject(NptUtils.readFileText(json)).getInt("crash_time"));

        File lines = tmp.newFile("lines.txt");
        Files.write(lines.toPath(), "a\nb\nc".getBytes(StandardCharsets.UTF_8));
        // Lines come back without their newlines and with the separator only between them:
        // "a\nb\nc" gives "a|b|c", with nothing after the last line.
        assertEquals("a|b|c", NptUtils.readFileJoined(lines, "|"));

        // The folder still holds report.json, so the call must remove a non-empty directory and
        // report success with true.
        assertTrue(NptUtils.deleteFileOrDir(json.getParentFile()));
        assertFalse(json.getParentFile().exists());
    }

    @Test
    public void zipsAFileUnderItsName() throws Exception {
        File src = tmp.newFile("dump.hprof");
        try (FileOutputStream out = new FileOutputStream(src)) {
            out.write("heap bytes".getBytes(StandardCharsets.UTF_8));
        }
        File zip = new File(tmp.getRoot(), "dump.zip");

        NptUtils.zipFileTo(src, zip);

        try (ZipFile zipFile = new ZipFile(zip)) {
            ZipEntry entry = zipFile.getEntry("dump.hprof");
            // The entry is looked up by the source file's bare name, not by its path inside the
            // temporary folder.
            byte[] data = zipFile.getInputStream(entry).readAllBytes();
            assertEquals("heap bytes", new String(data, StandardCharsets.UTF_8));
        }
    }
}

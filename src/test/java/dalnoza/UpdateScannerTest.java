package dalnoza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Runs main as the program runs it: a child java process in a working folder holding
 * dalnoza.properties and jpos.xml, with its temp folder inside that folder.
 */
public class UpdateScannerTest {

    /**
     * JUnit gives each test a fresh folder and deletes it afterwards; it holds the working files,
     * the firmware files and the captured output files.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Path dir;

    /**
     * The child's exit code and the full text of its stdout and stderr.
     */
    static class Run {
        int exit;
        String out;
        String err;
    }

    @Before
    public void setUp() throws Exception {
        dir = folder.getRoot().toPath();
        // Paths.get resolves against the test's own working directory, so the tests must run from
        // the folder that holds both files; if either is missing, Files.copy throws and every test
        // fails.
        Files.copy(Paths.get("dalnoza.properties"), dir.resolve("dalnoza.properties"));
        Files.copy(Paths.get("jpos.xml"), dir.resolve("jpos.xml"));
    }

    private String firmware(String name, String vendorId, String productId, String version) throws Exception {
        Path file = dir.resolve(name);
        Files.writeString(file, "vendorId=" + vendorId + "\nproductId=" + productId + "\nfirmwareVersion=" + version + "\n");
        return file.toString();
    }

    private Run run(String... args) throws Exception {
        List<String> command = new ArrayList<>(Arrays.asList("java", "-cp", System.getProperty("java.class.path"),
                "-Djava.io.tmpdir=" + dir, "dalnoza.UpdateScanner"));
        command.addAll(Arrays.asList(args));
        // Output goes to files rather than pipes, so waitFor cannot stall on a pipe buffer that
        // nobody drains.
        File out = folder.newFile();
        File err = folder.newFile();
        Run run = new Run();
        run.exit = new ProcessBuilder(command).directory(dir.toFile())
                .redirectOutput(out).redirectError(err).start().waitFor();
        run.out = Files.readString(out.toPath());
        run.err = Files.readString(err.toPath());
        return run;
    }

    @Test
    public void helpPrintsUsage() throws Exception {
        // With -h, the -l listing must not run: usage goes to stderr, starting with the version,
        // and stdout stays empty.
        Run run = run("-h", "-l");
        assertEquals(0, run.exit);
        assertTrue(run.err.startsWith("dalnoza version: " + UpdateScanner.version));
        assertEquals("", run.out);
    }

    @Test
    public void wrongOptionPrintsUsage() throws Exception {
        Run run = run("-z");
        assertEquals(2, run.exit);
        assertTrue(run.err.contains("Unknown option '-z'"));
        assertTrue(run.err.contains("Usage:"));
    }

    @Test
    public void missingPropertiesExits() throws Exception {
        Files.delete(dir.resolve("dalnoza.properties"));
        Run run = run("-l");
        assertEquals(255, run.exit);
        assertTrue(run.err.contains("Failed to load dalnoza.properties, exiting."));
    }

    @Test
    public void bareRunDoesNothing() throws Exception {
        Run run = run();
        assertEquals(0, run.exit);
        assertEquals("", run.out + run.err);
    }

    @Test
    public void listPrintsScannersOnly() throws Exception {
        Run run = run("-l");
        assertEquals(0, run.exit);
        // \R matches any line break, so the split works with both \n and \r\n; trim drops the
        // final newline.
        List<String> names = Arrays.asList(run.out.trim().split("\\R"));
        assertEquals(2, names.size());
        assertTrue(names.containsAll(Arrays.asList("ScannerA", "ScannerB")));
    }

    @Test
    public void infoWritesStatistics() throws Exception {
        // -x txt sets the extension of the statistics file, which is why ScannerA_stats.txt is
        // read; -v makes the steps appear on stdout.
        Run run = run("-i", "-s", "ScannerA", "-x", "txt", "-v");
        assertEquals(0, run.exit);
        String stats = Files.readString(dir.resolve("ScannerA_stats.txt"));
        assertTrue(stats.contains("<FirmwareRevision>1.2.3</FirmwareRevision>"));
        assertTrue(run.out.contains("Opening ScannerA"));
        assertTrue(run.out.contains("<FirmwareRevision>1.2.3</FirmwareRevision>"));
    }

    @Test
    public void infoErrors() throws Exception {
        Run unknown = run("-i", "-s", "NoSuchScanner");
        assertEquals(255, unknown.exit);
        assertTrue(unknown.err.contains("Exception"));

        // An empty scanner name prints usage but still exits 0.
        Run noName = run("-i", "-s", "");
        assertEquals(0, noName.exit);
        assertTrue(noName.err.contains("Usage:"));

        // A non-empty folder that has the statistics file's name makes writing that file fail.
        Files.createDirectories(dir.resolve("ScannerA_stats.xml").resolve("taken"));
        Run unwritable = run("-i", "-s", "ScannerA");
        assertEquals(255, unwritable.exit);
        assertTrue(unwritable.out.contains("Error creating log file."));
    }

    @Test
    public void compareExitsWithItsCode() throws Exception {
        // Each row holds the file to pass, the expected exit code and text expected on stdout.
        // ScannerA reports 1.2.3, so 1.2.2 is older and 1.3 is different because it has fewer
        // parts; the missing file makes the compare fail, which gives code 5.
        Object[][] cases = {
            {firmware("older.fw", "05F9", "4204", "1.2.2"), 1, "scanner is newer than the file"},
            {firmware("same.fw", "05F9", "4204", "1.2.3"), 2, "the same as the file version"},
            {firmware("other.fw", "05F9", "4204", "1.3"), 4, "newer or different"},
            {dir.resolve("missing.fw").toString(), 5, "Result unknown."},
            {firmware("vendor.fw", "1234", "4204", "1.3.0"), 6, "Invalid Vendor ID found in file:  1234 != 05F9"},
            {firmware("product.fw", "05F9", "ABCD", "1.3.0"), 7, "Invalid Product ID found in file:  ABCD != 4204"},
        };
        for (Object[] c : cases) {
            Run run = run("-c", "-s", "ScannerA", "-f", (String) c[0]);
            // The message names the file, so a failure shows which row broke.
            assertEquals(c[0].toString(), c[1], run.exit);
            assertTrue(run.out, run.out.contains((String) c[2]));
        }
    }

    @Test
    public void compareNewerRunsTheUpdate() throws Exception {
        // 1.3.0 is newer than 1.2.3, so the compare leads on to the update, whose 25% steps
        // include the 50% progress line.
        Run run = run("-c", "-s", "ScannerA", "-f", firmware("newer.fw", "05F9", "4204", "1.3.0"), "-v");
        assertEquals(0, run.exit);
        assertTrue(run.out.contains("Device ready to update."));
        assertTrue(run.out.contains("The update firmware process is continuing...50%"));
        assertTrue(run.out.contains("The update firmware process has completed successfully."));
        assertTrue(run.out.contains("Resetting scanner - please wait"));
    }

    @Test
    public void failedUpdatesExit() throws Exception {
        String vendor = firmware("vendor.fw", "1234", "4204", "1.3.0");
        Run update = run("-s", "ScannerA", "-f", vendor);
        assertEquals(255, update.exit);
        assertTrue(update.out.contains("failed but the device is still operational"));
        assertTrue(update.err.contains("Update failed"));

        // With -u the compare, which would exit 6, is skipped.
        Run forced = run("-u", "-c", "-s", "ScannerA", "-f", vendor);
        assertEquals(255, forced.exit);
        assertFalse(forced.out.contains("Invalid Vendor ID"));
        assertTrue(forced.err.contains("Forced update failed"));
    }

    @Test
    public void settingsStandInForOptions() throws Exception {
        Path stats = Files.createDirectory(dir.resolve("stats"));
        // String.replace changes only text that matches exactly, so these edits rely on the copied
        // dalnoza.properties holding those exact default lines. The bare run then writes
        // ScannerB's statistics with the .log extension into stats, and -c finds 2.0.1 the same as
        // ScannerB's version.
        String settings = Files.readString(dir.resolve("dalnoza.properties"))
                .replace("info=false", "info=true")
                .replace("scannerName=default", "scannerName=ScannerB")
                .replace("fileName=NONE", "fileName=" + firmware("same.fw", "05F9", "2204", "2.0.1"))
                .replace("statsOutputType=xml", "statsOutputType=log")
                .replace("statsOutputDirectory=", "statsOutputDirectory=" + stats);
        Files.writeString(dir.resolve("dalnoza.properties"), settings);

        assertEquals(0, run().exit);
        assertTrue(Files.exists(stats.resolve("ScannerB_stats.log")));
        assertEquals(2, run("-c").exit);
    }
}

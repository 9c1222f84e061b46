package dalnoza;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

/**
 * The outcomes that main reaches only after its 30 s wait, on the stand-in scanners of jpos.xml
 * in the project root.
 */
public class ScannerUtilsTest {

    @Test
    public void updateWaitsForTheFinalStatus() throws Exception {
        Path file = Files.createTempFile("newer", ".fw");
        file.toFile().deleteOnExit();
        Files.writeString(file, "vendorId=05F9\nproductId=2204\nfirmwareVersion=2.1.0\n");
        ScannerUtils scu = new ScannerUtils();
        int[] result = new int[3];

        assertTrue(scu.updateScanner("ScannerB", file.toString(), result));
        assertArrayEquals(new int[]{0, 0, 0}, result);
        // The scanner already holds the new version when the update returns.
        scu.compareVersions("ScannerB", file.toString(), result);
        assertArrayEquals(new int[]{2, 0, 0}, result);
    }
}

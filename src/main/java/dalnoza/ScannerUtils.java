package dalnoza;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import jpos.JposConst;
import jpos.JposException;
import jpos.Scanner;
import jpos.config.JposEntry;
import jpos.loader.JposServiceLoader;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The device side of main: each call opens, claims and enables the scanner through the JavaPOS
 * control, does its work and closes it again.
 */
public class ScannerUtils {

    /**
     * When true, the steps are printed to the console.
     */
    public boolean verbosity = false;
    private static final Logger m_log = LogManager.getLogger(ScannerUtils.class);

    public void setVerbosity(boolean verbosity) {
        this.verbosity = verbosity;
    }

    private void say(String text) {
        m_log.debug(text);
        if (verbosity) {
            System.out.println(text);
        }
    }

    /**
     * The logical names of the Scanner entries of jpos.xml.
     */
    public ArrayList<String> getScannerList() {
        ArrayList<String> names = new ArrayList<>();
        Enumeration<?> entries = JposServiceLoader.getManager().getEntryRegistry().getEntries();
        while (entries.hasMoreElements()) {
            JposEntry entry = (JposEntry) entries.nextElement();
            if ("Scanner".equals(entry.getPropertyValue(JposEntry.DEVICE_CATEGORY_PROP_NAME))) {
                names.add(entry.getLogicalName());
            }
        }
        return names;
    }

    private void open(Scanner scanner, String scannerName) throws JposException {
        say("Opening " + scannerName);
        scanner.open(scannerName);
        say("Claiming " + scannerName);
        scanner.claim(1000);
        say("Enabling " + scannerName);
        scanner.setDeviceEnabled(true);
    }

    private void close(Scanner scanner) {
        try {
            scanner.release();
        } catch (JposException e) {
            m_log.debug("close: release - " + e.getMessage());
        }
        try {
            scanner.close();
        } catch (JposException e) {
            m_log.debug("close: close - " + e.getMessage());
        }
    }

    /**
     * The scanner's statistics XML, or the text of the JposException that stopped it.
     */
    public String scannerInfo(String scannerName) {
        Scanner scanner = new Scanner();
        try {
            open(scanner, scannerName);
            String[] statistics = new String[]{""};
            say("Retrieving statistics from " + scannerName);
            scanner.retrieveStatistics(statistics);
            return statistics[0];
        } catch (JposException e) {
            m_log.error("scannerInfo: " + e.getMessage());
            return e.toString();
        } finally {
            close(scanner);
        }
    }

    /**
     * Puts the JavaPOS compare code in result[0]; the service sets the two IDs in result[1] and
     * result[2] for codes 6 and 7.
     */
    public void compareVersions(String scannerName, String fileName, int[] result) {
        Scanner scanner = new Scanner();
        try {
            open(scanner, scannerName);
            say("Comparing " + fileName + " with the firmware in " + scannerName);
            scanner.compareFirmwareVersion(fileName, result);
        } catch (JposException e) {
            m_log.error("compareVersions: " + e.getMessage());
            result[0] = JposConst.JPOS_CFV_FIRMWARE_UNKNOWN;
        } finally {
            close(scanner);
        }
    }

    /**
     * Sends the firmware file to the scanner and waits for the update's final status; true when
     * it completed.
     */
    public boolean updateScanner(String scannerName, String fileName, int[] result) {
        Scanner scanner = new Scanner();
        CompletableFuture<Integer> finalStatus = new CompletableFuture<>();
        try {
            UpdateScanner listener = new UpdateScanner(scannerName);
            listener.scanner = scanner;
            open(scanner, scannerName);
            scanner.addStatusUpdateListener(listener);
            scanner.addStatusUpdateListener(sue -> {
                if (sue.getStatus() >= JposConst.JPOS_SUE_UF_COMPLETE
                        && sue.getStatus() <= JposConst.JPOS_SUE_UF_COMPLETE_DEV_NOT_RESTORED) {
                    finalStatus.complete(sue.getStatus());
                }
            });
            say("Sending " + fileName + " to " + scannerName);
            scanner.updateFirmware(fileName);
            int status = finalStatus.get();
            say("Update status " + status);
            return status == JposConst.JPOS_SUE_UF_COMPLETE
                    || status == JposConst.JPOS_SUE_UF_COMPLETE_DEV_NOT_RESTORED;
        } catch (JposException | InterruptedException | ExecutionException e) {
            m_log.error("updateScanner: " + e.getMessage());
            return false;
        } finally {
            close(scanner);
        }
    }
}

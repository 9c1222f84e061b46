/*
 * Runs a command-line firmware tool for JavaPOS scanners. main parses options, loads
 * dalnoza.properties, and resolves each setting as command-line value, else property, else
 * built-in default. It then tries actions in a fixed order: compare (which exits unless the file
 * is newer), forced update, info capture to a stats file, scanner listing, and finally a plain
 * update. The first action that finishes ends the process through System.exit, and the exit code
 * usually carries the comparison or update result. Device work goes through one ScannerUtils
 * instance, and statusUpdateOccurred turns firmware-update status codes into console messages.
 */
package dalnoza;

import com.dls.jpos.common.Branding;

import jargs.gnu.CmdLineParser;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.ListIterator;
import java.util.regex.Pattern;

import jpos.JposConst;
import jpos.JposException;
import jpos.Scanner;
import jpos.events.DataEvent;
import jpos.events.DataListener;
import jpos.events.ErrorEvent;
import jpos.events.ErrorListener;
import jpos.events.StatusUpdateEvent;
import jpos.events.StatusUpdateListener;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Serves both as the program entry point and as a JavaPOS event listener; instances hold a scanner
 * logical name and a Scanner reference read by isEnabled.
 */
public class UpdateScanner implements DataListener, ErrorListener,
        StatusUpdateListener {

    /**
     * Printed as the first line of the usage text.
     */
    public static final String version = "1.14.026"; // dalnoza version text

    /**
     * Assigned only in the info path of main, where a new Props is saved under stats.properties.
     */
    static Props scannerProps = null;
    /**
     * Loaded from dalnoza.properties at startup; main exits with -1 before any device work if
     * loading fails, so every later props.get call runs against loaded settings.
     */
    static Props props = null;
    /**
     * Never assigned in this class, so isEnabled reports false until something sets it.
     */
    protected Scanner scanner = null;
    protected String scannerLogicalName = null;
    /**
     * Not read by main, which uses a local variable of the same name.
     */
    protected String statsOutputType = null;
    /**
     * Shared by all instances; main logs its entry and exit at trace level and each chosen action
     * at debug or info level.
     */
    private static final Logger m_log = LogManager.getLogger(UpdateScanner.class);

    /**
     * Only reachable through the public constructor.
     */
    private UpdateScanner() throws JposException {
    }

    /**
     * Stores the logical name only; scanner stays null, so no device is opened here.
     */
    public UpdateScanner(String scannerLogicalName) throws JposException {
        this();
        this.scannerLogicalName = scannerLogicalName;
    }

    public boolean isEnabled() {
        boolean enabled = false;

        // Any exception is swallowed and leaves the result false, including the
        // NullPointerException thrown when scanner is still null.
        try {
            enabled = scanner.getDeviceEnabled();
        } catch (Exception e) {
        }

        return enabled;

    }

    //Main
    public static void main(String[] args) {
        //CmdLineParser defaults to the POSIX.2 line arg syntax.  Short options use a "-" prefix,
        //long line options use a "--" prefix.

        m_log.trace("main (in)");

        // Each option has a short and a long form; a boolean option becomes true only when
        // present, and a string option takes the argument that follows it.
        CmdLineParser parser = new CmdLineParser();
        CmdLineParser.Option help = parser.addBooleanOption('h', "help");
        CmdLineParser.Option info = parser.addBooleanOption('i', "info");
        CmdLineParser.Option list = parser.addBooleanOption('l', "list");
        CmdLineParser.Option compare = parser.addBooleanOption('c', "compare");
        CmdLineParser.Option verbose = parser.addBooleanOption('v', "verbose");
        CmdLineParser.Option scannerArg = parser.addStringOption('s', "scanner");
        CmdLineParser.Option modelNumArg = parser.addStringOption('m', "model");
        CmdLineParser.Option statExtArg = parser.addStringOption('x', "statExt");
        CmdLineParser.Option forceUpdate = parser.addBooleanOption('u', "force");
        CmdLineParser.Option filename = parser.addStringOption('f', "filename");

        // Created before parsing, even though a parse error exits before it is used.
        props = new Props();
        //Parse the arguments
        m_log.debug("main: Parsing command line arguments.");

        try {
            // An unknown option or a string option without a value throws OptionException, which
            // prints the message and the usage text and exits with 2.
            parser.parse(args);
        } catch (CmdLineParser.OptionException e) {
            System.err.println(e.getMessage());
            printUsage();
            m_log.trace("main (out)");
            System.exit(2);
        }
        m_log.debug("main: Loading dalnoza.properties.");
        
        // Without dalnoza.properties the tool cannot continue, and it exits with -1.
        boolean bLoaded = props.load("dalnoza.properties");
        
        if (!bLoaded) {
            m_log.error("main: Failed to load dalnoza.properties.  Exiting.");
            System.err.println("Failed to load dalnoza.properties, exiting.");
            System.exit(-1);
        }
        // One helper serves every device action below, so verbosity set on it here also governs
        // the later update calls.
        ScannerUtils scu = new ScannerUtils();

        //Extract the args and set some debug information.
        //get comamnd line values
        Boolean bHelp = false;
        Boolean bVerbose = false;
        Boolean bList = false;
        Boolean bInfo = false;
        Boolean bCompare = false;
        Boolean bForceUpdate = false;
        String modelNumber = "xxxxxxxxxx";
        String scannerName = null;
        String updateFileName = null;
        // Local, so the instance field of the same name is untouched.
        String statsOutputType = null;
        String sDef = "";

        // The branding prefix is spliced into every property key; with a prefix of abc, the info
        // key reads com.abc.jpos.dalnoza.info.
        Branding oBr = Branding.getInstance();
        String sPre = oBr.getBrandingPrefix();
        String sProp = null;
        
        // Get props values to override defaults
        sProp = "com." + sPre + ".jpos.dalnoza.info";
        // These property values stand in for the flags below when their options are absent.
        bInfo = props.get(sProp, bInfo);
        sProp = "com." + sPre + ".jpos.dalnoza.compare";
        bCompare = props.get(sProp, bCompare);
        sProp = "com." + sPre + ".jpos.dalnoza.list";
        bList = props.get(sProp, bList);
        sProp = "com." + sPre + ".jpos.dalnoza.verbose";
        bVerbose = props.get(sProp, bVerbose);
        sProp = "com." + sPre + ".jpos.dalnoza.forceUpdate";
        bForceUpdate = props.get(sProp, bForceUpdate);
        sProp = "com." + sPre + ".jpos.dalnoza.statsOutputType";
        // This value is replaced later when the statExt option is resolved, where the fallback is
        // xml rather than txt.
        statsOutputType = props.get(sProp, "txt");

        // help
        bHelp = (Boolean) parser.getOptionValue(help, false);
        // Help is checked before verbosity and any device call, and it exits with 0 after printing
        // usage.
        if (bHelp) {
            printUsage();
            m_log.trace("main (out)");
            System.exit(0);
        }

        // verbose
        bVerbose = (Boolean) parser.getOptionValue(verbose, bVerbose);
        // Because a boolean option can only turn a value on, a property set to true cannot be
        // switched off from the command line; the same holds for list, info, compare and force
        // below.
        if (bVerbose) {
            scu.verbosity = true;
        }

        // list
        bList = (Boolean) parser.getOptionValue(list, bList);

        // info
        bInfo = (Boolean) parser.getOptionValue(info, bInfo);

        // compare
        bCompare = (Boolean) parser.getOptionValue(compare, bCompare);

        // force
        bForceUpdate = (Boolean) parser.getOptionValue(forceUpdate, bForceUpdate);

        // model
        sProp = "com." + sPre + ".jpos.dalnoza.modelNumber";
        sDef = props.get(sProp, "xxxxxxxxxx");
        // Precedence is the -m value, then the modelNumber property, then the placeholder string.
        modelNumber = (String) parser.getOptionValue(modelNumArg, sDef);
        m_log.debug("main: Model Number = " + modelNumber);

        // stats file extension
        sProp = "com." + sPre + ".jpos.dalnoza.statsOutputType";
        sDef = props.get(sProp, "xml");
        // The extension ends up in the stats file name, for example scan1_stats.xml when neither
        // -x nor the property is given.
        statsOutputType = (String) parser.getOptionValue(statExtArg, sDef);

        // scanner
        sProp = "com." + sPre + ".jpos.dalnoza.scannerName";
        sDef = props.get(sProp, "default");
        // The word default marks that no scanner was named, and each device action below refuses
        // to run on it.
        scannerName = (String) parser.getOptionValue(scannerArg, sDef);

        // file
        sProp = "com." + sPre + ".jpos.dalnoza.fileName";
        sDef = props.get(sProp, "NONE");
        // NONE plays the same role for the firmware file, so an update or a compare needs both a
        // real scanner name and a real file name.
        updateFileName = (String) parser.getOptionValue(filename, sDef);

        // compare only
        if (updateFileName.length() > 0) {
            if (scannerName.length() > 0) {
                // Compare runs only when force is off, so passing both -c and -u skips straight to
                // the forced update.
                if (bCompare && !bForceUpdate) {
                    if (!scannerName.contentEquals("default")) {
                        if (!updateFileName.contentEquals("NONE")) {
                            m_log.debug("main: Comparing firmware version.");
                            // Ten-slot buffer passed to compareVersions; main reads slot 0 as the
                            // outcome code and, for codes 6 and 7, slots 1 and 2 as the two IDs
                            // being compared.
                            int[] result = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                            scu.compareVersions(scannerName, updateFileName, result);
                            m_log.info("main: Compare result = " + Integer.toString(result[0]));
                            // Every outcome except the newer-firmware case exits with the code
                            // itself as the process status, so a calling script can branch on it.
                            switch (result[0]) {
                                case JposConst.JPOS_CFV_FIRMWARE_OLDER:
                                    m_log.info("main: Exiting due to compare versions being " + Integer.toString(result[0]));
                                    System.out.println("Firmware version in scanner is newer than the file version.  Force update required.");
                                    m_log.trace("main (out)");
                                    System.exit(result[0]);
                                    break;
                                case JposConst.JPOS_CFV_FIRMWARE_SAME:
                                    m_log.info("main: Exiting due to compare versions being " + Integer.toString(result[0]));
                                    System.out.println("Firmware version in scanner is the same as the file version.  Force update required.");
                                    m_log.trace("main (out)");
                                    System.exit(result[0]);
                                    break;
                                // Only this case continues. main then reaches the later blocks,
                                // and with no info or list flag the plain update block at the end
                                // performs the update.
                                case JposConst.JPOS_CFV_FIRMWARE_NEWER:
                                    System.out.println("Device ready to update.");
                                    break;
                                case JposConst.JPOS_CFV_FIRMWARE_DIFFERENT:
                                    m_log.info("main: Exiting due to compare versions being " + Integer.toString(result[0]));
                                    System.out.println("Firmware version is newer or different than the file version.  Force update required.");
                                    m_log.trace("main (out)");
                                    System.exit(result[0]);
                                    break;
                                case JposConst.JPOS_CFV_FIRMWARE_UNKNOWN:
                                    m_log.info("main: Exiting due to compare versions being " + Integer.toString(result[0]));
                                    System.out.println("Error/Exception occured during comparison.  Result unknown.");
                                    m_log.trace("main (out)");
                                    System.exit(result[0]);
                                    break;
                                // Codes 6 and 7 are not JposConst names; they report an ID
                                // mismatch between the file and the device.
                                case 6:
                                    m_log.info("main: Exiting due to compare versions being " + Integer.toString(result[0]));
                                    // Each ID is shown as at least four uppercase hex digits, so
                                    // 255 prints as 00FF.
                                    System.out.println("Invalid Vendor ID found in file:  " + String.format("%04X", result[1]) + " != " + String.format("%04X", result[2]));
                                    m_log.trace("main (out)");
                                    System.exit(result[0]);
                                    break;
                                case 7:
                                    m_log.info("main: Exiting due to compare versions being " + Integer.toString(result[0]));
                                    System.out.println("Invalid Product ID found in file:  " + String.format("%04X", result[1]) + " != " + String.format("%04X", result[2]));
                                    m_log.trace("main (out)");
                                    System.exit(result[0]);
                                    break;
                                default:
                                    m_log.info("main: Exiting due to compare versions being " + Integer.toString(result[0]));
                                    System.out.println("Unknown response returned from comparison.");
                                    m_log.trace("main (out)");
                                    System.exit(result[0]);
                                    break;
                            }
                        }
                    }
                }
            }
        }
        // forced update only
        if (updateFileName.length() > 0) {
            if (scannerName.length() > 0) {
                // Force takes priority over compare and skips the version check entirely.
                if (bForceUpdate) {
                    if (!scannerName.contentEquals("default")) {
                        if (!updateFileName.contentEquals("NONE")) {
                            m_log.debug("main: Forcing update");
                            int[] result = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                            // Uses the same buffer layout as compare; slot 0 later becomes the
                            // process exit code.
                            scu.setVerbosity(bVerbose);
                            // A false return exits with -1 before the reset wait.
                            boolean success = scu.updateScanner(scannerName, updateFileName, result);
                            if (!success) {
                                System.err.println(UpdateScanner.class.getName() + " - Forced update failed");
                                m_log.error("main: Forced update failed.");
                                m_log.trace("main (out)");
                                System.exit(-1);
                            }
                            try {
                                if (bVerbose) {
                                    System.out.println("Resetting scanner - please wait");
                                }
                                // Waits 30 seconds so the scanner can reset before the process
                                // ends; an interruption only prints the message, and the exit
                                // still follows.
                                Thread.sleep(30000);
                            } catch (InterruptedException ex) {
                                System.err.println(UpdateScanner.class.getName() + ex.getMessage());
                            }
                            m_log.trace("main (out)");
                            // Exits with slot 0 of the result, so the forced path never reaches
                            // info, list or the plain update.
                            System.exit(result[0]);
                        }
                    }
                }
            }
        }
        // scanner info
        if (bInfo) {
            // Info with an empty scanner name prints usage and exits with 0, not with an error
            // code.
            if (scannerName.length() == 0) {
                m_log.info("main: Scanner name length is 0");
                printUsage();
                m_log.trace("main (out)");
                System.exit(0);
            }
            if (scannerName.length() > 0) {
                // With the default name the info block is skipped, and main goes on to list and
                // update.
                if (!scannerName.contentEquals("default")) {
                    m_log.debug("main: Sending Info command to scanner.");
                    String scannerInfo = scu.scannerInfo(scannerName);
                    scannerProps = new Props();
                    scannerProps.save("stats.properties");
                    // make sure we can write the file
                    sProp = "com." + sPre + ".jpos.dalnoza.statsOutputDirectory";
                    // An empty property value means no preferred directory.
                    String outputDirectory = props.get(sProp, "");
                    String statsFilename = scannerName + "_stats." + statsOutputType;
                    FileWriter outFile = null;
                    File statsFile = null;
                    File dirTest = new File(outputDirectory);

                    // Falls back to the JVM temp directory when the setting is empty, is not a
                    // directory, or is not writable; the empty case has to be replaced here
                    // because the trailing-separator check below reads the last character.
                    if (outputDirectory.length() == 0 || !dirTest.isDirectory() || !dirTest.canWrite()) {
                        outputDirectory = System.getProperty("java.io.tmpdir");
                    }

                    // Slashes become the platform separator, so on Windows C:/logs becomes
                    // C:\logs, and on other systems backslashes are flipped to forward slashes.
                    if (File.separatorChar == '\\') {
                        outputDirectory = outputDirectory.replace("/", "\\");
                    } else {
                        outputDirectory = outputDirectory.replace("\\", "/");
                    }

                    // Adds a trailing separator only when it is missing, so C:\logs becomes
                    // C:\logs\ while C:\logs\ is left alone.
                    if (!outputDirectory.substring(outputDirectory.length() - 1).equals(File.separator)) {
                        outputDirectory = outputDirectory + File.separator;
                    }

                    // Example: scanner scan1 with extension xml in C:\logs\ gives
                    // C:\logs\scan1_stats.xml.
                    statsFilename = outputDirectory + statsFilename;
                    try {
                        statsFile = new File(statsFilename);
                        // An existing file is removed first, so the file holds only this run's
                        // info.
                        if (statsFile.exists()) {
                            statsFile.delete();
                        }

                        outFile = new FileWriter(statsFile);
                        // The text is written with a CRLF ending and the writer is closed before
                        // the exception check below, so the file exists even when the info reports
                        // a failure.
                        outFile.write(scannerInfo + "\r\n");
                        outFile.flush();
                        outFile.close();
                    } catch (IOException e) {
                        // A write failure is printed and exits with -1, as no stats file was saved.
                        System.out.print("Error creating log file. " + e.getLocalizedMessage());
                        m_log.trace("main (out)");
                        System.exit(-1);
                    }

                    // Any case-insensitive occurrence of the word exception in the info text, such
                    // as a line beginning JposException, counts as failure: the text goes to
                    // stderr and the exit code is -1.
                    if (Pattern.compile(Pattern.quote("Exception"), Pattern.CASE_INSENSITIVE).matcher(scannerInfo).find()) {
                        m_log.info("main: Exiting due to an exception when getting scanner info.");
                        System.err.println(scannerInfo);
                        m_log.trace("main (out)");
                        System.exit(-1);
                    }
                    // On success the text reaches the console only in verbose mode, though it is
                    // always in the stats file.
                    if (bVerbose) {
                        System.out.println(scannerInfo);
                    }
                    m_log.trace("main (out)");
                    System.exit(0);
                }
            }
        }

        //get list of scanners available on computer
        if (bList) {
            m_log.debug("main: Getting list of scanners.");
            // Listing needs no scanner or file name and always exits with 0, so it keeps the plain
            // update below from running.
            ArrayList<String> al = scu.getScannerList();
            ListIterator<String> it = al.listIterator();
            while (it.hasNext()) {
                String scanName = it.next();
                System.out.println(scanName);
            }
            m_log.trace("main (out)");
            System.exit(0);
        }

        //update scanner
        if (updateFileName.length() > 0) {
            if (scannerName.length() > 0) {
                if (!scannerName.contentEquals("default")) {
                    if (!updateFileName.contentEquals("NONE")) {
                        m_log.debug("main: Updating scanner.");
                        int[] result = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                        scu.setVerbosity(bVerbose);
                        // A false return exits with -1; success leads to the same 30-second reset
                        // wait and an exit with slot 0.
                        boolean success = scu.updateScanner(scannerName, updateFileName, result);
                        if (!success) {
                            m_log.error("main: Updated Failed.");
                            System.err.println(UpdateScanner.class.getName() + " - Update failed");
                            m_log.trace("main (out)");
                            System.exit(-1);
                        }
                        if (bVerbose) {
                            System.out.println("Resetting scanner - please wait");
                        }
                        try {
                            // Unlike the forced path, an interruption here is also logged as an
                            // error before the exit.
                            Thread.sleep(30000);
                        } catch (InterruptedException ex) {
                            m_log.error("main: Interrupted - ", ex);
                            System.err.println(UpdateScanner.class.getName() + ex.getMessage());
                        }
                        m_log.trace("main (out)");
                        System.exit(result[0]);
                    }
                }
            }
        }

        // Reached only when no action applied, for example with no flags and the file name left at
        // NONE; main then returns without calling System.exit.
        m_log.trace("main (out)");
    }

    @Override
    public void dataOccurred(DataEvent de) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void errorOccurred(ErrorEvent ee) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void statusUpdateOccurred(StatusUpdateEvent sue) {
        // Firmware-update progress arrives as a status code offset from JPOS_SUE_UF_PROGRESS.
        int status = sue.getStatus();
        if (status >= JposConst.JPOS_SUE_UF_PROGRESS && status < JposConst.JPOS_SUE_UF_COMPLETE) {
            // The offset is the percentage, so a status of JPOS_SUE_UF_PROGRESS + 45 prints 45%.
            // In JavaPOS the complete code sits 100 above the progress base, so this branch prints
            // 0 to 99 and leaves completion to the switch.
            int value = status - JposConst.JPOS_SUE_UF_PROGRESS;
            /**
             * Prints the % complete of the firmware update process e.g. "The
             * update firmware process is continuing...100%"
             */
            System.out.println("The update firmware process is continuing..." + value + "%\r");
            return;
        }

        // Each terminal update outcome prints one banner message.
        switch (status) {
            case JposConst.JPOS_SUE_UF_COMPLETE:
                /**
                 * The update firmware process completed. The Service and the
                 * physical device are in the same state as they were in before
                 * the update firmware process started.
                 */
                System.out.println("\nThe update firmware process has completed successfully.\n");
                break;
            case JposConst.JPOS_SUE_UF_FAILED_DEV_OK:
                /**
                 * The update firmware process failed, but the Service and the
                 * physical device are in the same state as they were in before
                 * the update firmware process started.
                 */
                System.out.println("\n***********************************************************************\n"
                        + "The update firmware process failed but the device is still operational. \n"
                        + "**********************************************************************\n");
                break;
            case JposConst.JPOS_SUE_UF_FAILED_DEV_UNRECOVERABLE:
                /**
                 * The update firmware process failed. The device is neither
                 * usable nor recoverable through software. The device requires
                 * service to be returned to an operational state.
                 */
                System.out.println("\n***********************************************************************\n"
                        + "The update firmware process failed and the device is neither usable\n"
                        + "nor recoverable through software. The device requires service to be returned to an \n"
                        + "operational state.\n"
                        + "**********************************************************************\n");
                break;
            case JposConst.JPOS_SUE_UF_FAILED_DEV_NEEDS_FIRMWARE:
                /**
                 * The update firmware process failed and the device will not
                 * be operational until another attempt to update the firmware
                 * is successful.
                 */
                System.out.println("\n***********************************************************************\n"
                        + "The update firmware process failed and the device will\n"
                        + "not be operational until another attempt to update the\n"
                        + "firmware is successful.\n"
                        + "**********************************************************************\n");
                break;
            case JposConst.JPOS_SUE_UF_FAILED_DEV_UNKNOWN:
                /**
                 * The update firmware process failed and the device is in an
                 * indeterminate state.
                 */
                System.out.println("\n**********************************************************************\n"
                        + "The update firmware process failed and the device is in an indeterminate state.\n"
                        + "**********************************************************************\n");
                break;
            case JposConst.JPOS_SUE_UF_COMPLETE_DEV_NOT_RESTORED:
                /**
                 * The update firmware process succeeded, however the Service
                 * and/or the physical device cannot be returned to the state
                 * they were in before the update firmware process started. The
                 * Service has restored all properties to their default
                 * initialization values. To ensure consistent Service and
                 * physical device states, the application needs to close the
                 * Service, then open, claim, and enable again, and also restore
                 * all custom application settings.
                 */
                System.out.println("\n***********************************************************************\n"
                        + "The update firmware process succeeded, however the Service and/or \n"
                        + "the physical device cannot be returned to the state they were in before the \n"
                        + "update firmware process started. The Service has restored all properties to \n"
                        + "their default initialization values. To ensure consistent Service and \n"
                        + "physical device states, the application needs to close the Service, then \n"
                        + "open, claim, and enable again, and also restore all custom application settings.\n"
                        + "**********************************************************************\n");
                break;
            // Any other status, for example a power-state notification, is ignored.
            default:
                break;
        }

    }

    /**
     * Writes the option summary to stderr; it is called for help, for parse errors and for info
     * without a scanner name.
     */
    private static void printUsage() {
        String helpString;
        // The version line ends with a bare newline, while the remaining lines use CRLF.
        String lf = "\r\n";
        helpString = "dalnoza version: " + version + "\n";
        helpString = helpString
                + "Usage:dalnoza.UpdateScanner [-v, --verbose] [-h, --help] [-i, --info]"
                + " [-l, --list] [-c, --compare] [-u, --force]"
                + " [-s, --scanner] <ScannerName> [-f, --filename] <Filename>" + lf
                + "The default behavior is to update the firmware using the"
                + " [-s, --scanner] <ScannerName> [-f,--filename] <Filename> options"
                + lf
                + "Options:" + lf
                + "-h, --help     print usage information" + lf
                + "-i, --info     save info to file (default: <DeviceClass>_info.txt*),"
                + " --scanner <ScannerName> is required" + lf
                + "-c, --compare  compare <FileName> with firmware in <ScannerName>,"
                + " --scanner <ScannerName> & --filename <FileName> are required" + lf
                + "-l, --list     list all available ScannerNames in jpos.xml file" + lf
                + "-u, --force    force update regardless of file version passed in" + lf
                + "-m, --model    model number used in statistics and information capture" + lf
                + "-s, --scanner  scanner target (logical name from jpos.xml)" + lf
                + "-f, --filename file target for updating/comparing" + lf
                + "-v, --verbose  print operational information to the console" + lf
                + "* <DeviceClass> refers to the DeviceClass property from jpos.xml"
                + lf;
        System.err.println(helpString);
    }
}

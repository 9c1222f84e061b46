/*
 * Gives the Scanner control a proxy whose handler keeps the open, enabled and callbacks state,
 * compares firmware against the props of the jpos.xml entry, and runs an update on a thread of its
 * own. That thread fires progress events, rewrites the entry's firmwareVersion, then fires the
 * final status.
 */
package standin;

import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Properties;

import jpos.JposConst;
import jpos.JposException;
import jpos.config.JposEntry;
import jpos.events.StatusUpdateEvent;
import jpos.loader.JposServiceInstance;
import jpos.loader.JposServiceInstanceFactory;
import jpos.services.EventCallbacks;
import jpos.services.ScannerService114;

/**
 * Stand-in for a scanner and its maker's JavaPOS service, which can't be had. The JavaPOS loader
 * creates it from a jpos.xml entry whose props vendorId and productId (hex) and firmwareVersion
 * (dotted numbers) describe the device. A firmware file is a properties file with the same three
 * keys. It answers only the members that the Scanner control calls.
 */
public class ScannerStandin implements JposServiceInstanceFactory {

    @Override
    public JposServiceInstance createInstance(String logicalName, JposEntry entry) {
        return (JposServiceInstance) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ScannerService114.class, JposServiceInstance.class}, new Device(entry));
    }

    /**
     * One open service. The firmware version lives in the entry, so an update lasts until the
     * process ends.
     */
    static class Device implements InvocationHandler {

        private final JposEntry entry;
        private EventCallbacks callbacks;
        private boolean enabled;

        Device(JposEntry entry) {
            this.entry = entry;
        }

        private String prop(String name) {
            return String.valueOf(entry.getPropertyValue(name));
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
            switch (method.getName()) {
                case "open":
                    callbacks = (EventCallbacks) args[1];
                    return null;
                case "release":
                case "close":
                    enabled = false;
                    return null;
                // claim ignores its timeout and never fails here, unlike JavaPOS claim, which can
                // throw when another control holds the device.
                case "claim":
                case "deleteInstance":
                    return null;
                case "getDeviceServiceVersion":
                    // A fixed value, whatever the entry says.
                    return 1014000;
                case "getDeviceEnabled":
                    return enabled;
                case "setDeviceEnabled":
                    enabled = (Boolean) args[0];
                    return null;
                case "compareFirmwareVersion":
                    checkEnabled();
                    int[] found = compare(read((String) args[0]));
                    System.arraycopy(found, 0, (int[]) args[1], 0, found.length);
                    return null;
                case "updateFirmware":
                    checkEnabled();
                    update(read((String) args[0]));
                    return null;
                case "retrieveStatistics":
                    checkEnabled();
                    ((String[]) args[0])[0] = statistics();
                    return null;
                default:
                    // Every member not listed above throws here, although the JavaPOS service
                    // interface defines each of them.
                    throw new JposException(JposConst.JPOS_E_ILLEGAL,
                            "Not answered by the stand-in: " + method.getName());
            }
        }

        private void checkEnabled() throws JposException {
            if (!enabled) {
                throw new JposException(JposConst.JPOS_E_DISABLED, "Device not enabled");
            }
        }

        private Properties read(String fileName) throws JposException {
            Properties file = new Properties();
            try (FileReader in = new FileReader(fileName)) {
                file.load(in);
                return file;
            } catch (IOException e) {
                throw new JposException(JposConst.JPOS_E_NOEXIST, "Cannot read " + fileName, e);
            }
        }

        /**
         * {code} from JavaPOS's CFV codes, or {6 or 7, file's ID, device's ID} for another
         * vendor or product.
         */
        private int[] compare(Properties file) throws JposException {
            for (String key : new String[]{"vendorId", "productId"}) {
                int fileId;
                try {
                    fileId = Integer.parseInt(file.getProperty(key), 16);
                } catch (NumberFormatException e) {
                    throw new JposException(JposConst.JPOS_E_FAILURE, "No " + key + " in the file", e);
                }
                int deviceId = Integer.parseInt(prop(key), 16);
                if (fileId != deviceId) {
                    return new int[]{key.equals("vendorId") ? 6 : 7, fileId, deviceId};
                }
            }
            String fileVersion = file.getProperty("firmwareVersion");
            String deviceVersion = prop("firmwareVersion");
            String[] fileParts = String.valueOf(fileVersion).split("\\.");
            String[] deviceParts = deviceVersion.split("\\.");
            if (!(fileVersion + "." + deviceVersion).matches("\\d+(\\.\\d+)*")
                    || fileParts.length != deviceParts.length) {
                return new int[]{JposConst.JPOS_CFV_FIRMWARE_DIFFERENT};
            }
            for (int i = 0; i < fileParts.length; i++) {
                int order = Integer.compare(Integer.parseInt(fileParts[i]), Integer.parseInt(deviceParts[i]));
                if (order != 0) {
                    return new int[]{order < 0 ? JposConst.JPOS_CFV_FIRMWARE_OLDER : JposConst.JPOS_CFV_FIRMWARE_NEWER};
                }
            }
            return new int[]{JposConst.JPOS_CFV_FIRMWARE_SAME};
        }

        /**
         * Returns at once; progress and the final status follow from a thread of its own.
         */
        private void update(Properties file) throws JposException {
            boolean fits = compare(file)[0] < 6;
            Thread writer = new Thread(() -> {
                for (int percent = 0; percent < 100; percent += 25) {
                    fire(JposConst.JPOS_SUE_UF_PROGRESS + percent);
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                if (fits) {
                    entry.modifyPropertyValue("firmwareVersion", file.getProperty("firmwareVersion"));
                }
                fire(fits ? JposConst.JPOS_SUE_UF_COMPLETE : JposConst.JPOS_SUE_UF_FAILED_DEV_OK);
            });
            writer.start();
        }

        private void fire(int status) {
            callbacks.fireStatusUpdateEvent(new StatusUpdateEvent(callbacks.getEventSource(), status));
        }

        private String statistics() {
            return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                    + "<UPOSStat version=\"1.14.0\">\n"
                    + " <Equipment>\n"
                    + "  <UnifiedPOSVersion>1.14</UnifiedPOSVersion>\n"
                    + "  <DeviceCategory UPOS=\"" + prop(JposEntry.DEVICE_CATEGORY_PROP_NAME) + "\"/>\n"
                    + "  <ManufacturerName>" + prop(JposEntry.VENDOR_NAME_PROP_NAME) + "</ManufacturerName>\n"
                    + "  <ModelName>" + prop(JposEntry.PRODUCT_NAME_PROP_NAME) + "</ModelName>\n"
                    + "  <VendorId>" + prop("vendorId") + "</VendorId>\n"
                    + "  <ProductId>" + prop("productId") + "</ProductId>\n"
                    + "  <FirmwareRevision>" + prop("firmwareVersion") + "</FirmwareRevision>\n"
                    + " </Equipment>\n"
                    + "</UPOSStat>";
        }
    }
}

package dalnoza;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Settings read from and written to a properties file.
 */
public class Props {

    private final Properties properties = new Properties();

    /**
     * Reads the properties file at that path; false when it can't.
     */
    public boolean load(String fileName) {
        try (FileInputStream in = new FileInputStream(fileName)) {
            properties.load(in);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public boolean get(String key, boolean def) {
        String value = properties.getProperty(key);
        return value == null ? def : Boolean.parseBoolean(value.trim());
    }

    public String get(String key, String def) {
        return properties.getProperty(key, def);
    }

    /**
     * Writes the properties to that file; false when it can't.
     */
    public boolean save(String fileName) {
        try (FileOutputStream out = new FileOutputStream(fileName)) {
            properties.store(out, null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}

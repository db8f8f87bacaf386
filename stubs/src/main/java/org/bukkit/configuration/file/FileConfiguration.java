// Bukkit stand-in.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.Properties;

public class FileConfiguration extends Properties {
    public FileConfiguration(InputStream in) throws IOException { try (InputStream yaml = in) { load(yaml); } }
    /**
     * Missing keys throw here; Bukkit gives 0.
     */
    public int getInt(String path) { return Integer.parseInt(getProperty(path)); }
}

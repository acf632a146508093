// Stand-in for the server API's YAML configuration.
package org.bukkit.configuration.file;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

    private final Map<String, Object> values = new LinkedHashMap<>();
    private final Map<String, Object> defaults = new LinkedHashMap<>();
    private boolean copyDefaults;
    private Path file;

    public void addDefault(String path, Object value) {
        defaults.put(path, value);
    }

    public FileConfiguration options() {
        return this;
    }

    public void copyDefaults(boolean copyDefaults) {
        this.copyDefaults = copyDefaults;
    }

    public String getString(String path) {
        return (String) get(path);
    }

    public boolean getBoolean(String path) {
        // A missing key with no default throws here on unboxing, where Bukkit's getBoolean returns
        // false.
        return (Boolean) get(path);
    }

    private Object get(String path) {
        // Keys are flat here; Bukkit reads dots as nested sections.
        return values.getOrDefault(path, defaults.get(path));
    }

    public void load(Path file) throws IOException {
        this.file = file;
        if (Files.exists(file)) {
            values.putAll(new Yaml().load(Files.readString(file)));
        }
    }

    public void save() {
        if (copyDefaults) {
            defaults.forEach(values::putIfAbsent);
        }
        try {
            Files.createDirectories(file.getParent());
            Files.writeString(file, new Yaml().dumpAsMap(values));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}

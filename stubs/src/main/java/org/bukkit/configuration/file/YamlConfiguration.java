// Stand-in for the Paper 1.20.4 API (see README).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
    private final Map<String, Object> values = new HashMap<>();
    private YamlConfiguration defaults;

    /** Top-level keys only: the plug-in's config is flat. */
    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        Map<String, Object> loaded = new Yaml().load(reader);
        if (loaded != null) config.values.putAll(loaded);
        return config;
    }

    /** A missing file gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(File file) {
        if (!file.exists()) return new YamlConfiguration();
        try (Reader reader = new FileReader(file)) {
            return loadConfiguration(reader);
        } catch (IOException e) {
            // A read error throws here, unlike Bukkit, which logs it and returns an empty
            // configuration.
            throw new UncheckedIOException(e);
        }
    }

    public void setDefaults(YamlConfiguration defaults) {
        this.defaults = defaults;
    }

    @Override
    public Object get(String path) {
        Object value = values.get(path);
        return value == null && defaults != null ? defaults.get(path) : value;
    }
}

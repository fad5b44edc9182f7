// Stand-in for the Bukkit server API, not the real one: only what the plug-ins here call.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/** A configuration kept in a YAML file. */
public class FileConfiguration extends ConfigurationSection {
    private static final Yaml YAML;

    static {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        YAML = new Yaml(options);
    }

    private FileConfiguration(Map<String, Object> values) {
        super(values);
    }

    /** A missing or empty file gives an empty configuration. */
    public static FileConfiguration load(File file) {
        Map<String, Object> values = null;
        if (file.exists()) {
            try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
                // Bad YAML throws here; Bukkit's loadConfiguration logs it and gives an empty
                // configuration.
                values = YAML.load(reader);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return new FileConfiguration(values == null ? new LinkedHashMap<>() : values);
    }

    public void save(File file) {
        file.getParentFile().mkdirs();
        try (Writer writer = new FileWriter(file, StandardCharsets.UTF_8)) {
            YAML.dump(values, writer);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

// Stand-in for Minecraft's Language: en_us translations read from each loaded mod's assets.
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class Language {
    private static Language instance = new Language();

    private final Map<String, String> translations = new HashMap<>();

    public static Language m_128107_() {
        return instance;
    }

    /** Reads assets/<namespace>/lang/en_us.json from the class path for each namespace. */
    public static void load(Iterable<String> namespaces) {
        Language language = new Language();
        for (String namespace : namespaces) {
            try {
                // Only en_us files are read here, whatever language is chosen; the game's client
                // loads the chosen language over en_us.
                Enumeration<URL> files = Language.class.getClassLoader().getResources("assets/" + namespace + "/lang/en_us.json");
                while (files.hasMoreElements()) {
                    try (Reader reader = new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8)) {
                        JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
                        json.entrySet().forEach(entry -> language.translations.put(entry.getKey(), entry.getValue().getAsString()));
                    }
                }
            } catch (IOException e) {
                throw new RuntimeException("Failed to read language of " + namespace, e);
            }
        }
        instance = language;
    }

    /** The translation, or the key itself when there is none. */
    public String m_6834_(String key) {
        return translations.getOrDefault(key, key);
    }
}

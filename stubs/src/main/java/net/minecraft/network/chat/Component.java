// Stand-in for the game's Component: literal or translated text, with en_us translations.
package net.minecraft.network.chat;

import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

public class Component {
    private static final Pattern ENTRY = Pattern.compile("\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
    private static Map<String, String> language;

    private final String key;
    private final Object[] args;
    private final boolean literal;
    private final StringBuilder siblings = new StringBuilder();

    private Component(String key, Object[] args, boolean literal) {
        this.key = key;
        this.args = args;
        this.literal = literal;
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args, false);
    }

    public static Component literal(String text) {
        return new Component(text, new Object[0], true);
    }

    public static Component empty() {
        return literal("");
    }

    /**
     * Takes plain text only; the game's MutableComponent.append also accepts a Component.
     */
    public Component append(String text) {
        siblings.append(text);
        return this;
    }

    public String getString() {
        // Arguments are filled in by String.format here, whereas the game's translatable text does
        // its own %s and %1$s substitution.
        String text = literal ? key : String.format(language().getOrDefault(key, key), args);
        return text + siblings;
    }

    // Every assets/<namespace>/lang/en_us.json in a class path folder, read once.
    private static synchronized Map<String, String> language() {
        if (language == null) {
            language = new HashMap<>();
            try {
                // Only translations in file-system class path folders are read, not those packed
                // in jars, whereas the game loads language files from resource packs.
                for (URL assets : Collections.list(ClassLoader.getSystemResources("assets"))) {
                    if (assets.getProtocol().equals("file")) {
                        try (Stream<Path> files = Files.walk(Path.of(assets.toURI()), 3)) {
                            for (Path lang : files.filter(f -> f.endsWith("lang/en_us.json")).toList()) {
                                Matcher m = ENTRY.matcher(Files.readString(lang));
                                while (m.find()) {
                                    language.put(m.group(1), m.group(2));
                                }
                            }
                        }
                    }
                }
            } catch (IOException | URISyntaxException e) {
                throw new IllegalStateException("Could not read translations", e);
            }
        }
        return language;
    }
}

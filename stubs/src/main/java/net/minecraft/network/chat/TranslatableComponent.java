// Stand-in for the host (Minecraft 1.18): net.minecraft.network.chat.TranslatableComponent. Keys are looked up in
// every assets/<ns>/lang/en_us.json on the classpath; an unknown key shows as itself.
package net.minecraft.network.chat;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TranslatableComponent extends BaseComponent {
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");
    private static Map<String, String> lang;
    private final String key;
    private final Object[] args;

    public TranslatableComponent(String key, Object... args) {
        this.key = key;
        this.args = args;
    }

    /** The translation with %s / %d / %n$s replaced by the arguments. */
    @Override
    public String getString() {
        String pattern = lang().getOrDefault(key, key);
        Matcher m = FORMAT.matcher(pattern);
        StringBuilder sb = new StringBuilder();
        int next = 0, end = 0;
        while (m.find()) {
            sb.append(pattern, end, m.start());
            end = m.end();
            // Unlike the game, %d is accepted here like %s; the game's component supports only %s
            // and %%, and shows the whole pattern text unfilled when it meets any other format.
            String type = m.group(2);
            if (type.equals("%")) sb.append('%');
            else if (!type.equals("s") && !type.equals("d")) return pattern;
            else {
                int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                // An index with no argument is skipped here, while the game falls back to the
                // whole unfilled pattern text.
                if (i >= 0 && i < args.length) sb.append(args[i] instanceof Component c ? c.getString() : String.valueOf(args[i]));
            }
        }
        return sb.append(pattern.substring(end)).toString();
    }

    private static synchronized Map<String, String> lang() {
        if (lang != null) return lang;
        lang = new HashMap<>();
        try {
            for (URL root : Collections.list(TranslatableComponent.class.getClassLoader().getResources("assets"))) {
                if (root.getProtocol().equals("jar")) {
                    JarFile jar = ((JarURLConnection) root.openConnection()).getJarFile();
                    for (var e : Collections.list(jar.entries()))
                        if (e.getName().matches("assets/[^/]+/lang/en_us\\.json")) load(jar.getInputStream(e));
                } else {
                    File[] namespaces = new File(root.toURI()).listFiles();
                    for (File ns : namespaces == null ? new File[0] : namespaces) {
                        File f = new File(ns, "lang/en_us.json");
                        if (f.isFile()) load(Files.newInputStream(f.toPath()));
                    }
                }
            }
        } catch (Exception e) {
            System.err.println("Could not load the language files: " + e);
        }
        return lang;
    }

    private static void load(InputStream in) throws Exception {
        try (var r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(r).getAsJsonObject().entrySet()) lang.put(e.getKey(), e.getValue().getAsString());
        }
    }
}

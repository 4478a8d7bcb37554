package io.github.braletor.emvnfccard.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Describes a card's ATR or historical bytes from the lines of atr.txt, a resource beside this
 * class: a regular expression over the whole hex string, a tab, and the description.
 */
public final class AtrUtils {
    private static Map<Pattern, String> descriptions;

    private AtrUtils() {
    }

    /**
     * The descriptions of every line that matches atr (hex, any case, spaces ignored), in file
     * order. Null or empty input, or no match, gives an empty collection.
     */
    public static Collection<String> getDescription(String atr) {
        List<String> out = new ArrayList<>();
        if (atr == null || atr.trim().isEmpty()) {
            return out;
        }
        String hex = atr.replaceAll("\\s", "").toUpperCase(Locale.ROOT);
        for (Map.Entry<Pattern, String> entry : descriptions().entrySet()) {
            if (entry.getKey().matcher(hex).matches()) {
                out.add(entry.getValue());
            }
        }
        return out;
    }

    private static synchronized Map<Pattern, String> descriptions() {
        if (descriptions == null) {
            Map<Pattern, String> map = new LinkedHashMap<>();
            InputStream stream = AtrUtils.class.getResourceAsStream("atr.txt");
            if (stream != null) {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(stream, StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = in.readLine()) != null) {
                        int tab = line.indexOf('\t');
                        if (!line.startsWith("#") && tab > 0) {
                            map.put(Pattern.compile(line.substring(0, tab)), line.substring(tab + 1).trim());
                        }
                    }
                } catch (IOException e) {
                    // unreadable data file: no descriptions
                }
            }
            descriptions = map;
        }
        return descriptions;
    }
}

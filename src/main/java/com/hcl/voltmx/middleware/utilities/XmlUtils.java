package com.hcl.voltmx.middleware.utilities;

import com.hcl.voltmx.middleware.config.EncodingProperties;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * The Class XmlUtils.
 *
 */
public final class XmlUtils {

    /** The Constant ESCAPE_CHAR_PAIR. */
    private static final Map<Character, String> ESCAPE_CHAR_PAIR = initEscapeCharactersMap();

    /**
     * Escape xml response.
     *
     * @param text
     *            the text
     * @return the string
     */
    public static String escapeXmlResponse(final String text) {
        final StringBuilder result = new StringBuilder();
        // Null or empty text gives an empty string. Each character is replaced on its own, so the
        // '&' of an inserted entity is never escaped again: "a<b & 'c'" becomes "a&lt;b &amp;
        // &#039;c&#039;".
        if (StringUtils.isNotEmpty(text)) {
            for (int i = 0; i < text.length(); i++) {
                final char character = text.charAt(i);
                if (ESCAPE_CHAR_PAIR.containsKey(character)) {
                    result.append(ESCAPE_CHAR_PAIR.get(character));
                } else {
                    result.append(character);
                }
            }
        }
        return result.toString();
    }

    /**
     * Inits the escape characters map.
     *
     * @return the map
     */
    private static Map<Character, String> initEscapeCharactersMap() {
        // The map is built once, when the class loads, so the configuration is read only then.
        final Map<Character, String> escapeCharacterPair = new HashMap<>();
        escapeCharacterPair.put('<', "&lt;");
        escapeCharacterPair.put('>', "&gt;");
        escapeCharacterPair.put('"', "&quot;");
        escapeCharacterPair.put('\'', "&#039;");
        escapeCharacterPair.put('&', "&amp;");

        // Gets the list of special characters that should be left as they are.
        initDontEscape().forEach(escapeCharacterPair::remove);
        return escapeCharacterPair;
    }

    /**
     * Initializes the list of special characters that should be left as they are,
     * this will not be escaped.
     * 
     * @return List of characters that should be left as they are.
     */
    private static Set<Character> initDontEscape() {
        final String dontEscapeCharsConfig = EncodingProperties.DONT_ESCAPE_XML_SPECIAL_CHARS_LIST.getFromConfig();
        final Set<Character> dontEscapeChars = new HashSet<>();
        if (StringUtils.isNotBlank(dontEscapeCharsConfig)) {
            // Spaces around the commas and empty entries are skipped.
            final String[] dontEscapeCharsString = StringUtils.split(dontEscapeCharsConfig, ", ");
            for (String dontEscape : dontEscapeCharsString) {
                // Only the first character of each entry counts, so "<, &" leaves '<' and '&'
                // unescaped. An entry like "lt" removes only 'l', which is not escaped anyway.
                dontEscapeChars.add(dontEscape.charAt(0));
            }
        }
        return dontEscapeChars;
    }

    /**
     * Instantiates a new xml utils.
     */
    private XmlUtils() {
        // Utility class, avoids initialization.
    }
}

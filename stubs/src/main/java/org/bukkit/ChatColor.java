// Stand-in for the Bukkit server API, not the real one: only what the plug-ins here call.
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor {
    /** The alternate character before a colour or format code becomes the section sign. */
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        // Bukkit also lowercases the code letter; this stub keeps its case.
        return text.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fk-orA-FK-OR])", "\u00a7");
    }
}

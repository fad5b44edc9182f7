// Stand-in for the Bukkit server API, not the real one: only what the plug-ins here call.
package org.bukkit.util;

import java.util.Collection;

public final class StringUtil {
    /** Adds to the collection the originals that start with the token, ignoring case. */
    public static <T extends Collection<? super String>> T copyPartialMatches(String token, Iterable<String> originals, T collection) {
        // Unlike Bukkit, nulls aren't checked.
        for (String original : originals) {
            if (original.regionMatches(true, 0, token, 0, token.length())) {
                collection.add(original);
            }
        }
        return collection;
    }
}

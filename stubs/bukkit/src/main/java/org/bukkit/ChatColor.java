// Stand-in, not Bukkit: chat colour codes, written from the plug-in's calls.
package org.bukkit;

public enum ChatColor {
    GREEN('a'),
    RED('c');

    private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRr";

    private final char code;

    ChatColor(final char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }

    /** Turns each alternate code such as "&e" into a colour code; other characters stay. */
    public static String translateAlternateColorCodes(final char alternate, final String text) {
        final char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == alternate && CODES.indexOf(chars[i + 1]) >= 0) {
                chars[i] = '\u00a7';
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }

    public static String stripColor(final String text) {
        return text.replaceAll("\u00a7[0-9a-fk-or]", "");
    }
}

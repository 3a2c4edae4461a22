package com.ralnevex.insurance.customer;

/**
 * Text of html content as it shows.
 */
public final class TextUtil {

    private TextUtil() {
    }

    /**
     * Outside preformatted text each run of white space (line breaks and tabs too, but not the
     * non-breaking space) becomes one space, as html shows it.
     */
    public static String normalizeText(String text, boolean preformatted) {
        if (preformatted || text == null) {
            return text;
        }
        return text.replaceAll("[ \\t\\n\\x0B\\f\\r]+", " ");
    }
}

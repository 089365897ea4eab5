package util;

/**
 * String helpers used by the translation screen.
 */
public final class TextHelper {
    private TextHelper() {
    }

    /**
     * The part of text before the first separator, or the whole text when there is none.
     */
    public static String substringBefore(String text, String separator) {
        int index = text.indexOf(separator);
        return index < 0 ? text : text.substring(0, index);
    }
}

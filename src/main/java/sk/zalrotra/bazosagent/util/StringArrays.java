/*
 * Converts between a comma-joined text and its words without trimming: parse("a, b") gives "a" and
 * " b".
 */
package sk.zalrotra.bazosagent.util;

import android.text.TextUtils;

import java.util.List;

/**
 * A list of words stored as one comma-separated text (a filter's blacklist).
 */
public class StringArrays {

    // null for null or empty text
    public static String[] parse(String text) {
        return TextUtils.isEmpty(text) ? null : text.split(",");
    }

    public static String join(List<String> words) {
        // An empty list gives empty text, which parse reads back as null.
        return words == null ? null : TextUtils.join(",", words);
    }
}

/*
 * String helpers: a dash-free random UUID, a readable byte size and an emoji check.
 */
package com.pelredor.six.demo.utils;

import java.text.DecimalFormat;
import java.util.UUID;

public class StringUtils {

    public static String randomUUID() {
        // Removing the four dashes from the 36-character form leaves 32 hex digits.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * 字节数转成可读的大小，如 1.50MB
     */
    public static String getDataSize(long size) {
        // Each unit starts at 1024 of the one below: 1023 gives 1023B, 1536 gives 1.50KB and
        // 1572864 gives 1.50MB.
        DecimalFormat format = new DecimalFormat("0.00");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024f) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return format.format(size / 1024f / 1024f) + "MB";
        }
        return format.format(size / 1024f / 1024f / 1024f) + "GB";
    }

    /**
     * 是否含有表情符号
     */
    public static boolean containsEmoji(String source) {
        if (source == null) {
            return false;
        }
        for (int i = 0; i < source.length(); ) {
            int c = source.codePointAt(i);
            // Any code point from U+1F000 up counts as emoji, as do the 2600–27BF, 2300–23FF and
            // 2B00–2BFF ranges, the variation selectors FE00–FE0F and the zero-width joiner.
            if (c >= 0x1F000 || (c >= 0x2600 && c <= 0x27BF) || (c >= 0x2300 && c <= 0x23FF)
                    || (c >= 0x2B00 && c <= 0x2BFF) || (c >= 0xFE00 && c <= 0xFE0F) || c == 0x200D) {
                return true;
            }
            // Stepping by charCount skips both halves of a surrogate pair, so each code point is
            // tested once.
            i += Character.charCount(c);
        }
        return false;
    }
}

/*
 * Checks text against fixed patterns for mobile numbers and email addresses; null gives false.
 */
package com.pelredor.six.demo.utils;

import java.util.regex.Pattern;

public class PhoneUtil {
    /**
     * Eleven digits: a 1, a digit from 3 to 9, then nine more, so 13800000000 matches and
     * 12800000000 does not.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * 是否是手机号
     */
    public static boolean isMobile(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    /**
     * 是否是邮箱
     */
    public static boolean isEmail(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}

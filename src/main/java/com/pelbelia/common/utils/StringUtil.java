/*
 * Joins strings in order with no separator; a null argument becomes the text null.
 */
package com.pelbelia.common.utils;

public class StringUtil {

    /**
     * 把多个字符串拼接成一个
     */
    public static String contact(String... args) {
        StringBuilder sb = new StringBuilder();
        for (String s : args) {
            sb.append(s);
        }
        return sb.toString();
    }
}

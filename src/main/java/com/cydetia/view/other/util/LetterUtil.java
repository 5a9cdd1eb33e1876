/*
 * Checks whether the first character of the string is an ASCII letter, in either upper or lower
 * case.
 */
package com.cydetia.view.other.util;

/**
 * 描述：字母的工具类
 */
public class LetterUtil {

    public static boolean isLetter(String inputStr) {
        int ipt = inputStr.charAt(0);
        if ((ipt >= 65 && ipt <= 90) || (ipt >= 97 && ipt <= 122)) {
            return true;
        }

        return false;
    }
}

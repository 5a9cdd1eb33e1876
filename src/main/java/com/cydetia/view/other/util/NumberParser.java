/*
 * Lenient conversions from strings or boxed `Integer`s to primitive numbers. Each method catches
 * any parse failure and returns a fallback (0 or a caller's default) instead of throwing. Some
 * methods print the stack trace on failure, while others substitute the default silently.
 */
package com.cydetia.view.other.util;

public class NumberParser {

    /**
     * Any failure, including null or "12a", yields 0 and prints a stack trace.
     */
    public static long parserLongString(String longString) {
        long num = 0;
        try {
            num = Long.parseLong(longString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return num;
    }
    
    /**
     * The default is used only on failure: "7" gives 7, while "x" with default 5 gives 5, without
     * logging.
     */
    public static long parserLongString(String longString, long defValue) {
        long num = 0;
        try {
            num = Long.parseLong(longString);
        } catch (Exception e) {
            num = defValue;
        }
        return num;
    }
    
    /**
     * Out-of-range input such as "3000000000" overflows `int` parsing, so `defValue` is returned.
     */
    public static int toInt(String intString, int defValue) {
        int num = 0;
        try {
            num = Integer.parseInt(intString);
        } catch (Exception e) {
            num = defValue;
        }
        return num;
    }

    public static int parseInteger(Integer i) {
        return NumberParser.parseInteger(i, 0);
    }

    public static int parseInteger(Integer i, Integer dv) {
        // A null `i` yields `dv`. Otherwise `i` is unboxed.
        return null == i ? dv : (int) i;
    }

    /**
     * A null `Integer` becomes "0".
     */
    public static String parseIntegerToString(Integer i) {
        return String.valueOf(NumberParser.parseInteger(i));
    }

    public static int parseString(String numString, int i) {
        // The default is assigned first, so a failed parse leaves it in place.
        int num = i;
        try {
            num = Integer.parseInt(numString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return num;
    }

    /**
     * Input such as "abc" gives 0.0 and a printed stack trace.
     */
    public static double parseDouble(String numString) {
        double num = 0;
        try {
            num = Double.parseDouble(numString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return num;
    }

    public static int parseString(String numString) {
        return parseString(numString, 0);
    }

    public static double parseDoubleString(String floatString, double fs) {
        // The fallback is preset and kept on failure. For example, "1.5" gives 1.5, while "x"
        // gives `fs`.
        double num = fs;
        try {
            num = Double.parseDouble(floatString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return num;
    }
}

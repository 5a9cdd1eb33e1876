/*
 * Produces random identifiers from java.util.UUID, either in the standard hyphenated text form or
 * as a decimal string built from the high 64 bits.
 */
package com.cydetia.android.base.util;

import java.util.UUID;

/**
 * UUID生成工具类
 */
public class UUIDUtil {
    public static String getUUID() {
        UUID uuid = UUID.randomUUID();
        return uuid.toString();
    }
	public static String LongUUID() {
        UUID uuid = UUID.randomUUID();
        long bits = uuid.getMostSignificantBits();
        long longVal = Math.abs(bits);
        return String.valueOf(longVal);
    }
	
}

/*
 * Exposes the app's JPush message permission name as a string constant.
 */
package com.cydetia.view.ejia;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.cydetia.view.ejia.permission.JPUSH_MESSAGE";
    }
}

/*
 * Stand-in for Crosswalk's JavascriptInterface annotation, which can't be had here (no Crosswalk runtime): marks a method
 * that a page may call. Note: android.webkit.WebView, which XWalkView hands interfaces on to, exposes on targetSdk 17+
 * only methods marked with android.webkit.JavascriptInterface.
 */
package org.xwalk.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JavascriptInterface {
}

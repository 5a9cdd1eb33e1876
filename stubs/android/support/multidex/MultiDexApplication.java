/*
 * Stand-in for the support library's MultiDexApplication, which is not among the served jars: a plain Application (the
 * JVM and current Android load every class without multidex).
 */
package android.support.multidex;

import android.app.Application;

public class MultiDexApplication extends Application {
}

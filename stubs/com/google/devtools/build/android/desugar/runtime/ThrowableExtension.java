/*
 * Stand-in for ThrowableExtension, the runtime helper Android's desugar tool puts into an APK (not a
 * published library): the one call the app makes.
 */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {
    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}

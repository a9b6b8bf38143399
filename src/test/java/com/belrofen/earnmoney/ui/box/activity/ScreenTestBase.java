/*
 * Helpers shared by the screen tests: reading a TextView's text by id, clicking a view and
 * collecting the activity it started, and waiting until a given toast text appears.
 */
package com.belrofen.earnmoney.ui.box.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.belrofen.earnmoney.AppTestBase;

import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;


import static org.junit.Assert.assertTrue;

/** Base of the tests that click through screens: texts, clicks, toasts. */
public abstract class ScreenTestBase extends AppTestBase {

    /**
     * Casts straight to TextView, so an id that is absent or names another kind of view throws
     * instead of failing an assertion.
     */
    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Clicks the view, lets the screen answer; returns the activity it started (or null). */
    protected static Intent click(Activity a, int id) {
        a.findViewById(id).performClick();
        settle();
        // Null when the click started nothing; callers that chain getStringExtra on the result
        // would then throw a NullPointerException.
        return nextStarted();
    }

    protected static void toastIs(final String text) {
        // The expected text doubles as the assertion message, so a failure names the toast that
        // never showed.
        assertTrue(text, waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        }));
    }
}

/*
 * Walks the app screen by screen from its launcher entry. Each activity is built and set up, the
 * looper settles, its visible texts are printed, any permission request is granted and started
 * services are run. The next activity the app started then becomes the next screen. The walk ends
 * when no further in-app activity starts or after ten screens.
 */
package com.belrofen.earnmoney;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its launcher would (not part of the suite: mvn test -Dtest=AppLauncher).
 * The API server runs in-process; the launcher grants the permissions the app asks for, as a user
 * tapping "allow" would, starts the services and follows the activities the app starts, and prints
 * each screen reached.
 */
public class AppLauncher extends AppTestBase {

    @Test
    public void launch() throws Exception {
        System.out.println("API server: " + server.url());
        // the device's calendar provider (a host) is stood in for by stubs/calendarprovider
        Robolectric.setupContentProvider(calendarprovider.CalendarProvider.class, "com.android.calendar");
        // Only the app's own package is searched, so the first launcher activity found is the
        // app's entry point.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app().getPackageName());
        List<ResolveInfo> launchers = app().getPackageManager().queryIntentActivities(main, 0);
        Intent intent = new Intent(main).setClassName(app(), launchers.get(0).activityInfo.name);
        // The cap of ten keeps two screens that start each other from looping without end.
        for (int screens = 0; intent != null && screens < 10; screens++) {
            // The intent's component names the class to build. A name that is not an Activity
            // fails here with ClassCastException.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            settle();
            print(activity);
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            if (asked != null) {
                System.out.println("  permission request: " + java.util.Arrays.toString(asked.requestedPermissions) + " -> allow");
                shadowOf(app()).grantPermissions(asked.requestedPermissions);
                // A new int array is all zeros, and zero is PackageManager.PERMISSION_GRANTED, so
                // every requested permission reads as granted.
                int[] granted = new int[asked.requestedPermissions.length];
                activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
                // Two settle rounds give about 1.2 s for the work the grant sets off.
                settle();
                settle();
            }
            startServices();
            intent = nextStarted();
            // Intents without a component, such as a browser view, cannot be built as a class
            // here. They are logged and the next started activity is taken instead.
            while (intent != null && intent.getComponent() == null) {
                System.out.println("  -> outside the app: " + intent);
                intent = nextStarted();
            }
        }
    }

    /** Starts the services the app asked for, as the host would. */
    private static void startServices() throws Exception {
        Intent service;
        // Drains the queue of started services. Each is created and given one start command with
        // start id 1, and a service started by another service is picked up by the same loop.
        while ((service = shadowOf(app()).getNextStartedService()) != null) {
            System.out.println("  service started: " + service.getComponent().getClassName());
            Class<? extends Service> cls = Class.forName(service.getComponent().getClassName()).asSubclass(Service.class);
            Robolectric.buildService(cls, service).create().startCommand(0, 1);
            settle();
        }
    }

    private static void print(Activity activity) {
        System.out.println("== screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked, and only while it is still showing, so earlier or
        // dismissed dialogs are not printed.
        if (dialog != null && dialog.isShowing()) {
            texts.append("\n  dialog:");
            collect(dialog.getWindow().getDecorView(), texts);
        }
        System.out.println("  texts:" + texts);
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden view ends the walk of its whole subtree. isShown is also false for views under
        // a hidden ancestor.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out. Buttons count too, because they are TextViews.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}

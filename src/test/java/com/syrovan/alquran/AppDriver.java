/*
 * Drives the app for the screen tests. reset clears the app's static singletons, and start builds
 * MainActivity and drains the main looper. The other methods click menu items, find the fragment
 * in mainFrame, and read text from views or list rows. Each action is followed by idle, so posted
 * work such as fragment commits has finished before the test looks.
 */
package com.syrovan.alquran;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import co.mobiwise.library.RadioManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Starts the app and drives it as a user would, for the tests of each screen. */
final class AppDriver {
    private AppDriver() {
    }

    /** Robolectric gives each test a fresh app and data dir, but the app's singletons are static. */
    static void reset() throws Exception {
        // Setting the private static fields to null makes the next getInstance or with call build
        // a new object. Call reset before start; otherwise the old instance carries its state into
        // the next test.
        for (Field field : new Field[] {DatabaseHelper.class.getDeclaredField("mInstance"),
                RadioManager.class.getDeclaredField("instance")}) {
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    static MainActivity start() {
        // setup runs create, start and resume, and the fragment commit queued during create is
        // then run by idle.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    static DatabaseHelper db() {
        return DatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void menu(Activity activity, int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
        idle();
    }

    static Fragment shown(Activity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.mainFrame);
    }

    static String text(Activity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    static String text(RecyclerView list, int position, int viewId) {
        // Works only for rows that are currently laid out, since findViewHolderForAdapterPosition
        // has no holder for an off-screen position.
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId)).getText().toString();
    }
}

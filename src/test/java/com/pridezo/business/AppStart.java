/*
 * Follows the app's chain of launched screens. Each in-app start intent is turned into a built
 * activity, and the loop stops when a screen starts no further in-app activity within about five
 * seconds. The last screen's visible texts are printed by a depth-first walk over its views, and
 * its decor view is drawn into a bitmap that is saved as a PNG.
 */
package com.pridezo.business;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pridezo.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): runs the app under Robolectric from its launcher against the
 * stub server, follows it to its first screen, prints that screen and writes target/app-start.png.
 * Not a test: surefire's default includes leave it out; run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Points api.host at the stub server before any screen is built.
        TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent from the package manager; its component names the first activity.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        while (intent != null) {
            // The class is loaded by name and built with the intent that started it, so its extras
            // reach the screen.
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            System.out.println("screen: " + screen.getClass().getName());
            intent = null;
            // Up to 250 polls of 20 ms, about five seconds, idling the main looper each time so
            // starts scheduled after a delay can still fire.
            for (int i = 0; i < 250 && intent == null; i++) {
                TestSupport.sleepAndIdle(20);
                intent = shadowOf(app).getNextStartedActivity();
                // Setting the intent back to null keeps this inner loop polling instead of ending
                // the outer loop.
                if (intent != null && intent.getComponent() == null) {
                    intent = null; // e.g. a permission request: not a screen of the app
                }
            }
        }
        View root = screen.getWindow().getDecorView();
        printTexts(root);
        // Max with 1 keeps createBitmap from getting a zero size when the decor view has no
        // measured size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory, whose target folder must
        // already exist.
        try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/app-start.png");
    }

    private static void printTexts(View view) {
        // Views that are invisible or gone are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text falls back to the hint, so an empty input prints its placeholder; a view
            // with neither prints nothing.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) System.out.println("  " + shown);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

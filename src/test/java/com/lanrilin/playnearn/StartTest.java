/*
 * Finds the launcher activity by class name at runtime, so the test follows whatever the manifest
 * declares instead of naming a class. With no profile stored, that activity finishes and starts
 * registration. The registration view tree is then drawn to a PNG and walked depth first for its
 * texts.
 */
package com.lanrilin.playnearn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanrilin.playnearn.activities.RegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start, as the README's start command runs it: the host starts the manifest's launcher
 * activity; with no stored profile it opens registration. The screen is saved to
 * target/start-screen.png and its texts are printed.
 */
public class StartTest extends AppTest {

    @Test
    public void launcherOpensRegistrationFirst() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Loaded by name and narrowed with asSubclass, which throws ClassCastException if the
        // launcher is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity main = Robolectric.buildActivity(launcher, launch).setup().get();

        Intent next = shadowOf(main).getNextStartedActivity();
        // The launcher must finish itself as part of handing over to registration.
        assertTrue(main.isFinishing());
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());

        Activity screen = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the laid-out size of the decor view; a width or height of 0 would make
        // createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The result of mkdirs is not checked; if the folder cannot be made, the stream below
        // throws.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            // The quality of 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen " + screen.getTitle() + " saved to target/start-screen.png; its texts:");
        printTexts(root);
    }

    /**
     * Depth first: a TextView, including an EditText or Button, prints its text, or its hint in
     * brackets when the text is empty. A group recurses into its children in order, and any other
     * view prints nothing.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println("  " + (text.getText().length() > 0 ? text.getText() : "[" + text.getHint() + "]"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

/*
 * Runs the app once under Robolectric as if launched: the server replacement starts first, and the
 * launcher activity is built through its lifecycle. The main looper is then idled repeatedly so
 * that replies from background threads get their posted work run. Finally it prints the visible
 * view tree and renders the decor view to a PNG.
 */
package com.caldetra.maxbeauty;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.caldetra.maxbeauty.server.ShopServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: Robolectric is the app's host here. This starts the server replacement on loopback,
 * launches the activity that the manifest names MAIN/LAUNCHER, lets the first replies arrive,
 * prints the texts and list rows that the visible tab shows and writes a screenshot of the window
 * to target/start.png. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        System.out.println("server replacement on 127.0.0.1:" + ShopServer.start());
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest, so this follows whichever activity is
        // declared as the launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> main = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(main, launch).setup().get();
        // 40 rounds of 100 ms, about 4 s in all; each round sleeps so background replies can
        // arrive, then idles so their posted work runs.
        for (int i = 0; i < 40; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View window = activity.getWindow().getDecorView();
        System.out.println("== " + main.getSimpleName());
        print(window, "");
        // The bitmap takes the decor view's laid-out size.
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static void print(View view, String indent) {
        // Hidden views and all their children are skipped, so only the visible tab is printed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // List children are labelled row i and indented two more spaces; other groups keep
                // the parent's indent.
                if (view instanceof AbsListView) {
                    System.out.println(indent + "row " + i + ":");
                }
                print(group.getChildAt(i), view instanceof AbsListView ? indent + "  " : indent);
            }
        }
    }
}

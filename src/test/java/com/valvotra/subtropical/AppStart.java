/*
 * Walks the app screen by screen under Robolectric: each loop settles the main looper, records the
 * current activity and its still-showing dialogs, then builds whatever activity the app last asked
 * to start. The walk stops when no activity was requested, and AppTestCase supplies the server and
 * the phone setup.
 */
package com.valvotra.subtropical;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvotra.subtropical.activity.Activity_Splash;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start (README): the host's part and no more. With the stand-in server running, it
 * launches Activity_Splash as the phone would and follows each activity that the app starts,
 * printing each screen's name and texts and saving a screenshot of it under target/screens/.
 * Run it with: mvn -q test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppStart extends AppTestCase {
    @Test
    public void start() throws Exception {
        File screens = new File("target/screens");
        screens.mkdirs();
        Activity screen = Robolectric.buildActivity(Activity_Splash.class).setup().get();
        // Ten screens at most, so screens that keep starting one another still let the walk end.
        for (int n = 1; screen != null && n <= 10; n++) {
            settle();
            // The zero-padded count comes first so the files sort in visit order, e.g.
            // 01-Activity_Splash.png.
            String name = String.format("%02d-%s", n, screen.getClass().getSimpleName());
            System.out.println("== " + name);
            show(screen.getWindow().getDecorView(), new File(screens, name + ".png"));
            int d = 0;
            // getShownDialogs lists every dialog shown since the test began, so dismissed ones are
            // skipped and d numbers only those still showing.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing()) {
                    System.out.println("-- dialog");
                    show(dialog.getWindow().getDecorView(), new File(screens, name + "-dialog" + (++d) + ".png"));
                }
            }
            Intent next = nextStarted();
            // The next activity is built from the class named in the started intent and receives
            // that intent, so its extras reach it.
            screen = next == null ? null : (Activity) Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    /** Lets delayed steps run and the server's replies arrive. */
    private static void settle() throws InterruptedException {
        // Forty rounds of 100 ms on the paused main looper plus a real 50 ms sleep: four seconds
        // of app time for posted delays and two real seconds for network replies.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static void show(View root, File file) throws Exception {
        print(root);
        // The size is at least 1x1 because createBitmap rejects a zero width or height, as a
        // window not yet laid out would have.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void print(View view) {
        // Hidden subtrees are skipped entirely, so their texts are not printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

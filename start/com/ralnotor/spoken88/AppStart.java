/*
 * Runs the app's launcher activity once under Robolectric, on a 411 by 891 dp xxhdpi screen with
 * native graphics so the screen can be drawn into a real bitmap. The order matters: the dictionary
 * and translation servers start before the activity, so its first requests can reach them. The
 * main looper is then idled so work posted during setup runs before the screen is read. printTexts
 * walks the view tree depth first and prints text or hints, skipping every subtree that is not
 * shown.
 */
package com.ralnotor.spoken88;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import standin.DictionaryServer;
import standin.TranslationServer;

/**
 * The start: plays Android's part. Robolectric loads the manifest's Application; this brings up the
 * stand-in servers (the endpoint settings point at them), resolves the launcher activity from the
 * manifest's MAIN/LAUNCHER intent, starts it, prints the texts visible on its screen and writes a
 * PNG of it (target/start.png, or -Dstart.png=path). Run with `mvn test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        DictionaryServer.start();
        TranslationServer.start();
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when no activity is declared as MAIN/LAUNCHER,
        // and getComponent would then throw.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> activityClass =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(activityClass, launcher).setup().get();
        // Idling runs the tasks posted during setup, so the screen is in its settled state.
        shadowOf(Looper.getMainLooper()).idle();

        View screen = activity.getWindow().getDecorView();
        System.out.println("Started " + activityClass.getName() + "; visible texts:");
        printTexts(screen);
        // The bitmap takes the decor view's laid-out size, and a zero size makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // A relative path resolves against the working directory.
        String png = System.getProperty("start.png", "target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + png);
    }

    private static void printTexts(View view) {
        // isShown is false if this view or any ancestor is not visible, so the return prunes the
        // whole subtree.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint, e.g. an empty search field prints its hint.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}

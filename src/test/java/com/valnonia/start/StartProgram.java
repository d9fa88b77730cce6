/*
 * Runs the app end to end with no user input. A StandInBackend is started and its address placed
 * in the system property the app's JsonParser reads, then the launcher intent is resolved from the
 * package manager. Each activity is built from its intent and set up in turn. next() idles the
 * main looper until that screen starts another one; meanwhile the screen's visible text is printed
 * and any services it started are driven through create and startCommand. When a screen starts
 * nothing within the quiet period, the loop ends and save() renders the last screen to a PNG,
 * while finally stops the backend and clears the property.
 */
package com.valnonia.start;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melnotix.base.api.misc.JsonParser;
import com.valnonia.backend.StandInBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The start command (README): starts the stand-in backend on 127.0.0.1, points the app at it
 * (valnonia.backend), launches the manifest's launcher activity as a launcher would, follows the
 * activities (and runs the services) the app starts, prints each screen with its visible text and
 * saves a PNG of the last one. It takes no user's part: it clicks and types nothing. Not a test
 * (its name matches none of surefire's patterns): run it with  mvn -B test -Dtest=StartProgram
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        StandInBackend backend = new StandInBackend();
        // The port comes from the -Dport system property; the default 0 lets the backend pick a
        // free port, and start returns the address to use.
        String address = backend.start(Integer.getInteger("port", 0));
        System.setProperty(JsonParser.BACKEND_PROPERTY, address);
        System.out.println("stand-in backend on " + address);
        try {
            Application app = RuntimeEnvironment.getApplication();
            // The launcher entry is found in the manifest the way a home screen finds it.
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity screen = null;
            while (intent != null) {
                // The intent names its target by class name; the class is loaded and built with
                // that same intent so the screen sees its extras, and setup takes it through
                // create to resume and makes it visible.
                screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get();
                // The next screen is awaited before printing, so the screen's requests have had up
                // to 3000 ms to answer and fill its views.
                intent = next(screen, 3000);
                // isFinishing is true once the screen has called finish, and the listing marks
                // that.
                System.out.println("== " + screen.getClass().getName() + (screen.isFinishing() ? " (finished)" : ""));
                for (String text : visibleText(screen.getWindow().getDecorView())) {
                    System.out.println("   " + text);
                }
                // the services the screen started run as the system runs them
                for (Intent service; (service = Shadows.shadowOf(app).getNextStartedService()) != null; ) {
                    System.out.println("   (service " + service.getComponent().getClassName() + ")");
                    // startCommand(0, 1) passes no flags and start ID 1, as for a first start.
                    Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                            .asSubclass(Service.class), service).create().startCommand(0, 1);
                }
            }
            File png = new File("target/screenshots/start.png");
            save(screen.getWindow().getDecorView(), png);
            System.out.println("last screen drawn to " + png.getAbsolutePath());
        } finally {
            backend.stop();
            System.clearProperty(JsonParser.BACKEND_PROPERTY);
        }
    }

    /** The screen the activity starts within quiet milliseconds of idling (its requests answered), or null. */
    public static Intent next(Activity activity, long quiet) throws InterruptedException {
        // The loop works in 10 ms steps, so a quiet period of 3000 gives up to 300 checks; it
        // returns as soon as a started activity with a component turns up.
        for (long waited = 0; waited < quiet; waited += 10) {
            ShadowLooper.idleMainLooper();
            Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
            // An implicit intent has no component and is skipped while waiting continues, because
            // the caller needs a class name to build the next screen.
            if (started != null && started.getComponent() != null) {
                return started;
            }
            Thread.sleep(10);
        }
        return null;
    }

    /** The texts of the shown TextViews (buttons and fields among them), in layout order. */
    public static List<String> visibleText(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when this view or any ancestor is not visible, so the whole hidden
        // subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            // An empty field falls back to its hint, so input boxes still list what they ask for;
            // blank or whitespace-only results are left out.
            CharSequence text = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    static void save(View root, File png) throws Exception {
        // Measuring and laying out at a fixed 720 by 1280 pixels makes the image independent of
        // the window Robolectric chose; draw needs this layout first.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // mkdirs creates target/screenshots on a first run; an existing start.png is overwritten.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

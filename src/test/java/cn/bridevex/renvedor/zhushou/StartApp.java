/*
 * Runs the app by hand instead of checking anything. It builds the splash and, over thirty
 * half-second steps, follows each started activity by building it from its intent, so the final
 * screen is wherever the app got to in fifteen seconds. Native graphics mode lets the final window
 * be drawn into a real bitmap.
 */
package cn.bridevex.renvedor.zhushou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import backend.BackendServer;

/**
 * The README's start command (not part of the test run): starts the backend replacement, then the
 * app from its real start (the Application and the launcher activity), follows every activity it
 * starts, runs the main looper through the splash's timing, prints the activity showing and saves
 * target/screenshot.png. -Dstart.agree=true taps "agree" on the consent screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = TestServer.start();
        Activity showing = Robolectric.buildActivity(cn.bridevex.renvedor.zhushou.ui.RenvedorSplashActivity.class).setup().get();
        // 30 steps of 500 ms make 15 s, longer than the splash's 8 s timeout.
        for (int step = 0; step < 30; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            // The agree tap goes to whichever showing activity has that button, so without the
            // property the run stops on the consent screen.
            if (Boolean.getBoolean("start.agree") && showing.findViewById(R.id.tvBtnRight) != null) {
                showing.findViewById(R.id.tvBtnRight).performClick();
            }
            // The activity's queue is read first and the application's second, so a start made
            // either way is followed.
            Intent next = shadowOf(showing).getNextStartedActivity();
            if (next == null) {
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next != null) {
                // The class is loaded from the intent's component name and built with that same
                // intent, so its extras reach it.
                Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                showing = Robolectric.buildActivity(cls, next).setup().get();
                System.out.println("started " + cls.getSimpleName());
            }
        }
        View root = showing.getWindow().getDecorView();
        // createBitmap throws on a zero width or height, so the decor view must already be laid
        // out by setup.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, because FileOutputStream does not create
        // directories.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("showing: " + showing.getClass().getName() + ", screenshot: target/screenshot.png");
        server.stop();
    }
}

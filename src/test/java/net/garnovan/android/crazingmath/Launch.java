/*
 * Runs the app as a launcher would, inside Robolectric, and saves a picture of its first screen.
 * The host is set up, a TwitterStandIn server is started and twitter4j aimed at it, and only then
 * is the activity built. The activity is whichever one the package manager's launch intent names.
 * Native graphics mode makes drawing real, so the decor view is drawn into a bitmap and written
 * out as a PNG.
 */
package net.garnovan.android.crazingmath;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import net.garnovan.stubs.twitter.TwitterStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): runs the manifest's launcher activity under Robolectric and writes
 * a PNG of its screen to target/. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

    @Test
    public void start() throws Exception {
        Host.setUp();
        // Twitter's stand-in, with twitter4j pointed at it before the menu creates TwitterApp.
        TwitterStandIn twitter = new TwitterStandIn();
        // Port 0 lets the system pick a free port. pointTwitter4j reads the base URL that start
        // sets, so it has to come after start.
        twitter.start(0);
        twitter.pointTwitter4j();
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launch intent names the class only as a string. asSubclass throws ClassCastException
        // at once if that class is not an Activity.
        Class<? extends Activity> activityClass =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(activityClass, launcher).setup().get();

        View screen = activity.getWindow().getDecorView();
        // The configured screen is 360 by 640 dp at xhdpi, 2 px per dp, which is 720 by 1280 px.
        // The bitmap takes the decor view's own size after setup.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // This path is relative to the working directory, so target/ must already exist or
        // FileOutputStream throws FileNotFoundException.
        File file = new File("target/screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activityClass.getSimpleName() + " is running; its screen is in " + file);
    }
}

package net.garnovan.android.crazingmath.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * helper class for common use.
 */

public final class CommonHelper {
    private CommonHelper() {
        // dummy constructor.
    }

    /**
     * lock the given activity to the user portrait orientation.
     * @param activity the activity to set.
     */
    public static void setDefaultOrientation(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
    }

    /**
     * sets the alpha value to the given view.
     */
    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }

    /**
     * flip animation: into the <code>back</code> view, out of the <code>front</code> view.
     * @param front the view for out of the animation.
     * @param back the view for into the animation.
     * @param duration the time duration of the animation.
     */
    public static void flip(final View front, final View back, final int duration) {
        flipHoneycombMr1(front, back, duration);
    }

    /**
     * Each half of the flip takes duration / 2, so an odd duration loses a millisecond: 301 gives
     * two 150 ms halves.
     */
    private static void flipHoneycombMr1(final View front, final View back, final int duration) {
        final AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs once the front is edge-on at 90 degrees. The back starts at -90 so it turns
                // in from edge-on to flat.
                front.setVisibility(View.GONE);
                back.setRotationY(-90);
                back.setVisibility(View.VISIBLE);
                // Clears any listener left on this view's animator, so a view that earlier served
                // as front does not rerun the swap when its own animation ends.
                back.animate().rotationY(0f).setDuration(duration / 2)
                        .setListener(null);
            }
        };
        front.animate().rotationY(90f).setDuration(duration / 2)
                .setListener(listener);
    }

    /**
     * check the device screen size is phone or tablet.
     * @param context a context.
     * @return true if the screen size is for phone (small or normal), false otherwise.
     */
    public static boolean isScreenSizePhone(Context context) {
        int screenLayout = context.getResources().getConfiguration().screenLayout;
        // SMALL and NORMAL count as phone, and so does UNDEFINED, which is 0.
        return ((screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) <= Configuration.SCREENLAYOUT_SIZE_NORMAL);
    }

    /**
     * Set the background color of the status bar.
     * @param activity Target activity.
     * @param color The color to set.
     */
    public static void setStatusBackgroundColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final Window window = activity.getWindow();
            // On Lollipop and later, the status bar color only shows with this flag set and
            // translucency cleared.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(color);
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
            final Window window = activity.getWindow();
            final int resId = activity.getResources().getIdentifier("config_enableTranslucentDecor", "bool", "android");
            // A return of 0 means the platform lacks the resource.
            if (resId != 0) {
                final boolean hasSoftwareKey = activity.getResources().getBoolean(resId);
                if (hasSoftwareKey) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                }
            }
        }
    }

    /**
     * Set the color of the status bar based on value difference.
     * @param activity Target activity.
     * @param color The color to set.
     */
    public static void setRelativeStatusBackgroundColor(Activity activity, int color) {
        // Each channel moves 34 toward the middle and stays within 0..255: 200 gives 166, 20 gives
        // 54, and exactly 34 gives 68.
        final int alpha = (color >> 24) & 255;
        int red = (color >> 16) & 255;
        int green = (color >> 8) & 255;
        int blue = color & 255;
        final int diff = 34;

        if (red > diff) {
            red -= diff;
        } else {
            red += diff;
        }
        if (green > diff) {
            green -= diff;
        } else {
            green += diff;
        }
        if (blue > diff) {
            blue -= diff;
        } else {
            blue += diff;
        }

        final int c = (alpha << 24) | (red << 16) | (green << 8) | blue;
        setStatusBackgroundColor(activity, c);
    }

    /**
     * Little-endian: b[0] is the low byte. Masking with 0xff stops sign extension of negative
     * bytes.
     */
    public static short toShort(byte[] b) {
        return (short) ((0xff & b[1]) << 8 | (0xff & b[0]));
    }

    public static int toInt(byte[] b) {
        return ((0xff & b[3]) << 24 |
                (0xff & b[2]) << 16 |
                (0xff & b[1]) << 8 |
                (0xff & b[0]));
    }

    /**
     * Inverse of toInt: 0x01020304 gives {0x04, 0x03, 0x02, 0x01}.
     */
    public static byte[] toBytes(int i) {
        byte[] b = new byte[4];
        b[0] = (byte) (0xff & i);
        b[1] = (byte) (0xff & (i >> 8));
        b[2] = (byte) (0xff & (i >> 16));
        b[3] = (byte) (0xff & (i >> 24));
        return b;
    }

    public static byte[] toBytes(short s) {
        byte[] b = new byte[2];
        b[0] = (byte) (0xff & s);
        b[1] = (byte) (0xff & (s >> 8));
        return b;
    }
}

/*
 * Drives the Twitter share flow of CrazingMathActivity end to end against a TwitterStandIn on
 * loopback. Before each test a new server is started, twitter4j is aimed at it, and the activity
 * is built. logIn plays the browser's part by fetching the authorize URL the WebView was given and
 * handing the redirect to the app's WebViewClient. tweet fills in and confirms the input dialog.
 * The app makes its network calls on other threads and posts results to the main looper, which
 * Robolectric runs only when idled, so results are awaited with waitFor.
 */
package net.garnovan.android.crazingmath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import net.garnovan.stubs.twitter.TwitterStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * Share on Twitter, from the menu's button, against the Twitter stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class TwitterTest {
    private TwitterStandIn mTwitter;
    private CrazingMathActivity mActivity;

    @Before
    public void setUp() throws Exception {
        mTwitter = new TwitterStandIn();
        mTwitter.start(0);
        mTwitter.pointTwitter4j();
        Host.setUp();
        // The activity is built after the properties are set. The third test relies on the same
        // order: it sets restBaseURL again and builds a second activity.
        mActivity = Robolectric.buildActivity(CrazingMathActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        mTwitter.stop();
    }

    @Test
    public void loginThenTweetPostsTheTextWithTheAppLink() throws Exception {
        tweet(logIn(), "hello");
        // The post runs off the UI thread, so the status may arrive after tweet returns; the
        // server's list is polled.
        waitFor(() -> !mTwitter.getStatuses().isEmpty());
        // The app appends " - ", the app name and the Play web link to the typed text. With
        // "hello" this is the one stored status, and a second post would lengthen the list and
        // fail the check.
        assertEquals(List.of("hello - " + mActivity.getString(R.string.app_name)
                        + " https://play.google.com/store/apps/details?id=net.garnovan.android.crazingmath"),
                mTwitter.getStatuses());
    }

    @Test
    public void emptyTextPostsNothingAndAFailedPostShowsTheError() throws Exception {
        final AlertDialog tweetBox = logIn();
        tweet(tweetBox, "");
        // nothing is sent, so no progress dialog either
        assertSame(tweetBox, ShadowDialog.getLatestDialog());

        // logged in now: straight to the tweet box
        mActivity.findViewById(R.id.button_share_twitter).performClick();
        // The tokens kept from the first login mean no WebView appears. assertSame shows the same
        // AlertDialog instance is shown again rather than a new one.
        assertSame(tweetBox, ShadowDialog.getLatestDialog());
        assertTrue(tweetBox.isShowing());

        // With the server stopped, the next post cannot connect, so the app's error path runs.
        mTwitter.stop();
        tweet(tweetBox, "hello");
        // The wait ends at the first AlertDialog that is not the tweet box; the next lines check
        // that it carries the tweeting error text.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog() != tweetBox);
        final Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        assertEquals(mActivity.getString(R.string.twitter_tweeting_error),
                ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        assertEquals(Collections.emptyList(), mTwitter.getStatuses());
    }

    @Test
    public void aPostThatFailsAfterTheMenuIsGoneShowsNothing() throws Exception {
        final List<Throwable> crashes = new CopyOnWriteArrayList<>();
        final Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions that escape the app's threads reach the default handler. Collecting them in a
        // thread-safe list lets the test assert that none happened, and the old handler is
        // restored in finally.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> crashes.add(ex));
        // The post goes to a server that holds it until the menu is destroyed, then drops it.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Only the REST calls go to this raw socket, which has a backlog of 1. Login still
            // uses the OAuth URLs set in setUp.
            System.setProperty("twitter4j.restBaseURL",
                    "http://" + server.getInetAddress().getHostAddress() + ":" + server.getLocalPort() + "/1.1/");
            // A second activity is built so that it reads the new restBaseURL. Its controller is
            // kept so its lifecycle can be driven down later.
            final ActivityController<CrazingMathActivity> menu = Robolectric.buildActivity(CrazingMathActivity.class).setup();
            mActivity = menu.get();
            tweet(logIn(), "hello");
            // accept waits up to 5 s for the app's post to connect, and throws
            // SocketTimeoutException if it never arrives.
            server.setSoTimeout(5000);
            final Socket post = server.accept();
            Thread poster = null;
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                // The poster is a live thread whose class is nested in CrazingMathActivity, that
                // is, its name starts with the class name and "$". If several match, the last one
                // found is used.
                if (thread.getClass().getName().startsWith(CrazingMathActivity.class.getName() + "$")) poster = thread;
            }
            // The activity is destroyed while the request is still held open. Only afterwards are
            // the sockets closed, so the failure reaches the app after its activity is gone.
            menu.pause().stop().destroy();
            server.close();
            post.close();
            poster.join(5000);
            // Once the poster has ended, running the main looper delivers anything it posted, so a
            // dialog or crash caused by the failure would show up now.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Collections.emptyList(), crashes);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    // Taps Share on Twitter with no login, and plays the browser: the WebView only records the
    // login page, so it is fetched here and its redirect handed to the app's WebViewClient.
    private AlertDialog logIn() throws Exception {
        mActivity.findViewById(R.id.button_share_twitter).performClick();
        // The login WebView appears only after the request token comes back on another thread, so
        // it is polled for.
        waitFor(() -> loginPage() != null);
        final WebView webView = loginPage();
        final HttpURLConnection page = (HttpURLConnection)
                new URL(shadowOf(webView).getLastLoadedUrl()).openConnection();
        // Redirects are not followed, so that the 302 and its Location can be read: the callback
        // URL carrying oauth_token and oauth_verifier.
        page.setInstanceFollowRedirects(false);
        assertEquals(302, page.getResponseCode());
        // A true result means the app handles the callback URL itself instead of letting the
        // WebView load it.
        assertTrue(shadowOf(webView).getWebViewClient()
                .shouldOverrideUrlLoading(webView, page.getHeaderField("Location")));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        final AlertDialog tweetBox = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(tweetBox.isShowing());
        return tweetBox;
    }

    private static WebView loginPage() {
        final Dialog dialog = ShadowDialog.getLatestDialog();
        // This gives null while no dialog is showing, so waitFor can poll it before the login
        // dialog exists.
        if (dialog == null || !dialog.isShowing()) return null;
        final ViewGroup content = dialog.findViewById(android.R.id.content);
        // Only a WebView that is the first child of the content frame counts; any other dialog
        // gives null.
        return content.getChildAt(0) instanceof WebView ? (WebView) content.getChildAt(0) : null;
    }

    private static void tweet(AlertDialog tweetBox, String text) {
        ((EditText) tweetBox.findViewById(R.id.twitter_input_text)).setText(text);
        tweetBox.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs what the click posted to the main looper before the caller looks at dialogs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Lets the app's threads run and posts to the UI thread arrive, for up to 5 s.
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(25);
        }
        // The condition is checked after each idle. If it is still false after the last round,
        // this assertion fails the test.
        assertTrue(done.getAsBoolean());
    }
}

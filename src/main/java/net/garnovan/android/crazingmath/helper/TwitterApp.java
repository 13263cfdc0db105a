package net.garnovan.android.crazingmath.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Twitter login (OAuth 1.0a in a WebView dialog) and status posting, through twitter4j.
 * The access token and the screen name are kept in shared preferences, so they survive a restart.
 */
public class TwitterApp {
    private static final String PREF_NAME = "twitter_app";
    private static final String PREF_TOKEN = "access_token";
    private static final String PREF_TOKEN_SECRET = "access_token_secret";
    private static final String PREF_USERNAME = "screen_name";
    // Twitter sends the login page here once the user answered; the WebView stops at it.
    private static final String CALLBACK_URL = "crazingmath-twitter://callback";

    private final Activity mActivity;
    private final SharedPreferences mSharedPref;
    private final Configuration mConfiguration;
    private final TwitterFactory mTwitterFactory;
    private TwDialogListener mListener;

    public interface TwDialogListener {
        void onComplete(String value);

        void onError(String value);
    }

    public TwitterApp(Activity activity, String consumerKey, String consumerSecret) {
        mActivity = activity;
        mSharedPref = activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // ConfigurationBuilder starts from twitter4j's own properties (twitter4j.* system
        // properties, twitter4j.properties), so the endpoints stay twitter4j's defaults unless set.
        mConfiguration = new ConfigurationBuilder()
                .setOAuthConsumerKey(consumerKey)
                .setOAuthConsumerSecret(consumerSecret).build();
        mTwitterFactory = new TwitterFactory(mConfiguration);
    }

    public void setListener(TwDialogListener listener) {
        mListener = listener;
    }

    public boolean hasAccessToken() {
        return mSharedPref.contains(PREF_TOKEN);
    }

    public String getUsername() {
        return mSharedPref.getString(PREF_USERNAME, "");
    }

    /**
     * posts the status with the stored token. Network call: not on the main thread.
     */
    public void updateStatus(String status) throws TwitterException {
        mTwitterFactory.getInstance(new AccessToken(mSharedPref.getString(PREF_TOKEN, ""),
                mSharedPref.getString(PREF_TOKEN_SECRET, ""))).updateStatus(status);
    }

    /**
     * gets a request token, then shows the login page; the listener hears the result.
     */
    public void authorize() {
        final Twitter twitter = mTwitterFactory.getInstance();
        new Thread(() -> {
            try {
                final RequestToken requestToken = twitter.getOAuthRequestToken(CALLBACK_URL);
                mActivity.runOnUiThread(() -> showLoginDialog(twitter, requestToken));
            } catch (TwitterException ex) {
                postError(ex.getMessage());
            }
        }).start();
    }

    private void showLoginDialog(final Twitter twitter, final RequestToken requestToken) {
        final Dialog dialog = new Dialog(mActivity);
        final WebView webView = new WebView(mActivity);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!url.startsWith(CALLBACK_URL)) return false;
                dialog.dismiss();
                // A refused login comes back with "denied" instead of a verifier.
                final String verifier = Uri.parse(url).getQueryParameter("oauth_verifier");
                if (verifier == null) {
                    mListener.onError("Twitter login denied");
                    return true;
                }
                new Thread(() -> {
                    try {
                        final AccessToken token = twitter.getOAuthAccessToken(requestToken, verifier);
                        mSharedPref.edit()
                                .putString(PREF_TOKEN, token.getToken())
                                .putString(PREF_TOKEN_SECRET, token.getTokenSecret())
                                .putString(PREF_USERNAME, token.getScreenName()).apply();
                        mActivity.runOnUiThread(() -> mListener.onComplete(token.getScreenName()));
                    } catch (TwitterException ex) {
                        postError(ex.getMessage());
                    }
                }).start();
                return true;
            }
        });
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(webView);
        dialog.show();
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Not requestToken.getAuthorizationURL(): that one reads twitter4j's first-loaded settings.
        webView.loadUrl(mConfiguration.getOAuthAuthorizationURL()
                + "?oauth_token=" + requestToken.getToken());
    }

    private void postError(final String message) {
        mActivity.runOnUiThread(() -> mListener.onError(message));
    }
}

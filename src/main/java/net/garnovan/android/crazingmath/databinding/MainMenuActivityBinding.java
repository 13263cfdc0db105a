/*
 * Holds typed references to the views of the main_menu_activity layout. inflate builds that layout
 * and passes its root to bind, or callers call bind on a root they already have; bind looks up the
 * required child ids in order and throws, naming the first one absent. The mainWrapper field is
 * not a child at all but the root view itself, so rootView and mainWrapper refer to the same
 * object.
 */
package net.garnovan.android.crazingmath.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.share.widget.ShareButton;

import net.garnovan.android.crazingmath.R;

public final class MainMenuActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton buttonLeaderBoard;

  @NonNull
  public final AppCompatButton buttonPlay;

  @NonNull
  public final AppCompatButton buttonPlayMultiPlayer;

  @NonNull
  public final AppCompatButton buttonRate;

  @NonNull
  public final ShareButton buttonShareFacebook;

  @NonNull
  public final AppCompatButton buttonShareTwitter;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final LinearLayout mainWrapper;

  @NonNull
  public final ImageButton speaker;

  private MainMenuActivityBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatButton buttonLeaderBoard, @NonNull AppCompatButton buttonPlay,
      @NonNull AppCompatButton buttonPlayMultiPlayer, @NonNull AppCompatButton buttonRate,
      @NonNull ShareButton buttonShareFacebook, @NonNull AppCompatButton buttonShareTwitter,
      @NonNull ImageView logo, @NonNull LinearLayout mainWrapper, @NonNull ImageButton speaker) {
    this.rootView = rootView;
    this.buttonLeaderBoard = buttonLeaderBoard;
    this.buttonPlay = buttonPlay;
    this.buttonPlayMultiPlayer = buttonPlayMultiPlayer;
    this.buttonRate = buttonRate;
    this.buttonShareFacebook = buttonShareFacebook;
    this.buttonShareTwitter = buttonShareTwitter;
    this.logo = logo;
    this.mainWrapper = mainWrapper;
    this.speaker = speaker;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainMenuActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainMenuActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; parent, if given, only supplies LayoutParams, and the
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.main_menu_activity, parent, false);
    // A true attachToParent with a null parent fails at this addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainMenuActivityBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out here with id still set to the id being searched, and later
    // lookups are skipped; for example, a missing R.id.logo leaves id equal to R.id.logo, and
    // speaker is never looked up.
    missingId: {
      id = R.id.button_leaderBoard;
      AppCompatButton buttonLeaderBoard = ViewBindings.findChildViewById(rootView, id);
      if (buttonLeaderBoard == null) {
        break missingId;
      }

      id = R.id.button_play;
      AppCompatButton buttonPlay = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlay == null) {
        break missingId;
      }

      id = R.id.button_play_multi_player;
      AppCompatButton buttonPlayMultiPlayer = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlayMultiPlayer == null) {
        break missingId;
      }

      id = R.id.button_rate;
      AppCompatButton buttonRate = ViewBindings.findChildViewById(rootView, id);
      if (buttonRate == null) {
        break missingId;
      }

      id = R.id.button_share_facebook;
      ShareButton buttonShareFacebook = ViewBindings.findChildViewById(rootView, id);
      if (buttonShareFacebook == null) {
        break missingId;
      }

      id = R.id.button_share_twitter;
      AppCompatButton buttonShareTwitter = ViewBindings.findChildViewById(rootView, id);
      if (buttonShareTwitter == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // The root is used directly rather than searched for, because findChildViewById looks only
      // below rootView and could never return the root; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      LinearLayout mainWrapper = (LinearLayout) rootView;

      id = R.id.speaker;
      ImageButton speaker = ViewBindings.findChildViewById(rootView, id);
      if (speaker == null) {
        break missingId;
      }

      // rootView goes in twice, once as the root and once as mainWrapper, so getRoot() and
      // mainWrapper return the same object.
      return new MainMenuActivityBinding((LinearLayout) rootView, buttonLeaderBoard, buttonPlay,
          buttonPlayMultiPlayer, buttonRate, buttonShareFacebook, buttonShareTwitter, logo,
          mainWrapper, speaker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the id that caused the break is reported, even when later views are also missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

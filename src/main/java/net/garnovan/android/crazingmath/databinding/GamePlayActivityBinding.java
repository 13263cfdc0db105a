/*
 * Holds typed references to the views of the game_play_activity layout, so callers can reach them
 * without looking each one up by id. Either inflate overload builds that layout and hands its root
 * to bind, or a caller passes an already inflated root straight to bind. bind searches the root
 * for twenty-nine required child ids in a fixed order and constructs the object only when every
 * one is found; otherwise it throws, so an instance never exists with a view missing. Every
 * reference is final and set once by the private constructor.
 */
package net.garnovan.android.crazingmath.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;

import net.garnovan.android.crazingmath.R;

public final class GamePlayActivityBinding implements ViewBinding {
  /**
   * The layout's top-level LinearLayout, returned by getRoot; it is the view bind was given, cast
   * to LinearLayout rather than searched for.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field holds the descendant bind found for the matching id, such as
   * button_true for buttonTrue; the NonNull marks hold because the constructor is reached only
   * after every lookup has succeeded.
   */
  @NonNull
  public final AdView adView;

  @NonNull
  public final ImageButton buttonFalse;

  @NonNull
  public final AppCompatButton buttonScoreShareFacebook;

  @NonNull
  public final ImageButton buttonTrue;

  @NonNull
  public final TextView expression;

  @NonNull
  public final LinearLayout gamePlayExpression;

  @NonNull
  public final LinearLayout gamePlayReport;

  @NonNull
  public final ImageButton gamePlaySpeaker;

  @NonNull
  public final LinearLayout gamePlayWrapper;

  @NonNull
  public final TextView multiplePlayerMeScore;

  @NonNull
  public final TextView multiplePlayerOpponentName;

  @NonNull
  public final TextView multiplePlayerOpponentScore;

  @NonNull
  public final LinearLayout multiplePlayerScoreGroup;

  @NonNull
  public final TextView reportBestScore;

  @NonNull
  public final AppCompatButton reportButtonMenu;

  @NonNull
  public final AppCompatButton reportButtonPlay;

  @NonNull
  public final TextView reportMultiOpponentName;

  @NonNull
  public final TextView reportMultiOpponentScore;

  @NonNull
  public final TextView reportMultiYourName;

  @NonNull
  public final TextView reportMultiYourScore;

  @NonNull
  public final TextView reportTitle;

  @NonNull
  public final TextView reportYourScore;

  @NonNull
  public final TextView result;

  @NonNull
  public final TextView score;

  @NonNull
  public final LinearLayout scoreMultiPlayer;

  @NonNull
  public final LinearLayout scoreSinglePlayer;

  @NonNull
  public final LinearLayout singlePlayerScoreGroup;

  @NonNull
  public final TextView textViewPlayMode;

  @NonNull
  public final ProgressBar timeProgressBar;

  /**
   * Private, so bind is the only caller and must pass the views in exactly this parameter order;
   * many parameters share a type such as TextView or LinearLayout, so swapping two would still
   * compile but would point fields at the wrong views.
   */
  private GamePlayActivityBinding(@NonNull LinearLayout rootView, @NonNull AdView adView,
      @NonNull ImageButton buttonFalse, @NonNull AppCompatButton buttonScoreShareFacebook,
      @NonNull ImageButton buttonTrue, @NonNull TextView expression,
      @NonNull LinearLayout gamePlayExpression, @NonNull LinearLayout gamePlayReport,
      @NonNull ImageButton gamePlaySpeaker, @NonNull LinearLayout gamePlayWrapper,
      @NonNull TextView multiplePlayerMeScore, @NonNull TextView multiplePlayerOpponentName,
      @NonNull TextView multiplePlayerOpponentScore,
      @NonNull LinearLayout multiplePlayerScoreGroup, @NonNull TextView reportBestScore,
      @NonNull AppCompatButton reportButtonMenu, @NonNull AppCompatButton reportButtonPlay,
      @NonNull TextView reportMultiOpponentName, @NonNull TextView reportMultiOpponentScore,
      @NonNull TextView reportMultiYourName, @NonNull TextView reportMultiYourScore,
      @NonNull TextView reportTitle, @NonNull TextView reportYourScore, @NonNull TextView result,
      @NonNull TextView score, @NonNull LinearLayout scoreMultiPlayer,
      @NonNull LinearLayout scoreSinglePlayer, @NonNull LinearLayout singlePlayerScoreGroup,
      @NonNull TextView textViewPlayMode, @NonNull ProgressBar timeProgressBar) {
    this.rootView = rootView;
    this.adView = adView;
    this.buttonFalse = buttonFalse;
    this.buttonScoreShareFacebook = buttonScoreShareFacebook;
    this.buttonTrue = buttonTrue;
    this.expression = expression;
    this.gamePlayExpression = gamePlayExpression;
    this.gamePlayReport = gamePlayReport;
    this.gamePlaySpeaker = gamePlaySpeaker;
    this.gamePlayWrapper = gamePlayWrapper;
    this.multiplePlayerMeScore = multiplePlayerMeScore;
    this.multiplePlayerOpponentName = multiplePlayerOpponentName;
    this.multiplePlayerOpponentScore = multiplePlayerOpponentScore;
    this.multiplePlayerScoreGroup = multiplePlayerScoreGroup;
    this.reportBestScore = reportBestScore;
    this.reportButtonMenu = reportButtonMenu;
    this.reportButtonPlay = reportButtonPlay;
    this.reportMultiOpponentName = reportMultiOpponentName;
    this.reportMultiOpponentScore = reportMultiOpponentScore;
    this.reportMultiYourName = reportMultiYourName;
    this.reportMultiYourScore = reportMultiYourScore;
    this.reportTitle = reportTitle;
    this.reportYourScore = reportYourScore;
    this.result = result;
    this.score = score;
    this.scoreMultiPlayer = scoreMultiPlayer;
    this.scoreSinglePlayer = scoreSinglePlayer;
    this.singlePlayerScoreGroup = singlePlayerScoreGroup;
    this.textViewPlayMode = textViewPlayMode;
    this.timeProgressBar = timeProgressBar;
  }

  /**
   * Java's covariant return lets this narrow the interface's View to LinearLayout, so callers need
   * no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root gets no LayoutParams from a container and is left detached.
   */
  @NonNull
  public static GamePlayActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GamePlayActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true; passing parent
    // still lets the root's layout attributes be turned into LayoutParams for that parent, and
    // attaching is done separately by addView below.
    View root = inflater.inflate(R.layout.game_play_activity, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception comes after the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Accepts any root whose subtree has these ids, whether it was inflated here or elsewhere; the
   * root itself must be a LinearLayout, or the cast before construction throws ClassCastException.
   */
  @NonNull
  public static GamePlayActivityBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Labeled block: a failed lookup breaks out past the return to the error path, and the
    // remaining lookups are skipped. For example, if button_true is absent, adView, button_false
    // and button_score_share_facebook are found, id is set to R.id.button_true, the null check
    // breaks, and the thrown message ends with id/button_true.
    missingId: {
      id = R.id.adView;
      // ViewBindings.findChildViewById searches the children of rootView and their subtrees, not
      // rootView itself, and returns null when nothing has the id.
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.button_false;
      ImageButton buttonFalse = ViewBindings.findChildViewById(rootView, id);
      if (buttonFalse == null) {
        break missingId;
      }

      id = R.id.button_score_share_facebook;
      AppCompatButton buttonScoreShareFacebook = ViewBindings.findChildViewById(rootView, id);
      if (buttonScoreShareFacebook == null) {
        break missingId;
      }

      id = R.id.button_true;
      ImageButton buttonTrue = ViewBindings.findChildViewById(rootView, id);
      if (buttonTrue == null) {
        break missingId;
      }

      id = R.id.expression;
      TextView expression = ViewBindings.findChildViewById(rootView, id);
      if (expression == null) {
        break missingId;
      }

      id = R.id.game_play_expression;
      LinearLayout gamePlayExpression = ViewBindings.findChildViewById(rootView, id);
      if (gamePlayExpression == null) {
        break missingId;
      }

      id = R.id.game_play_report;
      LinearLayout gamePlayReport = ViewBindings.findChildViewById(rootView, id);
      if (gamePlayReport == null) {
        break missingId;
      }

      id = R.id.game_play_speaker;
      ImageButton gamePlaySpeaker = ViewBindings.findChildViewById(rootView, id);
      if (gamePlaySpeaker == null) {
        break missingId;
      }

      id = R.id.game_play_wrapper;
      LinearLayout gamePlayWrapper = ViewBindings.findChildViewById(rootView, id);
      if (gamePlayWrapper == null) {
        break missingId;
      }

      id = R.id.multiple_player_me_score;
      TextView multiplePlayerMeScore = ViewBindings.findChildViewById(rootView, id);
      if (multiplePlayerMeScore == null) {
        break missingId;
      }

      id = R.id.multiple_player_opponent_name;
      TextView multiplePlayerOpponentName = ViewBindings.findChildViewById(rootView, id);
      if (multiplePlayerOpponentName == null) {
        break missingId;
      }

      id = R.id.multiple_player_opponent_score;
      TextView multiplePlayerOpponentScore = ViewBindings.findChildViewById(rootView, id);
      if (multiplePlayerOpponentScore == null) {
        break missingId;
      }

      id = R.id.multiple_player_score_group;
      LinearLayout multiplePlayerScoreGroup = ViewBindings.findChildViewById(rootView, id);
      if (multiplePlayerScoreGroup == null) {
        break missingId;
      }

      id = R.id.report_best_score;
      TextView reportBestScore = ViewBindings.findChildViewById(rootView, id);
      if (reportBestScore == null) {
        break missingId;
      }

      id = R.id.report_button_menu;
      AppCompatButton reportButtonMenu = ViewBindings.findChildViewById(rootView, id);
      if (reportButtonMenu == null) {
        break missingId;
      }

      id = R.id.report_button_play;
      AppCompatButton reportButtonPlay = ViewBindings.findChildViewById(rootView, id);
      if (reportButtonPlay == null) {
        break missingId;
      }

      id = R.id.report_multi_opponent_name;
      TextView reportMultiOpponentName = ViewBindings.findChildViewById(rootView, id);
      if (reportMultiOpponentName == null) {
        break missingId;
      }

      id = R.id.report_multi_opponent_score;
      TextView reportMultiOpponentScore = ViewBindings.findChildViewById(rootView, id);
      if (reportMultiOpponentScore == null) {
        break missingId;
      }

      id = R.id.report_multi_your_name;
      TextView reportMultiYourName = ViewBindings.findChildViewById(rootView, id);
      if (reportMultiYourName == null) {
        break missingId;
      }

      id = R.id.report_multi_your_score;
      TextView reportMultiYourScore = ViewBindings.findChildViewById(rootView, id);
      if (reportMultiYourScore == null) {
        break missingId;
      }

      id = R.id.report_title;
      TextView reportTitle = ViewBindings.findChildViewById(rootView, id);
      if (reportTitle == null) {
        break missingId;
      }

      id = R.id.report_your_score;
      TextView reportYourScore = ViewBindings.findChildViewById(rootView, id);
      if (reportYourScore == null) {
        break missingId;
      }

      id = R.id.result;
      TextView result = ViewBindings.findChildViewById(rootView, id);
      if (result == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.score_multi_player;
      LinearLayout scoreMultiPlayer = ViewBindings.findChildViewById(rootView, id);
      if (scoreMultiPlayer == null) {
        break missingId;
      }

      id = R.id.score_single_player;
      LinearLayout scoreSinglePlayer = ViewBindings.findChildViewById(rootView, id);
      if (scoreSinglePlayer == null) {
        break missingId;
      }

      id = R.id.single_player_score_group;
      LinearLayout singlePlayerScoreGroup = ViewBindings.findChildViewById(rootView, id);
      if (singlePlayerScoreGroup == null) {
        break missingId;
      }

      id = R.id.text_view_play_mode;
      TextView textViewPlayMode = ViewBindings.findChildViewById(rootView, id);
      if (textViewPlayMode == null) {
        break missingId;
      }

      id = R.id.time_progress_bar;
      ProgressBar timeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (timeProgressBar == null) {
        break missingId;
      }

      // Reached only when all twenty-nine lookups returned non-null values.
      return new GamePlayActivityBinding((LinearLayout) rootView, adView, buttonFalse,
          buttonScoreShareFacebook, buttonTrue, expression, gamePlayExpression, gamePlayReport,
          gamePlaySpeaker, gamePlayWrapper, multiplePlayerMeScore, multiplePlayerOpponentName,
          multiplePlayerOpponentScore, multiplePlayerScoreGroup, reportBestScore, reportButtonMenu,
          reportButtonPlay, reportMultiOpponentName, reportMultiOpponentScore, reportMultiYourName,
          reportMultiYourScore, reportTitle, reportYourScore, result, score, scoreMultiPlayer,
          scoreSinglePlayer, singlePlayerScoreGroup, textViewPlayMode, timeProgressBar);
    }
    // Converts the numeric ID into its resource name, such as
    // "net.garnovan.android.crazingmath:id/score", so the message names the absent view. Only the
    // first missing view is reported, even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of a partly filled binding being returned, which
    // keeps the NonNull contract on every field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

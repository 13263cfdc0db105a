/*
 * Binds the twitter_input_text_dialog layout, whose LinearLayout root must contain the
 * twitter_input_text EditText. inflate builds the layout and hands the root to bind; bind finds
 * that one EditText and throws a NullPointerException naming its id if it is missing.
 */
package net.garnovan.android.crazingmath.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.garnovan.android.crazingmath.R;

public final class TwitterInputTextDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText twitterInputText;

  private TwitterInputTextDialogBinding(@NonNull LinearLayout rootView,
      @NonNull EditText twitterInputText) {
    this.rootView = rootView;
    this.twitterInputText = twitterInputText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwitterInputTextDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwitterInputTextDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, never by the inflater; parent only supplies LayoutParams
    // and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.twitter_input_text_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwitterInputTextDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.twitter_input_text;
      // The search covers the root's descendants, not the root itself.
      EditText twitterInputText = ViewBindings.findChildViewById(rootView, id);
      if (twitterInputText == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, or it throws ClassCastException.
      return new TwitterInputTextDialogBinding((LinearLayout) rootView, twitterInputText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Builds a typed holder for the play-mode dialog layout: two mode chips, the chip group that holds
 * them, and the root LinearLayout. The inflate overloads inflate fragment_dialog_play_mode and
 * pass the root to bind. bind looks up the three chip views by id and throws a
 * NullPointerException naming the first one missing. The auto-start content group is not looked
 * up; it is taken from the root itself.
 */
package net.garnovan.android.crazingmath.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import net.garnovan.android.crazingmath.R;

public final class FragmentDialogPlayModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Chip chipPlayModeChallenge;

  @NonNull
  public final Chip chipPlayModeTraining;

  @NonNull
  public final ChipGroup llPlayMode;

  /**
   * Always the same object as the root returned by getRoot, so changes made through either
   * reference affect the same view.
   */
  @NonNull
  public final LinearLayout viewGroupAutoStartContent;

  private FragmentDialogPlayModeBinding(@NonNull LinearLayout rootView,
      @NonNull Chip chipPlayModeChallenge, @NonNull Chip chipPlayModeTraining,
      @NonNull ChipGroup llPlayMode, @NonNull LinearLayout viewGroupAutoStartContent) {
    this.rootView = rootView;
    this.chipPlayModeChallenge = chipPlayModeChallenge;
    this.chipPlayModeTraining = chipPlayModeTraining;
    this.llPlayMode = llPlayMode;
    this.viewGroupAutoStartContent = viewGroupAutoStartContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogPlayModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogPlayModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dialog_play_mode, parent, false);
    // With attachToParent true the parent must be non-null, since it is used directly for addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogPlayModeBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id still holding the missing view; the root-derived field
    // below has no lookup and so no missing-id check.
    missingId: {
      id = R.id.chip_play_mode_challenge;
      Chip chipPlayModeChallenge = ViewBindings.findChildViewById(rootView, id);
      if (chipPlayModeChallenge == null) {
        break missingId;
      }

      id = R.id.chip_play_mode_training;
      Chip chipPlayModeTraining = ViewBindings.findChildViewById(rootView, id);
      if (chipPlayModeTraining == null) {
        break missingId;
      }

      id = R.id.ll_play_mode;
      ChipGroup llPlayMode = ViewBindings.findChildViewById(rootView, id);
      if (llPlayMode == null) {
        break missingId;
      }

      // The root layout itself is the auto-start content group.
      LinearLayout viewGroupAutoStartContent = (LinearLayout) rootView;

      // The root is cast twice, once for the root field and once for the content group. Both casts
      // fail together with a ClassCastException if the root is not a LinearLayout.
      return new FragmentDialogPlayModeBinding((LinearLayout) rootView, chipPlayModeChallenge,
          chipPlayModeTraining, llPlayMode, viewGroupAutoStartContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

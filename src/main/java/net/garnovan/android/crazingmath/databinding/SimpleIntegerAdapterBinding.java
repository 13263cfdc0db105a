/*
 * Binds the simple_integer_adapter layout, whose LinearLayout root must contain the
 * simple_integer_list_text TextView. inflate builds the layout and passes the root to bind; bind
 * finds that one TextView and throws a NullPointerException naming its id if it is absent.
 */
package net.garnovan.android.crazingmath.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.garnovan.android.crazingmath.R;

public final class SimpleIntegerAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView simpleIntegerListText;

  private SimpleIntegerAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView simpleIntegerListText) {
    this.rootView = rootView;
    this.simpleIntegerListText = simpleIntegerListText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SimpleIntegerAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SimpleIntegerAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below; parent, if given, only supplies LayoutParams here, and a
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.simple_integer_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimpleIntegerAdapterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.simple_integer_list_text;
      // The search covers the root's children and their subtrees, not the root itself.
      TextView simpleIntegerListText = ViewBindings.findChildViewById(rootView, id);
      if (simpleIntegerListText == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, or it throws ClassCastException.
      return new SimpleIntegerAdapterBinding((LinearLayout) rootView, simpleIntegerListText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Builds a typed holder for one device row from the device_adapter layout: two text views and two
 * image views under a LinearLayout root. The inflate overloads inflate the layout and hand the
 * root to bind. bind finds the four views in a fixed order and throws a NullPointerException
 * naming the first one that is absent.
 */
package net.garnovan.android.crazingmath.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.garnovan.android.crazingmath.R;

public final class DeviceAdapterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deviceAdapterAddress;

  @NonNull
  public final ImageView deviceAdapterImage;

  @NonNull
  public final ImageView deviceAdapterImageType;

  @NonNull
  public final TextView deviceAdapterName;

  private DeviceAdapterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deviceAdapterAddress, @NonNull ImageView deviceAdapterImage,
      @NonNull ImageView deviceAdapterImageType, @NonNull TextView deviceAdapterName) {
    this.rootView = rootView;
    this.deviceAdapterAddress = deviceAdapterAddress;
    this.deviceAdapterImage = deviceAdapterImage;
    this.deviceAdapterImageType = deviceAdapterImageType;
    this.deviceAdapterName = deviceAdapterName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.device_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceAdapterBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id still set to the view that was not found; the return runs
    // only after all four lookups succeed.
    missingId: {
      id = R.id.device_adapter_address;
      TextView deviceAdapterAddress = ViewBindings.findChildViewById(rootView, id);
      if (deviceAdapterAddress == null) {
        break missingId;
      }

      id = R.id.device_adapter_image;
      ImageView deviceAdapterImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceAdapterImage == null) {
        break missingId;
      }

      id = R.id.device_adapter_image_type;
      ImageView deviceAdapterImageType = ViewBindings.findChildViewById(rootView, id);
      if (deviceAdapterImageType == null) {
        break missingId;
      }

      id = R.id.device_adapter_name;
      TextView deviceAdapterName = ViewBindings.findChildViewById(rootView, id);
      if (deviceAdapterName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a row inflated from a layout with another root type
      // fails here with a ClassCastException.
      return new DeviceAdapterBinding((LinearLayout) rootView, deviceAdapterAddress,
          deviceAdapterImage, deviceAdapterImageType, deviceAdapterName);
    }
    // Only reached through a break, so id names the first missing view, in the order address,
    // image, image type, name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

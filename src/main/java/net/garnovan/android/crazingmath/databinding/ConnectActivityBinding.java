/*
 * Builds a typed holder for the views of the connect_activity layout, so callers reach the ad
 * banner, toolbar, connection checkboxes and groups, status texts, device list, progress bar and
 * match-setting controls through final fields instead of repeated id lookups. Both inflate
 * overloads inflate the layout and pass the root to bind. bind looks up each view by id in a fixed
 * order, stops at the first one it cannot find, and throws a NullPointerException that names it.
 * If every lookup succeeds, it builds the binding in a single constructor call, and the instance
 * never changes after that.
 */
package net.garnovan.android.crazingmath.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;

import net.garnovan.android.crazingmath.R;

public final class ConnectActivityBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts whatever view it is given to LinearLayout, so a root
   * of any other type fails there with a ClassCastException rather than a missing-id error.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdView adView;

  @NonNull
  public final Toolbar connectToolbar;

  @NonNull
  public final AppCompatCheckBox connectionCheckboxDiscoverableBluetooth;

  @NonNull
  public final AppCompatCheckBox connectionCheckboxEnableBluetooth;

  @NonNull
  public final AppCompatCheckBox connectionCheckboxEnableLan;

  @NonNull
  public final AppCompatCheckBox connectionCheckboxEnableWan;

  @NonNull
  public final AppCompatCheckBox connectionCheckboxEnableWifiDirect;

  @NonNull
  public final LinearLayout connectionGroupBluetooth;

  @NonNull
  public final LinearLayout connectionGroupLan;

  @NonNull
  public final LinearLayout connectionGroupWifiDirect;

  @NonNull
  public final TextView connectionStatusBluetooth;

  @NonNull
  public final TextView connectionStatusWifiDirect;

  @NonNull
  public final LinearLayout deviceListWrapper;

  @NonNull
  public final ListView findPlayerDevicesList;

  @NonNull
  public final ProgressBar scanningProgressBar;

  @NonNull
  public final AppCompatButton settingMatchAccept;

  @NonNull
  public final AppCompatSpinner settingMatchCountDownTime;

  @NonNull
  public final AppCompatButton settingMatchDeny;

  @NonNull
  public final AppCompatSpinner settingMatchNumberOfOperations;

  @NonNull
  public final AppCompatButton settingMatchOk;

  @NonNull
  public final LinearLayout settingMatchWrapper;

  /**
   * Private so that instances come only from bind, which passes views that were all found under
   * the same root.
   */
  private ConnectActivityBinding(@NonNull LinearLayout rootView, @NonNull AdView adView,
      @NonNull Toolbar connectToolbar,
      @NonNull AppCompatCheckBox connectionCheckboxDiscoverableBluetooth,
      @NonNull AppCompatCheckBox connectionCheckboxEnableBluetooth,
      @NonNull AppCompatCheckBox connectionCheckboxEnableLan,
      @NonNull AppCompatCheckBox connectionCheckboxEnableWan,
      @NonNull AppCompatCheckBox connectionCheckboxEnableWifiDirect,
      @NonNull LinearLayout connectionGroupBluetooth, @NonNull LinearLayout connectionGroupLan,
      @NonNull LinearLayout connectionGroupWifiDirect,
      @NonNull TextView connectionStatusBluetooth,
      @NonNull TextView connectionStatusWifiDirect, @NonNull LinearLayout deviceListWrapper,
      @NonNull ListView findPlayerDevicesList, @NonNull ProgressBar scanningProgressBar,
      @NonNull AppCompatButton settingMatchAccept,
      @NonNull AppCompatSpinner settingMatchCountDownTime,
      @NonNull AppCompatButton settingMatchDeny,
      @NonNull AppCompatSpinner settingMatchNumberOfOperations,
      @NonNull AppCompatButton settingMatchOk, @NonNull LinearLayout settingMatchWrapper) {
    this.rootView = rootView;
    this.adView = adView;
    this.connectToolbar = connectToolbar;
    this.connectionCheckboxDiscoverableBluetooth = connectionCheckboxDiscoverableBluetooth;
    this.connectionCheckboxEnableBluetooth = connectionCheckboxEnableBluetooth;
    this.connectionCheckboxEnableLan = connectionCheckboxEnableLan;
    this.connectionCheckboxEnableWan = connectionCheckboxEnableWan;
    this.connectionCheckboxEnableWifiDirect = connectionCheckboxEnableWifiDirect;
    this.connectionGroupBluetooth = connectionGroupBluetooth;
    this.connectionGroupLan = connectionGroupLan;
    this.connectionGroupWifiDirect = connectionGroupWifiDirect;
    this.connectionStatusBluetooth = connectionStatusBluetooth;
    this.connectionStatusWifiDirect = connectionStatusWifiDirect;
    this.deviceListWrapper = deviceListWrapper;
    this.findPlayerDevicesList = findPlayerDevicesList;
    this.scanningProgressBar = scanningProgressBar;
    this.settingMatchAccept = settingMatchAccept;
    this.settingMatchCountDownTime = settingMatchCountDownTime;
    this.settingMatchDeny = settingMatchDeny;
    this.settingMatchNumberOfOperations = settingMatchNumberOfOperations;
    this.settingMatchOk = settingMatchOk;
    this.settingMatchWrapper = settingMatchWrapper;
  }

  /**
   * Returns the same root that was passed to bind, not a copy or a fresh inflation.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and is not attached to
   * anything.
   */
  @NonNull
  public static ConnectActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching is
    // done separately below, so attachToParent true needs a non-null parent or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.connect_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so a missing view is reported only after the root has
    // already been added to the parent.
    return bind(root);
  }

  /**
   * Also usable on a view that was inflated elsewhere, as long as its tree contains every id
   * checked below.
   */
  @NonNull
  public static ConnectActivityBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block while id still holds the view that was not
    // found, and the return inside runs only when all 21 lookups succeed. For example, if
    // connection_checkbox_enable_lan is absent, the first four lookups succeed, the fifth returns
    // null, and the exception names that id.
    missingId: {
      id = R.id.adView;
      // A null result is the only failure these checks catch. A view with the right id but a
      // different class fails at the implicit cast in the assignment, with a ClassCastException.
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.connect_toolbar;
      Toolbar connectToolbar = ViewBindings.findChildViewById(rootView, id);
      if (connectToolbar == null) {
        break missingId;
      }

      id = R.id.connection_checkbox_discoverable_bluetooth;
      AppCompatCheckBox connectionCheckboxDiscoverableBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (connectionCheckboxDiscoverableBluetooth == null) {
        break missingId;
      }

      id = R.id.connection_checkbox_enable_bluetooth;
      AppCompatCheckBox connectionCheckboxEnableBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (connectionCheckboxEnableBluetooth == null) {
        break missingId;
      }

      id = R.id.connection_checkbox_enable_lan;
      AppCompatCheckBox connectionCheckboxEnableLan = ViewBindings.findChildViewById(rootView, id);
      if (connectionCheckboxEnableLan == null) {
        break missingId;
      }

      id = R.id.connection_checkbox_enable_wan;
      AppCompatCheckBox connectionCheckboxEnableWan = ViewBindings.findChildViewById(rootView, id);
      if (connectionCheckboxEnableWan == null) {
        break missingId;
      }

      id = R.id.connection_checkbox_enable_wifi_direct;
      AppCompatCheckBox connectionCheckboxEnableWifiDirect = ViewBindings.findChildViewById(rootView, id);
      if (connectionCheckboxEnableWifiDirect == null) {
        break missingId;
      }

      id = R.id.connection_group_bluetooth;
      LinearLayout connectionGroupBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (connectionGroupBluetooth == null) {
        break missingId;
      }

      id = R.id.connection_group_lan;
      LinearLayout connectionGroupLan = ViewBindings.findChildViewById(rootView, id);
      if (connectionGroupLan == null) {
        break missingId;
      }

      id = R.id.connection_group_wifi_direct;
      LinearLayout connectionGroupWifiDirect = ViewBindings.findChildViewById(rootView, id);
      if (connectionGroupWifiDirect == null) {
        break missingId;
      }

      id = R.id.connection_status_bluetooth;
      TextView connectionStatusBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (connectionStatusBluetooth == null) {
        break missingId;
      }

      id = R.id.connection_status_wifi_direct;
      TextView connectionStatusWifiDirect = ViewBindings.findChildViewById(rootView, id);
      if (connectionStatusWifiDirect == null) {
        break missingId;
      }

      id = R.id.device_list_wrapper;
      LinearLayout deviceListWrapper = ViewBindings.findChildViewById(rootView, id);
      if (deviceListWrapper == null) {
        break missingId;
      }

      id = R.id.find_player_devices_list;
      ListView findPlayerDevicesList = ViewBindings.findChildViewById(rootView, id);
      if (findPlayerDevicesList == null) {
        break missingId;
      }

      id = R.id.scanning_progress_bar;
      ProgressBar scanningProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (scanningProgressBar == null) {
        break missingId;
      }

      id = R.id.setting_match_accept;
      AppCompatButton settingMatchAccept = ViewBindings.findChildViewById(rootView, id);
      if (settingMatchAccept == null) {
        break missingId;
      }

      id = R.id.setting_match_count_down_time;
      AppCompatSpinner settingMatchCountDownTime = ViewBindings.findChildViewById(rootView, id);
      if (settingMatchCountDownTime == null) {
        break missingId;
      }

      id = R.id.setting_match_deny;
      AppCompatButton settingMatchDeny = ViewBindings.findChildViewById(rootView, id);
      if (settingMatchDeny == null) {
        break missingId;
      }

      id = R.id.setting_match_number_of_operations;
      AppCompatSpinner settingMatchNumberOfOperations = ViewBindings.findChildViewById(rootView, id);
      if (settingMatchNumberOfOperations == null) {
        break missingId;
      }

      id = R.id.setting_match_ok;
      AppCompatButton settingMatchOk = ViewBindings.findChildViewById(rootView, id);
      if (settingMatchOk == null) {
        break missingId;
      }

      id = R.id.setting_match_wrapper;
      LinearLayout settingMatchWrapper = ViewBindings.findChildViewById(rootView, id);
      if (settingMatchWrapper == null) {
        break missingId;
      }

      // The arguments must keep the constructor's parameter order: several of them share a type,
      // so swapping two checkboxes or two buttons would still compile but bind the wrong widgets.
      return new ConnectActivityBinding((LinearLayout) rootView, adView, connectToolbar,
          connectionCheckboxDiscoverableBluetooth, connectionCheckboxEnableBluetooth,
          connectionCheckboxEnableLan, connectionCheckboxEnableWan,
          connectionCheckboxEnableWifiDirect, connectionGroupBluetooth, connectionGroupLan,
          connectionGroupWifiDirect, connectionStatusBluetooth, connectionStatusWifiDirect,
          deviceListWrapper, findPlayerDevicesList, scanningProgressBar, settingMatchAccept,
          settingMatchCountDownTime, settingMatchDeny, settingMatchNumberOfOperations,
          settingMatchOk, settingMatchWrapper);
    }
    // Reached only through a break, so id is the resource id of the first view not found;
    // getResourceName turns it into the full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that handle a failed bind must catch NullPointerException; no partly built binding
    // is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

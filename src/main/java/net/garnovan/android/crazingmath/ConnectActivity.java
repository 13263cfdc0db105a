/*
 * Lets the player find an opponent device, connect to it and agree on match settings before a
 * two-player game starts. On Android S and later, onCreate keeps asking for three Bluetooth
 * permissions until all are granted or the user quits, and only then calls init. init builds the
 * views, resets and configures the ConnectionManager singleton, and registers this activity as its
 * listener. From then on ConnectionManager callbacks drive the screen: power and scan-mode events
 * toggle the check boxes and toolbar, discovery and bond events maintain the device list, and a
 * connection flips from the list to the match settings panel. The side with isHost false proposes
 * a count-down time and generated expressions; the host sees them in disabled spinners and answers
 * Accept or Deny, and acceptance sends both sides to GamePlayActivity with the same expression
 * list.
 */
package net.garnovan.android.crazingmath;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NavUtils;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import net.garnovan.android.crazingmath.communication.BaseDevice;
import net.garnovan.android.crazingmath.controller.ConnectionManager;
import net.garnovan.android.crazingmath.controller.DeviceAdapter;
import net.garnovan.android.crazingmath.helper.CommonHelper;
import net.garnovan.android.crazingmath.model.ConnectionEventListener;
import net.garnovan.android.crazingmath.model.Expression;
import net.garnovan.android.crazingmath.model.GameConstant;
import net.garnovan.android.crazingmath.model.SimpleListAdapter;
import net.garnovan.android.crazingmath.model.packets.MatchInformationPacket;
import net.garnovan.android.crazingmath.model.packets.MatchInformationResponsePacket;
import net.garnovan.android.crazingmath.model.packets.StatisticPacket;

public class ConnectActivity extends BaseActivity implements ConnectionEventListener {

    private View mDeviceListWrapper;

    private ProgressBar mProgressBar;

    private DeviceAdapter mDeviceAdapter;

    /**
     * Both dialogs are non-cancelable, so their key listeners are the only way out: Back dismisses
     * them and cancels the pending ConnectionManager operation. The first covers a connect
     * attempt, the second the wait for the opponent's answer to a proposal.
     */
    private ProgressDialog mConnectingProgressDialog;
    private ProgressDialog mSettingMatchProgressDialog;

    private CheckBox mBluetoothCheckBox;
    private CheckBox mDiscoverableCheckBox;
    private CheckBox mWifiDirectCheckBox;

    private TextView mBluetoothStatusTextView;

    private Spinner mSettingMatchCountDownTime;
    private Spinner mSettingMatchNumberOfExpressions;

    private Button mSettingMatchAccept;
    private Button mSettingMatchDeny;
    private Button mSettingMatchOk;

    /**
     * Spinner backing data, so a spinner position is an index into these lists;
     * onReceivedMatchInformation relies on that to select a received value by its index.
     */
    private List<Integer> mCountDownTimeList;
    private List<Integer> mNumberOfExpressionList;

    /**
     * Expressions of the current proposal. The proposing side generates them in the OK handler,
     * the host takes them from the received packet, and enterGame hands them to the game.
     */
    private ArrayList<Expression> mExpressionList;

    private Toolbar toolbar;

    private View mSettingMatchWrapper;
    /**
     * Tracks the one disconnect or denial dialog in use, and any showing one is dismissed before a
     * new one is assigned.
     */
    private AlertDialog mAlertDialog;
    /**
     * Set only when leaving back towards the menu, so onDestroy releases the ConnectionManager
     * then; enterGame finishes without setting it, so the connection outlives this screen.
     */
    private boolean mIsComeBackToMenu = false;

    private ActivityResultLauncher<String[]> requestMultiplePermissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.connect_activity);

        // The launcher is registered in onCreate, before the activity starts, because
        // registerForActivityResult must not be called later. Its callback runs the check again,
        // so any denial brings the explanation dialog back.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            String[] perms = new String[3];
            perms[0] = Manifest.permission.BLUETOOTH_ADVERTISE;
            perms[1] = Manifest.permission.BLUETOOTH_SCAN;
            perms[2] = Manifest.permission.BLUETOOTH_CONNECT;
            requestMultiplePermissions = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), isGranted -> checkAndroidSAskForPerms(perms));
            checkAndroidSAskForPerms(perms);
        } else {
            init();
        }
    }

    /**
     * Stops at the first denied permission; with none denied init runs, otherwise OK relaunches
     * the request and Quit finishes the activity.
     */
    private void checkAndroidSAskForPerms(String[] perms) {
        boolean allPermsGranted = true;
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(this, perm) == PackageManager.PERMISSION_DENIED) {
                allPermsGranted = false;
                break;
            }
        }

        if (!allPermsGranted) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.permission_request);
            builder.setMessage(R.string.msg_permision_request);
            builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
                requestMultiplePermissions.launch(perms);
            });
            builder.setNegativeButton(R.string.quit, (dialog, which) -> {
                finish();
            });
            builder.show();
        } else {
            init();
        }
    }

    private void init() {
        CommonHelper.setRelativeStatusBackgroundColor(this, getResources().getColor(R.color.action_bar_background));

        toolbar = findViewById(R.id.connect_toolbar);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
        toolbar.setOnMenuItemClickListener(this::onMenuItemSelected);

        // An instance left from an earlier screen is released before the new application context
        // is set, so no old session carries over.
        if (ConnectionManager.isInitialized()) {
            ConnectionManager.getInstance().release();
        }

        try {
            ConnectionManager.getInstance().setContext(getApplicationContext());
        } catch (ExceptionInInitializerError err) {
            // Could not get Bluetooth adapter in ConnectionManager, probably this device does not have this feature.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.app_name)
                    .setMessage(R.string.msg_no_bluetooth_adapter)
                    .setCancelable(true)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        finish();
                    })
                    .show();
            // Returning here leaves every view unwired; only finishing the activity remains.
            return;
        }

        // Initialize the progress indicator
        mProgressBar = findViewById(R.id.scanning_progress_bar);

        mConnectingProgressDialog = new ProgressDialog(ConnectActivity.this);
        mConnectingProgressDialog.setIndeterminate(true);
        mConnectingProgressDialog.setCancelable(false);
        mConnectingProgressDialog.setOnKeyListener((DialogInterface dialog, int keyCode, KeyEvent event) -> {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
                ConnectionManager.getInstance().cancel();
                return true;
            }

            return false;
        });

        mSettingMatchProgressDialog = new ProgressDialog(this);
        mSettingMatchProgressDialog.setIndeterminate(true);
        mSettingMatchProgressDialog.setCancelable(false);
        mSettingMatchProgressDialog.setOnKeyListener((DialogInterface dialog, int keyCode, KeyEvent event) -> {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
                ConnectionManager.getInstance().cancel();
                return true;
            }

            return false;
        });

        mDeviceListWrapper = findViewById(R.id.device_list_wrapper);
        mSettingMatchWrapper = findViewById(R.id.setting_match_wrapper);

        // The Bluetooth controls stay hidden unless ConnectionManager reports an adapter for type
        // 1.
        if (ConnectionManager.getInstance().isDeviceAdapterAvailable(1)) {
            findViewById(R.id.connection_group_bluetooth).setVisibility(View.VISIBLE);
        }
        ConnectionManager.getInstance().isDeviceAdapterAvailable(2);

        mBluetoothCheckBox = findViewById(R.id.connection_checkbox_enable_bluetooth);
        // The box never stays checked: turning type 1 on asks ConnectionManager for discoverable
        // mode, and the real state reaches the screen through onPowerTurningOn and
        // onPowerTurnedOn.
        mBluetoothCheckBox.setOnClickListener(view -> {
            if (view instanceof CheckBox) {
                CheckBox cb = (CheckBox) view;
                boolean isChecked = cb.isChecked();
                if (isChecked && !ConnectionManager.getInstance().isPoweredOn(1)) {
                    ConnectionManager.getInstance().requestDiscoverable(ConnectActivity.this, 1);
                }
                cb.setChecked(false);
            }
        });

        mDiscoverableCheckBox = findViewById(R.id.connection_checkbox_discoverable_bluetooth);
        // Same pattern as the enable box: each tap requests discoverable mode and unchecks the
        // box, and onScanModeDiscoverable later replaces it with the status text.
        mDiscoverableCheckBox.setOnClickListener(view -> {
            ConnectionManager.getInstance().requestDiscoverable(ConnectActivity.this, 1);
            mDiscoverableCheckBox.setChecked(false);
        });

        mBluetoothStatusTextView = findViewById(R.id.connection_status_bluetooth);

        mWifiDirectCheckBox = findViewById(R.id.connection_checkbox_enable_wifi_direct);
        // Wi-Fi Direct (type 2) is powered on directly, and the box is unchecked at once;
        // onPowerTurnedOn(2) hides it when that succeeds.
        mWifiDirectCheckBox.setOnClickListener(view -> {
            if (view instanceof CheckBox) {
                CheckBox cb = (CheckBox) view;
                boolean isChecked = cb.isChecked();
                if (isChecked && !ConnectionManager.getInstance().isPoweredOn(2)) {
                    ConnectionManager.getInstance().setPowerOn(2);
                }
                cb.setChecked(false);
            }

        });

        ListView listView = findViewById(R.id.find_player_devices_list);
        // The list starts with the paired devices; after that addDevice and the bond callbacks
        // keep it current.
        mDeviceAdapter = new DeviceAdapter(this, ConnectionManager.getInstance().getPairedDevices());
        listView.setAdapter(mDeviceAdapter);
        // Scanning is stopped before connecting. The outcome arrives as onConnected or
        // onConnectionFailed, which dismiss the connecting dialog shown here.
        listView.setOnItemClickListener((adapterView, view, position, id) -> {
            Adapter adapter = adapterView.getAdapter();
            if (adapter instanceof DeviceAdapter) {
                DeviceAdapter deviceAdapter = (DeviceAdapter) adapter;
                BaseDevice device = deviceAdapter.getItem(position);

                String msg = String.format(view.getContext().getString(R.string.connecting_message), device.getName(), device.getAddress());
                mConnectingProgressDialog.setMessage(msg);
                mConnectingProgressDialog.show();

                ConnectionManager.getInstance().stopScanning();
                ConnectionManager.getInstance().connect(device);
            }
        });

        mSettingMatchCountDownTime = findViewById(R.id.setting_match_count_down_time);
        mCountDownTimeList = new ArrayList<>();
        // Two ranges are appended one after the other, so the spinner shows the first range's
        // steps and then the second's, in list order.
        for (int i = GameConstant.MIN_COUNT_DOWN_TIME_MS; i <= GameConstant.MAX_COUNT_DOWN_TIME_MS; i += GameConstant.COUNT_DOWN_TIME_MS_STEP) {
            mCountDownTimeList.add(i);
        }
        for (int i = GameConstant.MIN_COUNT_DOWN_TIME_V2_MS; i <= GameConstant.MAX_COUNT_DOWN_TIME_V2_MS; i += GameConstant.COUNT_DOWN_TIME_MS_V2_STEP) {
            mCountDownTimeList.add(i);
        }
        mSettingMatchCountDownTime.setAdapter(new SimpleListAdapter(this, true, mCountDownTimeList));

        mSettingMatchNumberOfExpressions = findViewById(R.id.setting_match_number_of_operations);
        mNumberOfExpressionList = new ArrayList<>();
        for (int i = GameConstant.MIN_NUMBER_OF_EXPRESSION; i <= GameConstant.MAX_NUMBER_OF_EXPRESSION; i += GameConstant.NUMBER_OF_EXPRESSION_STEP) {
            mNumberOfExpressionList.add(i);
        }
        mSettingMatchNumberOfExpressions.setAdapter(new SimpleListAdapter(this, mNumberOfExpressionList));

        mSettingMatchOk = findViewById(R.id.setting_match_ok);
        // Proposer flow: read both selections, generate that many expressions, send them, then
        // wait in a dialog until onReceivedMatchInformationResponse. shortValue wraps times above
        // 32767, for example 40000 becomes -25536, which the receiver undoes with & 0xFFFF.
        mSettingMatchOk.setOnClickListener(view -> {
            short numberOfExpression = ((Integer) mSettingMatchNumberOfExpressions.getSelectedItem()).shortValue();
            short countDownTime = ((Integer) mSettingMatchCountDownTime.getSelectedItem()).shortValue();

            mExpressionList = new ArrayList<>();
            for (short i = 0; i < numberOfExpression; i++) {
                mExpressionList.add(Expression.generate());
            }

            ConnectionManager.getInstance().sendMatchInformationRequest(countDownTime, mExpressionList);

            String msg = String.format(view.getContext().getString(R.string.setting_match_message), ConnectionManager.getInstance().getConnectedDevice().getName());
            mSettingMatchProgressDialog.setMessage(msg);
            mSettingMatchProgressDialog.show();
        });

        mSettingMatchAccept = findViewById(R.id.setting_match_accept);
        mSettingMatchAccept.setOnClickListener(view -> {
            ConnectionManager.getInstance().sendMatchInformationResponse(true);
            // As with Deny, only one answer is sent for the received proposal.
            view.setEnabled(false);
            mSettingMatchDeny.setEnabled(false);
        });
        // Accept and Deny stay disabled until onReceivedMatchInformation enables them, so there is
        // nothing to answer before a proposal arrives.
        mSettingMatchAccept.setEnabled(false);

        mSettingMatchDeny = findViewById(R.id.setting_match_deny);
        mSettingMatchDeny.setOnClickListener(view -> {
            ConnectionManager.getInstance().sendMatchInformationResponse(false);
            mSettingMatchAccept.setEnabled(false);
            view.setEnabled(false);
        });
        mSettingMatchDeny.setEnabled(false);

        // After registering, the current ConnectionManager state is replayed through the same
        // callbacks, so the UI matches it without waiting for the next event.
        ConnectionManager.getInstance().addConnectionEventListener(this);
        if (ConnectionManager.getInstance().isPoweredOn(1)) {
            onPowerTurnedOn(1);
            if (ConnectionManager.getInstance().isDiscoverable()) {
                onScanModeDiscoverable(1);
            } else {
                onScanModeNone(1);
            }
        } else {
            onPowerTurnedOff(1);
        }
        if (ConnectionManager.getInstance().isScanning(1)) {
            onScanningStarted(1);
        } else {
            onScanningStopped(1);
        }
        if (ConnectionManager.getInstance().isPoweredOn(2)) {
            onPowerTurnedOn(2);
        } else {
            onPowerTurnedOff(2);
        }

        // Init ads
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * The listener is always removed; the manager itself is released only when mIsComeBackToMenu
     * says the user is going back.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        ConnectionManager.getInstance().removeConnectionEventListener(this);
        if (mIsComeBackToMenu) {
            // release the connection manager
            ConnectionManager.getInstance().release();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        mIsComeBackToMenu = true;
    }

    /**
     * Home navigates up and marks the return to the menu. Scan toggles scanning, and Disconnect
     * asks for confirmation before disconnecting and flipping back to the device list.
     */
    private boolean onMenuItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            NavUtils.navigateUpFromSameTask(ConnectActivity.this);
            mIsComeBackToMenu = true;
            return true;
        } else if (itemId == R.id.connect_menu_scan) {
            if (ConnectionManager.getInstance().isScanning()) {
                ConnectionManager.getInstance().stopScanning();
            } else {
                item.setIcon(R.drawable.ic_scan);
                ConnectionManager.getInstance().startScanning();
            }
        } else if (itemId == R.id.connect_menu_diconnect) {
            String msg = String.format(getString(R.string.setting_match_close_warning_message), ConnectionManager.getInstance().getConnectedDevice().getName());
            // Any dialog already showing is closed first so only one confirmation is up at a time.
            if (mAlertDialog != null && mAlertDialog.isShowing()) {
                mAlertDialog.dismiss();
            }
            mAlertDialog = new AlertDialog.Builder(ConnectActivity.this).setTitle(R.string.setting_match_title)
                    .setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, (dialog, which) -> {
                        ConnectionManager.getInstance().disconnect();
                        reshowDeviceList();
                    })
                    .setNegativeButton(R.string.cancel, (dialog, which) -> dialog.dismiss()).create();
            mAlertDialog.show();
        }
        return super.onOptionsItemSelected(item);
    }

    private void removeDevicesInList(int type) {
        // Walks backwards so removing an item does not shift the indices still to be visited.
        for (int i = mDeviceAdapter.getCount() - 1; i >= 0; --i) {
            BaseDevice device = mDeviceAdapter.getItem(i);
            if (device.getType() == type) {
                mDeviceAdapter.remove(device);
            }
        }
    }

    private void showActionBar(boolean show) {
        // true puts the toolbar in device-list mode (scan shown, disconnect hidden); false puts it
        // in match-settings mode, with the title changed to match.
        for (int i = 0, count = toolbar.getMenu().size(); i < count; ++i) {
            MenuItem item = toolbar.getMenu().getItem(i);
            int itemId = item.getItemId();
            if (itemId == R.id.connect_menu_scan) {
                item.setVisible(show);
            } else if (itemId == R.id.connect_menu_diconnect) {
                item.setVisible(!show);
            }
        }
        toolbar.setTitle(show ? R.string.find_opponent_title : R.string.setting_match_title);
    }

    private void openSettingsMatch() {
        CommonHelper.flip(mDeviceListWrapper, mSettingMatchWrapper, GameConstant.FLIP_DURATION);
        showActionBar(false);
    }

    private void reshowDeviceList() {
        CommonHelper.flip(mSettingMatchWrapper, mDeviceListWrapper, GameConstant.FLIP_DURATION);
        showActionBar(true);
        // Disabling Accept and Deny here means a proposal from a previous connection cannot be
        // answered after returning to the list.
        mSettingMatchAccept.setEnabled(false);
        mSettingMatchDeny.setEnabled(false);
    }

    /**
     * Passes the opponent name, count-down time and expression list to GamePlayActivity. The
     * extras class loader is set to Expression's so its parcelables can be unpacked, and finish
     * leaves mIsComeBackToMenu false, which keeps the connection alive.
     */
    private void enterGame(short countDownTime, ArrayList<Expression> expressionList) {
        // go to game play
        Intent gamePlayIntent = new Intent(ConnectActivity.this, GamePlayActivity.class);
        gamePlayIntent.putExtra(GameConstant.EXTRA_MULTI_MODE, true);
        gamePlayIntent.putExtra(GameConstant.EXTRA_PLAYER_NAME, ConnectionManager.getInstance().getConnectedDevice().getName());
        gamePlayIntent.putExtra(GameConstant.EXTRA_COUNT_DOWN_TIME, countDownTime);
        gamePlayIntent.putParcelableArrayListExtra(GameConstant.EXTRA_EXPRESSION_LIST, expressionList);
        gamePlayIntent.setExtrasClassLoader(Expression.class.getClassLoader());
        startActivity(gamePlayIntent);
        finish();
    }

    /**
     * Addresses are compared ignoring case, and an entry with the same address is removed before
     * the new one is added, so each address is listed at most once; null devices are ignored.
     */
    private void addDevice(BaseDevice device) {
        if (device != null) {
            // Remove device if it is already in the list
            for (int i = 0, count = mDeviceAdapter.getCount(); i < count; ++i) {
                BaseDevice dev = mDeviceAdapter.getItem(i);
                if (dev != null && dev.getAddress().equalsIgnoreCase(device.getAddress())) {
                    mDeviceAdapter.remove(dev);
                    break;
                }
            }
            // Now add the device
            mDeviceAdapter.add(device);
        }
    }

    @Override
    public void onPowerTurnedOn(int type) {
        switch (type) {
            case 1:
                mBluetoothCheckBox.setVisibility(View.GONE);
                mDiscoverableCheckBox.setVisibility(View.VISIBLE);
                mDiscoverableCheckBox.setEnabled(true);
                for (BaseDevice device : ConnectionManager.getInstance().getPairedDevices()) {
                    addDevice(device);
                }
                showActionBar(true);
                break;
            case 2:
                mWifiDirectCheckBox.setVisibility(View.GONE);
                ConnectionManager.getInstance().startScanning(2);
                break;
        }
    }

    @Override
    public void onPowerTurningOn(int type) {
        // While powering up, the box is shown but disabled so it cannot be tapped again
        // mid-transition.
        switch (type) {
            case 1:
                mBluetoothCheckBox.setVisibility(View.VISIBLE);
                mBluetoothCheckBox.setEnabled(false);
                break;
            case 2:
                mWifiDirectCheckBox.setVisibility(View.VISIBLE);
                mWifiDirectCheckBox.setEnabled(false);
                break;
        }
    }

    @Override
    public void onPowerTurnedOff(int type) {
        switch (type) {
            case 1:
                mDiscoverableCheckBox.setVisibility(View.GONE);
                mBluetoothStatusTextView.setVisibility(View.GONE);
                mBluetoothCheckBox.setVisibility(View.VISIBLE);
                mBluetoothCheckBox.setEnabled(true);

                if (toolbar != null) {
                    for (int i = 0, count = toolbar.getMenu().size(); i < count; ++i) {
                        MenuItem item = toolbar.getMenu().getItem(i);
                        item.setVisible(false);
                    }
                }
                break;
            case 2:
                mWifiDirectCheckBox.setVisibility(View.VISIBLE);
                mWifiDirectCheckBox.setEnabled(true);
                break;
        }
    }

    @Override
    public void onPowerTurningOff(int type) {
        switch (type) {
            case 1:
                mDiscoverableCheckBox.setVisibility(View.GONE);
                mBluetoothStatusTextView.setVisibility(View.GONE);
                mBluetoothCheckBox.setVisibility(View.VISIBLE);
                mBluetoothCheckBox.setEnabled(false);

                removeDevicesInList(1);
                break;
            case 2:
                mWifiDirectCheckBox.setVisibility(View.VISIBLE);
                mWifiDirectCheckBox.setEnabled(false);

                removeDevicesInList(2);
                break;
        }
    }

    @Override
    public void onConnected(BaseDevice device, boolean isHost) {
        mConnectingProgressDialog.dismiss();
        if (isHost) {
            mSettingMatchOk.setVisibility(View.GONE);
            mSettingMatchAccept.setVisibility(View.VISIBLE);
            mSettingMatchDeny.setVisibility(View.VISIBLE);
        } else {
            mSettingMatchOk.setVisibility(View.VISIBLE);
            mSettingMatchAccept.setVisibility(View.GONE);
            mSettingMatchDeny.setVisibility(View.GONE);
        }
        mSettingMatchCountDownTime.setEnabled(!isHost);
        mSettingMatchNumberOfExpressions.setEnabled(!isHost);

        openSettingsMatch();
    }

    @Override
    public void onDisconnected(BaseDevice device) {
        if (mConnectingProgressDialog.isShowing()) {
            mConnectingProgressDialog.dismiss();
        }
        if (mSettingMatchProgressDialog.isShowing()) {
            mSettingMatchProgressDialog.dismiss();
        }
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
        }
        reshowDeviceList();
    }

    @Override
    public void onConnectionFailed(BaseDevice device) {
        new AlertDialog.Builder(ConnectActivity.this).setTitle(R.string.find_opponent_title)
                .setMessage(R.string.connection_failed)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    mConnectingProgressDialog.dismiss();
                })
                .setOnCancelListener(dialog -> mConnectingProgressDialog.dismiss())
                .create().show();
    }

    /**
     * The discoverable box comes back, and its enabling is posted to the UI thread.
     */
    @Override
    public void onScanModeNone(int type) {
        switch (type) {
            case 1:
                mBluetoothStatusTextView.setVisibility(View.GONE);
                mDiscoverableCheckBox.setVisibility(View.VISIBLE);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mDiscoverableCheckBox.setEnabled(true);
                    }
                });
                break;
        }
    }

    @Override
    public void onScanModeConnectable(int type) {
        switch (type) {
            case 1:
                mBluetoothStatusTextView.setVisibility(View.GONE);
                mDiscoverableCheckBox.setVisibility(View.VISIBLE);
                mDiscoverableCheckBox.setEnabled(true);
                break;
        }
    }

    @Override
    public void onScanModeDiscoverable(int type) {
        switch (type) {
            case 1:
                mDiscoverableCheckBox.setVisibility(View.GONE);
                mBluetoothStatusTextView.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onScanningStarted(int type) {
        if (toolbar != null) {
            for (int i = 0, count = toolbar.getMenu().size(); i < count; ++i) {
                MenuItem item = toolbar.getMenu().getItem(i);
                if (item.getItemId() == R.id.connect_menu_scan) {
                    item.setIcon(R.drawable.ic_stop);
                    break;
                }
            }
        }
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onScanningStopped(int type) {
        if (toolbar != null) {
            for (int i = 0, count = toolbar.getMenu().size(); i < count; ++i) {
                MenuItem item = toolbar.getMenu().getItem(i);
                if (item.getItemId() == R.id.connect_menu_scan) {
                    item.setIcon(R.drawable.ic_scan);
                    break;
                }
            }
        }
        mProgressBar.setVisibility(View.INVISIBLE);

        // Type 2 scanning restarts whenever it stops, and the connecting dialog acts as the flag
        // that pauses the loop during a connect attempt.
        if (type == 2 && !mConnectingProgressDialog.isShowing()) {
            ConnectionManager.getInstance().startScanning(2);
        }
    }

    @Override
    public void onDeviceBondBonded(BaseDevice device) {
        addDevice(device);
    }

    @Override
    public void onDeviceBondNone(BaseDevice device) {
        if (device != null) {
            // Remove device if it is already in the list
            for (int i = 0, count = mDeviceAdapter.getCount(); i < count; ++i) {
                BaseDevice dev = mDeviceAdapter.getItem(i);
                if (dev != null && dev.getAddress().equalsIgnoreCase(device.getAddress())) {
                    mDeviceAdapter.remove(dev);
                    break;
                }
            }
        }
    }

    @Override
    public void onDiscoverDevice(BaseDevice device) {
        addDevice(device);
    }

    @Override
    public void onSentMatchInformation(MatchInformationPacket packet) {
    }

    @Override
    public void onReceivedMatchInformation(MatchInformationPacket packet) {
        mExpressionList = packet.getExpressions();
        if (mExpressionList != null) {
            // set the number of expressions
            for (int j = 0, size = mNumberOfExpressionList.size(), number = packet.getNumberOfExpressions(); j < size; ++j) {
                if (mNumberOfExpressionList.get(j) == number) {
                    final int finalJ = j;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mSettingMatchNumberOfExpressions.setSelection(finalJ);
                        }
                    });
                    break;
                }
            }

            // set the count down time, read unsigned: times above 32767 ms travel as negative shorts
            for (int j = 0, size = mCountDownTimeList.size(), time = packet.getCountDownTime() & 0xFFFF; j < size; ++j) {
                if (mCountDownTimeList.get(j) == time) {
                    final int finalJ = j;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mSettingMatchCountDownTime.setSelection(finalJ);
                        }
                    });
                    break;
                }
            }

            // enable buttons
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mSettingMatchAccept.setEnabled(true);
                    mSettingMatchDeny.setEnabled(true);
                }
            });
        }

    }

    @Override
    public void onSentMatchInformationResponse(MatchInformationResponsePacket packet) {
        if (packet.isAccept()) {
            enterGame(((Integer) mSettingMatchCountDownTime.getSelectedItem()).shortValue(), mExpressionList);
        }
    }

    @Override
    public void onReceivedMatchInformationResponse(MatchInformationResponsePacket packet) {
        mSettingMatchProgressDialog.dismiss();
        if (packet.isAccept()) {
            enterGame(((Integer) mSettingMatchCountDownTime.getSelectedItem()).shortValue(), mExpressionList);
        } else {
            runOnUiThread(() -> {
                if (mAlertDialog != null && mAlertDialog.isShowing()) {
                    mAlertDialog.dismiss();
                }
                String msg = String.format(mSettingMatchProgressDialog.getContext().getString(R.string.setting_match_denied), ConnectionManager.getInstance().getConnectedDevice().getName());
                mAlertDialog = new AlertDialog.Builder(ConnectActivity.this)
                        .setTitle(R.string.setting_match_title)
                        .setMessage(msg)
                        .setPositiveButton(R.string.ok, null)
                        .create();
                mAlertDialog.show();
                mSettingMatchProgressDialog.dismiss();
            });
        }
    }

    @Override
    public void onOpponentSendStats(StatisticPacket packet) {
    }

    @Override
    public void onOpponentFinishGame() {
    }
}

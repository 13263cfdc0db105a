/*
 * Turns the Bluetooth adapter's broadcasts into CommEventListener calls and joins two phones over
 * an RFCOMM socket identified by SERVICE_UUID. While the adapter is on, a server socket accepts
 * opponents on a background thread, and each accepted socket becomes the host side of a BaseComm
 * stream; connect opens the client side on a thread of its own. Listening starts at construction
 * if the adapter is already on, starts again on STATE_ON and stops on STATE_TURNING_OFF. release
 * unregisters the receiver registered in the constructor and closes the server socket.
 */
package net.garnovan.android.crazingmath.communication.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.garnovan.android.crazingmath.communication.BaseComm;
import net.garnovan.android.crazingmath.communication.BaseDevice;

/**
 * Bluetooth transport, type 1: the adapter's broadcasts become listener calls, and the two phones
 * join over RFCOMM. While Bluetooth is on this phone listens; the phone that connects proposes
 * the match.
 */
public class BluetoothComm extends BaseComm {
    private static final String TAG = "BluetoothComm";
    /**
     * Stamped on each BaseDevice that toBaseDevice builds and passed with the power, scan mode and
     * discovery events.
     */
    private static final int TYPE = 1;
    private static final String SERVICE_NAME = "CrazingMath";
    /**
     * Both phones must use the same value: listen publishes it in the service record and connect
     * looks it up through it.
     */
    private static final UUID SERVICE_UUID = UUID.fromString("9ee386d5-7f3e-4101-ac56-22bb93635008");
    private final BluetoothAdapter mAdapter;
    /**
     * Non-null from a successful listen until stopListening. listen checks it, so a repeated
     * STATE_ON opens no second server socket.
     */
    private BluetoothServerSocket mServerSocket;
    /**
     * The socket that connect is blocked on. It is volatile because cancel reads and clears it
     * from another thread, and the cleared field tells the connect thread that its failure came
     * from cancel.
     */
    private volatile BluetoothSocket mConnectingSocket;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts for a receiver registered without a handler arrive on the main thread.
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)) {
                    case BluetoothAdapter.STATE_TURNING_ON:
                        report(listener -> listener.onPowerTurningOn(TYPE));
                        break;
                    case BluetoothAdapter.STATE_ON:
                        // Accepting starts as soon as the adapter is on. listen returns at once if
                        // a server socket is already open.
                        listen();
                        report(listener -> listener.onPowerTurnedOn(TYPE));
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        // Closing the server socket makes the blocked accept throw, which ends the
                        // accept thread.
                        stopListening();
                        report(listener -> listener.onPowerTurningOff(TYPE));
                        break;
                    case BluetoothAdapter.STATE_OFF:
                        report(listener -> listener.onPowerTurnedOff(TYPE));
                        break;
                }
            } else if (BluetoothAdapter.ACTION_SCAN_MODE_CHANGED.equals(action)) {
                switch (intent.getIntExtra(BluetoothAdapter.EXTRA_SCAN_MODE, -1)) {
                    case BluetoothAdapter.SCAN_MODE_NONE:
                        report(listener -> listener.onScanModeNone(TYPE));
                        break;
                    case BluetoothAdapter.SCAN_MODE_CONNECTABLE:
                        report(listener -> listener.onScanModeConnectable(TYPE));
                        break;
                    case BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE:
                        report(listener -> listener.onScanModeDiscoverable(TYPE));
                        break;
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                report(listener -> listener.onDiscoveryStarted(TYPE));
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                report(listener -> listener.onDiscoveryFinished(TYPE));
            } else {
                // The only other actions the filter admits are ACTION_FOUND and
                // ACTION_BOND_STATE_CHANGED, and both carry the remote device in EXTRA_DEVICE.
                final BaseDevice device = toBaseDevice(intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
                if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                    report(listener -> listener.onDiscoverDevice(device));
                } else {
                    // Other bond states, such as bonding, report nothing.
                    switch (intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, -1)) {
                        case BluetoothDevice.BOND_BONDED:
                            report(listener -> listener.onDeviceBondBonded(device));
                            break;
                        case BluetoothDevice.BOND_NONE:
                            report(listener -> listener.onDeviceBondNone(device));
                            break;
                    }
                }
            }
        }
    };

    /**
     * Throws ExceptionInInitializerError when the phone has no Bluetooth: ConnectActivity catches
     * it to say so. The adapter is looked up on every construction, so a later visit tells it
     * again.
     */
    public BluetoothComm(Context context) {
        super(context);
        mAdapter = BluetoothAdapter.getDefaultAdapter();
        if (mAdapter == null) {
            throw new ExceptionInInitializerError("No Bluetooth adapter");
        }
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        // The receiver stays registered until release unregisters it from the same context.
        context.registerReceiver(mReceiver, filter);
        // An adapter that is already on sends no STATE_ON broadcast, so listening has to start
        // here.
        if (mAdapter.isEnabled()) {
            listen();
        }
    }

    private static BaseDevice toBaseDevice(BluetoothDevice device) {
        return new BaseDevice(TYPE, device.getName(), device.getAddress());
    }

    /**
     * Accepts one opponent at a time, until the server socket is closed. The accepting phone is
     * the host.
     */
    private void listen() {
        if (mServerSocket != null) {
            return;
        }
        try {
            // If this throws, mServerSocket stays null, so the next STATE_ON tries again.
            final BluetoothServerSocket server = mAdapter.listenUsingRfcommWithServiceRecord(SERVICE_NAME, SERVICE_UUID);
            mServerSocket = server;
            // accept blocks, so it runs on its own thread. The loop ends only when accept throws,
            // for example after stopListening closes the server socket.
            new Thread(() -> {
                try {
                    while (true) {
                        BluetoothSocket socket = server.accept();
                        // Only one match at a time: a second opponent who arrives while connected
                        // is closed at once, and the loop keeps accepting.
                        if (isConnected()) {
                            socket.close();
                        } else {
                            startStream(toBaseDevice(socket.getRemoteDevice()), true, socket,
                                    socket.getInputStream(), socket.getOutputStream());
                        }
                    }
                } catch (IOException ex) {
                    Log.d(TAG, "accept: " + ex.getMessage());
                }
            }).start();
        } catch (IOException ex) {
            Log.d(TAG, "listen: " + ex.getMessage());
        }
    }

    private void stopListening() {
        // closeQuietly ignores null, so this also works when listening never started.
        closeQuietly(mServerSocket);
        mServerSocket = null;
    }

    @Override
    public int getCommType() {
        return TYPE;
    }

    @Override
    public boolean isDiscovering() {
        return mAdapter.isDiscovering();
    }

    @Override
    public boolean isPoweredOn() {
        return mAdapter.isEnabled();
    }

    @Override
    public boolean isDiscoverable() {
        return mAdapter.getScanMode() == BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE;
    }

    @Override
    public void powerOn() {
        // enable returns before the adapter is on. The STATE_TURNING_ON and STATE_ON broadcasts
        // report the progress.
        mAdapter.enable();
    }

    /**
     * Android asks the user, and turns Bluetooth on first when it is off.
     */
    @Override
    public void requestDiscoverable(Activity activity) {
        activity.startActivity(new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE));
    }

    @Override
    public void discover() {
        // The results come back as the ACTION_DISCOVERY_STARTED, ACTION_FOUND and
        // ACTION_DISCOVERY_FINISHED broadcasts handled by mReceiver.
        mAdapter.startDiscovery();
    }

    @Override
    public void cancelDiscover() {
        mAdapter.cancelDiscovery();
    }

    @Override
    public List<BaseDevice> getPairedDevices() {
        // A new list on each call, built from the adapter's bonded set, and empty when nothing is
        // paired.
        List<BaseDevice> devices = new ArrayList<>();
        for (BluetoothDevice device : mAdapter.getBondedDevices()) {
            devices.add(toBaseDevice(device));
        }
        return devices;
    }

    /**
     * Connects off the main thread. A connect stopped by cancel reports nothing.
     */
    @Override
    public void connect(final BaseDevice device) {
        // A running scan slows down a Bluetooth connect, so discovery is stopped first.
        mAdapter.cancelDiscovery();
        new Thread(() -> {
            BluetoothSocket socket = null;
            try {
                socket = mAdapter.getRemoteDevice(device.getAddress()).createRfcommSocketToServiceRecord(SERVICE_UUID);
                // Published before the blocking connect so that cancel can close it from another
                // thread.
                mConnectingSocket = socket;
                socket.connect();
                mConnectingSocket = null;
                // false: the connecting phone is not the host, and it proposes the match.
                startStream(device, false, socket, socket.getInputStream(), socket.getOutputStream());
            } catch (IOException ex) {
                Log.d(TAG, "connect: " + ex.getMessage());
                closeQuietly(socket);
                // cancel clears mConnectingSocket before it closes the socket, so a failure caused
                // by cancel finds the field changed and stays silent. Any other failure reports
                // onConnectionFailed.
                if (mConnectingSocket == socket) {
                    mConnectingSocket = null;
                    report(listener -> listener.onConnectionFailed(device));
                }
            }
        }).start();
    }

    @Override
    public void cancel() {
        // The field is cleared before the close, which the connect thread's catch depends on.
        BluetoothSocket socket = mConnectingSocket;
        mConnectingSocket = null;
        closeQuietly(socket);
        // The base cancel then closes a socket that is already streaming.
        super.cancel();
    }

    @Override
    public void release() {
        // The receiver is unregistered first, so no STATE_ON broadcast can reopen listening after
        // stopListening.
        mContext.unregisterReceiver(mReceiver);
        stopListening();
        super.release();
    }
}

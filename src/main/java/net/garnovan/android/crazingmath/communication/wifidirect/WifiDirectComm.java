/*
 * Follows Wi-Fi Direct through WifiP2pManager broadcasts and, once a P2P group forms, joins the
 * two phones over a TCP socket on PORT. The receiver keeps power, discovery and group state in
 * fields that the query methods read back. connect only asks the manager for a group and remembers
 * the device. The later WIFI_P2P_CONNECTION_CHANGED_ACTION broadcast runs openSocket, which either
 * accepts on a ServerSocket or retries connecting to the owner, then hands the socket to
 * startStream. When the group is lost, the same broadcast calls disconnect, which also removes the
 * group.
 */
package net.garnovan.android.crazingmath.communication.wifidirect;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pConfig;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;

import net.garnovan.android.crazingmath.communication.BaseComm;
import net.garnovan.android.crazingmath.communication.BaseDevice;

/**
 * Wi-Fi Direct transport, type 2. Once the P2P group forms, a socket on PORT joins the two phones:
 * the group owner listens and the other connects to the owner's address. The phone that asked for
 * the connection proposes the match, whichever of them owns the group.
 */
public class WifiDirectComm extends BaseComm {
    private static final String TAG = "WifiDirectComm";
    private static final int TYPE = 2;
    private static final int PORT = 38988;
    /**
     * The client pauses 500 ms after each failed try and throws on the tenth failure. That is nine
     * pauses, so it waits about 4.5 s in all.
     */
    private static final int CONNECT_TRIES = 10;
    private final WifiP2pManager mManager;
    private final WifiP2pManager.Channel mChannel;
    /**
     * Set only by the receiver, so isPoweredOn returns the last broadcast state and false before
     * the first one.
     */
    private boolean mIsPoweredOn;
    private boolean mIsDiscovering;
    /**
     * The group state from the previous connection broadcast, so openSocket and disconnect run
     * only when that state changes.
     */
    private boolean mGroupFormed;
    /**
     * Non-null from connect until the group forms, the request fails or cancel runs. In
     * openSocket, a non-null value marks this phone as the proposer rather than the host.
     */
    private BaseDevice mConnectingDevice;
    /**
     * volatile because the socket thread sets it while disconnect closes it from the main thread,
     * which ends a blocked accept.
     */
    private volatile ServerSocket mServerSocket;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION.equals(action)) {
                // Any other state, including a missing extra, counts as off.
                mIsPoweredOn = intent.getIntExtra(WifiP2pManager.EXTRA_WIFI_STATE, -1) == WifiP2pManager.WIFI_P2P_STATE_ENABLED;
                if (mIsPoweredOn) {
                    report(listener -> listener.onPowerTurnedOn(TYPE));
                } else {
                    report(listener -> listener.onPowerTurnedOff(TYPE));
                }
            } else if (WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION.equals(action)) {
                // Each broadcast carries the whole peer list, so the same peer can be reported
                // many times.
                WifiP2pDeviceList peers = intent.getParcelableExtra(WifiP2pManager.EXTRA_P2P_DEVICE_LIST);
                if (peers != null) {
                    for (WifiP2pDevice peer : peers.getDeviceList()) {
                        final BaseDevice device = toBaseDevice(peer);
                        report(listener -> listener.onDiscoverDevice(device));
                    }
                }
            } else if (WifiP2pManager.WIFI_P2P_DISCOVERY_CHANGED_ACTION.equals(action)) {
                // A missing extra counts as discovery stopped.
                mIsDiscovering = intent.getIntExtra(WifiP2pManager.EXTRA_DISCOVERY_STATE, -1) == WifiP2pManager.WIFI_P2P_DISCOVERY_STARTED;
                if (mIsDiscovering) {
                    report(listener -> listener.onDiscoveryStarted(TYPE));
                } else {
                    report(listener -> listener.onDiscoveryFinished(TYPE));
                }
            } else if (WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION.equals(action)) {
                WifiP2pInfo info = intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_INFO);
                // A missing info counts as no group.
                boolean groupFormed = info != null && info.groupFormed;
                // Android repeats this broadcast: the socket is opened once per group
                if (groupFormed && !mGroupFormed) {
                    openSocket(info, intent.getParcelableExtra(WifiP2pManager.EXTRA_WIFI_P2P_GROUP));
                } else if (!groupFormed && mGroupFormed) {
                    // Losing the group ends the stream, and disconnect also removes the group on
                    // this side.
                    disconnect();
                }
                // Stored after the checks, so the comparisons above use the previous broadcast's
                // state.
                mGroupFormed = groupFormed;
            }
        }
    };

    /**
     * Throws when the phone has no Wi-Fi Direct; ConnectionManager then goes on without it.
     */
    public WifiDirectComm(Context context) {
        super(context);
        // Without the service, getSystemService returns null and the constructor throws.
        mManager = (WifiP2pManager) context.getSystemService(Context.WIFI_P2P_SERVICE);
        if (mManager == null) {
            throw new IllegalStateException("No Wi-Fi Direct");
        }
        // Channel callbacks are delivered on the main looper.
        mChannel = mManager.initialize(context, Looper.getMainLooper(), null);
        IntentFilter filter = new IntentFilter(WifiP2pManager.WIFI_P2P_STATE_CHANGED_ACTION);
        filter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION);
        filter.addAction(WifiP2pManager.WIFI_P2P_DISCOVERY_CHANGED_ACTION);
        filter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION);
        context.registerReceiver(mReceiver, filter);
    }

    private static BaseDevice toBaseDevice(WifiP2pDevice device) {
        // A null device yields a BaseDevice with no name or address, as when peerOf finds no peer.
        return device == null ? new BaseDevice(TYPE, null, null) : new BaseDevice(TYPE, device.deviceName, device.deviceAddress);
    }

    /**
     * The other phone of the group: the owner, or the owner's one client.
     */
    private static WifiP2pDevice peerOf(WifiP2pGroup group) {
        if (group == null) {
            return null;
        }
        if (!group.isGroupOwner()) {
            return group.getOwner();
        }
        // The owner takes the first client and returns at once. An empty client list falls through
        // to null.
        for (WifiP2pDevice client : group.getClientList()) {
            return client;
        }
        return null;
    }

    private void openSocket(final WifiP2pInfo info, WifiP2pGroup group) {
        // A phone that did not call connect is the host. The connecting phone keeps the device it
        // chose, with the name from the list the user tapped.
        final boolean isHost = mConnectingDevice == null;
        final BaseDevice peer = isHost ? toBaseDevice(peerOf(group)) : mConnectingDevice;
        // Cleared here so that a later cancel does not call cancelConnect once the group has
        // formed.
        mConnectingDevice = null;
        new Thread(() -> {
            Socket socket = null;
            try {
                // Group ownership decides which side listens, not which phone asked, so the host
                // may connect and the proposer may accept.
                if (info.isGroupOwner) {
                    // Kept in the field so that disconnect can close it and end a blocked accept.
                    mServerSocket = new ServerSocket(PORT);
                    socket = mServerSocket.accept();
                } else {
                    // The owner may not be listening yet
                    for (int tries = 1; socket == null; tries++) {
                        try {
                            socket = new Socket(info.groupOwnerAddress, PORT);
                        } catch (IOException ex) {
                            if (tries == CONNECT_TRIES) {
                                throw ex;
                            }
                            // An interrupt during the pause ends the attempt as a failure through
                            // the outer catch.
                            Thread.sleep(500);
                        }
                    }
                }
                startStream(peer, isHost, socket, socket.getInputStream(), socket.getOutputStream());
            } catch (IOException | InterruptedException ex) {
                Log.d(TAG, "socket: " + ex.getMessage());
                // Reports the device this connection was for: the chosen device on the proposer,
                // the group peer on the host.
                report(listener -> listener.onConnectionFailed(peer));
            } finally {
                // The listening socket is closed after accept, whether accept worked or not, so
                // one opponent is taken per group. The accepted socket stays open for the stream.
                closeQuietly(mServerSocket);
                mServerSocket = null;
            }
        }).start();
    }

    @Override
    public int getCommType() {
        return TYPE;
    }

    @Override
    public boolean isDiscovering() {
        return mIsDiscovering;
    }

    @Override
    public boolean isPoweredOn() {
        return mIsPoweredOn;
    }

    /**
     * No scan mode of its own: a phone is seen while it discovers.
     */
    @Override
    public boolean isDiscoverable() {
        return false;
    }

    /**
     * From Android 10 an app may not switch Wi-Fi on: the Wi-Fi panel asks the user instead.
     */
    @Override
    public void powerOn() {
        WifiManager wifiManager = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.setWifiEnabled(true)) {
            // Started from the context with FLAG_ACTIVITY_NEW_TASK, as a context that is not an
            // activity requires.
            mContext.startActivity(new Intent(Settings.Panel.ACTION_WIFI).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    public void requestDiscoverable(Activity activity) {
        // Peers only see this phone while it is discovering, so being discoverable means starting
        // discovery.
        discover();
    }

    /**
     * Peers are sought only while Wi-Fi Direct is on.
     */
    @Override
    public void discover() {
        if (mIsPoweredOn) {
            // No listener is given: the outcome comes back as the discovery-changed and
            // peers-changed broadcasts.
            mManager.discoverPeers(mChannel, null);
        }
    }

    @Override
    public void cancelDiscover() {
        if (mIsDiscovering) {
            mManager.stopPeerDiscovery(mChannel, null);
        }
    }

    /**
     * Wi-Fi Direct has no pairing.
     */
    @Override
    public List<BaseDevice> getPairedDevices() {
        // Callers get null, not an empty list.
        return null;
    }

    /**
     * The socket opens once Android reports the group formed.
     */
    @Override
    public void connect(final BaseDevice device) {
        // Set before the request so that openSocket, run from the later connection broadcast,
        // knows this phone asked.
        mConnectingDevice = device;
        WifiP2pConfig config = new WifiP2pConfig();
        config.deviceAddress = device.getAddress();
        // onSuccess only means the request was accepted. The real result is the group-formed
        // broadcast, so nothing happens there.
        mManager.connect(mChannel, config, new WifiP2pManager.ActionListener() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure(int reason) {
                // Cleared so that a group formed later at the other phone's request makes this
                // phone the host.
                mConnectingDevice = null;
                report(listener -> listener.onConnectionFailed(device));
            }
        });
    }

    @Override
    public void disconnect() {
        // A pending accept is ended first, then the stream is closed. removeGroup makes the other
        // phone see the group go.
        closeQuietly(mServerSocket);
        super.disconnect();
        mManager.removeGroup(mChannel, null);
    }

    @Override
    public void cancel() {
        // cancelConnect is sent only while a request is pending. In every case the base cancel
        // reaches this class's disconnect, which closes the stream and removes the group.
        if (mConnectingDevice != null) {
            mConnectingDevice = null;
            mManager.cancelConnect(mChannel, null);
        }
        super.cancel();
    }

    @Override
    public void release() {
        mContext.unregisterReceiver(mReceiver);
        super.release();
    }
}

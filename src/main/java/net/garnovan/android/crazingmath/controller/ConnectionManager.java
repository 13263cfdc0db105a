/*
 * Connects the app's game screens to its transports. setContext builds the transport objects and
 * registers this manager as their listener. The transports call back with power, scan, bond,
 * connection and data events, and each is relayed to the registered ConnectionEventListeners.
 * Connect, fail and disconnect events go through a static Handler, so a connect is announced only
 * after a one-second delay, and a failure or disconnect inside that window withdraws it. Incoming
 * byte chunks are rebuilt into whole packets in shared fields before being decoded and dispatched,
 * and outgoing packets go only through the transport whose type matches the connected device.
 */
package net.garnovan.android.crazingmath.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import net.garnovan.android.crazingmath.communication.BaseComm;
import net.garnovan.android.crazingmath.communication.BaseDevice;
import net.garnovan.android.crazingmath.communication.CommEventListener;
import net.garnovan.android.crazingmath.communication.bluetooth.BluetoothComm;
import net.garnovan.android.crazingmath.communication.wifidirect.WifiDirectComm;
import net.garnovan.android.crazingmath.helper.CommonHelper;
import net.garnovan.android.crazingmath.model.CommPacket;
import net.garnovan.android.crazingmath.model.ConnectionEventListener;
import net.garnovan.android.crazingmath.model.Expression;
import net.garnovan.android.crazingmath.model.PacketFactory;
import net.garnovan.android.crazingmath.model.packets.FinishPacket;
import net.garnovan.android.crazingmath.model.packets.MatchInformationPacket;
import net.garnovan.android.crazingmath.model.packets.MatchInformationResponsePacket;
import net.garnovan.android.crazingmath.model.packets.StatisticPacket;

/**
 * Single point that owns every transport (BaseComm) and fans their events out to the registered
 * ConnectionEventListeners. Instances come only from getInstance(). The static handler and many
 * loops read sInstance, so the class assumes that instance is the only one.
 */
public class ConnectionManager implements CommEventListener {
    private static final String TAG = "ConnMgr";
    private static final String LOGGER_NAME = "ConnectionManager";
    private static ConnectionManager sInstance;
    private static final int MESSAGE_CONNECTED = 1;
    private static final int MESSAGE_CONNECTION_FAILED = 2;
    private static final int MESSAGE_DISCONNECTED = 3;
    /**
     * In milliseconds, as sendMessageDelayed takes it; a connect is held back this long before
     * listeners hear of it.
     */
    private static final long MESSAGE_DELAY_TIME = 1000;
    private static Handler sHandler;

    static {
        // The no-argument Handler binds to the looper of the thread that first loads this class,
        // so the three listener callbacks below run on that thread, not on the transport's thread.
        sHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                BaseDevice device = (BaseDevice)msg.obj;
                List<ConnectionEventListener> eventListeners = null;
                BaseComm comm = null;
                boolean isHost = false;

                switch (msg.what) {
                    case MESSAGE_CONNECTED:
                        eventListeners = sInstance.mConnectionEventListeners;
                        // The first transport whose type equals the device's type counts as the
                        // one that connected: its isHost flag goes to the listeners and the device
                        // is stored for the send methods. If device is null or no transport
                        // matches, nothing is reported.
                        for (BaseComm connecting : sInstance.mComms) {
                            if (device != null && device.getType() == connecting.getCommType()) {
                                comm = connecting;
                                sInstance.mConnectedDevice = device;
                                isHost = comm.isHost();
                                for (ConnectionEventListener connEventListener : eventListeners) {
                                    connEventListener.onConnected(device, isHost);
                                }
                                break;
                            }
                        }
                        break;
                    // Failures are reported without matching a transport, so listeners hear of
                    // them even for a device type that has no transport, as connect() produces.
                    case MESSAGE_CONNECTION_FAILED:
                        eventListeners = sInstance.mConnectionEventListeners;
                        for (ConnectionEventListener connEventListener : eventListeners) {
                            connEventListener.onConnectionFailed(device);
                        }
                        break;
                    case MESSAGE_DISCONNECTED:
                        eventListeners = sInstance.mConnectionEventListeners;
                        // mConnectedDevice is cleared only when a transport of the device's type
                        // exists, mirroring the connected case.
                        for (BaseComm connected : sInstance.mComms) {
                            if (device != null && device.getType() == connected.getCommType()) {
                                comm = connected;
                                sInstance.mConnectedDevice = null;
                                for (ConnectionEventListener connEventListener : eventListeners) {
                                    connEventListener.onDisconnected(device);
                                }
                                break;
                            }
                        }
                        break;
                }
            }
        };
    }

    private Context mContext;
    /**
     * Filled once by setContext in creation order; every type-based lookup below takes the first
     * entry whose getCommType matches.
     */
    private List<BaseComm> mComms = new ArrayList<>();
    private BluetoothComm mBluetoothComm;
    /**
     * Collects the fixed-size header across chunks; its bytes 2 and 3 give the payload length once
     * it is full. release sets it to null, which makes onReceived return at once.
     */
    private byte[] mPacketHeaderBytes = new byte[CommPacket.HEADER_SIZE];
    /**
     * Allocated per packet once the header is complete, sized header plus payload, and dropped
     * after dispatch.
     */
    private byte[] mPacketBytes;
    private int mPacketTotalSize = 0; // Packet total size in bytes
    /**
     * Counts header bytes too, so while it is below HEADER_SIZE the parser is still reading a
     * header.
     */
    private int mPacketSizeCount = 0; // Received bytes of the current packet
    /**
     * Set by the handler on a delivered connect and cleared on a delivered disconnect; the send
     * methods use its type to pick a transport and send nothing while it is null.
     */
    private BaseDevice mConnectedDevice;
    private List<ConnectionEventListener> mConnectionEventListeners = new ArrayList<>();


    private ConnectionManager() {

    }

    /**
     * After release() the next call builds a fresh instance with no transports until setContext
     * runs again.
     */
    public static ConnectionManager getInstance() {
        if (sInstance == null) {
            sInstance = new ConnectionManager();
        }
        return sInstance;
    }

    public static boolean isInitialized() {
        return sInstance != null;
    }

    /**
     * Listeners are removed before the transports are released, so events raised while the
     * transports shut down reach no one.
     */
    public void release() {
        removeAllConnectionEventListener();
        for (BaseComm comm : mComms) {
            if (comm != null) {
                comm.release();
            }
        }
        mPacketHeaderBytes = null;
        mPacketBytes = null;
        // A connect still held back would be handled with sInstance gone.
        sHandler.removeCallbacksAndMessages(null);
        sInstance = null;
    }

    /**
     * Only the first call does anything; later calls, even with another Context, keep the
     * transports built the first time.
     */
    public void setContext(Context context) {
        if (mContext == null) {
            mContext = context;
            BaseComm comm;
            // Loop values 1 and 2 build the Bluetooth and Wi-Fi Direct transports; 3 and 4 match
            // no case, leave comm null and add nothing.
            for (int comType = 1; comType <= 4; comType++) {
                try {
                    comm = null;
                    switch (comType) {
                        case 1:
                            comm = new BluetoothComm(context);
                            break;
                        case 2:
                            comm = new WifiDirectComm(context);
                            break;
                    }
                    if (comm != null) {
                        comm.addListener(this);
                        mComms.add(comm);
                    }
                }
                catch (Exception ex) {
                    // A transport whose constructor throws is logged and left out, so the type
                    // checks below report it as unavailable.
                    Log.d(TAG, ex.getMessage());
                }
            }
        }
    }

    /**
     * True when setContext built a transport of this type, whether or not it is powered on.
     */
    public boolean isDeviceAdapterAvailable(int deviceType) {
        for (BaseComm comm : mComms) {
            if (comm != null && comm.getCommType() == deviceType) {
                return true;
            }
        }
        return false;
    }

    public void addConnectionEventListener(ConnectionEventListener connectionEventListener) {
        // Avoid adding the same listener more than once
        boolean existed = false;
        for (ConnectionEventListener eventListener : sInstance.mConnectionEventListeners) {
            if (connectionEventListener.equals(eventListener)) {
                existed = true;
                break;
            }
        }

        if (!existed) {
            mConnectionEventListeners.add(connectionEventListener);
        }
    }

    /**
     * Removes at most one equal entry; a listener that was never added leaves the list unchanged.
     */
    public void removeConnectionEventListener(ConnectionEventListener connectionEventListener) {
        for (ConnectionEventListener eventListener : sInstance.mConnectionEventListeners) {
            if (connectionEventListener.equals(eventListener)) {
                mConnectionEventListeners.remove(connectionEventListener);
                break;
            }
        }
    }

    public void removeAllConnectionEventListener() {
        mConnectionEventListeners.clear();
    }

    @Override
    public void onPowerTurnedOn(int deviceType) {
        // Power, scan-mode and bond callbacks are relayed at once on the caller's thread, unlike
        // the connection events, which go through sHandler.
        for (ConnectionEventListener connEvent : sInstance.mConnectionEventListeners) {
            connEvent.onPowerTurnedOn(deviceType);
        }
    }

    @Override
    public void onPowerTurningOn(int deviceType) {
        for (ConnectionEventListener connEvent : sInstance.mConnectionEventListeners) {
            connEvent.onPowerTurningOn(deviceType);
        }
    }

    @Override
    public void onPowerTurnedOff(int deviceType) {
        for (ConnectionEventListener connEvent : sInstance.mConnectionEventListeners) {
            connEvent.onPowerTurnedOff(deviceType);
        }
    }

    @Override
    public void onPowerTurningOff(int deviceType) {
        for (ConnectionEventListener connEvent : sInstance.mConnectionEventListeners) {
            connEvent.onPowerTurningOff(deviceType);
        }
    }

    @Override
    public void onScanModeNone(int deviceType) {
        for (ConnectionEventListener connEvent : sInstance.mConnectionEventListeners) {
            connEvent.onScanModeNone(deviceType);
        }
    }

    @Override
    public void onScanModeConnectable(int deviceType) {
        for (ConnectionEventListener connEvent : sInstance.mConnectionEventListeners) {
            connEvent.onScanModeConnectable(deviceType);
        }
    }

    @Override
    public void onScanModeDiscoverable(int deviceType) {
        for (ConnectionEventListener connEvent : sInstance.mConnectionEventListeners) {
            connEvent.onScanModeDiscoverable(deviceType);
        }
    }

    @Override
    public void onDeviceBondBonded(BaseDevice device) {
        for (ConnectionEventListener connEvent : sInstance.mConnectionEventListeners) {
            connEvent.onDeviceBondBonded(device);
        }
    }

    @Override
    public void onDeviceBondNone(BaseDevice device) {
        for (ConnectionEventListener connEvent : sInstance.mConnectionEventListeners) {
            connEvent.onDeviceBondNone(device);
        }
    }

    @Override
    public void onConnected(BaseDevice device) {
        // Posted with a delay so that a connection which fails or drops within MESSAGE_DELAY_TIME
        // can be withdrawn before listeners see it.
        Message message = sHandler.obtainMessage(MESSAGE_CONNECTED);
        message.obj = device;
        sHandler.sendMessageDelayed(message, MESSAGE_DELAY_TIME);
    }

    @Override
    public void onConnectionFailed(BaseDevice device) {
        // Withdraws a connect still held back, so listeners never get onConnected after this
        // failure; the failure itself is posted without delay.
        if (sHandler.hasMessages(MESSAGE_CONNECTED)) {
            sHandler.removeMessages(MESSAGE_CONNECTED);
        }
        Message message = sHandler.obtainMessage(MESSAGE_CONNECTION_FAILED);
        message.obj = device;
        sHandler.sendMessage(message);
    }

    @Override
    public void onDisconnected(BaseDevice device) {
        // A disconnect inside the delay cancels the pending connect and posts nothing, so
        // listeners see neither event. Example: connect reported at 0 ms and drop at 400 ms, so
        // the connect message is removed at 400 ms and no disconnect follows. Only a disconnect
        // after the connect was delivered reaches listeners.
        if (sHandler.hasMessages(MESSAGE_CONNECTED)) {
            sHandler.removeMessages(MESSAGE_CONNECTED);
        }
        else {
            Message message = sHandler.obtainMessage(MESSAGE_DISCONNECTED);
            message.obj = device;
            sHandler.sendMessage(message);
        }
    }

    @Override
    public void onDiscoveryStarted(int deviceType) {
        // Transport discovery events are passed to the listeners' scanning callbacks under their
        // new names.
        for(ConnectionEventListener connEvent : mConnectionEventListeners) {
            connEvent.onScanningStarted(deviceType);
        }
    }

    @Override
    public void onDiscoveryFinished(int deviceType) {
        for(ConnectionEventListener connEvent : mConnectionEventListeners) {
            connEvent.onScanningStopped(deviceType);
        }
    }

    @Override
    public void onDiscoverDevice(BaseDevice device) {
        for(ConnectionEventListener connEvent : mConnectionEventListeners) {
            connEvent.onDiscoverDevice(device);
        }
    }

    @Override
    public void onSent(byte[] data) {

    }

    @Override
    public synchronized void onReceived(byte[] data) {
        int dataSize = 0; // Total of receiving data bytes
        int dcSize = 0; // dc=data cut, for continue different packet incase data received have more than 1 packet

        // Receiving packet header field bytes
        if (data == null || mPacketHeaderBytes == null) {
            return;
        }

        // Header phase: a chunk that ends mid-header leaves mPacketSizeCount at the bytes gathered
        // so far, and the next chunk continues at that offset.
        if (mPacketSizeCount < CommPacket.HEADER_SIZE) {
            int headerSize = Math.min(CommPacket.HEADER_SIZE - mPacketSizeCount, data.length);
            System.arraycopy(data, 0, mPacketHeaderBytes, mPacketSizeCount, headerSize);
            mPacketSizeCount += headerSize;

            // Receiving packet header field bytes done
            if (mPacketSizeCount >= CommPacket.HEADER_SIZE) {
                // Create dynamic bytes array to store packet bytes
                byte[] packetTotalSizeBytes = new byte[2];
                packetTotalSizeBytes[0] = mPacketHeaderBytes[2];
                packetTotalSizeBytes[1] = mPacketHeaderBytes[3];
                // Payload length from header bytes 2 and 3, decoded by CommonHelper.toShort; being
                // a short, it is at most 32767.
                short ieSize = CommonHelper.toShort(packetTotalSizeBytes);
                if (ieSize < 0) {
                    // Malformed header, discard the packet
                    mPacketSizeCount = 0;
                    mPacketTotalSize = 0;
                    mPacketBytes = null;
                    // The rest of this chunk is dropped as well, and the next chunk is read as a
                    // new header.
                    return;
                }
                // Example: a payload length of 3 gives HEADER_SIZE + 3; a length of 0 gives
                // HEADER_SIZE, so the packet completes as soon as its header does.
                mPacketTotalSize = ieSize + CommPacket.HEADER_SIZE;
                mPacketBytes = new byte[mPacketTotalSize];

                // Copy header bytes to packet bytes
                System.arraycopy(mPacketHeaderBytes, 0, mPacketBytes, 0, CommPacket.HEADER_SIZE);

                // Bytes of this chunk after the header. Example: a chunk of HEADER_SIZE + 8 bytes
                // with payload length 3 copies 3 payload bytes and leaves dcSize 5 for the next
                // packet.
                int remainingSize = data.length - headerSize;
                if (remainingSize > 0) {
                    dataSize = Math.min(remainingSize, ieSize);

                    // Assign Ie bytes to packet bytes, incase data length 13 bytes: 10 bytes header + 3 bytes Ie
                    System.arraycopy(data, headerSize, mPacketBytes, CommPacket.HEADER_SIZE, dataSize);
                    mPacketSizeCount += dataSize;
                    dcSize = remainingSize - dataSize;
                }
            }
        }
        // Receiving Ie bytes
        else if (mPacketSizeCount < mPacketTotalSize) {
            // Payload phase: takes only what the current packet still lacks, and any excess goes
            // to dcSize. Example: with 2 bytes missing, a 7-byte chunk copies 2 and leaves 5.
            dataSize = Math.min(data.length, mPacketTotalSize - mPacketSizeCount);

            System.arraycopy(data, 0, mPacketBytes, mPacketSizeCount, dataSize);
            mPacketSizeCount += dataSize;
            dcSize = data.length - dataSize;
        }

        // Receiving packet bytes done, then broadcast to listener
        // dcSize > 0 incase received 2 packets data in one once
        if (mPacketSizeCount == mPacketTotalSize) {
            // Header byte 1 selects the packet type: 2, 4, 5 and 114 are dispatched. Other values
            // are ignored, but the state below is still reset, so the stream stays aligned.
            switch (mPacketHeaderBytes[1]) {
                // Match information packet
                case CommPacket.CHALLENGED_MATCH_INFORMATION_REQUEST_ID:
                    // The whole buffer, header included, is handed to PacketFactory.
                    MatchInformationPacket matchInformationPacket = (MatchInformationPacket)PacketFactory.fromBytes(PacketFactory.PACKET_ID_MATCH_INFORMATION, mPacketBytes);
                    for(ConnectionEventListener connEvent : mConnectionEventListeners) {
                        connEvent.onReceivedMatchInformation(matchInformationPacket);
                    }
                    break;
                // Statistics packet
                case CommPacket.STATISTIC_NOTIFICATION_ID:
                    StatisticPacket statisticPacket = (StatisticPacket)PacketFactory.fromBytes(PacketFactory.PACKET_ID_STATISTIC, mPacketBytes);
                    for(ConnectionEventListener connEvent : mConnectionEventListeners) {
                        connEvent.onOpponentSendStats(statisticPacket);
                    }
                    break;
                // Finish notification packet
                case CommPacket.FINISH_NOTIFICATION_ID:
                    for(ConnectionEventListener connEvent : mConnectionEventListeners) {
                        // The finish packet carries no decoded content; only its type is used.
                        connEvent.onOpponentFinishGame();
                    }
                    break;
                // Match information response packet
                case CommPacket.CHALLENGED_MATCH_INFORMATION_RESPONSE_ID:
                    MatchInformationResponsePacket matchInformationResponsePacket = (MatchInformationResponsePacket)PacketFactory.fromBytes(PacketFactory.PACKET_ID_MATCH_INFORMATION_RESPONSE, mPacketBytes);
                    for(ConnectionEventListener connEvent : mConnectionEventListeners) {
                        connEvent.onReceivedMatchInformationResponse(matchInformationResponsePacket);
                    }
                    break;
            }

            // Reset packet variables
            mPacketSizeCount = 0;
            mPacketTotalSize = 0;
            mPacketBytes = null;

            // Process the remaining bytes as the next packet
            if (dcSize > 0) {
                byte[] dc = new byte[dcSize]; // dc: data cut
                System.arraycopy(data, data.length - dcSize, dc, 0, dcSize);
                // Each level of recursion handles one further packet, so a chunk holding many
                // small packets nests that many calls.
                onReceived(dc);
            }
        }
    }

    /**
     * True as soon as any transport reports discovering; false when there are no transports.
     */
    public boolean isScanning() {
        boolean scanning = false;
        for (BaseComm comm : mComms) {
            if (comm != null) {
                scanning = comm.isDiscovering();
                if (scanning) {
                    break;
                }
            }
        }
        return scanning;
    }

    /**
     * Only the first transport of the type is asked.
     */
    public boolean isScanning(int adapterType) {
        for (BaseComm comm : mComms) {
            if (comm != null && comm.getCommType() == adapterType) {
                return comm.isDiscovering();
            }
        }
        return false;
    }

    public boolean isPoweredOn() {
        for (BaseComm comm : mComms) {
            if (comm.isPoweredOn()) {
                return true;
            }
        }
        return false;
    }

    public boolean isPoweredOn(int adapterType) {
        for (BaseComm comm : mComms) {
            if (adapterType == comm.getCommType()) {
                return comm.isPoweredOn();
            }
        }
        return false;
    }

    public boolean isDiscoverable() {
        for (BaseComm comm : mComms) {
            if (comm.isDiscoverable()) {
                return true;
            }
        }
        return false;
    }

    public boolean isDiscoverable(int adapterType) {
        for (BaseComm comm : mComms) {
            if (adapterType == comm.getCommType()) {
                return comm.isDiscoverable();
            }
        }
        return false;
    }

    /**
     * Unlike the other typed methods this has no break, so every transport of the type is powered
     * on.
     */
    public void setPowerOn(int adapterType) {
        for (BaseComm comm : mComms) {
            if (adapterType == comm.getCommType()) {
                comm.powerOn();
            }
        }
    }

    /**
     * Every transport is asked, each with the same Activity.
     */
    public void requestDiscoverable(Activity activity) {
        for (BaseComm comm : mComms) {
            comm.requestDiscoverable(activity);
        }
    }

    public void requestDiscoverable(Activity activity, int adapterType) {
        for (BaseComm comm : mComms) {
            if (adapterType == comm.getCommType()) {
                comm.requestDiscoverable(activity);
                break;
            }
        }
    }

    public void startScanning() {
        for (BaseComm comm : mComms) {
            comm.discover();
        }
    }

    public void startScanning(int adapterType) {
        for (BaseComm comm : mComms) {
            if (adapterType == comm.getCommType()) {
                comm.discover();
                break;
            }
        }
    }

    public void stopScanning() {
        for (BaseComm comm : mComms) {
            comm.cancelDiscover();
        }
    }

    public void stopScanning(int adapterType) {
        for (BaseComm comm : mComms) {
            if (adapterType == comm.getCommType()) {
                comm.cancelDiscover();
                break;
            }
        }
    }

    /**
     * Joins every transport's paired list and skips null ones; the result is a new list, empty
     * rather than null when there are none.
     */
    public List<BaseDevice> getPairedDevices() {
        List<BaseDevice> baseDevices = new ArrayList<>();
        List<BaseDevice> tDevices = null;
        for (BaseComm comm : mComms) {
            tDevices = comm.getPairedDevices();
            if (tDevices != null) {
                baseDevices.addAll(tDevices);
            }
        }
        return baseDevices;
    }

    public List<BaseDevice> getPairedDevices(int adapterType) {
        List<BaseDevice> baseDevices = new ArrayList<>();
        for (BaseComm comm : mComms) {
            if (adapterType == comm.getCommType()) {
                List<BaseDevice> tDevices = comm.getPairedDevices();
                if (tDevices != null) {
                    baseDevices.addAll(tDevices);
                }
                break;
            }
        }
        return baseDevices;
    }

    /**
     * Hands the device to the first transport of its type and returns; success arrives later
     * through that transport's onConnected callback. With no match, a failure is posted through
     * onConnectionFailed, so listeners still hear a result.
     */
    public void connect(BaseDevice device) {
        for (BaseComm comm : mComms) {
            if (device.getType() == comm.getCommType()) {
                comm.connect(device);
                return;
            }
        }
        onConnectionFailed(device);
    }

    /**
     * Every transport is asked, whether or not it holds the connection.
     */
    public void disconnect() {
        for (BaseComm comm : mComms) {
            comm.disconnect();
        }
    }

    public void disconnect(int adapterType) {
        for (BaseComm comm : mComms) {
            if (adapterType == comm.getCommType()) {
                comm.disconnect();
                break;
            }
        }
    }

    public void cancel() {
        for (BaseComm comm : mComms) {
            comm.cancel();
        }
    }

    public void cancel(int adapterType) {
        for (BaseComm comm : mComms) {
            if (adapterType == comm.getCommType()) {
                comm.cancel();
                break;
            }
        }
    }

    /**
     * Null before the first delivered connect and after a delivered disconnect.
     */
    public BaseDevice getConnectedDevice() {
        return mConnectedDevice;
    }

    /**
     * The packet goes out only through the transport matching the connected device, yet listeners
     * get onSentMatchInformation even when no device is connected and nothing was sent.
     */
    public void sendMatchInformationRequest(short countDownTime, List<Expression> expressions) {
            MatchInformationPacket packet = new MatchInformationPacket();
            packet.setCountDownTime(countDownTime);
            packet.setExpressions(expressions);
            for (BaseComm comm : mComms) {
                if (mConnectedDevice != null && mConnectedDevice.getType() == comm.getCommType()) {
                    comm.send(packet.getBytes());
                    break;
                }
            }

            // This moment we assume send information packet success
            for(ConnectionEventListener connEvent : sInstance.mConnectionEventListeners) {
                connEvent.onSentMatchInformation(packet);
            }
    }

    /**
     * Same pattern as the request: listeners are told of the response whether or not a transport
     * sent it.
     */
    public void sendMatchInformationResponse(boolean accept) {
        MatchInformationResponsePacket packet = new MatchInformationResponsePacket();
        packet.setAccept(accept);
        for (BaseComm comm : mComms) {
            if (mConnectedDevice != null && mConnectedDevice.getType() == comm.getCommType()) {
                comm.send(packet.getBytes());
                break;
            }
        }

        // This moment we assume send information packet success
        for(ConnectionEventListener connEvent : sInstance.mConnectionEventListeners) {
            connEvent.onSentMatchInformationResponse(packet);
        }
    }

    /**
     * Sends nothing while no device is connected, and listeners are not told either way.
     */
    public void sendStatistics(short score) {
        for (BaseComm comm : mComms) {
            if (mConnectedDevice != null && mConnectedDevice.getType() == comm.getCommType()) {
                comm.send(new StatisticPacket(score).getBytes());
                break;
            }
        }
    }

    /**
     * A new finish packet is built for each call; listeners are not told it was sent.
     */
    public void sendFinishGame() {
        for (BaseComm comm : mComms) {
            if (mConnectedDevice != null && mConnectedDevice.getType() == comm.getCommType()) {
                comm.send(new FinishPacket().getBytes());
                break;
            }
        }
    }
}

/*
 * Callbacks a BaseComm transport makes on each registered listener. The socket threads can call
 * some of them directly; onReceived comes only through the main looper.
 */
package net.garnovan.android.crazingmath.communication;

/**
 * Events a transport reports. Power, scan mode and discovery carry the transport type.
 */
public interface CommEventListener {
    void onPowerTurningOn(int deviceType);
    void onPowerTurnedOn(int deviceType);
    void onPowerTurningOff(int deviceType);
    void onPowerTurnedOff(int deviceType);
    void onScanModeNone(int deviceType);
    void onScanModeConnectable(int deviceType);
    void onScanModeDiscoverable(int deviceType);
    void onDeviceBondBonded(BaseDevice device);
    void onDeviceBondNone(BaseDevice device);
    /**
     * Reported from startStream, on the thread that finished the connect or accept, before any
     * onReceived for that connection.
     */
    void onConnected(BaseDevice device);
    void onConnectionFailed(BaseDevice device);
    void onDisconnected(BaseDevice device);
    void onDiscoveryStarted(int deviceType);
    void onDiscoveryFinished(int deviceType);
    void onDiscoverDevice(BaseDevice device);
    /**
     * Called on the writer thread once the bytes are flushed. A failed write reports nothing.
     */
    void onSent(byte[] data);
    void onReceived(byte[] data);
}

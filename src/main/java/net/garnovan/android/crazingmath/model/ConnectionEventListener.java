/*
 * Callback contract through which the connection layer reports radio power and scan-mode changes,
 * device discovery and bonding, connection results and match messages to a listener; each method
 * receives the BaseDevice, packet or request type involved.
 */
package net.garnovan.android.crazingmath.model;

import net.garnovan.android.crazingmath.communication.BaseDevice;
import net.garnovan.android.crazingmath.model.packets.MatchInformationPacket;
import net.garnovan.android.crazingmath.model.packets.MatchInformationResponsePacket;
import net.garnovan.android.crazingmath.model.packets.StatisticPacket;

public interface ConnectionEventListener {
    void onConnected(BaseDevice device, boolean isHost);
    void onPowerTurnedOn(int reqType);
    void onPowerTurningOn(int reqType);
    void onPowerTurnedOff(int reqType);
    void onPowerTurningOff(int reqType);
    void onDiscoverDevice(BaseDevice device);
    void onDeviceBondBonded(BaseDevice device);
    void onDeviceBondNone(BaseDevice device);
    void onConnectionFailed(BaseDevice device);
    void onDisconnected(BaseDevice device);
    /**
     * Opponent events: a finish notice with no data, and statistics carried in a StatisticPacket.
     */
    void onOpponentFinishGame();
    void onOpponentSendStats(StatisticPacket packet);
    void onScanningStarted(int reqType);
    void onScanningStopped(int reqType);
    void onScanModeDiscoverable(int reqType);
    void onScanModeConnectable(int reqType);
    void onScanModeNone(int reqType);
    /**
     * Match-information callbacks come in pairs, covering sending and receiving for both request
     * and response packets.
     */
    void onSentMatchInformationResponse(MatchInformationResponsePacket packet);
    void onSentMatchInformation(MatchInformationPacket packet);
    void onReceivedMatchInformationResponse(MatchInformationResponsePacket packet);
    void onReceivedMatchInformation(MatchInformationPacket packet);
}

/*
 * Robolectric tests that drive ConnectActivity through its views, menu and dialogs while the test
 * plays the opponent phone. Bluetooth runs on Robolectric's shadow adapter and sockets: the test
 * either makes its device connect to the app's server socket, or reads and feeds the shadow
 * socket's streams when the app connects out. Wi-Fi Direct is driven by sending the P2P broadcasts
 * by hand and owning a real loopback ServerSocket on the app's port. The transports read and
 * accept on their own threads and post to the main looper, so each wait goes through until, which
 * sleeps and advances that looper.
 */
package net.garnovan.android.crazingmath;

import static android.Manifest.permission.BLUETOOTH_ADVERTISE;
import static android.Manifest.permission.BLUETOOTH_CONNECT;
import static android.Manifest.permission.BLUETOOTH_SCAN;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pDeviceList;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import net.garnovan.android.crazingmath.controller.ConnectionManager;
import net.garnovan.android.crazingmath.model.CommPacket;
import net.garnovan.android.crazingmath.model.Expression;
import net.garnovan.android.crazingmath.model.PacketFactory;
import net.garnovan.android.crazingmath.model.packets.MatchInformationPacket;
import net.garnovan.android.crazingmath.model.packets.MatchInformationResponsePacket;
import net.garnovan.android.crazingmath.model.packets.StatisticPacket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.DataInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Two players from the connect screen. The test is the other phone: it talks through
 * Robolectric's Bluetooth sockets, or a loopback socket for Wi-Fi Direct, in the app's packets.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectActivityTest {
    private static final int WIFI_DIRECT_PORT = 38988; // WifiDirectComm's
    private static final int FORTY_SECONDS = 76; // position of 40000 ms in the time spinner

    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * The shadow default adapter, which is also what BluetoothAdapter.getDefaultAdapter returns
     * inside the app.
     */
    private final BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
    private BluetoothDevice mOpponent;
    private ConnectActivity mActivity;

    interface Condition {
        boolean met() throws Exception;
    }

    /** Runs the main looper 50 ms at a time until the app's threads have done their part. */
    private static void until(Condition condition) throws Exception {
        // Gives up after 1000 rounds: 50 s of looper time and about 5 s of real sleeping.
        for (int i = 0; !condition.met(); i++) {
            assertTrue("timed out", i < 1000);
            // The real sleep lets the app's socket threads run between looper steps.
            Thread.sleep(5);
            // Idling for a span also runs delayed messages that fall due within it, not only those
            // already queued.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static byte[] readPacket(InputStream in) throws Exception {
        // Waits without blocking, so the main looper keeps running while the app's writer thread
        // sends.
        until(() -> in.available() >= CommPacket.HEADER_SIZE);
        byte[] packet = new byte[CommPacket.HEADER_SIZE];
        new DataInputStream(in).readFully(packet);
        // Bytes 2 and 3 hold the payload length, low byte first. With 0x0A and 0x00 the array
        // grows to HEADER_SIZE plus 10. The 0xff masks keep bytes above 127 from turning the
        // length negative.
        packet = Arrays.copyOf(packet, CommPacket.HEADER_SIZE + (packet[2] & 0xff) + ((packet[3] & 0xff) << 8));
        // copyOf kept the header, so only the payload part after it is filled.
        new DataInputStream(in).readFully(packet, CommPacket.HEADER_SIZE, packet.length - CommPacket.HEADER_SIZE);
        return packet;
    }

    private static void send(OutputStream out, byte[] packet) throws Exception {
        out.write(packet);
        out.flush(); // wakes the app's reading thread at once
    }

    private static byte[] response(boolean accept) {
        MatchInformationResponsePacket packet = new MatchInformationResponsePacket();
        packet.setAccept(accept);
        return packet.getBytes();
    }

    @Before
    public void setUp() {
        Host.setUp();
        // The name is set so that the game screen's opponent label can be checked against
        // "Opponent" later.
        mOpponent = mAdapter.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(mOpponent).setName("Opponent");
        // With all three granted, no permission dialog appears. The first test denies one again to
        // see it.
        shadowOf(mApp).grantPermissions(BLUETOOTH_ADVERTISE, BLUETOOTH_SCAN, BLUETOOTH_CONNECT);
    }

    @After
    public void tearDown() {
        // ConnectionManager is a singleton that outlives the activity, so it is released after
        // every test.
        ConnectionManager.getInstance().release();
    }

    private void start() {
        // setup takes the activity through create, start, resume and becoming visible.
        mActivity = Robolectric.buildActivity(ConnectActivity.class).setup().get();
    }

    private void broadcast(Intent intent) {
        mApp.sendBroadcast(intent);
        // Receivers run through the main looper, so idle delivers the broadcast before the
        // assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends View> T view(int id) {
        return mActivity.findViewById(id);
    }

    private boolean shown(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    private static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as no message, so until can wait for a new one.
        return dialog.isShowing() ? ((TextView) dialog.findViewById(android.R.id.message)).getText().toString() : "";
    }

    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(int position) {
        ListView list = view(R.id.find_player_devices_list);
        // performItemClick needs a view for the row, so one is built from the adapter.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private void menu(int id) {
        ((Toolbar) view(R.id.connect_toolbar)).getMenu().performIdentifierAction(id, 0);
    }

    /** The opponent connects to the RFCOMM server socket this phone listens on. */
    private BluetoothSocket connectHere() {
        // The cast below holds only while the first entry of mComms is the Bluetooth transport.
        List<?> comms = ReflectionHelpers.getField(ConnectionManager.getInstance(), "mComms");
        // deviceConnected makes the shadow server socket's accept return a socket from mOpponent,
        // and hands the test that socket.
        return shadowOf((BluetoothServerSocket) ReflectionHelpers.getField(comms.get(0), "mServerSocket")).deviceConnected(mOpponent);
    }

    private int spinner(int id) {
        // The spinners hold Integer items, so the selected item is the setting itself.
        return (Integer) ((Spinner) view(id)).getSelectedItem();
    }

    /** The match both sides enter: the extras GamePlayActivity gets, and its countdown. */
    private GamePlayActivity enteredGame(MatchInformationPacket proposal) throws Exception {
        // peek leaves the intent in place for getNextStartedActivity.
        until(() -> shadowOf(mActivity).peekNextStartedActivity() != null);
        Intent intent = shadowOf(mActivity).getNextStartedActivity();
        assertTrue(intent.getBooleanExtra("Extra.MultiMode", false));
        ArrayList<Expression> expressions = intent.getParcelableArrayListExtra("Extra.ExpressionList");
        // Re-encoding the received expressions and comparing payloads checks that the game got
        // exactly the proposed list.
        MatchInformationPacket played = new MatchInformationPacket();
        played.setExpressions(expressions);
        assertArrayEquals(proposal.getPayload(), played.getPayload());
        GamePlayActivity game = Robolectric.buildActivity(GamePlayActivity.class, intent).setup().get();
        // The bar's maximum is the countdown in ms, which is 40000 in every test that reaches the
        // game.
        assertEquals(40000, ((ProgressBar) game.findViewById(R.id.time_progress_bar)).getMax());
        assertEquals("Opponent", ((TextView) game.findViewById(R.id.multiple_player_opponent_name)).getText().toString());
        return game;
    }

    @Test
    public void permissionsAreAskedForAndQuitLeaves() throws Exception {
        // Denying one of the three permissions is enough to bring up the request dialog.
        shadowOf(mApp).denyPermissions(BLUETOOTH_CONNECT);
        start();
        assertEquals(mActivity.getString(R.string.msg_permision_request), dialogMessage());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void aPhoneWithoutBluetoothIsToldSoAndLeaves() throws Exception {
        // With no Bluetooth support, getDefaultAdapter returns null, so BluetoothComm's
        // constructor throws.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        start();
        assertEquals(mActivity.getString(R.string.msg_no_bluetooth_adapter), dialogMessage());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void bluetoothPowerDiscoverableAndScan() throws Exception {
        // One bonded device, so the list shows one row once Bluetooth is on.
        shadowOf(mAdapter).setBondedDevices(Collections.singleton(mOpponent));
        start();
        view(R.id.connection_checkbox_enable_bluetooth).performClick();
        // While Bluetooth is off, the checkbox asks for discoverability, and Android turns
        // Bluetooth on to grant it.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, shadowOf(mActivity).getNextStartedActivity().getAction());
        mAdapter.enable();
        Intent state = new Intent(BluetoothAdapter.ACTION_STATE_CHANGED);
        // The same Intent is reused, and putExtra replaces the state each time.
        broadcast(state.putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_TURNING_ON));
        assertFalse(view(R.id.connection_checkbox_enable_bluetooth).isEnabled());
        broadcast(state.putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_ON));
        assertFalse(shown(R.id.connection_checkbox_enable_bluetooth));
        assertTrue(shown(R.id.connection_checkbox_discoverable_bluetooth));
        assertEquals(1, ((ListView) view(R.id.find_player_devices_list)).getCount());

        Intent scanMode = new Intent(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
        broadcast(scanMode.putExtra(BluetoothAdapter.EXTRA_SCAN_MODE, BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE));
        assertTrue(shown(R.id.connection_status_bluetooth));
        assertFalse(shown(R.id.connection_checkbox_discoverable_bluetooth));
        broadcast(scanMode.putExtra(BluetoothAdapter.EXTRA_SCAN_MODE, BluetoothAdapter.SCAN_MODE_CONNECTABLE));
        assertFalse(shown(R.id.connection_status_bluetooth));

        menu(R.id.connect_menu_scan);
        assertTrue(mAdapter.isDiscovering());
        broadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_STARTED));
        assertTrue(shown(R.id.scanning_progress_bar));
        BluetoothDevice found = mAdapter.getRemoteDevice("00:11:22:33:44:66");
        // found is reported twice and mOpponent is already listed as paired, so the list ends with
        // 2 rows: repeats are merged.
        for (BluetoothDevice device : new BluetoothDevice[]{found, mOpponent, found}) {
            broadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        }
        assertEquals(2, ((ListView) view(R.id.find_player_devices_list)).getCount());
        // The scan item toggles, so a second press cancels discovery.
        menu(R.id.connect_menu_scan);
        assertFalse(mAdapter.isDiscovering());
        broadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        assertFalse(shown(R.id.scanning_progress_bar));

        broadcast(state.putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        assertTrue(shown(R.id.connection_checkbox_enable_bluetooth));
    }

    @Test
    public void aFailedConnectShowsTheAlertAndTheToolbarDisconnects() throws Exception {
        shadowOf(mAdapter).setBondedDevices(Collections.singleton(mOpponent));
        mAdapter.enable();
        start();
        // Robolectric's connect fails once the shared socket is closed
        mOpponent.createRfcommSocketToServiceRecord(UUID.randomUUID()).close();
        // A dialog shows at once, and until waits for it to carry the connection_failed message.
        tap(0);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        until(() -> mActivity.getString(R.string.connection_failed).equals(dialogMessage()));
        press(DialogInterface.BUTTON_POSITIVE);

        // The opponent connects to this phone instead
        connectHere();
        until(() -> shown(R.id.setting_match_wrapper));
        assertTrue(shown(R.id.setting_match_accept));
        // The disconnect item asks for confirmation before it acts.
        menu(R.id.connect_menu_diconnect);
        press(DialogInterface.BUTTON_POSITIVE);
        until(() -> shown(R.id.device_list_wrapper));
        assertNull(ConnectionManager.getInstance().getConnectedDevice());
    }

    @Test
    public void theConnectingPhoneProposesAndPlaysTheMatch() throws Exception {
        shadowOf(mAdapter).setBondedDevices(Collections.singleton(mOpponent));
        start();
        // Robolectric's connect succeeds here, so this phone becomes the proposer and only the OK
        // button shows.
        tap(0);
        until(() -> shown(R.id.setting_match_wrapper));
        assertTrue(shown(R.id.setting_match_ok));
        assertFalse(shown(R.id.setting_match_accept));
        // Robolectric's sockets to one device share their streams, so a new socket reads what the
        // app wrote and feeds what the app reads.
        BluetoothSocket socket = mOpponent.createRfcommSocketToServiceRecord(UUID.randomUUID());
        InputStream fromApp = shadowOf(socket).getOutputStreamSink();
        OutputStream toApp = shadowOf(socket).getInputStreamFeeder();

        ((Spinner) view(R.id.setting_match_count_down_time)).setSelection(FORTY_SECONDS);
        view(R.id.setting_match_ok).performClick();
        MatchInformationPacket proposal = (MatchInformationPacket) PacketFactory.fromBytes(0, readPacket(fromApp));
        assertEquals(10, proposal.getExpressions().size());
        // A refusal leaves this phone on the setting screen, so it can propose again.
        send(toApp, response(false));
        until(() -> "Opponent denied the match.".equals(dialogMessage()));

        view(R.id.setting_match_ok).performClick();
        proposal = (MatchInformationPacket) PacketFactory.fromBytes(0, readPacket(fromApp));
        send(toApp, response(true));
        GamePlayActivity game = enteredGame(proposal);

        // Every right answer sends the score; the last one ends the match with the finish packet
        for (int i = 0; i < 10; i++) {
            // The question on screen, read from the private field to pick the right button.
            Expression shown = ReflectionHelpers.getField(game, "mExpression");
            game.findViewById(shown.getCorrectChoice() ? R.id.button_true : R.id.button_false).performClick();
        }
        byte[] packet;
        int score = 0;
        // Byte 1 is the packet id. Score packets come first and the finish last, so the last score
        // read is the final one.
        while ((packet = readPacket(fromApp))[1] != CommPacket.FINISH_NOTIFICATION_ID) {
            score = ((StatisticPacket) PacketFactory.fromBytes(2, packet)).getScore();
        }
        // Ten right answers give a score of 10.
        assertEquals(10, score);
        until(() -> game.findViewById(R.id.game_play_report).getVisibility() == View.VISIBLE);

        // The opponent's score still updates the label after the report shows.
        send(toApp, new StatisticPacket((short) 7).getBytes());
        TextView opponentScore = game.findViewById(R.id.multiple_player_opponent_score);
        until(() -> "7".equals(opponentScore.getText().toString()));

        // The opponent leaves
        toApp.close();
        TextView opponentName = game.findViewById(R.id.multiple_player_opponent_name);
        until(() -> (opponentName.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertNull(ConnectionManager.getInstance().getConnectedDevice());
    }

    @Test
    public void theHostGetsTheProposalDeniesAndAccepts() throws Exception {
        mAdapter.enable();
        start();
        // This phone accepted the connection, so it is the host and waits for a proposal with its
        // controls disabled.
        BluetoothSocket socket = connectHere();
        until(() -> shown(R.id.setting_match_wrapper));
        assertFalse(shown(R.id.setting_match_ok));
        assertFalse(view(R.id.setting_match_accept).isEnabled());
        assertFalse(view(R.id.setting_match_count_down_time).isEnabled());

        // 40 s travels as a negative short
        MatchInformationPacket proposal = new MatchInformationPacket();
        // (short) 40000 is -25536, and the spinner check below shows the app reads it back as
        // 40000.
        proposal.setCountDownTime((short) 40000);
        ArrayList<Expression> expressions = new ArrayList<>();
        for (int i = 0; i < 15; i++) {
            expressions.add(Expression.generate());
        }
        proposal.setExpressions(expressions);
        OutputStream toApp = shadowOf(socket).getInputStreamFeeder();
        InputStream fromApp = shadowOf(socket).getOutputStreamSink();
        send(toApp, proposal.getBytes());
        until(() -> view(R.id.setting_match_accept).isEnabled());
        assertEquals(40000, spinner(R.id.setting_match_count_down_time));
        assertEquals(15, spinner(R.id.setting_match_number_of_operations));

        // Denying sends a response with accept false and disables accept until the next proposal.
        view(R.id.setting_match_deny).performClick();
        assertFalse(((MatchInformationResponsePacket) PacketFactory.fromBytes(1, readPacket(fromApp))).isAccept());
        assertFalse(view(R.id.setting_match_accept).isEnabled());

        // The same proposal again, and this time it is accepted.
        send(toApp, proposal.getBytes());
        until(() -> view(R.id.setting_match_accept).isEnabled());
        view(R.id.setting_match_accept).performClick();
        assertTrue(((MatchInformationResponsePacket) PacketFactory.fromBytes(1, readPacket(fromApp))).isAccept());
        // The host enters the same game the proposer sent.
        enteredGame(proposal);
    }

    @Test
    public void wifiDirectConnectsAndStartsTheMatch() throws Exception {
        start();
        // Robolectric's WifiP2pManager cannot discover: the peers come as Android reports them
        WifiP2pDevice peer = new WifiP2pDevice();
        peer.deviceName = "Opponent";
        peer.deviceAddress = "02:11:22:33:44:55";
        WifiP2pDeviceList peers = new WifiP2pDeviceList(new ArrayList<>(Collections.singletonList(peer)));
        broadcast(new Intent(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION).putExtra(WifiP2pManager.EXTRA_P2P_DEVICE_LIST, peers));
        // Sent twice, yet the peer still makes one row.
        broadcast(new Intent(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION).putExtra(WifiP2pManager.EXTRA_P2P_DEVICE_LIST, peers));
        assertEquals(1, ((ListView) view(R.id.find_player_devices_list)).getCount());

        // connect only records the peer and asks the manager. The socket waits for the
        // group-formed broadcast below.
        tap(0);
        // The group forms with the test's side as owner, listening on loopback
        try (ServerSocket owner = new ServerSocket(WIFI_DIRECT_PORT, 1, InetAddress.getLoopbackAddress())) {
            WifiP2pInfo info = new WifiP2pInfo();
            // isGroupOwner stays false, so the app takes the client side and connects to
            // groupOwnerAddress.
            info.groupFormed = true;
            info.groupOwnerAddress = InetAddress.getLoopbackAddress();
            broadcast(new Intent(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION).putExtra(WifiP2pManager.EXTRA_WIFI_P2P_INFO, info));
            // accept gives up after 10 s instead of hanging the test.
            owner.setSoTimeout(10000);
            try (Socket socket = owner.accept()) {
                until(() -> shown(R.id.setting_match_wrapper));
                assertTrue(shown(R.id.setting_match_ok));
                ((Spinner) view(R.id.setting_match_count_down_time)).setSelection(FORTY_SECONDS);
                view(R.id.setting_match_ok).performClick();
                MatchInformationPacket proposal = (MatchInformationPacket) PacketFactory.fromBytes(0, readPacket(socket.getInputStream()));
                send(socket.getOutputStream(), response(true));
                GamePlayActivity game = enteredGame(proposal);

                // Half-closing sends end of stream to the app's reader, as if the opponent left.
                socket.shutdownOutput();
                TextView opponentName = game.findViewById(R.id.multiple_player_opponent_name);
                until(() -> (opponentName.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
            }
        }
    }
}

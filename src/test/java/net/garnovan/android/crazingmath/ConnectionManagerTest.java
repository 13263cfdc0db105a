/*
 * Checks that ConnectionManager rebuilds whole packets from a received byte stream, however that
 * stream is cut into chunks, and hands each packet to its registered listeners. The singleton
 * manager is released around every test. Four encoded packets are concatenated and fed in through
 * onReceived under two split patterns, with a proxy listener recording every event in order. A
 * second test releases the manager while a connect is still held back, then runs the main looper
 * past that delay.
 */
package net.garnovan.android.crazingmath;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import net.garnovan.android.crazingmath.communication.BaseDevice;
import net.garnovan.android.crazingmath.controller.ConnectionManager;
import net.garnovan.android.crazingmath.model.ConnectionEventListener;
import net.garnovan.android.crazingmath.model.Expression;
import net.garnovan.android.crazingmath.model.packets.FinishPacket;
import net.garnovan.android.crazingmath.model.packets.MatchInformationPacket;
import net.garnovan.android.crazingmath.model.packets.MatchInformationResponsePacket;
import net.garnovan.android.crazingmath.model.packets.StatisticPacket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The stream's chunks come in any size; ConnectionManager rebuilds the packets from them.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectionManagerTest {
    /**
     * Filled by the proxy listener in arrival order: the first argument of each callback, or the
     * method name when the callback has no arguments.
     */
    private final List<Object> mReceived = new ArrayList<>();

    /**
     * The manager is a process-wide singleton, so it is released both before and after each test.
     */
    @Before
    @After
    public void release() {
        ConnectionManager.getInstance().release();
    }

    @Test
    public void packetsSplitOrJoinedAcrossChunksReachTheListeners() throws Exception {
        // A dynamic proxy implements every ConnectionEventListener method at once, so no callback
        // needs to be written out by hand.
        ConnectionEventListener listener = (ConnectionEventListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ConnectionEventListener.class}, (proxy, method, args) -> {
                    // equals is answered by identity and is not recorded, so the manager can
                    // compare this listener without adding a spurious event.
                    if (method.getName().equals("equals")) {
                        return proxy == args[0];
                    }
                    mReceived.add(args == null ? method.getName() : args[0]);
                    return null;
                });
        ConnectionManager.getInstance().addConnectionEventListener(listener);

        MatchInformationPacket proposal = new MatchInformationPacket();
        proposal.setCountDownTime((short) 2000);
        proposal.setExpressions(Arrays.asList(Expression.generate(), Expression.generate(), Expression.generate()));
        MatchInformationResponsePacket accept = new MatchInformationResponsePacket();
        accept.setAccept(true);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(proposal.getBytes()); // 22 bytes
        stream.write(new StatisticPacket((short) 5).getBytes());
        stream.write(new FinishPacket().getBytes());
        stream.write(accept.getBytes());
        byte[] bytes = stream.toByteArray();

        // Split inside a header, inside a payload, and several packets to a chunk; then all at once
        for (int[] ends : new int[][]{{4, 13, 33, 52}, {52}}) {
            // Cleared on each pass, so each split pattern must yield exactly four events on its
            // own.
            mReceived.clear();
            int start = 0;
            for (int end : ends) {
                // Each chunk is bytes[start, end), so consecutive chunks cover the stream with no
                // gap or overlap.
                ConnectionManager.getInstance().onReceived(Arrays.copyOfRange(bytes, start, end));
                start = end;
            }
            assertEquals(4, mReceived.size());
            MatchInformationPacket received = (MatchInformationPacket) mReceived.get(0);
            assertEquals(2000, received.getCountDownTime());
            assertArrayEquals(proposal.getPayload(), received.getPayload());
            assertEquals(5, ((StatisticPacket) mReceived.get(1)).getScore());
            // The finish callback takes no arguments, so the proxy recorded its method name rather
            // than a packet.
            assertEquals("onOpponentFinishGame", mReceived.get(2));
            assertTrue(((MatchInformationResponsePacket) mReceived.get(3)).isAccept());
        }
    }

    @Test
    public void releaseDropsAConnectStillHeldBack() {
        ConnectionManager.getInstance().onConnected(new BaseDevice(1, "Phone", "00:11:22:33:44:55"));
        // Release comes straight after onConnected, while the connect is still pending; the test
        // passes if running the looper two seconds ahead throws nothing.
        ConnectionManager.getInstance().release();
        // the connect is held back for a second; the released manager must not handle it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}

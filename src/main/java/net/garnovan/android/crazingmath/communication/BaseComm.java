package net.garnovan.android.crazingmath.communication;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One transport. Once its socket is connected, a transport hands it to startStream, which carries
 * the byte stream the same way for all of them: a thread reads it, send writes it, and the end of
 * the stream is reported once through onDisconnected.
 */
public abstract class BaseComm {
    private static final String TAG = "BaseComm";
    protected final Context mContext;
    // Told from the main thread and from the socket threads
    private final List<CommEventListener> mListeners = new CopyOnWriteArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Closeable mSocket;
    private OutputStream mOutputStream;
    private ExecutorService mWriter;
    private BaseDevice mDevice;
    private boolean mIsHost;

    protected interface Event {
        void send(CommEventListener listener);
    }

    protected BaseComm(Context context) {
        mContext = context;
    }

    public abstract int getCommType();

    public abstract boolean isDiscovering();

    public abstract boolean isPoweredOn();

    public abstract boolean isDiscoverable();

    public abstract void powerOn();

    public abstract void requestDiscoverable(Activity activity);

    public abstract void discover();

    public abstract void cancelDiscover();

    public abstract List<BaseDevice> getPairedDevices();

    /**
     * Reports onConnected (through startStream) or onConnectionFailed.
     */
    public abstract void connect(BaseDevice device);

    /**
     * True on the phone that was connected to, which accepts or denies the match.
     */
    public boolean isHost() {
        return mIsHost;
    }

    public void addListener(CommEventListener listener) {
        mListeners.add(listener);
    }

    /**
     * Listeners are dropped first, so closing here reports nothing.
     */
    public void release() {
        mListeners.clear();
        cancel();
    }

    public void disconnect() {
        close(mSocket);
    }

    /**
     * Transports that can be connecting stop that too.
     */
    public void cancel() {
        disconnect();
    }

    /**
     * Written on a thread of its own, as Android allows no network on the main thread. Nothing is
     * sent while not connected.
     */
    public synchronized void send(final byte[] data) {
        final OutputStream out = mOutputStream;
        if (mWriter == null) {
            return;
        }
        mWriter.execute(() -> {
            try {
                out.write(data);
                out.flush();
                report(listener -> listener.onSent(data));
            } catch (IOException ex) {
                Log.d(TAG, "send: " + ex.getMessage());
            }
        });
    }

    protected void report(Event event) {
        for (CommEventListener listener : mListeners) {
            event.send(listener);
        }
    }

    protected synchronized boolean isConnected() {
        return mSocket != null;
    }

    /**
     * Reads until the stream ends. Each chunk goes to onReceived on the main thread, where the
     * listeners touch views and start activities, in the order it came.
     */
    protected void startStream(final BaseDevice device, boolean isHost, final Closeable socket,
                               final InputStream in, OutputStream out) {
        synchronized (this) {
            mSocket = socket;
            mOutputStream = out;
            mWriter = Executors.newSingleThreadExecutor();
            mDevice = device;
            mIsHost = isHost;
        }
        report(listener -> listener.onConnected(device));
        new Thread(() -> {
            byte[] buffer = new byte[1024];
            try {
                for (int count; (count = in.read(buffer)) != -1; ) {
                    final byte[] chunk = Arrays.copyOf(buffer, count);
                    mMainHandler.post(() -> report(listener -> listener.onReceived(chunk)));
                }
            } catch (IOException ex) {
                Log.d(TAG, "read: " + ex.getMessage());
            }
            close(socket);
        }).start();
    }

    /**
     * Only the first close of a connected socket reports onDisconnected. The socket is closed
     * after the writes already queued.
     */
    private void close(final Closeable socket) {
        final BaseDevice device;
        synchronized (this) {
            if (socket == null || socket != mSocket) {
                return;
            }
            mWriter.execute(() -> closeQuietly(socket));
            mWriter.shutdown();
            mWriter = null;
            mSocket = null;
            mOutputStream = null;
            device = mDevice;
        }
        report(listener -> listener.onDisconnected(device));
    }

    protected static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ex) {
                Log.d(TAG, "close: " + ex.getMessage());
            }
        }
    }
}

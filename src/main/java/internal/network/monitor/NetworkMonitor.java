/*
 * Shares one connectivity receiver among many listeners: the first addListener registers it on the
 * application context, each broadcast becomes a connected flag handed to every listener, and the
 * removal that empties the list unregisters it. Listeners sit in a copy-on-write list so dispatch
 * can run while others add or remove themselves.
 */
package internal.network.monitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's connectivity watcher: while it has listeners, a receiver on the application context
 * hears each connectivity broadcast and tells every listener whether the active network is
 * connected.
 */
public class NetworkMonitor {

    public static NetworkMonitor instance;
    public static final Object LOCK = new Object();

    private final Context context;
    private final List<ConnectivityListener> listeners = new CopyOnWriteArrayList<>();
    private BroadcastReceiver receiver;

    public NetworkMonitor(Context context) {
        // Holding the application context keeps the receiver from tying up a screen.
        this.context = context.getApplicationContext();
    }

    /**
     * Adds the listener and registers the receiver if it is not registered yet.
     */
    public void addListener(ConnectivityListener listener) {
        // A repeated or null listener is not added, yet the receiver is still registered below.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (receiver == null) {
            receiver = new ConnectivityReceiver();
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            // From API 33 registration takes an export flag; RECEIVER_NOT_EXPORTED keeps other
            // apps from sending to it while system broadcasts still arrive.
            if (Build.VERSION.SDK_INT >= 33) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(receiver, filter);
            }
        }
    }

    /**
     * Removes the listener; the receiver is unregistered when none is left.
     */
    public void removeListener(ConnectivityListener listener) {
        listeners.remove(listener);
        // Unregistering only at empty and resetting receiver to null lets a later addListener
        // register a fresh one.
        if (listeners.isEmpty() && receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /**
     * Receivers registered without a handler run on the main thread, so listeners are told there.
     */
    private final class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager manager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
            // A missing service and no active network both count as disconnected.
            boolean connected = network != null && network.isConnected();
            for (ConnectivityListener listener : listeners) {
                listener.onConnectivityChanged(connected);
            }
        }
    }

    /**
     * Told of each connectivity change.
     */
    public interface ConnectivityListener {
        void onConnectivityChanged(boolean isConnected);
    }
}

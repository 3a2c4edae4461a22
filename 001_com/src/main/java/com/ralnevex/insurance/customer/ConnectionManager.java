/*
 * Manages one service binding and fans its connect and disconnect events out to every registered
 * client connection. The state is 2 while idle, 3 while a bind is pending and 1 once connected.
 * bind posts handler message 1, carrying the connector, with the supervisor's bind timeout as its
 * delay. A connect, a disconnect or an unbind removes that message again. Callbacks run under the
 * supervisor's lock while they update the binder, the component name and the state.
 */
package com.ralnevex.insurance.customer;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.StrictMode;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

public final class ConnectionManager implements ServiceConnection, ServiceBinding {
    public final ConnectionSupervisor manager;
    public final ConnectionConfig connector;
    /**
     * Keys are client connections and values are the connections that get notified; adding an
     * existing key replaces its value.
     */
    public final Map connections;
    public int state;
    public boolean bound;
    public ComponentName componentName;
    public IBinder binder;

    public ConnectionManager(ConnectionSupervisor manager, ConnectionConfig connector) {
        this.manager = manager;
        this.connector = connector;
        connections = new HashMap();
        state = 2;
    }

    public final void addConnection(ServiceConnection conn, ServiceConnection serviceConnection, String tag) {
        connections.put(conn, serviceConnection);
    }

    public final boolean isBound() {
        return bound;
    }

    public final ComponentName getComponentName() {
        return componentName;
    }

    public final boolean hasConnection(ServiceConnection conn) {
        return connections.containsKey(conn);
    }

    public final IBinder getBinder() {
        return binder;
    }

    public final void removeConnection(ServiceConnection conn, String tag) {
        connections.remove(conn);
    }

    public final boolean hasNoConnections() {
        return connections.isEmpty();
    }

    public final int getState() {
        return state;
    }

    public final void bind(String tag, Executor executor) {
        state = 3;
        // The current VM policy is saved so the finally block restores it even when binding
        // throws; on Android S and later, unsafe intent launches are permitted only for the
        // duration of this call.
        StrictMode.VmPolicy policy = StrictMode.getVmPolicy();
        if (SdkVersions.isAtLeastS()) {
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder(policy).permitUnsafeIntentLaunch().build());
        }
        try {
            this.bound = ConnectionSupervisor.getConnectionTracker(this.manager).bindService(ConnectionSupervisor.getContext(this.manager), tag, this.connector.getServiceIntent(ConnectionSupervisor.getContext(this.manager)), this, this.connector.getBindFlags(), executor);
            if (this.bound) {
                // The timeout message is matched by what value 1 plus the connector object, the
                // same pair that removeMessages uses elsewhere in this class.
                Message message = ConnectionSupervisor.getHandler(this.manager).obtainMessage(1, this.connector);
                ConnectionSupervisor.getHandler(this.manager).sendMessageDelayed(message, ConnectionSupervisor.getBindTimeout(this.manager));
            } else {
                // On a failed bind the state returns to 2 and an unbind is still attempted;
                // IllegalArgumentException from that unbind is ignored.
                this.state = 2;
                try {
                    ConnectionSupervisor.getConnectionTracker(this.manager).unbindService(ConnectionSupervisor.getContext(this.manager), this);
                    return;
                }
                catch (IllegalArgumentException e) {
                    // the service was never bound
                    return;
                }
            }
        }
        finally {
            StrictMode.setVmPolicy(policy);
        }
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // Taking the supervisor's lock serializes this update with any other code that holds the
        // same lock.
        Object r0 = ConnectionSupervisor.getLock(manager);
        synchronized (r0) {
            ConnectionSupervisor.getHandler(manager).removeMessages(1, connector);
            binder = iBinder;
            this.componentName = componentName;
            for (ServiceConnection connection : (Collection<ServiceConnection>) connections.values()) {
                connection.onServiceConnected(componentName, iBinder);
            }
            // The state becomes 1 only after every client has been notified of the new binder.
            state = 1;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        Object r0 = ConnectionSupervisor.getLock(manager);
        synchronized (r0) {
            ConnectionSupervisor.getHandler(manager).removeMessages(1, connector);
            // The binder is cleared but the component name is kept, so getComponentName still
            // answers after a disconnect.
            binder = null;
            this.componentName = componentName;
            for (ServiceConnection connection : (Collection<ServiceConnection>) connections.values()) {
                connection.onServiceDisconnected(componentName);
            }
            state = 2;
        }
    }

    /**
     * Cancels the pending timeout, unbinds and resets bound and state, but leaves registered
     * connections in the map.
     */
    public final void unbind(String tag) {
        ConnectionSupervisor.getHandler(manager).removeMessages(1, connector);
        ConnectionSupervisor.getConnectionTracker(manager).unbindService(ConnectionSupervisor.getContext(manager), this);
        bound = false;
        state = 2;
    }
}

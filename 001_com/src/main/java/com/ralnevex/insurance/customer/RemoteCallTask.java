/*
 * Abstract task tagged with an int featureId that runs against a zabq. It reports through
 * deliverResult, fail or finish, and toStatus turns remote failures into a Status.
 */
package com.ralnevex.insurance.customer;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.zaad;
import com.google.android.gms.common.api.internal.zabq;

public abstract class RemoteCallTask {

    public final int featureId;

    public RemoteCallTask(int featureId) {
        this.featureId = featureId;
    }

    public abstract void execute(zabq serviceBroker) throws DeadObjectException;

    public abstract void deliverResult(zaad tracker, boolean enabled);

    public abstract void fail(Exception exception);

    public abstract void finish(Status status);

    public static Status toStatus(RemoteException e) {
        // Builds code 19 with "SimpleName: message". A DeadObjectException with message "gone"
        // becomes "DeadObjectException: gone", and a null message yields ": null".
        return new Status(19, e.getClass().getSimpleName() + ": " + e.getLocalizedMessage());
    }
}

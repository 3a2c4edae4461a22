/*
 * Cancels the entry registered under this listener in a request's pending map. cancel removes that
 * entry; if one was found, it dispatches the task id with the completer and cancels the entry's
 * handle, otherwise it sets the completer's result to false. isPending and getResults look the
 * entry up without removing it.
 */
package com.ralnevex.insurance.customer;

import android.os.RemoteException;

/**
 * Task that is used to cancel pending tasks.
 */
public final class PendingTaskRemover extends ItemCancelStub {
    public final TaskExecutor.Callback listener;

    public PendingTaskRemover(TaskExecutor.Callback listener, TaskSource completer) {
        super(4, completer);
        this.listener = listener;
    }

    @Override
    public final void onCompleted(TaskResult result, boolean success) {
    }

    @Override
    public final void cancel(TaskRequest taskRequest) throws RemoteException {
        // The entry is removed before dispatching, so a second cancel for the same listener finds
        // nothing and reports false.
        final PendingEntry event = taskRequest.pendingMap().remove(listener);
        if (event != null) {
            event.dispatcher.dispatch(
                    taskRequest.taskId(),
                    completer);
            event.handle.cancel();
        } else {
            completer.setResult(Boolean.FALSE);
        }
    }

    @Override
    public final boolean isPending(TaskRequest taskRequest) {
        final PendingEntry event = taskRequest.pendingMap().get(listener);
        return event != null && event.handle.isPending();
    }

    @Override
    public final PluginResult[] getResults(TaskRequest taskRequest) {
        final PendingEntry event = taskRequest.pendingMap().get(listener);
        return event == null ? null : event.handle.getResults();
    }
}

/*
 * Handler that delivers events on its looper's thread in batches. The post method adds a pending
 * item to the queue under this object's lock and sends a handler message only when handlerActive
 * is false. On that message, handleMessage polls the queue and hands each item to eventSink. Once
 * maxMillisInOwnLoop milliseconds have passed, it sends a new message and returns. The
 * handlerActive flag, shared by both methods, marks that a message is already pending, so each
 * post need not send another one.
 */
package com.ralnevex.insurance.customer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import org.greenrobot.eventbus.EventBusException;

public class PostHandler extends Handler implements EventPoster {
    public final MessageQueue queue;
    public final int maxMillisInOwnLoop;
    public final EventBus2 eventSink;
    public boolean handlerActive;

    public PostHandler(EventBus2 eventSink, Looper looper, int maxMillisInOwnLoop) {
        super(looper);
        this.eventSink = eventSink;
        this.maxMillisInOwnLoop = maxMillisInOwnLoop;
        queue = new MessageQueue();
    }

    @Override
    public void handleMessage(Message msg) {
        // Delivers queued events until the queue runs dry or the time slice is used up, then reposts itself.
        try {
            long timeStarted = SystemClock.uptimeMillis();
            while (true) {
                // The first poll runs without the lock; on an empty result it polls again under
                // the lock post uses, so an item enqueued in the meantime is still taken before
                // stopping.
                Message2 pending = queue.poll();
                if (pending == null) {
                    synchronized (this) {
                        pending = queue.poll();
                        if (pending == null) {
                            break;
                        }
                    }
                }
                eventSink.invokeSubscriber(pending);
                long timeInMethod = SystemClock.uptimeMillis() - timeStarted;
                // For example, with a limit of 10 and deliveries that took 12 ms since
                // timeStarted, the loop sends itself a new message and returns, so other messages
                // on the looper run before the rest of the queue is drained.
                if (timeInMethod >= maxMillisInOwnLoop) {
                    if (!sendMessage(obtainMessage())) {
                        throw new EventBusException("Could not send handler message");
                    }
                    handlerActive = true;
                    return;
                }
            }
        } catch (Throwable e) {
            // Clears the flag before rethrowing, so the next post sends a fresh message instead of
            // waiting on one that will never arrive.
            handlerActive = false;
            throw e;
        }
        handlerActive = false;
    }

    @Override
    public void post(BusEvent subscription, Object event) {
        Message2 pendingPost = Message2.obtain(subscription, event);
        synchronized (this) {
            queue.enqueue(pendingPost);
            // Sends a message only when none is pending; when handleMessage is already running, it
            // will pick up this item from the queue.
            if (!handlerActive) {
                handlerActive = true;
                if (!sendMessage(obtainMessage())) {
                    throw new EventBusException("Could not send handler message");
                }
            }
        }
    }

}

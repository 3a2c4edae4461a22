/*
 * Holds one EventBus subscriber method with its event type, thread mode, priority and sticky flag.
 * Equality compares a lazily built text signature, while hashCode uses the method alone.
 */
package com.ralnevex.insurance.customer;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.ThreadMode;

/** 事件消息订阅(观察者)。 */
public class EventSubscription {

    public final Method method;
	public final ThreadMode threadMode;
	public final Class<?> eventType;
	public final boolean sticky;
	/** 优先级级别 */
	public final int priority;
	
	/** Used for efficient comparison */
	public String signature;

	public EventSubscription(Method method, Class<?> eventType, ThreadMode threadMode, int priority, boolean sticky) {
		this.method = method;
		this.threadMode = threadMode;
		this.eventType = eventType;
		this.priority = priority;
		this.sticky = sticky;
	}

	@Override
	public boolean equals(Object other) {
		if (other == this) {
			return true;
        } else if (other instanceof EventSubscription) {
			this.initSignature();
			EventSubscription otherSubscription = (EventSubscription) other;
			otherSubscription.initSignature();
			// Thread mode, priority and sticky are left out of the signature, so subscriptions
			// differing only in those compare equal.
			return signature.equals(otherSubscription.signature);
		} else {
			return false;
		}
	}

	/**
	 * Built once under the lock; method onEvent in com.a.B with event type java.lang.String gives
	 * com.a.B#onEvent(java.lang.String.
	 */
	public final synchronized void initSignature() {
		if (signature == null) {
			StringBuilder sb = new StringBuilder(64);
			sb.append(method.getDeclaringClass().getName());
			sb.append('#').append(method.getName());
			sb.append('(').append(eventType.getName());
			signature = sb.toString();
		}
	}

	@Override
	public int hashCode() {
		return this.method.hashCode();
	}

}

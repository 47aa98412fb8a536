package com.belritra.internal.sdk.bar.analytics;

import androidx.annotation.NonNull;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

/**
 * Subscribers for one property, obtained by property name from
 * NativePropertyPushSource.getBehaviorSubject.
 */
@DjinniGenerated
public abstract class NativePropertyBehaviorSubject {
	/**
	 * Add the subscriber to the subject.
	 */
	public abstract void addSubscriber(@NonNull NativePropertySubscriber subscriber);

	/**
	 * Remove the subscriber from the subject.
	 */
	public abstract void removeSubscriber(@NonNull NativePropertySubscriber subscriber);
}

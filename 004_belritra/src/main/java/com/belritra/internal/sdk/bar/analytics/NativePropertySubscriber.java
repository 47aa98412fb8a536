package com.belritra.internal.sdk.bar.analytics;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

/**
 * A subscriber to one property, added through NativePropertyBehaviorSubject.addSubscriber.
 */
@DjinniGenerated
public abstract class NativePropertySubscriber {
}

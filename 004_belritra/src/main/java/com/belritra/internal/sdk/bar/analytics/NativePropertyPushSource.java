package com.belritra.internal.sdk.bar.analytics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

/**
 * Base class implemented for the properties push source.
 */
@DjinniGenerated
public abstract class NativePropertyPushSource {
	/**
	 * Gets a property publisher by name. In case the publisher does not exist,
	 * this function will return null.
	 */
	public abstract @Nullable NativePropertyBehaviorSubject getBehaviorSubject(@NonNull String property_name);

}

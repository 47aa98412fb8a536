/*
 * Holds a parse result as a JSON string plus the list of parsed fields, both set once by the
 * constructor.
 */
package com.belritra.datacapture.parser.internal.module;

import androidx.annotation.NonNull;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

import java.util.ArrayList;

/**
 * The fields that a parse found, and all of them as JSON.
 */
@DjinniGenerated
public final class NativeParsedData {
	final @NonNull String jsonData;

	final @NonNull ArrayList<NativeParsedField> fields;

	public NativeParsedData(@NonNull String jsonData, @NonNull ArrayList<NativeParsedField> fields) {
		this.jsonData = jsonData;
		this.fields = fields;
	}

	public @NonNull String getJsonData() {
		return jsonData;
	}

	/**
	 * Returns the stored list itself, so a caller's changes show up in this object.
	 */
	public @NonNull ArrayList<NativeParsedField> getFields() {
		return fields;
	}
}

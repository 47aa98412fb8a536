/*
 * Holds one field in four final fields, set by the constructor and read through getters. @NonNull
 * declares that none is null, but nothing here checks it.
 */
package com.belritra.datacapture.parser.internal.module;

import androidx.annotation.NonNull;

import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;

import java.util.ArrayList;

/**
 * One parsed field: its name, its raw text, the issues found in it, and its value as JSON.
 */
@DjinniGenerated
public final class NativeParsedField {
	final @NonNull String name;

	final @NonNull String stringValue;

	final @NonNull ArrayList<String> issues;

	final @NonNull String jsonData;

	public NativeParsedField(@NonNull String name,
							 @NonNull String stringValue,
							 @NonNull ArrayList<String> issues,
							 @NonNull String jsonData) {
		this.name = name;
		this.stringValue = stringValue;
		this.issues = issues;
		this.jsonData = jsonData;
	}

	public @NonNull String getName() {
		return name;
	}

	public @NonNull String getStringValue() {
		return stringValue;
	}

	/**
	 * Returns the stored issues list itself, so adding or removing through it changes this field.
	 */
	public @NonNull ArrayList<String> getIssues() {
		return issues;
	}

	public @NonNull String getJsonData() {
		return jsonData;
	}
}

/*
 * Defines callbacks for observing parser deserialization. An implementation can be registered
 * through NativeParserDeserializer.setListener. Both callbacks, started and finished, take the
 * deserializer, the parser and the JSON value involved.
 */
package com.belritra.datacapture.parser.internal.module.serialization;

import com.belritra.datacapture.core.internal.sdk.json.NativeJsonValue;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.datacapture.parser.internal.module.NativeParser;

@DjinniGenerated
public abstract class NativeParserDeserializerListener
{
    public NativeParserDeserializerListener() {}
    public abstract void onParserDeserializationStarted(NativeParserDeserializer parserDeserializer, NativeParser parser, NativeJsonValue jsonValue);
    public abstract void onParserDeserializationFinished(NativeParserDeserializer parserDeserializer, NativeParser parser, NativeJsonValue jsonValue);
}

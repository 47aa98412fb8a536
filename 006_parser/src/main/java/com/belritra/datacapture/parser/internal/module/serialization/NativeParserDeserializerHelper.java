/*
 * Lets the deserializer create parsers and apply JSON to them through an implementation supplied
 * from outside.
 */
package com.belritra.datacapture.parser.internal.module.serialization;

import com.belritra.datacapture.core.internal.sdk.capture.NativeDataCaptureContext;
import com.belritra.datacapture.core.internal.sdk.json.NativeJsonValue;
import com.belritra.datacapture.internal.sdk.annotations.DjinniGenerated;
import com.belritra.datacapture.parser.ParserDataFormat;
import com.belritra.datacapture.parser.internal.module.NativeParser;

/**
 * What the deserializer builds and updates its parsers through, registered through
 * NativeParserDeserializer.setHelper.
 */
@DjinniGenerated
public abstract class NativeParserDeserializerHelper
{
    /**
     * Returns the parser directly, with no result object of the kind NativeParser.create uses.
     */
    public abstract NativeParser createParser(NativeDataCaptureContext context, ParserDataFormat dataFormat);
    /**
     * Changes an existing parser in place from a JSON value.
     */
    public abstract void updateParserFromJson(NativeParser parser, NativeJsonValue json);
}

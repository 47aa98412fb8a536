/*
 * Declares what Parser hands on to its adapter: the native parser, the same parser seen as a
 * general data capture component, and an id linked to the native getIdentifier getter.
 */
package com.belritra.datacapture.parser

import com.belritra.datacapture.core.component.DataCaptureComponent
import com.belritra.datacapture.core.internal.sdk.component.NativeDataCaptureComponent
import com.belritra.datacapture.parser.internal.module.NativeParser
import com.belritra.datacapture.tools.internal.sdk.NativeImpl
import com.belritra.datacapture.tools.internal.sdk.ProxyAdapter
import com.belritra.datacapture.tools.internal.sdk.ProxyFunction

@ProxyAdapter(NativeParser::class)
interface ParserProxy : DataCaptureComponent {

    @NativeImpl
    override fun _impl(): NativeParser

    @NativeImpl
    override fun _dataCaptureComponentImpl(): NativeDataCaptureComponent

    @get:ProxyFunction(property = "id", nativeName = "getIdentifier")
    val id: String
}

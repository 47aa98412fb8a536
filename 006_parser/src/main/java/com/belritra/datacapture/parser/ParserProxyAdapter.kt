/*
 * Serves ParserProxy from a native parser. id is read from the native identifier on every access.
 */
package com.belritra.datacapture.parser

import com.belritra.datacapture.core.internal.sdk.component.NativeDataCaptureComponent
import com.belritra.datacapture.parser.internal.module.NativeParser
import com.belritra.datacapture.tools.internal.sdk.ProxyCache
import com.belritra.datacapture.tools.internal.sdk.globalProxyCache

internal class ParserProxyAdapter(
    private val impl: NativeParser,
    internal val proxyCache: ProxyCache = globalProxyCache
) : ParserProxy {

    /**
     * This is converted once, when the adapter is made. Every _dataCaptureComponentImpl call
     * returns this same object rather than calling asDataCaptureComponent again.
     */
    private val dataCaptureComponent: NativeDataCaptureComponent = impl.asDataCaptureComponent()

    override val id: String
        get() = impl.identifier

    override fun _impl(): NativeParser = impl
    override fun _dataCaptureComponentImpl(): NativeDataCaptureComponent = dataCaptureComponent
}

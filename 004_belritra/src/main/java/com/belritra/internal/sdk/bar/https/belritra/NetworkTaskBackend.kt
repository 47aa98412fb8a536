/*
 * Adapts a lazily created HttpsURLConnection to the TaskBackend interface. The connection comes
 * from the ConnectionFactory on first use by any member and is then reused. Every operation
 * converts I/O failures into a specific BelritraHttpsTaskError, so callers deal with a single
 * error family.
 */
package com.belritra.internal.sdk.bar.https.belritra

import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.UnknownServiceException

import javax.net.ssl.HttpsURLConnection

class NetworkTaskBackend(private val connectionFactory: ConnectionFactory) :
    TaskBackend {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first accesses still create a single
     * connection.
     */
    private val connection: Lazy<HttpsURLConnection> = lazy(ConnectionInitializer())

    /**
     * Returns null when the connection isn't set up for output, meaning the request has no body to
     * write.
     */
    override fun writeToRemoteStream(): OutputStream? = try {
        if (connection.value.doOutput) {
            connection.value.outputStream
        } else {
            null
        }
    } catch (e: UnknownServiceException) {
        throw BelritraHttpsTaskError.UnsupportedOutputStream(e)
    } catch (e: IOException) {
        throw BelritraHttpsTaskError.CannotOpenOutputStream(e)
    }

    override fun readFromRemoteStream(): InputStream = try {
        connection.value.inputStream
    } catch (e: UnknownServiceException) {
        throw BelritraHttpsTaskError.UnsupportedInputStream(e)
    } catch (e: IOException) {
        throw BelritraHttpsTaskError.CannotOpenInputStream(e)
    }

    override fun readFromRemoteErrorStream(): InputStream? = try {
        // HttpURLConnection returns null here when there is no error body to read.
        connection.value.errorStream
    } catch (e: UnknownServiceException) {
        throw BelritraHttpsTaskError.UnsupportedInputStream(e)
    } catch (e: IOException) {
        throw BelritraHttpsTaskError.CannotOpenInputStream(e)
    }

    override fun rawHeaders(): Map<String?, List<String?>> = try {
        // HttpURLConnection reports the status line under a null key, which is why the key type is
        // nullable.
        connection.value.headerFields
    } catch (e: IOException) {
        throw BelritraHttpsTaskError.CannotRetrieveHeaders(e)
    }

    override val statusCode: StatusCode
        get() = try {
            StatusCode(
                code = connection.value.responseCode
            )
        } catch (e: IOException) {
            throw BelritraHttpsTaskError.CannotRetrieveResponseCode(e)
        }

    override fun close() {
        try {
            // If no earlier call touched the connection, reading connection.value here creates it
            // first.
            connection.value.disconnect()
        } catch (e: IOException) {
            throw BelritraHttpsTaskError.CannotClose(e)
        }
    }

    override fun open() {
        try {
            connection.value.connect()
        } catch (e: IOException) {
            throw BelritraHttpsTaskError.CannotOpen(e)
        }
    }

    /**
     * Declared inner so it can reach the outer connectionFactory. lazy invokes it at most once.
     */
    inner class ConnectionInitializer : Function0<HttpsURLConnection> {
        override fun invoke(): HttpsURLConnection =
            connectionFactory.createConnection()
    }
}

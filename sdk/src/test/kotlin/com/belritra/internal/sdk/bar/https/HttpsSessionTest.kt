/*
 * Checks the HTTPS session that start-up installs, end to end, against two local servers that
 * share one handler. One server uses a valid certificate and the other uses the certificate stored
 * in expired.jks. setUp sets the trust-store properties, runs start-up, marks the app debuggable,
 * selects a Wi-Fi network and starts the servers, in that order; tearDown stops both servers. Each
 * request goes through run, which blocks until the session's delegate reports completion, so
 * assertions always read a finished task. The hits counter, shared by both servers, shows whether
 * a request reached a server at all.
 */
package com.belritra.internal.sdk.bar.https

import android.content.pm.ApplicationInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.belritra.internal.sdk.bar.BarContext
import com.belritra.internal.sdk.bar.https.belritra.BelritraHttpsSession
import com.belritra.internal.sdk.bar.https.belritra.TaskListener
import com.belritra.internal.sdk.bar.https.belritra.client.BelritraHttpsClientImpl
import com.belritra.internal.sdk.bar.https.belritra.client.TaskInterceptor
import com.belritra.internal.sdk.bar.https.belritra.listeners.logger.LogLevel
import com.belritra.internal.sdk.bar.https.belritra.listeners.logger.LoggerTaskListener
import com.belritra.internal.sdk.bar.https.belritra.listeners.logger.PerformanceLoggerTaskListener
import com.belritra.internal.sdk.bar.https.belritra.listeners.logger.defaultFormatter
import com.belritra.internal.sdk.bar.https.belritra.listeners.logger.defaultPerformanceFormatter
import com.belritra.internal.sdk.bar.time.TimeProvider
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetSocketAddress
import java.security.KeyStore
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.engine.CoreEngine

/**
 * The test plays the engine: it creates sessions through the factory that start-up installed and
 * sends requests to local HTTPS servers. The device trusts the test CA (trust.jks); the debuggable
 * app trusts its belritra.pem asset, the server's self-signed certificate. The JVM's own TLS runs
 * both sides: the test server's SunJSSE fails on Conscrypt's EC parameters.
 */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class HttpsSessionTest {

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Counts every request that either server handles; each test instance starts it at zero.
     */
    private val hits = AtomicInteger()
    private lateinit var server: HttpsServer
    private lateinit var expiredServer: HttpsServer

    @Before
    fun setUp() {
        // Points the JVM's default trust store at the test CA before start-up and before any
        // session is built.
        System.setProperty("javax.net.ssl.trustStore", resource("trust.jks").path)
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit")
        System.setProperty("javax.net.ssl.trustStoreType", "JKS")
        app.contentResolver.acquireContentProviderClient("com.belritra.datacapture.parser.loader")!!.close()
        // The SDK keeps the application context of the first start-up in this process.
        BarContext.applicationContext.applicationInfo.flags =
            BarContext.applicationContext.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        // Wi-Fi is the default so the cellular rule does not block the other tests; the cellular
        // test replaces it.
        network(NetworkCapabilities.TRANSPORT_WIFI)
        // Both servers bind to a free loopback port, which url reads back later.
        server = start("server.jks")
        expiredServer = start("expired.jks")
    }

    @After
    fun tearDown() {
        // Stops each server without waiting for exchanges still in flight.
        server.stop(0)
        expiredServer.stop(0)
    }

    @Test
    fun getAndPostCompleteWithTheServersAnswer() {
        val session = session(allowsCellularAccess = false)
        // The server's handler appends the X-Name header value to the response body.
        val get = run(session, request(server, "/hello", NativeHttpsMethod.GET, headers = hashMapOf("X-Name" to listOf("sdk"))))
        assertEquals(NativeHttpsTaskState.COMPLETED, get.state)
        assertEquals(1f, get.progress)
        assertEquals(200, get.response!!.statusCode)
        // The server sends X-Answer but the lookup uses the lower-case name, so response header
        // names are expected in lower case.
        assertEquals(listOf("yes"), get.response!!.headers["x-answer"])
        assertEquals("GET hello sdk", get.response!!.body!!.decodeToString())

        val post = run(session, request(server, "/hello", NativeHttpsMethod.POST, body = "data"))
        assertEquals(201, post.response!!.statusCode)
        assertEquals("POST hello data", post.response!!.body!!.decodeToString())

        val missing = run(session, request(server, "/missing", NativeHttpsMethod.GET))
        // A 404 is a normal response, not a task error.
        assertEquals(404, missing.response!!.statusCode)
        assertEquals("not here", missing.response!!.body!!.decodeToString())
        assertNull(missing.error)

        val empty = run(session, request(server, "/empty", NativeHttpsMethod.GET))
        assertEquals(500, empty.response!!.statusCode)
        // The server sends no body for an empty answer, so the response body is null rather than
        // empty.
        assertNull(empty.response!!.body)
    }

    @Test
    fun listenersAndInterceptorsMayLeaveWhileATaskReports() {
        val config = NativeHttpsSessionConfiguration(10.0, true)
        val client = BelritraHttpsClientImpl(config)
        client.addTaskListener(object : TaskListener {
            // Removes itself from inside its own callback.
            override fun onEvent(event: TaskListener.Event) = client.removeTaskListener(this)
        })
        client.addTaskInterceptor(object : TaskInterceptor {
            override fun checkTask(task: NativeHttpsTask): TaskInterceptor.Result =
                TaskInterceptor.Result.Allow.also { client.removeTaskInterceptor(this) }
        })
        val task = run(BelritraHttpsSession(config, client), request(server, "/hello", NativeHttpsMethod.GET))
        // Reaching 200 shows that removing a listener or interceptor during dispatch does not
        // disturb the running task.
        assertEquals(200, task.response!!.statusCode)
    }

    @Test
    fun cellularNetworkIsInterceptedOnlyWhenNotAllowed() {
        network(NetworkCapabilities.TRANSPORT_CELLULAR)
        val blocked = run(session(allowsCellularAccess = false), request(server, "/hello", NativeHttpsMethod.GET))
        assertNull(blocked.response)
        // The request is stopped before any connection is made: the server saw no request.
        assertEquals("Cellular access is not allowed", blocked.error!!.message)
        assertEquals(0, hits.get())

        val allowed = run(session(allowsCellularAccess = true), request(server, "/hello", NativeHttpsMethod.GET))
        assertEquals(200, allowed.response!!.statusCode)
    }

    @Test
    fun unreachableServerFailsWithAnError() {
        // Nothing is expected to listen on loopback port 1. The failure ends the task COMPLETED,
        // with an error and no response, rather than CANCELLED.
        val task = run(session(), NativeHttpsRequest("https://127.0.0.1:1/", NativeHttpsMethod.GET, hashMapOf(), null))
        assertEquals(NativeHttpsTaskState.COMPLETED, task.state)
        assertNull(task.response)
        assertNotNull(task.error)
    }

    @Test
    fun taskOutlivingTheTimeoutIsCanceledAsTimedOut() {
        // Uses a timeout value of 0.3, while the server holds /slow for 1500 ms; the task ends
        // CANCELLED with an error marked as a timeout.
        val session = CoreEngine.httpsSessionFactory!!.create(NativeHttpsSessionConfiguration(0.3, true))
        val task = run(session, request(server, "/slow", NativeHttpsMethod.GET))
        assertEquals(NativeHttpsTaskState.CANCELLED, task.state)
        assertTrue(task.error!!.isTimeout)
    }

    @Test
    fun expiredCertificateIsRefusedUntilAllowed() {
        val session = session()
        val refused = run(session, request(expiredServer, "/hello", NativeHttpsMethod.GET))
        assertNull(refused.response)
        assertNotNull(refused.error)
        // Turned back off in finally, whatever the outcome of the request.
        session.shouldAllowExpiredCertificates(true)
        try {
            assertEquals(200, run(session, request(expiredServer, "/hello", NativeHttpsMethod.GET)).response!!.statusCode)
        } finally {
            session.shouldAllowExpiredCertificates(false)
        }
    }

    @Test
    fun loggerListenersFormatTheEventsOfATask() {
        val config = NativeHttpsSessionConfiguration(10.0, true)
        val client = BelritraHttpsClientImpl(config)
        val lines = mutableListOf<String>()
        val performance = mutableListOf<String>()
        var now = 1000L
        val clock = object : TimeProvider {
            // Each read returns the current value and then adds 10, so successive reads give 1000,
            // 1010, 1020 and so on.
            override fun currentTimeMillis(): Long = now.also { now += 10 }
        }
        client.addTaskListener(LoggerTaskListener(defaultFormatter, LogLevel.INFO) { _, message -> lines.add(message) })
        client.addTaskListener(
            PerformanceLoggerTaskListener(defaultPerformanceFormatter, LogLevel.INFO, { _, message -> performance.add(message) }, mutableMapOf(), clock),
        )
        val task = run(BelritraHttpsSession(config, client), request(server, "/hello", NativeHttpsMethod.POST, body = "data"))

        assertEquals("\t-> State changed to Created", lines.first())
        assertTrue(lines.any { it.startsWith("\t-> Opening connection with backend\n\t\t-> url: ${url(server, "/hello")}\n\t\t-> method: POST") })
        assertTrue(lines.contains("\t-> Writing body to backend\n\t\t-> request body: (decoded from ByteArray as Charsets.UTF_8)\n\t\t\tdata"))
        assertTrue(lines.last().startsWith("\t-> Task finished\n\t\t-> response status code: 201\n"))
        // The body POST hello data is 15 bytes long.
        assertTrue(lines.last().endsWith("\t\t-> response body (15 bytes): (decoded from ByteArray as Charsets.UTF_8)\n\t\t\tPOST hello data"))
        // Consecutive clock reads differ by 10 ms, so each phase spans one step and the total of
        // 30 ms spans three steps.
        assertEquals(
            "\t-> Performance of Task[${task.id}]\n\t\t\t-> url: ${url(server, "/hello")}\n\t\t\t-> total task time: 30 ms\n" +
                "\t\t\t-> queued time: 10 ms\n\t\t\t-> connecting time: 10 ms\n\t\t\t-> execution time: 10 ms",
            performance.single(),
        )
    }

    /**
     * Gives the active network a single transport type, which the cellular test switches to
     * cellular.
     */
    private fun network(transport: Int) {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(transport)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /**
     * Uses the factory installed by start-up; !! fails the test if no factory was installed.
     */
    private fun session(allowsCellularAccess: Boolean = true): NativeHttpsSession =
        CoreEngine.httpsSessionFactory!!.create(NativeHttpsSessionConfiguration(10.0, allowsCellularAccess))

    private fun url(server: HttpsServer, path: String) = "https://127.0.0.1:${server.address.port}$path"

    /**
     * A null body stays null, and a string body is sent as its UTF-8 bytes.
     */
    private fun request(
        server: HttpsServer,
        path: String,
        method: NativeHttpsMethod,
        headers: HashMap<String, List<String>> = hashMapOf(),
        body: String? = null,
    ) = NativeHttpsRequest(url(server, path), method, headers, body?.toByteArray())

    private fun run(session: NativeHttpsSession, request: NativeHttpsRequest): NativeHttpsTask {
        val done = CountDownLatch(1)
        // The delegate is set before the request starts, so the completion is not missed. Each
        // call replaces the delegate, so only one request per session is tracked at a time.
        session.delegate = object : NativeHttpsSessionDelegate() {
            override fun didComplete(session: NativeHttpsSession, task: NativeHttpsTask) = done.countDown()
        }
        val task = session.startRequest(request)
        // Fails the test if the task has not completed within 20 seconds.
        assertTrue(done.await(20, TimeUnit.SECONDS))
        return task
    }

    /**
     * Reads from the test resources under /https, which hold the key stores and the trust store.
     */
    private fun resource(name: String) = File(javaClass.getResource("/https/$name")!!.toURI())

    private fun start(keyStore: String): HttpsServer {
        // Loads the server's key material with SunJSSE, matching the JVM TLS used on both sides.
        val keys = KeyStore.getInstance("JKS").apply { resource(keyStore).inputStream().use { load(it, PASSWORD) } }
        val keyManagers = KeyManagerFactory.getInstance("SunX509", "SunJSSE").apply { init(keys, PASSWORD) }
        // Only key managers are supplied, so the certificate the server presents comes from the
        // loaded store.
        val ssl = SSLContext.getInstance("TLS", "SunJSSE").apply { init(keyManagers.keyManagers, null, null) }
        // Port 0 picks a free port, and a backlog of 0 leaves the queue size to the system.
        return HttpsServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            httpsConfigurator = HttpsConfigurator(ssl)
            createContext("/") { exchange ->
                hits.incrementAndGet()
                // Holds the request longer than the short-timeout test allows.
                if (exchange.requestURI.path == "/slow") Thread.sleep(1500)
                val body = exchange.requestBody.readBytes().decodeToString()
                // Prefixed with a space so that an absent header leaves GET hello unchanged.
                val name = exchange.requestHeaders.getFirst("X-Name")?.let { " $it" }.orEmpty()
                // The path is checked before the method. /empty gives 500 with no body, any path
                // other than /hello gives 404, POST to /hello gives 201 echoing the body, and GET
                // gives 200.
                val (code, answer) = when {
                    exchange.requestURI.path == "/empty" -> 500 to ""
                    exchange.requestURI.path != "/hello" -> 404 to "not here"
                    exchange.requestMethod == "POST" -> 201 to "POST hello $body"
                    else -> 200 to "GET hello$name"
                }
                exchange.responseHeaders.add("X-Answer", "yes")
                val bytes = answer.toByteArray()
                // A length of -1 tells the server there is no body, while 0 would mean a chunked
                // body.
                exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
                exchange.responseBody.use { it.write(bytes) }
            }
            start()
        }
    }

    private companion object {
        val PASSWORD = "changeit".toCharArray()
    }
}

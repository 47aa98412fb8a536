/*
 * Decides before a task runs whether the current network allows it: no active network, or one
 * without capabilities, blocks with a no-connection error; a cellular network blocks when cellular
 * access is off; anything else is allowed.
 */
package com.belritra.internal.sdk.bar.https.belritra.interceptors

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.belritra.internal.sdk.bar.BarContext
import com.belritra.internal.sdk.bar.https.CellularNotAllowedException
import com.belritra.internal.sdk.bar.https.NativeHttpsTask
import com.belritra.internal.sdk.bar.https.NoNetworkConnectionException
import com.belritra.internal.sdk.bar.https.belritra.BelritraHttpsTaskError
import com.belritra.internal.sdk.bar.https.belritra.client.TaskInterceptor

/**
 * Blocks a task when there is no network, or when the network is cellular and cellular access is
 * not allowed.
 */
class NetworkTypeInterceptor(private val allowsCellularAccess: Boolean) : TaskInterceptor {

    override fun checkTask(task: NativeHttpsTask): TaskInterceptor.Result {
        val connectivity = BarContext.applicationContext.getSystemService(ConnectivityManager::class.java)
        // getNetworkCapabilities returns null when the active network is null or unknown, so both
        // cases count as no connection.
        val capabilities = connectivity.getNetworkCapabilities(connectivity.activeNetwork)
            ?: return TaskInterceptor.Result.Block(
                BelritraHttpsTaskError.Intercepted("No network connection", NoNetworkConnectionException()),
            )
        // A network that has cellular alongside another transport is still blocked when cellular
        // access is off.
        if (!allowsCellularAccess && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return TaskInterceptor.Result.Block(
                BelritraHttpsTaskError.Intercepted("Cellular access is not allowed", CellularNotAllowedException()),
            )
        }
        return TaskInterceptor.Result.Allow
    }

    override fun toString(): String = "NetworkTypeInterceptor{allowsCellularAccess=$allowsCellularAccess}"
}

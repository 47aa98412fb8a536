/*
 * Thrown as an I/O error when no network connection is available.
 */
package com.belritra.internal.sdk.bar.https

import java.io.IOException

class NoNetworkConnectionException : IOException()

/*
 * Thrown as an I/O error when cellular network use is not allowed.
 */
package com.belritra.internal.sdk.bar.https

import java.io.IOException

class CellularNotAllowedException : IOException()

package com.belritra.datacapture.barcode.data

/** A decoded barcode: its data, where it could be decoded as text. */
class Barcode(val data: String?)

package com.belritra.datacapture.parser

/**
 * Data that the parser could not parse: the engine's error [code] and [message], and its
 * [additionalInfo] as JSON.
 */
class ParserException(
    val code: Int,
    message: String,
    val additionalInfo: String,
) : Exception(message)

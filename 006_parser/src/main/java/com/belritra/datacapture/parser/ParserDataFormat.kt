package com.belritra.datacapture.parser

/** The data formats a parser can be created for. */
enum class ParserDataFormat {
    GS1_AI,
    HIBC,
    SWISS_QR,
    VIN,
    IATA_BCBP,
}

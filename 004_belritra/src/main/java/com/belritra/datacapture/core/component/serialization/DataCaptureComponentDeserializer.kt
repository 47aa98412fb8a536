package com.belritra.datacapture.core.component.serialization

/** A deserializer of data capture components. */
interface DataCaptureComponentDeserializer

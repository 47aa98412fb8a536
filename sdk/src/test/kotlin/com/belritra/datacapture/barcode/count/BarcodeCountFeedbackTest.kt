/*
 * Checks the default count feedback. Each kind carries a vibration and a sound, and emitting
 * success plays its sound and vibrates for 300 ms. Replacing success leaves the old one without a
 * sound pool, and the JSON reflects the replacement. A second test checks how an icon picks its
 * variant per color scheme.
 */
package com.belritra.datacapture.barcode.count

import android.os.Vibrator
import com.belritra.datacapture.barcode.R
import com.belritra.datacapture.barcode.count.feedback.BarcodeCountFeedback
import com.belritra.datacapture.barcode.count.internal.module.capture.NativeBarcodeCountBasicOverlayColorScheme
import com.belritra.datacapture.barcode.count.ui.icon.BarcodeCountIcon
import com.belritra.datacapture.barcode.count.ui.icon.DefaultBarcodeCountIcons
import com.belritra.datacapture.core.common.feedback.Feedback
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BarcodeCountFeedbackTest {

    @Test
    fun defaultFeedbackEmitsAndReleasesWhatIsReplaced() {
        val app = RuntimeEnvironment.getApplication()
        // Fails at once if no provider is registered under this authority, and the client is
        // closed right away.
        app.contentResolver.acquireContentProviderClient("com.belritra.datacapture.parser.loader")!!.close()
        val feedback = BarcodeCountFeedback.defaultFeedback()
        listOf(feedback.success, feedback.unrecognized, feedback.failure).forEach {
            assertNotNull(it.vibration)
            assertNotNull(it.sound)
        }

        val success = feedback.success
        success.emit()
        val sounds = shadowOf(success.soundPool)
        // The shadow pool is told the sound loaded only after emit(), and the play is checked
        // after that.
        sounds.notifyResourceLoaded(R.raw.sc_barcode_count_success, true)
        assertTrue(sounds.wasResourcePlayed(R.raw.sc_barcode_count_success))
        assertEquals(300L, shadowOf(app.getSystemService(Vibrator::class.java)).milliseconds)

        feedback.success = Feedback()
        // Replacing success must leave the old feedback without a sound pool.
        assertNull(success.soundPool)

        val json = JSONObject(feedback.toJson())
        // Expects a plain Feedback to serialize to an empty object, while the untouched kinds keep
        // their vibration duration and sound resource.
        assertEquals(0, json.getJSONObject("success").length())
        assertEquals(300L, json.getJSONObject("failure").getJSONObject("vibration").getLong("duration"))
        assertEquals(R.raw.sc_barcode_count_unrecognized, json.getJSONObject("unrecognized").getJSONObject("sound").getInt("resource"))
    }

    @Test
    fun iconForColorSchemePicksBySchemeOrGivesNull() {
        val recognized = DefaultBarcodeCountIcons.recognized
        assertSame(DefaultBarcodeCountIcons.defaultRecognized, recognized.iconForColorScheme(NativeBarcodeCountBasicOverlayColorScheme.DEFAULT))
        assertSame(DefaultBarcodeCountIcons.accessibleRecognized, recognized.iconForColorScheme(NativeBarcodeCountBasicOverlayColorScheme.ACCESSIBLE))
        // An icon with only a default variant gives null for the accessible scheme instead of
        // falling back to the default.
        assertNull(BarcodeCountIcon(defaultIcon = DefaultBarcodeCountIcons.defaultRejected).iconForColorScheme(NativeBarcodeCountBasicOverlayColorScheme.ACCESSIBLE))
    }
}

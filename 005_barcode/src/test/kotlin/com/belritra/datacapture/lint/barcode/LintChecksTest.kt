/*
 * Checks warning text, not exit status. Every test reads one report from a single lint run in a
 * child JVM and asserts that an issue appears at a file and line with a message fragment, or
 * nowhere in a file. NotForwardedBad.kt:10 names the view's creation in that sample.
 */
package com.belritra.datacapture.lint.barcode

import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * Runs Android Lint's command-line program with the checks jar over the sample app in
 * src/test/sample, once, and looks for each detector's warnings in its Bad and Good files.
 */
class LintChecksTest {

    @Test
    fun viewLifecycleNotForwarded() {
        assertReported("BarcodeSequenceViewLifecycleNotForwarded", "NotForwardedBad.kt:10", "onPause() and onDestroy() of this BarcodeSequenceView")
        assertNotReported("BarcodeSequenceViewLifecycleNotForwarded", "NotForwardedGood.kt")
    }

    @Test
    fun viewLifecycleCallMisplaced() {
        assertReported("BarcodeSequenceViewLifecycleCallMisplaced", "MisplacedBad.kt:11", "not from onStart()")
        assertReported("BarcodeSequenceViewLifecycleCallMisplaced", "MisplacedBad.kt:15", "not from onStop()")
        assertNotReported("BarcodeSequenceViewLifecycleCallMisplaced", "MisplacedGood.kt")
    }

    @Test
    fun sessionKeptOutsideCallback() {
        assertReported("BarcodeCaptureSessionKeptOutsideCallback", "SessionKeptBad.kt:12", "is stored in a field")
        assertReported("BarcodeCaptureSessionKeptOutsideCallback", "SessionKeptBad.kt:13", "session.newlyRecognizedBarcodes is stored")
        assertReported("BarcodeCaptureSessionKeptOutsideCallback", "SessionKeptBad.kt:14", "runs after the listener callback")
        assertNotReported("BarcodeCaptureSessionKeptOutsideCallback", "SessionKeptGood.kt")
    }

    @Test
    fun sessionResetOutsideCallback() {
        assertReported("BarcodeCaptureSessionResetOutsideCallback", "SessionResetBad.kt:11", "outside the listener callback")
        assertReported("BarcodeCaptureSessionResetOutsideCallback", "SessionResetBad.kt:15", "outside the listener callback")
        assertNotReported("BarcodeCaptureSessionResetOutsideCallback", "SessionResetGood.kt")
    }

    @Test
    fun barcodeFindStoppedAfterViewPaused() {
        assertReported("BarcodeFindStoppedAfterViewPaused", "FindStoppedBad.kt:18", "has no effect")
        assertNotReported("BarcodeFindStoppedAfterViewPaused", "FindStoppedGood.kt")
    }

    /**
     * Keeps only the warning lines for this issue. The space after the id stops it from matching a
     * longer id that begins with it.
     */
    private fun warnings(issueId: String): List<String> =
        report.lines().filter { it.contains(": Warning: ") && it.contains("[$issueId ") }

    private fun assertReported(issueId: String, place: String, text: String) {
        assertTrue("$place $text [$issueId] in:\n$report", warnings(issueId).any { "/$place:" in it && text in it })
    }

    private fun assertNotReported(issueId: String, file: String) {
        assertTrue("no [$issueId] in $file:\n$report", warnings(issueId).none { "/$file:" in it })
    }

    companion object {
        /**
         * Lazy, so lint runs at most once however many tests ask for the report.
         */
        private val report: String by lazy { runLint() }

        private fun runLint(): String {
            // The child JVM gets this test's class path minus every entry whose path contains
            // android-all.
            val classPath = System.getProperty("java.class.path").split(File.pathSeparator)
                .filterNot { "android-all" in it }
                .joinToString(File.pathSeparator)
            val java = File(System.getProperty("java.home"), "bin/java").path
            val process = ProcessBuilder(
                java, "-cp", classPath, "com.android.tools.lint.Main",
                "--project", System.getProperty("lint.project"), "--text", "stdout",
            ).redirectErrorStream(true)
            // Lint loads extra check jars from this variable, so the detectors under test come
            // from lint.checks.jar.
            process.environment()["ANDROID_LINT_JARS"] = System.getProperty("lint.checks.jar")
            val running = process.start()
            // readText returns only when lint closes its output. The exit code and the result of
            // waitFor are not read, so a failed run shows up as missing warnings.
            val output = running.inputStream.bufferedReader().readText()
            running.waitFor(5, TimeUnit.MINUTES)
            return output
        }
    }
}

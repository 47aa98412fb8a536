/*
 * Runs as a test or through main. It sets the stub camera's scene, starts SequenceActivity under
 * Robolectric, taps the guidance button and starts sequencing. After 300 ms of main-looper time it
 * prints the visible view tree, saves a screenshot and ends the activity.
 */
package com.example.sequence

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.belritra.datacapture.core.source.Camera
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.engine.SceneBarcode
import stubs.engine.StubCamera

/**
 * Starts the example Activity in its host, Robolectric, with a small shelf in front of the camera
 * stand-in; starts sequencing, prints what the screen shows and writes a screenshot.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h400dp-land")
class ExampleRun {

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        // Looks up the provider under this authority and closes the client at once. The !! fails
        // the run if none is registered.
        app.contentResolver.acquireContentProviderClient("com.belritra.datacapture.parser.loader")!!.close()
        (Camera.getDefaultCamera()!!._impl() as StubCamera).scene = SHELF
        // setup() runs create, start, postCreate, resume and visible, so the view is laid out and
        // onResume has been forwarded.
        val controller = Robolectric.buildActivity(SequenceActivity::class.java).setup()
        val activity = controller.get()
        val root = activity.window.decorView
        // The user reads the initial guidance and dismisses it.
        ArrayList<View>().also { root.findViewsWithText(it, activity.sequenceView.initialGuidanceButtonText, View.FIND_VIEWS_WITH_TEXT) }
            .single().performClick()
        activity.sequenceView.startSequencing()
        // Advances the main looper's clock by 300 ms and runs the tasks that fall due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

        println("Sequence screen, state ${activity.sequenceView.state}:")
        print(root, 1)
        val screenshot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(screenshot))
        // The path is relative to the working directory, and mkdirs creates target if it is
        // needed.
        File(SCREENSHOT).apply { parentFile.mkdirs() }.outputStream().use { screenshot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $SCREENSHOT")
        controller.pause().stop().destroy()
    }

    /**
     * Skips a view that is not VISIBLE along with its whole subtree, and indents two spaces per
     * level. A TextView at depth 2 showing Done prints four spaces, its class name, "Done", its
     * window position and its size.
     */
    private fun print(view: View, depth: Int) {
        if (view.visibility != View.VISIBLE) return
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" }.orEmpty()
        val highlight = view.contentDescription?.takeIf { it.startsWith("Highlight ") }?.let { " [${it.removePrefix("Highlight ")}]" }.orEmpty()
        val location = IntArray(2).also(view::getLocationInWindow)
        println("${"  ".repeat(depth)}${view.javaClass.simpleName}$highlight$text at (${location[0]}, ${location[1]}) ${view.width}x${view.height}")
        (view as? ViewGroup)?.let { group -> (0 until group.childCount).forEach { print(group.getChildAt(it), depth + 1) } }
    }

    companion object {
        const val SCREENSHOT = "target/example-screenshot.png"

        /** Two trays of the shelf, in preview pixels. */
        val SHELF = listOf(
            SceneBarcode("4006381333931", 140f, 110f, 0),
            SceneBarcode("5901234123457", 330f, 120f, 0),
            SceneBarcode("9780201379624", 520f, 105f, 0),
            SceneBarcode("0012345678905", 220f, 280f, 1),
            SceneBarcode("7622210449283", 450f, 275f, 1),
        )

        /**
         * JvmStatic gives the JVM a static main, so the run works without a test runner and exits
         * with 1 on any failure.
         */
        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(ExampleRun::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}

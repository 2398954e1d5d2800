package ru.evtatia.sdk.two_fa

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import two_fa.TwoFaServer

@RunWith(RobolectricTestRunner::class)
class TwoFaNavHostTest {

    private val server = TwoFaServer(0)

    @After
    fun stop() = server.stop()

    @Test
    fun smsCodeWrongThenRight() {
        ShadowChoreographer.setPaused(true) // frames follow the clock: the spinners animate without end
        var result = "open"
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            TwoFaNavHost(
                config = Config(processId = "process-1", host = server.baseUrl()),
                onConfirmSuccess = { result = "confirmed" },
                onConfirmClosed = { result = "closed" },
            )
        }
        val nodes = { settle(); semantics(activity.window.decorView) }
        val codeInput = { nodes().first { SemanticsActions.SetText in it.config && it.isIn("SmsConfirmTestTags.smsCodeInput") } }

        val wrongInput = codeInput()
        val right = server.codeFor("process-1")
        val wrong = right.map { '0' + (it - '0' + 1) % 10 }.joinToString("")
        wrongInput.config[SemanticsActions.SetText].action!!(AnnotatedString(wrong))
        assertTrue(nodes().texts().toString(), "Wrong code. 2 attempts left" in nodes().texts())
        assertEquals("open", result)

        codeInput().config[SemanticsActions.SetText].action!!(AnnotatedString(right))
        nodes()
        assertEquals("confirmed", result)
    }

    private fun semantics(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
        is ViewGroup -> (0 until view.childCount).flatMap { semantics(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun SemanticsNode.isIn(tag: String): Boolean =
        config.getOrNull(SemanticsProperties.TestTag) == tag || parent?.isIn(tag) == true

    private fun List<SemanticsNode>.texts() =
        flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }

    /** Lets the server's answers come back and the screens recompose, a frame at a time (spinners animate each). */
    private fun settle() = repeat(15) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17))
        Thread.sleep(40)
    }
}

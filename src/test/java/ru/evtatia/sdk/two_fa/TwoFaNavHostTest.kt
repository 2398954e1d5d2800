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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import two_fa.TwoFaServer

@RunWith(RobolectricTestRunner::class)
class TwoFaNavHostTest {

    private val server = TwoFaServer(0)
    private val opened = mutableListOf<ActivityController<ComponentActivity>>()
    /**
     * Stays "open" until a callback from TwoFaNavHost changes it.
     */
    private var result = "open"

    /** Closes the screens and lets their last frame pass: a frame left pending stalls the next test's screens. */
    @After
    fun stop() {
        opened.forEach { it.destroy() }
        settle()
        server.stop()
    }

    @Test
    fun smsCodeWrongThenRight() {
        val nodes = open("process-1")
        nodes.until { it.hasInput(SMS) }.type(SMS, wrong(server.codeFor("process-1")))
        // A wrong code leaves the flow open and shows the attempts left.
        nodes.until { "Wrong code. 2 attempts left" in it.texts() }
        assertEquals("open", result)

        // SMS confirms on input alone. The e-mail case needs a Confirm click.
        nodes().type(SMS, server.codeFor("process-1"))
        nodes.until { result == "confirmed" }
    }

    @Test
    fun emailFirstWrongCodeThenRight() {
        // The first method offered is the one the screen opens on.
        server.offer("process-2", "EMAIL", "SMS")
        val nodes = open("process-2")
        nodes.until { it.hasInput(EMAIL) }.type(EMAIL, wrong(server.codeFor("process-2")))
        nodes().click("Confirm")
        nodes.until { "Wrong code. 2 attempts left" in it.texts() }
        assertEquals("open", result)

        nodes().type(EMAIL, server.codeFor("process-2"))
        nodes().click("Confirm")
        nodes.until { result == "confirmed" }
    }

    @Test
    fun phoneCallFirstCodeOrAnotherWay() {
        server.offer("process-3", "PHONE_CALL", "EMAIL")
        // A second process, because process-3 is confirmed by the first half.
        server.offer("process-4", "PHONE_CALL", "EMAIL")
        val call = open("process-3")
        // A phone-call code has 4 digits and confirms on input.
        call.until { it.hasInput(CALL) }.type(CALL, server.codeFor("process-3").also { assertEquals(4, it.length) })
        call.until { result == "confirmed" }

        val another = open("process-4")
        another.until { it.hasInput(CALL) }.type(CALL, wrong(server.codeFor("process-4")))
        another.until { "Wrong code. 2 attempts left" in it.texts() }.click("Get the code another way")
        assertTrue("Enter the code from the e-mail" in another.until { it.hasInput(EMAIL) }.texts())
        // The e-mail code that replaces it has 6 digits.
        assertEquals(6, server.codeFor("process-4").length)
    }

    /** Opens the host's TwoFaNavHost on [processId]; gives its screens' semantics, once they settle. */
    private fun open(processId: String): () -> List<SemanticsNode> {
        ShadowChoreographer.setPaused(true) // frames follow the clock: the spinners animate without end
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().also { opened += it }.get()
        activity.setContent {
            TwoFaNavHost(
                config = Config(processId = processId, host = server.baseUrl()),
                onConfirmSuccess = { result = "confirmed" },
                onConfirmClosed = { result = "closed" },
            )
        }
        // Each call settles again and reads fresh nodes.
        return { settle(); semantics(activity.window.decorView) }
    }

    /** These screens once [shown] holds for them: the stand-in answers on its own thread, so they settle until it does (at most 20 times). */
    private fun (() -> List<SemanticsNode>).until(shown: (List<SemanticsNode>) -> Boolean): List<SemanticsNode> =
        generateSequence(this).take(20).firstOrNull(shown) ?: throw AssertionError("not shown: " + this().texts())

    /**
     * Adds one to each digit, wrapping 9 to 0, so "1290" becomes "2301". The length is the same
     * and every digit differs.
     */
    private fun wrong(code: String) = code.map { '0' + (it - '0' + 1) % 10 }.joinToString("")

    /**
     * isIn climbs the parents, so a field inside a tagged container counts.
     */
    private fun List<SemanticsNode>.hasInput(tag: String) = any { SemanticsActions.SetText in it.config && it.isIn(tag) }

    private fun List<SemanticsNode>.type(tag: String, code: String) = first { SemanticsActions.SetText in it.config && it.isIn(tag) }
        .config[SemanticsActions.SetText].action!!(AnnotatedString(code))

    /**
     * In the unmerged tree the label is on a child, so this climbs to the nearest clickable
     * ancestor.
     */
    private fun List<SemanticsNode>.click(label: String) = generateSequence(first { label in listOf(it).texts() }) { it.parent }
        .first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()

    /**
     * Unmerged, so tags and texts stay on the nodes that carry them.
     */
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

    private companion object {
        /**
         * These have to match the screens' test tags exactly.
         */
        const val SMS = "SmsConfirmTestTags.smsCodeInput"
        const val EMAIL = "EmailConfirmTestTags.emailCodeInput"
        const val CALL = "PhoneCallTestTags.codeInput"
    }
}

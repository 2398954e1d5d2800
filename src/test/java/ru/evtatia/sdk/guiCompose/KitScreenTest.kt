package ru.evtatia.sdk.guiCompose

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButtonView
import ru.evtatia.sdk.guiCompose.views.emptystates.EmptyStateLargeView
import ru.evtatia.sdk.guiCompose.views.form.ConfirmCodeInputView
import ru.evtatia.sdk.guiCompose.views.listItems.tag.ItemImageTagLargeView
import ru.evtatia.sdk.guiCompose.views.notice.Notice
import ru.evtatia.sdk.guiCompose.views.notice.NoticeHost
import ru.evtatia.sdk.guiCompose.views.notice.rememberNoticeService
import ru.evtatia.sdk.guiCompose.views.topbar.TopBarDefault
import ru.evtatia.sdk.guiCompose.views.topbar.TopBarTestTags
import java.time.Duration

/** A confirmation screen built from the kit inside YooTheme, as a host app's screen would be. */
@RunWith(RobolectricTestRunner::class)
class KitScreenTest {
    private val opened = mutableListOf<ActivityController<ComponentActivity>>()

    /** Closes the screen and lets its last frame pass: a screen left open, or a frame left pending, stalls the next test's screens. */
    @After
    fun close() {
        opened.forEach { it.destroy() }
        settle()
    }

    @Test
    fun kitScreenShowsItsTextsAndClicksReachTheirHandlers() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().also { opened += it }.get()
        var backs = 0
        var retries = 0
        var code = ""
        activity.setContent {
            // The light theme is set explicitly.
            YooTheme(darkTheme = false) {
                val hostState = remember { SnackbarHostState() }
                val notices = rememberNoticeService(hostState)
                // Keyed on the notice service, so the alert is shown once, in the snackbar host,
                // where its text is looked for.
                LaunchedEffect(notices) { Notice.alert("The code is wrong").show(notices) }
                Scaffold(
                    topBar = { TopBarDefault(title = "Confirm the phone", onBackClick = { backs++ }) },
                    snackbarHost = { NoticeHost(hostState, notices) },
                ) {
                    Column {
                        // With "12" of a 4-digit code, each digit is a text of its own, hence "1"
                        // and "2" below.
                        ConfirmCodeInputView(confirmCode = "12", codeLength = 4, onCodeChange = { code = it })
                        PrimaryButtonView(text = "Send the code again", onClick = { retries++ })
                        EmptyStateLargeView(title = "No codes left", subtitle = "Try again later", buttonText = "Retry")
                        ItemImageTagLargeView(title = "Passport", subtitle = "Checked", tag = "New")
                    }
                }
            }
        }
        settle()

        // The unmerged tree, level by level from the root. The first node is the root, so its
        // texts include every text on the screen.
        val nodes = semantics(activity.window.decorView)
        val texts = nodes.first().allTexts()
        for (text in listOf("Confirm the phone", "1", "2", "Send the code again", "No codes left", "Try again later", "Retry", "The code is wrong", "Passport", "Checked", "New")) {
            assertTrue("$text in $texts", text in texts)
        }

        nodes.first { it.config.getOrNull(SemanticsProperties.TestTag) == TopBarTestTags.TOP_BAR_NAVIGATION }.click()
        // Unmerged, a button's label sits on a child, so allTexts looks through the children.
        nodes.first { it.config.contains(SemanticsActions.OnClick) && "Send the code again" in it.allTexts() }.click()
        // the code field keeps only digits, at most the code's length
        nodes.first { it.config.contains(SemanticsActions.SetText) }.config[SemanticsActions.SetText].action!!(AnnotatedString("12a345"))
        settle()
        assertEquals(1, backs)
        assertEquals(1, retries)
        // "12a345" loses the letter, becoming 12345, and is cut to four digits: 1234.
        assertEquals("1234", code)
    }

    /**
     * Five 100 ms clock steps with no real sleep, since nothing here waits on another thread.
     */
    private fun settle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    private fun SemanticsNode.allTexts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + children.flatMap { it.allTexts() }

    private fun SemanticsNode.click() {
        config[SemanticsActions.OnClick].action!!()
    }

    private fun semantics(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> view.semanticsOwner.unmergedRootSemanticsNode.let { root ->
            generateSequence(listOf(root)) { level -> level.flatMap { it.children }.ifEmpty { null } }.flatten().toList()
        }
        is ViewGroup -> (0 until view.childCount).flatMap { semantics(view.getChildAt(it)) }
        else -> emptyList()
    }
}

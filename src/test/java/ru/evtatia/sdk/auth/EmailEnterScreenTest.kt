package ru.evtatia.sdk.auth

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
import androidx.lifecycle.ViewModel
import authserver.AuthServer
import java.time.Duration
import kotlinx.coroutines.runBlocking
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
import org.threeten.bp.OffsetDateTime
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.authGson
import ru.evtatia.sdk.auth.api.registrationV2.RegistrationV2Api
import ru.evtatia.sdk.auth.api.registrationV2.RegistrationV2RepositoryImpl
import ru.evtatia.sdk.auth.api.registrationV2.api.model.ApiOrigin
import ru.evtatia.sdk.auth.api.registrationV2.api.model.RegistrationRequestIdentifier
import ru.evtatia.sdk.auth.api.registrationV2.api.model.Step
import ru.evtatia.sdk.auth.api.registrationV2.api.model.Type
import ru.evtatia.sdk.auth.email.enter.EmailEnter
import ru.evtatia.sdk.auth.email.enter.impl.EmailEnterInteractorImpl
import ru.evtatia.sdk.auth.email.enter.impl.EmailEnterViewModelFactory
import ru.evtatia.sdk.auth.email.enter.presentation.EmailEnterController
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.march.RuntimeViewModel

/** The e-mail screen of a registration, through its controller, against the sign-in stand-in. */
@RunWith(RobolectricTestRunner::class)
class EmailEnterScreenTest {
    /**
     * host() is read only after this exists, so every base URL follows whatever address this
     * server took.
     */
    private val server = AuthServer(0)
    /**
     * Every activity built is kept here so that it can be destroyed after the test.
     */
    private val opened = mutableListOf<ActivityController<ComponentActivity>>()

    /** Closes the screen and lets its last frame pass: a screen left open, or a frame left pending, stalls the next test's screens. */
    @After
    fun stop() {
        opened.forEach { it.destroy() }
        settle()
        server.stop()
    }

    @Test
    fun aMalformedAddressKeepsTheButtonOffAndAValidOneMovesToItsCode() {
        // Paused, the choreographer draws frames only as idleFor moves the looper clock. The frame
        // count is then what settle sets, not wall time.
        ShadowChoreographer.setPaused(true)
        val repository = RegistrationV2RepositoryImpl(
            Retrofit.Builder().baseUrl("http://${server.host()}/")
                .addConverterFactory(GsonConverterFactory.create(authGson)).build()
                .create(RegistrationV2Api::class.java)
        )
        // The phone step is completed through the repository, with the code the server last sent
        // to that phone, so the screen opens at the e-mail step. The id passed on is the one
        // returned by the phone confirmation.
        val processId = runBlocking {
            val id = repository.init(RegistrationRequestIdentifier(Type.IDENTIFIER, ApiOrigin.WALLET)).getOrThrow()
                .registrationProcess.id
            repository.phoneSet(id, "+79990001122").getOrThrow()
            repository.phoneConfirm(id, server.lastCode("+79990001122")).getOrThrow().id
        }
        // The factory gives its own view model whatever class is asked for, so the cast is
        // unchecked.
        @Suppress("UNCHECKED_CAST")
        val viewModel = EmailEnterViewModelFactory(EmailEnterInteractorImpl(repository)).create(ViewModel::class.java)
            as RuntimeViewModel<EmailEnter.State, EmailEnter.Action, EmailEnter.Effect>
        val config = Config(
            Config.Origin.WALLET, "host", server.host(), Config.ProcessType.REGISTRATION, Config.ProductType.DEFAULT,
            "support@example.com", "", "", null, emptyList()
        )
        // Set by the controller's showEffect. The test waits on it after the click.
        var effect: EmailEnter.Effect? = null
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().also { opened += it }.get()
        activity.setContent {
            YooTheme {
                EmailEnterController(
                    viewModel, config, RemoteConfig("", ""), true, ResourceMapper(activity), null,
                    ProcessType.REGISTRATION, processId, OffsetDateTime.now().plusMinutes(10),
                    showEffect = { effect = it }, onBack = {}
                )
            }
        }
        // Nodes are read again after each settle, because recomposition replaces them. Merged
        // semantics put the button's label on its clickable node, which the lookup of the button
        // depends on.
        val nodes = { settle(); semantics(activity.window.decorView) }
        // Takes the first node that accepts text, which is the screen's address field.
        fun type(email: String) = nodes().first { SemanticsActions.SetText in it.config }
            .config[SemanticsActions.SetText].action!!(AnnotatedString(email))
        val button = { nodes().first { it.texts().contains("Continue") && SemanticsActions.OnClick in it.config } }

        // There is no dot after the @, so the button has to stay disabled.
        type("user@example")
        assertTrue(SemanticsProperties.Disabled in button().config)

        type("user@example.com")
        button().config[SemanticsActions.OnClick].action!!()
        // The request goes out on another thread, so this waits up to 200 frames for the effect.
        settle { effect != null }
        assertEquals(Step.CONFIRM_EMAIL, (effect as EmailEnter.Effect.ShowNextStep).process.step)
    }

    /**
     * Walks the whole view tree, because the Compose root can sit at any depth under the decor
     * view.
     */
    private fun semantics(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        is ViewGroup -> (0 until view.childCount).flatMap { semantics(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /** Lets the screen recompose, a frame at a time: 15 frames, or until [done] once the server's answer is awaited (at most 200). */
    private fun settle(done: (() -> Boolean)? = null) {
        // Each round moves the main looper clock 17 ms, then sleeps 40 ms of real time so the
        // server and request threads can answer. 200 rounds come to at least 8 s before giving up.
        repeat(if (done == null) 15 else 200) {
            // The condition is checked before idling, so a condition that already holds returns at
            // once.
            if (done?.invoke() == true) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17))
            Thread.sleep(40)
        }
    }
}

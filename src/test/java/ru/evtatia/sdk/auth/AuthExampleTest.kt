package ru.evtatia.sdk.auth

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.Navigation
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import authserver.AuthServer
import java.io.File
import java.time.Duration
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.threeten.bp.OffsetDateTime
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.authGson
import ru.evtatia.sdk.auth.api.oauth.OauthV2Api
import ru.evtatia.sdk.auth.api.registrationV2.RegistrationV2Api
import ru.evtatia.sdk.auth.api.registrationV2.RegistrationV2RepositoryImpl
import ru.evtatia.sdk.auth.api.registrationV2.api.model.ApiOrigin
import ru.evtatia.sdk.auth.api.registrationV2.api.model.RegistrationRequestIdentifier
import ru.evtatia.sdk.auth.api.registrationV2.api.model.Type
import ru.evtatia.sdk.auth.email.confirm.EmailConfirm
import ru.evtatia.sdk.auth.email.confirm.impl.EmailConfirmInteractorImpl
import ru.evtatia.sdk.auth.email.confirm.impl.EmailConfirmViewModelFactory
import ru.evtatia.sdk.auth.email.confirm.presentation.EmailConfirmController
import ru.evtatia.sdk.auth.email.enter.EmailEnter
import ru.evtatia.sdk.auth.email.enter.impl.EmailEnterInteractorImpl
import ru.evtatia.sdk.auth.email.enter.impl.EmailEnterViewModelFactory
import ru.evtatia.sdk.auth.email.enter.presentation.EmailEnterController
import ru.evtatia.sdk.auth.finishing.success.AuthFinishingSuccess
import ru.evtatia.sdk.auth.finishing.success.AuthFinishingSuccess.Action
import ru.evtatia.sdk.auth.finishing.success.impl.AuthFinishingSuccessInteractorImpl
import ru.evtatia.sdk.auth.finishing.success.impl.AuthFinishingSuccessViewModelFactory
import ru.evtatia.sdk.auth.finishing.success.presentation.AuthFinishingSuccessScreen
import ru.evtatia.sdk.auth.finishing.success.presentation.AuthFinishingSuccessUiState
import ru.evtatia.sdk.auth.finishing.success.presentation.AuthFinishingSuccessUiState.Error.ErrorAccount
import ru.evtatia.sdk.auth.finishing.success.presentation.AuthFinishingSuccessUiState.Progress
import ru.evtatia.sdk.auth.finishing.success.presentation.mapToUiState
import ru.evtatia.sdk.auth.login.LoginEnter
import ru.evtatia.sdk.auth.login.impl.LoginEnterInteractorImpl
import ru.evtatia.sdk.auth.login.impl.LoginEnterViewModelFactory
import ru.evtatia.sdk.auth.login.presentation.LoginEnterController
import ru.evtatia.sdk.auth.password.create.PasswordCreate
import ru.evtatia.sdk.auth.password.create.impl.PasswordCreateInteractorImpl
import ru.evtatia.sdk.auth.password.create.impl.PasswordCreateViewModelFactory
import ru.evtatia.sdk.auth.password.create.presentation.PasswordCreateController
import ru.evtatia.sdk.auth.phone.confirm.PhoneConfirm
import ru.evtatia.sdk.auth.phone.confirm.impl.PhoneConfirmInteractorImpl
import ru.evtatia.sdk.auth.phone.confirm.impl.PhoneConfirmViewModelFactory
import ru.evtatia.sdk.auth.phone.confirm.presentation.PhoneConfirmController
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.guiCompose.theme.utils.fragmentComposeView
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.marchcompose.extensions.observe
import ru.evtatia.sdk.marchcompose.extensions.observeAsUiState
import ru.evtatia.sdk.two_fa.TwoFaNavHost
import two_fa.TwoFaServer

/** The ru.evtatia example: a host app signs its user up with the auth SDK: the login screen and the registration's
 *  steps (phone code, e-mail, its code, password) against the sign-in stand-in (stubs/authserver), the second factor
 *  of two_fa against its stand-in (stubs/two_fa), then the finishing screen, where the user allows access. It prints
 *  each screen it reaches and draws the login screen to target/auth.png. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp-xhdpi")
class AuthExampleTest {
    private val auth = AuthServer(0)
    private val twoFa = TwoFaServer(0)
    private val opened = mutableListOf<ActivityController<ComponentActivity>>()

    /** Closes the screens and lets their last frame pass: a screen left open, or a frame left pending, stalls the next test's screens. */
    @After
    fun stopStandIns() {
        opened.forEach { it.destroy() }
        // 15 steps of 17 ms move the main looper clock about 255 ms, roughly 15 frames at 60 Hz.
        repeat(15) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17)) }
        auth.stop()
        twoFa.stop()
    }

    @Test
    fun hostSignsInWithLoginAndTheSecondFactor() {
        // This is set before the config below calls getBaseHost().
        System.setProperty("evtatia.auth.baseHost", auth.host())
        // The client id and scopes match config's clientId and scopes, which the finishing screen
        // sends.
        auth.addAuxClient("shift-calendar", "Shift Calendar", "Your name", "Your phone")
        val config = Config(
            Config.Origin.WALLET, "shift-calendar", getBaseHost(), Config.ProcessType.REGISTRATION,
            Config.ProductType.DEFAULT, "support@example.com", "https://${getBaseHost()}/help", "+70000000000",
            remoteConfig = null, scopes = listOf("Your name", "Your phone"),
        )
        // Retrofit rejects a base URL that does not end in "/".
        val retrofit = Retrofit.Builder().baseUrl("http://${config.baseHost}/")
            .addConverterFactory(GsonConverterFactory.create(authGson)).build()
        // All screens share this one repository and the one process id from init below.
        val registration = RegistrationV2RepositoryImpl(retrofit.create(RegistrationV2Api::class.java))
        // The process starts before any screen exists, because every screen is given its id.
        // getOrThrow fails the test right here if init fails.
        val process = runBlocking {
            registration.init(RegistrationRequestIdentifier(Type.IDENTIFIER, ApiOrigin.WALLET))
        }.getOrThrow().registrationProcess
        // expireAt is ten minutes ahead, so no screen treats the process as expired during the run
        // (a past time brings the expire dialog, as AuthFlowsTest shows).
        val (phone, email, expireAt) = Triple("+79990001122", "user@example.com", OffsetDateTime.now().plusMinutes(10))
        // The value stays "open" until a close callback sets it to "closed" or the finishing
        // effect stores its toString(). The final assertion wants a value starting with "Success".
        var ended = "open"

        ShadowChoreographer.setPaused(true) // frames follow the clock: the spinners animate without end
        // setup() takes the activity through create, start and resume.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().also { opened += it }.get()
        activity.setContentView(fragmentComposeView(activity, null) {
            val nav = rememberNavController()
            val view = LocalView.current
            remember(nav) { Navigation.setViewNavController(view, nav) } // the screens find it on their view
            // the screens switch at once (no cross-fade), so each one is read alone
            NavHost(nav, "login", enterTransition = { EnterTransition.None },
                exitTransition = { ExitTransition.None }) {
                // "login" is the start destination given to NavHost above.
                composable("login") {
                    LoginEnterController(
                        viewModel(factory = LoginEnterViewModelFactory(LoginEnterInteractorImpl(registration))),
                        config, ResourceMapper(activity), process.id, expireAt,
                        ProcessType.REGISTRATION, passwordRecoverySuccess = false, onBack = { ended = "closed" },
                    ) { if (it is LoginEnter.Effect.ShowNextStep) nav.navigate("phone") }
                }
                // the registration's own steps: the phone's code, the e-mail and its code, the password
                composable("phone") {
                    PhoneConfirmController(
                        process.id, phone, 6, expireAt, OffsetDateTime.now(), ProcessType.REGISTRATION,
                        Config.ProductType.DEFAULT, ResourceMapper(activity),
                        PhoneConfirmViewModelFactory(PhoneConfirmInteractorImpl(registration, phone)),
                        { ended = "closed" },
                    ) { if (it is PhoneConfirm.Effect.ShowNextStep) nav.navigate("email") }
                }
                composable("email") {
                    // Here the next-step callback comes before the close callback, the reverse of
                    // the other screens, where the trailing lambda is the next step.
                    EmailEnterController(
                        viewModel(factory = EmailEnterViewModelFactory(EmailEnterInteractorImpl(registration))), config,
                        RemoteConfig("", ""), true, ResourceMapper(activity), null, ProcessType.REGISTRATION,
                        process.id, expireAt, { if (it is EmailEnter.Effect.ShowNextStep) nav.navigate("email_code") },
                    ) { ended = "closed" }
                }
                composable("email_code") {
                    // This is the same e-mail address that is typed later, so auth.lastCode(email)
                    // reads the code this screen waits for.
                    EmailConfirmController(
                        viewModel(factory =
                            EmailConfirmViewModelFactory(EmailConfirmInteractorImpl(registration, email))),
                        RemoteConfig("", ""), ResourceMapper(activity), ProcessType.REGISTRATION,
                        Config.ProductType.DEFAULT, false, process.id, email, 6, expireAt, OffsetDateTime.now(),
                        { ended = "closed" },
                    ) { if (it is EmailConfirm.Effect.ShowNextStep) nav.navigate("password") }
                }
                composable("password") {
                    PasswordCreateController(
                        viewModel(factory = PasswordCreateViewModelFactory(PasswordCreateInteractorImpl(registration))),
                        false, RemoteConfig("I accept the terms", ""), ProcessType.REGISTRATION,
                        Config.ProductType.DEFAULT, process.id, expireAt, ResourceMapper(activity),
                        { ended = "closed" },
                    ) { if (it is PasswordCreate.Effect.ShowNextStep) nav.navigate("two_fa") }
                }
                composable("two_fa") {
                    // two_fa gets the registration's process id, and twoFa.codeFor(process.id)
                    // later reads its code.
                    TwoFaNavHost(
                        ru.evtatia.sdk.two_fa.Config(process.id, twoFa.baseUrl()),
                        onConfirmSuccess = { nav.navigate("finishing") },
                        onConfirmClosed = { ended = "closed" },
                    )
                }
                composable("finishing") {
                    val oauth = retrofit.create(OauthV2Api::class.java)
                    val model: RuntimeViewModel<AuthFinishingSuccess.State, Action, AuthFinishingSuccess.Effect> =
                        viewModel(factory = AuthFinishingSuccessViewModelFactory(
                            AuthFinishingSuccessInteractorImpl(registration, oauth, config.clientId), null,
                        ))
                    // Keyed on the model, so Acquire is sent once per model and not on every
                    // recomposition.
                    LaunchedEffect(model) { model.handleAction(Action.Acquire(process.id)) }
                    // The test asserts that this stored text starts with "Success".
                    model.effects.observe { ended = it.toString() }
                    // Progress is shown until the first state arrives. The cast widens its type so
                    // that the mapped states fit.
                    val state by model.states.observeAsUiState(Progress as AuthFinishingSuccessUiState) {
                        it.mapToUiState(ResourceMapper(activity))
                    }
                    AuthFinishingSuccessScreen(
                        state, remember { Channel() },
                        onReject = { model.handleAction(Action.Reject) },
                        onAccess = { model.handleAction(Action.Access) },
                        onReloadAccount = {
                            (state as? ErrorAccount)
                                ?.let { model.handleAction(Action.LoadApplicationInfo(it.accessToken)) }
                        },
                        onReloadAcquire = { model.handleAction(Action.Acquire(process.id)) },
                        onBack = { ended = "closed" },
                    )
                }
            }
        })
        val root = activity.window.decorView
        // Waits up to the limit of nodes() until the text shows, then prints what the screen
        // holds.
        fun screen(name: String, text: String) =
            nodes(root) { text in it.texts() }.also { println("auth example: $name: " + it.texts()) }
        // Fills the editable fields in tree order. zip stops at the shorter list, so extra fields
        // stay empty and extra texts are dropped.
        fun type(vararg texts: String) = nodes(root).filter { SemanticsActions.SetText in it.config }
            .zip(texts) { node, text -> node.config[SemanticsActions.SetText].action!!(AnnotatedString(text)) }
        // The merged tree folds a button's label into its clickable node. first() throws
        // NoSuchElementException if no clickable node has the label.
        fun click(label: String) = nodes(root, merged = true)
            .first { SemanticsActions.OnClick in it.config && label in listOf(it).texts() }
            .config[SemanticsActions.OnClick].action!!()

        // Each screen() call waits for its screen before the next action, so the steps stay in
        // order.
        screen("login screen", "Continue")
        type(phone)
        screen("login screen, filled in", phone)
        // This is drawn after the phone number is typed, so the picture shows the filled-in field.
        draw(root, "auth.png")
        click("Continue")
        screen("phone code", "Enter the code")
        // No click follows the code: the test waits straight away for the e-mail screen.
        type(auth.lastCode(phone))
        screen("e-mail", "Enter e-mail")
        type(email)
        click("Continue")
        screen("e-mail code", "Confirm e-mail")
        type(auth.lastCode(email))
        click("Confirm")
        screen("password", "Create a password")
        // The password and its repeat go into the two fields in order.
        type("correct-horse-7", "correct-horse-7")
        click("I accept the terms")
        click("Continue")
        screen("second factor (two_fa)", "Enter the code from the SMS")
        // As with the phone code, no click follows: the test waits straight away for the finishing
        // screen.
        type(twoFa.codeFor(process.id))

        screen("finishing screen", "Allow access")
        click("Allow")
        // The lambda ignores the nodes and only waits, within the same limit, for a callback to
        // change the value.
        nodes(root) { ended != "open" }
        println("auth example: the flow ended: $ended")
        // The message is the value itself, so a failure shows how the flow ended.
        assertTrue(ended, ended.startsWith("Success"))
    }

    private fun draw(root: View, name: String) {
        // The root must already be laid out: createBitmap throws on a width or height of zero.
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        // The file goes into the buildDir property, or "target" relative to the working directory.
        val out = File(System.getProperty("buildDir", "target"), name)
        // PNG is lossless, so the quality of 100 has no effect.
        out.outputStream().use { assertTrue(bmp.compress(Bitmap.CompressFormat.PNG, 100, it)) }
        println("auth example: drawn to ${out.absolutePath}")
    }

    /** The semantics of the shown screens once the stand-ins' answers came back ([shown]), a frame at a time. */
    private fun nodes(view: View, merged: Boolean = false, shown: (List<SemanticsNode>) -> Boolean = { true })
        : List<SemanticsNode> {
        // At most 100 rounds of 15 steps of 17 ms, about 25.5 s of looper time and 30 s of real
        // sleep. After that the current nodes are returned without failing, and the next step
        // fails instead.
        repeat(100) {
            repeat(15) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17))
                Thread.sleep(20)
            }
            view.draw(Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888))) // a drawn frame lays out what came
            semantics(view, merged).let { if (shown(it)) return it }
        }
        return semantics(view, merged)
    }

    /**
     * Compose roots implement RootForTest. Other views are searched through their children.
     */
    private fun semantics(view: View, merged: Boolean): List<SemanticsNode> = when (view) {
        is RootForTest -> view.semanticsOwner.getAllSemanticsNodes(mergingEnabled = merged)
        is ViewGroup -> (0 until view.childCount).flatMap { semantics(view.getChildAt(it), merged) }
        else -> emptyList()
    }

    /**
     * Both shown text and field contents count, and empty strings are dropped.
     */
    private fun List<SemanticsNode>.texts() = flatMap {
        it.config.getOrNull(SemanticsProperties.Text).orEmpty() +
            listOfNotNull(it.config.getOrNull(SemanticsProperties.EditableText))
    }.map { it.text }.filter { it.isNotEmpty() }
}

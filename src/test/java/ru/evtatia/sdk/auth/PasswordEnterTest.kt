package ru.evtatia.sdk.auth

import android.os.Looper
import androidx.lifecycle.ViewModel
import authserver.AuthServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.OffsetDateTime
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.authGson
import ru.evtatia.sdk.auth.api.enrollment.EnrollmentApi
import ru.evtatia.sdk.auth.api.enrollment.EnrollmentRepositoryImpl
import ru.evtatia.sdk.auth.api.enrollment.model.EnrollmentProcess
import ru.evtatia.sdk.auth.api.model.ErrorInvalidPassword
import ru.evtatia.sdk.auth.password.enter.PasswordEnter
import ru.evtatia.sdk.auth.password.enter.impl.PasswordEnterInteractorImpl
import ru.evtatia.sdk.auth.password.enter.impl.PasswordEnterViewModelFactory
import ru.evtatia.sdk.march.RuntimeViewModel

/** The password of the account an enrollment chose, checked by the sign-in stand-in. */
@RunWith(RobolectricTestRunner::class)
class PasswordEnterTest {
    private val server = AuthServer(0)

    @After
    fun stopStandIn() = server.stop()

    @Test
    fun aWrongPasswordStaysOnTheScreenWithTheAttemptsLeftAndTheRightOneMovesOn() {
        val phone = "+79990001122"
        // Signing in with this phone has to find exactly this one account. single() throws on any
        // other count.
        server.addAccount(phone, "secret-password")
        val enrollment = EnrollmentRepositoryImpl(
            Retrofit.Builder().baseUrl("http://${server.host()}/")
                .addConverterFactory(GsonConverterFactory.create(authGson)).build()
                .create(EnrollmentApi::class.java)
        )
        // The chosen process's id is the one the screen checks passwords against.
        val chosen = runBlocking {
            val process = enrollment.init(server.socialSignIn(phone)).getOrThrow()
            enrollment.chooseAccount(process.id, process.accounts!!.single().uid).getOrThrow()
        }
        @Suppress("UNCHECKED_CAST")
        val viewModel = PasswordEnterViewModelFactory(PasswordEnterInteractorImpl(enrollment)).create(ViewModel::class.java)
            as RuntimeViewModel<PasswordEnter.State, PasswordEnter.Action, PasswordEnter.Effect>
        // Each entry gives a deadline ten minutes ahead, so the process is not past it when
        // checked.
        fun enter(password: String) = viewModel.handleAction(
            PasswordEnter.Action.CheckExpiration(password, ProcessType.ENROLLMENT, chosen.id, OffsetDateTime.now().plusMinutes(10))
        )

        enter("wrong-password")
        // A wrong password gives an error state rather than an effect, so the state is polled for
        // up to 200 × 25 ms.
        for (frame in 1..200) { // until the stand-in's refusal is shown
            shadowOf(Looper.getMainLooper()).idle()
            if ((viewModel.states.value as? PasswordEnter.State.Content)?.error != null) break
            Thread.sleep(25)
        }
        // 2 is the number of attempts left after one wrong entry.
        assertEquals(ErrorInvalidPassword(2), (viewModel.states.value as PasswordEnter.State.Content).error?.error)

        enter("secret-password")
        val next = (viewModel.nextEffect() as PasswordEnter.Effect.ShowNextStep).process
        assertEquals(EnrollmentProcess.Step.ACCEPT_TERMS, next.step)
    }

    private fun <E> RuntimeViewModel<*, *, E>.nextEffect(): E {
        var effect: E? = null
        // Collection starts before the first idle, so an effect sent during that idle is not
        // missed.
        val collecting = CoroutineScope(Dispatchers.Main).launch { effect = effects.first() }
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            effect?.let { return it }
            Thread.sleep(25)
        }
        // Reached only when 200 tries pass without an effect.
        collecting.cancel()
        throw AssertionError("no effect")
    }
}

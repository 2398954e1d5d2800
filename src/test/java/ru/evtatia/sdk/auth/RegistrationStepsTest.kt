package ru.evtatia.sdk.auth

import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import authserver.AuthServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.OffsetDateTime
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.api.authGson
import ru.evtatia.sdk.auth.api.model.ErrorPasswordRequirementsViolated
import ru.evtatia.sdk.auth.api.registrationV2.RegistrationV2Api
import ru.evtatia.sdk.auth.api.registrationV2.RegistrationV2RepositoryImpl
import ru.evtatia.sdk.auth.api.registrationV2.api.model.ApiOrigin
import ru.evtatia.sdk.auth.api.registrationV2.api.model.RegistrationProcessSetPhone
import ru.evtatia.sdk.auth.api.registrationV2.api.model.RegistrationRequestIdentifier
import ru.evtatia.sdk.auth.api.registrationV2.api.model.Step
import ru.evtatia.sdk.auth.api.registrationV2.api.model.Type
import ru.evtatia.sdk.auth.password.create.PasswordCreate
import ru.evtatia.sdk.auth.password.create.impl.PasswordCreateInteractorImpl
import ru.evtatia.sdk.auth.password.create.impl.PasswordCreateViewModelFactory
import ru.evtatia.sdk.auth.phone.confirm.PhoneConfirm
import ru.evtatia.sdk.auth.phone.confirm.impl.PhoneConfirmInteractorImpl
import ru.evtatia.sdk.auth.phone.confirm.impl.PhoneConfirmViewModelFactory
import ru.evtatia.sdk.auth.phone.enter.PhoneEnter
import ru.evtatia.sdk.auth.phone.enter.impl.PhoneEnterInteractorImpl
import ru.evtatia.sdk.auth.phone.enter.impl.PhoneEnterViewModelFactory
import ru.evtatia.sdk.march.RuntimeViewModel

/** The registration steps' view models (phone, its code, the password) against the sign-in stand-in. */
@RunWith(RobolectricTestRunner::class)
class RegistrationStepsTest {
    private val server = AuthServer(0)
    private val phone = "+79990001122"
    /**
     * The repository is built at construction and reads server.host(), so server has to be
     * declared above it.
     */
    private val repository = RegistrationV2RepositoryImpl(
        Retrofit.Builder().baseUrl("http://${server.host()}/")
            .addConverterFactory(GsonConverterFactory.create(authGson)).build()
            .create(RegistrationV2Api::class.java)
    )

    @After
    fun stopStandIn() = server.stop()

    @Test
    fun phoneCodeAndPasswordMoveTheRegistrationToItsEnd() {
        // init has to start at the phone step. The cast fails otherwise.
        val process = runBlocking {
            repository.init(RegistrationRequestIdentifier(Type.IDENTIFIER, ApiOrigin.WALLET)).getOrThrow()
        }.registrationProcess as RegistrationProcessSetPhone
        val type = ProcessType.REGISTRATION
        val later = OffsetDateTime.now().plusMinutes(10)

        // The screen takes the calling codes the server sent with the process.
        val phoneEnter = viewModel<PhoneEnter.State, PhoneEnter.Action, PhoneEnter.Effect>(
            PhoneEnterViewModelFactory(process.countryCallingCodes, null, PhoneEnterInteractorImpl(repository))
        )
        phoneEnter.handleAction(PhoneEnter.Action.CheckExpiration(type, process.id, later, phone))
        val confirmStep = (phoneEnter.nextEffect() as PhoneEnter.Effect.ShowNextStep).process
        assertEquals(Step.CONFIRM_PHONE, confirmStep.step)

        // a code shorter than its length stays on the screen; a wrong one is refused; the sent one moves on
        val phoneConfirm = viewModel<PhoneConfirm.State, PhoneConfirm.Action, PhoneConfirm.Effect>(
            PhoneConfirmViewModelFactory(PhoneConfirmInteractorImpl(repository, phone))
        )
        // 6 is the code length given to the screen. Every action carries the process id and the
        // ten-minute deadline.
        fun code(code: String) = phoneConfirm.handleAction(PhoneConfirm.Action.CodeChanged(code, 6, type, process.id, later))
        code("12")
        // "12" is shorter than 6, so nothing is sent and the state only holds the input.
        assertEquals(PhoneConfirm.State.Content("12"), phoneConfirm.currentState())
        // Picks whichever of 000000 and 111111 differs from the code sent, so the code is always
        // wrong.
        code(if (server.lastCode(phone) == "000000") "111111" else "000000")
        assertTrue(phoneConfirm.nextEffect() is PhoneConfirm.Effect.ShowFailure)
        code(server.lastCode(phone))
        assertEquals(Step.SET_EMAIL, (phoneConfirm.nextEffect() as PhoneConfirm.Effect.ShowNextStep).process.step)

        // The e-mail step is done through the repository, since no screen for it is under test
        // here.
        runBlocking {
            repository.emailSet(process.id, "user@example.com").getOrThrow()
            repository.emailConfirm(process.id, server.lastCode("user@example.com")).getOrThrow()
        }

        // the screen's own check: two passwords that differ never reach the server
        val passwordCreate = viewModel<PasswordCreate.State, PasswordCreate.Action, PasswordCreate.Effect>(
            PasswordCreateViewModelFactory(PasswordCreateInteractorImpl(repository))
        )
        // Both fields are set before the check, in this order, so the check sees the pair.
        fun passwords(first: String, second: String) {
            passwordCreate.handleAction(PasswordCreate.Action.FirstPasswordChanged(first))
            passwordCreate.handleAction(PasswordCreate.Action.SecondPasswordChanged(second))
            passwordCreate.handleAction(PasswordCreate.Action.ValidateBeforeSubmit(type, process.id, later))
        }
        // The two passwords differ by one character. That shows only as a state flag, with no
        // effect.
        passwords("long-password", "long-passw0rd")
        assertTrue((passwordCreate.currentState() as PasswordCreate.State.Content).passwordsDiffer)
        // These match, yet they are refused for breaking the password requirements.
        passwords("short", "short")
        assertTrue((passwordCreate.nextEffect() as PasswordCreate.Effect.ShowError).error is ErrorPasswordRequirementsViolated)
        passwords("long-password", "long-password")
        assertEquals(Step.SUCCESS, (passwordCreate.nextEffect() as PasswordCreate.Effect.ShowNextStep).process.step)
    }

    /**
     * The factory ignores the requested class, so the cast is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <S, A, E> viewModel(factory: ViewModelProvider.Factory) =
        factory.create(ViewModel::class.java) as RuntimeViewModel<S, A, E>

    /**
     * Idles 20 × 10 ms, then reads the state. !! throws if no state has been published yet.
     */
    private fun <S> RuntimeViewModel<S, *, *>.currentState(): S {
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        return states.value!!
    }

    /** The next effect of the view model; its coroutines run on the main looper, its requests on IO threads. */
    private fun <E> RuntimeViewModel<*, *, E>.nextEffect(): E {
        var effect: E? = null
        val collecting = CoroutineScope(Dispatchers.Main).launch { effect = effects.first() }
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            effect?.let { return it }
            Thread.sleep(25)
        }
        collecting.cancel()
        throw AssertionError("no effect")
    }
}

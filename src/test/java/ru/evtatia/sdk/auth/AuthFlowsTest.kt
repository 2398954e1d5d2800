package ru.evtatia.sdk.auth

import android.os.Looper
import androidx.lifecycle.ViewModel
import ru.evtatia.sdk.auth.acceptTerms.AcceptTerms
import ru.evtatia.sdk.auth.acceptTerms.impl.AcceptTermsInteractorImpl
import ru.evtatia.sdk.auth.acceptTerms.impl.AcceptTermsViewModelFactory
import ru.evtatia.sdk.auth.api.account.AccountApi
import ru.evtatia.sdk.auth.api.account.AccountRepositoryImpl
import ru.evtatia.sdk.auth.api.enrollment.EnrollmentRepository
import ru.evtatia.sdk.auth.api.enrollment.method.EnrollmentAcceptTermsErrorResponse
import ru.evtatia.sdk.auth.api.enrollment.model.EnrollmentProcess
import ru.evtatia.sdk.auth.api.model.ErrorProcessingRequest
import ru.evtatia.sdk.auth.api.model.RegistrationProcessError
import ru.evtatia.sdk.auth.nickname.Nickname
import ru.evtatia.sdk.auth.nickname.impl.NicknameInteractorImpl
import ru.evtatia.sdk.auth.nickname.impl.NicknameViewModelFactory
import authserver.AuthServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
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
import ru.evtatia.sdk.auth.api.model.ErrorAccountNotFound
import ru.evtatia.sdk.auth.api.model.FeatureFailure
import ru.evtatia.sdk.auth.api.model.IllegalParametersFailure
import ru.evtatia.sdk.auth.api.oauth.OauthV2Api
import ru.evtatia.sdk.auth.api.oauth.OauthV2RepositoryImpl
import ru.evtatia.sdk.auth.api.oauth.domain.Status
import ru.evtatia.sdk.auth.api.passwordRecovery.PasswordRecoveryApi
import ru.evtatia.sdk.auth.api.passwordRecovery.PasswordRecoveryRepositoryImpl
import ru.evtatia.sdk.auth.api.passwordRecovery.model.PasswordRecoveryProcess
import ru.evtatia.sdk.auth.api.registrationV2.RegistrationV2Api
import ru.evtatia.sdk.auth.api.registrationV2.RegistrationV2RepositoryImpl
import ru.evtatia.sdk.auth.api.registrationV2.api.model.ApiOrigin
import ru.evtatia.sdk.auth.api.registrationV2.api.model.RegistrationProcessSetPhone
import ru.evtatia.sdk.auth.api.registrationV2.api.model.RegistrationRequestIdentifier
import ru.evtatia.sdk.auth.api.registrationV2.api.model.Step
import ru.evtatia.sdk.auth.api.registrationV2.api.model.Type
import ru.evtatia.sdk.auth.select.SelectAccount
import ru.evtatia.sdk.auth.select.impl.SelectAccountBusinessLogic
import ru.evtatia.sdk.auth.select.impl.SelectAccountInteractorImpl
import ru.evtatia.sdk.march.Out
import ru.evtatia.sdk.march.RuntimeViewModel
import ru.evtatia.sdk.march.input

/** The auth SDK's repositories and business logic against the sign-in stand-in (stubs/authserver). */
@RunWith(RobolectricTestRunner::class)
class AuthFlowsTest {
    private lateinit var server: AuthServer
    private val phone = "+79990001122"

    @Before
    fun startStandIn() {
        server = AuthServer(0)
        // api() builds its URL from getBaseHost(), which is called only after this property is
        // set.
        System.setProperty("evtatia.auth.baseHost", server.host())
    }

    @After
    fun stopStandIn() = server.stop()

    /**
     * The reified T lets one helper create any API interface. Every call builds a new Retrofit.
     */
    private inline fun <reified T> api(): T = Retrofit.Builder()
        .baseUrl("http://${getBaseHost()}/")
        .addConverterFactory(GsonConverterFactory.create(authGson))
        .build()
        .create(T::class.java)

    @Test
    fun loginProcessGivesTheAuthorizationCodeOnlyToItsAccount() {
        // The token addAccount returns is what the repository's token lambda hands over.
        val token = server.addAccount(phone, "secret-password")

        val code = OauthV2RepositoryImpl(api()) { token }.createAuthorizationCode("client-1").getOrThrow()
        assertEquals(Status.SUCCESS, code.status)
        assertTrue(!code.code.isNullOrEmpty() && code.validUntil != null)

        assertTrue(OauthV2RepositoryImpl(api()) { "not-a-token" }.createAuthorizationCode("client-1").isFailure)
    }

    @Test
    fun registrationPhoneStepRefusesAWrongCodeThenTakesTheSentOne() = runBlocking {
        val repository = RegistrationV2RepositoryImpl(api())
        // A fresh process is expected to start at the phone step. Any other type throws
        // ClassCastException here.
        val process = repository.init(RegistrationRequestIdentifier(Type.IDENTIFIER, ApiOrigin.WALLET)).getOrThrow()
            .registrationProcess as RegistrationProcessSetPhone
        assertEquals(Step.CONFIRM_PHONE, repository.phoneSet(process.id, phone).getOrThrow().step)

        val wrong = repository.phoneConfirm(process.id, "000000x").exceptionOrNull()
        // The failure names only the code parameter.
        assertEquals(listOf("code"), (wrong as IllegalParametersFailure).parameterNames)

        assertEquals(Step.SET_EMAIL, repository.phoneConfirm(process.id, server.lastCode(phone)).getOrThrow().step)
    }

    @Test
    fun passwordRecoveryGoesOnWithTheChosenAccountOnly() {
        server.addAccount(phone, "first-password")
        // Two accounts on one phone, so recovery lists both and choosing the second shows that the
        // choice is honoured.
        server.addAccount(phone, "second-password")
        val recovery = PasswordRecoveryRepositoryImpl(api())
        val process = runBlocking { recovery.init(phone) }.getOrThrow()
        assertEquals(2, process.accounts!!.size)

        val viewModel = RuntimeViewModel<SelectAccount.State, SelectAccount.Action, SelectAccount.Effect>(
            "SelectAccount",
            { Out(SelectAccount.State.Content) { input { showState(state) } } },
            {
                SelectAccountBusinessLogic(
                    showState, showEffect, source,
                    SelectAccountInteractorImpl(EnrollmentRepositoryImpl(api<EnrollmentApi>()), recovery), null
                )
            }
        )
        fun choose(uid: String, expireAt: OffsetDateTime? = null): SelectAccount.Effect {
            viewModel.handleAction(SelectAccount.Action.SelectAccount(uid, ProcessType.PASSWORD_RECOVERY, process.id, expireAt))
            return viewModel.nextEffect()
        }

        // A time one minute in the past brings the expire dialog.
        assertEquals(SelectAccount.Effect.ShowExpireDialog, choose(process.accounts!![1].uid, OffsetDateTime.now().minusMinutes(1)))
        val failure = (choose("someone-else") as SelectAccount.Effect.ShowFailure).failure
        assertTrue((failure as FeatureFailure).error is ErrorAccountNotFound)

        // After the choice, the process holds the chosen account alone.
        val next = (choose(process.accounts!![1].uid) as SelectAccount.Effect.ShowPasswordRecoveryStep).passwordRecoveryProcess
        assertEquals(PasswordRecoveryProcess.Step.SET_PASSWORD, next.step)
        assertEquals(listOf(process.accounts!![1].uid), next.accounts!!.map { it.uid })
    }

    @Test
    fun signInServiceUserEnrollsAnAccountByAcceptingTheTermsOnce() {
        server.addAccount(phone, "secret-password")
        val enrollment = EnrollmentRepositoryImpl(api())
        val chosen = runBlocking {
            val process = enrollment.init(server.socialSignIn(phone)).getOrThrow()
            enrollment.chooseAccount(process.id, process.accounts!!.single().uid).getOrThrow()
        }
        // The cast is unchecked: a wrong type only shows later as ClassCastException.
        @Suppress("UNCHECKED_CAST")
        val viewModel = AcceptTermsViewModelFactory(AcceptTermsInteractorImpl(enrollment), null)
            .create(ViewModel::class.java) as RuntimeViewModel<AcceptTerms.State, AcceptTerms.Action, AcceptTerms.Effect>

        viewModel.handleAction(AcceptTerms.Action.Accept(chosen.id))
        val done = (viewModel.nextEffect() as AcceptTerms.Effect.ShowEnrollment).process
        assertEquals(EnrollmentProcess.Step.SUCCESS, done.step)

        // A second Accept on the same process fails as expired, so the terms are accepted only
        // once.
        viewModel.handleAction(AcceptTerms.Action.Accept(chosen.id))
        val failure = (viewModel.nextEffect() as AcceptTerms.Effect.ShowError).failure
        assertTrue((failure as FeatureFailure).error is RegistrationProcessError.ProcessExpired)
    }

    @Test
    fun acceptingTheTermsAsksAgainWhileTheServerIsProcessingUpToFiveTimes() = runBlocking {
        var calls = 0
        val processing = object : EnrollmentRepository {
            override suspend fun init(loginOauthProcessId: String) = error("not used")
            override suspend fun chooseAccount(processId: String, uid: String) = error("not used")
            // Every call answers "processing", so the interactor retries until it gives up. The
            // test expects 5 calls, then Fail.
            override suspend fun acceptTerms(processId: String) =
                Result.success(EnrollmentAcceptTermsErrorResponse(ErrorProcessingRequest(retryAfter = 1))).also { calls++ }
        }
        val action = AcceptTermsInteractorImpl(processing).acceptTerms("process") as AcceptTerms.Action.Fail
        assertEquals(5, calls)
        assertTrue((action.failure as FeatureFailure).error is ErrorProcessingRequest)
    }

    @Test
    fun nicknameIsSetOnTheSignedInAccount() {
        val token = server.addAccount(phone, "secret-password")
        @Suppress("UNCHECKED_CAST")
        val viewModel = NicknameViewModelFactory(NicknameInteractorImpl(AccountRepositoryImpl(api<AccountApi>())), null)
            .create(ViewModel::class.java) as RuntimeViewModel<Nickname.State, Nickname.Action, Nickname.Effect>

        viewModel.handleAction(Nickname.Action.NicknameChanged("Ann"))
        viewModel.handleAction(Nickname.Action.Submit(token))
        val account = (viewModel.nextEffect() as Nickname.Effect.ShowSuccess).account
        assertEquals("Ann", account.displayName.title)
    }

    /** The next effect of the view model; its coroutines run on the main looper, its requests on IO threads. */
    private fun <E> RuntimeViewModel<*, *, E>.nextEffect(): E {
        var effect: E? = null
        // Dispatchers.Main runs on the main looper, which only moves when idled below. first()
        // completes after one effect.
        val collecting = CoroutineScope(Dispatchers.Main).launch { effect = effects.first() }
        // 200 rounds of 25 ms, about 5 s, before failing.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            effect?.let { return it }
            Thread.sleep(25)
        }
        // Cancelled only on failure; on success first() has already completed.
        collecting.cancel()
        throw AssertionError("no effect")
    }
}

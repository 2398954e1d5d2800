package ru.evtatia.sdk.two_fa

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.LocalDateTime
import ru.evtatia.sdk.two_fa.api.TwoFaRepository
import ru.evtatia.sdk.two_fa.domain.Session
import ru.evtatia.sdk.two_fa.exception.NetworkConnectionFailure
import ru.evtatia.sdk.two_fa.exception.RulesViolationFailure
import ru.evtatia.sdk.two_fa.smsConfirm.SmsConfirm.Action
import ru.evtatia.sdk.two_fa.smsConfirm.SmsConfirm.State
import ru.evtatia.sdk.two_fa.smsConfirm.impl.SmsConfirmBusinessLogic
import ru.evtatia.sdk.two_fa.smsConfirm.impl.SmsConfirmInteractor
import ru.evtatia.sdk.two_fa.utils.ResourceMapper
import two_fa.TwoFaServer

@RunWith(RobolectricTestRunner::class)
class TwoFaRulesTest {

    /**
     * A fresh server is made for each test, because JUnit builds a new instance of this class per
     * test; the repository takes whatever address baseUrl() reports.
     */
    private val server = TwoFaServer(0)
    private val interactor = SmsConfirmInteractor(TwoFaRepository(server.baseUrl()))

    /**
     * Runs after every test, even a failing one, so no server outlives its test.
     */
    @After
    fun stop() = server.stop()

    @Test
    fun smsStateMoves() {
        val logic = SmsConfirmBusinessLogic({ Action.Resend }, {}, { Action.Resend }, interactor)
        val session = Session(codeLength = 6, attemptsLeft = 3, nextAvailableFrom = LocalDateTime.now())
        val content = State.Content("p", session)

        assertEquals(content.copy(confirmCode = "12"), logic(content, Action.CodeChanged("12")).state)
        // A code shorter than the code length is held back as CodeIncomplete; only exactly 6
        // digits becomes a ConfirmCode.
        assertEquals(Action.CodeIncomplete, interactor.checkCode("12", 6))
        assertEquals(Action.ConfirmCode("123456"), interactor.checkCode("123456", 6))
        val confirm = logic(content, Action.ConfirmCode("123456")).state
        assertEquals(State.Confirm("p", session, "123456"), confirm)
        // A refused code moves Confirm to Error, keeping the typed code and taking the new attempt
        // count into the session.
        val failed = Action.ConfirmFailed(RulesViolationFailure.InvalidSecretFailure, attemptsLeft = 2)
        assertEquals(
            State.Error("p", session.copy(attemptsLeft = 2), "123456", RulesViolationFailure.InvalidSecretFailure),
            logic(confirm, failed).state,
        )
    }

    @Test
    fun serverRefusalsMapToTexts() = runBlocking {
        val mapper = ResourceMapper(RuntimeEnvironment.getApplication())
        interactor.startAuthSession("p")
        // Reversing the issued code and appending a digit makes it one longer than the real code,
        // so it can never match.
        val wrong = server.codeFor("p").reversed() + "9"
        // Four wrong tries, passing 3 down to 0; the last two both map to the no-attempts text.
        val refusals = (3 downTo 0).map { interactor.confirmCode("p", wrong, it) as Action.ConfirmFailed }

        assertEquals(
            listOf(
                "Wrong code. 2 attempts left",
                "Wrong code. 1 attempt left",
                "Wrong code. No attempts left, request a new code",
                "Wrong code. No attempts left, request a new code",
            ),
            refusals.map { mapper.map(it.failure, it.attemptsLeft) },
        )
        // Once attempts run out, the failure itself changes to NoAttemptsLeftFailure.
        assertEquals(RulesViolationFailure.NoAttemptsLeftFailure, refusals.last().failure)
        assertEquals("No internet connection", mapper.map(NetworkConnectionFailure))
    }
}

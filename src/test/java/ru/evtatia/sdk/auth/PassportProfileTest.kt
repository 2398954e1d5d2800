package ru.evtatia.sdk.auth

import android.net.Uri
import android.os.Looper
import androidx.lifecycle.ViewModel
import authserver.AuthServer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.evtatia.sdk.auth.api.account.AccountApi
import ru.evtatia.sdk.auth.api.account.AccountRepositoryImpl
import ru.evtatia.sdk.auth.api.account.socialAccount.model.OauthServiceProvider
import ru.evtatia.sdk.auth.api.account.socialAccount.model.SberOauthCodeParameters
import ru.evtatia.sdk.auth.api.authGson
import ru.evtatia.sdk.auth.passport.PassportProfile.Action
import ru.evtatia.sdk.auth.passport.PassportProfile.Effect
import ru.evtatia.sdk.auth.passport.PassportProfile.State
import ru.evtatia.sdk.auth.passport.impl.PassportProfileInteractor
import ru.evtatia.sdk.auth.passport.impl.PassportProfileViewModelFactory
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.march.RuntimeViewModel

/** The profile against the sign-in stand-in: the account loads, a Sber ID binding without a code is refused, then done, then undone. */
@RunWith(RobolectricTestRunner::class)
class PassportProfileTest {
    private val server = AuthServer(0)

    @After
    fun stopStandIn() = server.stop()

    @Test
    fun theAccountLoadsAndASocialAccountIsBoundOnlyWithTheServiceCode() {
        // The returned token is what the view model loads the account with.
        val token = server.addAccount("+79990001122", "secret-password")
        val repository = AccountRepositoryImpl(
            Retrofit.Builder().baseUrl("http://${server.host()}/").addConverterFactory(GsonConverterFactory.create(authGson))
                .build().create(AccountApi::class.java)
        )
        @Suppress("UNCHECKED_CAST")
        val viewModel = PassportProfileViewModelFactory(
            PassportProfileInteractor(repository), ResourceMapper(RuntimeEnvironment.getApplication()), token, false
        ).create(ViewModel::class.java) as RuntimeViewModel<State, Action, Effect>
        // The account loads when the view model is created. This waits until it is Content.
        val loaded = viewModel.stateWhen { it is State.Content } as State.Content
        assertEquals("+79990001122", loaded.account.phone.title)

        // the Sber ID app answered without a code: the stand-in refuses the binding
        viewModel.handleAction(Action.StartBindingSocialAccount(OauthServiceProvider.SBER))
        // The opening effect is taken first. Its process must carry Sber code parameters.
        val process = (viewModel.nextEffect() as Effect.OpenSocialAccountService).process
        assertTrue(process.oauthCodeParameters is SberOauthCodeParameters)
        // The answer carries no code query parameter, so the binding has to end in the error
        // dialog.
        viewModel.handleAction(Action.HandleBindSberIdResponse(Uri.parse("evtatia-auth://sberid"), null))
        assertTrue(viewModel.nextEffect() is Effect.ShowBindErrorDialog)

        viewModel.handleAction(Action.StartBindingSocialAccount(OauthServiceProvider.SBER))
        // The opening effect is taken and dropped, so the next wait sees only the result of the
        // answer.
        viewModel.nextEffect()
        viewModel.handleAction(Action.HandleBindSberIdResponse(Uri.parse("evtatia-auth://sberid?code=c0de"), null))
        assertEquals(Effect.ShowBindSuccessDialog(OauthServiceProvider.SBER), viewModel.nextEffect())
        // The state can arrive after the success dialog, so this polls until the bound account
        // shows.
        val bound = viewModel.stateWhen { it is State.Content && it.account.socialAccounts.isNotEmpty() } as State.Content
        assertEquals(OauthServiceProvider.SBER, bound.account.socialAccounts.single().provider)

        viewModel.handleAction(Action.UnbindSocialAccount(OauthServiceProvider.SBER))
        assertEquals(Effect.ShowSuccessMessage("Sber ID is unlinked"), viewModel.nextEffect())
        // The unbound state is also polled for. poll fails if the list never empties.
        viewModel.stateWhen { it is State.Content && it.account.socialAccounts.isEmpty() }
    }

    /**
     * takeIf gives null until done holds, and null keeps poll trying.
     */
    private fun RuntimeViewModel<State, *, *>.stateWhen(done: (State) -> Boolean): State = poll { states.value?.takeIf(done) }

    private fun RuntimeViewModel<*, *, Effect>.nextEffect(): Effect {
        var effect: Effect? = null
        // The collector runs on the main looper, so it only moves while poll idles that looper.
        val collecting = CoroutineScope(Dispatchers.Main).launch { effect = effects.first() }
        return poll { effect }.also { collecting.cancel() }
    }

    /** What [read] gives once it gives something; the view model's coroutines run on the main looper, requests on IO. */
    private fun <T> poll(read: () -> T?): T {
        // 200 tries, 25 ms apart, give about 5 s before the test fails.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            // Read after idling, so work posted back from IO responses has already run.
            read()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("nothing came")
    }
}

package ru.evtatia.sdk.auth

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
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.evtatia.sdk.auth.api.authGson
import ru.evtatia.sdk.auth.api.auxAuthorization.AuxAuthorizationApi
import ru.evtatia.sdk.auth.api.auxAuthorization.AuxAuthorizationRepositoryImpl
import ru.evtatia.sdk.auth.api.auxAuthorization.model.AuxTokenScope
import ru.evtatia.sdk.auth.auxToken.AuxTokenIssue.Action
import ru.evtatia.sdk.auth.auxToken.AuxTokenIssue.Effect
import ru.evtatia.sdk.auth.auxToken.AuxTokenIssue.State
import ru.evtatia.sdk.auth.auxToken.impl.AuxTokenIssueInteractor
import ru.evtatia.sdk.auth.auxToken.impl.AuxTokenIssueViewModelFactory
import ru.evtatia.sdk.march.RuntimeViewModel

/** An application's auxiliary token against the sign-in stand-in: its info first, then the token. */
@RunWith(RobolectricTestRunner::class)
class AuxTokenIssueTest {
    private val server = AuthServer(0)

    @After
    fun stopStandIn() = server.stop()

    @Test
    fun aTokenIsIssuedOnceTheApplicationIsKnownAndItsInfoShown() {
        val token = server.addAccount("+79990001122", "secret-password")
        val scopes = listOf(AuxTokenScope("wallet"))
        val repository = AuxAuthorizationRepositoryImpl(
            Retrofit.Builder().baseUrl("http://${server.host()}/").addConverterFactory(GsonConverterFactory.create(authGson))
                .build().create(AuxAuthorizationApi::class.java)
        )
        @Suppress("UNCHECKED_CAST")
        val viewModel = AuxTokenIssueViewModelFactory(AuxTokenIssueInteractor(repository), token, scopes, "shop")
            .create(ViewModel::class.java) as RuntimeViewModel<State, Action, Effect>

        // an unknown application: no info; once it is known, the same action loads the info again
        assertTrue(viewModel.stateWhen { it !is State.LoadingAuxAuthorizationInfo } is State.AuxAuthorizationInfoError)
        // The application is registered only after the first load has failed.
        server.addAuxClient("shop", "Shop", "wallet")
        viewModel.handleAction(Action.IssueAuxToken(token, scopes, "shop"))
        val info = viewModel.stateWhen { it is State.AuxAuthorizationInfo } as State.AuxAuthorizationInfo
        assertEquals("Shop", info.applicationInfo.title)

        // The same action, once the info is shown, issues the token.
        viewModel.handleAction(Action.IssueAuxToken(token, scopes, "shop"))
        assertTrue(viewModel.nextEffect() is Effect.AuxTokenIssued)
    }

    /**
     * states.value may be null, so polling goes on until a state passes done.
     */
    private fun RuntimeViewModel<State, *, *>.stateWhen(done: (State) -> Boolean): State = poll { states.value?.takeIf(done) }

    private fun RuntimeViewModel<*, *, Effect>.nextEffect(): Effect {
        var effect: Effect? = null
        val collecting = CoroutineScope(Dispatchers.Main).launch { effect = effects.first() }
        return poll { effect }.also { collecting.cancel() }
    }

    /** What [read] gives once it gives something; the view model's coroutines run on the main looper, requests on IO. */
    private fun <T> poll(read: () -> T?): T {
        // 200 rounds of 25 ms, about 5 s, before failing.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("nothing came")
    }
}

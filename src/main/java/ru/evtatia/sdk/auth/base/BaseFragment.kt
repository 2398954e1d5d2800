package ru.evtatia.sdk.auth.base

import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions

/** A screen of the auth flow in the host's navigation; [navOptions] is how the screens open one another. */
abstract class BaseFragment : Fragment() {

    companion object {
        /** The screen opened again (e.g. the loading one on a forced registration) is not stacked twice. */
        val navOptions: NavOptions = NavOptions.Builder().setLaunchSingleTop(true).build()
    }
}

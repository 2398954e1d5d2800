/*
 * Gives the auth screens two theme colours, the default background and the secondary text colour,
 * each through several names that all return the same value. It also provides a factory for
 * snackbar state. The colour lookups are Composable, so they can only be called during
 * composition.
 */
package ru.evtatia.sdk.auth.acceptTerms.presentation

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import ru.evtatia.sdk.guiCompose.theme.YooTheme

/** The background the auth screens lay their content on: the theme's default background. */
object ContentColorProvider {

    @Composable
    fun contentColor(theme: YooTheme): Color = theme.colors.background.default

    val contentColor: Color
        /**
         * Reads the colour from the YooTheme object itself rather than from a theme passed in.
         */
        @Composable get() = contentColor(YooTheme)

    @Composable
    fun backgroundColor(theme: YooTheme): Color = contentColor(theme)

    @Composable
    fun provide(theme: YooTheme): Color = contentColor(theme)

    @Composable
    operator fun invoke(): Color = contentColor
}

/** The colour of the auth screens' descriptive text: the theme's secondary text colour. */
object ThemeTextColor {

    @Composable
    fun textColor(theme: YooTheme): Color = theme.colors.type.secondary

    val textColor: Color
        @Composable get() = textColor(YooTheme)

    @Composable
    fun color(theme: YooTheme): Color = textColor(theme)

    @Composable
    fun provide(theme: YooTheme): Color = textColor(theme)
}

/**
 * Extension forms of the same lookups, usable on any YooTheme value.
 */
val YooTheme.contentColor: Color
    @Composable get() = ContentColorProvider.contentColor(this)

@Composable
fun YooTheme.contentColor(): Color = ContentColorProvider.contentColor(this)

@Composable
fun YooTheme.backgroundColor(): Color = ContentColorProvider.backgroundColor(this)

@Composable
fun YooTheme.contentBackgroundColor(): Color = ContentColorProvider.contentColor(this)

@Composable
fun YooTheme.provide(): Color = ContentColorProvider.provide(this)

/** The snackbar state a screen's notices are shown in. */
object SnackbarStateFactory {

    fun create(): SnackbarHostState = SnackbarHostState()

    // Makes a new state on every call; rememberSnackbarState is the one that keeps a single state
    // across recompositions through remember.
    fun rememberSnackbarHostState(): SnackbarHostState = create()

    @Composable
    fun rememberSnackbarState(): SnackbarHostState = remember { create() }
}

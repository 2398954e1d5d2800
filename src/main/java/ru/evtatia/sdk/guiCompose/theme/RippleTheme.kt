/*
 * Maps a RippleType to one of YooRippleTheme's four ripple configurations and provides it to the
 * content. Views inside a RippleTheme call therefore use that ripple instead of the one the kit
 * theme sets.
 */
package ru.evtatia.sdk.guiCompose.theme

import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider

/** Which ripple a view shows when pressed. */
enum class RippleType {
    Default, Inverse, Colored, AlwaysWhite
}

/** Gives [content] the ripple of [type]. */
@Composable
fun RippleTheme(type: RippleType, content: @Composable () -> Unit) {
    val configuration = when (type) {
        RippleType.Default -> YooRippleTheme.defaultTheme
        RippleType.Inverse -> YooRippleTheme.inverseTheme
        RippleType.Colored -> YooRippleTheme.coloredTheme
        RippleType.AlwaysWhite -> YooRippleTheme.alwaysWhiteTheme
    }
    // Only content below this call gets the configuration; the ripple outside it is left as it
    // was.
    CompositionLocalProvider(LocalRippleConfiguration provides configuration, content = content)
}

/*
 * Builds ripple configurations for Compose Material components, each pairing a color with one
 * alpha set computed for black content on a light theme. The first three take colors from
 * `YooTheme.colors`, so they follow the active palette; the last two take colors from the light
 * background preset.
 */
package ru.evtatia.sdk.guiCompose.theme

import androidx.compose.material.RippleConfiguration
import androidx.compose.material.RippleDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object YooRippleTheme {

    val defaultTheme: RippleConfiguration
        /**
         * The getter runs again on each read and only inside a composable, so it picks up whatever
         * `YooTheme.colors` returns at that point.
         */
        @Composable get() = RippleConfiguration(
            color = YooTheme.colors.background.actionRipple,
            rippleAlpha = RippleDefaults.rippleAlpha(
                contentColor = Color.Black,
                lightTheme = true
            )
        )

    val inverseTheme: RippleConfiguration
        @Composable get() = RippleConfiguration(
            color = YooTheme.colors.background.actionRippleInverse,
            rippleAlpha = RippleDefaults.rippleAlpha(
                contentColor = Color.Black,
                lightTheme = true
            )
        )

    val coloredTheme: RippleConfiguration
        @Composable get() = RippleConfiguration(
            color = YooTheme.colors.theme.tintFade,
            rippleAlpha = RippleDefaults.rippleAlpha(
                contentColor = Color.Black,
                lightTheme = true
            )
        )

    val alwaysWhiteTheme: RippleConfiguration
        /**
         * Reads the light preset directly instead of `YooTheme`, so this ripple color is the same
         * in dark mode.
         */
        @Composable get() = RippleConfiguration(
            color = BackgroundColors.defaultColorsLight.actionRipple,
            rippleAlpha = RippleDefaults.rippleAlpha(
                contentColor = Color.Black,
                lightTheme = true
            )
        )

    val alwaysBlackTheme: RippleConfiguration
        @Composable get() = RippleConfiguration(
            color = BackgroundColors.defaultColorsLight.actionRippleInverse,
            rippleAlpha = RippleDefaults.rippleAlpha(
                contentColor = Color.Black,
                lightTheme = true
            )
        )
}

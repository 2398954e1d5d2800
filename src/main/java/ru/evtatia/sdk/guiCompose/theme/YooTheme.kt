/*
 * Holds the kit's colours, sizes and text styles in static composition locals. YooTheme() picks
 * the light or dark colours of a palette, builds the typography and provides both to its content.
 * It also sets material's content colour, text style and ripple. Views read these values through
 * the YooTheme object's getters, which fall back to the locals' defaults when no provider sits
 * above them.
 */
package ru.evtatia.sdk.guiCompose.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.text.font.FontFamily

/**
 * Static locals don't track who reads them, so a new value recomposes the whole subtree under the
 * provider; this suits values that change rarely, such as a theme.
 */
private val LocalYooColors = staticCompositionLocalOf { YooColors.defaultColorsLight }
/**
 * YooTheme() below does not provide this local. Views read an outer provider's value, or
 * YooDimens() when there is none.
 */
private val LocalYooDimens = staticCompositionLocalOf { YooDimens() }
private val LocalYooTypography = staticCompositionLocalOf { YooTypography() }

/** The kit's theme: what the views read inside [YooTheme]. */
object YooTheme {

    val colors: YooColors
        @Composable @ReadOnlyComposable get() = LocalYooColors.current

    val dimens: YooDimens
        @Composable @ReadOnlyComposable get() = LocalYooDimens.current

    val typography: YooTypography
        @Composable @ReadOnlyComposable get() = LocalYooTypography.current
}

/** Gives [content] the colours of [palette] (its dark ones when [darkTheme]) and the text styles in [fontFamily]. */
@Composable
fun YooTheme(
    palette: Palette = Palette(YooColors.defaultColorsLight, YooColors.defaultColorsDark),
    darkTheme: Boolean = isSystemInDarkTheme(),
    fontFamily: FontFamily? = null,
    content: @Composable () -> Unit
) {
    // Only one of the palette's two colour sets is provided. Switching darkTheme swaps the whole
    // set.
    val colors = if (darkTheme) palette.dark else palette.light
    // The typography is rebuilt only when fontFamily changes. A null fontFamily means
    // FontFamily.Default.
    val typography = remember(fontFamily) { YooTypography(fontFamily ?: FontFamily.Default) }
    // Providing material's LocalContentColor and LocalTextStyle makes material Text and Icon
    // without explicit colour or style use type.primary and the body style.
    CompositionLocalProvider(
        LocalYooColors provides colors,
        LocalYooTypography provides typography,
        LocalContentColor provides colors.type.primary,
        LocalTextStyle provides typography.body,
    ) {
        // The default ripple is set here, and a RippleTheme(type) further down replaces it for its
        // own content.
        CompositionLocalProvider(LocalRippleConfiguration provides YooRippleTheme.defaultTheme, content = content)
    }
}

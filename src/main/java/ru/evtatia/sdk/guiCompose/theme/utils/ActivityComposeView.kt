/*
 * Wraps composable content in YooTheme, built from an optional ComposeStyle, and colours the host
 * window's system bars to match. After each successful composition it paints the status and
 * navigation bars with the theme's tintBg colour and sets the bar icon appearance from the dark
 * flag. fragmentComposeView puts the same wrapper inside a ComposeView whose composition is
 * disposed when the view tree's lifecycle is destroyed.
 */
package ru.evtatia.sdk.guiCompose.theme.utils

import android.content.Context
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.core.view.WindowCompat
import ru.evtatia.sdk.guiCompose.theme.Palette
import ru.evtatia.sdk.guiCompose.theme.YooColors
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.theme.style.ComposeStyle

@Composable
internal fun ActivityComposeView(style: ComposeStyle?, content: @Composable () -> Unit) {
    // A null style, or one with no darkTheme value, gives the light theme.
    val isDark = style?.darkTheme ?: false
    val colors = style?.palette?.value ?: Palette(YooColors.defaultColorsLight, YooColors.defaultColorsDark)
    // Each font resource becomes a Font at its own weight; without fontResources YooTheme receives
    // a null family.
    YooTheme(colors, isDark, style?.fontResources?.let { resources -> FontFamily(resources.map { Font(it.resId, FontWeight(it.weight)) }) }) {
        val activity = LocalActivity.current
        // Throws IllegalStateException when no activity, or no window, is available.
        val window = checkNotNull(activity?.window)
        val statusBarColor = YooTheme.colors.theme.tintBg.toArgb()

        // SideEffect runs after every successful composition, so the bars keep up with the current
        // theme colour.
        SideEffect {
            window.setVersionedStatusBarColor(statusBarColor)
            window.navigationBarColor = statusBarColor
            WindowCompat.getInsetsController(window, window.decorView).apply {
                // Light bar appearance is asked for only when the theme is not dark.
                isAppearanceLightStatusBars = !isDark
                isAppearanceLightNavigationBars = !isDark
            }
        }
        content()
    }
}

internal fun fragmentComposeView(
    context: Context,
    style: ComposeStyle?,
    content: @Composable () -> Unit
): ComposeView {
    return ComposeView(context).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            ActivityComposeView(style, content)
        }
    }
}

/*
 * Each composable here is a themed button variant that fills in colors, ripple style or icon size
 * from YooTheme and hands the rest to a shared base button: ProgressButton, FlatButton,
 * OutlinedProgressButton, ButtonWithIcon or VerticalButton. A caller's text, flags and onClick go
 * straight through, and the colors are built with Material's ButtonDefaults.buttonColors, which
 * uses the disabled pair whenever enabled is false. Theme values and parameter defaults are read
 * each time a wrapper composes. No state is kept here.
 */
package ru.evtatia.sdk.guiCompose.views.buttons

import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import ru.evtatia.sdk.guiCompose.theme.RippleType
import ru.evtatia.sdk.guiCompose.theme.YooTheme

/**
 * Filled button on the tint surface with inverse text. The public loading and enabled flags are
 * renamed to isLoading and isEnabled for ProgressButton. When disabled it falls back to the
 * actionRipple background and type.disable text, the same pair used by most filled variants here.
 */
@Composable
fun PrimaryButtonView(
    text: String,
    modifier: Modifier = Modifier,
    loading: Boolean = false,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    ProgressButton(
        text = text,
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = YooTheme.colors.theme.button.surfaceTint,
            contentColor = YooTheme.colors.theme.button.textInverse,
            disabledBackgroundColor = YooTheme.colors.background.actionRipple,
            disabledContentColor = YooTheme.colors.type.disable
        ),
        isLoading = loading,
        isEnabled = enabled,
        rippleType = RippleType.Inverse,
        onClick = onClick
    )
}

/**
 * Like PrimaryButtonView, but the caller must supply backgroundColor. Because the last parameter
 * is contentColor and not a function, a trailing lambda cannot bind to onClick, so callers must
 * pass it by name. The contentColor default is evaluated at the call, so an explicit color
 * replaces the theme token only in the enabled state.
 */
@Composable
fun PrimaryColoredButtonView(
    text: String,
    modifier: Modifier = Modifier,
    loading: Boolean = false,
    enabled: Boolean = true,
    onClick: () -> Unit,
    backgroundColor: Color,
    contentColor: Color = YooTheme.colors.theme.button.textInverse
) {
    ProgressButton(
        text = text,
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor,
            contentColor = contentColor,
            disabledBackgroundColor = YooTheme.colors.background.actionRipple,
            disabledContentColor = YooTheme.colors.type.disable
        ),
        isLoading = loading,
        isEnabled = enabled,
        rippleType = RippleType.Inverse,
        onClick = onClick
    )
}

/**
 * Unlike the other filled variants here, this one passes no rippleType, so ProgressButton's own
 * default ripple applies. Its disabled state uses the inverse tokens actionRippleInverse and
 * ghostInverse, not actionRipple and disable.
 */
@Composable
fun PrimaryButtonInverseView(
    text: String,
    modifier: Modifier = Modifier,
    loading: Boolean = false,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    ProgressButton(
        text = text,
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = YooTheme.colors.theme.button.surfaceInverse,
            contentColor = YooTheme.colors.theme.button.textAction,
            disabledBackgroundColor = YooTheme.colors.background.actionRippleInverse,
            disabledContentColor = YooTheme.colors.type.ghostInverse
        ),
        isLoading = loading,
        isEnabled = enabled,
        onClick = onClick
    )
}

/**
 * Ghost surface with action-colored text, with the same disabled pair and inverse ripple as the
 * primary button.
 */
@Composable
fun SecondaryButtonView(
    text: String,
    modifier: Modifier = Modifier,
    loading: Boolean = false,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    ProgressButton(
        text = text,
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = YooTheme.colors.theme.button.surfaceGhost,
            contentColor = YooTheme.colors.theme.button.textAction,
            disabledBackgroundColor = YooTheme.colors.background.actionRipple,
            disabledContentColor = YooTheme.colors.type.disable
        ),
        isLoading = loading,
        isEnabled = enabled,
        rippleType = RippleType.Inverse,
        onClick = onClick
    )
}

/**
 * Fade surface with inverse text, otherwise configured like SecondaryButtonView.
 */
@Composable
fun TertiaryButtonView(
    text: String,
    modifier: Modifier = Modifier,
    loading: Boolean = false,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    ProgressButton(
        text = text,
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = YooTheme.colors.theme.button.surfaceFade,
            contentColor = YooTheme.colors.theme.button.textInverse,
            disabledBackgroundColor = YooTheme.colors.background.actionRipple,
            disabledContentColor = YooTheme.colors.type.disable
        ),
        isLoading = loading,
        isEnabled = enabled,
        rippleType = RippleType.Inverse,
        onClick = onClick
    )
}

/**
 * Flat variants take no loading flag. Their background is transparent whether enabled or not, so
 * disabling only changes the text color, to type.disable here.
 */
@Composable
fun FlatButtonView(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    FlatButton(
        text = text,
        modifier = modifier,
        buttonsColors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent,
            contentColor = YooTheme.colors.theme.button.textLink,
            disabledBackgroundColor = Color.Transparent,
            disabledContentColor = YooTheme.colors.type.disable
        ),
        enabled = enabled,
        onClick = onClick
    )
}

/**
 * The contentColor argument affects only the enabled state; disabled text stays type.disable
 * whatever color is passed. onClick is last, so trailing-lambda syntax works here.
 */
@Composable
fun FlatColoredButtonView(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentColor: Color = YooTheme.colors.theme.button.textLink,
    onClick: () -> Unit
) {
    FlatButton(
        text = text,
        modifier = modifier,
        buttonsColors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent,
            contentColor = contentColor,
            disabledBackgroundColor = Color.Transparent,
            disabledContentColor = YooTheme.colors.type.disable
        ),
        enabled = enabled,
        onClick = onClick
    )
}

/**
 * Flat button whose enabled text uses the alert color from the type palette, with the usual
 * disabled text color.
 */
@Composable
fun FlatAlertButtonView(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    FlatButton(
        text = text,
        modifier = modifier,
        buttonsColors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent,
            contentColor = YooTheme.colors.type.alert,
            disabledBackgroundColor = Color.Transparent,
            disabledContentColor = YooTheme.colors.type.disable
        ),
        enabled = enabled,
        onClick = onClick
    )
}

/**
 * Of the flat variants here, only this one sets a ripple, and FlatButton names that parameter
 * type, not rippleType. Disabled text uses ghostInverse to match the inverse styling.
 */
@Composable
fun FlatButtonInverseView(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    FlatButton(
        text = text,
        modifier = modifier,
        buttonsColors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent,
            contentColor = YooTheme.colors.theme.button.textInverse,
            disabledBackgroundColor = Color.Transparent,
            disabledContentColor = YooTheme.colors.type.ghostInverse
        ),
        enabled = enabled,
        type = RippleType.Inverse,
        onClick = onClick
    )
}

/**
 * Flat button with ghost-colored text, falling back to type.disable when disabled.
 */
@Composable
fun FlatSecondaryButtonView(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    FlatButton(
        text = text,
        modifier = modifier,
        buttonsColors = ButtonDefaults.buttonColors(
            backgroundColor = Color.Transparent,
            contentColor = YooTheme.colors.type.ghost,
            disabledBackgroundColor = Color.Transparent,
            disabledContentColor = YooTheme.colors.type.disable
        ),
        enabled = enabled,
        onClick = onClick
    )
}

/**
 * OutlinedProgressButton gets a single color, the tint surface token, instead of a ButtonColors
 * set. The loading flag is passed on as isProgress.
 */
@Composable
fun OutlineButtonView(
    text: String,
    modifier: Modifier = Modifier,
    loading: Boolean = false,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    OutlinedProgressButton(
        text = text,
        modifier = modifier,
        isProgress = loading,
        enabled = enabled,
        color = YooTheme.colors.theme.button.surfaceTint,
        onClick = onClick
    )
}

/**
 * Filled button with an icon. backgroundColor has no default and must always be given. The content
 * default is type.inverse, not the theme.button.textInverse used by PrimaryColoredButtonView. No
 * ripple type is passed, so ButtonWithIcon's default applies.
 */
@Composable
fun PrimaryIconColoredButton(
    text: String,
    painter: Painter,
    modifier: Modifier = Modifier,
    loading: Boolean = false,
    enabled: Boolean = true,
    backgroundColor: Color,
    contentColor: Color = YooTheme.colors.type.inverse,
    onClick: () -> Unit
) {
    ButtonWithIcon(
        text = text,
        painter = painter,
        modifier = modifier,
        buttonsColors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor,
            contentColor = contentColor,
            disabledBackgroundColor = YooTheme.colors.background.actionRipple,
            disabledContentColor = YooTheme.colors.type.disable
        ),
        isProgress = loading,
        enabled = enabled,
        onClick = onClick
    )
}

/**
 * Small vertical button that passes the theme's imageSizeS as icon size. Text color is fixed to
 * type.primary and only the icon color can be overridden. No backgroundColor is passed, so
 * VerticalButton's default is used.
 */
@Composable
fun VerticalButtonView(
    text: String,
    painter: Painter,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    symbolColor: Color = YooTheme.colors.theme.icon.symbolDefault,
    onClick: () -> Unit
) {
    VerticalButton(
        modifier = modifier,
        text = text,
        painter = painter,
        enabled = enabled,
        textColor = YooTheme.colors.type.primary,
        iconColor = symbolColor,
        iconSize = YooTheme.dimens.imageSizeS,
        onClick = onClick
    )
}

/**
 * Large vertical button that passes the theme's imageSizeL as icon size and sets the background
 * from surfaceGhost. Unlike the small variant, all three colors can be overridden, and each
 * default is read from the theme at the call.
 */
@Composable
fun VerticalButtonLargeView(
    text: String,
    painter: Painter,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    surfaceGhost: Color = YooTheme.colors.theme.icon.surfaceGhost,
    symbolTint: Color = YooTheme.colors.theme.icon.symbolTint,
    primaryColor: Color = YooTheme.colors.type.primary,
    onClick: () -> Unit
) {
    // The surfaceGhost, symbolTint and primaryColor arguments map to backgroundColor, iconColor
    // and textColor.
    VerticalButton(
        modifier = modifier,
        text = text,
        painter = painter,
        enabled = enabled,
        textColor = primaryColor,
        iconColor = symbolTint,
        iconSize = YooTheme.dimens.imageSizeL,
        backgroundColor = surfaceGhost,
        onClick = onClick
    )
}

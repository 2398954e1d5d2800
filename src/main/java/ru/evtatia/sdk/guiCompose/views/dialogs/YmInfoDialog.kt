/*
 * Shows a modal bottom sheet over the caller's screen content, holding a card with a close icon, a
 * title, a message and one action button. The two public entry points differ only in whether that
 * button is drawn as a primary or a secondary button. Each remembers a coroutine scope and uses it
 * to hide the sheet when the close icon is tapped or back is pressed. A shared private layout
 * wires the back handling to the sheet, and a separate composable builds the card. Opening the
 * sheet is left to the caller through the passed sheet state.
 */
package ru.evtatia.sdk.guiCompose.views.dialogs

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.evtatia.sdk.guiCompose.theme.RippleTheme
import ru.evtatia.sdk.guiCompose.theme.RippleType
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButtonView
import ru.evtatia.sdk.guiCompose.views.buttons.SecondaryButtonView

/**
 * Draws the card with a primary button; onActionClick is passed through untouched, so the sheet
 * stays open after the action unless the caller hides it.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun YmInfoDialogPrimary(
    sheetState: ModalBottomSheetState,
    title: String,
    message: String,
    action: String,
    onActionClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = {},
) {

    // The scope is bound to this composable, so a hide started from it is cancelled if the
    // composable leaves composition.
    val scope = rememberCoroutineScope()

    YmInfoDialog(
        state = sheetState,
        modifier = modifier,
        sheetContent = {
            YmInfoDialogContent(
                isPrimary = true,
                title = title,
                message = message,
                action = action,
                onActionClick = onActionClick,
                onCancelClick = { onDismissPrimary(scope, sheetState) },
            )
        },
        onDismiss = { onDismissPrimary(scope, sheetState) },
        content = content,
    )
}

/**
 * hide() suspends while the sheet animates away, so it must run in a coroutine; launching it
 * returns at once, which lets the dismiss callbacks stay plain lambdas.
 */
private fun onDismissPrimary(scope: CoroutineScope, state: ModalBottomSheetState) {
    scope.launch { state.hide() }
}

/**
 * Same wiring as the primary variant, with isPrimary set to false so the card draws a secondary
 * button.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun YmInfoDialogSecondary(
    sheetState: ModalBottomSheetState,
    title: String,
    message: String,
    action: String,
    onActionClick: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = {},
) {

    val scope = rememberCoroutineScope()

    YmInfoDialog(
        state = sheetState,
        modifier = modifier,
        sheetContent = {
            YmInfoDialogContent(
                isPrimary = false,
                title = title,
                message = message,
                action = action,
                onActionClick = onActionClick,
                onCancelClick = { onDismissSecondary(scope, sheetState) },
            )
        },
        onDismiss = { onDismissSecondary(scope, sheetState) },
        content = content,
    )
}

/**
 * Same body as onDismissPrimary, but the expression body returns the launched Job, which both
 * callers ignore.
 */
private fun onDismissSecondary(scope: CoroutineScope, state: ModalBottomSheetState) =
    scope.launch { state.hide() }

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun YmInfoDialog(
    state: ModalBottomSheetState,
    modifier: Modifier,
    onDismiss: () -> Unit,
    sheetContent: @Composable ColumnScope.() -> Unit,
    content: @Composable () -> Unit,
) {

    // Back is intercepted only while the sheet is visible; once hidden, back presses go to the
    // next handler as usual.
    BackHandler(state.isVisible, onDismiss)

    // Zero elevation and a transparent background leave the sheet itself invisible, so the card's
    // own padding, shadow and rounded background form what the user sees.
    ModalBottomSheetLayout(
        sheetContent = sheetContent,
        sheetElevation = 0.dp,
        sheetBackgroundColor = Color.Transparent,
        modifier = modifier.testTag("YmInfoDialog.root"),
        sheetState = state,
        content = content,
    )
}

@Composable
private fun YmInfoDialogContent(
    isPrimary: Boolean,
    title: String,
    message: String,
    action: String,
    onActionClick: () -> Unit,
    onCancelClick: () -> Unit
) {
    // Children inside get the colored ripple style, which applies to the close icon and the action
    // button.
    RippleTheme(RippleType.Colored) {
        // Padding comes first so the shadow and background are inset from the sheet edges; clip =
        // false draws the shadow without clipping the card's children to the rounded shape.
        Column(
            modifier = Modifier
                .padding(YooTheme.dimens.spaceM)
                .shadow(
                    elevation = YooTheme.dimens.elevationDefault,
                    shape = RoundedCornerShape(YooTheme.dimens.radiusDialog),
                    clip = false
                )
                .background(
                    color = YooTheme.colors.theme.tintCard,
                    shape = RoundedCornerShape(YooTheme.dimens.radiusDialog)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Remembered so the same interaction source survives recomposition of the close icon's
            // clickable.
            val source = remember { MutableInteractionSource() }

            // Padding is applied before clickable, so only the icon area reacts to taps; the
            // unbounded ripple may spread past it.
            Icon(
                painter = painterResource(ru.evtatia.sdk.guiCompose.R.drawable.ic_close_m),
                contentDescription = null,
                modifier = Modifier
                    .testTag("YmInfoDialog.actionClose")
                    .padding(
                        start = YooTheme.dimens.spaceL,
                        top = YooTheme.dimens.spaceM
                    )
                    .clickable(
                        interactionSource = source,
                        indication = ripple(bounded = false),
                        onClick = onCancelClick
                    ),
                tint = YooTheme.colors.theme.tint
            )

            Text(
                text = title,
                style = YooTheme.typography.title2,
                modifier = Modifier
                    .testTag("YmInfoDialog.title")
                    .padding(
                        start = YooTheme.dimens.spaceXL,
                        top = YooTheme.dimens.spaceM,
                        end = YooTheme.dimens.spaceXL
                    )
            )

            Text(
                text = message,
                color = YooTheme.colors.type.secondary,
                style = YooTheme.typography.body,
                modifier = Modifier
                    .testTag("YmInfoDialog.message")
                    .padding(
                        start = YooTheme.dimens.spaceXL,
                        top = YooTheme.dimens.spaceM,
                        end = YooTheme.dimens.spaceXL
                    )
            )

            // isPrimary picks the button style; both get full width and spaceXL padding on every
            // side and call onActionClick directly.
            when {
                isPrimary -> PrimaryButtonView(
                    text = action,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(YooTheme.dimens.spaceXL),
                    onClick = onActionClick,
                )

                else -> SecondaryButtonView(
                    text = action,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(YooTheme.dimens.spaceXL),
                    onClick = onActionClick,
                )
            }

        }
    }
}

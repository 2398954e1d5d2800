/*
 * Renders a single text input with a label above the field, a placeholder or label overlay inside
 * it, a trailing action icon, an underline and a bottom message. TextInputView keeps only the
 * focus flag as local state. From that flag, the text and the visual transformation it derives the
 * label's visibility, the overlay, the action icon and the underline's thickness and color. The
 * text itself is owned by the caller: edits and the default clear action only go out through
 * onTextChange, so the caller must pass the new value back in. BottomMessage shows an error in
 * preference to helper text.
 */
package ru.evtatia.sdk.guiCompose.views.form

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import ru.evtatia.sdk.guiCompose.R
import ru.evtatia.sdk.guiCompose.theme.RippleType
import ru.evtatia.sdk.guiCompose.theme.RippleTheme
import ru.evtatia.sdk.guiCompose.theme.YooTheme

/**
 * Controlled text field: text is displayed as given and is never stored here, so a caller that
 * ignores onTextChange leaves the field unchanged.
 */
@Composable
fun TextInputView(
    text: String,
    onTextChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String? = null,
    label: String? = null,
    error: String? = null,
    helperText: String? = null,
    actionOptions: ActionOptions? = null,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    onFocusChange: (Boolean) -> Unit = {},
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions(),
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE
) {
    val coroutineScope = rememberCoroutineScope()
    val bringIntoViewRequester = remember { BringIntoViewRequester() }

    // Starts false and is changed only by the wrapper below, which the field's focus modifier
    // calls.
    val isFocused = remember { mutableStateOf(false) }
    // Updates the local flag before notifying the caller, so layout decisions and the caller see
    // the same focus value.
    val onFocusChanged = { newValue: Boolean ->
        isFocused.value = newValue
        onFocusChange(newValue)
    }

    // Recomputed only when text or the transformation changes; the transformed output is checked
    // so that a transformation yielding non-empty text for an empty string still counts as
    // content.
    val transformedText = remember(text, visualTransformation) {
        visualTransformation.filter(AnnotatedString(text))
    }

    // The label sits above the field when the field is focused or has content. For example, label
    // "Name", unfocused, text "" gives false and alpha 0; typing "a" gives true and alpha animates
    // to 1.
    val labelOpened = label != null && (isFocused.value || text.isNotEmpty() || transformedText.text.isNotEmpty())

    // The label Text stays in the layout at alpha 0 instead of being removed, so the field does
    // not jump vertically when the label appears.
    val alpha by animateFloatAsState(
        targetValue = if (labelOpened) 1f else 0f
    )

    // The predicate is only evaluated for an enabled field
    val actionShowPredicate = enabled && (actionOptions?.predicate?.invoke() ?:
        (text.isNotEmpty() && isFocused.value && !readOnly))

    // For a non-null label this is the exact negation of labelOpened: the label is then drawn
    // inside the field instead of above it.
    val labelHidden = label != null && !isFocused.value && text.isEmpty() && transformedText.text.isEmpty()

    // && binds tighter than ||, so this reads (text empty and placeholder set) or labelHidden. For
    // example, with a label, focus and no text, the label sits above and the placeholder still
    // shows inside.
    val isEmpty = text.isEmpty() && placeholder != null || labelHidden

    // The requester is attached to the whole column, so the label, underline and bottom message
    // are scrolled into view together with the field.
    Column(
        modifier = modifier.testTag("TextInputView.root").bringIntoViewRequester(bringIntoViewRequester),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.Bottom,
            horizontalArrangement = Arrangement.Start
        ) {
            // Weight 1 gives the text column all width left after the fixed-size action box.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The alert color is used only for an enabled field with a non-empty error; a
                // disabled field keeps the ghost color even with an error.
                Text(
                    text = label ?: "",
                    modifier = Modifier.alpha(alpha),
                    color = if(enabled && !error.isNullOrEmpty())
                        YooTheme.colors.background.alert
                    else
                        YooTheme.colors.type.ghost,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = YooTheme.typography.caption1
                )

                Box(
                    contentAlignment = Alignment.TopStart
                ) {
                    // The overlay below is a sibling in the same Box, drawn on top of this field
                    // at the top-start corner.
                    BasicTextField(
                        value = text,
                        onValueChange = onTextChange,
                        modifier = Modifier
                            .testTag("TextInputView.field")
                            .fillMaxWidth()
                            .onFocusChanged { onFocusChanged(it.hasFocus) }
                            .onFocusEvent { event ->
                                if (event.hasFocus) {
                                    // bringIntoView is a suspend call, so it runs in the
                                    // composition-bound scope and is launched only for events
                                    // where the field has focus.
                                    coroutineScope.launch {
                                        bringIntoViewRequester.bringIntoView()
                                    }
                                }
                            }
                            .padding(vertical = YooTheme.dimens.spaceXS),
                        enabled = enabled,
                        readOnly = readOnly,
                        textStyle = YooTheme.typography.body.copy(
                            color = if(enabled)
                                YooTheme.colors.type.primary
                            else
                                YooTheme.colors.type.ghost
                        ),
                        keyboardOptions = keyboardOptions,
                        keyboardActions = keyboardActions,
                        singleLine = singleLine,
                        maxLines = maxLines,
                        visualTransformation = visualTransformation,
                        cursorBrush = SolidColor(YooTheme.colors.theme.tintTextInput)
                    )

                    // Fades over the field while it is empty. It shows the inside label or the
                    // placeholder, never both.
                    androidx.compose.animation.AnimatedVisibility(
                        visible = isEmpty,
                        enter = fadeIn(spring(stiffness = Spring.StiffnessMedium)),
                        exit = fadeOut(spring(stiffness = Spring.StiffnessMedium))
                    ) {
                        // When the label is hidden inside the field it takes priority over the
                        // placeholder, so a field with both shows the label until focused.
                        Text(
                            text = if (labelHidden) (label ?: "") else (placeholder ?: ""),
                            color = YooTheme.colors.type.ghost
                        )
                    }
                }
            }

            // The box has a fixed size even when no icon is drawn, so the field's width does not
            // change as the icon appears or disappears.
            Box(
                modifier = Modifier
                    .padding(
                        start = YooTheme.dimens.spaceM,
                        bottom = YooTheme.dimens.spaceXS
                    )
                    .size(YooTheme.dimens.spaceXL),
                contentAlignment = Alignment.TopStart
            ) {
                // Without custom options the icon appears only for a focused, editable field with
                // text, and clicking it clears the text via onTextChange("").
                if (actionShowPredicate) {
                    RippleTheme(RippleType.Colored) {
                        Icon(
                            painter = actionOptions?.painter
                                ?: painterResource(R.drawable.ic_close_m),
                            contentDescription = null,
                            modifier = Modifier
                                .testTag("TextInputView.action")
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = ripple(bounded = false),
                                    enabled = enabled,
                                    onClick = {
                                        actionOptions
                                            ?.onClick
                                            ?.invoke()
                                            ?: onTextChange("")
                                    }
                                ),
                            tint = YooTheme.colors.theme.tintTextInput
                        )
                    }
                }
            }
        }
        // The container is fixed at 2dp and centers the line, so switching the underline between
        // 1dp and 2dp on focus does not shift the content below.
        Box(
            modifier = Modifier
                .height(2.dp),
            contentAlignment = Alignment.Center
        ) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(
                        if (isFocused.value)
                            2.dp
                        else
                            1.dp
                    )
                    .background(
                        when {
                            // Branch order sets precedence: disabled beats error, and error beats
                            // focus, so an errored field keeps the alert color while focused.
                            !enabled -> YooTheme.colors.background.divider
                            !error.isNullOrEmpty() -> YooTheme.colors.background.alert
                            isFocused.value -> YooTheme.colors.theme.tintTextInput
                            else -> YooTheme.colors.background.divider
                        }
                    )
            )
        }
        // Drawn below the underline.
        BottomMessage(error, helperText, enabled)
    }
}

/**
 * Any non-null error, even "", takes the slot and suppresses the helper text. When disabled, the
 * message is blanked but the Text and its top padding stay, so height is kept.
 */
@Composable
private fun BottomMessage(
    error: String?,
    helperText: String?,
    enabled: Boolean
) {
    if (error != null) {
        Text(
            modifier = Modifier
                .testTag("TextInputView.error")
                .padding(
                    top = YooTheme.dimens.spaceXS
                ),
            text = if(enabled) error else "",
            color = YooTheme.colors.background.alert,
            style = YooTheme.typography.caption2
        )
    } else if (helperText != null) {
        // The helper text has no test tag, unlike the error.
        Text(
            modifier = Modifier
                .padding(
                    top = YooTheme.dimens.spaceXS
                ),
            text = if(enabled) helperText else "",
            color = YooTheme.colors.type.ghost,
            style = YooTheme.typography.caption2
        )
    }
}

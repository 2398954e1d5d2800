/*
 * A confirmation code field. A BasicTextField takes the typed input, and its decoration box draws
 * one bordered cell per digit instead of a plain text line. The shown code is always the caller's
 * confirmCode. Typing only reports filtered digits through onCodeChange, so the cells change only
 * when the caller passes the new value back in.
 */
package ru.evtatia.sdk.guiCompose.views.form

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import ru.evtatia.sdk.guiCompose.theme.YooTheme

/**
 * The field of a confirmation code: [codeLength] cells, one digit each. Typing calls [onCodeChange] with the
 * digits typed (at most [codeLength]); nothing can be typed when not [enabled].
 */
@Composable
fun ConfirmCodeInputView(
    confirmCode: String,
    codeLength: Int,
    onCodeChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // The NumberPassword keyboard offers digits, but pasted text can hold anything, so the input
    // is filtered. For example, "12a34 5" with codeLength 4 becomes "1234".
    BasicTextField(
        value = confirmCode,
        onValueChange = { typed -> onCodeChange(typed.filter(Char::isDigit).take(codeLength)) },
        modifier = modifier,
        enabled = enabled,
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
        decorationBox = {
            Row(horizontalArrangement = Arrangement.spacedBy(YooTheme.dimens.spaceXS)) {
                // The cell at index confirmCode.length is the next one to fill. With "12" and
                // length 4, cell 2 is current. When the code is full, no cell is current.
                repeat(codeLength) { index ->
                    val isCurrent = index == confirmCode.length
                    // Only the current cell of an enabled field gets the tintTextInput border, and
                    // all others use the plain border colour.
                    Box(
                        modifier = Modifier
                            .size(YooTheme.dimens.iconViewMediumSize)
                            .border(
                                width = YooTheme.dimens.dividerHeight,
                                color = if (isCurrent && enabled) YooTheme.colors.theme.tintTextInput else YooTheme.colors.background.border,
                                shape = RoundedCornerShape(YooTheme.dimens.radiusS),
                            ),
                        contentAlignment = Alignment.Center,
                    ) {
                        // getOrNull leaves cells past the typed digits empty instead of throwing.
                        Text(
                            text = confirmCode.getOrNull(index)?.toString() ?: "",
                            style = YooTheme.typography.title3,
                            color = if (enabled) YooTheme.colors.type.primary else YooTheme.colors.type.disable,
                        )
                    }
                }
            }
        },
    )
}

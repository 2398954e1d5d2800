/*
 * Shows one validation rule as a row holding a check icon and its text, with both tinted according
 * to isValid. The flag also sets the row's accessibility state.
 */
package ru.evtatia.sdk.auth.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics
import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.guiCompose.theme.YooTheme

@Composable
fun ValidateTextView(
    text: String,
    isValid: Boolean,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .semantics(mergeDescendants = false) {
                // An unmet rule is reported to accessibility services as disabled.
                // mergeDescendants = false keeps the icon and text as separate nodes.
                if (!isValid) {
                    disabled()
                }
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        val theme = YooTheme
        Icon(
            painter = painterResource(R.drawable.ic_apply_m),
            contentDescription = null,
            tint = if (isValid) theme.colors.theme.icon.symbolDefault else theme.colors.type.secondary,
        )

        Text(
            text = text,
            modifier = Modifier
                .padding(start = theme.dimens.spaceXS),
            style = theme.typography.body,
            color = if (isValid) theme.colors.type.primary else theme.colors.type.secondary,
        )
    }
}

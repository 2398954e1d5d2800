/*
 * Supplies the action-style tooltip body as a composable function object. Invoking it renders
 * TooltipContent with inverse text on the theme tint, plus a one-line action label. The
 * constructor values are captured once, but arrowOffset is read live, so moving the arrow needs no
 * new instance.
 */
package ru.evtatia.sdk.guiCompose.views.tooltip

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import ru.evtatia.sdk.guiCompose.theme.YooTheme

/**
 * Контент действия [Tooltip].
 *
 * @property modifier - [Modifier].
 * @property message - текст сообщения.
 * @property direction - [TooltipDirection].
 * @property onActionClick - callback клика кнопки действия.
 * @property arrowOffset - состояние смещения стрелки.
 * @property action - текст действия.
 */
internal class TooltipsTooltipOnboardingActionViewClosure2(
    private val modifier: Modifier,
    private val message: String,
    private val direction: TooltipDirection,
    private val onActionClick: () -> Unit,
    private val arrowOffset: MutableState<Dp>,
    private val action: String
) : @Composable () -> Unit {

    /**
     * Passes onActionClick as the content's onClick and turns the action string into an upper-case
     * label that is cut with an ellipsis after one line, e.g. "got it" becomes "GOT IT".
     */
    @Composable
    override fun invoke() {
        // Reading arrowOffset.value during composition subscribes this call to the state, so a new
        // offset triggers recomposition. The Dp is unwrapped to its raw float, e.g. 12.dp passes
        // 12f, not pixels.
        TooltipContent(
            modifier = modifier,
            message = message,
            contentColor = YooTheme.colors.type.inverse,
            backgroundColor = YooTheme.colors.theme.tint,
            direction = direction,
            offsetX = arrowOffset.value.value,
            onClick = onActionClick,
            action = {
                Text(
                    modifier = Modifier
                        .testTag(TooltipTestTags.TOOLTIP_ACTION)
                        .padding(top = YooTheme.dimens.spaceXS),
                    text = action.uppercase(),
                    style = YooTheme.typography.headline1,
                    color = YooTheme.colors.type.inverse,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        )
    }
}

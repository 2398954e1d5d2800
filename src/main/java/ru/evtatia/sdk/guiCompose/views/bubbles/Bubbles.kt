/*
 * Draws chat-style text bubbles in three color variants, all of which funnel into the private
 * Bubble composable. The String overloads wrap the text in an AnnotatedString and forward to the
 * AnnotatedString overloads, which fix the colors and the side. Bubble aligns the bubble to the
 * start or end of a full-width row. On the first text layout it shrinks the bubble to its widest
 * line, and it turns taps into character offsets for onClick. When selectable is true, the bubble
 * content is wrapped in a themed SelectionContainer.
 */
package ru.evtatia.sdk.guiCompose.views.bubbles

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.dp
import kotlin.math.ceil
import ru.evtatia.sdk.guiCompose.theme.YooTheme

/**
 * The String is wrapped as an AnnotatedString with no styles, so a plain message and a styled one
 * share one rendering path.
 */
@Composable
fun BubbleDefaultView(
    text: String,
    modifier: Modifier = Modifier,
    selectable: Boolean = true,
    onClick: (linkIndex: Int) -> Unit = {}
) {
    BubbleDefaultView(
        text = AnnotatedString(text),
        modifier = modifier,
        selectable = selectable,
        onClick = onClick
    )
}

@Composable
fun BubbleDefaultView(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    selectable: Boolean = true,
    onClick: (linkIndex: Int) -> Unit = {}
) {
    // This variant takes the income side and shape, start-aligned with a square bottom-start
    // corner, and differs from BubbleIncomeView only in its ghost background.
    Bubble(
        text = text,
        modifier = modifier,
        selectable = selectable,
        isIncome = true,
        backgroundColor = YooTheme.colors.background.ghost,
        textColor = YooTheme.colors.type.primary,
        onClick = onClick
    )
}

@Composable
fun BubbleIncomeView(
    text: String,
    modifier: Modifier = Modifier,
    selectable: Boolean = true,
    onClick: (linkIndex: Int) -> Unit = {}
) {
    BubbleIncomeView(
        text = AnnotatedString(text),
        modifier = modifier,
        selectable = selectable,
        onClick = onClick
    )
}

@Composable
fun BubbleIncomeView(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    selectable: Boolean = true,
    onClick: (linkIndex: Int) -> Unit = {}
) {
    Bubble(
        text = text,
        modifier = modifier,
        selectable = selectable,
        isIncome = true,
        backgroundColor = YooTheme.colors.background.card,
        textColor = YooTheme.colors.type.primary,
        onClick = onClick
    )
}

@Composable
fun BubbleOutcomeView(
    text: String,
    modifier: Modifier = Modifier,
    selectable: Boolean = true,
    onClick: (linkIndex: Int) -> Unit = {}
) {
    BubbleOutcomeView(
        text = AnnotatedString(text),
        modifier = modifier,
        selectable = selectable,
        onClick = onClick
    )
}

@Composable
fun BubbleOutcomeView(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    selectable: Boolean = true,
    onClick: (linkIndex: Int) -> Unit = {}
) {
    // The outcome variant is the only caller with isIncome false, which moves the bubble to the
    // end side and squares its bottom-end corner.
    Bubble(
        text = text,
        modifier = modifier,
        selectable = selectable,
        isIncome = false,
        backgroundColor = YooTheme.colors.theme.tint,
        textColor = YooTheme.colors.type.inverse,
        onClick = onClick
    )
}

/**
 * The linkIndex passed to onClick is a character offset into text found from the tap position. It
 * is not an index of a link annotation.
 */
@Composable
private fun Bubble(
    text: AnnotatedString,
    modifier: Modifier,
    selectable: Boolean,
    isIncome: Boolean,
    backgroundColor: Color,
    textColor: Color,
    onClick: (linkIndex: Int) -> Unit,
) {
    // The outer Box takes the full width so that the inner Box can be pushed to either edge by
    // align.
    Box(modifier = modifier.fillMaxWidth()) {
        // The content is kept as a lambda so the same composable can run either inside
        // SelectionContainer or on its own.
        val bubbleContainer: @Composable () -> Unit = {
            val isWidthMeasured = remember(text) { mutableStateOf(false) }
            val fullWidth = remember(text) { mutableStateOf(Float.MAX_VALUE) }
            val layoutTextInfo = remember { mutableStateOf<TextLayoutResult?>(null) }
            val density = LocalDensity.current.density
            val background = YooTheme.dimens.radiusBubble
            val bubbleShape = RoundedCornerShape(
                topStart = background,
                topEnd = background,
                bottomEnd = if (isIncome) background else 0.dp,
                bottomStart = if (isIncome) 0.dp else background
            )
            val paddingStart = if (isIncome) YooTheme.dimens.spaceM else YooTheme.dimens.spaceXL
            val paddingEnd = if (isIncome) YooTheme.dimens.spaceXL else YooTheme.dimens.spaceM

            BasicText(
                modifier = Modifier
                    .testTag("Bubble.text")
                    .background(backgroundColor, bubbleShape)
                    .padding(
                        start = paddingStart,
                        top = YooTheme.dimens.spaceS,
                        end = paddingEnd,
                        bottom = YooTheme.dimens.spaceS,
                    )
                    .widthIn(max = fullWidth.value.dp)
                    .pointerInput(onClick, remember<suspend PointerInputScope.() -> Unit>(onClick) {
                        {
                            // A tap before the first layout has no layout result, so it is dropped
                            // without calling onClick.
                            detectTapGestures { position ->
                                layoutTextInfo.value?.let { layoutResult ->
                                    onClick(layoutResult.getOffsetForPosition(position))
                                }
                            }
                        }
                    }),
                text = text,
                style = YooTheme.typography.body.copy(color = textColor),
                onTextLayout = { layoutResult ->
                    layoutTextInfo.value = layoutResult
                    // On the first layout, shrink the bubble to the width of its widest line
                    if (!isWidthMeasured.value) {
                        // The width is the widest line in pixels, rounded up and then converted to
                        // dp. For example, 301.4 px at density 2.0 gives ceil 302 / 2 = 151 dp.
                        // Because widthIn comes after padding, this limit applies to the text
                        // only, and the padding is added around it.
                        fullWidth.value = (0 until layoutResult.lineCount)
                            .maxOf { index ->
                                ceil(
                                    layoutResult.getLineRight(index) -
                                            layoutResult.getLineLeft(index)
                                )
                            } / density
                        // The flag stops later layouts from shrinking the width again. Both states
                        // are keyed on text, so new text starts over at Float.MAX_VALUE, which
                        // leaves the first layout unconstrained.
                        isWidthMeasured.value = true
                    }
                }
            )
        }
        // Income bubbles sit at the start edge and outcome bubbles at the end edge, which matches
        // the side whose bottom corner is square.
        Box(modifier = Modifier.align(if (isIncome) Alignment.CenterStart else Alignment.CenterEnd)) {
            if (selectable) {
                // The handle and the selection highlight both take the same tintSelection color.
                CompositionLocalProvider(
                    LocalTextSelectionColors provides TextSelectionColors(
                        handleColor = YooTheme.colors.theme.tintSelection,
                        backgroundColor = YooTheme.colors.theme.tintSelection
                    )
                ) {
                    SelectionContainer(content = bubbleContainer)
                }
            } else {
                // Without selection, the text is drawn directly, and taps still reach onClick
                // through pointerInput.
                bubbleContainer()
            }
        }
    }
}

/*
 * Renders an HTML-formatted string as Compose text whose links respond to taps. The public
 * composable forwards to a private one, which turns newlines into line breaks, parses the markup
 * with the platform HTML parser, and copies bold and link spans into an AnnotatedString, tagging
 * each link range with its URL. The latest text layout is kept in state so that a tap position can
 * be mapped to a character offset and matched against those tags.
 */
package ru.evtatia.sdk.guiCompose.views.text

import android.graphics.Typeface
import android.text.Html
import android.text.Spanned
import android.text.style.StyleSpan
import android.text.style.URLSpan
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import ru.evtatia.sdk.guiCompose.theme.YooTheme

/**
 * Tag written on each link range during conversion and looked up again on tap, so both sides must
 * use this same value.
 */
internal const val URL_TAG = "url"

@Composable
fun ClickableHtmlText(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle,
    maxLines: Int? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    onUrlClick: ((String) -> Unit)? = null
) {
    HtmlText(
        modifier = modifier,
        text = text,
        style = style,
        onUrlClick = onUrlClick,
        maxLines = maxLines,
        overflow = overflow
    )
}

@Composable
private fun HtmlText(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle,
    onUrlClick: ((String) -> Unit)? = null,
    spanStyle: SpanStyle? = null,
    useLinkColor: Boolean = true,
    maxLines: Int? = null,
    overflow: TextOverflow = TextOverflow.Clip
) {
    val uriHandler = LocalUriHandler.current
    val linkColor = if (useLinkColor) YooTheme.colors.theme.button.textLink else Color.Unspecified
    // Keyed on text only, so a new spanStyle or link colour takes effect only once the text
    // changes.
    val annotatedText: AnnotatedString = remember(text) {
        text.parseHtmlText(pattern = "<br>")
            .toAnnotateString(
                baseSpanStyle = spanStyle,
                linkColor = linkColor
            )
    }

    // Holds the most recent layout; taps that arrive before the first layout are ignored because
    // this is still null.
    val state = remember { mutableStateOf<TextLayoutResult?>(null) }
    // Remembered against every value the lambda captures, so the gesture detector restarts when
    // any of them changes.
    val tapBlock: suspend PointerInputScope.() -> Unit = remember(annotatedText, onUrlClick, uriHandler) {
        {
            detectTapGestures(
                onTap = { pos ->
                    state.value?.let { layoutResult ->
                        val offset = layoutResult.getOffsetForPosition(pos)
                        // Looks up the link annotation at the tapped offset. invoke returns Unit
                        // when a callback is set and null otherwise, so the elvis falls back to
                        // the URI handler only when there is no callback.
                        annotatedText.getStringAnnotations(URL_TAG, offset, offset)
                            .firstOrNull()
                            ?.let { item ->
                                onUrlClick?.invoke(item.item)
                                    ?: uriHandler.openUri(item.item)
                            }
                    }
                }
            )
        }
    }
    // A null maxLines becomes Integer.MAX_VALUE, meaning no line limit.
    BasicText(
        text = annotatedText,
        modifier = modifier.pointerInput(tapBlock, tapBlock),
        style = style,
        onTextLayout = remember {
            { result: TextLayoutResult -> state.value = result }
        },
        overflow = overflow,
        maxLines = maxLines ?: Integer.MAX_VALUE
    )
}

private fun String.parseHtmlText(
    pattern: String
): Spanned {
    // The parser collapses raw newlines into spaces, so each one is replaced by the pattern first
    // to keep the break.
    val value = this.replace("\n", pattern)
    return Html.fromHtml(value, Html.FROM_HTML_MODE_COMPACT)
}

private fun Spanned.toAnnotateString(
    baseSpanStyle: SpanStyle?,
    linkColor: Color
): AnnotatedString {
    return buildAnnotatedString {
        val spanned = this@toAnnotateString
        // The same characters are appended, so span indices from the Spanned can be used directly
        // as ranges here.
        append(spanned.toString())
        baseSpanStyle?.let { style -> addStyle(style, 0, length) }
        // Only bold StyleSpans and URLSpans are carried over, and every other span type is
        // dropped. For example, "<b>Hi</b> <a href='x'>go</a>" gives the text "Hi go", bold on
        // 0..2, and link style plus annotation "x" on 3..5.
        spanned.getSpans(0, spanned.length, Any::class.java).forEach {
            val start = spanned.getSpanStart(it)
            val end = spanned.getSpanEnd(it)
            when {
                it is StyleSpan && it.style == Typeface.BOLD ->
                    addStyle(SpanStyle(fontWeight = FontWeight.Bold), start, end)
                it is URLSpan -> {
                    addStyle(
                        SpanStyle(
                            color = linkColor,
                            textDecoration = TextDecoration.None
                        ),
                        start,
                        end
                    )
                    addStringAnnotation(URL_TAG, it.url, start, end)
                }
            }
        }
    }
}

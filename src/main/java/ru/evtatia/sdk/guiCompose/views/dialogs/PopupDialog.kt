/*
 * Shows a modal popup sized to the screen and renders its optional list sections. PopupDialog
 * reads the screen width, height and density from the current configuration, then picks the dialog
 * width and height either from fixed theme dimensions or from theme proportions of the screen. It
 * hands those values, a scroll state, two height state holders and every click callback to the
 * content it gives Dialog. ListContent and TitleListContent draw item lists as icon-plus-text
 * rows; each text keeps its latest TextLayoutResult so that a tap becomes a character offset
 * passed to the item's callback.
 */
package ru.evtatia.sdk.guiCompose.views.dialogs

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicText
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import ru.evtatia.sdk.guiCompose.R
import ru.evtatia.sdk.guiCompose.theme.YooTheme

/**
 * Bounds in dp of the screen-width band in which the dialog uses its fixed theme width; both ends
 * are inclusive because the checks below use closed ranges.
 */
private const val W360 = 360

private const val W600 = 600

/**
 * Back presses still reach onDismissRequest, but taps outside the dialog do not, because
 * dismissOnClickOutside is false. The three button callbacks default to no-ops, so callers pass
 * only the ones they handle.
 */
@Composable
fun PopupDialog(
    content: PopupContent,
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    onPositiveClick: () -> Unit = {},
    onNegativeClick: () -> Unit = {},
    onNeutralClick: () -> Unit = {}
) {
    // The scroll state is remembered here, not inside the dialog body, so the dialog content gets
    // the same instance across recompositions of this function.
    val scrollState = androidx.compose.foundation.rememberScrollState(initial = 0)
    // Both height holders start at Float.MAX_VALUE and are passed to the content as state objects
    // rather than values, so anything the content writes into them persists across recompositions.
    val titleHeight = remember { mutableStateOf(Float.MAX_VALUE) }
    val listHeight = remember { mutableStateOf(Float.MAX_VALUE) }

    // This is the raw pixels-per-dp factor, passed to the content as a plain Float.
    val density = LocalDensity.current.density
    val screenWidth = LocalConfiguration.current.screenWidthDp
    val screenHeight = LocalConfiguration.current.screenHeightDp

    // For example, a 400 dp wide screen gets the fixed ymAlertDialogWidth, while 320 dp or 700 dp
    // screens fall outside 360..600 and get ymAlertDialogWidthProportion times that width,
    // converted to dp.
    val width = if (screenWidth in W360..W600) {
        YooTheme.dimens.ymAlertDialogWidth
    } else {
        (YooTheme.dimens.ymAlertDialogWidthProportion * screenWidth).dp
    }
    // The height choice also depends on screen width: any screen 360 dp or wider gets the fixed
    // ymAlertDialogHeight, and only narrower screens get ymAlertDialogHeightProportion times the
    // screen height.
    val height = if (screenWidth in W360..Int.MAX_VALUE) {
        YooTheme.dimens.ymAlertDialogHeight
    } else {
        (YooTheme.dimens.ymAlertDialogHeightProportion * screenHeight).dp
    }

    // The outside-click dismissal is turned off here; the remaining DialogProperties keep their
    // defaults.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnClickOutside = false,
        ),
        content = PopupDialogPopupDialogClosure4(
            modifier,
            width,
            height,
            density,
            scrollState,
            titleHeight,
            onNeutralClick,
            onDismissRequest,
            content,
            onNegativeClick,
            listHeight,
            onPositiveClick
        )
    )
}

/**
 * Draws one row per item, with a fixed check icon and the item's value as tappable text.
 */
@Composable
internal fun ListContent(list: List<PopupContent.ListItem>?) {
    // A null list and an empty list both emit nothing, not even the leading spacer.
    list?.let {
        if(it.isNotEmpty()) {
            Spacer(Modifier.height(YooTheme.dimens.spaceXL))
            it.forEach { item ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = YooTheme.dimens.spaceXL,
                            vertical = YooTheme.dimens.spaceXS
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Layout of this item's text, used to map taps to character offsets
                    val layoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }
                    // The icon has no content description, so accessibility services skip it and
                    // read only the text.
                    Icon(
                        painter = painterResource(R.drawable.ic_apply_m),
                        contentDescription = null,
                        tint = YooTheme.colors.type.primary,
                    )
                    // Values that are already AnnotatedString keep their spans, and anything else
                    // is shown through toString without styling.
                    BasicText(
                        text = if (item.value is AnnotatedString) {
                            item.value
                        } else {
                            AnnotatedString(item.value.toString())
                        },
                        modifier = Modifier
                            .testTag("PopupDialog.listItemValue")
                            .pointerInput(item) {
                                // Keying pointerInput on the item restarts this detector when the
                                // item changes, so the tap handler never calls a stale onClick.
                                detectTapGestures { offset ->
                                    layoutResult.value?.let { layoutResult ->
                                        val position = layoutResult.getOffsetForPosition(offset)
                                        // The position is the character offset under the tap, so a
                                        // callback can tell which part of the text was hit; if
                                        // onClick is null the tap is ignored.
                                        item.onClick?.invoke(position)
                                    }
                                }
                            },
                        style = YooTheme.typography.body.copy(
                            color = YooTheme.colors.type.secondary
                        ),
                        onTextLayout = { layoutResult.value = it },
                    )
                }
            }
        }
    }
}

/**
 * Works like ListContent, but each row shows the item's own image, a title and an optional
 * subtitle, and each text has a separate layout state and tap callback.
 */
@Composable
internal fun TitleListContent(list: List<PopupContent.TitleListItem>?) {
    list?.let {
        if (it.isNotEmpty()) {
            Spacer(Modifier.height(YooTheme.dimens.spaceXL))
            it.forEach { item ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = YooTheme.dimens.spaceXL, vertical = YooTheme.dimens.spaceXS),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // The tint is the theme tint, so the image is drawn in that single color.
                    Icon(
                        painter = item.image,
                        contentDescription = null,
                        tint = YooTheme.colors.theme.tint,
                    )
                    // The column is indented by spaceM from the icon and stacks the title above
                    // the subtitle.
                    Column(
                        modifier = Modifier.padding(start = YooTheme.dimens.spaceM),
                        horizontalAlignment = Alignment.Start,
                        verticalArrangement = Arrangement.Top,
                    ) {
                        // This layout state is remembered per title; until the first onTextLayout
                        // stores a result, taps on the title do nothing.
                        val titleLayoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }
                        BasicText(
                            modifier = Modifier
                                .testTag("PopupDialog.listItemTitle")
                                .pointerInput(item) {
                                    // Title taps go only to onTitleClick; subtitle taps are
                                    // handled by a separate detector.
                                    detectTapGestures { offset ->
                                        titleLayoutResult.value?.let { layoutResult ->
                                            val position = layoutResult.getOffsetForPosition(offset)
                                            item.onTitleClick?.invoke(position)
                                        }
                                    }
                                },
                            text = if (item.title is AnnotatedString) {
                                item.title
                            } else {
                                AnnotatedString(item.title.toString())
                            },
                            onTextLayout = { titleLayoutResult.value = it },
                        )
                        // The subtitle and its layout state exist only when the item has a
                        // subtitle, so items without one take no space for it.
                        item.subtitle?.let {
                            val subtitleLayoutResult = remember { mutableStateOf<TextLayoutResult?>(null) }
                            BasicText(
                                modifier = Modifier
                                    .testTag("PopupDialog.listItemSubtitle")
                                    .padding(top = YooTheme.dimens.spaceXS)
                                    .pointerInput(item) {
                                        detectTapGestures { offset ->
                                            subtitleLayoutResult.value?.let { layoutResult ->
                                                val position = layoutResult.getOffsetForPosition(offset)
                                                item.onSubtitleClick?.invoke(position)
                                            }
                                        }
                                    },
                                text = if (it is AnnotatedString) {
                                    it
                                } else {
                                    // This branch converts the same subtitle value that the check
                                    // above tested, here through toString.
                                    AnnotatedString(item.subtitle.toString())
                                },
                                style = YooTheme.typography.body.copy(
                                    color = YooTheme.colors.type.secondary
                                ),
                                onTextLayout = { subtitleLayoutResult.value = it },
                            )
                        }
                    }
                }
            }
        }
    }
}

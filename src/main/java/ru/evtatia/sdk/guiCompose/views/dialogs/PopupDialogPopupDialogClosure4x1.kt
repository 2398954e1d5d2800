/*
 * Draws a popup dialog as a fixed-size rounded card with a header, a scrollable body and an
 * optional bottom action area. The header's and bottom area's heights are measured during layout
 * and stored in two MutableState holders that the caller supplies. The body reads them back: the
 * image height depends on the header height, and the closing spacer depends on the bottom height.
 * Because these are state reads, each new measurement triggers recomposition, so the first frame
 * is laid out with whatever initial values the caller provided. The close and hide controls each
 * run their own callback and then onDismissRequest, while the action button runs only
 * onActionClick.
 */
package ru.evtatia.sdk.guiCompose.views.dialogs

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import ru.evtatia.sdk.guiCompose.R
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.buttons.FlatSecondaryButtonView
import ru.evtatia.sdk.guiCompose.views.buttons.PrimaryButtonView

/**
 * Dialog body: a header row with the close icon and optional hide button,
 * a scrollable content area and an optional action button pinned to the bottom.
 *
 * [topContainerHeight] and [bottomContainerHeight] hold the measured header and
 * bottom container heights, converted from pixels to dp.
 */
internal class PopupDialogPopupDialogClosure4x1(
    private val modifier: Modifier,
    private val dialogWidth: Dp,
    private val dialogHeight: Dp,
    private val density: Float,
    private val scrollState: ScrollState,
    private val topContainerHeight: MutableState<Float>,
    private val onCancelClick: () -> Unit,
    private val onDismissRequest: () -> Unit,
    private val content: PopupContent,
    private val onHideClick: () -> Unit,
    private val bottomContainerHeight: MutableState<Float>,
    private val onActionClick: () -> Unit,
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // The size modifier fixes the card at exactly dialogWidth by dialogHeight, and the clip
        // keeps both the background and the scrolled content inside the rounded corners.
        Column(
            modifier = modifier
                .testTag("PopupDialog.root")
                .size(dialogWidth, dialogHeight)
                .clip(RoundedCornerShape(YooTheme.dimens.radiusDialog))
                .background(YooTheme.colors.theme.tintCard)
        ) {
            // Stores the row's pixel height divided by density, which gives a dp value. For
            // example, 168 px at density 3 becomes 56. The shadow depends on scrollState.value, so
            // it is elevationXS once the body has scrolled at all and disappears again at offset
            // 0.
            Row(
                modifier = Modifier
                    .onGloballyPositioned { topContainerHeight.value = it.size.height / density }
                    .fillMaxWidth()
                    .shadow(if (scrollState.value > 0) YooTheme.dimens.elevationXS else 0.dp)
                    .background(YooTheme.colors.theme.tintCard),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Clicking runs onCancelClick before onDismissRequest. The ripple is unbounded, so
                // it is not clipped to the icon's bounds.
                Icon(
                    painter = painterResource(R.drawable.ic_close_m),
                    contentDescription = null,
                    modifier = Modifier
                        .testTag("PopupDialog.actionClose")
                        .padding(YooTheme.dimens.spaceM)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(bounded = false),
                            onClick = {
                                onCancelClick()
                                onDismissRequest()
                            }
                        ),
                    tint = YooTheme.colors.theme.tint
                )
                // The hide button exists only when hideText is non-null. When it is absent, the
                // row holds just the close icon.
                content.hideText?.let { hideText ->
                    FlatSecondaryButtonView(hideText, Modifier.padding(YooTheme.dimens.spaceXS)) {
                        // Runs the hide callback first and dismisses second, the same order the
                        // close icon uses.
                        onHideClick()
                        onDismissRequest()
                    }
                }
            }
            // weight(1f) gives this box all the column height left below the header. This lets the
            // scroll area and the overlaid action area share that space.
            Box(modifier = Modifier.weight(1f)) {
                // The action area below is a later child of the same Box, so it draws on top of
                // this column instead of below it. That overlap is why the column ends with a
                // spacer sized to the measured bottom height.
                Column(
                    modifier = Modifier
                        .verticalScroll(scrollState)
                        .fillMaxSize()
                ) {
                    // The image height is half the dialog height minus the header height. For
                    // example, a 600 dp dialog with a 56 dp header gives 300 − 56 = 244 dp, so the
                    // image area plus the header fills the top half of the card.
                    content.image?.let { image ->
                        Image(
                            painter = image,
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height((dialogHeight.value / 2 - topContainerHeight.value).dp),
                            contentScale = ContentScale.Fit
                        )
                    }
                    // Title and description each render only when non-null. Each uses horizontal
                    // spaceXL padding and centered text. The title has a larger top gap (spaceXL)
                    // than the description (spaceXS).
                    content.title?.let { title ->
                        Text(
                            text = title,
                            modifier = Modifier
                                .testTag("PopupDialog.title")
                                .fillMaxWidth()
                                .padding(
                                    start = YooTheme.dimens.spaceXL,
                                    top = YooTheme.dimens.spaceXL,
                                    end = YooTheme.dimens.spaceXL
                                ),
                            textAlign = TextAlign.Center,
                            style = YooTheme.typography.title2
                        )
                    }
                    content.description?.let { description ->
                        Text(
                            text = description,
                            modifier = Modifier
                                .testTag("PopupDialog.description")
                                .fillMaxWidth()
                                .padding(
                                    start = YooTheme.dimens.spaceXL,
                                    top = YooTheme.dimens.spaceXS,
                                    end = YooTheme.dimens.spaceXL
                                ),
                            color = YooTheme.colors.type.secondary,
                            textAlign = TextAlign.Center,
                            style = YooTheme.typography.body
                        )
                    }
                    // Only the two list variants add extra rows. Every other PopupContent subtype
                    // shows just the optional image, title and description.
                    when (content) {
                        is PopupContent.ListContent -> ListContent(content.content)
                        is PopupContent.TitleListContent -> TitleListContent(content.content)
                        else -> {}
                    }
                    // Leaves room so the last item is not hidden behind the bottom container
                    Spacer(Modifier.height(bottomContainerHeight.value.dp))
                }
                // Pinned to the bottom of the weighted box and drawn over the scroll content. Its
                // measured height (px divided by density) feeds the trailing spacer. The gradient
                // fades from transparent to tintCard over space2XL converted to pixels, which
                // matches the top padding, so the button sits on the opaque part of the fade.
                content.actionText?.let { actionText ->
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter)
                            .onGloballyPositioned { bottomContainerHeight.value = it.size.height / density }
                            .background(
                                Brush.linearGradient(
                                    colors = listOf(Color.Transparent, YooTheme.colors.theme.tintCard),
                                    start = Offset(0f, 0f),
                                    end = Offset(0f, YooTheme.dimens.space2XL.value * density)
                                )
                            )
                            .padding(
                                start = YooTheme.dimens.spaceXL,
                                top = YooTheme.dimens.space2XL,
                                end = YooTheme.dimens.spaceXL,
                                bottom = YooTheme.dimens.spaceXL
                            )
                    ) {
                        // Unlike the close and hide controls, this calls only onActionClick and
                        // does not call onDismissRequest, so the dialog stays open unless that
                        // callback closes it.
                        PrimaryButtonView(actionText, Modifier.fillMaxWidth()) {
                            onActionClick()
                        }
                    }
                }
            }
        }
    }
}

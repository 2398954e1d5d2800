package ru.evtatia.sdk.guiCompose.views.listItems.other

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeightIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow

import ru.evtatia.sdk.guiCompose.R
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.text.ClickableHtmlText

/**
 * List with bullet
 *
 * @param title Title to shown in list.
 * @param modifier Modifier to be applied to the layout of list
 * @param isHtml allow render html text
 */
@Composable
fun ItemListBulletTextView(
    title: String,
    modifier: Modifier = Modifier,
    isHtml: Boolean = false
) {
    ItemListView(
        modifier = modifier,
        title = title,
        isDefaultState = true,
        isHtml = isHtml,
        icon = {
            Box(
                modifier = Modifier
                    .padding(vertical = YooTheme.dimens.spaceS)
                    .height(YooTheme.dimens.spaceXS)
                    .width(YooTheme.dimens.spaceXS)
                    .clip(CircleShape)
                    .background(YooTheme.colors.type.primary),
            )
        }
    )
}

/**
 *  List which can be in default or disabled state
 *
 * @param title Title to shown in list.
 * @param modifier Modifier to be applied to the layout of list
 * @param isDefaultState state of list item (enabled, disabled)
 * @param isHtml allow render html text
 */
@Composable
fun ItemListTextView(
    title: String,
    modifier: Modifier = Modifier,
    isDefaultState: Boolean = true,
    isHtml: Boolean = false
) {
    ItemListView(
        modifier = modifier,
        title = title,
        isDefaultState = isDefaultState,
        isHtml = isHtml,
        icon = {
            Icon(
                painter = painterResource(if (isDefaultState) R.drawable.ic_apply_m else R.drawable.ic_close_m),
                contentDescription = null,
                tint = if (isDefaultState) YooTheme.colors.theme.icon.symbolDefault else YooTheme.colors.type.ghost
            )
        }
    )
}

/**
 * List for Bulleted List Text or List Text
 *
 * @param title Title to shown in list.
 * @param modifier Modifier to be applied to the layout of list
 * @param isDefaultState state of list item (enabled, disabled)
 * @param isHtml allow render html text
 * @param icon to shown before text
 */
@Composable
private fun ItemListView(
    title: String,
    modifier: Modifier = Modifier,
    isDefaultState: Boolean = true,
    isHtml: Boolean,
    icon: @Composable () -> Unit = {}
) {
    Row(
        modifier = modifier
            .testTag(ItemListViewTestTags.ITEM_LIST_ROOT)
            .fillMaxWidth()
            .requiredHeightIn(min = YooTheme.dimens.itemListView)
            .padding(horizontal = YooTheme.dimens.spaceM, vertical = YooTheme.dimens.spaceXS),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        icon()
        val textColor =  if (isDefaultState) YooTheme.colors.type.primary else YooTheme.colors.type.ghost
        if (isHtml) {
            ClickableHtmlText(
                modifier = Modifier
                    .testTag(ItemListViewTestTags.ITEM_LIST_TITLE)
                    .padding(start = YooTheme.dimens.spaceM),
                text = title,
                style = YooTheme.typography.body.copy(color = textColor),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
        } else {
            Text(
                modifier = Modifier
                    .testTag(ItemListViewTestTags.ITEM_LIST_TITLE)
                    .padding(start = YooTheme.dimens.spaceM),
                color = textColor,
                text = title,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = YooTheme.typography.body,
            )
        }
    }
}

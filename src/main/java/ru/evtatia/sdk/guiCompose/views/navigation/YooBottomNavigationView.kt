/*
 * Renders a Material bottom navigation bar whose selected tab follows the NavController's current
 * destination. The bar observes the back stack entry as Compose state, so every navigation
 * recomposes it and recomputes which item's route matches. Clicks are not navigated here but
 * passed to onItemClick, so the selection changes only once the caller navigates. TabIcon draws
 * each icon and, when hasBadge is set, a small circular alert dot at its top end corner.
 */
package ru.evtatia.sdk.guiCompose.views.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.navigation.NavController
import androidx.navigation.compose.currentBackStackEntryAsState
import ru.evtatia.sdk.guiCompose.theme.YooTheme

/**
 * Navigation bar.
 *
 * @param navController [NavController].
 * @param items list of [BottomNavItem].
 * @param modifier [Modifier].
 * @param backgroundColor background color.
 * @param alwaysShowLabel whether item labels are always shown.
 * @param onItemClick callback invoked with the clicked [BottomNavItem].
 */
@Composable
fun YooBottomNavigationView(
    navController: NavController,
    items: List<BottomNavItem>,
    modifier: Modifier = Modifier,
    backgroundColor: Color = YooTheme.colors.theme.tintBg,
    alwaysShowLabel: Boolean = true,
    onItemClick: (BottomNavItem) -> Unit
) {
    // Reading this delegated state inside the bar subscribes the composable, so a destination
    // change triggers recomposition.
    val navBackStackEntry by navController.currentBackStackEntryAsState()

    BottomNavigation(
        modifier = modifier,
        backgroundColor = backgroundColor,
        contentColor = YooTheme.colors.theme.tintGhost
    ) {
        items.forEach { item ->
            val isSelected = item.route == navBackStackEntry?.destination?.route

            BottomNavigationItem(
                icon = {
                    TabIcon(item)
                },
                modifier = Modifier.testTag(YooBottomNavigationViewTestTags.BOTTOM_NAVIGATION_ITEM),
                selected = isSelected,
                onClick = { onItemClick(item) },
                label = {
                    Text(
                        text = item.text,
                        modifier = Modifier.testTag(YooBottomNavigationViewTestTags.BOTTOM_NAVIGATION_ITEM_TEXT),
                        textAlign = TextAlign.Center,
                        style = YooTheme.typography.captionBar
                    )
                },
                alwaysShowLabel = alwaysShowLabel,
                selectedContentColor = YooTheme.colors.theme.tint,
                unselectedContentColor = YooTheme.colors.background.iconBar
            )
        }
    }
}

/**
 * Item icon with an optional badge in the top end corner.
 */
@Composable
private fun TabIcon(item: BottomNavItem) {
    // The Box has the same size as the icon, so TopEnd alignment places the badge at the icon's
    // own corner.
    Box(modifier = Modifier.size(YooTheme.dimens.iconBottomBarSize)) {
        Icon(
            painter = painterResource(id = item.imageId),
            contentDescription = item.text,
            modifier = Modifier.size(YooTheme.dimens.iconBottomBarSize)
        )
        if (item.hasBadge) {
            // The Spacer serves as a filled dot. The offset comes after align and before
            // background, so the drawn circle shifts right and up by space2XS and overhangs the
            // corner.
            Spacer(
                modifier = Modifier.size(YooTheme.dimens.spaceXS)
                    .align(Alignment.TopEnd)
                    .offset(x = YooTheme.dimens.space2XS, y = -YooTheme.dimens.space2XS)
                    .background(color = YooTheme.colors.background.alert, shape = CircleShape)
            )
        }
    }
}

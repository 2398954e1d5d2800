package ru.evtatia.sdk.guiCompose.views.topbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import ru.evtatia.sdk.guiCompose.theme.YooTheme

/**
 * The screen's top bar: a navigation icon ([navigationIcon], a back arrow when null) that calls
 * [onNavigationClick] (or [onBackClick]), the [title], and the [content] items at its end.
 * It is raised when [isElevated] (e.g. once the screen is scrolled).
 */
@Composable
fun TopBarDefault(
    title: String = "",
    modifier: Modifier = Modifier,
    navigationIcon: Painter? = null,
    onBackClick: (() -> Unit)? = null,
    onNavigationClick: (() -> Unit)? = onBackClick,
    isElevated: Boolean = false,
    // the navigation icon and its click under the names the auth screens pass
    leftContent: Painter? = null,
    onLeftIconClicked: (() -> Unit)? = null,
    icon: Painter? = null,
    onClick: (() -> Unit)? = null,
    onIconClick: (() -> Unit)? = null,
    leadingIcon: Painter? = null,
    onLeadingClick: (() -> Unit)? = null,
    content: @Composable RowScope.() -> Unit = ComposableSingletonsTopBarKt.lambda1,
) {
    val navigationIcon = navigationIcon ?: leftContent ?: icon ?: leadingIcon
    val onNavigationClick = onNavigationClick ?: onLeftIconClicked ?: onClick ?: onIconClick ?: onLeadingClick
    TopAppBar(
        title = {
            Text(text = title, style = YooTheme.typography.headline1, modifier = Modifier.testTag(TopBarTestTags.TOP_BAR_TITLE))
        },
        modifier = modifier.testTag(TopBarTestTags.TOP_BAR_ROOT),
        navigationIcon = onNavigationClick?.let { onClick ->
            {
                IconButton(onClick = onClick, modifier = Modifier.testTag(TopBarTestTags.TOP_BAR_NAVIGATION)) {
                    if (navigationIcon != null) Icon(painter = navigationIcon, contentDescription = null)
                    else Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
            }
        },
        actions = content,
        backgroundColor = YooTheme.colors.theme.tintBg,
        contentColor = YooTheme.colors.type.primary,
        elevation = if (isElevated) YooTheme.dimens.elevationDefault else 0.dp,
    )
}

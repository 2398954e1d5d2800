/*
 * A tappable list item showing labelled progress. The first line has a title and a value slot at
 * its end, then a linear bar in the theme's tint on a tintGhost track, then an optional subtitle.
 * The caller chooses a fixed progress or an indeterminate bar, and each part carries a test tag.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.other

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import ru.evtatia.sdk.guiCompose.theme.YooTheme

/**
 * A list item with a progress bar: [title] with its [value] at the end, then the bar ([progress] from 0 to 1,
 * or moving on its own when [indeterminate]) and an optional [subtitle].
 */
@Composable
internal fun ItemProgressView(
    modifier: Modifier,
    title: String,
    subtitle: String?,
    progress: Float,
    indeterminate: Boolean,
    onClick: () -> Unit,
    value: @Composable () -> Unit,
) {
    // clickable comes before padding, so taps on the padding also trigger onClick.
    Column(
        modifier = modifier
            .testTag(ItemProgressViewTestTags.ITEM_PROGRESS_ROOT)
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = YooTheme.dimens.spaceM, vertical = YooTheme.dimens.spaceS)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the title all the width the value doesn't need, which pushes the
            // value to the row's end.
            Text(
                text = title,
                modifier = Modifier.weight(1f).testTag(ItemProgressViewTestTags.ITEM_PROGRESS_TITLE),
                style = YooTheme.typography.body,
                color = YooTheme.colors.type.primary,
            )
            // The value is wrapped in a Box only so the slot carries its test tag, whatever the
            // caller puts in it.
            Box(modifier = Modifier.testTag(ItemProgressViewTestTags.ITEM_PROGRESS_VALUE)) { value() }
        }
        val color = YooTheme.colors.theme.tint
        val modifierBar = Modifier.fillMaxWidth().padding(vertical = YooTheme.dimens.spaceXS)
        // When indeterminate, the progress argument is ignored and the bar animates on its own.
        if (indeterminate) {
            LinearProgressIndicator(modifier = modifierBar, color = color, backgroundColor = YooTheme.colors.theme.tintGhost)
        } else {
            // A determinate bar fills in proportion to progress, where 0 is empty and 1 is full.
            LinearProgressIndicator(progress = progress, modifier = modifierBar, color = color, backgroundColor = YooTheme.colors.theme.tintGhost)
        }
        // Without a subtitle, the item ends at the bar.
        if (subtitle != null) {
            Text(
                text = subtitle,
                modifier = Modifier.testTag(ItemProgressViewTestTags.ITEM_PROGRESS_SUBTITLE),
                style = YooTheme.typography.caption1,
                color = YooTheme.colors.type.secondary,
            )
        }
    }
}

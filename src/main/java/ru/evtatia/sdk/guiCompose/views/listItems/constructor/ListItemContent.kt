package ru.evtatia.sdk.guiCompose.views.listItems.constructor

/**
 * Content data for ListItem
 *
 * @param contentElement represents title/subtitle structure for list item
 * @param leftElement represents left slot for list item, it can be icon/logo/car number etc.
 * @param rightElement represents right slot for list item, it can be icon/logo/switch etc.
 * @param enabled if alpha effect should be applied for content
 * @param hasDivider if bottom divider should be applied
 * @param onClick handler of click event
 */
data class ListItemContent(
    val contentElement: ContentElement,
    val leftElement: LeftElement? = null,
    val rightElement: RightElement? = null,
    val enabled: Boolean = true,
    val hasDivider: Boolean = false,
    val onClick: (() -> Unit)? = null
)

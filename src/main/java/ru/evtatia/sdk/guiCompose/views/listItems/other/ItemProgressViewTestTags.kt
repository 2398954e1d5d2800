/*
 * Module-internal compile-time string keys, each prefixed "ItemProgressView.", naming a progress
 * item's root, title, value and subtitle.
 */
package ru.evtatia.sdk.guiCompose.views.listItems.other

internal object ItemProgressViewTestTags {
    const val ITEM_PROGRESS_ROOT = "ItemProgressView.root"
    const val ITEM_PROGRESS_TITLE = "ItemProgressView.title"
    const val ITEM_PROGRESS_VALUE = "ItemProgressView.value"
    const val ITEM_PROGRESS_SUBTITLE = "ItemProgressView.subtitle"
}

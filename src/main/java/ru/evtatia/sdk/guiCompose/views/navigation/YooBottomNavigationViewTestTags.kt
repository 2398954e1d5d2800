/*
 * Constant testTag strings set on each bar item and its label, for finding them in UI tests.
 */
package ru.evtatia.sdk.guiCompose.views.navigation

/**
 * Test tags for [YooBottomNavigationView]
 */
public object YooBottomNavigationViewTestTags {

    public const val BOTTOM_NAVIGATION_ITEM: String = "YooBottomNavigationView.item"

    public const val BOTTOM_NAVIGATION_ITEM_TEXT: String = "YooBottomNavigationView.itemText"
}

package ru.evtatia.sdk.guiCompose.views.navigation

import androidx.annotation.DrawableRes

/** A tab of [YooBottomNavigationView]: the nav graph [route] it opens, its [text] and icon, and whether it shows a badge. */
data class BottomNavItem(
    val route: String,
    val text: String,
    @DrawableRes val imageId: Int,
    val hasBadge: Boolean = false,
)

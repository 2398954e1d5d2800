/*
 * Holds the test tag that UI tests use to find the avatar circle.
 */
package ru.evtatia.sdk.guiCompose.views.avatars

object AvatarTestTags {
    const val AVATAR = "Avatar.avatar"
}

/*
 * Bundles an icon painter with a click handler and a Boolean predicate.
 */
package ru.evtatia.sdk.guiCompose.views.form

import androidx.compose.ui.graphics.painter.Painter

data class ActionOptions(
    val painter: Painter,
    val onClick: () -> Unit,
    val predicate: () -> Boolean
)

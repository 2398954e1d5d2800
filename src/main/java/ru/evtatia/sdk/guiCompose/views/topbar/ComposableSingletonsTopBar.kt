/*
 * Holds six empty row-scoped composable lambdas as shared values, so a slot given one of them
 * renders nothing and the same instance is reused on every call.
 */
package ru.evtatia.sdk.guiCompose.views.topbar

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Пустые composable-лямбды для слотов [TopBar].
 */
internal object ComposableSingletonsTopBarKt {

    val lambda1: @Composable RowScope.() -> Unit = {}

    val lambda2: @Composable RowScope.() -> Unit = {}

    val lambda3: @Composable RowScope.() -> Unit = {}

    val lambda4: @Composable RowScope.() -> Unit = {}

    val lambda5: @Composable RowScope.() -> Unit = {}

    val lambda6: @Composable RowScope.() -> Unit = {}
}

/*
 * Exposes ItemImageSubcomposeContent through a nested object as one shared Coil subcompose image
 * slot lambda.
 */
package ru.evtatia.sdk.auth.ui.compose

import androidx.compose.runtime.Composable

import coil.compose.SubcomposeAsyncImageScope

object ComposableSingletons {
    object ItemImageRoundIconServicesViewKt {

        internal val `lambda-1`: @Composable SubcomposeAsyncImageScope.() -> Unit = ItemImageSubcomposeContent
    }
}

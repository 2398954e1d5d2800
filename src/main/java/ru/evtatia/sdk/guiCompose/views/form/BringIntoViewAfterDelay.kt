/*
 * Suspends the calling coroutine for 300 milliseconds, then asks the requester to scroll its
 * target into view.
 */
package ru.evtatia.sdk.guiCompose.views.form

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.delay

@OptIn(ExperimentalFoundationApi::class)
internal suspend fun BringIntoViewRequester.bringIntoViewAfterDelay() {
    delay(300L)
    bringIntoView()
}

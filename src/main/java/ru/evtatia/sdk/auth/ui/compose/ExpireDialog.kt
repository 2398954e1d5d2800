/*
 * Shows an alert dialog whose title and action text are fixed string resources and whose message
 * ResourceMapper picks for the given ProcessType.
 */
package ru.evtatia.sdk.auth.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import ru.evtatia.sdk.auth.R
import ru.evtatia.sdk.auth.api.ProcessType
import ru.evtatia.sdk.auth.utils.ResourceMapper
import ru.evtatia.sdk.guiCompose.views.dialogs.YmAlertDialog

@Composable
internal fun ExpireDialog(
    resourceMapper: ResourceMapper,
    processType: ProcessType,
    onPositiveClick: () -> Unit,
    onDismissRequest: () -> Unit,
) {
    // Both callbacks are forwarded unchanged, so any closing or reset work happens in the caller.
    YmAlertDialog(
        title = stringResource(R.string.auth_reset_process_dialog_title),
        message = resourceMapper.resetProcessDialog(processType),
        positiveText = stringResource(R.string.auth_reset_process_dialog_action),
        onPositiveClick = onPositiveClick,
        onDismissRequest = onDismissRequest
    )
}

package ru.evtatia.sdk.guiCompose.views.chips

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.selected as selectedProperty
import androidx.compose.ui.semantics.semantics

/** The body of [ChipView]: the chip of [style] (see [ChipsChipViewClosure]), marked [selected] for accessibility. */
@Composable
internal fun ChipViewContent(
    modifier: Modifier,
    enabled: Boolean,
    selected: Boolean,
    style: ChipViewStyle,
    onClick: (() -> Unit)?,
    text: String,
) = ChipsChipViewClosure(modifier.semantics { selectedProperty = selected }, false, enabled, style, onClick, text)()

/** The body of [ChipActionView]: the tinted chip with its close icon (see [ChipsChipActionViewClosure3]). */
@Composable
internal fun ChipActionViewContent(
    modifier: Modifier,
    text: String,
    enabled: Boolean,
    onClick: () -> Unit,
    onCloseClick: () -> Unit,
) = ChipsChipActionViewClosure3(modifier, enabled, onClick, text, onCloseClick)()

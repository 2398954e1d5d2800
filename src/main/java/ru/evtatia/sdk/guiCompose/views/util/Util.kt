package ru.evtatia.sdk.guiCompose.views.util

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape

/** A card number shown by its last four digits behind a dot mask, e.g. "•• 1234". */
fun formatCardNumberWithDotMask(cardNumber: String): String = "•• " + cardNumber.filter(Char::isDigit).takeLast(4)

/** Clips to [shape] only when [needed] (e.g. when a badge cuts into the view). */
fun Modifier.clipIfNeeded(needed: Boolean, shape: Shape): Modifier = if (needed) clip(shape) else this

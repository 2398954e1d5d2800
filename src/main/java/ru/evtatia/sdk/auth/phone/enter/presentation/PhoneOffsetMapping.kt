/*
 * Converts caret offsets between the raw digits and the masked text produced by
 * PhoneMaskTransformation. It counts the mask's non-placeholder characters before a position and
 * adds or removes them together with the prefix length.
 */
package ru.evtatia.sdk.auth.phone.enter.presentation

import androidx.compose.ui.text.input.OffsetMapping

internal class PhoneOffsetMapping(val prefixLength: Int, val mask: String, val maskChar: Char) : OffsetMapping {
    override fun originalToTransformed(offset: Int): Int {
        var noneDigitCount = 0
        var i = 0
        // The bound grows with each separator found, so separators passed over are counted. For
        // "(###) ###", prefix length 3 and offset 4, three separators are counted, giving 10.
        while (i < offset + noneDigitCount) {
            if (i > mask.length - 1) break
            if (mask[i++] != maskChar) noneDigitCount++
        }

        return offset + noneDigitCount + prefixLength
    }

    override fun transformedToOriginal(offset: Int): Int {
        // Any caret inside the prefix maps to the start of the digits.
        if (offset < prefixLength) return 0

        var noneDigitCount = 0
        var i = 0
        // Only the mask characters before the caret count. For offset 10, the slice "(###) #"
        // holds 3 separators, giving 4.
        val maskWithoutPrefix = mask.take(offset - prefixLength)
        while (i < maskWithoutPrefix.length) {
            if (maskWithoutPrefix[i++] != maskChar) noneDigitCount++
        }

        return offset - noneDigitCount - prefixLength
    }
}

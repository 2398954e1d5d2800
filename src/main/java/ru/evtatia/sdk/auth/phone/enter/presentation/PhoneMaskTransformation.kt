/*
 * Shows raw phone digits as a formatted number by putting a fixed prefix in front and filling the
 * mask's placeholder characters with digits in order. Separators are emitted only up to the next
 * digit.
 */
package ru.evtatia.sdk.auth.phone.enter.presentation

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

internal class PhoneMaskTransformation(
    private val prefix: String,
    private val mask: String,
    private val maskChar: Char
) : VisualTransformation {
    /**
     * The number of placeholder characters is the number of digits the mask can hold. For example,
     * the mask "(###) ###" holds 6.
     */
    private val maxLength: Int = mask.count { it == maskChar }

    /**
     * Example: prefix "+7 ", mask "(###) ###", input "1234" gives "+7 (123) 4". Any input beyond
     * maxLength is appended unformatted after the mask.
     */
    override fun filter(text: AnnotatedString): TransformedText {
        //Ограничиваем ввод только тем количеством цифр
        val number = if (text.length > maxLength) text.take(maxLength) else text
        //Сохраняем данные не относящиеся к телефону
        val extraDigits = if (text.length > maxLength) text.takeLast(text.length - maxLength) else ""

        val builder = AnnotatedString.Builder()
        var j = 0
        var nextPosition: Int
        var index = 0

        builder.append(prefix)
        // Empty input still shows the prefix, so the caret sits after it.
        if (number.isEmpty()) return TransformedText(builder.toAnnotatedString(), PhoneOffsetMapping(prefix.length, mask, maskChar))

        // The loop stops once the digits run out, so trailing separators are not shown early.
        while (j < number.length && index < mask.length) {
            if (mask[index] == maskChar) {
                //Добавляем очередную цифру номера
                builder.append(number[j++])
                index++
            } else {
                //Добавляем разделители из маски до следующей позиции цифры
                nextPosition = mask.indexOf(maskChar, index)
                builder.append(mask.substring(index, nextPosition))
                index = nextPosition
            }
        }

        //Добавляем обратно данные которые не на относятся к телефону
        builder.append(extraDigits)

        return TransformedText(builder.toAnnotatedString(), PhoneOffsetMapping(prefix.length, mask, maskChar))
    }

    /**
     * Value equality lets an equal transformation be treated as unchanged.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PhoneMaskTransformation) return false
        if (mask != other.mask) return false
        if (maskChar != other.maskChar) return false
        if (prefix != other.prefix) return false

        return true
    }

    /**
     * Hashing only the mask stays consistent with equals, since equal instances always share a
     * mask.
     */
    override fun hashCode(): Int {
        return mask.hashCode()
    }
}

/*
 * Builds two random lowercase hex identifiers, of 32 and 16 characters, when the object is
 * constructed.
 */
package spay.payment

import kotlin.random.Random

class RandomHexGenerator {
    val hexId: String = randomHex(32)
    val shortHexId: String = randomHex(16)

    private fun randomHex(length: Int): String {
        var result = ""
        repeat(length) {
            // Each draw is in 0..15 and becomes one hex digit; for example, 11 becomes "b".
            result += Random.nextInt(16).toString(16)
        }
        return result
    }
}

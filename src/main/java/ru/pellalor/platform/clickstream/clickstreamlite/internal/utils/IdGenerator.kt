/*
 * Each call gives a new random UUID string.
 */
package ru.pellalor.platform.clickstream.clickstreamlite.internal.utils

import java.util.UUID

internal object IdGenerator {
    fun generate(): String = UUID.randomUUID().toString()
}

/*
 * Gives the wall-clock time in epoch milliseconds, read on each call.
 */
package ru.pellalor.platform.clickstream.clickstreamlite.internal.data.providers.helpers

internal class TimeProvider {
    fun now(): Long = System.currentTimeMillis()
}

/*
 * A marker interface for timer callbacks; it declares no members.
 */
package ru.pellalor.platform.clickstream.clickstreamlite.internal.utils.timer

internal interface TimerCallback

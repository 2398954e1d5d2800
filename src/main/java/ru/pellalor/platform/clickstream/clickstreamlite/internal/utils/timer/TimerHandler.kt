/*
 * Runs the Runnable stored under a message's what code on the given looper, and passes codes with
 * no entry to the base Handler.
 */
package ru.pellalor.platform.clickstream.clickstreamlite.internal.utils.timer

import android.os.Handler
import android.os.Looper
import android.os.Message

internal class TimerHandler(looper: Looper) : Handler(looper),
    TimerCallback {
    private val callbacks: MutableMap<Int, Runnable?> = mutableMapOf()
    override fun handleMessage(msg: Message) {
        // A code whose entry is null counts as present, so its message is consumed without running
        // anything.
        if (msg.what in callbacks) callbacks[msg.what]?.run()
        else super.handleMessage(msg)
    }
}

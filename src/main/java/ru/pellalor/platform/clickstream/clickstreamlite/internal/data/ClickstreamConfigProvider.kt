package ru.pellalor.platform.clickstream.clickstreamlite.internal.data

import ru.pellalor.platform.clickstream.clickstreamlite.internal.configuration.ClickstreamSettings
import ru.pellalor.platform.clickstream.clickstreamlite.internal.utils.timer.TimerHandler

/** The events storage of one clickstream: its settings and the timer that flushes it. */
internal class ClickstreamConfigProvider(
    val settings: ClickstreamSettings,
    val timer: TimerHandler,
) : EventsStorage()

package ru.pellalor.platform.clickstream.clickstreamlite.internal.data.providers

import ru.pellalor.platform.clickstream.clickstreamlite.internal.utils.IdGenerator

/** One session id for the packages sent while the clickstream lives. */
internal class SessionProvider {
    private val sessionId = IdGenerator.generate()

    fun buildSession(): String = sessionId
}

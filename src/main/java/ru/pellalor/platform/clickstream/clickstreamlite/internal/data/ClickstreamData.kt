/*
 * Keeps the clickstream core and the payload builder together; ClickstreamClient takes its package
 * sources from the core.
 */
package ru.pellalor.platform.clickstream.clickstreamlite.internal.data

import ru.pellalor.platform.clickstream.clickstreamlite.internal.ClickstreamCore
import ru.pellalor.platform.clickstream.clickstreamlite.internal.data.builder.PayloadBuilderWrapper

class ClickstreamData internal constructor(
    internal val core: ClickstreamCore,
    internal val builder: PayloadBuilderWrapper,
)

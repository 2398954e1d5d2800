/*
 * Holds the event providers for the clickstream's data.
 */
package ru.pellalor.platform.clickstream.clickstreamlite.internal.data.builder

import ru.pellalor.platform.clickstream.clickstreamlite.internal.data.providers.EventProviders

internal class PayloadBuilderWrapper(val providers: EventProviders)

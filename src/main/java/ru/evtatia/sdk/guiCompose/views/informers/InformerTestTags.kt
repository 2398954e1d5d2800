/*
 * Holds test-tag strings that UI tests use to find informer nodes.
 */
package ru.evtatia.sdk.guiCompose.views.informers

object InformerTestTags {
    const val INFORMER_ROOT = "Informer.root"
    const val INFORMER_MESSAGE = "Informer.message"
    const val INFORMER_ACTION = "Informer.action"
}

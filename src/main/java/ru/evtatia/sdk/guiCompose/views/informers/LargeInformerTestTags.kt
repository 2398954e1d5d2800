/*
 * Test-tag strings that name the large informer's nodes, so UI tests can find its title, subtitle,
 * icon and action button.
 */
package ru.evtatia.sdk.guiCompose.views.informers

object LargeInformerTestTags {
    const val ROOT = "LargeInformer.root"
    const val TITLE = "LargeInformer.title"
    const val SUBTITLE = "LargeInformer.subtitle"
    const val ADDITIONAL_ICON = "LargeInformer.additionalIcon"
    const val ACTION = "LargeInformer.action"
}

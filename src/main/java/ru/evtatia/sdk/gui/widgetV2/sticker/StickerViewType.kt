/*
 * The four kinds of sticker view: cashback, offer, credit, percent.
 */
package ru.evtatia.sdk.gui.widgetV2.sticker

enum class StickerViewType {
    CASHBACK,
    OFFER,
    CREDIT,
    PERCENT
}

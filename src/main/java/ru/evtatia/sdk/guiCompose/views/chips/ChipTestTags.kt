package ru.evtatia.sdk.guiCompose.views.chips

/**
 * TestTags for chips.
 */
public object ChipTestTags {

    /**
     * TestTag for the chip container.
     */
    public const val CHIP = "Chip.chip"
    /**
     * TestTag for the chip text.
     */
    public const val CHIP_TEXT = "Chip.text"
    /**
     * TestTag for the close button.
     */
    public const val CHIP_ACTION_CLOSE = "Chip.actionClose"
}

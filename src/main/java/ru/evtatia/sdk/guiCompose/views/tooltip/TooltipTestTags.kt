package ru.evtatia.sdk.guiCompose.views.tooltip

/**
 * Тестовые теги, связанные с компонентом подсказки [Tooltip].
 */
public object TooltipTestTags {

    /**
     * Тег, относящийся к корневому элементу подсказки [Tooltip].
     */
    public const val TOOLTIP_ROOT: String = "Tooltip.root"

    /**
     * Тег, относящийся к сообщению, отображаемому [Tooltip].
     */
    public const val TOOLTIP_MESSAGE: String = "Tooltip.message"

    /**
     * Тег, относящийся к кнопке действия, отображаемой [Tooltip].
     */
    public const val TOOLTIP_ACTION: String = "Tooltip.action"
}

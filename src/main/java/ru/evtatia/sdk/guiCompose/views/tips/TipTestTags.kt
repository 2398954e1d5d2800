package ru.evtatia.sdk.guiCompose.views.tips

/**
 * Тестовые теги, связанные с элементом подсказки [Tip].
 */
public object TipTestTags {

    /**
     * Тег, относящийся к корневому элементу подсказки [Tip].
     */
    public const val TIP_ROOT: String = "Tip.root"

    /**
     * Тег, относящийся к сообщению, отображаемому [Tip].
     */
    public const val TIP_MESSAGE: String = "Tip.message"
}

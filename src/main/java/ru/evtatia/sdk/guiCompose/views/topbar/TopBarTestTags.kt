package ru.evtatia.sdk.guiCompose.views.topbar

/**
 * Тестовые теги связанные с компонентом Верхней панели [TopBar].
 */
public object TopBarTestTags {

    /**
     * Тег связанный с корневым [TopBar] элементом.
     */
    public const val TOP_BAR_ROOT: String = "TopBar.root"

    /**
     * Тег связанный с заголовком [TopBar].
     */
    public const val TOP_BAR_TITLE: String = "TopBar.title"

    /**
     * Тег связанный с идентификатором навигации [TopBar].
     */
    public const val TOP_BAR_NAVIGATION: String = "TopBar.navigation"
}

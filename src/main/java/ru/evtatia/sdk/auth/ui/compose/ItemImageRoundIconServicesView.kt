package ru.evtatia.sdk.auth.ui.compose

import androidx.compose.runtime.Composable

import coil.compose.SubcomposeAsyncImage

import ru.evtatia.sdk.auth.api.account.model.Service
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.ContentElement
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.LeftElement
import ru.evtatia.sdk.guiCompose.views.listItems.constructor.ListItem

/** An account: its round logo loaded from [imageUrl] (a contact icon until then), its title and the titles of its [badges] (services). */
@Composable
fun ItemImageRoundIconServicesView(
    title: String,
    logoUrl: String? = null,
    imageUrl: String? = logoUrl,
    services: List<Service> = emptyList(),
    badges: List<Service> = services,
    onAction: (() -> Unit)? = null,
) {
    ListItem(
        contentElement = if (badges.isEmpty()) ContentElement.Default(title)
        else ContentElement.Large(title, badges.joinToString { it.title }),
        leftElement = LeftElement.Custom({
            SubcomposeAsyncImage(model = imageUrl, contentDescription = null, content = ComposableSingletons.ItemImageRoundIconServicesViewKt.`lambda-1`)
        }),
        onClick = onAction
    )
}

/*
 * Renders a fixed-height tip card in one row: a message of up to two lines, an optional icon
 * before it and, in the double-image form, an optional icon after it. The public Tip*View
 * functions differ only in which icon composable they build and which theme colors and ripple type
 * they pass. Each forwards everything else to Tip or TipDoubleImage, which own the layout,
 * clipping, shadow and click handling. An icon lambda is built only when its painter or value is
 * non-null. The one enabled flag goes to both the icon and the card, so click state, icon state
 * and text color change together.
 */
package ru.evtatia.sdk.guiCompose.views.tips

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.evtatia.sdk.guiCompose.theme.RippleTheme
import ru.evtatia.sdk.guiCompose.theme.RippleType
import ru.evtatia.sdk.guiCompose.theme.YooTheme
import ru.evtatia.sdk.guiCompose.views.icons.IconShapeType
import ru.evtatia.sdk.guiCompose.views.icons.IconImageView
import ru.evtatia.sdk.guiCompose.views.icons.IconValueFadeView
import ru.evtatia.sdk.guiCompose.views.icons.IconValuePrimaryView
import ru.evtatia.sdk.guiCompose.views.icons.IconValueView
import ru.evtatia.sdk.guiCompose.views.icons.IconVectorAlertFadeView
import ru.evtatia.sdk.guiCompose.views.icons.IconVectorFadeInverseView
import ru.evtatia.sdk.guiCompose.views.icons.IconVectorFadeView
import ru.evtatia.sdk.guiCompose.views.icons.IconVectorPrimaryView
import ru.evtatia.sdk.guiCompose.views.icons.IconVectorView

/**
 * Primary vector icon on the card background. It keeps the default Colored ripple because type is
 * not passed. Example: painter = null gives a text-only tip.
 */
@Composable
fun TipVectorPrimaryView(
    message: String,
    modifier: Modifier = Modifier,
    painter: Painter? = null,
    enabled: Boolean = true,
    withShadow: Boolean = true,
    leftElementShapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: () -> Unit = {},
) {
    // The icon is wrapped in a lambda, not composed here, so Tip decides whether and where it
    // appears in the Row. Passing null makes Tip skip both the icon and the spacer after it.
    Tip(
        message = message,
        modifier = modifier,
        leftElement = if (painter != null) {
            {
                // painter is smart-cast to non-null inside this lambda because the lambda is only
                // created in the non-null branch.
                IconVectorPrimaryView(
                    painter = painter,
                    isEnabled = enabled,
                    shapeType = leftElementShapeType,
                )
            }
        } else {
            null
        },
        enabled = enabled,
        withShadow = withShadow,
        messageColor = YooTheme.colors.type.primary,
        messageDisableColor = YooTheme.colors.type.disable,
        backgroundColor = YooTheme.colors.background.card,
        onClick = onClick,
    )
}

/**
 * Same card, colors and ripple as TipVectorPrimaryView; only the icon composable changes to the
 * fade variant.
 */
@Composable
fun TipVectorFadeView(
    message: String,
    modifier: Modifier = Modifier,
    painter: Painter? = null,
    enabled: Boolean = true,
    withShadow: Boolean = true,
    leftElementShapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: () -> Unit = {},
) {
    Tip(
        message = message,
        modifier = modifier,
        leftElement = if (painter != null) {
            {
                IconVectorFadeView(
                    painter = painter,
                    isEnabled = enabled,
                    shapeType = leftElementShapeType,
                )
            }
        } else {
            null
        },
        enabled = enabled,
        withShadow = withShadow,
        messageColor = YooTheme.colors.type.primary,
        messageDisableColor = YooTheme.colors.type.disable,
        backgroundColor = YooTheme.colors.background.card,
        onClick = onClick,
    )
}

/**
 * Message colors and background match the other card-styled tips, so only the icon composable
 * differs.
 */
@Composable
fun TipVectorAlertFadeView(
    message: String,
    modifier: Modifier = Modifier,
    painter: Painter? = null,
    enabled: Boolean = true,
    withShadow: Boolean = true,
    leftElementShapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: () -> Unit = {},
) {
    Tip(
        message = message,
        modifier = modifier,
        leftElement = if (painter != null) {
            {
                IconVectorAlertFadeView(
                    painter = painter,
                    isEnabled = enabled,
                    shapeType = leftElementShapeType,
                )
            }
        } else {
            null
        },
        enabled = enabled,
        withShadow = withShadow,
        messageColor = YooTheme.colors.type.primary,
        messageDisableColor = YooTheme.colors.type.disable,
        backgroundColor = YooTheme.colors.background.card,
        onClick = onClick,
    )
}

@Composable
fun TipVectorView(
    message: String,
    modifier: Modifier = Modifier,
    painter: Painter? = null,
    enabled: Boolean = true,
    withShadow: Boolean = true,
    leftElementShapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: () -> Unit = {},
) {
    Tip(
        message = message,
        modifier = modifier,
        leftElement = if (painter != null) {
            {
                IconVectorView(
                    painter = painter,
                    isEnabled = enabled,
                    shapeType = leftElementShapeType,
                )
            }
        } else {
            null
        },
        enabled = enabled,
        withShadow = withShadow,
        messageColor = YooTheme.colors.type.primary,
        messageDisableColor = YooTheme.colors.type.disable,
        backgroundColor = YooTheme.colors.background.card,
        onClick = onClick,
    )
}

/**
 * Defaults the icon shape to RECTANGLE, where the vector and value variants default to CIRCLE;
 * callers can still pass any IconShapeType.
 */
@Composable
fun TipImageView(
    message: String,
    modifier: Modifier = Modifier,
    painter: Painter? = null,
    enabled: Boolean = true,
    withShadow: Boolean = true,
    leftElementShapeType: IconShapeType = IconShapeType.RECTANGLE,
    onClick: () -> Unit = {},
) {
    Tip(
        message = message,
        modifier = modifier,
        leftElement = if (painter != null) {
            {
                IconImageView(
                    painter = painter,
                    isEnabled = enabled,
                    shapeType = leftElementShapeType,
                )
            }
        } else {
            null
        },
        enabled = enabled,
        withShadow = withShadow,
        messageColor = YooTheme.colors.type.primary,
        messageDisableColor = YooTheme.colors.type.disable,
        backgroundColor = YooTheme.colors.background.card,
        onClick = onClick,
    )
}

/**
 * Takes a text value instead of a painter. Only value = null removes the icon; any non-null string
 * builds it.
 */
@Composable
fun TipValuePrimaryView(
    message: String,
    modifier: Modifier = Modifier,
    value: String? = null,
    enabled: Boolean = true,
    withShadow: Boolean = true,
    leftElementShapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: () -> Unit = {},
) {
    Tip(
        message = message,
        modifier = modifier,
        leftElement = if (value != null) {
            {
                IconValuePrimaryView(
                    text = value,
                    isEnabled = enabled,
                    shapeType = leftElementShapeType,
                )
            }
        } else {
            null
        },
        enabled = enabled,
        withShadow = withShadow,
        messageColor = YooTheme.colors.type.primary,
        messageDisableColor = YooTheme.colors.type.disable,
        backgroundColor = YooTheme.colors.background.card,
        onClick = onClick,
    )
}

@Composable
fun TipValueFadeView(
    message: String,
    modifier: Modifier = Modifier,
    value: String? = null,
    enabled: Boolean = true,
    withShadow: Boolean = true,
    leftElementShapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: () -> Unit = {},
) {
    Tip(
        message = message,
        modifier = modifier,
        leftElement = if (value != null) {
            {
                IconValueFadeView(
                    text = value,
                    isEnabled = enabled,
                    shapeType = leftElementShapeType,
                )
            }
        } else {
            null
        },
        enabled = enabled,
        withShadow = withShadow,
        messageColor = YooTheme.colors.type.primary,
        messageDisableColor = YooTheme.colors.type.disable,
        backgroundColor = YooTheme.colors.background.card,
        onClick = onClick,
    )
}

/**
 * Has no shape parameter: IconValueView is called without shapeType, so whatever default that
 * composable declares applies.
 */
@Composable
fun TipValueView(
    message: String,
    modifier: Modifier = Modifier,
    value: String? = null,
    enabled: Boolean = true,
    withShadow: Boolean = true,
    onClick: () -> Unit = {},
) {
    Tip(
        message = message,
        modifier = modifier,
        leftElement = if (value != null) {
            {
                IconValueView(
                    text = value,
                    isEnabled = enabled,
                )
            }
        } else {
            null
        },
        enabled = enabled,
        withShadow = withShadow,
        messageColor = YooTheme.colors.type.primary,
        messageDisableColor = YooTheme.colors.type.disable,
        backgroundColor = YooTheme.colors.background.card,
        onClick = onClick,
    )
}

/**
 * Inverse styling: inverse text color on the theme tint background with the Inverse ripple type.
 * When disabled, the message uses the actionRippleInverse background color instead of the
 * type.disable color used by card-styled tips.
 */
@Composable
fun TipMarketingView(
    message: String,
    modifier: Modifier = Modifier,
    painter: Painter? = null,
    enabled: Boolean = true,
    withShadow: Boolean = true,
    leftElementShapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: () -> Unit = {},
) {
    Tip(
        message = message,
        modifier = modifier,
        leftElement = if (painter != null) {
            {
                IconVectorFadeInverseView(
                    painter = painter,
                    isEnabled = enabled,
                    shapeType = leftElementShapeType,
                )
            }
        } else {
            null
        },
        enabled = enabled,
        withShadow = withShadow,
        messageColor = YooTheme.colors.type.inverse,
        messageDisableColor = YooTheme.colors.background.actionRippleInverse,
        backgroundColor = YooTheme.colors.theme.tint,
        type = RippleType.Inverse,
        onClick = onClick,
    )
}

/**
 * onRightElementClick is the last parameter, so a trailing lambda at the call site binds to it,
 * not to onClick. Its default is a non-null empty lambda, so the right icon is always wrapped in
 * its own clickable. When enabled, taps on that icon are handled by the inner clickable instead of
 * reaching the card's onClick.
 */
@Composable
fun TipMarketingDoubleImageView(
    message: String,
    modifier: Modifier = Modifier,
    painter: Painter? = null,
    rightPainter: Painter? = null,
    enabled: Boolean = true,
    withShadow: Boolean = true,
    onClick: () -> Unit = {},
    leftIconShapeType: IconShapeType = IconShapeType.CIRCLE,
    rightIconShapeType: IconShapeType = IconShapeType.CIRCLE,
    onRightElementClick: () -> Unit = {},
) {
    TipDoubleImage(
        message = message,
        modifier = modifier,
        leftElement = if (painter != null) {
            {
                IconVectorFadeInverseView(
                    painter = painter,
                    isEnabled = enabled,
                    shapeType = leftIconShapeType,
                )
            }
        } else {
            null
        },
        rightElement = if (rightPainter != null) {
            {
                // The right icon uses the non-inverse fade style even on the tint background. Its
                // shape comes from rightIconShapeType, independent of the left icon.
                IconVectorFadeView(
                    painter = rightPainter,
                    isEnabled = enabled,
                    shapeType = rightIconShapeType,
                )
            }
        } else {
            null
        },
        enabled = enabled,
        withShadow = withShadow,
        messageColor = YooTheme.colors.type.inverse,
        messageDisableColor = YooTheme.colors.background.actionRippleInverse,
        backgroundColor = YooTheme.colors.theme.tint,
        type = RippleType.Inverse,
        onClick = onClick,
        onRightElementClick = onRightElementClick,
    )
}

/**
 * Same icon, inverse text colors and Inverse ripple as TipMarketingView, but on
 * background.cardInverse instead of theme.tint.
 */
@Composable
fun TipVectorFadeInverseView(
    message: String,
    modifier: Modifier = Modifier,
    painter: Painter? = null,
    enabled: Boolean = true,
    withShadow: Boolean = true,
    leftIconShapeType: IconShapeType = IconShapeType.CIRCLE,
    onClick: () -> Unit = {},
) {
    Tip(
        message = message,
        modifier = modifier,
        leftElement = if (painter != null) {
            {
                IconVectorFadeInverseView(
                    painter = painter,
                    isEnabled = enabled,
                    shapeType = leftIconShapeType,
                )
            }
        } else {
            null
        },
        enabled = enabled,
        withShadow = withShadow,
        messageColor = YooTheme.colors.type.inverse,
        messageDisableColor = YooTheme.colors.background.actionRippleInverse,
        backgroundColor = YooTheme.colors.background.cardInverse,
        type = RippleType.Inverse,
        onClick = onClick,
    )
}

/**
 * Shared layout for every single-icon tip. modifier has no default, so callers always forward
 * their own. type defaults to Colored; only the inverse-styled callers override it.
 */
@Composable
fun Tip(
    message: String,
    modifier: Modifier,
    leftElement: (@Composable () -> Unit)?,
    enabled: Boolean,
    withShadow: Boolean,
    messageColor: Color,
    messageDisableColor: Color,
    backgroundColor: Color,
    type: RippleType = RippleType.Colored,
    onClick: () -> Unit,
) {
    // Everything below, including the ripple() indication in the clickable, is composed inside
    // RippleTheme for the given type.
    RippleTheme(type) {
        // Modifier order matters here. The first horizontal padding sits outside the clip,
        // background and clickable, so it acts as an outer margin that the color and ripple do not
        // cover. The last padding insets the content inside the rounded clickable area. With both
        // set to spaceM, the icon starts 2 × spaceM from the edge of the width given to the tip.
        // The height is fixed to tipHeight, so content never grows the card. remember keeps one
        // interaction source across recompositions, so an ongoing press keeps its state.
        val rootModifier = modifier
            .testTag("Tip.root")
            .fillMaxWidth()
            .padding(horizontal = YooTheme.dimens.spaceM)
            .height(YooTheme.dimens.tipHeight)
            .clip(RoundedCornerShape(YooTheme.dimens.radiusTip))
            .shadow(elevation = if (withShadow) YooTheme.dimens.elevationDefault else 0.dp)
            .background(backgroundColor)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                enabled = enabled,
                onClick = onClick,
            )
            .padding(horizontal = YooTheme.dimens.spaceM)

        // Centers the icon and message vertically within the fixed height. The message has no
        // weight here, so it gets the width left after the icon and spacer.
        Row(
            modifier = rootModifier,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // When leftElement is null, the spacer is skipped as well, so the message starts right
            // at the inner padding with no gap.
            if (leftElement != null) {
                leftElement()
                Spacer(modifier = Modifier.width(YooTheme.dimens.spaceM))
            }

            // A disabled tip still shows the message, but in messageDisableColor; clicks are
            // blocked by the clickable's enabled flag, not here. With maxLines = 2 and Ellipsis, a
            // message that would need three lines shows two, ending in an ellipsis.
            Text(
                text = message,
                modifier = Modifier.testTag("Tip.message"),
                color = if (enabled) messageColor else messageDisableColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = YooTheme.typography.bodyMedium,
            )
        }
    }
}

/**
 * Same card frame as Tip, plus an optional right element with its own click target. The modifier
 * chain, colors and test tags repeat Tip's, so a change to the card's look has to be made in both
 * functions. Because the tags are identical, a test finding "Tip.root" or "Tip.message" matches
 * either layout.
 */
@Composable
fun TipDoubleImage(
    message: String,
    modifier: Modifier,
    leftElement: (@Composable () -> Unit)?,
    rightElement: (@Composable () -> Unit)?,
    enabled: Boolean,
    withShadow: Boolean,
    messageColor: Color,
    messageDisableColor: Color,
    backgroundColor: Color,
    type: RippleType = RippleType.Colored,
    onClick: () -> Unit,
    onRightElementClick: (() -> Unit)?,
) {
    RippleTheme(type) {
        val rootModifier = modifier
            .testTag("Tip.root")
            .fillMaxWidth()
            .padding(horizontal = YooTheme.dimens.spaceM)
            .height(YooTheme.dimens.tipHeight)
            .clip(RoundedCornerShape(YooTheme.dimens.radiusTip))
            .shadow(elevation = if (withShadow) YooTheme.dimens.elevationDefault else 0.dp)
            .background(backgroundColor)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                enabled = enabled,
                onClick = onClick,
            )
            .padding(horizontal = YooTheme.dimens.spaceM)

        Row(
            modifier = rootModifier,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (leftElement != null) {
                leftElement()
                Spacer(modifier = Modifier.width(YooTheme.dimens.spaceM))
            }

            // weight(1f) gives the message all the width left after the icons and spacers. This
            // pushes the right element to the end of the row and makes long text ellipsize before
            // reaching it, rather than pushing it out.
            Text(
                text = message,
                modifier = Modifier
                    .testTag("Tip.message")
                    .weight(1f),
                color = if (!enabled) messageDisableColor else messageColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = YooTheme.typography.bodyMedium,
            )

            // The spacer sits before the right element and is skipped together with it, mirroring
            // the left side.
            if (rightElement != null) {
                Spacer(modifier = Modifier.width(YooTheme.dimens.spaceM))
                Box(
                    modifier = Modifier
                        .then(
                            if (onRightElementClick == null) {
                                Modifier
                            } else {
                                Modifier.clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    enabled = enabled,
                                    onClick = onRightElementClick,
                                )
                            }
                        ),
                    contentAlignment = Alignment.Center,
                ) {
                    // contentAlignment centers the icon inside the Box, which is only as large as
                    // the icon itself.
                    rightElement()
                }
            }
        }
    }
}

/*
 * Shows the event groups as a row of tags. Every item except the last is a selectable tag, tinted
 * when chosen, with an eye-off icon when hidden and a colored dot when a color is set; a tap sends
 * its id to callback.onChooseChange. Whatever EventType is last in tags is drawn as an edit entry
 * with its own text and an edit icon. Tapping it opens EventGroupsDialog, whose close result goes
 * to callback.onReloadRequested. The tags list is only read here.
 */
package com.nortania.shiftcalendar.sheet.event

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView

import com.nortania.shiftcalendar.EventType
import com.nortania.shiftcalendar.R
import com.nortania.shiftcalendar.activities.MainActivity

/**
 * callback receives both the tag choices and the reload requests raised when the groups dialog
 * closes.
 */
class AdapterEventTags(private val ctx: Context, private val tags: List<EventType>, private val callback: TagsAdapterCallback):
        RecyclerView.Adapter<AdapterEventTags.EventTypeHolder>() {

    class EventTypeHolder(view: View): RecyclerView.ViewHolder(view){
        val tabBackground: LinearLayout = view.findViewById(R.id.event_tag_background)
        val tagColor: ImageView = view.findViewById(R.id.event_tag_color)
        val tagName: TextView = view.findViewById(R.id.event_tag_text)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventTypeHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.event_tag_item, parent, false)
        return EventTypeHolder(v)
    }

    override fun onBindViewHolder(holder: EventTypeHolder, position: Int) {
        val pos = holder.adapterPosition
        val tag = tags[pos]

        // Example: with four tags, positions 0 to 2 are tags and position 3 is the edit entry.
        if(pos < itemCount - 1) {
            // The background is set on every bind because a recycled holder may last have shown
            // the edit entry, which sets it to null.
            holder.tabBackground.background = ContextCompat.getDrawable(ctx, R.drawable.event_tag)
            if(tag.chosen) {
                holder.tabBackground.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(ctx, if(MainActivity.darkMode) R.color.colorChosenEventTagDark else R.color.colorChosenEventTag))
            } else {
                holder.tabBackground.backgroundTintList = ColorStateList.valueOf(if(MainActivity.darkMode) Color.BLACK else Color.WHITE)
            }
            holder.tagName.setTextColor(ContextCompat.getColor(ctx, if(MainActivity.darkMode) R.color.colorTextColor_dark else R.color.colorDigitInitialFontColor))
            if(tag.visible) {
                // Clearing the drawables stops a recycled holder from keeping an eye-off or edit
                // icon.
                holder.tagName.setCompoundDrawables(null,null,null,null)
            } else {
                val img = ContextCompat.getDrawable(ctx, R.drawable.ic_visible_off)
                // setCompoundDrawables uses the drawable's bounds as given, so 40 by 40 pixel
                // bounds are set first.
                img?.setBounds(0,0,40,40)
                holder.tagName.compoundDrawablePadding = 15
                holder.tagName.setCompoundDrawables(img,null,null,null)
            }
            holder.tagName.text = tag.text
            if(tag.color.isNotEmpty()) {
                // The circle is wrapped and tinted with the parsed color; Color.parseColor throws
                // IllegalArgumentException for a string it cannot parse.
                val shape: Drawable? = AppCompatResources.getDrawable(ctx, R.drawable.circle)
                if(shape != null) {
                    val d = DrawableCompat.wrap(shape)
                    DrawableCompat.setTint(d, Color.parseColor(tag.color))
                    holder.tagColor.visibility = View.VISIBLE
                    holder.tagColor.setImageDrawable(d)
                }
            } else {
                // No color string means no dot, and the view stays hidden for recycled holders
                // too.
                holder.tagColor.visibility = View.GONE
            }
            holder.tabBackground.setOnClickListener {
                callback.onChooseChange(tag.id)
            }
        }
        else {
            // With no background, the edit entry reads as plain text with an icon rather than as a
            // tag.
            holder.tabBackground.background = null
            holder.tagName.setTextColor(ContextCompat.getColor(ctx, if(MainActivity.darkMode) R.color.colorTextColor_dark else R.color.colorDigitInitialFontColor))
            holder.tagName.text = tag.text
            holder.tagColor.visibility = View.GONE
            val img = ContextCompat.getDrawable(ctx, R.drawable.ic_edit)
            img?.setBounds(0,0,40,40)
            holder.tagName.compoundDrawablePadding = 15
            holder.tagName.setCompoundDrawables(img,null,null,null)
            holder.tabBackground.setOnClickListener {
                val dialog = EventGroupsDialog(ctx, if(MainActivity.darkMode) R.style.CustomAlertDialog_dark else R.style.CustomAlertDialog)
                dialog.show()
                // The reload flag from the dialog is passed through unchanged.
                dialog.setCloseListener { reload ->
                    callback.onReloadRequested(reload)
                }
            }
        }
    }

    override fun getItemCount(): Int = tags.size
}

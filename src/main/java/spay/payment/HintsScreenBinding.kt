package spay.payment

import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/** The hints screen's views: the list of hints. */
internal class HintsScreenBinding(val hintsContainer: RecyclerView) {
    val hintHelperView: RecyclerView get() = hintsContainer
}

/** A hint shown to the user. */
internal data class UiHint(val text: String)

internal typealias HintItem = UiHint

/** Shows each hint's text in a row. */
internal class HintsAdapter : ListAdapter<UiHint, HintsAdapter.HintHolder>(HintDiff) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = HintHolder(AppCompatTextView(parent.context))

    override fun onBindViewHolder(holder: HintHolder, position: Int) {
        holder.textView.text = getItem(position).text
    }

    class HintHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    private object HintDiff : DiffUtil.ItemCallback<UiHint>() {
        override fun areItemsTheSame(oldItem: UiHint, newItem: UiHint) = oldItem == newItem

        override fun areContentsTheSame(oldItem: UiHint, newItem: UiHint) = oldItem == newItem
    }
}

/*
 * A header row for a Groupie ExpandableGroup that shows a title string and an arrow icon. Tapping
 * it toggles the group, swaps the arrow to match the new state and, for any header below position
 * 0, scrolls the list. Groupie hands in the group through setExpandableGroup, which must happen
 * before bind, since bind and resolveIconRes both read it.
 */
package pl.norneto.navbarweather.main.mainview.datatypes

import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.ExpandableItem
import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder
import pl.norneto.navbarweather.R

class ExpandableHeaderItem(@StringRes private val titleRes: Int) : Item(),
    ExpandableItem {

  private lateinit var expandableGroup: ExpandableGroup

  override fun getLayout() = R.layout.expandable_header_item

  override fun setExpandableGroup(onToggleListener: ExpandableGroup) {
    this.expandableGroup = onToggleListener
  }

  override fun bind(viewHolder: ViewHolder, position: Int) {
    viewHolder.apply {
      itemView.apply {
        findViewById<TextView>(R.id.expandableHeaderTitle)
            .also { textView ->
              textView.text = context.getString(titleRes)
            }

        findViewById<ImageView>(R.id.expandableHeaderIcon)
            .also { imageView -> imageView.setImageResource(resolveIconRes()) }

        setOnClickListener {
          expandableGroup.onToggleExpanded()
          findViewById<ImageView>(R.id.expandableHeaderIcon)
              .also { imageView -> imageView.setImageResource(resolveIconRes()) }
          // Scrolls toward two rows past the header to bring newly shown children into view. The
          // cast requires the row's direct parent to be the RecyclerView, and position is the one
          // captured at bind time.
          if (position > 0) {
            val recyclerView = it.parent as RecyclerView
            recyclerView.smoothScrollToPosition(position + 2)
          }
        }
      }
    }
  }

  /**
   * Shows an up arrow when expanded and a down arrow when collapsed. In the click handler it runs
   * after onToggleExpanded, so it reflects the new state.
   */
  @DrawableRes private fun resolveIconRes() = if (expandableGroup.isExpanded) R.drawable.arrow_drop_up else R.drawable.arrow_drop_down
}

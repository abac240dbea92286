// Stands in for Groupie's Item (com.xwray.groupie), which no registry serves.
package com.xwray.groupie

import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

/**
 * One row of a GroupAdapter: its layout, the view holder wrapping that layout's view, and what is
 * done when the row is bound and recycled.
 */
abstract class Item<VH : RecyclerView.ViewHolder> {
  /** Also the row's view type. */
  @LayoutRes
  abstract fun getLayout(): Int

  abstract fun createViewHolder(itemView: View): VH

  abstract fun bind(viewHolder: VH, position: Int)

  /** Called when the adapter recycles the view holder this item was bound to. */
  open fun unbind(viewHolder: VH) {}
}

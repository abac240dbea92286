// Stands in for Groupie's GroupAdapter (com.xwray.groupie), which no registry serves.
package com.xwray.groupie

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView adapter showing the rows of its groups in the order they were added. A row's view
 * type is its item's layout.
 */
class GroupAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {
  private val groups = mutableListOf<Group>()

  /** The item each view holder was last bound to, for unbinding it when recycled. */
  private val boundItems = HashMap<RecyclerView.ViewHolder, Item<VH>>()

  fun add(group: Group) {
    val start = itemCount
    groups.add(group)
    group.adapter = this
    notifyItemRangeInserted(start, group.itemCount)
  }

  fun clear() {
    groups.forEach { it.adapter = null }
    groups.clear()
    notifyDataSetChanged()
  }

  override fun getItemCount() = groups.sumOf { it.itemCount }

  override fun getItemViewType(position: Int) = getItem(position).getLayout()

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
    val item = (0 until itemCount).asSequence().map(::getItem).first { it.getLayout() == viewType }
    return item.createViewHolder(
        LayoutInflater.from(parent.context).inflate(viewType, parent, false))
  }

  override fun onBindViewHolder(holder: VH, position: Int) {
    val item = getItem(position)
    boundItems[holder] = item
    item.bind(holder, position)
  }

  override fun onViewRecycled(holder: VH) {
    boundItems.remove(holder)?.unbind(holder)
  }

  internal fun onRowsShown(group: Group, start: Int, count: Int) =
      notifyItemRangeInserted(startOf(group) + start, count)

  internal fun onRowsHidden(group: Group, start: Int, count: Int) =
      notifyItemRangeRemoved(startOf(group) + start, count)

  private fun startOf(group: Group) = groups.takeWhile { it !== group }.sumOf { it.itemCount }

  @Suppress("UNCHECKED_CAST")
  private fun getItem(position: Int): Item<VH> {
    var rest = position
    for (group in groups) {
      if (rest < group.itemCount) return group.getItem(rest) as Item<VH>
      rest -= group.itemCount
    }
    throw IndexOutOfBoundsException("Row $position of $itemCount")
  }
}

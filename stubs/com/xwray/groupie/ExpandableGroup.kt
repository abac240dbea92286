// Stands in for Groupie's ExpandableGroup (com.xwray.groupie), which no registry serves.
package com.xwray.groupie

/**
 * A header row followed by child rows that show only while the group is expanded.
 */
class ExpandableGroup(private val header: Item<*>, expanded: Boolean) : Group {
  var isExpanded = expanded
    private set

  private val children = mutableListOf<Item<*>>()

  override var adapter: GroupAdapter<*>? = null

  /**
   * Groupie casts the header and throws if it is not an ExpandableItem; this stub accepts any
   * header.
   */
  init {
    (header as? ExpandableItem)?.setExpandableGroup(this)
  }

  override val itemCount get() = if (isExpanded) 1 + children.size else 1

  override fun getItem(position: Int) = if (position == 0) header else children[position - 1]

  fun add(item: Item<*>) {
    children.add(item)
    if (isExpanded) adapter?.onRowsShown(this, children.size, 1)
  }

  /** Shows the children if they were hidden, else hides them. */
  fun onToggleExpanded() {
    isExpanded = !isExpanded
    if (isExpanded) adapter?.onRowsShown(this, 1, children.size)
    else adapter?.onRowsHidden(this, 1, children.size)
  }
}

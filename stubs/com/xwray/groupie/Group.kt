// Stands in for Groupie's Group (com.xwray.groupie), which no registry serves.
package com.xwray.groupie

/**
 * A run of rows that a GroupAdapter shows one after another. The adapter it is added to is kept
 * in [adapter], so the group can tell it when rows appear or disappear.
 */
interface Group {
  /** Rows shown now. */
  val itemCount: Int

  fun getItem(position: Int): Item<*>

  var adapter: GroupAdapter<*>?
}

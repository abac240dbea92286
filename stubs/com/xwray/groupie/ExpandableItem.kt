// Stands in for Groupie's ExpandableItem (com.xwray.groupie), which no registry serves.
package com.xwray.groupie

/**
 * A header item that opens and closes an ExpandableGroup. The group hands itself over when it is
 * made.
 */
interface ExpandableItem {
  fun setExpandableGroup(onToggleListener: ExpandableGroup)
}

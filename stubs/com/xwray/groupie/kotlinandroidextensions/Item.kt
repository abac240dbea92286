// Stands in for Groupie's kotlinandroidextensions Item (com.xwray.groupie), which no registry serves.
package com.xwray.groupie.kotlinandroidextensions

import android.view.View

/**
 * Item whose view holder is a GroupieViewHolder.
 */
abstract class Item : com.xwray.groupie.Item<GroupieViewHolder>() {
  override fun createViewHolder(itemView: View) = GroupieViewHolder(itemView)
}

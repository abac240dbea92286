// Stands in for Groupie's kotlinandroidextensions GroupieViewHolder (com.xwray.groupie), which no registry serves.
package com.xwray.groupie.kotlinandroidextensions

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer

/**
 * View holder whose item view is also its LayoutContainer.
 */
open class GroupieViewHolder(override val containerView: View) :
    RecyclerView.ViewHolder(containerView), LayoutContainer

/** The same view holder under the name the Kotlin items import. */
typealias ViewHolder = GroupieViewHolder

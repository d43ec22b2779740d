/*
 * Holds the list it was built with, inflates each row through getViewBinding and fills it through
 * bindView. Every change rebinds the whole list with notifyDataSetChanged.
 */
package com.evraria.lib_base.model

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A list adapter over view bindings. While the list is empty, the binding given to setNullView
 * (if any) is the one row shown.
 */
@SuppressLint("NotifyDataSetChanged")
abstract class BaseRvAdapter<T, VB : ViewBinding>(private val data: MutableList<T> = mutableListOf()) :
    RecyclerView.Adapter<BaseRvAdapter.Holder>() {

    class Holder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    interface OnListClickListener<T> {
        fun itemClick(view: View, position: Int, data: T)
    }

    protected lateinit var context: Context
    protected lateinit var mItemClickListener: OnListClickListener<T>
    /**
     * This binding is shown as the single row only while data is empty. The same binding instance
     * is handed to the holder rather than inflated anew.
     */
    private var nullView: ViewBinding? = null

    protected abstract fun getViewBinding(viewType: Int, from: LayoutInflater, parent: ViewGroup): VB

    protected abstract fun bindView(binding: VB, item: T, position: Int)

    fun setOnListClickListener(listener: OnListClickListener<T>) {
        mItemClickListener = listener
    }

    fun setNullView(binding: ViewBinding) {
        nullView = binding
        notifyDataSetChanged()
    }

    /** Replaces the items from position start on with list; 0 replaces them all. */
    fun refreshData(list: List<T>, start: Int = 0) {
        // Copying first matters when list is this adapter's own getDataList: without the copy,
        // clearing the tail would empty it before addAll. With data a,b,c,d, refreshData(listOf(x,
        // y), 2) gives a,b,x,y. A start beyond the size throws.
        val items = list.toList()
        data.subList(start, data.size).clear()
        data.addAll(items)
        notifyDataSetChanged()
    }

    fun addItem(item: T) {
        data.add(item)
        notifyDataSetChanged()
    }

    fun removeItem(index: Int) {
        data.removeAt(index)
        notifyDataSetChanged()
    }

    fun getDataList(): MutableList<T> = data

    protected fun toastShort(message: String) = Toast.makeText(context, message, Toast.LENGTH_SHORT).show()

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // context is set only here, so toastShort works only once the adapter is attached to a
        // RecyclerView.
        context = recyclerView.context
    }

    override fun getItemCount() = if (data.isEmpty() && nullView != null) 1 else data.size

    /**
     * When data is empty and no nullView is set, the count is 0, so this type is never requested.
     */
    override fun getItemViewType(position: Int) = if (data.isEmpty()) NULL_VIEW else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(if (viewType == NULL_VIEW) nullView!! else getViewBinding(viewType, LayoutInflater.from(parent.context), parent))

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The empty-list row is left as it was built.
        if (data.isNotEmpty()) bindView(holder.binding as VB, data[position], position)
    }

    private companion object {
        const val NULL_VIEW = -1
    }
}

package com.evraria.lib_base.model

import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Runs block on a click, dropping the clicks that come within interval ms of the last one let
 * through.
 */
fun View.setOnFastClickListener(interval: Int = 500, block: (View) -> Unit) {
    // Starting at -interval lets the very first click through even when elapsedRealtime is small.
    // With 500, last is -500, and a click at 0 passes because 0 - (-500) >= 500.
    var last = -interval.toLong()
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        // A dropped click does not move last, so the window always runs from the last click let
        // through. elapsedRealtime is not affected by wall-clock changes.
        if (now - last >= interval) {
            last = now
            block(it)
        }
    }
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * What the trailing block of bindAdapter may set: the row binder and the layout manager.
 */
class BindAdapterConfig<T, VB : ViewBinding> {
    var layoutManger: RecyclerView.LayoutManager? = null
    var bindView: ((binding: VB, item: T, position: Int, adapterPosition: Int) -> Unit)? = null

    fun onBindView(block: (binding: VB, item: T, position: Int, adapterPosition: Int) -> Unit) {
        bindView = block
    }
}

/**
 * Sets on this RecyclerView a BaseRvAdapter over data whose rows are VB (made through VB's static
 * inflate(LayoutInflater, ViewGroup, boolean)) and bound by onBindView, with a vertical
 * LinearLayoutManager unless the config gives one; returns the adapter. The callers pass their
 * screen as lifecycleOwner; nothing here needs it.
 */
inline fun <T, reified VB : ViewBinding> RecyclerView.bindAdapter(
    lifecycleOwner: LifecycleOwner? = null,
    data: MutableList<T> = mutableListOf(),
    noinline onBindView: ((binding: VB, item: T, position: Int, adapterPosition: Int) -> Unit)? = null,
    onBindViewAdapterConfig: BindAdapterConfig<T, VB>.() -> Unit = {},
): BaseRvAdapter<T, VB> {
    // The onBindView argument is set first, then the config block runs, so a call to onBindView
    // inside the block replaces it.
    val config = BindAdapterConfig<T, VB>().apply { bindView = onBindView }.apply(onBindViewAdapterConfig)
    return bindAdapterOf(VB::class.java, data, config)
}

@PublishedApi
internal fun <T, VB : ViewBinding> RecyclerView.bindAdapterOf(type: Class<VB>, data: MutableList<T>, config: BindAdapterConfig<T, VB>): BaseRvAdapter<T, VB> {
    // This throws NoSuchMethodException when VB has no public inflate(LayoutInflater, ViewGroup,
    // boolean). It is looked up once per adapter, not once per row.
    val inflate = type.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
    val adapter = object : BaseRvAdapter<T, VB>(data) {
        // The receiver is null because inflate is static. attachToParent is false because
        // RecyclerView attaches rows itself.
        @Suppress("UNCHECKED_CAST")
        override fun getViewBinding(viewType: Int, from: LayoutInflater, parent: ViewGroup) = inflate.invoke(null, from, parent, false) as VB

        override fun bindView(binding: VB, item: T, position: Int) {
            // Both position arguments get the same value here.
            config.bindView?.invoke(binding, item, position, position)
        }
    }
    // The layout manager is set before the adapter, and is replaced on every call.
    layoutManager = config.layoutManger ?: LinearLayoutManager(context)
    this.adapter = adapter
    return adapter
}

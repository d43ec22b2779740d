/*
 * onCreate sets up every screen in a fixed order. First the model. Then the binding, whose root
 * takes initFitsSystemWindows and becomes the content view. Then the first TitleBar in the layout.
 * Last comes initView, which can therefore use all three. Subclasses also get intent-extra
 * readers, toasts, and a WaitDialog loading dialog with optional progress.
 */
package com.evraria.lib_base.model

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.hjq.bar.OnTitleBarListener
import com.hjq.bar.TitleBar
import com.kongzue.dialogx.dialogs.WaitDialog
import java.io.Serializable

/**
 * Base of the screens: makes the model and the binding, shows the binding, wires the layout's
 * title bar (left goes back, right calls onRightClick), then calls initView().
 */
abstract class BaseViewModelActivity<VB : ViewBinding, VM : BaseViewModel> : AppCompatActivity() {

    /** A field for Java subclasses; Kotlin reads it as binding or getBinding(). */
    @get:JvmName("binding")
    protected lateinit var binding: VB
    protected lateinit var model: VM
    private var titleBar: TitleBar? = null

    protected abstract fun createViewModel(): VM
    protected abstract fun createViewBinding(): VB
    protected abstract fun initView()

    fun getBinding(): VB = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        model = createViewModel()
        binding = createViewBinding()
        binding.root.fitsSystemWindows = initFitsSystemWindows()
        setContentView(binding.root)
        titleBar = findTitleBar(binding.root)
        titleBar?.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(titleBar: TitleBar) = onBackPressed()
            override fun onRightClick(titleBar: TitleBar) = this@BaseViewModelActivity.onRightClick(titleBar)
        })
        initView()
    }

    /**
     * Searches depth-first in child order. It returns the root itself if that is a TitleBar,
     * otherwise the first one in its subtree, or null. With null, the title-bar callbacks are
     * never set and setTitle changes only the window title.
     */
    private fun findTitleBar(view: View): TitleBar? = view as? TitleBar
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { findTitleBar(group.getChildAt(it)) } }

    /** The title bar's right item. */
    open fun onRightClick(titleBar: TitleBar) {}

    open fun initFitsSystemWindows(): Boolean = true

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        titleBar?.setTitle(title)
    }

    /**
     * These read extras of the Intent that started the screen. Through JvmOverloads, getInt's
     * default of 0 also gives Java callers a one-argument form.
     */
    fun getString(key: String): String? = intent.getStringExtra(key)

    @JvmOverloads
    fun getInt(key: String, default: Int = 0): Int = intent.getIntExtra(key, default)

    fun getSerializable(key: String): Serializable? = intent.getSerializableExtra(key)

    fun toastShort(message: String?) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

    fun toastShort(@StringRes id: Int) = Toast.makeText(this, id, Toast.LENGTH_SHORT).show()

    fun toastLong(message: String) = Toast.makeText(this, message, Toast.LENGTH_LONG).show()

    /**
     * Java callers get a no-argument form that shows the default message.
     */
    @JvmOverloads
    fun showLoadingDialog(message: String = "加载中...") {
        WaitDialog.show(this, message)
    }

    fun hideLoadingDialog() = WaitDialog.dismiss(this)

    /** progress in percent, shown under the loading dialog's text. */
    fun setDialogProgress(progress: Int) {
        // Shows the dialog again with its current message and a fraction: 45 becomes 0.45.
        WaitDialog.show(this, WaitDialog.getMessage(), progress / 100f)
    }

    fun startOrdinaryJump(cls: Class<*>) = startActivity(Intent(this, cls))
}

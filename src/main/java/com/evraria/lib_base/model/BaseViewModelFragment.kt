/*
 * Gives fragments a fixed setup order: onCreate makes the model through createViewModel,
 * onCreateView makes a new binding through createViewBinding and returns its root, and
 * onViewCreated then passes that root to initView. So a subclass may use model from onCreate on
 * and binding from initView on; both are lateinit, and reading either earlier throws.
 */
package com.evraria.lib_base.model

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.kongzue.dialogx.dialogs.WaitDialog

/**
 * Base of the fragments: the model is made once, the binding anew with every view, then
 * initView(view) runs.
 */
abstract class BaseViewModelFragment<VB : ViewBinding, VM : BaseViewModel> : Fragment() {

    /**
     * The JVM getter is renamed so it does not clash with the public getBinding below, which lets
     * outside callers read the protected binding.
     */
    @get:JvmName("binding")
    protected lateinit var binding: VB
    protected lateinit var model: VM

    protected abstract fun createViewModel(): VM
    protected abstract fun createViewBinding(): VB
    protected abstract fun initView(view: View)

    fun getBinding(): VB = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        model = createViewModel()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // createViewBinding gets no inflater or container, so the subclass inflates on its own;
        // each recreated view replaces the binding.
        binding = createViewBinding()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    fun hideLoadingDialog() = WaitDialog.dismiss()

    /**
     * requireContext throws if the fragment is not attached, so call this only while it is.
     */
    fun startOrdinaryJump(cls: Class<*>) = startActivity(Intent(requireContext(), cls))
}

/*
 * Shows the entry screen for the watermark and video tools. Two image buttons open the watermark
 * remover and RemoveEeApiActivity. A three-column grid filled by RemoveVideoAdapter maps tap
 * positions 0 to 3 onto four editing activities, all opened through BaseRemoveVideoActivity.start.
 */
package com.evraria.function_remove_watermark.ui.fragment

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.evraria.function_remove_watermark.adapter.RemoveVideoAdapter
import com.evraria.function_remove_watermark.base.BaseRemoveVideoActivity
import com.evraria.function_remove_watermark.databinding.FragmentRemoveWatermarkBinding
import com.evraria.function_remove_watermark.ui.activity.RemoveClipRemoveVideoActivity
import com.evraria.function_remove_watermark.ui.activity.RemoveEeApiActivity
import com.evraria.function_remove_watermark.ui.activity.RemoveTimeCutActivity
import com.evraria.function_remove_watermark.ui.activity.RemoveVariableSpeedVideoActivity
import com.evraria.function_remove_watermark.ui.activity.RemoveVideoUpendActivity
import com.evraria.function_remove_watermark.ui.activity.RemoveWatermarkActivity
import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelFragment
import kotlin.Pair

/**
 * 视频去水印及工具入口
 */
class RemoveWatermarkFragment :
    BaseViewModelFragment<FragmentRemoveWatermarkBinding, BaseViewModel>() {

    /**
     * A plain BaseViewModel is enough because the screen keeps no state of its own.
     */
    override fun createViewModel(): BaseViewModel {
        return BaseViewModel()
    }

    override fun createViewBinding(): FragmentRemoveWatermarkBinding {
        return FragmentRemoveWatermarkBinding.inflate(layoutInflater)
    }

    override fun initView(view: View) {
        getBinding().ivVideoWater.setOnClickListener {
            // Passes null and 0 as the two trailing arguments; the tool entries below use the
            // two-argument form.
            BaseRemoveVideoActivity.start(
                requireActivity(),
                RemoveWatermarkActivity::class.java,
                null, 0
            )
        }

        getBinding().ivVideoDownload.setOnClickListener {
            // The download entry uses the base fragment's startOrdinaryJump rather than
            // BaseRemoveVideoActivity.start.
            startOrdinaryJump(RemoveEeApiActivity::class.java)
        }

        val adapter = RemoveVideoAdapter(requireActivity())
        getBinding().rvTool.adapter = adapter
        // The three-column grid reports that it cannot scroll vertically, so every tool cell is
        // laid out at once.
        getBinding().rvTool.layoutManager = object : GridLayoutManager(requireActivity(), 3) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        adapter.setOnListClickListener(object : BaseRvAdapter.OnListClickListener<Pair<String, Int>> {
            override fun itemClick(view: View, position: Int, data: Pair<String, Int>) {
                // The choice depends only on position, and the Pair data is ignored: 0 opens
                // upend, 1 clip, 2 variable speed and 3 time cut, while any other position does
                // nothing.
                when (position) {
                    0 -> {
                        BaseRemoveVideoActivity.start(
                            requireActivity(),
                            RemoveVideoUpendActivity::class.java
                        )
                    }
                    1 -> {
                        BaseRemoveVideoActivity.start(
                            requireActivity(),
                            RemoveClipRemoveVideoActivity::class.java
                        )
                    }
                    2 -> {
                        BaseRemoveVideoActivity.start(
                            requireActivity(),
                            RemoveVariableSpeedVideoActivity::class.java
                        )
                    }
                    // The last case is written as a single expression, but it behaves the same as
                    // the three cases above it.
                    3 -> BaseRemoveVideoActivity.start(
                        requireActivity(),
                        RemoveTimeCutActivity::class.java
                    )
                }
            }
        })

    }

}

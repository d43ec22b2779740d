/*
 * Lists image, audio, video or text file paths, picked by the integer extra "T" that initView
 * reads into type before choosing which MediaFetcher query fills the adapter. The same type then
 * drives each row: which icon glide loads and what a tap opens. For type 3, a tap also asks the
 * view model for a JLEntity by path and inserts one stamped with the current time when none
 * exists. The lazy adapter is first touched in initView after type is read, so rows always bind
 * with a set type.
 */
package com.sw.module_media_conversion.activity

import cc.shinichi.library.ImagePreview
import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.lib_base.model.BaseViewModelActivity
import com.evraria.lib_base.model.bindAdapter
import com.evraria.lib_base.utils.glide
import com.evraria.module_media_conversion.R
import com.evraria.module_media_conversion.databinding.ActivityLookFileListBinding
import com.evraria.module_media_conversion.databinding.ItemFileRvMBinding
import com.evraria.module_video.utils.JumpVideoActivityUtils
import com.sw.module_media_conversion.room.JLEntity
import com.sw.module_media_conversion.util.MediaFetcher
import com.sw.module_media_conversion.util.getFileDetails
import com.sw.module_media_conversion.viewModel.MyViewModel

class LookFileListActivity : BaseViewModelActivity<ActivityLookFileListBinding, MyViewModel>() {
    override fun createViewModel(): MyViewModel = MyViewModel()
    override fun createViewBinding() = ActivityLookFileListBinding.inflate(layoutInflater)

    /**
     * -1 means no valid type; any value outside 1 to 4 binds rows with no icon and taps that do
     * nothing.
     */
    private var type = -1

    /**
     * Lazy so binding.rv is only used once the view binding exists, at the first refreshData call
     * in initView.
     */
    private val adapter: BaseRvAdapter<String, ItemFileRvMBinding> by lazy {
        binding.rv.bindAdapter<String, ItemFileRvMBinding> {
            onBindView { adapterBinding, itemData, _, _ ->
                val fileDetails=getFileDetails(itemData)
                adapterBinding.fileName.text=fileDetails?.fileName
                adapterBinding.time.text=fileDetails?.creationDate
                when (type){
                    1->{
                        // Types 1 and 3 load a thumbnail from the path itself, while 2 and 4 use
                        // fixed drawables.
                        glide(adapterBinding.icon,itemData)
                    }

                    2->{
                        glide(adapterBinding.icon,R.drawable.ypypypypypy)
                    }

                    3->{
                        glide(adapterBinding.icon,itemData)
                    }

                    4->{
                        glide(adapterBinding.icon,R.drawable.file_txt)
                    }
                }
                adapterBinding.root.setOnClickListener {
                    // The click reads type when it fires, not when the row is bound.
                    when (type){
                        1->{
                            ImagePreview
                                .getInstance()
                                .setContext(this@LookFileListActivity)
                                .setImage(itemData)
                                .setShowDownButton(false)
                                .start()
                        }
                        2->{
                            JumpVideoActivityUtils.jumpUrlVideo(this@LookFileListActivity,itemData)
                        }
                        3->{
                            JumpVideoActivityUtils.jumpUrlVideo(this@LookFileListActivity,itemData)
                            model.getJlByPath(itemData)
                            // Each tap leaves only its own observer on jl; without this, after
                            // taps on paths A then B, a null jl would insert entries for both A
                            // and B.
                            model.jl.removeObservers(this@LookFileListActivity)
                            model.jl.observe(this@LookFileListActivity){
                                // record the path only if it has no entry yet
                                if (it == null){
                                    model.insertJL(JLEntity(itemData, System.currentTimeMillis().toString()))
                                }
                            }
                        }
                        4->{
                            toastShort("暂时不支持文件夹浏览")
                        }
                    }
                }
            }
        }
    }

    override fun initView() {
        type = getInt("T", -1)
        // finish() does not return here, but the when below has no branch for -1, so nothing is
        // loaded.
        if (type == -1) finish()
        when (type) {
            1->{
                adapter.refreshData(MediaFetcher(this).getImages().toMutableList())
            }
            2->{
                adapter.refreshData(MediaFetcher(this).getAudios().toMutableList())
            }
            3->{
                adapter.refreshData(MediaFetcher(this).getVideos().toMutableList())
            }
            4->{
                adapter.refreshData(MediaFetcher(this).getAllTxtFilesInDownloads().toMutableList())
            }
        }
    }
}

/*
 * Browses folders on external storage as a list of entries with a horizontal breadcrumb strip
 * above it. A start folder comes from the "PATH" value or from rootPathList through setData, and
 * getFiles lists that folder's non-hidden entries into fileList for the main adapter. Two pieces
 * of state are shared: rootFileName, the folder being shown, from which each row builds its child
 * path, and fileNameList, the breadcrumb, whose first entry is an absolute root and whose later
 * entries are bare folder names. Tapping a readable folder lists it and then appends its name.
 * Tapping a breadcrumb entry or pressing back cuts the breadcrumb and lists the path rebuilt from
 * it.
 */
package com.evraria.module_main.activity

import android.graphics.Color
import android.os.Environment
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import cc.shinichi.library.ImagePreview
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.evraria.lib_base.model.BaseRvAdapter
import com.evraria.lib_base.model.BaseViewModel
import com.evraria.lib_base.model.BaseViewModelActivity
import com.evraria.lib_base.model.bindAdapter
import com.evraria.lib_base.model.invisible
import com.evraria.lib_base.model.show
import com.evraria.lib_base.utils.glide
import com.evraria.module_main.R
import com.evraria.module_main.databinding.ActivityFileManagerBinding
import com.evraria.module_main.databinding.ItemEmunBinding
import com.evraria.module_main.databinding.ItemHomeRvBinding
import com.evraria.module_video.utils.JumpVideoActivityUtils
import java.io.File
import java.nio.file.Files
import java.nio.file.Paths
import java.nio.file.attribute.BasicFileAttributes
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

class FileManagementActivity : BaseViewModelActivity<ActivityFileManagerBinding,BaseViewModel>() {
    override fun createViewModel(): BaseViewModel {
        return BaseViewModel();
    }
/**
 * Index into rootPathList used by initView when no "PATH" is given, so the default start folder is
 * rootPathList[0].
 */
private var rootIndex = 0
    /**
     * Pops the current breadcrumb entry and returns the new last one to navigate to. When only the
     * root is left, or none when storage access is missing, it returns false so the back press
     * closes the activity. The list changes before the drawer check in the back callback, so a
     * back press that only closes the drawer still drops one level.
     */
    private fun shouldHandleBackPressed(): Pair<Boolean, String> {
        if (fileNameList.size <= 1) {
            return Pair(false, "")
        } else {
            fileNameList.removeAt(fileNameList.size - 1)
        }
        return Pair(true, fileNameList.last())
    }
    /**
     * Drawer state as this class sets it; the back callback reads this flag rather than asking the
     * DrawerLayout.
     */
    private var isOpen = false
    private var drawerLayout: DrawerLayout? = null
    override fun createViewBinding():ActivityFileManagerBinding {
        // Registered with this activity as lifecycle owner and enabled from the start, so it takes
        // every back press and calls finish() itself when nothing is left to pop.
        onBackPressedDispatcher.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Example: with breadcrumb [root, a, b], the last entry b is popped and (true,
                    // "a") comes back, so selectSetEnum("a") lists root/a.
                    var backTarget= shouldHandleBackPressed()
                    if (!isOpen) {
                        if (backTarget.first) {
                            selectSetEnum(backTarget.second)
                        } else {
                            finish()
                        }
                    } else {
                        closeDrawer()
                    }
                }
            },
        )
        return ActivityFileManagerBinding.inflate(layoutInflater);
    }
    override fun initView() {
        // When getString gives null for "PATH", the start folder is the default root, and only
        // that branch checks the storage permission.
        var path=getString("PATH")
        if (path!=null){
            // The whole path is the first breadcrumb entry, as a root is in setData, so the path
            // rebuilt from the breadcrumb starts from it.
            setEnum(path)
            // File drops the trailing separator, so getFiles stores rootFileName equal to path.
            getFiles(File(path+"/"))
        }else{
            setData(rootIndex)
        }
    }

    private var oldRootPathFileName: String = ""
    private var targetRootPathFileName: String = ""
    private var targetFileName: String = ""


    /**
     * The new name keeps the suffix after the last dot of oldName. For example, oldName
     * "/sdcard/pic.jpg" with newName "cat" is renamed to "cat.jpg". Names that are empty after
     * trimming spaces and control characters are rejected. A successful rename lists rootFileName
     * again.
     */
    private fun refreshName(oldName: String, newName: String) {
        if (newName.trim { it <= ' ' }.isNotEmpty()) {
            if (FileUtils.rename(
                    File(oldName),
                    newName + if (oldName.contains(".")) oldName.substring(oldName.lastIndexOf(".")) else ""
                )
            ) {
                toastShort("重命名成功")
                //刷新文件列表和数据
                refreshFileAndData(rootFileName)
            } else {
                toastShort("重命名失败")
            }
        } else {
            toastShort("请输入新的命名")
        }
    }


    /**
     * Asks the system media scanner to pick up the path, then lists it again so the rows match the
     * disk.
     */
    private fun refreshFileAndData(file:String) {
        LogUtils.json(file)
        FileUtils.notifySystemToScan(file)
        getFiles(File(file))
    }

    private fun refreshFileAndDataInt(index: Int) {
        adapter.removeItem(index)
    }

    /**
     * Without MANAGE_EXTERNAL_STORAGE the list is hidden and the breadcrumb is left as it was.
     * With it, the breadcrumb is cleared so the chosen root becomes its only entry.
     */
    private fun setData(rootIndex: Int) {
        if (XXPermissions.isGranted(this, Permission.MANAGE_EXTERNAL_STORAGE)) {
            binding.rv.visibility= View.VISIBLE
            rootFileName = ""
            // rootIndex indexes rootPathList. The default value 0 selects the "decompression" folder
            // under external storage.
            rootFileName = rootPathList[rootIndex]
            fileNameList.clear()
            setEnum(rootFileName)
            getFiles(File(rootFileName))
        } else {
            binding.rv.visibility= View.GONE
        }
    }

    private fun openDrawer() {
        isOpen = true
        if (drawerLayout != null) {
            drawerLayout!!.openDrawer(GravityCompat.START);
        }
    }

    private fun closeDrawer() {
        isOpen = false
        if (drawerLayout != null) {
            drawerLayout!!.closeDrawer(GravityCompat.START);
        }
    }

    /**
     * Three-valued result: null when the path is missing, true only when read, write and execute
     * are all allowed, false otherwise. The row click handler has a message or action for each of
     * the three.
     */
    fun checkFileCanReadCanWriteCanExecute(directory: File): Boolean? {
        var result: Boolean? = null
        if (directory.exists()) {
            val canRead: Boolean = directory.canRead()
            val canWrite: Boolean = directory.canWrite()
            val canExecute: Boolean = directory.canExecute()
            LogUtils.json("Readable: $canRead")
            LogUtils.json("Writable: $canWrite")
            LogUtils.json("Executable: $canExecute")
            result = canRead && canWrite && canExecute
        } else {
            LogUtils.json("File does not exist.")
        }
        return result
    }

    /**
     * Reused for every listing: it is cleared first and then handed to the adapter again, so each
     * listing replaces the previous rows.
     */
    private val fileList = mutableListOf<Pair<String, String>>()
    var fileNameList = mutableListOf<String>()
    fun getFiles(folder: File?) {
        fileList.clear()
        // Set before any row binds, because row binding builds child paths from it; a null folder
        // stores the text "null".
        rootFileName = folder.toString()
        LogUtils.json(folder.toString())
        if (folder != null && folder.isDirectory) {
            // listFiles returns null for an unreadable directory, which then lists nothing.
            folder.listFiles()?.forEach { file ->
                if (file.name.indexOf(".") != 0) {
                    // FileTime.toString gives ISO-8601 text in UTC, which formatTimestamp parses.
                    // An IOException from readAttributes is not caught here and ends the listing.
                    val creationTime =
                        Files.readAttributes(Paths.get(file.path), BasicFileAttributes::class.java).creationTime().toString()
                    fileList.add(file.name to formatTimestamp(creationTime))
                }
            }
        }

        adapter.refreshData(fileList)
    }

    /**
     * Reformats ISO zoned text into "yyyy/MM/dd HH:mm:ss" in the zone it was parsed with, so a UTC
     * creation time is shown in UTC, not converted to the device zone.
     */
    private fun formatTimestamp(timestamp: String): String {
        val formatter = DateTimeFormatter.ISO_ZONED_DATE_TIME
        val dateTime = ZonedDateTime.parse(timestamp, formatter)
        val outputFormatter = DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm:ss")
        return dateTime.format(outputFormatter)
    }
/**
 * Appends a crumb and refreshes the strip. The scroll is posted so it runs after the strip has
 * laid out the new item, keeping the newest crumb in view.
 */
fun setEnum(data:String){
    if (fileNameList.size == 0) {
        fileNameList.add(data)
    } else {
        fileNameList.add(data)
    }
    adapterEnum.refreshData(fileNameList)
    binding.rvEnum.post { binding.rvEnum.scrollToPosition(fileNameList.size - 1) }
}
    /**
     * Created on first use, which needs the inflated binding. Each bind reads the type from disk
     * and counts the folder's entries, which gives 0 for plain files.
     */
    private val adapter: BaseRvAdapter<Pair<String, String>, ItemHomeRvBinding> by lazy {
        binding.rv.bindAdapter<Pair<String, String>, ItemHomeRvBinding>(this, mutableListOf()) {
            onBindView { binding, itemData, modelPosition, absoluteAdapterPosition ->
                binding.tvFileName.text = itemData.first
                binding.tvTime.text = itemData.second
                binding.count.text =
                    getFileCountInDirectory(File(rootFileName + "/" + itemData.first)).toString() + "项"
                val path = "$rootFileName/${itemData.first}"
                val fileType =
                    getFileType(path)
                binding.tvFileType.text = fileType
                // A path that no longer exists gets the "文件不存在" type, which no branch handles.
                when (fileType) {
                    "文档文件" -> {
                        binding.count.invisible()
                        binding.ivImage.setImageResource(R.drawable.ic_wendangwenjian)
                    }

                    "视频文件" -> {
                        binding.count.invisible();
                        binding.ivImage.setImageResource(R.drawable.ic_bofang)
                    }

                    "图像文件" -> {
                        binding.count.invisible();
                        binding.ivImage.glide(path)
                    }

                    "压缩包文件" -> {
                        binding.count.invisible();
                        binding.ivImage.setImageResource(R.drawable.ic_yauowenjian)
                    }

                    "音频文件" -> {
                        binding.count.invisible();
                        binding.ivImage.setImageResource(R.drawable.ic_yinpingwenjian)
                    }

                    "HTML文件" -> {
                        binding.count.invisible();
                        binding.ivImage.setImageResource(R.drawable.ic_htmlwenjian)
                    }

                    "JSON文件" -> {
                        binding.count.invisible();
                        binding.ivImage.setImageResource(R.drawable.ic_jsonwenjian)
                    }

                    "未知文件类型" -> {
                        // Folders usually have no extension, so they land in the unknown type;
                        // checkFile then tells a folder apart from an unknown file. A folder whose
                        // name ends in a listed extension takes that type's branch instead.
                        if (!(checkFile(path))) {
                            binding.count.invisible();
                            binding.ivImage.setImageResource(R.drawable.ic_weizhiwenjian)
                        } else {
                            binding.ivImage.setImageResource(R.drawable.ic_wenjianjia)
                            binding.count.show();
                            binding.tvFileType.text = "文件夹"
                        }
                    }
                }
                // Folders open only when all three permissions hold, and they are listed before
                // their name is appended to the breadcrumb. Among files, only video and image
                // types react to a tap.
                binding.root.setOnClickListener {
                    if (checkFile(path)) {
                      var read_write_execute= checkFileCanReadCanWriteCanExecute(File(path))
                        when (read_write_execute) {
                            null -> {
                                toastShort("文件不存在")
                            }

                            true -> {
                                //这个路径存在并且可以读取 写入 运行
                                getFiles(File(path))
                                setEnum(itemData.first)
                            }

                            false -> {
                                toastShort("没有权限访问该目录")
                            }
                        }
                    } else {
                        when (fileType) {
                            "视频文件" -> {
                                JumpVideoActivityUtils.jumpUrlVideo(this@FileManagementActivity,path)
                            }

                            "图像文件" -> {
                                ImagePreview.getInstance().setContext(this@FileManagementActivity)
                                    .setImage(path)
                                    .setShowDownButton(false).start()
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Entries equal to rootPathList[0] or [1] get fixed labels, and any other entry shows as ">
     * name". The last crumb is black and earlier ones gray; tapping a crumb passes its position so
     * selectSetEnum cuts exactly there.
     */
    private val adapterEnum: BaseRvAdapter<String, ItemEmunBinding> by lazy {
        binding.rvEnum.bindAdapter<String, ItemEmunBinding>(this, mutableListOf()) {
            onBindView { binding, itemData, modelPosition, absoluteAdapterPosition ->
                if (itemData == rootPathList[0]) {
                    binding.tvName.text = "内存目录   "
                } else if (itemData == rootPathList[1]) {
                    binding.tvName.text = "下载目录   "
                } else {
                    binding.tvName.text = ">   $itemData   "
                }
                if (fileNameList.size - 1 == modelPosition) {
                    binding.tvName.setTextColor(Color.BLACK)
                } else {
                    binding.tvName.setTextColor(Color.GRAY)
                }
                binding.root.setOnClickListener {
                    selectSetEnum(itemData, modelPosition)
                }
            }
            layoutManger = LinearLayoutManager(this@FileManagementActivity, LinearLayoutManager.HORIZONTAL, false)
        }

    }


    /**
     * Returns 0 for missing paths and plain files, since checkFile is true only for existing
     * folders. It also returns 0 when listFiles gives null. Otherwise it counts entries not
     * starting with a dot.
     */
    fun getFileCountInDirectory(directory: File?): Int {
        if (checkFile(directory.toString())) {
            // 确保该路径是一个目录
            if (directory == null || !directory.isDirectory) {
                throw IllegalArgumentException("The provided path is not a directory")
            }

            // 获取目录中的所有文件
            val files = directory.listFiles()

            // 如果文件列表为null，返回0
            if (files == null) {
                return 0
            }

            // 忽略以 . 开头的隐藏文件
            return files.filter { !it.name.startsWith(".") }.size
        }
        return 0
    }


    /**
     * Example: with [root, a, b, c], tapping a at index 1 keeps [root, a] and lists "root/a/". The
     * strip is refreshed after the listing so the new last crumb turns black.
     */
    fun selectSetEnum(data: String, index: Int = fileNameList.lastIndexOf(data)) {
        // Cuts the breadcrumb back to the tapped entry and rebuilds the path by joining the
        // entries with "/". This only yields a real path when the first entry is an absolute root,
        // since later entries are bare folder names. Without index the last entry equal to data is
        // taken; if data is absent, that is -1, so the list becomes empty and the path is "".
        fileNameList = fileNameList.subList(0, index + 1)
        var filepath = ""
        for (file in fileNameList) {
            filepath += "$file/";
        }
        getFiles(File(filepath))
        adapterEnum.refreshData(fileNameList)
    }

    /**
     * Reading this before getFiles first runs throws UninitializedPropertyAccessException.
     */
    lateinit var rootFileName: String

    /**
     * Order matters: index 0 is the default start folder, and entries 0 and 1 are matched by full
     * string for the breadcrumb labels.
     */
    val rootPathList = mutableListOf(
        Environment.getExternalStorageDirectory().path+"/decompression",
        Environment.getExternalStorageDirectory().absoluteFile.toString(),
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath,
    )

    /**
     * True only for an existing directory; missing paths and plain files both give false, printing
     * which case applied.
     */
    fun checkFile(filePath: String): Boolean {
        // 创建一个File对象
        val file = File(filePath)

        // 检查文件或目录是否存在
        if (file.exists()) {
            // 如果是目录
            if (file.isDirectory) {
                println("$filePath 是一个文件夹")
                return true
            }
            // 如果是文件
            else if (file.isFile) {
                println("$filePath 是一个文件")
            }
        } else {
            println("$filePath 不存在")
        }
        return false
    }

    /**
     * Classifies by lowercased extension after the last dot. For example, "Clip.MP4" gives "mp4"
     * and so a video. A name without a dot gives an empty extension and the unknown type.
     */
    fun getFileType(filePath: String): String {
        val file = File(filePath)

        if (!file.exists()) {
            return "文件不存在"
        }

        val extension = file.extension.lowercase()

        return when (extension) {
            "mp4", "avi", "mkv", "mov" -> "视频文件"
            "mp3", "wav", "aac", "flac" -> "音频文件"
            "jpg", "jpeg", "png", "gif" -> "图像文件"
            "pdf", "docx", "txt" -> "文档文件"
            "zip", "rar", "7z", "tar", "gz" -> "压缩包文件"
            "json" -> "JSON文件"
            "html" -> "HTML文件"
            // 可以继续添加更多类型
            else -> "未知文件类型"
        }
    }

    override fun initFitsSystemWindows() = false
}

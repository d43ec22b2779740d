/*
 * Shows one archive received under the extra key "F" and, when the button is tapped, extracts it
 * under the external storage root and stores a record of the result. After a 500 ms delay on the
 * main looper, a worker thread runs the unzip and then model.insert. Every outcome goes back to
 * the UI thread to close the loading dialog and show a toast. If no archive arrives, the activity
 * finishes at once.
 */
package com.evraria.module_main.activity;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.blankj.utilcode.util.ZipUtils;
import com.evraria.lib_base.model.BaseViewModelActivity;
import com.evraria.module_main.databinding.ActivityDecompressionBinding;
import com.evraria.module_main.entity.RecordsInfo;
import com.evraria.module_main.utils.ZipFileScanner;
import com.evraria.module_main.viewmodel.AppViewModel;

import java.io.IOException;

public class DecompressionActivity extends BaseViewModelActivity<ActivityDecompressionBinding, AppViewModel> {

    @Override
    protected AppViewModel createViewModel() {
        return new AppViewModel();
    }

    @Override
    protected ActivityDecompressionBinding createViewBinding() {
        return ActivityDecompressionBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        ZipFileScanner.CompressedFileInfo archive = (ZipFileScanner.CompressedFileInfo) getSerializable("F");
        // With no archive there is nothing to show or extract, so the screen closes before it
        // touches any view.
        if (archive == null) {
            finish();
            return;
        }
        binding.tvName.setText(archive.getFileName());
        String path = Environment.getExternalStorageDirectory().getPath();
        // Cuts at the last dot only. For example, "photos.tar.zip" gives "photos.tar", so the
        // target becomes <root>/decompression/photos.tar.
        String name = archive.getFileName().substring(0, archive.getFileName().lastIndexOf("."));
        // Each archive is extracted into its own subfolder, named after it, which the stored
        // record points to.
        String to = path + "/decompression/";
        binding.tvToPath.setText(to);
        binding.startDecompress.setOnClickListener(v ->  {
            showLoadingDialog("解压中");
            // 在子线程中执行解压操作
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // The unzip and the insert run off the main thread so a large archive does not
                // block the UI. Each UI update therefore goes through runOnUiThread.
                new Thread(() -> {
                    try {
                        ZipUtils.unzipFile(archive.getFilePath(), to + name);
                        // The record is inserted only after unzipFile returns without throwing. 0
                        // is passed as the first argument, and the stored path is the same folder
                        // that was just extracted into.
                        model.insert(new RecordsInfo(0, name, to + name, archive.getFormattedSize(), archive.getSizeInBytes(), archive.getCreationTime()));
                        runOnUiThread(() -> {
                            hideLoadingDialog();
                            toastShort("解压完成");
                        });
                    } catch (IOException e) {
                        runOnUiThread(() -> {
                            hideLoadingDialog();
                            toastShort("解压失败: " + e.getMessage());
                            Log.e("Unzip", "解压错误", e);
                        });
                    } catch (Exception e) {
                        runOnUiThread(() -> {
                            hideLoadingDialog();
                            toastShort("发生未知错误");
                            Log.e("Unzip", "未知错误", e);
                        });
                    }
                }).start();
            }, 500);

        });
    }

}

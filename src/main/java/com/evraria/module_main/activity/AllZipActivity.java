/*
 * Lists compressed files found on device storage in a RecyclerView and opens DecompressionActivity
 * for the row that is tapped. initView builds a ZipFileScanner, an adapter and a ScanListener. The
 * scan runs only when the scanner reports storage permission; otherwise READ_EXTERNAL_STORAGE is
 * requested, and onRequestPermissionsResult runs initView again once it is granted. Results reach
 * the list only through onScanCompleted, which hands a non-empty list to the adapter, while the
 * other callbacks only log under the tag "FadeMove". Each row passes its CompressedFileInfo to the
 * next screen under the extra key "F".
 */
package com.evraria.module_main.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.evraria.lib_base.model.BaseRvAdapter;
import com.evraria.lib_base.model.BaseViewModel;
import com.evraria.lib_base.model.BaseViewModelActivity;
import com.evraria.lib_base.model.ViewExtKt;
import com.evraria.module_main.databinding.ActivityAllZipBinding;
import com.evraria.module_main.databinding.ItemFileRvBinding;
import com.evraria.module_main.utils.ZipFileScanner;

import java.util.List;

public class AllZipActivity extends BaseViewModelActivity<ActivityAllZipBinding, BaseViewModel> {
    @Override
    protected BaseViewModel createViewModel() {
        return new BaseViewModel();
    }

    @Override
    protected ActivityAllZipBinding createViewBinding() {
        return ActivityAllZipBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void initView() {
        // The scan starts here when storage permission is already held; a grant through the
        // request below runs this method again.
        ZipFileScanner zipFileScanner = new ZipFileScanner(this);
        // A new adapter is created and set on every initView call, so a run after a permission
        // grant replaces the RecyclerView's adapter rather than adding rows to the earlier one.
        ZipAdapter zipAdapter = new ZipAdapter();
        binding.rv.setAdapter(zipAdapter);
        binding.rv.setLayoutManager(new LinearLayoutManager(this));
        ZipFileScanner.ScanListener listener = new ZipFileScanner.ScanListener() {
            @Override
            public void onScanStarted() {
                Log.d("FadeMove", "扫描开始");
            }

            @Override
            public void onScanCompleted(List<ZipFileScanner.CompressedFileInfo> files) {
                // An empty result only logs a warning and never calls refreshData, so the adapter
                // keeps whatever it already held.
                if (files.isEmpty()) {
                    Log.w("FadeMove", "未找到压缩文件，请检查：\n1. 存储权限\n2. 文件存放位置\n3. 文件扩展名");
                } else {
                    zipAdapter.refreshData(files, 0);
                }
            }

            @Override
            public void onProgressUpdate(int current, int total) {
                Log.d("FadeMove", "进度: " + current + "/" + total);
            }

            @Override
            public void onError(String error) {
                Log.e("FadeMove", "错误: " + error);
            }

            @Override
            public void onDebugLog(String message) {
                Log.d("FadeMove", "调试: " + message);
            }
        };
        if (zipFileScanner.checkStoragePermission()) {
            zipFileScanner.scanForZipFiles(listener);
        } else {
            // Request code 1025 is the one onRequestPermissionsResult resumes the scan for.
            ActivityCompat.requestPermissions(this,
                    new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE},
                    1025); // 自定义请求码
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked because exactly one permission was requested. A denial,
        // or an empty result array from a cancelled request, leaves the screen without a scan.
        if (requestCode == 1025 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            initView();
        }
    }

    /**
     * Declared as an inner class rather than a static one, so bindView can start an activity
     * through AllZipActivity.this.
     */
    class ZipAdapter extends BaseRvAdapter<ZipFileScanner.CompressedFileInfo, ItemFileRvBinding> {

        @Override
        protected ItemFileRvBinding getViewBinding(int viewType, LayoutInflater inflater, ViewGroup parent) {
            // Inflates against the parent with attachToParent false, because the RecyclerView
            // attaches item views itself while the parent still supplies layout params. The
            // inflater argument is not used.
            return ItemFileRvBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        }

        @Override
        protected void bindView(ItemFileRvBinding binding, ZipFileScanner.CompressedFileInfo item, int pos) {
            binding.date.setText(item.getCreationTime());
            binding.name.setText(item.getFileName());
            binding.size.setText(item.getFormattedSize());
            // The lambda returns null because the Kotlin extension's listener type has a Unit
            // result, which Java code must return as an object. The value 800 is passed as the
            // extension's second argument.
            ViewExtKt.setOnFastClickListener(binding.getRoot(), 800, view -> {
                // The row's item travels under the key "F", the same key that
                // DecompressionActivity reads back with getSerializable.
                startActivity(new Intent(AllZipActivity.this, DecompressionActivity.class).putExtra("F",item));
                return null;
            });
        }
    }

}

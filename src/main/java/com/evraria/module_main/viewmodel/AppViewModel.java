/*
 * Lets the UI add and remove records through the shared Repository without blocking the main
 * thread, and exposes all records as LiveData. insert and delete both queue onto one worker
 * thread, so they run in the order they are called. getAll replaces data with the repository's
 * LiveData, so observers must subscribe only after calling it.
 */
package com.evraria.module_main.viewmodel;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.blankj.utilcode.util.ToastUtils;
import com.evraria.lib_base.model.BaseViewModel;
import com.evraria.module_main.entity.RecordsInfo;
import com.evraria.module_main.room.Repository;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppViewModel extends BaseViewModel {

    /**
     * A single worker thread runs writes one after another, never at the same time.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    private final Repository repository = Repository.getInstance();

    public LiveData<List<RecordsInfo>> data = new MutableLiveData<>();

    public void insert(RecordsInfo records) {
        executor.execute(() -> {
            try {
                repository.insert(records);
                // The posted success callback is empty; a failure is shown to the user as a toast.
                new Handler(Looper.getMainLooper()).post(() -> {
                });
            } catch (Exception e) {
                // Any repository exception is caught here, and the toast is posted to the main
                // looper so it shows on the UI thread.
                new Handler(Looper.getMainLooper()).post(() -> {
                    ToastUtils.showShort("记录保存失败");
                });
            }
        });
    }

    public void delete(RecordsInfo records) {
        executor.execute(() -> {
            try {
                repository.delete(records);
                new Handler(Looper.getMainLooper()).post(() -> {
                });
            } catch (Exception e) {
                new Handler(Looper.getMainLooper()).post(() -> {
                    ToastUtils.showShort("记录删除失败");
                });
            }
        });
    }


    public void getAll() {
        data = repository.getAllData();
    }
}

/*
 * Finds archive files on shared and removable storage and reports them to a ScanListener.
 * scanForZipFiles checks the read permission first. A single background thread then gathers
 * deduplicated storage roots, counts files for a rough total, and walks each root with
 * scanLocation, which carries a running count across roots. Every callback after the permission
 * check is posted to the main looper. cancelScan interrupts the worker, and after it this instance
 * cannot scan again.
 */
package com.evraria.module_main.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ZipFileScanner {
    private static final String TAG = "ZipFileScanner";
    private final Context context;
    /**
     * One worker thread, so repeated scanForZipFiles calls queue up and run one at a time.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Entries may be mixed case because isSupportedFile lowercases both sides before comparing.
     */
    private final List<String> supportedExtensions = new ArrayList<>();

    /**
     * Directories are entered down to depth 3 below each root; a call at depth 4 returns at once.
     */
    private static final int MAX_SCAN_DEPTH = 3;


    /**
     * Callbacks arrive on the main thread in posting order; onError comes only from the permission
     * check, on the caller's thread.
     */
    public interface ScanListener {
        void onScanStarted();
        void onProgressUpdate(int scannedFiles, int totalEstimated);
        void onScanCompleted(List<CompressedFileInfo> foundFiles);
        void onError(String errorMessage);
        void onDebugLog(String message);
    }

    /**
     * Snapshot taken at construction; later changes to the file are not reflected.
     */
    public static class CompressedFileInfo implements Serializable {
        private final String fileName;
        private final String filePath;
        private final String formattedSize;
        private final long sizeInBytes;
        private final String creationTime;

        public CompressedFileInfo(File file) {
            this.fileName = file.getName();
            this.filePath = file.getAbsolutePath();
            this.sizeInBytes = file.length();
            this.formattedSize = formatFileSize(sizeInBytes);
            this.creationTime = formatCreationTime(file.lastModified());
        }

        /**
         * Binary units with one decimal and a dot separator: 1023 gives "1023 B", 1536 gives "1.5
         * KB", 5242880 gives "5.0 MB".
         */
        private String formatFileSize(long size) {
            if (size < 1024) return size + " B";
            if (size < 1024 * 1024) return String.format(Locale.US, "%.1f KB", size / 1024.0);
            if (size < 1024 * 1024 * 1024)
                return String.format(Locale.US, "%.1f MB", size / (1024.0 * 1024));
            return String.format(Locale.US, "%.1f GB", size / (1024.0 * 1024 * 1024));
        }

        private String formatCreationTime(long timestamp) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
            return sdf.format(new Date(timestamp));
        }

        public String getFileName() { return fileName; }
        public String getFilePath() { return filePath; }
        public String getFormattedSize() { return formattedSize; }
        public long getSizeInBytes() { return sizeInBytes; }
        public String getCreationTime() { return creationTime; }

        @Override
        public String toString() {
            return fileName + " (" + formattedSize + ") - " + creationTime;
        }
    }

    public ZipFileScanner(Context context) {
        this.context = context.getApplicationContext();
        supportedExtensions.addAll(Arrays.asList(".zip", ".rar", ".7z", ".ZIP", ".RAR", ".7Z"));
    }

    public void addSupportedExtension(String extension) {
        // Normalises to a leading dot and lower case, so "TAR" and ".tar" both add ".tar" once,
        // while "rar" is already present and skipped.
        if (!extension.startsWith(".")) extension = "." + extension;
        String lowerCaseExt = extension.toLowerCase(Locale.US);
        if (!supportedExtensions.contains(lowerCaseExt)) {
            supportedExtensions.add(lowerCaseExt);
        }
    }

    public boolean checkStoragePermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    public void scanForZipFiles(final ScanListener listener) {
        // When denied, nothing is queued and onError runs synchronously.
        if (!checkStoragePermission()) {
            listener.onError("需要存储权限");
            return;
        }

        executor.execute(() -> {
            notifyMainThread(listener::onScanStarted);
            List<CompressedFileInfo> foundFiles = new ArrayList<>();
            List<File> scanLocations = getScanLocations();
            // The tree is listed once here and again while scanning.
            int estimatedTotalFiles = estimateTotalFiles(scanLocations);

            log(listener, "开始扫描，共" + scanLocations.size() + "个存储位置");

            // Counts every regular file seen, including non-archives and files reached again
            // through nested roots, so it can exceed the estimate.
            int scannedFiles = 0;
            for (File location : scanLocations) {
                // isInterrupted leaves the flag set, so after cancelScan every check sees the
                // interrupt.
                if (Thread.currentThread().isInterrupted()) break;

                log(listener, "扫描位置: " + location.getAbsolutePath());
                // Each location carries on from the count of the locations before it.
                scannedFiles = scanLocation(location, foundFiles, scannedFiles, estimatedTotalFiles, listener, 0); // 深度0开始
            }

            log(listener, "扫描完成，找到" + foundFiles.size() + "个压缩文件");
            // Also sent after an interrupt, carrying whatever was found so far.
            notifyMainThread(() -> listener.onScanCompleted(foundFiles));
        });
    }

    private List<File> getScanLocations() {
        List<File> locations = new ArrayList<>();

        // 1. 公共下载目录和文档目录
        addCommonLocation(locations, Environment.DIRECTORY_DOWNLOADS);
        addCommonLocation(locations, Environment.DIRECTORY_DOCUMENTS);

        // 2. 特定压缩文件夹
        File compressedDir = new File(Environment.getExternalStorageDirectory(), "Compressed");
        if (compressedDir.exists()) {
            locations.add(compressedDir);
        }

        // 3. 主存储根目录
        File primaryRoot = Environment.getExternalStorageDirectory();
        if (isValidStorage(primaryRoot)) {
            locations.add(primaryRoot);
        }

        // 4. 可选的外部存储（非设备存储）
        File[] externalDirs = ContextCompat.getExternalFilesDirs(context, null);
        for (File dir : externalDirs) {
            // Paths containing "emulated" belong to the shared storage already added above; the
            // others are removable volumes.
            if (dir != null && !dir.getPath().contains("emulated")) {
                // <root>/Android/data/<package>/files -> <root>
                File root = dir.getParentFile().getParentFile().getParentFile().getParentFile();
                if (isValidStorage(root)) {
                    locations.add(root);
                }
            }
        }

        // 去重并返回
        return new ArrayList<>(new HashSet<>(locations));
    }

    private void addCommonLocation(List<File> locations, String publicDirName) {
        File publicDir = Environment.getExternalStoragePublicDirectory(publicDirName);
        if (publicDir.exists() && publicDir.canRead()) {
            locations.add(publicDir);
        }
    }

    /**
     * Any path containing "Android" is rejected, as are hidden folders.
     */
    private boolean isValidStorage(File storageDir) {
        return storageDir != null
                && storageDir.exists()
                && storageDir.canRead()
                && !storageDir.getPath().contains("Android")
                && !storageDir.isHidden();
    }

    private int scanLocation(File directory, List<CompressedFileInfo> foundFiles,
                              int scannedFiles, int totalEstimated,
                              ScanListener listener, int currentDepth) {
        // 检查是否达到最大深度
        if (currentDepth > MAX_SCAN_DEPTH) {
            return scannedFiles;
        }

        if (!directory.exists() || !directory.canRead()) {
            return scannedFiles;
        }

        // 列出目录内容
        File[] files = directory.listFiles();
        // listFiles gives null when the folder cannot be listed, which ends this branch quietly.
        if (files == null) {
            return scannedFiles;
        }

        for (File file : files) {
            if (Thread.currentThread().isInterrupted()) break;

            // At depth 0 every subfolder is entered; deeper, only folders that shouldScanDeep
            // accepts.
            if (file.isDirectory()) {
                // 检查是否需要深入扫描该目录
                if (shouldScanDeep(file.getName())) {
                    // The subfolder returns its running count, so the caller goes on from it.
                    scannedFiles = scanLocation(file, foundFiles, scannedFiles, totalEstimated, listener, currentDepth + 1);
                } else if (currentDepth == 0) { // 根目录例外
                    scannedFiles = scanLocation(file, foundFiles, scannedFiles, totalEstimated, listener, currentDepth + 1);
                }
            } else {
                scannedFiles++;
                // A path already found through an overlapping root is not added twice; the check
                // walks the whole list each time.
                if (isSupportedFile(file) && foundFiles.stream().noneMatch(f -> f.getFilePath().equals(file.getAbsolutePath()))) {
                    foundFiles.add(new CompressedFileInfo(file));
                    log(listener, "找到: " + file.getName());
                }

                // Progress is sent every 50 files counted over the whole scan, so it is coarse.
                if (scannedFiles % 50 == 0) { // 每扫描50个文件更新进度
                    updateProgress(listener, scannedFiles, totalEstimated);
                }
            }
        }
        return scannedFiles;
    }

    /**
     * Case-insensitive substring test: "Downloads" and "MyZipFiles" qualify, "Backups" does not.
     */
    private boolean shouldScanDeep(String folderName) {
        // 按文件夹名判断是否需要深入扫描子文件夹
        String lowerName = folderName.toLowerCase(Locale.US);
        return lowerName.contains("download")
                || lowerName.contains("compressed")
                || lowerName.contains("archive")
                || lowerName.contains("zip");
    }

    private boolean isSupportedFile(File file) {
        String fileName = file.getName().toLowerCase(Locale.US);
        for (String ext : supportedExtensions) {
            if (fileName.endsWith(ext.toLowerCase(Locale.US))) {
                return true;
            }
        }
        return false;
    }

    private int estimateTotalFiles(List<File> locations) {
        int total = 0;
        for (File location : locations) {
            total += countFiles(location, 0); // 深度0开始
        }
        return Math.max(total, 1); // 确保至少返回1
    }

    /**
     * Counts all subfolders regardless of name but only down to depth 2, so the estimate and the
     * scan cover different files.
     */
    private int countFiles(File directory, int currentDepth) {
        if (currentDepth > 2) { // 估算时只计算深度0到2
            return 0;
        }

        int count = 0;
        File[] files = directory.listFiles();
        if (files == null) return 0;

        for (File file : files) {
            if (file.isDirectory()) {
                count += countFiles(file, currentDepth + 1);
            } else {
                count++;
            }
        }
        return count;
    }

    /**
     * Every message also becomes a main-thread onDebugLog call, one per archive found.
     */
    private void log(ScanListener listener, String message) {
        Log.d(TAG, message);
        notifyMainThread(() -> listener.onDebugLog(TAG + ": " + message));
    }

    private void updateProgress(ScanListener listener, int scanned, int total) {
        notifyMainThread(() -> listener.onProgressUpdate(scanned, total));
    }

    private void notifyMainThread(Runnable action) {
        mainHandler.post(action);
    }

    public void cancelScan() {
        // shutdownNow interrupts the running scan and drops queued ones. The executor accepts no
        // new tasks afterwards, so a new scan needs a new ZipFileScanner.
        executor.shutdownNow();
    }

    // 获取指定文件夹下的所有文件
    public List<File> getFilesInFolder(String folderPath) {
        File folder = new File(folderPath);
        return getFilesInFolder(folder);
    }

    /**
     * Lists only direct regular files, without recursion; an invalid or unreadable folder yields
     * an empty list and a warning log.
     */
    public List<File> getFilesInFolder(File folder) {
        List<File> files = new ArrayList<>();

        if (folder == null || !folder.exists() || !folder.isDirectory()) {
            Log.w(TAG, "无效的文件夹路径: " + (folder != null ? folder.getAbsolutePath() : "null"));
            return files;
        }

        File[] fileList = folder.listFiles();
        if (fileList == null) {
            Log.w(TAG, "无法读取文件夹内容: " + folder.getAbsolutePath());
            return files;
        }

        for (File file : fileList) {
            if (file.isFile()) {
                files.add(file);
            }
        }

        Log.d(TAG, "在文件夹 " + folder.getName() + " 中找到 " + files.size() + " 个文件");
        return files;
    }
}

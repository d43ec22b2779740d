package com.evraria.function_remove_watermark.download;

/**
 * Progress of one download: bytes written so far out of the total (-1 when unknown).
 */
public class DownloadInfo {
    private final long total;
    private final long current;

    public DownloadInfo(long total, long current) {
        this.total = total;
        this.current = current;
    }

    /** 0-100; with an unknown total it reads 0 until the manager reports the end. */
    public int getProgress() {
        return total > 0 ? (int) (current * 100 / total) : 0;
    }
}

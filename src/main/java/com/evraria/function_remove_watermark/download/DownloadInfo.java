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

    /** 0-100; 0 while the total is unknown. */
    public int getProgress() {
        // For example, total 2,000 and current 500 give 25. A total of -1 gives 0.
        return total > 0 ? (int) (current * 100 / total) : 0;
    }
}

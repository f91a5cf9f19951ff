/*
 * Sends each delete request to one shared background thread, so DeleteRunnable jobs run one after
 * another, in the order they were queued, and the caller never waits for the file work.
 */
package com.pelranor.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Description: 供外部调用的删除文件工具类
 */

public class DeleteUtil {
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();


    // 删除任务在单独的后台线程中按顺序执行
    public static void delete(String rootPath, boolean isMoveToTrash, String trashPath, int timeToMoveTrash) {
        executor.execute(new DeleteRunnable(rootPath, isMoveToTrash, trashPath, timeToMoveTrash));
    }
}

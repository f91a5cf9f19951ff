/*
 * Walks the tree under rootPath recursively and deletes each regular file whose name ends with
 * trashPath and whose last change is older than timeToMoveTrash days before run starts.
 * Directories themselves are never deleted, only searched.
 */
package com.pelranor.common;

import java.io.File;

/**
 * Deletes, under rootPath, the files whose names end with trashPath and that were last changed
 * more than timeToMoveTrash days ago.
 */
public class DeleteRunnable implements Runnable {
    private final String rootPath;
    private final boolean isMoveToTrash;
    private final String trashPath;
    private final int timeToMoveTrash;

    public DeleteRunnable(String rootPath, boolean isMoveToTrash, String trashPath, int timeToMoveTrash) {
        this.rootPath = rootPath;
        this.isMoveToTrash = isMoveToTrash;
        this.trashPath = trashPath;
        this.timeToMoveTrash = timeToMoveTrash;
    }

    @Override
    public void run() {
        // 24L makes the whole product a long, so 30 days gives 2,592,000,000 ms instead of
        // overflowing an int.
        long deadline = System.currentTimeMillis() - timeToMoveTrash * 24L * 60 * 60 * 1000;
        deleteOld(new File(rootPath), deadline);
    }

    private void deleteOld(File dir, long deadline) {
        File[] files = dir.listFiles();
        // listFiles answers null for a path that is not a readable directory, which ends that
        // branch quietly.
        if (files == null)
            return;
        for (File file : files) {
            if (file.isDirectory()) {
                deleteOld(file, deadline);
            } else if (file.getName().endsWith(trashPath) && file.lastModified() < deadline) {
                System.out.println("DeleteRunnable delete " + file.getPath() + " isMoveToTrash=" + isMoveToTrash);
                file.delete();
            }
        }
    }
}

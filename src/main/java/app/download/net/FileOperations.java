/*
 * Contract for the path-based file actions a downloader needs: writing, appending, copying,
 * renaming, moving and deleting files, plus a clear() operation.
 */
package app.download.net;

import java.io.File;

public interface FileOperations {

    void clear();

    void deleteFile(String filePath);

    void appendText(String filePath, String content);

    void copyFile(String srcPath, String desPath);

    void renameFile(String filePath, String tempPath);

    void writeText(String filePath, String content);

    void writeBytes(String filePath, byte[] buffer);

    void moveFile(String filePath, File contentDirectory);
}

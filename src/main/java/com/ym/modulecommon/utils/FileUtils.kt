/*
 * Resolves app storage folders, measures and formats cache sizes, and clears cache folders. Size
 * queries walk directories recursively through getFileSizes and getFileSize, then pass the byte
 * total to FormetFileSize. clearAllCache runs delAllFile on the internal and the external cache
 * folders. Every path comes from the context returned by AppliContext.get(), and most file errors
 * are caught rather than thrown.
 */
package com.ym.modulecommon.utils

import android.os.Environment
import com.ym.modulecommon.AdConstant
import com.ym.modulecommon.AppliContext
import java.io.File
import java.io.FileInputStream
import java.text.DecimalFormat

object FileUtils {
    // 下载目录
    val downLoadDiectory: String
        get() {
            val context = AppliContext.get()
            val fileDirectory =
                context.getExternalFilesDir("download")
            // Prefers the app-specific external folder; getExternalFilesDir returns null when
            // external storage is unavailable, and then a fixed folder under the external storage
            // root is built instead.
            return if (fileDirectory != null)
                fileDirectory.absolutePath
            else
                Environment.getExternalStorageDirectory().absolutePath + File.separator + "com.zxhl.weather" + File.separator + "download"
        }

    val cacheFileSize: String
        get() {
            val context = AppliContext.get()
            val cacheDir = context.cacheDir
            val externalCacheDir = context.getExternalCacheDir()
            var size: Long = 0

            // An unlistable directory adds 0 here because getFileSizes catches the failure; without
            // external storage externalCacheDir is null and only the internal cache is counted.
            size = getFileSizes(cacheDir) + (externalCacheDir?.let { getFileSizes(it) } ?: 0)
            return FormetFileSize(size)

        }

    // 图片目录
    val photoDirectory: String
        get() {
            val appContext = AppliContext.get()
            val fileDirectory = appContext.getExternalFilesDir("photos")
            return if (fileDirectory != null)
                fileDirectory.absolutePath
            else
                Environment.getExternalStorageDirectory().absolutePath + File.separator + AdConstant.param.mPacketName + File.separator + "photos"
        }

    // WebView的缓存目录
    val webViewCacheDiectory: String
        get() {
            val context = AppliContext.get()
            val dir = context.filesDir
            // Built under internal files storage, so this path does not depend on external storage
            // being present.
            return dir.absolutePath + "/webcache"
        }

    /**
     * Takes a folder path and returns false at once when it is missing or is not a folder.
     */
    fun delAllFile(path: String): Boolean {
        var flag = false
        val file = File(path)
        if (!file.exists()) {
            return flag
        }
        if (!file.isDirectory) {
            return flag
        }
        // Only regular files are deleted; subfolders are emptied recursively but left in place.
        val tempList = file.list()
        var temp: File? = null
        for (i in tempList.indices) {
            temp = if (path.endsWith(File.separator)) {
                File(path + tempList[i])
            } else {
                File(path + File.separator + tempList[i])
            }
            if (temp.isFile) {
                temp.delete()
            }
            if (temp.isDirectory) {
                // 递归删除子文件夹中的文件
                delAllFile(path + "/" + tempList[i])
                flag = true
            }
        }
        return flag
    }

    fun getAutoFileOrFilesSize(filePath: String): String {
        val file = File(filePath)
        var blockSize: Long = 0
        try {
            if (file.isDirectory()) {
                blockSize = getFileSizes(file)
            } else {
                blockSize = getFileSize(file)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return FormetFileSize(blockSize)
    }

    private fun getFileSizes(f: File): Long {
        var size: Long = 0
        try {
            // If listFiles returns null or a child fails, the catch keeps the sum gathered so far,
            // so an unreadable folder counts as 0.
            val flist = f.listFiles()
            for (i in flist!!.indices) {
                size += if (flist[i].isDirectory()) {
                    getFileSizes(flist[i])
                } else {
                    getFileSize(flist[i])
                }
            }
        } catch (e: Exception) {
        }

        return size
    }

    /**
     * The size comes from FileInputStream.available(). A missing file is reported as 0.
     */
    private fun getFileSize(file: File): Long {
        var size: Long = 0
        try {
            if (file.exists()) {
                // use closes the stream even when available() throws.
                FileInputStream(file).use { fis ->
                    size = fis.available().toLong()
                }
            }
        } catch (e: Exception) {
        }

        return size
    }

    /**
     * 调用此方法来清除所有缓存
     */
    fun clearAllCache(): Boolean {
        val context = AppliContext.get()
        // A null external cache dir, as when external storage is absent, skips the external pass,
        // and the internal result is returned alone.
        val externalCacheDir = context.getExternalCacheDir()
        var b = false
        var a = false
        //内部存储清除缓存

        val filePath = context.getCacheDir()
        var cacheDiectory: String? = null
        if (filePath != null) {
            cacheDiectory = filePath!!.getAbsolutePath()
            a = delAllFile(cacheDiectory)
        }

        // 外部存储清除缓存
        if (externalCacheDir != null) {
            cacheDiectory = externalCacheDir!!.getAbsolutePath()
            b = delAllFile(cacheDiectory)
            // The result is true when either cleanup pass reports true.
            return a || b
        }

        return a

    }

    private fun FormetFileSize(fileS: Long): String {
        // Picks the largest unit below the size, in binary steps of 1024: 1536 bytes is under
        // 1048576, so it becomes 1536 / 1024 = 1.5, which "#.00" formats as "1.50KB"; 500 bytes
        // gives "500.00B", and 0 short-circuits to "0B".
        val df = DecimalFormat("#.00")
        var fileSizeString = ""
        if (fileS == 0L) {
            return "0B"
        } else {
            if (fileS < 1024) {
                fileSizeString = df.format(fileS.toDouble()) + "B"
                return fileSizeString
            } else if (fileS < 1048576) {
                fileSizeString = df.format(fileS.toDouble() / 1024) + "KB"
                return fileSizeString
            } else if (fileS < 1073741824) {
                fileSizeString = df.format(fileS.toDouble() / 1048576) + "MB"
                return fileSizeString
            } else {
                fileSizeString = df.format(fileS.toDouble() / 1073741824) + "GB"
                return fileSizeString
            }
        }

    }

}

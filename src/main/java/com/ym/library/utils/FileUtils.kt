/*
 * Resolves app storage directories, and measures and clears cache contents, formatting byte counts
 * as readable strings. The directory getters prefer the app-specific external directory from the
 * application context and fall back to a path under the shared external storage root when that
 * returns null. Size queries recurse through getFileSizes and getFileSize and pass the total to
 * FormetFileSize, while cache clearing runs delAllFile over the internal and external cache
 * directories. None of these methods creates the directory it returns.
 */
package com.ym.library.utils

import android.os.Environment
import com.ym.library.MyConstant
import com.ym.modulecommon.AppliContext
import java.io.File
import java.io.FileInputStream
import java.text.DecimalFormat

object FileUtils {
    /**
     * Recomputed on every read; getExternalFilesDir returns null when external storage is
     * unavailable, which selects the fallback path.
     */
    val downLoadDiectory: String
        get() {
            val file = AppliContext.get().getExternalFilesDir("download")
            return file?.absolutePath
                    ?: Environment.getExternalStorageDirectory().absolutePath + File.separator + "com.zxhl.weather" + File.separator + "download"
        }

    /**
     * Built as a string under internal storage only; the directory itself is not created here.
     */
    fun getWebViewCacheDiectory(): String {
        return AppliContext.get().filesDir.absolutePath + "/webcache"
    }

    /***删除文件夹内文件
     * @param path
     * @return
     */
    fun delAllFile(path: String): Boolean {
        // flag becomes true only when a subdirectory is met, so a directory holding just files
        // returns false even though they were deleted; a missing path or a non-directory also
        // returns false.
        var flag = false
        val dirFile = File(path)
        if (!dirFile.exists()) {
            return false
        }

        if (!dirFile.isDirectory) {
            return false
        }
        val tempList = dirFile.list()
        var temp: File? = null
        for (i in tempList.indices) {
            if (path.endsWith(File.separator)) {
                temp = File(path + tempList[i])
            } else {
                temp = File(path + File.separator + tempList[i])
            }
            if (temp.isFile) {
                temp.delete()
            }
            // Subdirectories are emptied recursively but not removed themselves, and the nested
            // result is discarded.
            if (temp.isDirectory) {
                delAllFile(path + "/" + tempList[i])
                flag = true
            }
        }
        return flag
    }

    /**
     * A path that does not exist, or any exception, leaves the count at 0 and yields "0B".
     */
    fun getAutoFileOrFilesSize(filePath: String): String {
        val file = File(filePath)
        var blockSize: Long = 0
        try {
            if (file.isDirectory) {
                blockSize = getFileSizes(file)
            } else {
                blockSize = getFileSize(file)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return FormetFileSize(blockSize) //格式化文件大小，返回类型为String
    }

    private fun getFileSizes(f: File): Long {
        var size: Long = 0
        val flist = f.listFiles()
        try {
            // If listFiles() returns null, the !! throws inside the try and this yields 0; an
            // exception partway through returns the sum gathered so far.
            for (i in flist!!.indices) {
                if (flist[i].isDirectory) {
                    size = size + getFileSizes(flist[i])
                } else {
                    size = size + getFileSize(flist[i])
                }
            }
        } catch (e: Exception) {

        }

        return size
    }

    private fun getFileSize(f: File): Long {
        var size: Long = 0
        try {
            if (f.exists()) {
                // The size is taken from available() on a freshly opened stream; a missing path
                // reports 0.
                size = FileInputStream(f).use { it.available().toLong() }
            }
        } catch (e: Exception) {

        }

        return size
    }

    /**
     * 获取缓存
     * @return
     */
    fun getCacheFileSize(): String {
        // externalCacheDir can be null, so the external cache is added only when the context
        // reports one.
        val cacheFile = AppliContext.get().cacheDir
        val externalCache = AppliContext.get().externalCacheDir
        var size: Long = getFileSizes(cacheFile)
        if (externalCache != null) {
            size += getFileSizes(externalCache)
        }
        //内部缓存+外部缓存
        return FormetFileSize(size) //最终进行格式化
    }

    fun clearAllCache(): Boolean {
        val externalCache = AppliContext.get().externalCacheDir
        val cacheFile = AppliContext.get().cacheDir
        var isclear = false
        if (null != cacheFile) {
            isclear = delAllFile(cacheFile.absolutePath)
        }
        if (null != externalCache) {
            // The delete call sits left of || so it always runs; reversed, short-circuiting would
            // skip clearing the external cache whenever the internal one returned true.
            isclear = delAllFile(externalCache.absolutePath) || isclear
        }
        return isclear
    }

    /**
     * 格式化file
     * @param fileS
     * @return
     */
    private fun FormetFileSize(fileS: Long): String {
        // "#.00" prints two decimals and the unit steps are powers of 1024: 1536 falls in the KB
        // branch, 1536 / 1024 = 1.5, giving "1.50KB"; 512 gives "512.00B". The decimal separator
        // follows the default locale.
        val df = DecimalFormat("#.00")
        val fileSizeString: String
        if (fileS == 0L) {
            fileSizeString = "0B"
        } else if (fileS < 1024) {
            //小于1024b
            fileSizeString = df.format(fileS.toDouble()) + "B"
        } else if (fileS < 1048576) {
            // 大于1024   小于1024 *1024=1048576
            fileSizeString = df.format(fileS / 1024.toDouble()) + "KB"
        } else if (fileS < 1073741824) {
            // 大于1024*1024   小于1024 *1024 *1024 =1073741824
            fileSizeString = df.format(fileS / 1048576.toDouble()) + "MB"
        } else {
            // 大于1024 *1024 *1024
            fileSizeString = df.format(fileS / 1073741824.toDouble()) + "GB"
        }
        return fileSizeString
    }

    fun getPhotoDirectory(): String {
        // Same null fallback as the download directory, but the folder under the storage root is
        // named by MyConstant.Param.mPacketName.
        val file = AppliContext.get().getExternalFilesDir("photos")
        return file?.absolutePath
                ?: Environment.getExternalStorageDirectory().absolutePath + File.separator + MyConstant.Param.mPacketName + File.separator + "photos"
    }
}

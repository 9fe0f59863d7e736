package app.convert

import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object ZipUtils {
    @JvmStatic
    fun File.zipDirectory(zipFile: File) : File {
        // Create zip file
        zipFile.createNewFile()

        // Filter for files
        val filteredFiles = listFiles()?.filter { it.isFile } ?: emptyList()

        // If there are files, add them to the zip file
        if (filteredFiles.isNotEmpty()) {
            // Closing through use finishes the archive; without it the zip would be truncated.
            ZipOutputStream(BufferedOutputStream(FileOutputStream(zipFile))).use { outputStream ->
                writeEntries(outputStream, filteredFiles)
            }
        }

        // Return the zip file
        return zipFile
    }

    private fun writeEntries(zipOutputStream: ZipOutputStream, files: List<File>) {
        for (file in files) {
            // Skip directories
            if (file.isDirectory) continue

            // Entries use bare file names with no path prefix.
            val zipEntry = ZipEntry(file.name)
            zipOutputStream.putNextEntry(zipEntry)
            file.inputStream().buffered().use { input -> input.copyTo(zipOutputStream) }
        }
    }
}

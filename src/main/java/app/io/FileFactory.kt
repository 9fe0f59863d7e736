package app.io

import java.io.File

/**
 * Makes the files the SDK writes, such as its logs.
 */
fun interface FileFactory {
    fun createFile(parent: File?, name: String): File

    fun create(parent: File?, name: String): File = createFile(parent, name)

    companion object {
        val DEFAULT: FileFactory = FileFactory { parent, name -> File(parent, name) }
    }
}

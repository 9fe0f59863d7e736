package com.v3d.android.library.logger

import com.v3d.android.library.logger.loggers.FileLogger
import com.v3d.android.library.logger.loggers.Logger.LogLevel
import java.io.File
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The library's logs reach the file logger at its level, and a full log file is rolled over. */
class EQLogTest {
    private val folder: File = Files.createTempDirectory("logs").toFile()

    @After
    fun clear() {
        Loggers.clearLoggers()
        folder.deleteRecursively()
    }

    @Test
    fun writesTheLogsOfItsLevelToTheFileAndRollsItWhenFull() {
        Loggers.addLogger(FileLogger(LogLevel.INFO, folder, 200, "app_"))

        EQLog.v("Radio", "verbose line")
        EQLog.i("Radio", "first line")
        EQLog.w("Radio", "second line")
        val current = File(folder, "app_current_log.log")
        val lines = current.readLines()
        assertEquals(2, lines.size)
        assertTrue(lines[0].contains("[I][Radio] ") && lines[0].endsWith("first line"))
        assertTrue(lines[1].contains("[W][Radio] ") && lines[1].endsWith("second line"))
        assertFalse(current.readText().contains("verbose line"))

        EQLog.i("Radio", "x".repeat(150))
        val rolled = File(folder, "rolled").listFiles()!!.single()
        assertTrue(rolled.name.startsWith("app_"))
        assertEquals(lines, rolled.readLines())
        assertEquals(1, current.readLines().size)
    }
}

package app.choreographer

import com.facebook.systrace.Systrace

// Opens a trace section on creation and ends it on close().
internal class TraceSection(sectionName: String) : AutoCloseable {
    /**
     * Open inside use { } so close() ends the section even when the block throws.
     */
    init {
        Systrace.beginSection(0L, sectionName)
    }

    override fun close() {
        Systrace.endSection(0L)
    }
}

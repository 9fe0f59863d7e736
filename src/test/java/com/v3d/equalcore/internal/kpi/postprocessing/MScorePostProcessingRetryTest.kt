package com.v3d.equalcore.internal.kpi.postprocessing

import fr.v3d.model.proto.Kpi
import fr.v3d.model.proto.Mscore
import fr.v3d.model.proto.Shooter
import fr.v3d.model.proto.StringValue
import java.io.File
import mscore.config.MScoreConfiguration
import mscore.config.PostProcessingTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** A throughput test whose mScore results could not be computed in the allowed attempts ends as failed. */
class MScorePostProcessingRetryTest {

    @Test
    fun aScoringOutOfAttemptsEndsTheTestAsFailed() {
        val shooter = Shooter.Builder().sid(StringValue.Builder().value("s1").build()).build()
        val kpi = Kpi.Builder().mscore(Mscore.Builder().shooter(shooter).build()).build()
        val tracker = PostProcessingTracker.Builder().setKpi(kpi)
            .setMscoreConfiguration(MScoreConfiguration.Builder().setRetry(0).setMaxRetries(1).build()).build()
        val file = KpiPostProcessingTrackerFile(File("1.ppk"), tracker)
        val configuration = file.kpiPostProcessorConfigurations.single()
        assertTrue(configuration.shouldRun(kpi))

        file.incrementRetry(configuration)
        assertEquals(1, file.postProcessingTracker.mscoreConfiguration.retry)
        assertFalse(configuration.shouldRun(kpi))
        assertTrue(configuration.hasExceededMaxRetries())

        configuration.updateKpi(file, null)
        val ended = file.postProcessingTracker.kpi.mscore.shooter
        assertEquals(5, ended.end_id.value)
        assertEquals("Data computation failed maximum attempts number reached", ended.terminaison_code.value)
        assertEquals("s1", ended.sid.value)
    }
}

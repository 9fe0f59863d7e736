/*
 * Pairs a tracker file on disk with its decoded PostProcessingTracker and builds one
 * post-processor configuration for each sub-configuration present in it, mscore first and reverse
 * geocoding second. The configuration list is filled once in the constructor and is not rebuilt
 * when the tracker is later replaced. incrementRetry bumps a configuration's counter and copies it
 * into a rebuilt tracker held in memory; nothing here writes the tracker back to the file.
 */
package com.v3d.equalcore.internal.kpi.postprocessing;

import mscore.config.MScoreConfiguration;
import mscore.config.PostProcessingTracker;
import mscore.config.ReverseGeocodingConfiguration;

import com.v3d.equalcore.internal.kpi.postprocessing.reversegeocoding.ReverseGeocodingPostProcessorConfiguration;
import com.v3d.equalcore.internal.kpi.postprocessing.scoring.MSCoreKpiPostProcessorConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class KpiPostProcessingTrackerFile {
    private final File mFile;
    /**
     * Not final because the tracker message is replaced by a rebuilt copy, for example by
     * KpiPostProcessor.update, rather than changed in place.
     */
    private PostProcessingTracker mPostProcessingTracker;
    private final List<KpiPostProcessorConfiguration<?, ? extends KpiPostProcessor<?, ?>>> mKpiPostProcessorConfigurations = new ArrayList<KpiPostProcessorConfiguration<?, ? extends KpiPostProcessor<?, ?>>>();

    public KpiPostProcessingTrackerFile(File file, PostProcessingTracker postProcessingTracker) {
        mFile = file;
        mPostProcessingTracker = postProcessingTracker;

        // The tracker must not be null, since its fields are read directly.
        if (postProcessingTracker.mscoreConfiguration != null) {
            add(new MSCoreKpiPostProcessorConfiguration(postProcessingTracker.mscoreConfiguration));
        }

        if (postProcessingTracker.reverseGeocodingConfiguration != null) {
            add(new ReverseGeocodingPostProcessorConfiguration(postProcessingTracker.reverseGeocodingConfiguration));
        }
    }

    private void add(KpiPostProcessorConfiguration<?, ? extends KpiPostProcessor<?, ?>> configuration) {
        if (configuration != null) {
            mKpiPostProcessorConfigurations.add(configuration);
        }
    }

    public File getFile() {
        return mFile;
    }

    /**
     * Returns the internal list itself, so changes made by a caller change this object.
     */
    public List<KpiPostProcessorConfiguration<?, ? extends KpiPostProcessor<?, ?>>> getKpiPostProcessorConfigurations() {
        return mKpiPostProcessorConfigurations;
    }

    public PostProcessingTracker getPostProcessingTracker() {
        return mPostProcessingTracker;
    }

    /**
     * The counter, after the configuration's own increment, goes into the mscore retry field or
     * the reverse geocoding retryCount field, chosen by the configuration's type. The matching
     * sub-configuration must still be non-null in the current tracker, or this throws a
     * NullPointerException.
     */
    void incrementRetry(KpiPostProcessorConfiguration configuration) {
        configuration.incrementRetry();

        if (configuration instanceof MSCoreKpiPostProcessorConfiguration) {
            // Only the mscore sub-message is replaced; the outer builder copies every other
            // tracker field unchanged.
            MScoreConfiguration mScoreConfiguration = mPostProcessingTracker.mscoreConfiguration.newBuilder().setRetry(configuration.getRetry()).build();
            updatePostProcessingTracker(mPostProcessingTracker.newBuilder().setMscoreConfiguration(mScoreConfiguration).build());
        }

        if (configuration instanceof ReverseGeocodingPostProcessorConfiguration) {
            ReverseGeocodingConfiguration reverseGeocodingConfiguration = mPostProcessingTracker.reverseGeocodingConfiguration.newBuilder().setRetryCount(configuration.getRetry()).build();
            updatePostProcessingTracker(mPostProcessingTracker.newBuilder().setReverseGeocodingConfiguration(reverseGeocodingConfiguration).build());
        }
    }

    /**
     * Does the same assignment as updatePostProcessingTracker.
     */
    public void setPostProcessingTracker(PostProcessingTracker postProcessingTracker) {
        mPostProcessingTracker = postProcessingTracker;
    }

    @Override
    public String toString() {
        return "KpiPostProcessingTrackerFile{" +
                "mFile=" + mFile +
                ", mPostProcessingTracker=" + mPostProcessingTracker +
                ", mKpiPostProcessorConfigurations=" + mKpiPostProcessorConfigurations +
                '}';
    }

    public void updatePostProcessingTracker(PostProcessingTracker postProcessingTracker) {
        mPostProcessingTracker = postProcessingTracker;
    }
}

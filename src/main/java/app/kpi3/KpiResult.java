package app.kpi3;

import com.v3d.equalcore.internal.kpi.part.ShooterKpiPart;
import server.ServerResponse;
import util.log.Log2;

/**
 * Kpi result
 */
public class KpiResult {

    private ShooterKpiPart shooterKpiPart;
    private ServerResponse response;
    private ParameterMap shooterResult;
    private String sessionId;
    private String sessionTag;

    public static Builder builder() {
        return new Builder();
    }

    String getSessionId() {
        return sessionId;
    }

    String getSessionTag() {
        return sessionTag;
    }

    /**
     * Shooter kpi result builder
     */
    public static final class Builder {
        private ShooterKpiPart shooterKpiPart;
        private ServerResponse response;
        private ParameterMap shooterResult;
        private String sessionTag;
        private String sessionId;

        /**
         * Starts with a fresh part, so the result has a part to read even if the setter is never
         * called.
         */
        public Builder() {
            shooterKpiPart = new ShooterKpiPart();
        }

        /**
         * Sets shooter kpi part
         * @param val shooter kpi part
         * @return this
         */
        public Builder setShooterKpiPart(ShooterKpiPart val) {
            shooterKpiPart = val;
            return this;
        }

        /**
         * Sets result response
         * @param val result response
         * @return this
         */
        public Builder setResponse(ServerResponse val) {
            response = val;
            return this;
        }

        /**
         * Sets shooter result
         * @param val shooter result
         * @return this
         */
        public Builder setShooterResult(ParameterMap val) {
            shooterResult = val;
            return this;
        }

        /**
         * Builds kpi result
         * @return kpiResult
         */
        public KpiResult build() {
            return new KpiResult(this);
        }

        /**
         * Returns nothing, so this setter cannot be chained; call it on its own line.
         */
        public void setSessionTag(String tag) {
            this.sessionTag = tag;
        }

        public Builder setSessionId(String id) {
            this.sessionId = id;
            return this;
        }
    }

    /**
     * Gets shooter KPI part
     *
     * @return the shooter KPI part
     */
    public ShooterKpiPart getShooterKpiPart() {
        return shooterKpiPart;
    }

    /**
     * Determines if kpi results should be kept for postprocessing or not
     * @return should keep result for postprocessing
     */
    boolean shouldKeepForPostProcessing() {
        // Logs the three inputs that the keep decision depends on.
        Log2.verbose("V3D-KPI-POSTPROCESSING", "Should keep kpi for post processing ? resultResponse = " + response + ", endId = " + shooterKpiPart.getEndId() + ", shooterResult = "+ shooterResult);
        boolean shouldKeep = false;

        // With no server response, keep the result unless the part's end id is 2.
        if (response == null) {
            shouldKeep = shooterKpiPart.getEndId() != 2;
        } else {
            // With a response, keep it for every status except these four; any other status,
            // including new ones, keeps the result.
            shouldKeep = response.getStatus() != ServerResponse.Status.OK
                    && response.getStatus() != ServerResponse.Status.MISSING_MSCORE_HEADER
                    && response.getStatus() != ServerResponse.Status.NO_RESULTS_FOUND
                    && response.getStatus() != ServerResponse.Status.WRONG_PARAMETERS;
        }
        return shouldKeep;
    }

    /**
     * Copies the builder's references as they are; later setter calls on the builder do not change
     * this result.
     */
    private KpiResult(Builder builder) {
        shooterKpiPart = builder.shooterKpiPart;
        response = builder.response;
        shooterResult = builder.shooterResult;
        this.sessionTag = builder.sessionTag;
        this.sessionId = builder.sessionId;
    }

}

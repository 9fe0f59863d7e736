package app.kpi3;

import com.v3d.equalcore.internal.kpi.part.ShooterKpiPart;

public class ShooterKpiPartFactory {
    ShooterKpiPart createShooterPart(TaskConfig2 taskConfig, String terminaisonCode, int idEnd) {
        ShooterKpiPart shooterKpiPart = new ShooterKpiPart();
        shooterKpiPart.setEndId(idEnd);
        shooterKpiPart.setTerminaisonCode(terminaisonCode);
        shooterKpiPart.setSize(taskConfig.getVolume());
        shooterKpiPart.setNumberSocketsConfiguration(taskConfig.getNbSocket());
        // The task label is stored as the URL.
        shooterKpiPart.setUrl(taskConfig.getLabel());
        shooterKpiPart.setPort(taskConfig.getPort());
        // Direction is 2 for incoming and 1 otherwise.
        int i = 2;
        if (!taskConfig.isDirectionIncoming()) {
            i = 1;
        }
        shooterKpiPart.setDirection(i);
        return shooterKpiPart;
    }
}

package app.kpi3;

import util.log.Log2;
import com.v3d.equalcore.internal.kpi.base.EQSnapshotKpi;

/**
 * Задача, публикующая снимок состояния системы.
 *
 */
public class BatteryAlarmTask implements TaskExecutor {

    /**
     * Публикация результатов измерений.
     */
    private final AbstractKpiMonitor kpiPublisher;

    /**
     * Собиратель информации обо всей системе.
     */
    private final KpiManager snapshotProvider;

    /**
     * Хранилище сессий.
     */
    private final KpiProviderHost2 session;

    /**
     * @param kpiPublisher     Хранилище для результатов
     * @param snapshotProvider Сборщик информации обо всей системе
     * @param session          Контекст выполнение задач
     */
    public BatteryAlarmTask(AbstractKpiMonitor kpiPublisher, KpiManager snapshotProvider, KpiProviderHost2 session) {
        this.kpiPublisher = kpiPublisher;
        this.snapshotProvider = snapshotProvider;
        this.session = session;
    }

    @Override
    public void executeTask(TaskCallback2 taskCallback) {
        Log2.verbose("V3D-EQ-TBM", "Executing Battery Alarm Task");
        try {
            kpiPublisher.onAlarm(snapshotProvider.fillSnapshot(new EQSnapshotKpi(), session)).get();
        } catch (Exception e) {
            Log2.warning("V3D-EQ-TBM", "Exception raised (" + e + ")");
        }
        taskCallback.onStart(this);
    }

    @Override
    public void stop() {
        // Not stopped
    }
}

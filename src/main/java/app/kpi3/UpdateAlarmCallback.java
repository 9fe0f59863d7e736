package app.kpi3;

public interface UpdateAlarmCallback {

    // app.kpi3.UpdateAlarmCallback public void onSuccess();

    // app.kpi3.UpdateAlarmCallback public void onFailure();

}

package com.v3d.equalcore.external.manager.alerting.alert;

public interface EQAlert {
}

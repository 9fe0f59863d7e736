package app.ui;

import app.fieldmap.CacheData;

public interface TriggerAction {

    CacheData toConfig();

}

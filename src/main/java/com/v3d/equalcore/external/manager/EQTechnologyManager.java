package com.v3d.equalcore.external.manager;

public interface EQTechnologyManager {
}

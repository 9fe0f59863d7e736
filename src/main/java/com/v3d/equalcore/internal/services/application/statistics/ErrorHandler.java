package com.v3d.equalcore.internal.services.application.statistics;

public interface ErrorHandler {
}

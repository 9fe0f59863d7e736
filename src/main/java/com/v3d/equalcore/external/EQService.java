package com.v3d.equalcore.external;

/**
 * The services (tests and monitors) that the configuration can switch on.
 */
public enum EQService {
    CHAINED_TEST,
    COVERAGE,
    EVENT_QUESTIONNAIRE,
    FTP,
    HANDSFREE_DETECTION,
    HTTP,
    PING,
    SCORING,
    TBM_BATTERY,
    TBM_BEARER,
    TBM_BEARER_AGG,
    TICKET,
    UDP_SHOOTER,
    SHOOTER
}

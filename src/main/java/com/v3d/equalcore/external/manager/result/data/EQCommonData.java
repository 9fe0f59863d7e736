package com.v3d.equalcore.external.manager.result.data;

import java.io.Serializable;

/**
 * The result of a test step, as the application reads it.
 */
public interface EQCommonData extends Serializable {
}

package com.v3d.equalcore.external.manager;

/**
 * What the client's getManager(id) hands out: the common type of every manager of the SDK.
 */
public interface EQManagerInterface {
}

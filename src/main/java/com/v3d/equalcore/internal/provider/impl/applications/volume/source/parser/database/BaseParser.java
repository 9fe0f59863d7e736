package com.v3d.equalcore.internal.provider.impl.applications.volume.source.parser.database;

import core.VolumeSnapshot;
import shared.QueryRequest;

public interface BaseParser {

    VolumeSnapshot parse(QueryRequest request) throws RemoteException;

    int getSourceType();

}

package com.v3d.equalcore.internal.utils.sql;

public class SqlClauses {


    public SqlClauses() {
    }

}

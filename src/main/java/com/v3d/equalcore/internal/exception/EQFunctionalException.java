package com.v3d.equalcore.internal.exception;

import app.kpi3.ConsumerException;

/**
 * A refusal caused by what the caller asked or by the state it asked in, with its client code.
 */
public class EQFunctionalException extends ConsumerException {

    public EQFunctionalException(int code, String message) {
        super(code, message);
    }
}

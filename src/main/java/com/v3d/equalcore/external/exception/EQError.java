package com.v3d.equalcore.external.exception;

import android.os.Parcelable;

/**
 * An error that the SDK reports to the application: a code and a readable message.
 */
public interface EQError extends Parcelable {

    int getErrorCode();

    String getErrorMessage();
}

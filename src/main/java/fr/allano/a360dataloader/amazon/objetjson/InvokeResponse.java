/*
 * Serializable base response that holds an error flag, a numeric error code and a textual
 * sub-code, all public for direct field access.
 */
package fr.allano.a360dataloader.amazon.objetjson;

import java.io.Serializable;

public class InvokeResponse implements Serializable {

    public boolean isError;
    public int errorCode;
    public String errorSubCode;

    @Override
    public String toString() {
        // Example: isError true, errorCode 500 and errorSubCode "X" give "InvokeResponse{,
        // isError=true, errorCode=500, errorSubCode='X'}".
        return "InvokeResponse{" +
                ", isError=" + isError +
                ", errorCode=" + errorCode +
                ", errorSubCode='" + errorSubCode + '\'' +
                '}';
    }
}

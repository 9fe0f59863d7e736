package core;

public interface ScanResultListener {

    Unk__ScanResultListener__M_onScanFailed onScanFailed(String a0);

    class Unk__ScanResultListener__M_onScanFailed implements java.io.Serializable {
    }

}

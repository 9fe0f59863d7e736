package common;

import com.v3d.equalcore.internal.exception.EQFunctionalException;
import com.v3d.equalcore.internal.exception.EQTechnicalException;

public interface SpoolerCallback {

    void onTechnicalError(EQTechnicalException arg0);

    void onFunctionalError(EQFunctionalException arg0);

    void onComplete();

    void onCancel();

}

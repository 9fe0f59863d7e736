package app.kpi3;

import android.os.Bundle;

import com.v3d.equalcore.external.manager.information.Information;
import com.v3d.equalcore.internal.services.information.InformationManager;

import java.util.List;

import cell.CellData;
import information.InformationUpdate;

/**
 * Supplies the information binder ("INFORMATION_MANAGER"): the user's details that the kernel's
 * "information_manager" keeps and sends to the backend.
 */
public class InformationManagerBinder extends AbstractSupplier {

    public InformationManagerBinder() {
        value = new IInformationManager.Stub() {
            @Override
            public void registerCallback(InformationCompletionCallback callback) {
                getManager().updateInformation(new InformationUpdate() {
                    @Override
                    public void onSuccess() {
                        callback.onComplete();
                    }

                    @Override
                    public void onError(CellData error) {
                        callback.onResult(error);
                    }
                });
            }

            @Override
            public void setConfiguration(Bundle bundle) {
                // the bundle holds a value under the key of each information it sets
                InformationManager manager = getManager();
                for (Information information : manager.getInformations()) {
                    if (bundle.containsKey(information.getKey())) {
                        manager.setValue(information, String.valueOf(bundle.get(information.getKey())));
                    }
                }
            }

            @Override
            public List getInformations() {
                return getManager().getInformations();
            }
        };
    }

    private static InformationManager getManager() {
        return (InformationManager) KernelApi.getManager("information_manager");
    }

    @Override
    protected Object computeValue() {
        return value;
    }
}

/*
 * Adapter that turns a list of call-to-action entries into rows, each drawn by a CallActionCell,
 * with the first row marked as header and the last as footer. It keeps a waiting-time text for
 * each entry point, filled in later through setTempsAttente and passed to the cell on each bind.
 */
package fr.allano.ecm.android.ivr.modules.callaction;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import fr.allano.a360dataloader.utils.EcmLog;
import fr.allano.ecm.android.ivr.entities.CallToAction;
import fr.allano.ecm.android.ivr.utils.IVREnums;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class CallActionAdapter extends ArrayAdapter<CallToAction> {

    private List<CallToAction> callArray;
    /**
     * Keyed by entry point. The constructor seeds each known entry point with an empty string, so
     * rows show blank until a time arrives.
     */
    private Map<String, String> tempsAttentes = new HashMap<>();
    private DateTime today;
    private IVREnums.IvrType mIvrType;
    private boolean isFromIVR;

    public CallActionAdapter(Context context, List<CallToAction> objects, IVREnums.IvrType ivrType, boolean isFromIVR) {
        super(context, 0, objects);
        callArray = objects;
        // Null entries and entries without an entry point are skipped, so they get no seeded key.
        for (CallToAction action : objects) {
            if (action != null && action.getApiVaEntryPoint() != null) {
                tempsAttentes.put(action.getApiVaEntryPoint(), "");
            }
        }
        mIvrType = ivrType;
        this.isFromIVR = isFromIVR;

        // Taken once here, so every cell is given the same moment, the one at which the adapter
        // was built.
        today = new DateTime();
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CallActionCell cell;
        if (convertView == null) {
            cell = new CallActionCell(getContext(), today, mIvrType, isFromIVR);
        } else cell = (CallActionCell) convertView;


        CallActionCell.IvrCellType type;
        // Position 0 is tested first, so a single row is a header; with three rows, positions 0, 1
        // and 2 become HEADER, NONE and FOOTER.
        if (position == 0) {
            type = CallActionCell.IvrCellType.HEADER;
        } else if (position == getCount() - 1) {
            type = CallActionCell.IvrCellType.FOOTER;
        } else {
            type = CallActionCell.IvrCellType.NONE;
        }
        String tempsAttente="";
        if( getItem(position).getApiVaEntryPoint()!=null ) {
            tempsAttente= tempsAttentes.get(getItem(position).getApiVaEntryPoint());
        }

        cell.bind(getItem(position), type, tempsAttente);
        EcmLog.v(getClass(),"[IVR][ENTRYPOINT] getView - name %s",getItem(position).getCallToActionName());
        return cell;
    }

    public void setTempsAttente(String entryPoint, String tempsAttente) {
        tempsAttentes.put(entryPoint, tempsAttente);
        EcmLog.v(CallActionAdapter.class,"[IVR][ENTRYPOINT] setTempsAttente entryPoint = %s",entryPoint);
        EcmLog.v(CallActionAdapter.class,"[IVR][ENTRYPOINT] setTempsAttente tempsAttente = %s",tempsAttente);
    }
}

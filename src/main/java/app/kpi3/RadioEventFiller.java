package app.kpi3;

import com.v3d.android.library.radio.radio.model.CellInformation;
import com.v3d.android.library.radio.radio.model.RadioInformation;
import com.v3d.equalcore.external.manager.result.enums.EQDataStatus;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPart;
import com.v3d.equalcore.internal.kpi.part.EQRadioKpiPartExtended;
import com.v3d.equalcore.internal.kpi.enums.EQNetworkType;

import java.util.List;

/**
 * Fills a radio KPI part from the radio information of the serving cell, the first of the sorted
 * list.
 */
public class RadioEventFiller {

    private final RadioKpiFiller extendedFiller = new RadioKpiFiller();

    public EQRadioKpiPart fill(EQRadioKpiPart part, List<RadioInformation> radioInformations) {
        if (radioInformations == null || radioInformations.isEmpty()) {
            return part;
        }
        RadioInformation radio = radioInformations.get(0);
        // The part's readers take the status, the technology's generation and the served signal under these names too.
        part.setNetState(radio.getNetworkStatus());
        part.setNetworkStatus(radio.getNetworkStatus());
        // Both enums list the data states in the same order under the same names.
        part.setDataState(EQDataStatus.valueOf(radio.getDataStatus().name()));
        if (radio.getNrState() != null) {
            part.setNrState(radio.getNrState().ordinal());
        }
        CellInformation cell = radio.getCellInformation();
        EQNetworkType technology = NetworkTypeMapper.toEqNetworkType(radio.getNetworkType(), cell != null ? cell.getGeneration() : null);
        part.setTechnology(technology);
        part.setNetworkTechnology(technology.getGeneration());
        if (cell != null) {
            part.setServedSignal(cell.getServedSignal());
            part.setMcc(toCode(cell.getMcc()));
            part.setMnc(toCode(cell.getMnc()));
            part.setCid(cell.getCid());
            part.setLac(cell.getEffectiveTac());
            part.setRssiDbm(cell.getRssiDbm());
            part.setEarfcn(cell.getEarfcn());
            part.setLteBandWidth(cell.getBandwidth());
            part.setBand(cell.getBand() != null ? cell.getBand().getBand() : null);
            part.setNrCi(cell.getNrCi());
            part.setNrTac(cell.getNrTac());
            part.setNrPci(cell.getNrPci());
            part.setNrArfcn(cell.getNrArfcn());
            part.setNrSsRsrp(cell.getNrSsRsrp());
            part.setNrSsRsrq(cell.getNrSsRsrq());
            part.setNrSsSinr(cell.getNrSsSinr());
            part.setNrCsiRsrp(cell.getNrCsiRsrp());
            part.setNrCsiRsrq(cell.getNrCsiRsrq());
            part.setNrCsiSinr(cell.getNrCsiSinr());
            part.setRadioKpiPartExtended(extendedFiller.fillRadioKpi(new EQRadioKpiPartExtended(), radio));
        }
        return part;
    }

    private static Integer toCode(String code) {
        try {
            return code != null ? Integer.valueOf(code) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}

/*
 * Defines COUNT, a FormattedSource combined with ExpressionOperators.ADD_LONG starting from 0L,
 * which turns each TimestampedSample into a one-element list of cell counts. A cell whose source
 * is CELL_LOCATION or CELL_LOCATION_SIGNAL_STRENGTH counts as 2, and any other source counts as 1.
 */
package app.kpi3;

import com.v3d.android.library.radio.radio.model.CellInformation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Rules counting the cells.
 */
public abstract class CellCountRules {

    /**
     * Cell sources that count as two cells.
     */
    private static final List<CellInformation.Source> CELL_TYPES =
            Arrays.asList(CellInformation.Source.CELL_LOCATION,
                    CellInformation.Source.CELL_LOCATION_SIGNAL_STRENGTH);

    /**
     * Rules for the total cell count.
     */
    public static final FormattedSource COUNT = new FormattedSource("COUNT", ExpressionOperators.ADD_LONG, 0L) {

        @Override
        public List<Long> fetchItems(DateFilter model) {

            if (!(model instanceof TimestampedSample)) {
                return null;
            }

            TimestampedSample event = (TimestampedSample) model;

            List<Long> list = new ArrayList<>(1);

            CellInformation cellInfo = event.getSample();

            // A sample missing its cid, effective TAC or physical id yields null, as
            // non-timestamped input does, instead of a list.
            if (cellInfo.getCid() == null || cellInfo.getEffectiveTac() == null || cellInfo.getPhysicalId() == null) {
                return null;
            }

            CellInformation.Source cellSource = cellInfo.getSource();
            // For example, a CELL_LOCATION sample gives [2], while a sample from any other source
            // gives [1].
            list.add((getCellTypes().contains(cellSource) ? 2L : 1));

            return list;
        }
    };

    static List<CellInformation.Source> getCellTypes() {
        return CELL_TYPES;
    }

}

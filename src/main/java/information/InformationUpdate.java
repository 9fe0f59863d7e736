package information;

import cell.CellData;

/**
 * Hears how an update of the user's personal information ends: sent, or the error that stopped it.
 */
public interface InformationUpdate {

    void onSuccess();

    void onError(CellData error);
}

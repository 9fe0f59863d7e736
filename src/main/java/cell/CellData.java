package cell;

import android.os.Parcel;

import com.v3d.equalcore.external.exception.EQError;

import app.kpi3.ErrorInfo2;

/**
 * An error as it crosses the process boundary: every parcel of it is read back as an
 * {@link ErrorInfo2}.
 */
public interface CellData extends EQError {

    Creator<CellData> CREATOR = new Creator<CellData>() {
        @Override
        public CellData createFromParcel(Parcel in) {
            return new ErrorInfo2(in);
        }

        @Override
        public CellData[] newArray(int size) {
            return new CellData[size];
        }
    };
}

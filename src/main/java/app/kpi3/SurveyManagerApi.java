package app.kpi3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import app.survey.SurveyParcelable;

/**
 * EQ's interface for AIDL remote service.
 */
public interface SurveyManagerApi extends IInterface {

    void onSurveyRequest(SurveyParcelable surveyParcelable) throws RemoteException;

    /**
     * The local-based stub implementation of the interface which indicates that we are local.
     */
    abstract class Stub extends Binder implements SurveyManagerApi {

        /**
         * Must be identical on both sides of the binder, since it is both written and checked as
         * the interface token.
         */
        private static final String DESCRIPTOR = "com.v3d.equalcore.inpc.aidl.survey.ISurveyManagerApi";

        private static final int ON_SURVEY_REQUEST_TRANSACTION = FIRST_CALL_TRANSACTION;

        /**
         * Construct the stub and attach it to the interface.
         */
        @SuppressWarnings("WeakerAccess")
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static SurveyManagerApi asInterface(IBinder obj) {
            // A null binder gives a null interface rather than a proxy.
            if (obj == null) {
                return null;
            }
            // In the same process the local object is returned directly, so no parcelling takes
            // place.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof SurveyManagerApi) {
                return (SurveyManagerApi) iin;
            }
            return new SurveyManagerApi.Stub.Proxy(obj);
        }

        /**
         * Default stub with the remote interface
         *
         * @return Return the IBinder Interface
         */
        @Override
        public IBinder asBinder() {
            //return the Binder
            return this;
        }

        /**
         * Check the stub data and pass it to the implementation
         *
         * @param code The action code
         * @param data The data passed by the remote service
         * @param reply The data to send back (the implementation result)
         * @param flags The flags
         *
         * @return True if the event has been consumed, false else
         *
         * @throws RemoteException Thrown if something went wrong during the call
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only user transactions carry the interface token; system codes such as
            // INTERFACE_TRANSACTION are not checked.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case ON_SURVEY_REQUEST_TRANSACTION:
                    // Reads the null flag first; a null survey is passed on to onSurveyRequest as
                    // null.
                    SurveyParcelable _data = (SurveyParcelable) ParcelUtils.readParcelable(data, SurveyParcelable.CREATOR);
                    this.onSurveyRequest(_data);
                    // Must be written so that readException on the proxy side finds no error.
                    reply.writeNoException();
                    return true;
            }
            // Unknown codes fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements SurveyManagerApi {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void onSurveyRequest(SurveyParcelable surveyParcelable) throws RemoteException {
                // Both parcels are pooled and must be recycled in finally, even when transact
                // throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    ParcelUtils.writeParcelable(_data, surveyParcelable, 0);
                    // Flags 0 make a blocking call that waits for the reply.
                    this.mRemote.transact(ON_SURVEY_REQUEST_TRANSACTION, _data, _reply, 0);
                    // Rethrows any exception written by the remote side.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

    }

    @SuppressWarnings("WeakerAccess")
    abstract class ParcelUtils {

        static Object readParcelable(Parcel from, Parcelable.Creator creator) {
            return readNullableParcelable(from, creator);
        }

        static void writeParcelable(Parcel to, Parcelable value, int flags) {
            writeNullableParcelable(to, value, flags);
        }

        private static Object readNullableParcelable(Parcel from, Parcelable.Creator creator) {
            // An int flag precedes the object; 0 means null and nothing else follows.
            if (from.readInt() != 0) {
                return creator.createFromParcel(from);
            } else {
                return null;
            }
        }

        private static void writeNullableParcelable(Parcel to, Parcelable value, int flags) {
            // Must mirror readNullableParcelable: write 1 then the object, or 0 alone.
            if (value != null) {
                to.writeInt(1);
                value.writeToParcel(to, flags);
            } else {
                to.writeInt(0);
            }
        }
    }
}

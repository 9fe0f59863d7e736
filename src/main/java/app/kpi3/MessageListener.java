/*
 * Defines a Binder callback interface through which a listener receives single cell records,
 * batches of them and a completion signal, possibly from another process. Stub.asInterface returns
 * the local implementation when one is registered on the binder and otherwise wraps the binder in
 * Proxy. Proxy marshals each call into a Parcel and sends it with a fixed transaction code.
 * ParcelHelper prefixes each argument with a presence or length marker.
 */
package app.kpi3;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

import cell.CellData;

public interface MessageListener extends IInterface {
    void onComplete() throws RemoteException;

    void onMessage(CellData cellData) throws RemoteException;

    void onMessages(List<CellData> list) throws RemoteException;

    abstract class ParcelHelper {
        static void writeParcelable(Parcel p_out, Parcelable p_value, int p_flags) {
            writeParcelableBody(p_out, p_value, p_flags);
        }

        /**
         * Writes 1 followed by the object's own fields for a value, or a lone 0 for null, so a
         * null argument costs one int.
         */
        private static void writeParcelableBody(Parcel p_out, Parcelable p_value, int p_flags) {
            if (p_value != null) {
                p_out.writeInt(1);
                p_value.writeToParcel(p_out, p_flags);
                return;
            }
            p_out.writeInt(0);
        }

        static void writeParcelableList(Parcel p_out, List<? extends Parcelable> p_value, int p_flags) {
            writeParcelableListBody(p_out, p_value, p_flags);
        }

        /**
         * The layout is the element count, then each element with its own 1/0 marker; a null list
         * writes -1 in place of a count. Example: a list [a, null] writes 2, 1, a's fields, 0.
         */
        private static void writeParcelableListBody(Parcel p_out, List<? extends Parcelable> p_value, int p_flags) {
            if (p_value == null) {
                p_out.writeInt(-1);
                return;
            }

            int length = p_value.size();
            p_out.writeInt(length);
            for (int i = 0; i < length; i++) {
                writeParcelableBody(p_out, (Parcelable) p_value.get(i), p_flags);
            }
        }
    }

    abstract class Stub extends Binder implements MessageListener {
        /**
         * Returns null for a null binder. queryLocalInterface yields an object only when one was
         * attached to this binder under the same descriptor; otherwise calls go through a Proxy.
         */
        public static MessageListener asInterface(IBinder p_binder) {
            if (p_binder == null) {
                return null;
            }
            IInterface t_iin = p_binder.queryLocalInterface("com.v3d.equalcore.inpc.aidl.message.IMessageListener");
            if (t_iin == null || !(t_iin instanceof MessageListener)) {
                return new Proxy(p_binder);
            }
            return (MessageListener) t_iin;
        }

        private static class Proxy implements MessageListener {
            private IBinder remote;

            Proxy(IBinder p_remote) {
                this.remote = p_remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Transaction codes are 1 for onMessages, 2 for onComplete and 3 for onMessage, and
             * the receiving side must use the same numbers. Flag 0 makes the call wait for the
             * reply, and readException rethrows any exception the remote side reported.
             */
            public void onComplete() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.message.IMessageListener");
                    this.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels return to the pool in finally, even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onMessage(CellData p_messageData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.message.IMessageListener");
                    MessageListener.ParcelHelper.writeParcelable(_data, p_messageData, 0);
                    this.remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                } finally {

                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onMessages(List<CellData> p_messageDataList) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.v3d.equalcore.inpc.aidl.message.IMessageListener");
                    MessageListener.ParcelHelper.writeParcelableList(_data, p_messageDataList, 0);

                    this.remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}

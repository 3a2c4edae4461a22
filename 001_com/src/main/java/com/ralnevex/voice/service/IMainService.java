package com.ralnevex.voice.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.common.LocationAlert;

import java.util.List;

public interface IMainService extends IInterface {
    boolean addLocationAlert(LocationAlert alert) throws RemoteException;

    List<LocationAlert> queryLocationAlert() throws RemoteException;

    boolean deleteLocationAlert(int[] idList) throws RemoteException;

    void trigger(String alertId) throws RemoteException;


    abstract class Stub extends Binder implements IMainService {

        /**
         * These codes are the wire protocol: Stub and Proxy must agree on them, and reordering
         * them breaks callers in other processes.
         */
        static final int TRANSACTION_addLocationAlert = (FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_queryLocationAlert = (FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_deleteLocationAlert = (FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_trigger = (FIRST_CALL_TRANSACTION + 3);

        @SuppressWarnings("unused")
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.ralnevex.voice.service.IMainService interface,
         * generating a proxy if needed.
         */
        @SuppressWarnings("unused")
        public static IMainService asInterface(IBinder obj) {
            // A null binder yields null rather than a proxy.
            if ((obj == null)) {
                return null;
            }
            // Inside the same process the local Stub is returned directly, so calls skip parcel
            // marshalling.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IMainService))) {
                return ((IMainService) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws android.os.RemoteException {
            String descriptor = DESCRIPTOR;
            // The interface token is checked only for call codes; INTERFACE_TRANSACTION lies
            // outside this range and carries no token.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(descriptor);
            }
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_addLocationAlert: {
                    LocationAlert _arg0;
                    // This reads a presence int, then the body, matching writeNullableUnchecked in
                    // Proxy; a null alert arrives as null.
                    _arg0 = (LocationAlert) ParcelHelper.readNullableUnchecked(data, LocationAlert.CREATOR);
                    boolean _result = this.addLocationAlert(_arg0);
                    // writeNoException must come before the result, because Proxy calls
                    // readException before readInt.
                    reply.writeNoException();
                    reply.writeInt((_result ? 1 : 0));
                    return true;
                }
                case TRANSACTION_queryLocationAlert: {
                    List<LocationAlert> _result = this.queryLocationAlert();
                    reply.writeNoException();
                    // A null list is written as a -1 length, which createTypedArrayList on the
                    // Proxy side turns back into null.
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_deleteLocationAlert: {
                    int[] _arg0;
                    // A null array sent by writeIntArray arrives here as null.
                    _arg0 = data.createIntArray();
                    boolean _result = this.deleteLocationAlert(_arg0);
                    reply.writeNoException();
                    reply.writeInt((_result ? 1 : 0));
                    return true;
                }
                case TRANSACTION_trigger: {
                    String _arg0;
                    _arg0 = data.readString();
                    this.trigger(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class Proxy implements IMainService {

            public IBinder remote;

            @SuppressWarnings("unused")
            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public boolean addLocationAlert(LocationAlert alert) throws RemoteException {
                // Both parcels are pooled, and the finally block returns them even when transact
                // or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    ParcelHelper.writeNullableUnchecked(_data, alert, 0);
                    // Flags 0 make this a blocking call that waits for the reply.
                    this.remote.transact(TRANSACTION_addLocationAlert, _data, _reply, 0);
                    // An exception thrown by the remote implementation is rethrown here before the
                    // result is read.
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public List<LocationAlert> queryLocationAlert() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<LocationAlert> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    this.remote.transact(TRANSACTION_queryLocationAlert, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.createTypedArrayList(LocationAlert.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean deleteLocationAlert(int[] idList) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeIntArray(idList);
                    this.remote.transact(TRANSACTION_deleteLocationAlert, _data, _reply, 0);
                    _reply.readException();
                    _result = (0 != _reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void trigger(String alertId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(alertId);
                    this.remote.transact(TRANSACTION_trigger, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }


    class ParcelHelper {
        /**
         * A 1 marker precedes the body and a lone 0 means null; readNullable must read the same
         * layout.
         */
        public static <T extends Parcelable> void writeNullable(Parcel dest, T value, int parcelableFlags) {
            if (value != null) {
                dest.writeInt(1);
                value.writeToParcel(dest, parcelableFlags);
            } else {
                dest.writeInt(0);
            }
        }

        public static <T> T readNullable(Parcel in, Parcelable.Creator<T> c) {
            return in.readInt() != 0 ? c.createFromParcel(in) : null;
        }

        public static void writeNullableUnchecked(Parcel p, Parcelable value, int flags) {
            ParcelHelper.writeNullable(p, value, flags);
        }

        @SuppressWarnings({"rawtypes", "unchecked"})
        public static Object readNullableUnchecked(Parcel in, Parcelable.Creator c) {
            return readNullable(in, c);
        }
    }

    /**
     * This no-op implementation returns false or null from every call and has no binder.
     */
    class Default implements IMainService {

        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public boolean addLocationAlert(LocationAlert alert) throws RemoteException {
            return false;
        }

        @Override
        public List<LocationAlert> queryLocationAlert() throws RemoteException {
            return null;
        }

        @Override
        public boolean deleteLocationAlert(int[] idList) throws RemoteException {
            return false;
        }

        @Override
        public void trigger(String alertId) throws RemoteException {

        }
    }

    /**
     * This token is written by Proxy and checked by Stub, so both sides must use the same string.
     */
    String DESCRIPTOR = "com.ralnevex.voice.service.IMainService";

}

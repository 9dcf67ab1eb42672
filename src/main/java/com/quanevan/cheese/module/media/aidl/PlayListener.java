/*
 * Defines a two-method play callback that can cross process boundaries through Binder. Stub is the
 * receiving side, turning each incoming transaction code into a call on the implementation. Proxy
 * is the sending side, writing the arguments into a Parcel in the same order and transacting to
 * the remote binder. asInterface picks between the two, so callers use one type whether the
 * listener is local or remote.
 */
package com.quanevan.cheese.module.media.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface PlayListener extends IInterface {

    /**
     * @param status 播放状态
     */
    void onStatusChanged(PlayStatus status) throws RemoteException;


    /**
     * @param position 播放的位置
     * @param status 播放的状态
     */
    void onStateChanged(int position, boolean status) throws RemoteException;


    abstract class Stub extends Binder implements PlayListener{
        /**
         * Both sides must use the same descriptor string. It is written as the interface token and
         * checked by enforceInterface before any argument is read.
         */
        private static final String DESCRIPTOR = "com.quanevan.cheese.module.media.aidl.IPlayListener";
        /**
         * These codes are matched between Proxy's transact calls and onTransact, so renumbering
         * one side alone would dispatch to the wrong method.
         */
        static final int TRANSACTION_onStatusChanged = 1;
        static final int TRANSACTION_onStateChanged = 2;

        public Stub() {
            this.attachInterface(this, "com.quanevan.cheese.module.media.aidl.IPlayListener");
        }

        /**
         * A null binder gives null. A binder in this process returns its own PlayListener
         * directly, skipping parceling, and any other binder is wrapped in a new Proxy.
         */
        public static PlayListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                android.os.IInterface iin = obj.queryLocalInterface("com.quanevan.cheese.module.media.aidl.IPlayListener");
                return(( iin != null) && (iin instanceof PlayListener)) ? (PlayListener)iin : new Proxy(obj);
            }
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.quanevan.cheese.module.media.aidl.IPlayListener");
                    return true;
                case TRANSACTION_onStatusChanged:
                    data.enforceInterface("com.quanevan.cheese.module.media.aidl.IPlayListener");
                    // A leading int says whether a PlayStatus follows: non-zero reads one through
                    // PlayStatus.CREATOR, and zero passes null.
                    onStatusChanged(data.readInt() != 0 ? PlayStatus.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onStateChanged:
                    data.enforceInterface("com.quanevan.cheese.module.media.aidl.IPlayListener");
                    // Booleans travel as ints, so any non-zero value reads as true. position is
                    // read first, matching the order Proxy writes.
                    onStateChanged(data.readInt(), data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }


        private static class Proxy implements PlayListener{
            private  IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.quanevan.cheese.module.media.aidl.IPlayListener";
            }

            @Override
            public void onStatusChanged(PlayStatus status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.quanevan.cheese.module.media.aidl.IPlayListener");
                    if (status != null) {
                        _data.writeInt(1);
                        status.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags of 0 make a blocking call that waits for the reply. readException
                    // rethrows any exception the remote side reported.
                    this.mRemote.transact(Stub.TRANSACTION_onStatusChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // The finally block returns both Parcels to the pool even when transact or
                    // readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onStateChanged(int position, boolean status) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.quanevan.cheese.module.media.aidl.IPlayListener");
                    _data.writeInt(position);
                    _data.writeInt(status ? 1 : 0);
                    this.mRemote.transact(Stub.TRANSACTION_onStateChanged, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}

/*
 * Hand-written Binder interface with three calls, basicTypes, remove and add, each carrying its
 * arguments across a process boundary. Stub is the receiving side: a service subclasses it, and
 * onTransact unpacks each incoming Parcel and calls the matching method. Proxy is the sending
 * side, used when asInterface finds no local object, and writes the same arguments in the same
 * order under the same transaction code. The descriptor string and the three codes are the
 * contract both sides must share.
 */
package com.pelnefen.game.base;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IProcessService extends IInterface {
    void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat,
                    double aDouble, String aString) throws RemoteException;
    void remove(String urlBase64) throws RemoteException;
    void add(String urlBase64) throws RemoteException;


    /**
     * 继承Binder的类
     */
    abstract class Stub extends Binder implements IProcessService {
        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface on it returns itself,
            // which lets asInterface skip the proxy for callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IProcessService asInterface(IBinder obj) {
            if (obj == null)
                return null;
            // Within one process the binder is the Stub itself and calls go straight to it without
            // marshalling; otherwise the lookup yields null and a Proxy wraps the remote binder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

            if (iin != null && ((iin instanceof IProcessService)))
                return (IProcessService) iin;
            else
                return new IProcessService.Stub.Proxy(obj); //不在一个进程这么调用
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static final String DESCRIPTOR = "com.pelnefen.game.base.IProcessService";

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            switch (code) {
                // Answers a descriptor query with the descriptor string alone; no token is read
                // from data for this code.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_basicTypes: {
                    // Throws SecurityException when the caller's leading token differs from
                    // DESCRIPTOR, so a parcel meant for another interface is rejected before any
                    // argument is read.
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    long _arg1;
                    _arg1 = data.readLong();
                    boolean _arg2;
                    // Booleans travel as an int: Proxy writes 1 or 0, and any non-zero value reads
                    // back as true.
                    _arg2 = (0 != data.readInt());
                    float _arg3;
                    _arg3 = data.readFloat();
                    double _arg4;
                    _arg4 = data.readDouble();
                    String _arg5;
                    _arg5 = data.readString();
                    this.basicTypes(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5);
                    // Marks success so the caller's readException returns normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_remove: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.remove(_arg0);
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_add: {
                    data.enforceInterface(descriptor);
                    String _arg0;
                    _arg0 = data.readString();
                    this.add(_arg0);
                    reply.writeNoException();
                    return true;
                }

            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        //根据传入标志判断调用哪个接口
        private static final int TRANSACTION_basicTypes = (IBinder.FIRST_CALL_TRANSACTION + 0);
        /**
         * Codes are consecutive offsets from FIRST_CALL_TRANSACTION, with basicTypes at +0, remove
         * at +1 and add at +2; renumbering one side alone would route calls to the wrong method.
         */
        private static final int TRANSACTION_remove = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        private static final int TRANSACTION_add = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);

        private static class Proxy implements IProcessService{
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void basicTypes(int anInt, long aLong, boolean aBoolean, float aFloat, double aDouble, String aString) throws RemoteException {
                /**所有request,reply都会调用Parcel对象的obtain()方法来获得Parcel对象, 且在finally中回收打包对象*/
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(anInt);
                    _data.writeLong(aLong);
                    _data.writeInt((aBoolean ? 1 : 0));
                    _data.writeFloat(aFloat);
                    _data.writeDouble(aDouble);
                    _data.writeString(aString);
                    // Flags 0 makes a blocking two-way call that waits for the remote onTransact
                    // to return and fill _reply.
                    remote.transact(Stub.TRANSACTION_basicTypes, _data, _reply, 0);
                    // Rethrows on this side an exception the remote side wrote into the reply; a
                    // clean reply is a no-op.
                    _reply.readException();
                } finally {
                    // Runs even when transact throws, returning both parcels to the pool.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void remove(String urlBase64) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(urlBase64);
                    remote.transact(Stub.TRANSACTION_remove, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void add(String urlBase64) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(urlBase64);
                    remote.transact(Stub.TRANSACTION_add, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}

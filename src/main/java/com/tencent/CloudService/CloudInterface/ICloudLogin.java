/*
 * On the service side, Stub.onTransact turns codes 1 to 8 into calls on the implementation and
 * writes the exception header, then any result, into the reply. On the client side, Proxy writes
 * the interface token and the arguments, transacts, checks the exception header and reads the
 * result. Both sides must keep the same codes and argument order. Proxy.call always recycles the
 * data parcel but recycles the reply only on a RemoteException or RuntimeException, so each Proxy
 * method recycles the reply itself after reading it.
 */
package com.tencent.CloudService.CloudInterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder contract of the cloud service's login, bound by the login screen. login, submitVerify
 * and refreshVerify return the task id of the request; their results reach the registered
 * ICloudLoginCallback.
 */
public interface ICloudLogin extends IInterface
{
  /**
   * The callback crosses as a binder; the service turns it back into an ICloudLoginCallback with
   * that type's Stub.asInterface.
   */
  void registerCallback(ICloudLoginCallback callback) throws RemoteException;

  void unregisterCallback(ICloudLoginCallback callback) throws RemoteException;

  long login(String account, String password) throws RemoteException;

  long submitVerify(String verifyCode) throws RemoteException;

  long refreshVerify() throws RemoteException;

  /**
   * A null array crosses as null, since Parcel.createByteArray returns null for what
   * writeByteArray wrote for null.
   */
  byte[] getVerifyData() throws RemoteException;

  void setAutoUpload(boolean autoUpload) throws RemoteException;

  void logout() throws RemoteException;

  /**
   * Service-side base class: decodes incoming transactions into calls on the implementation;
   * asInterface gives a caller in this process the object itself, else a Proxy.
   */
  public static abstract class Stub extends Binder implements ICloudLogin
  {
    /**
     * Proxy, nested in Stub, writes this same token, and enforceInterface rejects a transaction
     * carrying another.
     */
    private static final String DESCRIPTOR = "com.tencent.CloudService.CloudInterface.ICloudLogin";
    /**
     * The codes run 1 to 8 without gaps, which the range check in onTransact relies on; a new last
     * code must widen that check.
     */
    static final int TRANSACTION_registerCallback = 1;
    static final int TRANSACTION_unregisterCallback = 2;
    static final int TRANSACTION_login = 3;
    static final int TRANSACTION_submitVerify = 4;
    static final int TRANSACTION_refreshVerify = 5;
    static final int TRANSACTION_getVerifyData = 6;
    static final int TRANSACTION_setAutoUpload = 7;
    static final int TRANSACTION_logout = 8;

    public Stub()
    {
      attachInterface(this, DESCRIPTOR);
    }

    public static ICloudLogin asInterface(IBinder binder)
    {
      if (binder == null)
        return null;
      // An implementation in this process is returned as itself, so calls on it skip parceling.
      IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
      if ((localInterface != null) && ((localInterface instanceof ICloudLogin)))
        return (ICloudLogin)localInterface;
      return new Proxy(binder);
    }

    public IBinder asBinder()
    {
      return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      // other codes, the interface transaction among them, are Binder's
      if (code < TRANSACTION_registerCallback || code > TRANSACTION_logout)
        return super.onTransact(code, data, reply, flags);
      // The token is checked once for every code in range, before the switch.
      data.enforceInterface(DESCRIPTOR);
      switch (code)
      {
      case TRANSACTION_registerCallback:
        // A null binder gives a null callback, because asInterface returns null for it.
        registerCallback(ICloudLoginCallback.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        break;
      case TRANSACTION_unregisterCallback:
        unregisterCallback(ICloudLoginCallback.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        break;
      case TRANSACTION_login:
      {
        // The account is read before the password, the order in which Proxy.login writes them.
        String account = data.readString();
        long taskId = login(account, data.readString());
        reply.writeNoException();
        // The exception header goes before the long because Proxy reads the header first with
        // readException.
        reply.writeLong(taskId);
        break;
      }
      case TRANSACTION_submitVerify:
      {
        long taskId = submitVerify(data.readString());
        reply.writeNoException();
        reply.writeLong(taskId);
        break;
      }
      case TRANSACTION_refreshVerify:
      {
        long taskId = refreshVerify();
        reply.writeNoException();
        reply.writeLong(taskId);
        break;
      }
      case TRANSACTION_getVerifyData:
      {
        byte[] verifyData = getVerifyData();
        reply.writeNoException();
        reply.writeByteArray(verifyData);
        break;
      }
      case TRANSACTION_setAutoUpload:
        // Booleans travel as ints; any non-zero value reads as true.
        setAutoUpload(data.readInt() != 0);
        reply.writeNoException();
        break;
      case TRANSACTION_logout:
        logout();
        reply.writeNoException();
        break;
      }
      return true;
    }

    //client-side proxy: each call packs its arguments, transacts and unpacks the reply
    private static class Proxy implements ICloudLogin
    {
      private IBinder mRemote;

      Proxy(IBinder remote)
      {
        mRemote = remote;
      }

      public IBinder asBinder()
      {
        return mRemote;
      }

      //a two-way call with the interface token first and the arguments that write adds
      private Parcel call(int code, Parcel data) throws RemoteException
      {
        // On success the returned reply belongs to the caller, which must recycle it after
        // reading.
        Parcel reply = Parcel.obtain();
        try
        {
          mRemote.transact(code, data, reply, 0);
          reply.readException();
          return reply;
        }
        catch (RemoteException | RuntimeException e)
        {
          reply.recycle();
          throw e;
        }
        finally
        {
          // The data parcel is recycled whether or not transact succeeds, so callers must not
          // touch it after call.
          data.recycle();
        }
      }

      private static Parcel data()
      {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        return data;
      }

      public void registerCallback(ICloudLoginCallback callback) throws RemoteException
      {
        Parcel data = data();
        data.writeStrongBinder(callback != null ? callback.asBinder() : null);
        // These replies carry only the exception header, so they are recycled at once.
        call(TRANSACTION_registerCallback, data).recycle();
      }

      public void unregisterCallback(ICloudLoginCallback callback) throws RemoteException
      {
        Parcel data = data();
        data.writeStrongBinder(callback != null ? callback.asBinder() : null);
        call(TRANSACTION_unregisterCallback, data).recycle();
      }

      public long login(String account, String password) throws RemoteException
      {
        Parcel data = data();
        data.writeString(account);
        data.writeString(password);
        return readLong(call(TRANSACTION_login, data));
      }

      public long submitVerify(String verifyCode) throws RemoteException
      {
        Parcel data = data();
        data.writeString(verifyCode);
        return readLong(call(TRANSACTION_submitVerify, data));
      }

      public long refreshVerify() throws RemoteException
      {
        return readLong(call(TRANSACTION_refreshVerify, data()));
      }

      public byte[] getVerifyData() throws RemoteException
      {
        // The array is read before the reply is recycled.
        Parcel reply = call(TRANSACTION_getVerifyData, data());
        byte[] verifyData = reply.createByteArray();
        reply.recycle();
        return verifyData;
      }

      public void setAutoUpload(boolean autoUpload) throws RemoteException
      {
        Parcel data = data();
        data.writeInt(autoUpload ? 1 : 0);
        call(TRANSACTION_setAutoUpload, data).recycle();
      }

      public void logout() throws RemoteException
      {
        call(TRANSACTION_logout, data()).recycle();
      }

      private static long readLong(Parcel reply)
      {
        long result = reply.readLong();
        reply.recycle();
        return result;
      }
    }
  }
}

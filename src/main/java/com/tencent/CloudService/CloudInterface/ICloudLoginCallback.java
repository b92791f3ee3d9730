/*
 * The client's Stub.onTransact decodes four codes into calls on its implementation, and the
 * service's Proxy encodes them. autoLoginResult and loginResult share one layout: a boolean as
 * int, an int, a boolean as int and a string. One onTransact case reads both and dispatches on the
 * code, and one Proxy helper writes both. Each Proxy call is a blocking two-way transact whose
 * reply holds only the exception header, and it recycles both parcels in a finally.
 */
package com.tencent.CloudService.CloudInterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * What the cloud service tells a login screen: the result of an auto login or a login (or verify
 * submit; bCallback false when the server was not reached, else resultCode is the server's:
 * 0 ok, 1 verify picture, 16 wrong password, 54 no such account), of a verify picture refresh,
 * and a logout.
 */
public interface ICloudLoginCallback extends IInterface
{
  void autoLoginResult(boolean result, int resultCode, boolean isExist, String nickName)
    throws RemoteException;

  void loginResult(boolean bCallback, int resultCode, boolean isQQMX, String nickName)
    throws RemoteException;

  void loginRefreshVerify(boolean bCallback, int resultCode) throws RemoteException;

  void logout() throws RemoteException;

  /**
   * Client-side base class that the service calls back; asInterface gives the service a Proxy
   * when the client lives in another process.
   */
  public static abstract class Stub extends Binder implements ICloudLoginCallback
  {
    /**
     * This token is written by Proxy and checked by each onTransact case.
     */
    private static final String DESCRIPTOR = "com.tencent.CloudService.CloudInterface.ICloudLoginCallback";
    static final int TRANSACTION_autoLoginResult = 1;
    static final int TRANSACTION_loginResult = 2;
    static final int TRANSACTION_loginRefreshVerify = 3;
    static final int TRANSACTION_logout = 4;

    public Stub()
    {
      attachInterface(this, DESCRIPTOR);
    }

    public static ICloudLoginCallback asInterface(IBinder binder)
    {
      if (binder == null)
        return null;
      IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
      if ((localInterface != null) && ((localInterface instanceof ICloudLoginCallback)))
        return (ICloudLoginCallback)localInterface;
      return new Proxy(binder);
    }

    public IBinder asBinder()
    {
      return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      switch (code)
      {
      // The two codes fall through into one case because their arguments are laid out alike.
      case TRANSACTION_autoLoginResult:
      case TRANSACTION_loginResult:
      {
        data.enforceInterface(DESCRIPTOR);
        // Each boolean was written as 1 or 0; any non-zero int reads as true.
        boolean result = data.readInt() != 0;
        int resultCode = data.readInt();
        boolean flag = data.readInt() != 0;
        String nickName = data.readString();
        // The third field arrives as isExist for an auto login and as isQQMX for a login.
        if (code == TRANSACTION_autoLoginResult)
          autoLoginResult(result, resultCode, flag, nickName);
        else
          loginResult(result, resultCode, flag, nickName);
        reply.writeNoException();
        return true;
      }
      case TRANSACTION_loginRefreshVerify:
      {
        data.enforceInterface(DESCRIPTOR);
        boolean result = data.readInt() != 0;
        // result is read before the int, so the fields come off in the order
        // Proxy.loginRefreshVerify writes them.
        loginRefreshVerify(result, data.readInt());
        reply.writeNoException();
        return true;
      }
      case TRANSACTION_logout:
        data.enforceInterface(DESCRIPTOR);
        logout();
        reply.writeNoException();
        return true;
      }
      // Codes not listed go to Binder, which answers its own system codes and returns false for
      // others.
      return super.onTransact(code, data, reply, flags);
    }

    private static class Proxy implements ICloudLoginCallback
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

      public void autoLoginResult(boolean result, int resultCode, boolean isExist, String nickName)
        throws RemoteException
      {
        result(TRANSACTION_autoLoginResult, result, resultCode, isExist, nickName);
      }

      public void loginResult(boolean bCallback, int resultCode, boolean isQQMX, String nickName)
        throws RemoteException
      {
        result(TRANSACTION_loginResult, bCallback, resultCode, isQQMX, nickName);
      }

      /**
       * Shared by autoLoginResult and loginResult; its writes must mirror the reads in the shared
       * onTransact case.
       */
      private void result(int code, boolean result, int resultCode, boolean flag, String nickName)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        // Both parcels are obtained before the try, so the finally can recycle each of them even
        // if a write or transact throws.
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(result ? 1 : 0);
          data.writeInt(resultCode);
          data.writeInt(flag ? 1 : 0);
          data.writeString(nickName);
          // Flags 0 make this a blocking two-way call, so the service waits until the client's
          // callback returns.
          mRemote.transact(code, data, reply, 0);
          // readException rethrows here an exception that the client's side wrote into the reply.
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void loginRefreshVerify(boolean bCallback, int resultCode) throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          data.writeInt(bCallback ? 1 : 0);
          data.writeInt(resultCode);
          mRemote.transact(TRANSACTION_loginRefreshVerify, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void logout() throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken(DESCRIPTOR);
          // Logout sends only the interface token.
          mRemote.transact(TRANSACTION_logout, data, reply, 0);
          reply.readException();
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}

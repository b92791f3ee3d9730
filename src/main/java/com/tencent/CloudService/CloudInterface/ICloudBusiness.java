/*
 * Defines a cross-process interface for a cloud file service and the Binder plumbing that carries
 * it. A client turns a service's IBinder into an ICloudBusiness through Stub.asInterface. In the
 * same process that gives the service object itself, and otherwise a Proxy that writes each call
 * into a Parcel and sends it with transact. On the service side, Stub.onTransact reads the
 * transaction code, unpacks the arguments in the same order, calls the matching abstract method
 * and writes its result back. Both sides must agree on every code, on the descriptor string and on
 * the order of fields, or calls reach the wrong method or read garbage.
 */
package com.tencent.CloudService.CloudInterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.CloudService.CloudFileItem;
import com.tencent.CloudService.TransportFileItem;

import java.util.List;

/**
 * Every method throws RemoteException, because any call may cross a process boundary and fail if
 * the remote process dies. The raw List parameters are carried as typed lists, so their elements
 * must be CloudFileItem instances for marshaling to work.
 */
public interface ICloudBusiness extends IInterface
{
  void addTransportItem(TransportFileItem item) throws RemoteException;

  void applicationExit() throws RemoteException;

  long autoLogin() throws RemoteException;

  boolean canAutoLogin() throws RemoteException;

  void cancelDownloadImage(long id) throws RemoteException;

  void cancelGetCloudPreview(String path) throws RemoteException;

  void cancelGetCloudThumb(String path) throws RemoteException;

  long deleteCloudFile(List items) throws RemoteException;

  long getCloudData(int type) throws RemoteException;

  long getCloudImageList(String path, long id, int offset, int count) throws RemoteException;

  void getCloudPreview(List items) throws RemoteException;

  void getCloudThumb(List items) throws RemoteException;

  String getCurrentAccount() throws RemoteException;

  int getDownloadStatus(String path) throws RemoteException;

  boolean isLogin() throws RemoteException;

  /**
   * The callback travels as a strong binder, so the service gets a live reference it can call back
   * into across processes.
   */
  void registerCallback(ICloudBusinessCallback callback) throws RemoteException;

  void setScreenWidth(int width) throws RemoteException;

  void unregisterCallback(ICloudBusinessCallback callback) throws RemoteException;

  /**
   * Extended by the service, which supplies the real method bodies, while this class handles
   * receiving and dispatching Binder transactions.
   */
  public static abstract class Stub extends Binder
    implements ICloudBusiness
  {
    /**
     * Written first into every request by the proxy and checked first by the stub, so a Parcel
     * built for another interface is rejected before any argument is read.
     */
    private static final String DESCRIPTOR = "com.tencent.CloudService.CloudInterface.ICloudBusiness";
    /**
     * Each value must equal the literal code used for that method both in the onTransact switch
     * and in the matching Proxy method, so renumbering one place alone sends calls to the wrong
     * method.
     */
    static final int TRANSACTION_addTransportItem = 12;
    static final int TRANSACTION_applicationExit = 3;
    static final int TRANSACTION_autoLogin = 15;
    static final int TRANSACTION_canAutoLogin = 4;
    static final int TRANSACTION_cancelDownloadImage = 13;
    static final int TRANSACTION_cancelGetCloudPreview = 11;
    static final int TRANSACTION_cancelGetCloudThumb = 9;
    static final int TRANSACTION_deleteCloudFile = 16;
    static final int TRANSACTION_getCloudData = 6;
    static final int TRANSACTION_getCloudImageList = 7;
    static final int TRANSACTION_getCloudPreview = 10;
    static final int TRANSACTION_getCloudThumb = 8;
    static final int TRANSACTION_getCurrentAccount = 18;
    static final int TRANSACTION_getDownloadStatus = 14;
    static final int TRANSACTION_isLogin = 17;
    static final int TRANSACTION_registerCallback = 1;
    static final int TRANSACTION_setScreenWidth = 5;
    static final int TRANSACTION_unregisterCallback = 2;

    public Stub()
    {
      // Registers this object under the descriptor so that queryLocalInterface in asInterface can
      // find it when caller and service share a process.
      attachInterface(this, "com.tencent.CloudService.CloudInterface.ICloudBusiness");
    }

    /**
     * Returns null for a null binder. If the binder belongs to a local ICloudBusiness, it returns
     * that object so calls run directly without Parcel marshaling. In every other case it wraps
     * the binder in a new Proxy.
     */
    public static ICloudBusiness asInterface(IBinder binder)
    {
      if (binder == null)
        return null;
      IInterface localInterface = binder.queryLocalInterface("com.tencent.CloudService.CloudInterface.ICloudBusiness");
      if ((localInterface != null) && ((localInterface instanceof ICloudBusiness)))
        return (ICloudBusiness)localInterface;
      return new Proxy(binder);
    }

    public IBinder asBinder()
    {
      return this;
    }

    /**
     * Returns true when the code was handled here. Codes not listed fall through to Binder's own
     * handling, which returns false for codes it does not know. Each case reads arguments in
     * exactly the order the matching Proxy method wrote them.
     */
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException
    {
      boolean bool = true;
      switch (code)
      {
      case 1:
        // enforceInterface throws if the token written by writeInterfaceToken does not match the
        // descriptor, so a mismatched caller never reaches registerCallback.
        data.enforceInterface("com.tencent.CloudService.CloudInterface.ICloudBusiness");
        // A null binder becomes a null callback, because asInterface returns null for null input.
        registerCallback(ICloudBusinessCallback.Stub.asInterface(data.readStrongBinder()));
        // writeNoException must come before any result value, because the proxy calls
        // readException first and only then reads the result.
        reply.writeNoException();
        break;
      case 2:
        data.enforceInterface("com.tencent.CloudService.CloudInterface.ICloudBusiness");
        unregisterCallback(ICloudBusinessCallback.Stub.asInterface(data.readStrongBinder()));
        reply.writeNoException();
        break;
      case 3:
        data.enforceInterface("com.tencent.CloudService.CloudInterface.ICloudBusiness");
        applicationExit();
        reply.writeNoException();
        break;
      case 4:
      {
        data.enforceInterface("com.tencent.CloudService.CloudInterface.ICloudBusiness");
        boolean canAutoLogin = canAutoLogin();
        reply.writeNoException();
        // Booleans cross as ints, 1 for true and 0 for false, and the proxy treats any nonzero
        // value as true.
        reply.writeInt(canAutoLogin ? 1 : 0);
        break;
      }
      case 5:
        data.enforceInterface("com.tencent.CloudService.CloudInterface.ICloudBusiness");
        setScreenWidth(data.readInt());
        reply.writeNoException();
        break;
      case 6:
      {
        data.enforceInterface("com.tencent.CloudService.CloudInterface.ICloudBusiness");
        long cloudData = getCloudData(data.readInt());
        reply.writeNoException();
        reply.writeLong(cloudData);
        break;
      }
      case 7:
      {
        data.enforceInterface("com.tencent.CloudService.CloudInterface.ICloudBusiness");
        // Read order is String, long, int, int, matching the write order in
        // Proxy.getCloudImageList. Reading offset before id, for example, would misread the bytes.
        String path = data.readString();
        long id = data.readLong();
        int offset = data.readInt();
        int count = data.readInt();
        long cloudImageList = getCloudImageList(path, id, offset, count);
        reply.writeNoException();
        reply.writeLong(cloudImageList);
        break;
      }
      case 8:
        data.enforceInterface("com.tencent.CloudService.CloudInterface.ICloudBusiness");
        // createTypedArrayList rebuilds each element with CloudFileItem.CREATOR, and it yields
        // null when the proxy wrote a null list.
        getCloudThumb(data.createTypedArrayList(CloudFileItem.CREATOR));
        reply.writeNoException();
        break;
      case 9:
        data.enforceInterface("com.tencent.CloudService.CloudInterface.ICloudBusiness");
        cancelGetCloudThumb(data.readString());
        reply.writeNoException();
        break;
      case 10:
        data.enforceInterface("com.tencent.CloudService.CloudInterface.ICloudBusiness");
        getCloudPreview(data.createTypedArrayList(CloudFileItem.CREATOR));
        reply.writeNoException();
        break;
      case 11:
        data.enforceInterface("com.tencent.CloudService.CloudInterface.ICloudBusiness");
        cancelGetCloudPreview(data.readString());
        reply.writeNoException();
        break;
      case 12:
      {
        data.enforceInterface("com.tencent.CloudService.CloudInterface.ICloudBusiness");
        // A leading int flag marks presence: 0 means the caller passed null and nothing else
        // follows, and nonzero means a full TransportFileItem follows and CREATOR rebuilds it.
        TransportFileItem transportFileItem = data.readInt() != 0
            ? (TransportFileItem)TransportFileItem.CREATOR.createFromParcel(data) : null;
        addTransportItem(transportFileItem);
        reply.writeNoException();
        break;
      }
      case 13:
      {
        data.enforceInterface("com.tencent.CloudService.CloudInterface.ICloudBusiness");
        long downloadId = data.readLong();
        cancelDownloadImage(downloadId);
        reply.writeNoException();
        break;
      }
      case 14:
      {
        data.enforceInterface("com.tencent.CloudService.CloudInterface.ICloudBusiness");
        int downloadStatus = getDownloadStatus(data.readString());
        reply.writeNoException();
        reply.writeInt(downloadStatus);
        break;
      }
      case 15:
      {
        data.enforceInterface("com.tencent.CloudService.CloudInterface.ICloudBusiness");
        long autoLogin = autoLogin();
        reply.writeNoException();
        reply.writeLong(autoLogin);
        break;
      }
      case 16:
      {
        data.enforceInterface("com.tencent.CloudService.CloudInterface.ICloudBusiness");
        long deleteCloudFile = deleteCloudFile(data.createTypedArrayList(CloudFileItem.CREATOR));
        reply.writeNoException();
        reply.writeLong(deleteCloudFile);
        break;
      }
      case 17:
      {
        data.enforceInterface("com.tencent.CloudService.CloudInterface.ICloudBusiness");
        boolean login = isLogin();
        reply.writeNoException();
        reply.writeInt(login ? 1 : 0);
        break;
      }
      case 18:
      {
        data.enforceInterface("com.tencent.CloudService.CloudInterface.ICloudBusiness");
        String currentAccount = getCurrentAccount();
        reply.writeNoException();
        // The account string may be null, and writeString carries that through so the proxy reads
        // null back.
        reply.writeString(currentAccount);
        break;
      }
      // interface transaction: reply with the descriptor
      case 1598968902:
        reply.writeString("com.tencent.CloudService.CloudInterface.ICloudBusiness");
        break;
      default:
        // Lets the base Binder class answer its own system codes and report false for anything
        // unknown.
        bool = super.onTransact(code, data, reply, flags);
        break;
      }
      return bool;
    }

    /**
     * Runs in the client process. Each call takes two pooled Parcels, writes the descriptor token
     * and arguments, sends a blocking transaction, rethrows any remote exception, reads the result
     * and recycles both Parcels in finally.
     */
    static class Proxy
      implements ICloudBusiness
    {
      /**
       * The remote service binder that receives every transaction and that asBinder returns.
       */
      private IBinder mRemote;

      Proxy(IBinder remote)
      {
        this.mRemote = remote;
      }

      public void addTransportItem(TransportFileItem item)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.CloudService.CloudInterface.ICloudBusiness");
          if (item != null)
          {
            // Writes a presence flag before the item so the stub can tell a null item from a real
            // one. Flag 1 followed by the item's fields means present, and flag 0 alone means
            // null.
            data.writeInt(1);
            // Flags of 0 request a plain write of the item's fields, which
            // CREATOR.createFromParcel on the service side reads back.
            item.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // Flags of 0 make this a two-way call, so the thread blocks until the service has run
          // addTransportItem and filled in the reply.
          this.mRemote.transact(12, data, reply, 0);
          // Rethrows an exception the service side recorded in the reply. Any result is read only
          // after this, which is why the stub writes its exception status first.
          reply.readException();
          return;
        }
        finally
        {
          // Recycling in finally returns both Parcels to the pool even when transact or
          // readException throws, so neither may be used after the method returns.
          reply.recycle();
          data.recycle();
        }
      }

      public void applicationExit()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.CloudService.CloudInterface.ICloudBusiness");
          this.mRemote.transact(3, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Returns the remote binder rather than this proxy, so passing the interface into another
       * call sends the service's own binder.
       */
      public IBinder asBinder()
      {
        return this.mRemote;
      }

      public long autoLogin()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.CloudService.CloudInterface.ICloudBusiness");
          this.mRemote.transact(15, data, reply, 0);
          reply.readException();
          long result = reply.readLong();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public boolean canAutoLogin()
        throws RemoteException
      {
        // Starts false, so only a nonzero int from the reply turns it true. For example, a reply
        // of 1 returns true and 0 returns false.
        boolean bool = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.CloudService.CloudInterface.ICloudBusiness");
          this.mRemote.transact(4, data, reply, 0);
          reply.readException();
          int value = reply.readInt();
          if (value != 0)
            bool = true;
          return bool;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void cancelDownloadImage(long id)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.CloudService.CloudInterface.ICloudBusiness");
          // The id crosses as a 64-bit long, and the stub reads it with readLong in the same slot.
          data.writeLong(id);
          this.mRemote.transact(13, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void cancelGetCloudPreview(String path)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.CloudService.CloudInterface.ICloudBusiness");
          data.writeString(path);
          this.mRemote.transact(11, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void cancelGetCloudThumb(String path)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.CloudService.CloudInterface.ICloudBusiness");
          data.writeString(path);
          this.mRemote.transact(9, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public long deleteCloudFile(List items)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.CloudService.CloudInterface.ICloudBusiness");
          // writeTypedList writes the element count and then each CloudFileItem, and it writes a
          // marker instead when the list is null. The stub's createTypedArrayList reads this back
          // with CREATOR.
          data.writeTypedList(items);
          this.mRemote.transact(16, data, reply, 0);
          reply.readException();
          // The long result is read only after readException has confirmed the service completed
          // without error.
          long result = reply.readLong();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public long getCloudData(int type)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.CloudService.CloudInterface.ICloudBusiness");
          data.writeInt(type);
          this.mRemote.transact(6, data, reply, 0);
          reply.readException();
          long result = reply.readLong();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public long getCloudImageList(String path, long id, int offset, int count)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.CloudService.CloudInterface.ICloudBusiness");
          // Field order here defines the wire layout for code 7: path, id, offset, count. The stub
          // reads them back in exactly this order.
          data.writeString(path);
          data.writeLong(id);
          data.writeInt(offset);
          data.writeInt(count);
          this.mRemote.transact(7, data, reply, 0);
          reply.readException();
          long result = reply.readLong();
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void getCloudPreview(List items)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.CloudService.CloudInterface.ICloudBusiness");
          data.writeTypedList(items);
          this.mRemote.transact(10, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void getCloudThumb(List items)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.CloudService.CloudInterface.ICloudBusiness");
          data.writeTypedList(items);
          this.mRemote.transact(8, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public String getCurrentAccount()
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.CloudService.CloudInterface.ICloudBusiness");
          this.mRemote.transact(18, data, reply, 0);
          reply.readException();
          // May be null when the service returned a null account, because readString reproduces
          // the null that writeString sent.
          String str = reply.readString();
          return str;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public int getDownloadStatus(String path)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.CloudService.CloudInterface.ICloudBusiness");
          data.writeString(path);
          this.mRemote.transact(14, data, reply, 0);
          reply.readException();
          int status = reply.readInt();
          return status;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      /**
       * Gives the same descriptor that every request writes as its interface token, for callers
       * that want to identify the remote interface.
       */
      public String getInterfaceDescriptor()
      {
        return "com.tencent.CloudService.CloudInterface.ICloudBusiness";
      }

      public boolean isLogin()
        throws RemoteException
      {
        boolean bool = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.CloudService.CloudInterface.ICloudBusiness");
          this.mRemote.transact(17, data, reply, 0);
          reply.readException();
          // The service encodes the boolean as 1 or 0, and any nonzero value is taken as logged
          // in.
          int value = reply.readInt();
          if (value != 0)
            bool = true;
          return bool;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void registerCallback(ICloudBusinessCallback callback)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.CloudService.CloudInterface.ICloudBusiness");
          // A null callback is sent as a null binder, and the service side turns that back into a
          // null callback through asInterface.
          data.writeStrongBinder(callback != null ? callback.asBinder() : null);
          this.mRemote.transact(1, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void setScreenWidth(int width)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.CloudService.CloudInterface.ICloudBusiness");
          data.writeInt(width);
          this.mRemote.transact(5, data, reply, 0);
          reply.readException();
          return;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }

      public void unregisterCallback(ICloudBusinessCallback callback)
        throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
          data.writeInterfaceToken("com.tencent.CloudService.CloudInterface.ICloudBusiness");
          // Sends the callback's binder so the service can match it against the binder given
          // earlier to registerCallback. For a proxy-backed callback this is the remote binder
          // from asBinder.
          data.writeStrongBinder(callback != null ? callback.asBinder() : null);
          this.mRemote.transact(2, data, reply, 0);
          reply.readException();
          return;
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

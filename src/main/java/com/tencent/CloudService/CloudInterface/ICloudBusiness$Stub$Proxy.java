package com.tencent.CloudService.CloudInterface;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.CloudService.TransportFileItem;

import java.util.List;

/**
 * Client-side proxy. Each call packs its arguments into a Parcel, makes a blocking transact on the
 * remote binder, and unpacks the reply. The codes and argument order must match the stub's
 * onTransact exactly.
 */
class ICloudBusiness$Stub$Proxy
  implements ICloudBusiness
{
  private IBinder mRemote;

  ICloudBusiness$Stub$Proxy(IBinder remote)
  {
    this.mRemote = remote;
  }

  public void addTransportItem(TransportFileItem item)
    throws RemoteException
  {
    // Both parcels come from a shared pool. They are returned in the finally block even when
    // transact or readException throws, so neither may be used after the method returns.
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      // The token must be written first, because the stub calls enforceInterface before reading
      // any argument.
      data.writeInterfaceToken("com.tencent.CloudService.CloudInterface.ICloudBusiness");
      // This is a presence flag: 1 followed by the item, or 0 alone. The stub reads this int to
      // decide whether to build a TransportFileItem or pass null.
      if (item != null)
      {
        data.writeInt(1);
        item.writeToParcel(data, 0);
      }
      else
      {
        data.writeInt(0);
      }
      // Flags of 0 make this a two-way call, so the calling thread blocks until the service
      // replies.
      this.mRemote.transact(12, data, reply, 0);
      // This rethrows any exception the service wrote into the reply. It must come before reading
      // results, because the stub writes the exception header ahead of them.
      reply.readException();
      return;
    }
    finally
    {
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
      // The result is read only after readException has consumed the header, matching the stub's
      // write order for code 15.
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
    boolean bool = false;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try
    {
      data.writeInterfaceToken("com.tencent.CloudService.CloudInterface.ICloudBusiness");
      this.mRemote.transact(4, data, reply, 0);
      reply.readException();
      // Booleans travel as ints, and any nonzero value counts as true.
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
      // A null list is written as length -1 and arrives at the service as null. An empty list
      // arrives empty.
      data.writeTypedList(items);
      this.mRemote.transact(16, data, reply, 0);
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
      // The write order path, id, offset, count must mirror the stub's reads for code 7. Swapping
      // the two ints would go undetected.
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
      // This returns null when the service wrote a null string.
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
      // A null callback is sent as a null binder, which the stub turns back into a null callback
      // before calling registerCallback.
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
      // The same binder must be sent as at registration so the service can match it. A different
      // proxy object wrapping the same binder still yields the same binder here.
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

package com.tencent.CloudService.CloudInterface;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.CloudService.TransportFileItem;

import java.util.List;

/**
 * Service-side proxy of a callback in another process: each call packs its arguments in the
 * stub's read order and makes a blocking transact.
 */
class ICloudBusinessCallback$Stub$Proxy
  implements ICloudBusinessCallback
{
  private static final String DESCRIPTOR = "com.tencent.CloudService.CloudInterface.ICloudBusinessCallback";
  private IBinder mRemote;

  ICloudBusinessCallback$Stub$Proxy(IBinder remote)
  {
    this.mRemote = remote;
  }

  public IBinder asBinder()
  {
    return this.mRemote;
  }

  public void businessResult(int type, long taskId, int resultCode, List images)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken(DESCRIPTOR);
    data.writeInt(type);
    data.writeLong(taskId);
    data.writeInt(resultCode);
    data.writeTypedList(images);
    call(ICloudBusinessCallback$Stub.TRANSACTION_businessResult, data);
  }

  public void cloudSizeResult(long taskId, int resultCode, double used, double total, int amount)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken(DESCRIPTOR);
    data.writeLong(taskId);
    data.writeInt(resultCode);
    data.writeDouble(used);
    data.writeDouble(total);
    data.writeInt(amount);
    call(ICloudBusinessCallback$Stub.TRANSACTION_cloudSizeResult, data);
  }

  public void transportStatus(TransportFileItem item)
    throws RemoteException
  {
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken(DESCRIPTOR);
    if (item != null)
    {
      data.writeInt(1);
      item.writeToParcel(data, 0);
    }
    else
    {
      data.writeInt(0);
    }
    call(ICloudBusinessCallback$Stub.TRANSACTION_transportStatus, data);
  }

  //a two-way call; both parcels go back to the pool even when transact throws
  private void call(int code, Parcel data)
    throws RemoteException
  {
    Parcel reply = Parcel.obtain();
    try
    {
      this.mRemote.transact(code, data, reply, 0);
      reply.readException();
    }
    finally
    {
      reply.recycle();
      data.recycle();
    }
  }
}

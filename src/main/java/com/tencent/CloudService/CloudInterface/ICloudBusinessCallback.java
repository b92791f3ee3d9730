package com.tencent.CloudService.CloudInterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.CloudService.ImageInfoParcelable;
import com.tencent.CloudService.TransportFileItem;

import java.util.List;

/**
 * What the cloud service tells its ICloudBusiness clients. resultCode is the server's (0 ok), or
 * -1 when the server was not reached.
 */
public interface ICloudBusinessCallback extends IInterface
{
  /**
   * A request of a BusinessProcess type ended: the image list, thumbnails or previews (with their
   * bytes), the pictures at a location, or a delete (no images). images holds ImageInfoParcelable.
   */
  void businessResult(int type, long taskId, int resultCode, List images) throws RemoteException;

  //the space used and in all, in bytes, and how many pictures are held
  void cloudSizeResult(long taskId, int resultCode, double used, double total, int amount)
    throws RemoteException;

  //an upload ended, or a download changed its state
  void transportStatus(TransportFileItem item) throws RemoteException;

  /**
   * Client-side base class that the cloud service calls back. Each case reads the arguments in the
   * proxy's write order and calls the implementation.
   */
  public static abstract class Stub extends Binder
    implements ICloudBusinessCallback
  {
    private static final String DESCRIPTOR = "com.tencent.CloudService.CloudInterface.ICloudBusinessCallback";
    static final int TRANSACTION_businessResult = 1;
    static final int TRANSACTION_cloudSizeResult = 2;
    static final int TRANSACTION_transportStatus = 3;

    public Stub()
    {
      attachInterface(this, DESCRIPTOR);
    }

    public static ICloudBusinessCallback asInterface(IBinder binder)
    {
      if (binder == null)
        return null;
      IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
      if ((localInterface != null) && ((localInterface instanceof ICloudBusinessCallback)))
        return (ICloudBusinessCallback)localInterface;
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
      case TRANSACTION_businessResult:
      {
        data.enforceInterface(DESCRIPTOR);
        int type = data.readInt();
        long taskId = data.readLong();
        int resultCode = data.readInt();
        businessResult(type, taskId, resultCode, data.createTypedArrayList(ImageInfoParcelable.CREATOR));
        reply.writeNoException();
        return true;
      }
      case TRANSACTION_cloudSizeResult:
      {
        data.enforceInterface(DESCRIPTOR);
        long taskId = data.readLong();
        int resultCode = data.readInt();
        double used = data.readDouble();
        double total = data.readDouble();
        cloudSizeResult(taskId, resultCode, used, total, data.readInt());
        reply.writeNoException();
        return true;
      }
      case TRANSACTION_transportStatus:
        data.enforceInterface(DESCRIPTOR);
        // the leading int is the proxy's presence flag
        transportStatus(data.readInt() != 0
            ? (TransportFileItem)TransportFileItem.CREATOR.createFromParcel(data) : null);
        reply.writeNoException();
        return true;
      }
      return super.onTransact(code, data, reply, flags);
    }

    /**
     * Service-side proxy of a callback in another process: each call packs its arguments in the
     * stub's read order and makes a blocking transact.
     */
    static class Proxy
      implements ICloudBusinessCallback
    {
      private static final String DESCRIPTOR = "com.tencent.CloudService.CloudInterface.ICloudBusinessCallback";
      private IBinder mRemote;

      Proxy(IBinder remote)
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
        call(Stub.TRANSACTION_businessResult, data);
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
        call(Stub.TRANSACTION_cloudSizeResult, data);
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
        call(Stub.TRANSACTION_transportStatus, data);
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
  }
}

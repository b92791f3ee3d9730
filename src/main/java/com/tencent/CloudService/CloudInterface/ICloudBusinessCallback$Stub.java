package com.tencent.CloudService.CloudInterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.CloudService.ImageInfoParcelable;
import com.tencent.CloudService.TransportFileItem;

/**
 * Client-side base class that the cloud service calls back. Each case reads the arguments in the
 * proxy's write order and calls the implementation.
 */
public abstract class ICloudBusinessCallback$Stub extends Binder
  implements ICloudBusinessCallback
{
  private static final String DESCRIPTOR = "com.tencent.CloudService.CloudInterface.ICloudBusinessCallback";
  static final int TRANSACTION_businessResult = 1;
  static final int TRANSACTION_cloudSizeResult = 2;
  static final int TRANSACTION_transportStatus = 3;

  public ICloudBusinessCallback$Stub()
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
    return new ICloudBusinessCallback$Stub$Proxy(binder);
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
}

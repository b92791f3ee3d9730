package com.tencent.CloudService.CloudInterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.tencent.CloudService.CloudFileItem;
import com.tencent.CloudService.TransportFileItem;

/**
 * Service-side base class. Subclasses implement the ICloudBusiness methods, and this class decodes
 * incoming transactions into calls on them.
 */
public abstract class ICloudBusiness$Stub extends Binder
  implements ICloudBusiness
{
  private static final String DESCRIPTOR = "com.tencent.CloudService.CloudInterface.ICloudBusiness";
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

  public ICloudBusiness$Stub()
  {
    // Registering this object under the descriptor lets asInterface hand same-process callers the
    // object itself instead of a proxy, so no parceling happens for them.
    attachInterface(this, "com.tencent.CloudService.CloudInterface.ICloudBusiness");
  }

  /**
   * This returns null for a null binder and the local object when the binder lives in this
   * process. Otherwise it returns a proxy that marshals each call.
   */
  public static ICloudBusiness asInterface(IBinder binder)
  {
    if (binder == null)
      return null;
    IInterface localInterface = binder.queryLocalInterface("com.tencent.CloudService.CloudInterface.ICloudBusiness");
    if ((localInterface != null) && ((localInterface instanceof ICloudBusiness)))
      return (ICloudBusiness)localInterface;
    return new ICloudBusiness$Stub$Proxy(binder);
  }

  public IBinder asBinder()
  {
    return this;
  }

  /**
   * Every case checks the token, reads arguments in the proxy's write order and calls the
   * implementation. It then writes the no-exception header before any result, since the proxy
   * calls readException first. The method returns true when the code was handled.
   */
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    boolean bool = true;
    switch (code)
    {
    case 1:
      // This throws SecurityException when the caller's token is not this descriptor, so nothing
      // is read from a parcel meant for another interface.
      data.enforceInterface("com.tencent.CloudService.CloudInterface.ICloudBusiness");
      registerCallback(ICloudBusinessCallback.Stub.asInterface(data.readStrongBinder()));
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
      // Booleans are sent as 1 or 0 to match the proxy's nonzero test.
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
      // The reads must follow the proxy's write order: string, long, int, int.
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
      // This yields null when the proxy sent a null list.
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
      // The leading int is the proxy's presence flag, and 0 means the caller passed null.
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
      reply.writeString(currentAccount);
      break;
    }
    // interface transaction: reply with the descriptor
    case 1598968902:
      reply.writeString("com.tencent.CloudService.CloudInterface.ICloudBusiness");
      break;
    default:
      // Unknown codes go to Binder, which returns false for codes it does not handle.
      bool = super.onTransact(code, data, reply, flags);
      break;
    }
    return bool;
  }
}

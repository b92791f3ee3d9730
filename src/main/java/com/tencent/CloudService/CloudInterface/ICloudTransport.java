/*
 * Binder glue for an interface that declares no methods of its own: Stub registers itself under
 * DESCRIPTOR. asInterface then returns that local object when the binder lives in this process,
 * and otherwise a Proxy wrapped around the binder.
 */
package com.tencent.CloudService.CloudInterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Binder of the cloud service's transport connection, which the gallery binds and keeps in
 * CloudServiceInstance.mICloudTransport; the transfers themselves are asked for through
 * ICloudBusiness.addTransportItem.
 */
public interface ICloudTransport extends IInterface
{
  public static abstract class Stub extends Binder implements ICloudTransport
  {
    private static final String DESCRIPTOR = "com.tencent.CloudService.CloudInterface.ICloudTransport";

    public Stub()
    {
      attachInterface(this, DESCRIPTOR);
    }

    /**
     * A null binder gives null rather than a Proxy.
     */
    public static ICloudTransport asInterface(IBinder binder)
    {
      if (binder == null)
        return null;
      IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
      if ((localInterface != null) && ((localInterface instanceof ICloudTransport)))
        return (ICloudTransport)localInterface;
      return new Proxy(binder);
    }

    public IBinder asBinder()
    {
      return this;
    }

    /**
     * Proxy has no transactions to send, so it only holds and returns the remote binder.
     */
    private static class Proxy implements ICloudTransport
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
    }
  }
}

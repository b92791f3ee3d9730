package com.tencent.CloudService.CloudInterface;

import android.os.IInterface;
import android.os.RemoteException;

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
}

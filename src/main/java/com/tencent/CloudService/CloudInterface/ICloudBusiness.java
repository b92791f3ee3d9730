package com.tencent.CloudService.CloudInterface;

import android.os.IInterface;
import android.os.RemoteException;

import com.tencent.CloudService.TransportFileItem;

import java.util.List;

/**
 * Binder contract for the cloud service. Each method is tied to a fixed transaction code in the
 * stub and proxy, so renumbering one side alone breaks calls.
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

  /**
   * Elements are sent as a typed list and rebuilt as CloudFileItem on the service side, so every
   * element must be one.
   */
  long deleteCloudFile(List items) throws RemoteException;

  long getCloudData(int type) throws RemoteException;

  long getCloudImageList(String path, long id, int offset, int count) throws RemoteException;

  void getCloudPreview(List items) throws RemoteException;

  void getCloudThumb(List items) throws RemoteException;

  String getCurrentAccount() throws RemoteException;

  int getDownloadStatus(String path) throws RemoteException;

  boolean isLogin() throws RemoteException;

  void registerCallback(ICloudBusinessCallback callback) throws RemoteException;

  void setScreenWidth(int width) throws RemoteException;

  void unregisterCallback(ICloudBusinessCallback callback) throws RemoteException;
}

package com.tencent.camera.gallery3d.cache;

/**
 * Named thread that runs DataScanner.runScan once.
 */
class TaskThread extends Thread
{
  final DataScanner task;
  TaskThread(DataScanner datascanner, String s)
  {
	  super(s);
	  task = datascanner;
  }
    
  @Override
  public void run()
  {
	  task.runScan();
  }
}

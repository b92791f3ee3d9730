package com.tencent.playpic;

import android.os.Handler;
import android.os.Message;

/**
 * Routes frame messages: what 1 moves the outline, what 2 moves the swapping cells; others are
 * ignored.
 */
class PuzzleTopView$1 extends Handler
{
  final PuzzleTopView view;

  PuzzleTopView$1(PuzzleTopView view)
  {
    this.view = view;
  }

  @Override
  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 1:
      this.view.updateAnimRect();
      break;
    case 2:
      this.view.updateSwapLayouts();
    }
  }
}

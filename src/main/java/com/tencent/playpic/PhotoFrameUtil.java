package com.tencent.playpic;

import com.tencent.qqgallery.R;

/**
 * The puzzle's photo frames, one index across the arrays: the thumbnail, the art (on screen it is
 * drawn at the box's frame scale; in the saved puzzle its middle 612x612 holds the puzzle) and the
 * 9-patch drawn around the stitched photos. Index 0 is no frame, -1.
 */
public class PhotoFrameUtil
{
  public static final int[] THUMBNAILS = { R.drawable.puzzle_frame_none, R.drawable.puzzle_frame1_thumb, R.drawable.puzzle_frame2_thumb, R.drawable.puzzle_frame3_thumb, R.drawable.puzzle_frame4_thumb, R.drawable.puzzle_frame5_thumb, R.drawable.puzzle_frame6_thumb };
  public static final int[] FRAMES_LARGE = { -1, R.drawable.puzzle_frame1, R.drawable.puzzle_frame2, R.drawable.puzzle_frame3, R.drawable.puzzle_frame4, R.drawable.puzzle_frame5, R.drawable.puzzle_frame6 };
  public static final int[] FRAMES = FRAMES_LARGE;
  public static final int[] PINJIE_MODES = { -1, R.drawable.pinjie_frame1, R.drawable.pinjie_frame2, R.drawable.pinjie_frame3, R.drawable.pinjie_frame4, R.drawable.pinjie_frame5, R.drawable.pinjie_frame6 };
}

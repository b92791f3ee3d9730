package com.tencent.playpic;

import com.tencent.qqgallery.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the preset frame layouts for two, three and four photos, plus the preview drawables for
 * each count. The layout lists stay empty until initLayouts runs.
 */
public class PuzzleLayoutUtil
{
  private static final int[] twoFramePreviews = { R.drawable.puzzle2frame_preview1, R.drawable.puzzle2frame_preview2 };
  private static final int[] threeFramePreviews;
  private static final int[] fourFramePreviews;
  private List fourCellLayouts;
  private float gap;
  private List threeCellLayouts;
  private List twoCellLayouts;
  private float canvasSize;

  static
  {
    int[] threePreviews = new int[3];
    threePreviews[0] = R.drawable.puzzle3frame_preview1;
    threePreviews[1] = R.drawable.puzzle3frame_preview2;
    threePreviews[2] = R.drawable.puzzle3frame_preview3;
    threeFramePreviews = threePreviews;
    // Six previews, the same number as the four-cell layouts built in initLayouts. The two- and
    // three-cell arrays likewise match their lists, with 2 and 3 entries.
    int[] fourPreviews = new int[6];
    fourPreviews[0] = R.drawable.puzzle4frame_preview1;
    fourPreviews[1] = R.drawable.puzzle4frame_preview2;
    fourPreviews[2] = R.drawable.puzzle4frame_preview3;
    fourPreviews[3] = R.drawable.puzzle4frame_preview4;
    fourPreviews[4] = R.drawable.puzzle4frame_preview5;
    fourPreviews[5] = R.drawable.puzzle4frame_preview6;
    fourFramePreviews = fourPreviews;
  }

  public PuzzleLayoutUtil()
  {
    // Both values are in units of the 448-unit frame. They leave a 7-unit outer margin: 7/448 =
    // 0.015625 and 441/448 = 0.984375.
    this.gap = 7.0F;
    this.canvasSize = 441.0F;
    this.twoCellLayouts = new ArrayList();
    this.threeCellLayouts = new ArrayList();
    this.fourCellLayouts = new ArrayList();
  }

  /**
   * Returns null for an index outside the list, including every index before initLayouts has
   * filled the lists.
   */
  private PuzzleLayoutUtil$PuzzleFrameLayout getLayoutAt(List layouts, int index)
  {
    PuzzleLayoutUtil$PuzzleFrameLayout layout = null;
    if ((index >= 0) && (index < layouts.size()))
      layout = (PuzzleLayoutUtil$PuzzleFrameLayout)layouts.get(index);
    return layout;
  }

  /**
   * cellNumber is 1-based (1 to 4). Any other number, or a null layout, gives null. Unused cells
   * of a layout return their zero rectangle, not null.
   */
  public PuzzleLayoutUtil$PuzzleCellRect getCellRect(PuzzleLayoutUtil$PuzzleFrameLayout layout, int cellNumber)
  {
    PuzzleLayoutUtil$PuzzleCellRect cellRect = null;
    if (layout != null)
    {
      switch (cellNumber)
      {
      case 1:
        cellRect = layout.firstCell;
        break;
      case 2:
        cellRect = layout.secondCell;
        break;
      case 3:
        cellRect = layout.thirdCell;
        break;
      case 4:
        cellRect = layout.fourthCell;
      }
    }
    return cellRect;
  }

  /**
   * Returns null for any cellCount other than 2, 3 or 4, and for an out-of-range index.
   */
  public PuzzleLayoutUtil$PuzzleFrameLayout getLayout(int cellCount, int index)
  {
    PuzzleLayoutUtil$PuzzleFrameLayout layout;
    if (cellCount == 2)
      layout = getLayoutAt(this.twoCellLayouts, index);
    else if (cellCount == 3)
      layout = getLayoutAt(this.threeCellLayouts, index);
    else if (cellCount == 4)
      layout = getLayoutAt(this.fourCellLayouts, index);
    else
      layout = null;
    return layout;
  }

  /**
   * Returns the shared static array itself, so a caller writing into it changes it for every
   * instance. Other counts give null.
   */
  public int[] getPreviews(int cellCount)
  {
    int[] previews;
    if (cellCount == 2)
      previews = twoFramePreviews;
    else if (cellCount == 3)
      previews = threeFramePreviews;
    else if (cellCount == 4)
      previews = fourFramePreviews;
    else
      previews = null;
    return previews;
  }

  // Cell edges (left, top, right, bottom) are fractions of a 448-unit square frame.
  public void initLayouts()
  {
    // Each list is cleared before it is refilled, so calling this again rebuilds the layouts
    // instead of appending duplicates. A layout's index is its add order.
    this.twoCellLayouts.clear();
    // two cells side by side
    PuzzleLayoutUtil$PuzzleCellRect sideBySideLeft = new PuzzleLayoutUtil$PuzzleCellRect(this, this.gap / 448.0F, this.gap / 448.0F, 0.49107143F, this.canvasSize / 448.0F);
    PuzzleLayoutUtil$PuzzleCellRect sideBySideRight = new PuzzleLayoutUtil$PuzzleCellRect(this, 0.5089286F, this.gap / 448.0F, this.canvasSize / 448.0F, this.canvasSize / 448.0F);
    // Every layout carries four cells. Cells a layout does not use are all-zero rectangles, so
    // they are never null.
    PuzzleLayoutUtil$PuzzleCellRect sideBySideUnusedThird = new PuzzleLayoutUtil$PuzzleCellRect(this, 0.0F, 0.0F, 0.0F, 0.0F);
    PuzzleLayoutUtil$PuzzleCellRect sideBySideUnusedFourth = new PuzzleLayoutUtil$PuzzleCellRect(this, 0.0F, 0.0F, 0.0F, 0.0F);
    PuzzleLayoutUtil$PuzzleFrameLayout sideBySide = new PuzzleLayoutUtil$PuzzleFrameLayout(this, sideBySideLeft, sideBySideRight, sideBySideUnusedThird, sideBySideUnusedFourth);
    this.twoCellLayouts.add(sideBySide);
    // two cells stacked
    PuzzleLayoutUtil$PuzzleCellRect stackedTop = new PuzzleLayoutUtil$PuzzleCellRect(this, this.gap / 448.0F, this.gap / 448.0F, this.canvasSize / 448.0F, 0.49107143F);
    PuzzleLayoutUtil$PuzzleCellRect stackedBottom = new PuzzleLayoutUtil$PuzzleCellRect(this, this.gap / 448.0F, 0.5089286F, this.canvasSize / 448.0F, this.canvasSize / 448.0F);
    PuzzleLayoutUtil$PuzzleCellRect stackedUnusedThird = new PuzzleLayoutUtil$PuzzleCellRect(this, 0.0F, 0.0F, 0.0F, 0.0F);
    PuzzleLayoutUtil$PuzzleCellRect stackedUnusedFourth = new PuzzleLayoutUtil$PuzzleCellRect(this, 0.0F, 0.0F, 0.0F, 0.0F);
    PuzzleLayoutUtil$PuzzleFrameLayout stacked = new PuzzleLayoutUtil$PuzzleFrameLayout(this, stackedTop, stackedBottom, stackedUnusedThird, stackedUnusedFourth);
    this.twoCellLayouts.add(stacked);
    this.threeCellLayouts.clear();
    // large left cell, two cells on the right
    PuzzleLayoutUtil$PuzzleCellRect bigLeftMain = new PuzzleLayoutUtil$PuzzleCellRect(this, this.gap / 448.0F, this.gap / 448.0F, 0.49107143F, this.canvasSize / 448.0F);
    PuzzleLayoutUtil$PuzzleCellRect bigLeftTopRight = new PuzzleLayoutUtil$PuzzleCellRect(this, 0.5089286F, this.gap / 448.0F, this.canvasSize / 448.0F, 0.49107143F);
    PuzzleLayoutUtil$PuzzleCellRect bigLeftBottomRight = new PuzzleLayoutUtil$PuzzleCellRect(this, 0.5089286F, 0.5089286F, this.canvasSize / 448.0F, this.canvasSize / 448.0F);
    PuzzleLayoutUtil$PuzzleCellRect bigLeftUnused = new PuzzleLayoutUtil$PuzzleCellRect(this, 0.0F, 0.0F, 0.0F, 0.0F);
    PuzzleLayoutUtil$PuzzleFrameLayout bigLeft = new PuzzleLayoutUtil$PuzzleFrameLayout(this, bigLeftMain, bigLeftTopRight, bigLeftBottomRight, bigLeftUnused);
    this.threeCellLayouts.add(bigLeft);
    // large top cell, two cells below
    PuzzleLayoutUtil$PuzzleCellRect bigTopMain = new PuzzleLayoutUtil$PuzzleCellRect(this, this.gap / 448.0F, this.gap / 448.0F, this.canvasSize / 448.0F, 0.49107143F);
    PuzzleLayoutUtil$PuzzleCellRect bigTopBottomLeft = new PuzzleLayoutUtil$PuzzleCellRect(this, this.gap / 448.0F, 0.5089286F, 0.49107143F, this.canvasSize / 448.0F);
    PuzzleLayoutUtil$PuzzleCellRect bigTopBottomRight = new PuzzleLayoutUtil$PuzzleCellRect(this, 0.5089286F, 0.5089286F, this.canvasSize / 448.0F, this.canvasSize / 448.0F);
    PuzzleLayoutUtil$PuzzleCellRect bigTopUnused = new PuzzleLayoutUtil$PuzzleCellRect(this, 0.0F, 0.0F, 0.0F, 0.0F);
    PuzzleLayoutUtil$PuzzleFrameLayout bigTop = new PuzzleLayoutUtil$PuzzleFrameLayout(this, bigTopMain, bigTopBottomLeft, bigTopBottomRight, bigTopUnused);
    this.threeCellLayouts.add(bigTop);
    // three columns
    PuzzleLayoutUtil$PuzzleCellRect columnLeft = new PuzzleLayoutUtil$PuzzleCellRect(this, this.gap / 448.0F, this.gap / 448.0F, 0.3354911F, this.canvasSize / 448.0F);
    PuzzleLayoutUtil$PuzzleCellRect columnMiddle = new PuzzleLayoutUtil$PuzzleCellRect(this, 0.34888393F, this.gap / 448.0F, 0.65089285F, this.canvasSize / 448.0F);
    PuzzleLayoutUtil$PuzzleCellRect columnRight = new PuzzleLayoutUtil$PuzzleCellRect(this, 0.6642857F, this.gap / 448.0F, this.canvasSize / 448.0F, this.canvasSize / 448.0F);
    PuzzleLayoutUtil$PuzzleCellRect columnsUnused = new PuzzleLayoutUtil$PuzzleCellRect(this, 0.0F, 0.0F, 0.0F, 0.0F);
    PuzzleLayoutUtil$PuzzleFrameLayout threeColumns = new PuzzleLayoutUtil$PuzzleFrameLayout(this, columnLeft, columnMiddle, columnRight, columnsUnused);
    this.threeCellLayouts.add(threeColumns);
    this.fourCellLayouts.clear();
    // 2x2 grid
    PuzzleLayoutUtil$PuzzleCellRect gridTopLeft = new PuzzleLayoutUtil$PuzzleCellRect(this, this.gap / 448.0F, this.gap / 448.0F, 0.49107143F, 0.49107143F);
    PuzzleLayoutUtil$PuzzleCellRect gridTopRight = new PuzzleLayoutUtil$PuzzleCellRect(this, 0.5089286F, this.gap / 448.0F, this.canvasSize / 448.0F, 0.49107143F);
    PuzzleLayoutUtil$PuzzleCellRect gridBottomLeft = new PuzzleLayoutUtil$PuzzleCellRect(this, this.gap / 448.0F, 0.5089286F, 0.49107143F, this.canvasSize / 448.0F);
    PuzzleLayoutUtil$PuzzleCellRect gridBottomRight = new PuzzleLayoutUtil$PuzzleCellRect(this, 0.5089286F, 0.5089286F, this.canvasSize / 448.0F, this.canvasSize / 448.0F);
    PuzzleLayoutUtil$PuzzleFrameLayout grid = new PuzzleLayoutUtil$PuzzleFrameLayout(this, gridTopLeft, gridTopRight, gridBottomLeft, gridBottomRight);
    this.fourCellLayouts.add(grid);
    // wide top cell, three cells below
    PuzzleLayoutUtil$PuzzleCellRect wideTop = new PuzzleLayoutUtil$PuzzleCellRect(this, this.gap / 448.0F, this.gap / 448.0F, this.canvasSize / 448.0F, 0.5089286F);
    PuzzleLayoutUtil$PuzzleCellRect belowLeft = new PuzzleLayoutUtil$PuzzleCellRect(this, this.gap / 448.0F, 0.52678573F, 0.3354911F, this.canvasSize / 448.0F);
    PuzzleLayoutUtil$PuzzleCellRect belowMiddle = new PuzzleLayoutUtil$PuzzleCellRect(this, 0.34888393F, 0.52678573F, 0.65089285F, this.canvasSize / 448.0F);
    PuzzleLayoutUtil$PuzzleCellRect belowRight = new PuzzleLayoutUtil$PuzzleCellRect(this, 0.6642857F, 0.52678573F, this.canvasSize / 448.0F, this.canvasSize / 448.0F);
    PuzzleLayoutUtil$PuzzleFrameLayout wideTopLayout = new PuzzleLayoutUtil$PuzzleFrameLayout(this, wideTop, belowLeft, belowMiddle, belowRight);
    this.fourCellLayouts.add(wideTopLayout);
    // three rows on the left, tall cell on the right
    PuzzleLayoutUtil$PuzzleCellRect leftTop = new PuzzleLayoutUtil$PuzzleCellRect(this, this.gap / 448.0F, this.gap / 448.0F, 0.5089286F, 0.3354911F);
    PuzzleLayoutUtil$PuzzleCellRect leftMiddle = new PuzzleLayoutUtil$PuzzleCellRect(this, this.gap / 448.0F, 0.34888393F, 0.5089286F, 0.65089285F);
    PuzzleLayoutUtil$PuzzleCellRect leftBottom = new PuzzleLayoutUtil$PuzzleCellRect(this, this.gap / 448.0F, 0.6642857F, 0.5089286F, this.canvasSize / 448.0F);
    PuzzleLayoutUtil$PuzzleCellRect tallRight = new PuzzleLayoutUtil$PuzzleCellRect(this, 0.52678573F, this.gap / 448.0F, this.canvasSize / 448.0F, this.canvasSize / 448.0F);
    PuzzleLayoutUtil$PuzzleFrameLayout tallRightLayout = new PuzzleLayoutUtil$PuzzleFrameLayout(this, leftTop, leftMiddle, leftBottom, tallRight);
    this.fourCellLayouts.add(tallRightLayout);
    // uneven 2x2 grid
    PuzzleLayoutUtil$PuzzleCellRect unevenTopLeft = new PuzzleLayoutUtil$PuzzleCellRect(this, this.gap / 448.0F, this.gap / 448.0F, 0.3794643F, 0.4263393F);
    PuzzleLayoutUtil$PuzzleCellRect unevenTopRight = new PuzzleLayoutUtil$PuzzleCellRect(this, 0.39732143F, this.gap / 448.0F, this.canvasSize / 448.0F, 0.4263393F);
    PuzzleLayoutUtil$PuzzleCellRect unevenBottomLeft = new PuzzleLayoutUtil$PuzzleCellRect(this, this.gap / 448.0F, 0.44419643F, 0.6026786F, this.canvasSize / 448.0F);
    PuzzleLayoutUtil$PuzzleCellRect unevenBottomRight = new PuzzleLayoutUtil$PuzzleCellRect(this, 0.62053573F, 0.44419643F, this.canvasSize / 448.0F, this.canvasSize / 448.0F);
    PuzzleLayoutUtil$PuzzleFrameLayout unevenGrid = new PuzzleLayoutUtil$PuzzleFrameLayout(this, unevenTopLeft, unevenTopRight, unevenBottomLeft, unevenBottomRight);
    this.fourCellLayouts.add(unevenGrid);
    // full-frame cell with three cells laid over its bottom
    PuzzleLayoutUtil$PuzzleCellRect bottomOverlayBackground = new PuzzleLayoutUtil$PuzzleCellRect(this, this.gap / 448.0F, this.gap / 448.0F, this.canvasSize / 448.0F, this.canvasSize / 448.0F);
    PuzzleLayoutUtil$PuzzleCellRect bottomOverlayLeft = new PuzzleLayoutUtil$PuzzleCellRect(this, 0.04910714F, 0.64419645F, 0.3408482F, 0.95089287F);
    PuzzleLayoutUtil$PuzzleCellRect bottomOverlayMiddle = new PuzzleLayoutUtil$PuzzleCellRect(this, 0.35424107F, 0.64419645F, 0.64598215F, 0.95089287F);
    PuzzleLayoutUtil$PuzzleCellRect bottomOverlayRight = new PuzzleLayoutUtil$PuzzleCellRect(this, 0.659375F, 0.64419645F, 0.95089287F, 0.95089287F);
    // Only the three cells laid over the background are marked locked; the full-frame cell is not.
    bottomOverlayLeft.locked = true;
    bottomOverlayMiddle.locked = true;
    bottomOverlayRight.locked = true;
    PuzzleLayoutUtil$PuzzleFrameLayout bottomOverlay = new PuzzleLayoutUtil$PuzzleFrameLayout(this, bottomOverlayBackground, bottomOverlayLeft, bottomOverlayMiddle, bottomOverlayRight);
    this.fourCellLayouts.add(bottomOverlay);
    // full-frame cell with three cells laid over its left side
    PuzzleLayoutUtil$PuzzleCellRect leftOverlayBackground = new PuzzleLayoutUtil$PuzzleCellRect(this, this.gap / 448.0F, this.gap / 448.0F, this.canvasSize / 448.0F, this.canvasSize / 448.0F);
    PuzzleLayoutUtil$PuzzleCellRect leftOverlayTop = new PuzzleLayoutUtil$PuzzleCellRect(this, 0.04910714F, 0.04910714F, 0.35558036F, 0.3408482F);
    PuzzleLayoutUtil$PuzzleCellRect leftOverlayMiddle = new PuzzleLayoutUtil$PuzzleCellRect(this, 0.04910714F, 0.35424107F, 0.35558036F, 0.64598215F);
    PuzzleLayoutUtil$PuzzleCellRect leftOverlayBottom = new PuzzleLayoutUtil$PuzzleCellRect(this, 0.04910714F, 0.659375F, 0.35558036F, 0.95089287F);
    leftOverlayTop.locked = true;
    leftOverlayMiddle.locked = true;
    leftOverlayBottom.locked = true;
    PuzzleLayoutUtil$PuzzleFrameLayout leftOverlay = new PuzzleLayoutUtil$PuzzleFrameLayout(this, leftOverlayBackground, leftOverlayTop, leftOverlayMiddle, leftOverlayBottom);
    this.fourCellLayouts.add(leftOverlay);
  }
}

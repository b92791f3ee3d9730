/*
 * Builds and serves fixed puzzle templates for collages of two, three and four photos. initLayouts
 * must run first. It fills one list per photo count with frame layouts of four cell rectangles,
 * each edge a fraction of the square frame. Until it runs, getLayout finds only empty lists and
 * returns null. Callers pick a template with getLayout(count, index), read its cells with
 * getCellRect(layout, 1..4), and show thumbnails from getPreviews(count), whose arrays hold as
 * many entries as initLayouts adds templates for that count (2, 3 and 6).
 */
package com.tencent.playpic;

import com.tencent.qqgallery.R;

import java.util.ArrayList;
import java.util.List;

public class PuzzleLayoutUtil
{
  /**
   * Preview drawables per photo count. getPreviews hands out these static arrays themselves, not
   * copies, so a caller writing into one changes it for every later call.
   */
  private static final int[] twoFramePreviews = { R.drawable.puzzle2frame_preview1, R.drawable.puzzle2frame_preview2 };
  private static final int[] threeFramePreviews;
  private static final int[] fourFramePreviews;
  /**
   * Raw lists of PuzzleFrameLayout, one per photo count. initLayouts empties and refills them, and
   * getLayoutAt casts items back on lookup.
   */
  private List fourCellLayouts;
  /**
   * Outer margin in frame units. 7/448 = 0.015625 is the left or top edge of every cell touching
   * the frame's left or top side.
   */
  private float gap;
  private List threeCellLayouts;
  private List twoCellLayouts;
  /**
   * Far edge in frame units. 441/448 = 0.984375 leaves the same 7-unit margin on the right and
   * bottom as gap leaves on the left and top.
   */
  private float canvasSize;

  static
  {
    // The four-cell array holds six entries, one for each of the six four-cell templates
    // initLayouts adds.
    int[] threePreviews = new int[3];
    threePreviews[0] = R.drawable.puzzle3frame_preview1;
    threePreviews[1] = R.drawable.puzzle3frame_preview2;
    threePreviews[2] = R.drawable.puzzle3frame_preview3;
    threeFramePreviews = threePreviews;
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
    this.gap = 7.0F;
    this.canvasSize = 441.0F;
    this.twoCellLayouts = new ArrayList();
    this.threeCellLayouts = new ArrayList();
    this.fourCellLayouts = new ArrayList();
  }

  /**
   * Bounds-checked lookup. An index below 0, or at or past the list size, gives null instead of an
   * IndexOutOfBoundsException; this also covers lists still empty before initLayouts.
   */
  private PuzzleFrameLayout getLayoutAt(List layouts, int index)
  {
    PuzzleFrameLayout layout = null;
    if ((index >= 0) && (index < layouts.size()))
      layout = (PuzzleFrameLayout)layouts.get(index);
    return layout;
  }

  /**
   * Cell numbers are 1-based, 1 to 4 mapping to firstCell..fourthCell. A null layout or any other
   * number gives null. In two- and three-cell templates the unused slots return the all-zero
   * placeholder rects, not null.
   */
  public PuzzleCellRect getCellRect(PuzzleFrameLayout layout, int cellNumber)
  {
    PuzzleCellRect cellRect = null;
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
   * Counts other than 2, 3 or 4, or an out-of-range index, give null. Example: getLayout(4, 5)
   * returns the sixth four-cell template, the left-overlay one.
   */
  public PuzzleFrameLayout getLayout(int cellCount, int index)
  {
    PuzzleFrameLayout layout;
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
    // Each list is cleared before refilling, so a second call rebuilds rather than appending
    // duplicates. The order of add calls fixes the index getLayout uses.
    this.twoCellLayouts.clear();
    // two cells side by side
    PuzzleCellRect sideBySideLeft = new PuzzleCellRect(this, this.gap / 448.0F, this.gap / 448.0F, 0.49107143F, this.canvasSize / 448.0F);
    // 0.49107143 is 220/448 and 0.5089286 is 228/448. The left cell ends at 220 and this one
    // starts at 228, leaving an 8-unit gutter between photos against 7-unit outer margins.
    PuzzleCellRect sideBySideRight = new PuzzleCellRect(this, 0.5089286F, this.gap / 448.0F, this.canvasSize / 448.0F, this.canvasSize / 448.0F);
    // Two-cell templates fill slots three and four with zero-size rects, so every
    // PuzzleFrameLayout holds four non-null cells.
    PuzzleCellRect sideBySideUnusedThird = new PuzzleCellRect(this, 0.0F, 0.0F, 0.0F, 0.0F);
    PuzzleCellRect sideBySideUnusedFourth = new PuzzleCellRect(this, 0.0F, 0.0F, 0.0F, 0.0F);
    PuzzleFrameLayout sideBySide = new PuzzleFrameLayout(this, sideBySideLeft, sideBySideRight, sideBySideUnusedThird, sideBySideUnusedFourth);
    this.twoCellLayouts.add(sideBySide);
    // two cells stacked
    PuzzleCellRect stackedTop = new PuzzleCellRect(this, this.gap / 448.0F, this.gap / 448.0F, this.canvasSize / 448.0F, 0.49107143F);
    PuzzleCellRect stackedBottom = new PuzzleCellRect(this, this.gap / 448.0F, 0.5089286F, this.canvasSize / 448.0F, this.canvasSize / 448.0F);
    PuzzleCellRect stackedUnusedThird = new PuzzleCellRect(this, 0.0F, 0.0F, 0.0F, 0.0F);
    PuzzleCellRect stackedUnusedFourth = new PuzzleCellRect(this, 0.0F, 0.0F, 0.0F, 0.0F);
    PuzzleFrameLayout stacked = new PuzzleFrameLayout(this, stackedTop, stackedBottom, stackedUnusedThird, stackedUnusedFourth);
    this.twoCellLayouts.add(stacked);
    this.threeCellLayouts.clear();
    // large left cell, two cells on the right
    PuzzleCellRect bigLeftMain = new PuzzleCellRect(this, this.gap / 448.0F, this.gap / 448.0F, 0.49107143F, this.canvasSize / 448.0F);
    // The right column is cut at the same 220/228 line, so each right cell matches a quarter of
    // the 2x2 grid.
    PuzzleCellRect bigLeftTopRight = new PuzzleCellRect(this, 0.5089286F, this.gap / 448.0F, this.canvasSize / 448.0F, 0.49107143F);
    PuzzleCellRect bigLeftBottomRight = new PuzzleCellRect(this, 0.5089286F, 0.5089286F, this.canvasSize / 448.0F, this.canvasSize / 448.0F);
    PuzzleCellRect bigLeftUnused = new PuzzleCellRect(this, 0.0F, 0.0F, 0.0F, 0.0F);
    PuzzleFrameLayout bigLeft = new PuzzleFrameLayout(this, bigLeftMain, bigLeftTopRight, bigLeftBottomRight, bigLeftUnused);
    this.threeCellLayouts.add(bigLeft);
    // large top cell, two cells below
    PuzzleCellRect bigTopMain = new PuzzleCellRect(this, this.gap / 448.0F, this.gap / 448.0F, this.canvasSize / 448.0F, 0.49107143F);
    PuzzleCellRect bigTopBottomLeft = new PuzzleCellRect(this, this.gap / 448.0F, 0.5089286F, 0.49107143F, this.canvasSize / 448.0F);
    PuzzleCellRect bigTopBottomRight = new PuzzleCellRect(this, 0.5089286F, 0.5089286F, this.canvasSize / 448.0F, this.canvasSize / 448.0F);
    PuzzleCellRect bigTopUnused = new PuzzleCellRect(this, 0.0F, 0.0F, 0.0F, 0.0F);
    PuzzleFrameLayout bigTop = new PuzzleFrameLayout(this, bigTopMain, bigTopBottomLeft, bigTopBottomRight, bigTopUnused);
    this.threeCellLayouts.add(bigTop);
    // three columns
    PuzzleCellRect columnLeft = new PuzzleCellRect(this, this.gap / 448.0F, this.gap / 448.0F, 0.3354911F, this.canvasSize / 448.0F);
    // Column edges in frame units are about 7–150.3, 156.3–291.6 and 297.6–441. That gives 6-unit
    // gutters and widths of roughly 143, 135 and 143.
    PuzzleCellRect columnMiddle = new PuzzleCellRect(this, 0.34888393F, this.gap / 448.0F, 0.65089285F, this.canvasSize / 448.0F);
    PuzzleCellRect columnRight = new PuzzleCellRect(this, 0.6642857F, this.gap / 448.0F, this.canvasSize / 448.0F, this.canvasSize / 448.0F);
    PuzzleCellRect columnsUnused = new PuzzleCellRect(this, 0.0F, 0.0F, 0.0F, 0.0F);
    PuzzleFrameLayout threeColumns = new PuzzleFrameLayout(this, columnLeft, columnMiddle, columnRight, columnsUnused);
    this.threeCellLayouts.add(threeColumns);
    this.fourCellLayouts.clear();
    // 2x2 grid
    PuzzleCellRect gridTopLeft = new PuzzleCellRect(this, this.gap / 448.0F, this.gap / 448.0F, 0.49107143F, 0.49107143F);
    PuzzleCellRect gridTopRight = new PuzzleCellRect(this, 0.5089286F, this.gap / 448.0F, this.canvasSize / 448.0F, 0.49107143F);
    PuzzleCellRect gridBottomLeft = new PuzzleCellRect(this, this.gap / 448.0F, 0.5089286F, 0.49107143F, this.canvasSize / 448.0F);
    PuzzleCellRect gridBottomRight = new PuzzleCellRect(this, 0.5089286F, 0.5089286F, this.canvasSize / 448.0F, this.canvasSize / 448.0F);
    PuzzleFrameLayout grid = new PuzzleFrameLayout(this, gridTopLeft, gridTopRight, gridBottomLeft, gridBottomRight);
    this.fourCellLayouts.add(grid);
    // wide top cell, three cells below
    PuzzleCellRect wideTop = new PuzzleCellRect(this, this.gap / 448.0F, this.gap / 448.0F, this.canvasSize / 448.0F, 0.5089286F);
    // The top cell ends at 228 and the row below starts at 236 (0.52678573), keeping an 8-unit
    // gutter. The lower cells reuse the three-column edges.
    PuzzleCellRect belowLeft = new PuzzleCellRect(this, this.gap / 448.0F, 0.52678573F, 0.3354911F, this.canvasSize / 448.0F);
    PuzzleCellRect belowMiddle = new PuzzleCellRect(this, 0.34888393F, 0.52678573F, 0.65089285F, this.canvasSize / 448.0F);
    PuzzleCellRect belowRight = new PuzzleCellRect(this, 0.6642857F, 0.52678573F, this.canvasSize / 448.0F, this.canvasSize / 448.0F);
    PuzzleFrameLayout wideTopLayout = new PuzzleFrameLayout(this, wideTop, belowLeft, belowMiddle, belowRight);
    this.fourCellLayouts.add(wideTopLayout);
    // three rows on the left, tall cell on the right
    PuzzleCellRect leftTop = new PuzzleCellRect(this, this.gap / 448.0F, this.gap / 448.0F, 0.5089286F, 0.3354911F);
    // The left cells end at 228 and the tall right cell starts at 236. The three rows reuse the
    // three-column edges turned on their side.
    PuzzleCellRect leftMiddle = new PuzzleCellRect(this, this.gap / 448.0F, 0.34888393F, 0.5089286F, 0.65089285F);
    PuzzleCellRect leftBottom = new PuzzleCellRect(this, this.gap / 448.0F, 0.6642857F, 0.5089286F, this.canvasSize / 448.0F);
    PuzzleCellRect tallRight = new PuzzleCellRect(this, 0.52678573F, this.gap / 448.0F, this.canvasSize / 448.0F, this.canvasSize / 448.0F);
    PuzzleFrameLayout tallRightLayout = new PuzzleFrameLayout(this, leftTop, leftMiddle, leftBottom, tallRight);
    this.fourCellLayouts.add(tallRightLayout);
    // uneven 2x2 grid
    PuzzleCellRect unevenTopLeft = new PuzzleCellRect(this, this.gap / 448.0F, this.gap / 448.0F, 0.3794643F, 0.4263393F);
    // The top row is cut at x 170/178 and ends at y 191. The bottom row starts at y 199 and is cut
    // at x 270/278, so the two rows' dividers do not line up.
    PuzzleCellRect unevenTopRight = new PuzzleCellRect(this, 0.39732143F, this.gap / 448.0F, this.canvasSize / 448.0F, 0.4263393F);
    PuzzleCellRect unevenBottomLeft = new PuzzleCellRect(this, this.gap / 448.0F, 0.44419643F, 0.6026786F, this.canvasSize / 448.0F);
    PuzzleCellRect unevenBottomRight = new PuzzleCellRect(this, 0.62053573F, 0.44419643F, this.canvasSize / 448.0F, this.canvasSize / 448.0F);
    PuzzleFrameLayout unevenGrid = new PuzzleFrameLayout(this, unevenTopLeft, unevenTopRight, unevenBottomLeft, unevenBottomRight);
    this.fourCellLayouts.add(unevenGrid);
    // full-frame cell with three cells laid over its bottom
    PuzzleCellRect bottomOverlayBackground = new PuzzleCellRect(this, this.gap / 448.0F, this.gap / 448.0F, this.canvasSize / 448.0F, this.canvasSize / 448.0F);
    // These three cells run from about x 22 to 426 and y 288.6 to 426. That lies inside the first
    // cell's area, so they overlap it instead of tiling the frame.
    PuzzleCellRect bottomOverlayLeft = new PuzzleCellRect(this, 0.04910714F, 0.64419645F, 0.3408482F, 0.95089287F);
    PuzzleCellRect bottomOverlayMiddle = new PuzzleCellRect(this, 0.35424107F, 0.64419645F, 0.64598215F, 0.95089287F);
    PuzzleCellRect bottomOverlayRight = new PuzzleCellRect(this, 0.659375F, 0.64419645F, 0.95089287F, 0.95089287F);
    // Only the overlaid cells of the two overlay templates set locked; every other cell keeps the
    // default false.
    bottomOverlayLeft.locked = true;
    bottomOverlayMiddle.locked = true;
    bottomOverlayRight.locked = true;
    PuzzleFrameLayout bottomOverlay = new PuzzleFrameLayout(this, bottomOverlayBackground, bottomOverlayLeft, bottomOverlayMiddle, bottomOverlayRight);
    this.fourCellLayouts.add(bottomOverlay);
    // full-frame cell with three cells laid over its left side
    PuzzleCellRect leftOverlayBackground = new PuzzleCellRect(this, this.gap / 448.0F, this.gap / 448.0F, this.canvasSize / 448.0F, this.canvasSize / 448.0F);
    // Same overlay scheme turned on its side: a column at x 22 to about 159, split into three rows
    // between y 22 and 426.
    PuzzleCellRect leftOverlayTop = new PuzzleCellRect(this, 0.04910714F, 0.04910714F, 0.35558036F, 0.3408482F);
    PuzzleCellRect leftOverlayMiddle = new PuzzleCellRect(this, 0.04910714F, 0.35424107F, 0.35558036F, 0.64598215F);
    PuzzleCellRect leftOverlayBottom = new PuzzleCellRect(this, 0.04910714F, 0.659375F, 0.35558036F, 0.95089287F);
    leftOverlayTop.locked = true;
    leftOverlayMiddle.locked = true;
    leftOverlayBottom.locked = true;
    PuzzleFrameLayout leftOverlay = new PuzzleFrameLayout(this, leftOverlayBackground, leftOverlayTop, leftOverlayMiddle, leftOverlayBottom);
    this.fourCellLayouts.add(leftOverlay);
  }

  /**
   * One template: four cells in fixed slot order, reached through cell numbers 1 to 4 in
   * getCellRect. owner only stores the creating PuzzleLayoutUtil.
   */
  static class PuzzleFrameLayout
  {
    public PuzzleCellRect firstCell;
    public PuzzleCellRect fourthCell;
    final PuzzleLayoutUtil owner;
    public PuzzleCellRect secondCell;
    public PuzzleCellRect thirdCell;

    public PuzzleFrameLayout(PuzzleLayoutUtil util, PuzzleCellRect firstCell, PuzzleCellRect secondCell, PuzzleCellRect thirdCell, PuzzleCellRect fourthCell)
    {
      this.owner = util;
      this.firstCell = firstCell;
      this.secondCell = secondCell;
      this.thirdCell = thirdCell;
      this.fourthCell = fourthCell;
    }
  }

  /**
   * Cell bounds as fractions of the frame side. Every real cell has right > left and bottom > top;
   * placeholders are all zero. The fields are public and mutable, so changing one alters the
   * shared template until initLayouts rebuilds it.
   */
  static class PuzzleCellRect
  {
    public float bottom;
    public boolean locked;
    public float left;
    final PuzzleLayoutUtil owner;
    public float right;
    public float top;

    public PuzzleCellRect(PuzzleLayoutUtil util, float left, float top, float right, float bottom)
    {
      this.owner = util;
      this.left = left;
      this.top = top;
      this.right = right;
      this.bottom = bottom;
    }
  }
}

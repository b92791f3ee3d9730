/*
 * Lets the user arrange up to four photos, passed in as intent extras, either as a grid puzzle
 * inside a square box with an optional decorative frame or as a vertical stitch, and then saves
 * the composite as a new image. onCreate sizes the box from the screen density, builds the cell
 * views, applies layout 0 and wires the toolbar buttons. Picking a layout thumbnail starts a
 * FrameAnimation; its ticks reach the handler as message 1 and move each cell from its old
 * rectangle toward its new one. Cell views and the top overlay report taps and drags through the
 * same handler and the provider methods here. They share the static selectedIndex (0 for none, 1
 * to 4 for a cell id) and the cellRect fields. savePuzzle draws the result on a worker thread and
 * reports back through handler messages 7 to 9.
 */
package com.tencent.playpic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.camera.CameraConfig;
import com.tencent.camera.ImageManager;
import com.tencent.camera.PhotoEditor.ui.SpinnerProgressDialog;
import com.tencent.camera.gallery3d.app.Gallery;
import com.tencent.qqgallery.R;
import com.tencent.report.StatisticsManager;
import com.tencent.support.widget.LabelItem;
import com.tencent.support.widget.LayoutItem;
import com.tencent.support.widget.TencentActionBar;
import com.tencent.support.widget.TextButtonItem;
import com.tencent.util.Logger;
import com.tencent.util.PhotoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Serves as the listener for the layout animation and for both thumbnail strips, and as the
 * provider that the top overlay asks for cell layouts, rectangles, the cell count and the dragged
 * index.
 */
public class PuzzleActivity extends Activity implements
		FrameAnimation.FrameAnimationInterface,
		PuzzleFrameThumbnail.PuzzleFrameThumbnailInterface,
		PuzzlePhotoFrameThumbnail.PuzzlePhotoFrameInterface,
		PuzzleTopView.PuzzleTopViewInterface {

	RelativeLayout bottomToolBar;
	private TextView tipsView;
	/**
	 * Looked up by cellCount and a layout index; it returns layouts whose cell edges are fractions
	 * of the box, which are multiplied by boxWidth and boxHeight to get pixels.
	 */
	PuzzleLayoutUtil layoutUtil; // 所有的拼图坐标信息
	AlertDialog.Builder giveUpDialogBuilder; // 退出编辑的alert

	private ArrayList frameThumbnails; // photo frame头像列表
	private ArrayList puzzleThumbnails; // puzzle头像列表

	RelativeLayout puzzleBox; // 拼图模式的主布局
	RelativeLayout selectPuzzleButton; // 选择拼图的button
	RelativeLayout selectPinjieButton; // 选择拼接的button
	HorizontalScrollView puzzleSelectScrollView; // 显示所有拼图头像的所在
	private LinearLayout puzzleThumbnailContainer; // 用来放置所有拼图头像的布局
	private HorizontalScrollView frameSelectScrollView; // 显示所有相框头像的所在
	private LinearLayout frameThumbnailContainer; // 用来放置所有相框头像的布局
	private RelativeLayout selectModeLayout; // 拼图、拼接两种模式的选择布局

	private LinearLayout optionPanel; // 显示换照片、旋转按钮的所在
	private Button changePhotoButton; // 换照片按钮
	private Button rotateLeftButton; // 左旋转按钮
	private Button rotateRightButton; // 右旋转按钮

	/**
	 * Slot i holds the photo for cell id i+1; a slot stays null when no extra was given for it.
	 */
	private Uri imageUris[] = { null, null, null, null }; // 4个cell的uri列表
	private static final Uri defaultUris[] = { null, null, null, null };
	/**
	 * Set once the frame strip has been filled, so later openings of the frame bar reuse the same
	 * thumbnails.
	 */
	private boolean frameThumbnailsBuilt = false;

	/**
	 * Side of the square puzzle box in pixels, read from the density-specific dimension; width and
	 * height come from the same resource.
	 */
	private float boxWidth;
	private float boxHeight;
	/**
	 * Scale handed to the photo frame layout; it is 1.0 except on low-density screens when mdpi is
	 * not forced.
	 */
	private float frameScale;
	/**
	 * Snapped to 1.0, 1.5 or 2.0 in onCreate, so the later equality tests against those values are
	 * exact.
	 */
	private float screenDensity;
	/**
	 * Set when a photo changes or cells swap; cleared after refreshPinjieLayout runs when stitch
	 * mode is shown.
	 */
	boolean pinjieNeedsRefresh; // 拼接图是否需要更新

	private FrameAnimation frameAnimation; // 动画播放的timer主体
	/**
	 * Together with currentLayoutIndex, gives the start and end layouts that updateCellAnimation
	 * interpolates between.
	 */
	private int previousLayoutIndex; // 前一个显示的布局
	int currentLayoutIndex;
	int frameIndex; // 当前使用的相框的index
	/**
	 * Latest progress from FrameAnimation: 0 at the start of a layout change and 1.0 at its end.
	 */
	private float animProgress;
	/**
	 * Number of image extras present, from 0 to 4; it decides which cell views are created and
	 * which set of layouts applies.
	 */
	int cellCount;
	/**
	 * Static, so it outlives a single instance of this activity, which is why onCreate resets it.
	 * 0 means no cell is selected; 1 to 4 is a cell id.
	 */
	public static int selectedIndex;

	private View puzzleView; // freamelayout的view主体
	private PuzzleCellLayout cellLayout1;
	private PuzzleCellLayout cellLayout2;
	private PuzzleCellLayout cellLayout3;
	private PuzzleCellLayout cellLayout4;
	PuzzleTopView topView;

	/**
	 * These rectangles are in box pixels. applyFrameLayout and every animation frame rewrite them,
	 * and they feed the drag highlight.
	 */
	private Rect cellRect1; // cell1的坐标
	private Rect cellRect2; // cell2的坐标
	private Rect cellRect3; // cell3的坐标
	private Rect cellRect4; // cell4的坐标

	PhotoFrameLayout photoFrameLayout; // 相框layout主体

	/**
	 * True for 200 ms after a tap on the cell that is already selected; a message 6 arriving
	 * inside that window deselects the cell.
	 */
	boolean longPressActive = false;
	/**
	 * Holds the first point received during a drag; cleared when the drag ends.
	 */
	Point lastTouchPoint;
	Vibrator vibrator; // 震动的变量

	// 内存不足时用来警告的dialog
	AlertDialog noStorageDialog;
	
	/**
	 * Looked up and raised on the first press of the frame button.
	 */
	RelativeLayout bottomFrameBar;
	Button selectFrameButton;
	private ImageView cancelFrameButton;
	
	/**
	 * Null until stitch mode is first opened.
	 */
	PhotoPinjieLayout pinjieLayout;

	/**
	 * Written by the save thread and read on the UI thread; while it is true, savePuzzle ignores
	 * new requests.
	 */
	boolean isSaving;

	private SpinnerProgressDialog progressDialog;
	private TencentActionBar actionBar;
	TextView titleView;
	private boolean isInitialized;
	private boolean pendingSwitch;
	/**
	 * Set by the save thread before it posts message 8, which puts it into the result intent.
	 */
	Uri resultUri;
	/**
	 * Posted to the UI thread by the save thread when no result was saved, so the save button
	 * becomes usable again.
	 */
	private Runnable enableSaveButton;
	
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		selectedIndex = 0; // 新打开的界面不保留之前的选中状态
		setContentView(R.layout.puzzle);
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		bottomToolBar = (RelativeLayout) findViewById(R.id.bottom_tool_bar);
		// Raised so the tool bar draws over the other children of its parent.
		bottomToolBar.bringToFront();
		puzzleBox = (RelativeLayout) findViewById(R.id.puzzle_box);
		puzzleSelectScrollView = (HorizontalScrollView) findViewById(R.id.puzzle_select_scroll_view);
		puzzleThumbnailContainer = (LinearLayout) findViewById(R.id.puzzle_thumbnail_container);
		frameSelectScrollView = (HorizontalScrollView) findViewById(R.id.frame_select_scroll_view);
		frameThumbnailContainer = (LinearLayout) findViewById(R.id.frame_thumbnail_container);
		tipsView = (TextView) findViewById(R.id.tips);
		tipsView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the tips text clears the current cell selection.
				deselectCell();
			}
		});

		// 监测mountstate, 内存不足的时候退出程序
		IntentFilter filter = new IntentFilter();
		// Each of these storage actions reaches mediaReceiver, which shows the no-storage dialog.
		filter.addAction(Intent.ACTION_MEDIA_EJECT);
		filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
		filter.addAction(Intent.ACTION_MEDIA_NOFS);
		filter.addAction(Intent.ACTION_MEDIA_REMOVED);
		filter.addAction(Intent.ACTION_MEDIA_SHARED);
		filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		// Media broadcasts carry a file-scheme data URI, so without this scheme the filter would
		// match none of them.
		filter.addDataScheme("file");
		registerReceiver(mediaReceiver, filter);
		// Without mounted external storage nothing else is set up, and cancelling the dialog
		// finishes the activity. The fields left null on this path are why releaseResources checks
		// each one.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			showNoStorageDialog();
		} else {
			actionBar = (TencentActionBar) findViewById(R.id.action_bar);
			actionBar.setBackgroundResource(R.drawable.photosaver_titlebarbg);
			LayoutItem backBtn = new LayoutItem(R.layout.back_button, 1,
					R.id.show_text) {
				@Override
				public void performAction(View view) {
					// The back item in the bar asks for confirmation instead of leaving directly.
					giveUpDialogBuilder.show();
				}
			};
			backBtn.setWeight(1);
			actionBar.addItem(backBtn);

			LabelItem title = new LabelItem("");
			title.setWeight(2);
			actionBar.addItem(title);

			TextButtonItem saveBtn = new TextButtonItem(R.string.actionbar_save,
					2) {
				@Override
				public void performAction(View view) {
					setEnbale(false); // 阻止多次点击
					if (cellCount >= 2) { // 至少要两张照片才能保存 
						savePuzzle();
					}
					if (!isSaving) { // 没有开始保存时恢复按钮
						setEnbale(true);
					}
				}

			};
			saveBtn.setWeight(1);
			actionBar.addItem(saveBtn);
			// Kept so that the save thread can re-enable this button through runOnUiThread after a
			// save that produced no file.
			enableSaveButton = () -> saveBtn.setEnbale(true);

			optionPanel = (LinearLayout) findViewById(R.id.option_panel);
			titleView = (TextView) findViewById(R.id.title);

			// 获取传递进来的uri
			Bundle extras = getIntent().getExtras();
			// Each key that is present adds one to cellCount and fills the slot whose index is the
			// key's number minus one.
			if (extras.containsKey("bundle_key_image1_uri")) {
				cellCount++;
				imageUris[0] = Uri.parse(extras.getString("bundle_key_image1_uri"));
			}

			if (extras.containsKey("bundle_key_image2_uri")) {
				cellCount++;
				imageUris[1] = Uri.parse(extras.getString("bundle_key_image2_uri"));
			}

			if (extras.containsKey("bundle_key_image3_uri")) {
				cellCount++;
				imageUris[2] = Uri.parse(extras.getString("bundle_key_image3_uri"));
			}

			if (extras.containsKey("bundle_key_image4_uri")) {
				cellCount++;
				imageUris[3] = Uri.parse(extras.getString("bundle_key_image4_uri"));
			}

			layoutUtil = new PuzzleLayoutUtil();
			// Builds the layout tables before applyFrameLayout and populatePuzzleThumbnails read
			// them.
			layoutUtil.initLayouts();

			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			screenDensity = metrics.density;

			int boxLength;
			// Density is snapped to a bucket. Example: 3.0 takes this branch and becomes 2.0,
			// while 1.33 falls through to mdpi and becomes 1.0.
			if (screenDensity >= 2.0) { // xhdpi
				boxLength = R.dimen.puzzle_box_length_xhdpi;
				screenDensity = 2.0F;
			} else if (screenDensity >= 1.5) { // hdpi
				boxLength = R.dimen.puzzle_box_length_hdpi;
				screenDensity = 1.5F;
			} else { // mdpi
				boxLength = R.dimen.puzzle_box_length_mdpi;
				screenDensity = 1.0F;
			}
			// Forced mdpi overrides the detected bucket for both the box size and the density
			// value.
			if (CameraConfig.getInstance().forceMdpi()) {
				boxLength = R.dimen.puzzle_box_length_mdpi;
				screenDensity = 1.0F;
			}
			boxWidth = getResources().getDimensionPixelSize(boxLength);
			boxHeight = getResources().getDimensionPixelSize(boxLength);

			if (screenDensity == 2.0F || screenDensity == 1.5F) {
				frameScale = 1.0F; // 1.0 if the device density is larger than mdpi
			} else {
				if (CameraConfig.getInstance().forceMdpi()) {
					frameScale = 1.0F;
				} else {
					// 低密度屏幕：按mdpi与hdpi拼图框尺寸之比缩小相框
					frameScale = 
							(float)getResources().getDimensionPixelSize(R.dimen.puzzle_box_length_mdpi) 
							/ getResources().getDimensionPixelSize(R.dimen.puzzle_box_length_hdpi);
					// Example: if the mdpi and hdpi lengths resolve to 200 and 300 pixels, the
					// ratio is 0.667; dividing by 1.5 gives 0.444, and subtracting 0.01 leaves
					// about 0.434.
					frameScale = frameScale/1.5f - 0.01f;
				}
			}

			// 初始化拼图构件
			createPuzzleView();

			// 初始化默认布局
			currentLayoutIndex = 0;
			frameIndex = 0;
			// Must follow createPuzzleView, because only cell layouts that were already found are
			// positioned and given their cellRect values here.
			applyFrameLayout(currentLayoutIndex);

			// Each layout change runs for 300 ms, and its ticks arrive in onFrameAnimation.
			frameAnimation = new FrameAnimation();
			frameAnimation.setListener(this);
			frameAnimation.setDuration(300L);

			// 相框头像在第一次打开相框栏时才生成
			populatePuzzleThumbnails();

			isInitialized = true;
			pendingSwitch = false;

			selectModeLayout = (RelativeLayout) findViewById(R.id.select_mode);
			selectPuzzleButton = (RelativeLayout) findViewById(R.id.select_puzzle);
			selectPuzzleButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Puzzle mode shows the box and the frame, hides the stitch view and shows the
					// layout strip.
					selectPinjieButton.setSelected(false);
					selectPuzzleButton.setSelected(true);

					puzzleBox.setVisibility(View.VISIBLE);
					photoFrameLayout.setVisibility(View.VISIBLE);
					if (pinjieLayout != null) {
						pinjieLayout.setVisibility(View.GONE);
					}
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp.setMargins(5, 0, 0, 3);
					selectFrameButton.setLayoutParams(lp);
					puzzleSelectScrollView.setVisibility(View.VISIBLE);
					titleView.setText(R.string.picpuzzle);
				}

			});

			selectPinjieButton = (RelativeLayout) findViewById(R.id.select_pinjie);
			selectPuzzleButton.setSelected(true);
			selectPinjieButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					selectPuzzleButton.setSelected(false);
					selectPinjieButton.setSelected(true);

					// The selection belongs to the puzzle cells, so it is cleared before the box
					// is hidden.
					deselectCell();

					puzzleBox.setVisibility(View.GONE);
					photoFrameLayout.setVisibility(View.GONE);
					// The stitch view is created on the first switch, and initPinjieLayout fills
					// it. Later switches refresh it only when pinjieNeedsRefresh was set.
					if (pinjieLayout == null) {
						initPinjieLayout();
					}
					pinjieLayout.setVisibility(View.VISIBLE);
					if (pinjieNeedsRefresh) {
						refreshPinjieLayout();
						pinjieNeedsRefresh = false;
					}
					puzzleSelectScrollView.setVisibility(View.GONE);
					RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams.WRAP_CONTENT);
					lp.setMargins(5, 0, 0, 3);
					selectFrameButton.setLayoutParams(lp);
					titleView.setText(R.string.picpinjie);
				}

			});

			// Assigned after the mode listeners that use it, which is enough because those
			// listeners run only on later clicks.
			photoFrameLayout = (PhotoFrameLayout) findViewById(R.id.photo_frame);
			changePhotoButton = (Button) findViewById(R.id.change_photo);
			changePhotoButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 只在有选中的cell时操作
					if (selectedIndex >= 1 && selectedIndex <= 4) {
						// The picked image is applied in onActivityResult to whichever cell is
						// selected at that time.
						openGallery();
					}
				}

			});

			rotateLeftButton = (Button) findViewById(R.id.rotate_left);
			rotateLeftButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The photo tools act only while a cell id from 1 to 4 is selected.
					if (selectedIndex >= 1 && selectedIndex <= 4) {
						rotateLeft();
					}
				}

			});

			rotateRightButton = (Button) findViewById(R.id.rotate_right);
			rotateRightButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (selectedIndex >= 1 && selectedIndex <= 4) {
						rotateRight();
					}
				}

			});

			giveUpDialogBuilder = new AlertDialog.Builder(this);
			giveUpDialogBuilder.setCancelable(true);
			giveUpDialogBuilder
					.setMessage(R.string.giveup_photo_revision_ornot);
			giveUpDialogBuilder.setNegativeButton(
					R.string.giveup_photo_revision_no, null);
			giveUpDialogBuilder.setPositiveButton(
					R.string.giveup_photo_revision_yes,
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							releaseResources(); // 退出编辑时要清掉相关变量、回收掉图片内存
							finish();
							overridePendingTransition(R.anim.slide_in_left,
									R.anim.slide_out_right);
						}

					});

			// A single animation object, used both when the frame bar and when the tool bar slide
			// in.
			slideOutAnimation = AnimationUtils.loadAnimation(this,
					R.anim.bar_slide_out_up);
			selectFrameButton = (Button) findViewById(R.id.select_frame);
			selectFrameButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The frame bar takes the tool bar's place, and the frame thumbnails are built
					// the first time it opens.
					bottomToolBar.setVisibility(View.INVISIBLE);
					if (bottomFrameBar == null) {
						bottomFrameBar = (RelativeLayout) findViewById(R.id.bottom_frame_bar);
						bottomFrameBar.bringToFront();
					}
					bottomFrameBar.setVisibility(View.VISIBLE);
					bottomFrameBar.startAnimation(slideOutAnimation);

					populatePhotoFrameThumbnails();
				}

			});

			cancelFrameButton = (ImageView) findViewById(R.id.cancel_frame);
			cancelFrameButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Brings back the tool bar and hides the frame bar; the chosen frame stays
					// applied.
					bottomToolBar.setVisibility(View.VISIBLE);
					bottomToolBar.startAnimation(slideOutAnimation);
					bottomFrameBar.setVisibility(View.INVISIBLE);
				}

			});

		}

	}

	Animation slideOutAnimation;

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// The receiver is registered at the top of onCreate before the storage branch, so this
		// unregister also balances the path where storage was missing.
		unregisterReceiver(mediaReceiver);
		releaseResources(); // 退出编辑时要清掉相关变量、回收掉图片内存
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// back key with a selected cell only clears the selection
		if (keyCode == KeyEvent.KEYCODE_BACK && selectedIndex != 0) {
			// Back with a selection hides the option panel, ends any long click on that cell,
			// clears the selection and posts message 4 to drop the drag highlight.
			if (optionPanel.getVisibility() == View.VISIBLE) {
				toggleOptionPanel(true, false);
			}

			PuzzleCellView view = getCellView(selectedIndex);
			if (view != null) {
				view.longClickActive = false;
			}

			deselectCell();

			handler.sendEmptyMessage(4);
			return true; // don't do more, event handled here
		} else {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				giveUpDialogBuilder.show();
				return true; // the question decides; the key's release must not finish the screen
			}
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent result) {
		// Request code 1 is the one openGallery uses.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				Uri uri = result.getData();
				if (uri != null) {
					// 宽/高比大于2.5的照片不支持
					BitmapFactory.Options option = new BitmapFactory.Options();
					// Only the bounds are decoded, so the check allocates no pixel memory.
					option.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(PhotoUtils.getRealPathFromUri(
							this, uri), option);
					float imageWidth = option.outWidth;
					float imageHeight = option.outHeight;
					// The +1 keeps each divisor above zero. Example: 3000 by 1000 gives 3000/1001
					// ≈ 3.0 and is rejected; 2400 by 1000 gives about 2.4 and is accepted.
					if (imageWidth / (imageHeight + 1) > 2.5
							|| imageHeight / (imageWidth + 1) > 2.5) {
						// make a Toast
						Toast.makeText(
								this,
								R.string.not_support_proportion_choose_again,
								Toast.LENGTH_SHORT).show();
					} else {
						// The new photo goes to the cell selected at this point, and the stitch
						// view is marked stale.
						PuzzleCellView cell = getCellView(selectedIndex);
						if (cell != null) {
							cell.setImageUri(uri);
							cell.requestLayout();
							pinjieNeedsRefresh = true;
						}
					}

				}
			}
		}
	}

	/**
	 * Clears the selection shared with the cell views, hides the option panel if it is showing and
	 * removes the highlight rectangle from the top view.
	 */
	final void deselectCell() {
		selectedIndex = 0;
		if (optionPanel.getVisibility() == View.VISIBLE) {
			toggleOptionPanel(true, false);
		}
		topView.setDragRect(null, false);
	}

	final void showToast(int resId) {
		Toast.makeText(this, getText(resId), Toast.LENGTH_SHORT).show();
	}

	/**
	 * show decides whether the tips and the option panel appear or go away, and animate adds the
	 * in or out animation. The title is hidden when a show animation starts and restored when a
	 * hide animation ends, so without animation the title is left as it was.
	 */
	private void toggleOptionPanel(boolean animate, final boolean show) {
		Animation animPanel = null;
		if (show) {
			tipsView.setVisibility(View.VISIBLE);
			if (animate) {
				animPanel = AnimationUtils.loadAnimation(this,
						R.anim.puzzle_opt_in);
			}
			optionPanel.setVisibility(View.VISIBLE);
			StatisticsManager.getInstance().recordEvent(87);
		} else {
			tipsView.setVisibility(View.INVISIBLE);
			if (animate) {
				animPanel = AnimationUtils.loadAnimation(this,
						R.anim.puzzle_opt_out);
			}
			optionPanel.setVisibility(View.GONE);
		}

		if (animPanel != null) {
			animPanel.setAnimationListener(new Animation.AnimationListener() {

				public void onAnimationEnd(Animation animation) {
					if (!show) {
						titleView.setVisibility(View.VISIBLE);
					}
				}

				public void onAnimationRepeat(Animation animation) {
				}

				public void onAnimationStart(Animation animation) {
					if (show) {
						titleView.setVisibility(View.GONE);
					}

				}

			});

			optionPanel.startAnimation(animPanel);
		}
	}

	/**
	 * Rebuilds the layout strip with one thumbnail per preview that layoutUtil offers for
	 * cellCount. Each thumbnail carries its position as its index, and the first is drawn
	 * selected.
	 */
	private void populatePuzzleThumbnails() {
		// 添加布局头像
		puzzleThumbnailContainer.removeAllViews();

		puzzleThumbnails = new ArrayList();
		final LinearLayout.LayoutParams thumbnailContainerParam = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		thumbnailContainerParam.setMargins(12, 0, 0, 0);
		int[] iconList = layoutUtil.getPreviews(cellCount);
		if (iconList != null) {
			for (int i = 0; i < iconList.length; i++) {
				PuzzleFrameThumbnail thumbnail = new PuzzleFrameThumbnail(this);
				thumbnail.setThumbnailInterface(this);
				thumbnail.setIcon(iconList[i]);
				thumbnail.setIndex(i);
				if (i == 0) {
					thumbnail.select();
				} else {
					thumbnail.unselect();
				}
				puzzleThumbnails.add(thumbnail);

				LinearLayout.LayoutParams thumbnailParam = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				thumbnailParam.setMargins(4, 0, 0, 0);
				puzzleThumbnailContainer.addView(thumbnail, thumbnailParam);
			}
		}

		// onThumbnailSelected returns without changes when the index equals currentLayoutIndex.
		onThumbnailSelected(currentLayoutIndex);
	}

	/**
	 * Fills the frame strip once, with seven thumbnails whose icons come from
	 * PhotoFrameUtil.THUMBNAILS. Index 0 is drawn selected; onFrameSelected then moves the
	 * highlight to frameIndex if it differs.
	 */
	final void populatePhotoFrameThumbnails() {
		if (!frameThumbnailsBuilt) {
			frameThumbnailsBuilt = true;
			// 添加相框头像
			frameThumbnailContainer.removeAllViews();

			frameThumbnails = new ArrayList();
			final LinearLayout.LayoutParams frameContainerParam = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			frameContainerParam.setMargins(12, 0, 0, 0);

			if (puzzleBox.getVisibility() == View.VISIBLE) {
				for (int i = 0; i < 7; i++) {
					PuzzlePhotoFrameThumbnail thumbnail = new PuzzlePhotoFrameThumbnail(
							this);
					thumbnail.setListener(this);
					thumbnail.setIcon(PhotoFrameUtil.THUMBNAILS[i]);
					thumbnail.setIndex(i);
					if (i == 0) {
						thumbnail.select();
					} else {
						thumbnail.unselect();
					}
					frameThumbnails.add(thumbnail);

					LinearLayout.LayoutParams thumbnailParam = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					thumbnailParam.setMargins(4, 0, 0, 0);
					frameThumbnailContainer
							.addView(thumbnail, thumbnailParam);
				}
				onFrameSelected(frameIndex);
			} else {
				for (int i = 0; i < 7; i++) {
					PuzzlePhotoFrameThumbnail thumbnail = new PuzzlePhotoFrameThumbnail(
							this);
					thumbnail.setListener(this);
					thumbnail.setIcon(PhotoFrameUtil.THUMBNAILS[i]);
					thumbnail.setIndex(i);
					if (i == 0) {
						thumbnail.select();
					} else {
						thumbnail.unselect();
					}
					frameThumbnails.add(thumbnail);

					LinearLayout.LayoutParams thumbnailParam = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
					thumbnailParam.setMargins(4, 0, 0, 0);
					frameThumbnailContainer
							.addView(thumbnail, thumbnailParam);
				}
				onFrameSelected(frameIndex);
			}
		}
	}

	/**
	 * Inflates a fresh puzzle layout into the box, sized boxWidth by boxHeight and centred. It
	 * wires cell views 1 to cellCount with their ids, the shared handler and their photos; when
	 * cellCount is below 2, no cell is wired and all cell fields stay null.
	 */
	private void createPuzzleView() {
		puzzleBox.removeAllViews();

		puzzleView = View.inflate(this, R.layout.puzzleframelayout, null);
		puzzleView.setDrawingCacheEnabled(true);
		RelativeLayout.LayoutParams reParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// -1 is RelativeLayout.TRUE, so the view is centred in the box.
		reParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
		reParams.width = (int) boxWidth;
		reParams.height = (int) boxHeight;
		puzzleBox.addView(puzzleView, reParams);

		topView = (PuzzleTopView) puzzleView.findViewById(R.id.puzzletopview);
		// The top view asks this activity for cell layouts and rectangles through
		// PuzzleTopViewInterface.
		topView.setLayoutProvider(this);
		// initialise相关变量，bitmap&cell
		if (cellCount >= 2) {
			cellLayout1 = (PuzzleCellLayout) puzzleView.findViewById(R.id.cell1);
			cellLayout2 = (PuzzleCellLayout) puzzleView.findViewById(R.id.cell2);
			// Cell ids 1 to 4 are what getCellLayout matches on and what the handler receives in
			// messages 2 and 5.
			cellLayout1.getPhotoView().setCellId(1);
			cellLayout2.getPhotoView().setCellId(2);
			cellLayout1.getPhotoView().setCallbackHandler(handler);
			cellLayout2.getPhotoView().setCallbackHandler(handler);
			cellLayout1.getPhotoView().setImageUri(imageUris[0]);
			cellLayout2.getPhotoView().setImageUri(imageUris[1]);
			cellLayout1.setVisibility(View.VISIBLE);
			cellLayout2.setVisibility(View.VISIBLE);
		}

		if (cellCount >= 3) {
			cellLayout3 = (PuzzleCellLayout) puzzleView.findViewById(R.id.cell3);
			cellLayout3.getPhotoView().setCellId(3);
			cellLayout3.getPhotoView().setCallbackHandler(handler);
			cellLayout3.getPhotoView().setImageUri(imageUris[2]);
			cellLayout3.setVisibility(View.VISIBLE);
		}

		if (cellCount >= 4) {
			cellLayout4 = (PuzzleCellLayout) puzzleView.findViewById(R.id.cell4);
			cellLayout4.getPhotoView().setCellId(4);
			cellLayout4.getPhotoView().setCallbackHandler(handler);
			cellLayout4.getPhotoView().setImageUri(imageUris[3]);
			cellLayout4.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Messages from the cell views, the animation and the save thread all pass through these
	 * codes, so their UI changes run on this handler's thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: // 布局切换动画的一帧
				updateCellAnimation();
				break;

			case 2: // 开始拖动
				// A long press closes any pending tap window, vibrates for 100 ms, selects the
				// pressed cell and highlights its rectangle.
				longPressActive = false;
				vibrator.vibrate(100);

				selectedIndex = ((PuzzleCellView.LongClickData) msg.obj).cellId;
				Rect rect = getCellRect(selectedIndex);
				if (rect != null) {
					topView.setDragRect(rect, false);
				}
				break;

			case 3: // 拖动中
				rect = getCellRect(selectedIndex);
				if (rect != null) {
					Point point = (Point) msg.obj;
					// Only the first point of a drag is kept in lastTouchPoint; later points go
					// straight to the top view.
					topView.updateCurrentPoint(point);
					if (lastTouchPoint == null) {
						lastTouchPoint = point;
					}
				}
				break;

			case 4: // 拖动结束
				topView.setDragRect(null, true);
				lastTouchPoint = null;
				break;

			// A tap on a different cell selects it, and opens the option panel if nothing was
			// selected before. A tap on the selected cell opens a 200 ms window during which
			// message 6 deselects it.
			case 5: { // cell被点中
				int cellId = (Integer) msg.obj;
				if (selectedIndex == 0 || selectedIndex != cellId) {
					if (selectedIndex == 0) {
						toggleOptionPanel(true, true);
					}
					selectedIndex = cellId;
					rect = getCellRect(selectedIndex);
					if (rect != null) {
						topView.setDragRect(rect, false);
					}
				} else {
					longPressActive = true;
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							longPressActive = false;
						}

					}, 200);
				}
			}
				break;

			case 6:
				// Deselects only while the window opened in case 5 is still open, and closes the
				// window in every case.
				if (longPressActive) {
					deselectCell();
				}
				longPressActive = false;
				break;

			case 7: // 保存失败
				showToast(R.string.menu_create_puzzle_fail);
				dismissProgressDialog();
				break;

			case 8: // 保存成功
				dismissProgressDialog();
				Intent intent = new Intent();
				// The saved image's URI is sent both as an extra and as the data of the result
				// intent.
				intent.putExtra("URI", resultUri);
				intent.setData(resultUri);
				setResult(Activity.RESULT_OK, intent);
				PuzzleActivity.this.overridePendingTransition(
						R.anim.slide_out_right, R.anim.slide_in_left);
				StatisticsManager.getInstance().recordText(
						String.valueOf(cellCount) + "_"
								+ String.valueOf(currentLayoutIndex));// for
																		// statistics
				finish();
				break;

			case 9: // 存储空间不足
				// The save thread shows the low-space toast itself; here only the spinner is
				// closed.
				dismissProgressDialog();
				break;
			}
		}

	};

	// 在退出编辑时，释放掉当前布局中所有的bitmap
	final void releaseResources() {
		// Every reference is null-checked because this also runs from onDestroy after the
		// no-storage path, where these views were never set up.
		if (photoFrameLayout != null) {
			photoFrameLayout.release();
		}
		if (cellLayout1 != null) {
			cellLayout1.reset();
		}
		if (cellLayout2 != null) {
			cellLayout2.reset();
		}
		if (cellLayout3 != null) {
			cellLayout3.reset();
		}
		if (cellLayout4 != null) {
			cellLayout4.reset();
		}
		if (pinjieLayout != null) {
			pinjieLayout.clear();
		}

	}

	/**
	 * Places each existing cell at its fractional rectangle from the layout for cellCount and
	 * layoutIndex. Example: with boxWidth 600, a left edge of 0.5 puts the cell at x 300. An
	 * unknown layout leaves everything as it was.
	 */
	private void applyFrameLayout(int layoutIndex) {
		PuzzleLayoutUtil.PuzzleFrameLayout layout = layoutUtil.getLayout(cellCount, layoutIndex);
		if (layout != null) {
			int left, top, right, bottom;

			if (cellLayout1 != null) {

				left = (int) (layout.firstCell.left * boxWidth);
				top = (int) (layout.firstCell.top * boxHeight);
				right = (int) (layout.firstCell.right * boxWidth);
				bottom = (int) (layout.firstCell.bottom * boxHeight);

				AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
						right - left, bottom - top, left, top);
				cellLayout1.setLayoutParams(lp);
				// Each cell's setCellSelected receives the layout's locked flag for that slot.
				cellLayout1.setCellSelected(layout.firstCell.locked);
				cellRect1 = new Rect(left, top, right, bottom);
			}

			if (cellLayout2 != null) {
				left = (int) (layout.secondCell.left * boxWidth);
				top = (int) (layout.secondCell.top * boxHeight);
				right = (int) (layout.secondCell.right * boxWidth);
				bottom = (int) (layout.secondCell.bottom * boxHeight);

				AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
						right - left, bottom - top, left, top);
				cellLayout2.setLayoutParams(lp);
				cellLayout2.setCellSelected(layout.secondCell.locked);
				cellRect2 = new Rect(left, top, right, bottom);
			}

			if (cellLayout3 != null) {
				left = (int) (layout.thirdCell.left * boxWidth);
				top = (int) (layout.thirdCell.top * boxHeight);
				right = (int) (layout.thirdCell.right * boxWidth);
				bottom = (int) (layout.thirdCell.bottom * boxHeight);

				AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
						right - left, bottom - top, left, top);
				cellLayout3.setLayoutParams(lp);
				cellLayout3.setCellSelected(layout.thirdCell.locked);
				cellRect3 = new Rect(left, top, right, bottom);
			}

			if (cellLayout4 != null) {
				left = (int) (layout.fourthCell.left * boxWidth);
				top = (int) (layout.fourthCell.top * boxHeight);
				right = (int) (layout.fourthCell.right * boxWidth);
				bottom = (int) (layout.fourthCell.bottom * boxHeight);

				AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
						right - left, bottom - top, left, top);
				cellLayout4.setLayoutParams(lp);
				cellLayout4.setCellSelected(layout.fourthCell.locked);
				cellRect4 = new Rect(left, top, right, bottom);
			}
		}
	}

	/**
	 * Starts the transition only when the index really changed. It clears the drag highlight and
	 * sets frameAnimating so that savePuzzle waits for the last frame.
	 */
	private void onLayoutIndexChanged() {
		if (previousLayoutIndex != currentLayoutIndex) {
			frameAnimation.start(0);

			topView.setDragRect(null, false);
			frameAnimating = true;
		}
	}

	// 保存图片前的progress显示
	private SpinnerProgressDialog showProgressDialog() {
		// Any previous spinner is closed first, so at most one is shown.
		dismissProgressDialog();
		progressDialog = SpinnerProgressDialog.showSpinner(this);
		return progressDialog;
	}

	final void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * True from the start of a layout transition until progress reaches 1.0; savePuzzle does
	 * nothing in the meantime.
	 */
	private boolean frameAnimating;

	/**
	 * Ignored while a layout animation runs or a save is in progress. Otherwise it sets isSaving,
	 * shows the spinner and renders the image on a new thread.
	 */
	final void savePuzzle() {
		if (frameAnimating || isSaving) {
			return;
		}

		topView.setDragRect(null, false);

		isSaving = true;

		showProgressDialog();

		new Thread() {

			@Override
			public void run() {
				PhotoUtils.ensureCameraDir(); // 保存照片前检查照片存储目录是否存在

				int xOffset = 0;
				int yOffset = 0;
				Bitmap frameBitmap = null;
				Bitmap canvasBitmap;
				Canvas canvas;
				Drawable background = getResources().getDrawable(
						R.drawable.puzzle_paper);
				// The puzzle box is visible in puzzle mode and hidden in stitch mode, so its
				// visibility picks the rendering path.
				if (puzzleBox.getVisibility() == View.VISIBLE) { // 拼图模式
					// Frame 0 means no frame: the canvas is a plain 612 pixel square with the
					// paper background.
					if(frameIndex == 0){
						canvasBitmap = Bitmap.createBitmap(612, 612, Bitmap.Config.ARGB_8888);
						canvas = new Canvas(canvasBitmap);
						background.setBounds(0, 0, 612, 612);
						background.draw(canvas);
					} else {
						// With a frame, the canvas takes the size of the large frame image and the
						// 612 square is centred in it. Example: a 700 by 700 frame gives offsets
						// of 44 and 44.
						InputStream is = getResources().openRawResource(PhotoFrameUtil.FRAMES_LARGE[frameIndex]);
						frameBitmap = BitmapFactory.decodeStream(is);
						try {
							is.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
						canvasBitmap = Bitmap.createBitmap(frameBitmap.getWidth(),
								frameBitmap.getHeight(), Bitmap.Config.ARGB_8888);
						canvas = new Canvas(canvasBitmap);
						if(frameBitmap != null){
							xOffset = (frameBitmap.getWidth()-612)/2;
							yOffset = (frameBitmap.getHeight()-612)/2;
						}
					}
					// Paper background placed under the cells at the centred offset.
					background.setBounds(xOffset, yOffset, xOffset+612, yOffset+612);
					background.draw(canvas);

					PuzzleLayoutUtil.PuzzleFrameLayout layout = layoutUtil.getLayout(cellCount, currentLayoutIndex);
					int i = 1;
					while (i <= 4 && i <= cellCount) {
						PuzzleLayoutUtil.PuzzleCellRect cellRect = layoutUtil.getCellRect(layout, i);
						// Fractions are scaled to 612 pixels and shifted by the frame offsets.
						// Example: a cell spanning 0.5 to 1.0 across, with no frame, gives x 306
						// and width 306.
						int x = (int) (612 * cellRect.left) + xOffset;
						int y = (int) (612 * cellRect.top) + yOffset;
						int width = (int) (612 * (cellRect.right - cellRect.left));
						int height = (int) (612 * (cellRect.bottom - cellRect.top));
						Bitmap bitmap = getCellLayout(i).renderCell(width, height);
						if (bitmap != null) {
							canvas.drawBitmap(bitmap, x, y, null);
							// Each rendered cell bitmap is freed right after drawing to limit peak
							// memory.
							bitmap.recycle();
						}
						
						i++;
					}

					// The frame is drawn last, over the cells, at the canvas origin.
					if (frameBitmap != null && !frameBitmap.isRecycled()) {
						canvas.drawBitmap(frameBitmap, 0F, 0F, new Paint());
					}
				} else { // 拼接模式
					// Stitch mode: a first pass measures the total height, and a second pass
					// draws. Each photo is scaled to 612 minus twice the padding, photos are
					// separated by cellGap, and the last is followed by padding. Example: with
					// padding 10, gap 5 and two 1000 by 800 photos, each scales by 0.592 to 473.6
					// high, so the height runs 10, 483, 488, 961, 971.
					int pinjieHeight = pinjieLayout.padding;
					for (int i = 0; i < cellCount; i++) {
						Bitmap bitmap = getCellView(i + 1).getBitmap();
						// A cell without a bitmap adds neither height nor gap.
						if (bitmap != null) {
							float scale = (float) (612 - pinjieLayout.padding * 2) / bitmap.getWidth();
							Matrix matrix = new Matrix();
							matrix.postScale(scale, scale, 0.0F, 0.0F);
							matrix.postTranslate(pinjieLayout.padding, pinjieHeight);
							pinjieHeight = (int) (pinjieHeight + bitmap.getHeight() * scale);

							if (i < cellCount - 1) {
								pinjieHeight += pinjieLayout.cellGap;
							} else {
								pinjieHeight += pinjieLayout.padding;
							}
						}
					}

					// The canvas is 612 wide and exactly as tall as the first pass measured.
					canvasBitmap = Bitmap.createBitmap(612, pinjieHeight, Bitmap.Config.ARGB_8888);
					canvas = new Canvas(canvasBitmap);
					background = getResources().getDrawable(R.drawable.pinjie_paper);
					background.setBounds(0, 0, 612, pinjieHeight);
					background.draw(canvas);

					int y = pinjieLayout.padding;
					for (int i = 0; i < cellCount; i++) {
						Bitmap bitmap = getCellView(i + 1).getBitmap();
						if (bitmap != null) {
							float scale = (float) (612 - pinjieLayout.padding * 2) / bitmap.getWidth();
							Matrix matrix = new Matrix();
							matrix.postScale(scale, scale, 0.0F, 0.0F);
							matrix.postTranslate(pinjieLayout.padding, y);
							// Uses the same scale and offsets as the measuring pass, so the final
							// y equals the canvas height.
							canvas.drawBitmap(bitmap, matrix, null);
							y = (int) (y + bitmap.getHeight() * scale);
							if (i < cellCount - 1) {
								y += pinjieLayout.cellGap;
							} else {
								y += pinjieLayout.padding;
							}
						}
					}

					// Hands the canvas and its final height to the stitch view, which draws after
					// the photos.
					pinjieLayout.drawPinjie(canvas, 612, y);
				}

				// The space check runs after rendering. On failure the toast is posted to the UI
				// thread, and message 9 closes the spinner.
				if (!PhotoUtils.hasEnoughSpace(112363)) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(PuzzleActivity.this,
									R.string.no_enough_sdcard_space, Toast.LENGTH_SHORT)
									.show();
						}

					});
					handler.sendEmptyMessage(9);
				} else {

					canvas.save(Canvas.ALL_SAVE_FLAG);
					canvas.restore();

					// The file is named from the current time. A null URI means saving failed, and
					// message 7 is sent instead of 8.
					resultUri = PhotoUtils.saveBitmap(PuzzleActivity.this,
							canvasBitmap, System.currentTimeMillis());
					if (resultUri != null) {
						handler.sendEmptyMessage(8);
					} else {
						handler.sendEmptyMessage(7);
					}
				}

				// Both bitmaps are freed whether the file was written or skipped.
				if (frameBitmap != null && !frameBitmap.isRecycled()) {
					frameBitmap.recycle();
				}
				if (canvasBitmap != null && !canvasBitmap.isRecycled()) {
					canvasBitmap.recycle();
				}

				// Cleared only after the bitmaps are freed; until then savePuzzle ignores new
				// requests.
				isSaving = false;
				// Without a saved result the save button is enabled again.
				if (resultUri == null) {
					runOnUiThread(enableSaveButton);
				}
			}

		}.start();
	}

	/**
	 * Restacks cells 1 to cellCount in id order, then raises the top view so its highlight stays
	 * above every cell.
	 */
	@Override
	public void refreshLayout() {
		for (int i = 1; i <= cellCount; i++) {
			getCellLayout(i).bringToFront();
		}
		topView.bringToFront();
	}

	/**
	 * Moves each cell edge linearly from the previous layout toward the current one by
	 * animProgress. Example: with boxWidth 600 and a left edge going from 0 to 0.5, progress 0.3
	 * gives an offset and left of 90, and progress 1.0 reaches 300.
	 */
	final void updateCellAnimation() {

		PuzzleLayoutUtil.PuzzleFrameLayout prevLayout = layoutUtil.getLayout(cellCount,
				previousLayoutIndex);
		PuzzleLayoutUtil.PuzzleFrameLayout layout = layoutUtil.getLayout(cellCount,
				currentLayoutIndex);

		// An unknown index on either side ends the frame without moving anything.
		if (prevLayout == null || layout == null) {
			return;
		}

		PuzzleCellLayout cellLayout;
		AbsoluteLayout.LayoutParams lp;
		int left, top, right, bottom;

		cellLayout = getCellLayout(1);
		if (cellLayout != null) {
			int offsetX1 = (int) ((layout.firstCell.left * boxWidth - prevLayout.firstCell.left
					* boxWidth) * animProgress);
			int offsetY1 = (int) ((layout.firstCell.top * boxHeight - prevLayout.firstCell.top
					* boxHeight) * animProgress);
			int offsetX2 = (int) ((layout.firstCell.right * boxWidth - prevLayout.firstCell.right
					* boxWidth) * animProgress);
			int offsetY2 = (int) ((layout.firstCell.bottom * boxHeight - prevLayout.firstCell.bottom
					* boxHeight) * animProgress);

			left = offsetX1 + (int) (prevLayout.firstCell.left * boxWidth);
			top = offsetY1 + (int) (prevLayout.firstCell.top * boxHeight);
			right = offsetX2 + (int) (prevLayout.firstCell.right * boxWidth);
			bottom = offsetY2 + (int) (prevLayout.firstCell.bottom * boxHeight);

			lp = new AbsoluteLayout.LayoutParams(right - left, bottom - top,
					left, top);
			getCellLayout(1).setLayoutParams(lp);
			// The rectangles follow the animation, so the highlight and the drag targets match
			// what is drawn.
			cellRect1 = new Rect(left, top, right, bottom);
			cellLayout.setCellSelected(layout.firstCell.locked);
		}

		cellLayout = getCellLayout(2);
		if (cellLayout != null) {
			int offsetX1 = (int) ((layout.secondCell.left * boxWidth - prevLayout.secondCell.left
					* boxWidth) * animProgress);
			int offsetY1 = (int) ((layout.secondCell.top * boxHeight - prevLayout.secondCell.top
					* boxHeight) * animProgress);
			int offsetX2 = (int) ((layout.secondCell.right * boxWidth - prevLayout.secondCell.right
					* boxWidth) * animProgress);
			int offsetY2 = (int) ((layout.secondCell.bottom * boxHeight - prevLayout.secondCell.bottom
					* boxHeight) * animProgress);

			left = offsetX1 + (int) (prevLayout.secondCell.left * boxWidth);
			top = offsetY1 + (int) (prevLayout.secondCell.top * boxHeight);
			right = offsetX2 + (int) (prevLayout.secondCell.right * boxWidth);
			bottom = offsetY2 + (int) (prevLayout.secondCell.bottom * boxHeight);

			lp = new AbsoluteLayout.LayoutParams(right - left, bottom - top,
					left, top);
			getCellLayout(2).setLayoutParams(lp);
			cellRect2 = new Rect(left, top, right, bottom);
			cellLayout.setCellSelected(layout.secondCell.locked);
		}

		cellLayout = getCellLayout(3);
		if (cellLayout != null) {
			int offsetX1 = (int) ((layout.thirdCell.left * boxWidth - prevLayout.thirdCell.left
					* boxWidth) * animProgress);
			int offsetY1 = (int) ((layout.thirdCell.top * boxHeight - prevLayout.thirdCell.top
					* boxHeight) * animProgress);
			int offsetX2 = (int) ((layout.thirdCell.right * boxWidth - prevLayout.thirdCell.right
					* boxWidth) * animProgress);
			int offsetY2 = (int) ((layout.thirdCell.bottom * boxHeight - prevLayout.thirdCell.bottom
					* boxHeight) * animProgress);

			left = offsetX1 + (int) (prevLayout.thirdCell.left * boxWidth);
			top = offsetY1 + (int) (prevLayout.thirdCell.top * boxHeight);
			right = offsetX2 + (int) (prevLayout.thirdCell.right * boxWidth);
			bottom = offsetY2 + (int) (prevLayout.thirdCell.bottom * boxHeight);

			lp = new AbsoluteLayout.LayoutParams(right - left, bottom - top,
					left, top);
			getCellLayout(3).setLayoutParams(lp);
			cellRect3 = new Rect(left, top, right, bottom);
			cellLayout.setCellSelected(layout.thirdCell.locked);
		}

		cellLayout = getCellLayout(4);
		if (cellLayout != null) {
			int offsetX1 = (int) ((layout.fourthCell.left * boxWidth - prevLayout.fourthCell.left
					* boxWidth) * animProgress);
			int offsetY1 = (int) ((layout.fourthCell.top * boxHeight - prevLayout.fourthCell.top
					* boxHeight) * animProgress);
			int offsetX2 = (int) ((layout.fourthCell.right * boxWidth - prevLayout.fourthCell.right
					* boxWidth) * animProgress);
			int offsetY2 = (int) ((layout.fourthCell.bottom * boxHeight - prevLayout.fourthCell.bottom
					* boxHeight) * animProgress);

			left = offsetX1 + (int) (prevLayout.fourthCell.left * boxWidth);
			top = offsetY1 + (int) (prevLayout.fourthCell.top * boxHeight);
			right = offsetX2 + (int) (prevLayout.fourthCell.right * boxWidth);
			bottom = (int) (prevLayout.fourthCell.bottom * boxHeight) + offsetY2;

			lp = new AbsoluteLayout.LayoutParams(right - left, bottom - top,
					left, top);
			getCellLayout(4).setLayoutParams(lp);
			cellRect4 = new Rect(left, top, right, bottom);
			cellLayout.setCellSelected(layout.fourthCell.locked);
		}
	}

	/**
	 * Stores the progress and clears frameAnimating at exactly 1.0. The cell update is posted at
	 * the front of the handler's queue, so frame moves are not held back behind other messages.
	 */
	@Override
	public void onFrameAnimation(int frameIndex, float progress) {
		animProgress = progress;
		if (animProgress == 1.0F) {
			frameAnimating = false;
		}
		Message msg = new Message();
		msg.what = 1;
		handler.sendMessageAtFrontOfQueue(msg);
	}

	/**
	 * Matches on the id stored in each cell view rather than on the field. It returns null for 0,
	 * for an id above cellCount, or when no cells exist.
	 */
	@Override
	public PuzzleCellLayout getCellLayout(int parent) {
		if (cellLayout1 != null
				&& cellLayout1.getPhotoView().getCellId() == parent) {
			return cellLayout1;
		} else if (cellLayout2 != null
				&& cellLayout2.getPhotoView().getCellId() == parent) {
			return cellLayout2;
		} else if (cellLayout3 != null
				&& cellLayout3.getPhotoView().getCellId() == parent) {
			return cellLayout3;
		} else if (cellLayout4 != null
				&& cellLayout4.getPhotoView().getCellId() == parent) {
			return cellLayout4;
		} else {
			return null;
		}
	}

	@Override
	public int getCellCount() {
		return cellCount;
	}

	/**
	 * Null when no cell has that id.
	 */
	@Override
	public PuzzleCellView getCellView(int parent) {
		PuzzleCellLayout layout = getCellLayout(parent);
		if (layout != null)
			return layout.getPhotoView();
		return null;
	}

	/**
	 * Returns the current rectangle for an id: null for 0 or any id outside 1 to 4, and for a cell
	 * that was never positioned.
	 */
	@Override
	public Rect getCellRect(int cellIndex) {
		switch (cellIndex) {
		case 1:
			return cellRect1;
		case 2:
			return cellRect2;
		case 3:
			return cellRect3;
		case 4:
			return cellRect4;
		}
		return null;
	}

	@Override
	public int getDragIndex() {
		return selectedIndex;
	}

	/**
	 * Re-applies each slot's locked flag from the current layout, moves the highlight to the
	 * source cell's rectangle, keeps the source selected and marks the stitch view stale.
	 */
	@Override
	public void swapCells(int sourceIndex, int targetIndex) {
		PuzzleLayoutUtil.PuzzleFrameLayout layout = layoutUtil.getLayout(cellCount,
				currentLayoutIndex);
		PuzzleCellLayout cellLayout;
		cellLayout = getCellLayout(1);
		if (cellLayout != null) {
			cellLayout.setCellSelected(layout.firstCell.locked);
		}
		cellLayout = getCellLayout(2);
		if (cellLayout != null) {
			cellLayout.setCellSelected(layout.secondCell.locked);
		}
		cellLayout = getCellLayout(3);
		if (cellLayout != null) {
			cellLayout.setCellSelected(layout.thirdCell.locked);
		}
		cellLayout = getCellLayout(4);
		if (cellLayout != null) {
			cellLayout.setCellSelected(layout.fourthCell.locked);
		}

		Rect rect = getCellRect(sourceIndex);
		topView.setDragRect(rect, false);

		selectedIndex = sourceIndex;
		pinjieNeedsRefresh = true;
		StatisticsManager.getInstance().recordEvent(89);
	}

	/**
	 * The argument is a layout index sent by a puzzle thumbnail. A new index moves the strip
	 * highlight, records the previous and current layout, starts the transition and clears the
	 * selection; the current index is ignored.
	 */
	@Override
	public void onThumbnailSelected(int frameIndex) {
		if (frameIndex != currentLayoutIndex) {
			for (int i = 0; i < puzzleThumbnails.size(); i++) {
				PuzzleFrameThumbnail thumbnail = (PuzzleFrameThumbnail) puzzleThumbnails
						.get(i);
				if (thumbnail.getIndex() == frameIndex) {
					thumbnail.select();
				} else {
					thumbnail.unselect();
				}
			}

			previousLayoutIndex = currentLayoutIndex;
			currentLayoutIndex = frameIndex;
			onLayoutIndexChanged();

			deselectCell();
		}
	}

	/**
	 * For a new frame, updates the field and the strip highlight and clears the selection. The
	 * frame layout gets the large asset at density 2.0 and the normal one otherwise, along with
	 * the box size and frameScale, and an existing stitch view takes the matching mode. The loop
	 * needs the seven thumbnails from populatePhotoFrameThumbnails to exist.
	 */
	@Override
	public void onFrameSelected(int frameIndex) {
		if (this.frameIndex != frameIndex) {
			this.frameIndex = frameIndex;

			for (int i = 0; i < 7; i++) {
				PuzzlePhotoFrameThumbnail thumbnail = (PuzzlePhotoFrameThumbnail) frameThumbnails
						.get(i);
				if (thumbnail.getIndex() == frameIndex) {
					thumbnail.select();
				} else {
					thumbnail.unselect();
				}
			}

			deselectCell();
			if (screenDensity == 2.0F) {
				photoFrameLayout.setFrame(PhotoFrameUtil.FRAMES_LARGE[frameIndex],
						(int) boxWidth, (int) boxHeight, frameScale);
			} else {
				photoFrameLayout.setFrame(PhotoFrameUtil.FRAMES[frameIndex],
						(int) boxWidth, (int) boxHeight, frameScale);
			}
			
			if(pinjieLayout != null){
				pinjieLayout.setLayoutMode(PhotoFrameUtil.PINJIE_MODES[frameIndex], false);
			}
		}
	}

	/**
	 * Rotates the selected cell's photo; with no matching cell, only the statistics event is
	 * recorded.
	 */
	public void rotateLeft() {
		PuzzleCellView cell = getCellView(selectedIndex);
		if (cell != null) {
			cell.rotateLeft();
		}
		StatisticsManager.getInstance().recordEvent(86);
	}

	public void rotateRight() {
		PuzzleCellView cell = getCellView(selectedIndex);
		if (cell != null) {
			cell.rotateRight();
		}
		StatisticsManager.getInstance().recordEvent(85);
	}

	/**
	 * Sizes the stitch view to the box width, gives it the same cell width and fills it through
	 * refreshPinjieLayout.
	 */
	final void initPinjieLayout() {
		pinjieLayout = (PhotoPinjieLayout) 
				findViewById( R.id.pinjie );
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) pinjieLayout.getLayoutParams();
		lp.width = (int)boxWidth;
		pinjieLayout.setLayoutParams(lp);
		
		pinjieLayout.setCellWidth(boxWidth);
		
		refreshPinjieLayout();
	}

	/**
	 * Copies the bitmaps of cells 1 to cellCount into consecutive slots, skipping cells without
	 * one; with cell 2 empty, cell 3's bitmap lands in slot 1. It then reapplies the mode for
	 * frameIndex.
	 */
	final void refreshPinjieLayout() {
		int index = 0;
		PuzzleCellView cellView;
		for (int i = 0; i < cellCount; i++) {
			cellView = getCellView(i + 1);
			if (cellView.getBitmap() != null) {
				pinjieLayout.putBitmap(index, cellView.getBitmap());
				index++;
			}
		}

		pinjieLayout.setLayoutMode( PhotoFrameUtil.PINJIE_MODES[frameIndex], true );
	}

	/**
	 * Opens the gallery to pick one image under request code 1, which onActivityResult checks.
	 */
	final void openGallery() {
		Intent gallery = new Intent(PuzzleActivity.this, Gallery.class);
		gallery.setType("image/*");
		gallery.setAction(Intent.ACTION_GET_CONTENT);
		gallery.putExtra("bucketId", ImageManager.CAMERA_BUCKET_ID);
		gallery.putExtra("get-content", true);
		startActivityForResult(gallery, 1);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		StatisticsManager.getInstance().recordEvent(88); // record event
	}

	/**
	 * Both the cancel button and dismissal by back cancel the dialog, and its cancel listener
	 * finishes the activity.
	 */
	public void showNoStorageDialog() {
		noStorageDialog = new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(R.string.no_storage)
				.setMessage(R.string.no_storage_info)
				.setNegativeButton(R.string.cancel,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								noStorageDialog.cancel();
							}
						})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog) {
						PuzzleActivity.this.finish();
					}

				}).show();
	}

	/**
	 * Any broadcast matching the filter from onCreate opens the no-storage dialog, whatever its
	 * action.
	 */
	private BroadcastReceiver mediaReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			Logger.logVerbose("PuzzleActivity",
					"Meida Change - " + intent.getAction());
			showNoStorageDialog();
		}
	};

}

/*
 * Activity that hosts the photo editing screen. onCreate reads the input and save URIs from the
 * intent and wires the top bar, action bar, photo view, effects bar and EditHistory, and onResume
 * loads the source image. EditHistory state drives the undo and redo buttons and decides whether
 * leaving must save first. finishWithTransition picks the exit animation from how the screen was
 * launched and left. Opening a panel swaps the top control bar for the action bar with slide
 * animations, and their end callbacks set the final visibility.
 */
package com.tencent.camera.PhotoEditor;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valtetor.filter.FilterManager;
import com.tencent.PhotoEditor.face.FaceBeautyProcessor;
import com.tencent.camera.FilterBarListView;
import com.tencent.camera.PhotoEditor.ui.SpinnerProgressDialog;
import com.tencent.camera.gallery3d.util.DensityUtils;
import com.tencent.camera.util.IoUtils;
import com.tencent.qqgallery.R;
import com.tencent.report.StatisticsManager;
import com.tencent.support.widget.ImageButtonItem;
import com.tencent.support.widget.LabelItem;
import com.tencent.support.widget.TencentActionBar;
import com.tencent.util.BitmapRotator;
import com.tencent.util.DisplayUtils;

import java.io.IOException;
import java.io.OutputStream;

public class PhotoEditor extends Activity implements Filter, HistoryListener, OnStateChangeListener, EffectsBarListener, PhotoViewListener {
	/**
	 * Set to the lens filter's name, or read from the "photosaver" preferences when there is no
	 * input URI; isModified counts it as a change.
	 */
	private String filterName;
	RelativeLayout controlBar;
	TencentActionBar actionBar;
	EditHistory controller;

	PhotoView photoView;

	Toast toast;
    private PhotoViewWrapper photoWrapper;
    private TransitionAnimator transitionAnimator;

	private Uri originalUri;
	/**
	 * Static and shared by all instances; onCreate sets it from the intent data and onDestroy
	 * clears it.
	 */
	public static Uri inputUri;
	/**
	 * Taken from the SaveURI extra; when set, saveBitmap writes here and the top bar switches to
	 * the recamera and use_photo strings.
	 */
	Uri saveUri;

	Button saveButton;

	/**
	 * True when the intent has no data or carries an invoke_from extra; it selects the slide-down
	 * exit animation.
	 */
	boolean launchedExternally = false;
	/**
	 * Set by cancelEdit so that finishWithTransition uses the slide_out_right animation.
	 */
	private boolean exitedFromEdit;
	Intent resultIntent = new Intent();

	boolean paused = false;
	boolean pending = false;
    private int toolState = 0;
    boolean stateFlag = false;
	private SpinnerProgressDialog progressDialog;

    private ImageView backButton;
    private ImageView forwardButton;
    
	EffectsBar effectsBar;

	/**
	 * Shown by onBackPressed when no panel is open and there are edits that can be undone.
	 */
	AlertDialog.Builder giveUpDialog;

	private ImageButtonItem confirmItem;
	private LabelItem autoItem;

	@Override
	public void setTitle(int titleId) {

	}

	/**
	 * Writes the bitmap as a JPEG at quality 90 to saveUri, and does nothing when saveUri is null.
	 * A failed write returns false, and the finally block closes the stream on every path.
	 */
	boolean saveBitmap(Bitmap bitmap) {
		ContentResolver r = getContentResolver();
		if (saveUri != null) {
			OutputStream outputStream = null;
			try {
				outputStream = r.openOutputStream(saveUri);
				if (bitmap != null && !bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream))
					throw new IOException("Could not write image");
				outputStream.close();
			} catch (IOException ex) {
				return false;
			} finally {
				IoUtils.closeQuietly(outputStream);
			}
		}
		return true;
	}

	void setResultUri(Uri uri) {
		resultIntent.setData(uri);
	}

	void applyTool(final EffectsBar effectsBar) {
		effectsBar.runImmediately(new ApplyToolRunnable(this), false);
	}

	/**
	 * With no modifications, finishes at once, and when not applying it returns inputUri as the
	 * result data. Otherwise it hands apply to PhotoSaveRunnable, which keeps it as its exit flag.
	 */
	void exitOrApply(final EffectsBar effectsBar, final boolean apply) {
		if (!isModified()) {
			if (!apply && inputUri != null) {
				setResultUri(inputUri);
			}
			finishWithTransition();
			return;
		}
		effectsBar.runImmediately(new PhotoSaveRunnable(this, apply), false);
	}

	/**
	 * Maps a panel layout id to its title string; any other id gives null, which onPanelOpened
	 * passes to the label.
	 */
	private String getToolTitle(int resId) {
		String message = null;
		switch (resId) {
		case R.layout.photoeditor_effects_crop:
			message = getResources().getString(R.string.photoedit_clip);
			break;
		case R.layout.photoeditor_effects_tilt:
			message = getResources().getString(R.string.photoedit_depthfield);
			break;
		case R.layout.photoeditor_effects_mergeframe:
			message = getResources().getString(R.string.photoedit_frame);
			break;
		case R.layout.photoeditor_effects_flip:
			message = getResources().getString(R.string.photoedit_rotation);
			break;
		case R.layout.photosave_filter_bar_list:
			message = getResources().getString(R.string.photoedit_filter);
			break;
		case R.layout.photoeditor_effects_facebeauty:
			message = getResources().getString(R.string.editor_beauty);
			break;
		case R.layout.photoeditor_effects_auto:
	        message = getResources().getString(R.string.auto);
	        break;
		}
		return message;
	}

	/**
	 * Restores the image at originalUri through BitmapRotator when it is set, drops every queued
	 * render runnable, then runs PhotoEditorUpdater through the effects bar.
	 */
	private void discardEdits(final EffectsBar bar) {
		showProgress();
		if (originalUri != null) {
			BitmapRotator.restore(getContentResolver(), originalUri);
		}
		photoView.clearQueue();
		bar.runImmediately(new PhotoEditorUpdater(this), false);
	}

	/**
	 * Marks the view clean and the result cancelled, and sets exitedFromEdit for the exit
	 * animation, before discarding the edits.
	 */
	final void cancelEdit() {
		photoView.dirty = false;
		setResult(Activity.RESULT_CANCELED);
		exitedFromEdit = true;
		discardEdits(effectsBar);
	}

	/**
	 * Save, confirm, undo and redo all start disabled until the edit state enables them. Action
	 * bar items are added in the order reset, auto label, confirm.
	 */
	private void initTopBar() {
		if (saveUri != null) {
			TextView showText = (TextView) controlBar.findViewById(R.id.show_text);
			showText.setText(R.string.recamera);
		}
		controlBar.findViewById(R.id.topbar_cancel).setOnClickListener(new BackClickListener(this));
		int paddingRight = DensityUtils.dpToPx(10);
		int paddingTop = DensityUtils.dpToPx(8);
		controlBar.findViewById(R.id.topbar_cancel).setPadding(paddingRight, paddingTop, paddingRight, paddingTop);

		saveButton = (Button) controlBar.findViewById(R.id.topbar_save);
		if (saveUri != null) {
			saveButton.setText(R.string.use_photo);
		}

		saveButton.setOnClickListener(new SaveClickListener(this));
		saveButton.setEnabled(false);

		paddingRight = DensityUtils.dpToPx(10);
		paddingTop = DensityUtils.dpToPx(8);
		saveButton.setPadding(paddingRight, paddingTop, paddingRight, paddingTop);

		actionBar.addItem(new ResetAction(this, R.drawable.actionbar_btn_cancel, true, 0));
        confirmItem = new ConfirmAction(this, R.drawable.actionbar_btn_confirm, true, 0);

		autoItem = new LabelItem(getResources().getString(R.string.auto));
		autoItem.setWeight(3);
		actionBar.addItem(autoItem);

		actionBar.addItem(confirmItem);
		confirmItem.setEnbale(false);

        backButton = (ImageView)controlBar.findViewById(R.id.topbar_back);
        backButton.setOnClickListener(new EditActionClickListener(this));
        forwardButton = (ImageView)controlBar.findViewById(R.id.topbar_forward);
        forwardButton.setOnClickListener(new RedoClickListener(this));
        forwardButton.setEnabled(false);
        backButton.setEnabled(false);
	}

	/**
	 * Shows the spinner and starts BitmapLoadTask on inputUri, with BitmapReadyCallback receiving
	 * the loaded bitmap.
	 */
	private void saveImage() {
		showProgress();
		BitmapReadyCallback callback = new BitmapReadyCallback(this);
		BitmapLoadTask loader = new BitmapLoadTask(this, callback);
		loader.execute(new Uri[] { inputUri });
	}

	/**
	 * With no input URI, the ready callback is called directly with a null bitmap.
	 */
	private void onNoSource() {
		new BitmapReadyCallback(this).onBitmapLoaded(null);
	}

	/**
	 * Called from every onResume, so the source image is loaded again each time the activity
	 * returns.
	 */
	private void loadSourceImage() {
		if (inputUri != null) {
			saveImage();
		} else {
			onNoSource();
		}
	}

	/**
	 * && binds tighter than ||, so this is true when undo is possible, or when filterName is
	 * non-empty and differs from the lens filter name. Example: with no undo and filterName "",
	 * the result is false; with no undo and a filter other than the lens one, the result is true.
	 */
	private boolean isModified() {
		return controller.canUndo() || (filterName != null && !filterName.equals("")) && !filterName.equals(FilterManager.lensFilter.getName());
	}

	/**
	 * After finish, the exit animation is picked: an external launch slides down, a cancelled edit
	 * slides out to the right, and anything else slides out to the left. Statistics are flushed
	 * and reported last.
	 */
	final void finishWithTransition() {
		finish();
		if (launchedExternally)
			overridePendingTransition(R.anim.slide_in_down, R.anim.slide_out_down);
		else if (exitedFromEdit)
			overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
		else
			overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		StatisticsManager.getInstance().flushBuffer();
		StatisticsManager.getInstance().reportCategories();
	}
	
	/**
	 * An open panel handles back itself. Otherwise, with nothing to undo the edit is cancelled at
	 * once, and any undoable edit asks first through giveUpDialog.
	 */
	@Override
	public void onBackPressed() {
		if (effectsBar.hasCurrentPanel()) {
			effectsBar.handleBack();
		} else {
			if (!controller.canUndo()) {
				cancelEdit();
			} else 
				giveUpDialog.show();
		}
	}
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		FaceBeautyProcessor.init(this);
		
		// The intent data is the image to edit. Without it, originalUri comes from an extra, the
		// filter name from preferences, and the launch counts as external.
		inputUri = getIntent().getData();
		filterName = FilterManager.lensFilter.getName();
		if (inputUri == null) {
			originalUri = (Uri) getIntent().getParcelableExtra("OriginalURI");
			SharedPreferences mPrefs = getSharedPreferences("photosaver", 0);
			filterName = mPrefs.getString("filtername", "");
			launchedExternally = true;
		} else if (getIntent().getStringExtra("invoke_from") != null)
			launchedExternally = true;
		saveUri = (Uri) getIntent().getParcelableExtra("SaveURI");

		setContentView(R.layout.photoeditor_main);
		FilterManager.InitializeTools(this.getApplicationContext());
		controlBar = (RelativeLayout) findViewById(R.id.control_bar);
		actionBar = (TencentActionBar) findViewById(R.id.second_control_bar);
		photoWrapper = (PhotoViewWrapper) findViewById(R.id.outer3d);
		photoWrapper.setTouchListener(this);

		StatisticsManager.getInstance().resetFields();
		initTopBar();

		photoView = (PhotoView) findViewById(R.id.photo_view);
		photoView.setListener(this);
		effectsBar = (EffectsBar) findViewById(R.id.effects_bar);

		FrameLayout panelContainer = (FrameLayout) findViewById(R.id.effect_tool_panel);

		transitionAnimator =  new TransitionAnimator();
		// The history must exist before effectsBar.initialize, which receives it.
		controller = new EditHistory(photoView, this);
		controller.setListener(this);
		effectsBar.initialize(controller, photoView, panelContainer, this, this);
		giveUpDialog = new AlertDialog.Builder(this);
		giveUpDialog.setCancelable(true);
		giveUpDialog.setMessage(R.string.giveup_photo_revision_ornot);
		giveUpDialog.setNegativeButton(R.string.cancel, null);
		giveUpDialog.setPositiveButton(R.string.confirm_delete, new DialogConfirmListener(this));
		// Empties the statistics pending buffer so this screen starts with no queued entries.
		StatisticsManager.getInstance().pendingBuffer.delete(0, StatisticsManager.getInstance().pendingBuffer.length());
	}

	@Override
	protected void onDestroy() {
		dismissProgress();
		inputUri = null;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		paused = false;
		controller.release();
	}

	@Override
	protected void onResume() {
		super.onResume();
		DisplayUtils.dimWindowIfAutoBrightness(getWindow(), getContentResolver());
		FilterBarListView.scrollEnabled = false;
		controller.resume();
		effectsBar.updateFilterBar();
		loadSourceImage();
	}

	/**
	 * Both branches disable confirm and set the auto label to the panel's title. For the
	 * face-beauty panel, the control bar slides out with no action bar coming in; for every other
	 * panel, the control bar is swapped for the action bar.
	 */
	@Override
	public void onPanelOpened(int state) {
		if (state == R.layout.photoeditor_effects_facebeauty) {
			confirmItem.setEnbale(false);
            autoItem.setLabelString(getToolTitle(state));
	        controlBar.setVisibility(View.INVISIBLE);
	        BarTransition.animate(controlBar, 0.0f, -1.0f, null, -1.0f, 0.0f, new EmptyEditorCallback(this));
		} else {
            confirmItem.setEnbale(false);
            autoItem.setLabelString(getToolTitle(state));
            BarTransition.animate(controlBar, 0.0f, -1.0f, actionBar, -1.0f, 0.0f, new ShowActionBarCallback(this));
		}
	}

	@Override
	public void onImageRectChanged(RectF imageRect) {
		photoWrapper.fitImageRect(imageRect);
	}

	/**
	 * Slides the action bar out and the control bar in, with ShowControlBarCallback setting the
	 * final visibility. Compare mode is switched off at once, without waiting for the animation.
	 */
	@Override
	public void restoreControlBar() {
        transitionAnimator.setEnteringView(controlBar, -1.0f, 0.0f);
        transitionAnimator.setExitingView(actionBar, 0.0f, -1.0f);
        transitionAnimator.setCallback(new ShowControlBarCallback(this));
        transitionAnimator.start();
		photoWrapper.setComparing(false);
	}

    public void showControlBarFrom(View v) {
        transitionAnimator.setEnteringView(controlBar, -1.0f, 0.0f);
        transitionAnimator.setExitingView(v, 0.0f, -1.0f);
        transitionAnimator.setCallback(new RevealControlBarCallback(this, v));
        transitionAnimator.start();
    }

    public void revealView(View v) {
        BarTransition.animate(null, 0.0f, -1.0f, v, -1.0f, 0.0f, new ShowViewCallback(this, v));
    }

    /**
     * Slides v out and the action bar in; v may be null, as ResetToolCallback passes.
     */
    public void showActionBarFrom(View v) {
        BarTransition.animate(v, 0.0f, -1.0f, actionBar, -1.0f, 0.0f, new RevealActionBarCallback(this, v));
    }

	/**
	 * The forward button, wired to RedoClickListener, follows lastFilterChanged; the back button
	 * follows editsChanged.
	 */
	@Override
	public void onStateChanged(boolean editsChanged, boolean lastFilterChanged) {
		forwardButton.setEnabled(lastFilterChanged);
		backButton.setEnabled(editsChanged);
	}

	/**
	 * The spinner is created only once; repeated calls return the same dialog until
	 * dismissProgress clears it.
	 */
	@Override
	public SpinnerProgressDialog showProgress() {
		if (progressDialog == null) {
			progressDialog = SpinnerProgressDialog.showSpinner(this);
		}
		return progressDialog;
	}

	@Override
	public void enableConfirm() {
		confirmItem.setEnbale(true);
	}

	@Override
	public void disableConfirm() {
		confirmItem.setEnbale(false);
	}

	@Override
	public void dismissProgress() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/**
	 * PhotoViewWrapper sends this on touch down and onNext on touch up or cancel, so while a panel
	 * is open its layout filter is reverted for as long as the press lasts.
	 */
	@Override
	public void onPrevious() {
		if (effectsBar.hasCurrentPanel()) {
			controller.revertLayoutFilter(effectsBar.getLayoutId());
		}
	}

	@Override
	public void onNext() {
		if (effectsBar.hasCurrentPanel()) {
			controller.applyLayoutFilter(effectsBar.getLayoutId());
		}
	}

	@Override
	public void pressCompare() {
		photoWrapper.pressCompare();
	}

	@Override
	public void releaseCompare() {
		photoWrapper.releaseCompare();
	}

	@Override
	public void showCompare(boolean pageDown) {
		photoWrapper.setComparing(true);
	}
}

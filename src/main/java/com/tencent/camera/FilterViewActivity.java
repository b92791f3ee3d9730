/*
 * Shows one filter, named by the FilterName intent extra, with its label, description, scene text,
 * a button whose label follows the filter's preferred state, and a PhotoView preview. onCreate
 * looks the filter up in FilterManager and leaves at once when none is found; otherwise it binds
 * the views. Each onResume resumes the PhotoView and enqueues a PhotoCallback on it, and each
 * onPause clears the view's queue, queues one runnable and then pauses it.
 */
package com.tencent.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valtetor.filter.BaseFilterTool;
import com.valtetor.filter.FilterManager;
import com.tencent.camera.PhotoEditor.PhotoView;
import com.tencent.camera.PhotoEditor.ImageBuffer;
import com.tencent.qqgallery.R;

public class FilterViewActivity extends Activity {

  PhotoView photoView;
  BaseFilterTool filter;
  Bitmap sampleBitmap;
  TextView compareView;
  FrameLayout previewContainer;
  FrameLayout cameraContainer;
  FrameLayout progressContainer;
  boolean comparing = false;
  
  ImageBuffer photoCallback;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    
    FilterManager.InitializeTools(this);
    sampleBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.filter_sample);
    
    // A missing extra or an unknown name leaves filter null; the activity then backs out before
    // setContentView, and the return keeps the rest of onCreate from touching views that were
    // never inflated.
    String filterName = getIntent().getStringExtra("FilterName");
    if (filterName != null)
      filter = FilterManager.getFilter(filterName);
    if (filter == null) {
      onBackPressed();
      return;
    }
    
    setContentView(R.layout.filter_view_activity);

    Button backButton = (Button) findViewById(R.id.left_btn);
    backButton.setText(R.string.actionbar_back);
    backButton.setOnClickListener(new FilterViewBackListener(this));
    compareView = (TextView)findViewById(R.id.compare);
    
    TextView title = (TextView) findViewById(R.id.middle_text);
    title.setText(filter.label);

    Button manageButton = (Button) findViewById(R.id.right_btn);
    manageButton.setVisibility(View.INVISIBLE);

    TextView description = (TextView) findViewById(R.id.description);
    // A null or empty description hides its view with INVISIBLE, which keeps its space; otherwise
    // the text is prefixed by the filter_description string and made scrollable.
    if ((filter.description != null) && (filter.description.length() != 0))
    {
      description.setText(this.getResources().getString(R.string.filter_description) + filter.description);
      description.setMovementMethod(ScrollingMovementMethod.getInstance());
    }
    else
    {
      description.setVisibility(View.INVISIBLE);
    }

    TextView scene = (TextView) findViewById(R.id.scene);
    scene.setText(getResources().getString(R.string.filter_scene) + filter.scene);
    
    Button managerButton = (Button) findViewById(R.id.btn_manager);
    // The label reflects isPrefered at creation time; the listener receives the button itself.
    if (filter.isPrefered) {
      managerButton.setText(R.string.filter_cancel_add);
    } else {
      managerButton.setText(R.string.filter_add);
    }
    managerButton.setOnClickListener(new FilterManagerButtonListener(this, managerButton));

    previewContainer = (FrameLayout) findViewById(R.id.filter_preview_container);
    cameraContainer = (FrameLayout) findViewById(R.id.cameraContainer);
    photoView = (PhotoView) findViewById(R.id.photoview);
    progressContainer = (FrameLayout) findViewById(R.id.progress_bar_container);

    photoView.setOnTouchListener(new PhotoTouchListener(this));
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
  }
  
  Handler handler = new Handler();

  void bindPhotoView() {
    photoView.enqueue(new PhotoCallback(this));
  }

  @Override
  protected void onPause() {
    super.onPause();
    // photoView is bound only when onCreate got past the filter check, hence the null test; the
    // queue is cleared and one runnable queued before the view is paused.
    if (photoView != null) {
      photoView.clearQueue();
      photoView.queueEvent(new PhotoQueueEventRunnable(this));
      photoView.onPause();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (photoView != null)
      photoView.onResume();
    bindPhotoView();
  }
}

/*
 * Hosts the photo editor's tool strip: a menu of editing categories and, in its place, a panel of
 * actions that is built fresh for the chosen category. initialize must run first, because it wires
 * the menu, the action container, the face-beauty overlay and the callbacks that every later call
 * relies on. Choosing a category goes through switchPanel, which builds the panel through
 * obtainPanel and createPanel, pushes a new edit operation from createController onto the edit
 * history, and hands the menu and the new panel to ViewTransitions.crossFade. Leaving a panel
 * through handleBack or showMenu runs the shared animator the other way, and handleBack also
 * undoes the pending edit through the history. The menu's selection flag, set by disableOthers,
 * makes the menu swallow touches until enableAll clears it.
 */
package com.tencent.camera.PhotoEditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.valtetor.filter.BaseFilterTool;
import com.valtetor.filter.FilterManager;
import com.tencent.PhotoEditor.face.FaceBeautyControlView;
import com.tencent.PhotoEditor.face.FaceBeautyParams;
import com.tencent.camera.FilterBarListView;
import com.tencent.camera.PhotoEditor.filters.FrameMergeFilter;
import com.tencent.camera.PhotoEditor.filters.PresetFilter;
import com.tencent.camera.PhotoEditor.actions.Crop11Action;
import com.tencent.camera.PhotoEditor.actions.Crop23Action;
import com.tencent.camera.PhotoEditor.actions.CropAction;
import com.tencent.camera.PhotoEditor.actions.EffectAction;
import com.tencent.camera.PhotoEditor.actions.FaceBeautyAction;
import com.tencent.camera.PhotoEditor.actions.FreeCropAction;
import com.tencent.camera.PhotoEditor.actions.MergeFrameAction;
import com.tencent.camera.PhotoEditor.actions.OptimizeAction;
import com.tencent.camera.PhotoEditor.actions.ToolViewProvider;
import com.tencent.camera.gallery3d.util.DensityUtils;
import com.tencent.qqgallery.R;
import com.tencent.report.StatisticsManager;

import java.util.Vector;

public class EffectsBar extends RelativeLayout
{
  /**
   * Panel currently placed in effectsBarActions; null until switchPanel first assigns it, which is
   * what hasCurrentPanel reports.
   */
  View currentView;
  boolean busy = false;
  Toast toast;

  /**
   * Container that receives each panel; it is looked up by id in initialize, so it is null before
   * that call.
   */
  private FrameLayout effectsBarActions;
  private ViewGroup filterBar;
  /**
   * Face-beauty overlay, found in the photo view's root view rather than among this bar's
   * children. switchPanel hides it before every panel switch, and handleBack checks whether it is
   * showing.
   */
  View faceBeautyContainer;
  /**
   * Shared by every menu and panel fade: each use sets the outgoing view, the incoming view and
   * the listener, then calls start.
   */
  EffectsAnimator animator;
  boolean running = false;
  PhotoEditor photoEditor;
  PhotoView photoView;
  FrameLayout editorLayout;
  /**
   * Layout resource of the open panel. createController and onLayout switch on it, so it must be
   * set before createController is called.
   */
  int currentLayoutId;
  EffectsBarListener barCallback;
  EffectsMenu effectsMenu;
  /**
   * Set when the face-beauty panel is built; runIfFaceBeauty defers work only while it is
   * non-null.
   */
  EffectAction faceBeautyAction;
  ToolViewProvider actionManager;
  FrameLayout faceBeautyViewContainer;
  FaceBeautyParams faceBeautyData;
  /**
   * Edit history: switchPanel pushes each panel's operation onto it, handleBack undoes through it,
   * and updateFilterBar resets it when the selected filter disappears.
   */
  EditHistory scheduler;
  /**
   * Filter chosen in the filter bar; cleared each time the bar is rebuilt, then checked by
   * updateFilterBar against the refreshed list.
   */
  BaseFilterTool selectedFilter;
  private boolean pendingLayout;
  /**
   * Obtained once in the constructor and used to inflate every panel and action view in this
   * class.
   */
  final LayoutInflater layoutInflater;

  public EffectsBar(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    // The string is the system service key for LayoutInflater, the same value as
    // Context.LAYOUT_INFLATER_SERVICE.
    this.layoutInflater = ((LayoutInflater)paramContext.getSystemService("layout_inflater"));
  }

  /**
   * Opens the panel for a layout id chosen from the menu. It builds a new view, records the layout
   * id, pushes the matching edit operation, adds the view and notifies the listener. Only then
   * does the transition start, so the callbacks see a fully attached panel. The face-beauty panel
   * takes a separate path: its view is added invisible, and the menu is hidden and re-enabled at
   * once.
   */
  void switchPanel(int paramInt)
  {
    // 8 is View.GONE; removes any leftover face-beauty overlay before the new panel appears.
    this.faceBeautyContainer.setVisibility(8);
    this.currentView = obtainPanel(paramInt);
    if (paramInt == R.layout.photoeditor_effects_facebeauty)
    {
      // 4 is View.INVISIBLE: the face-beauty panel keeps its layout space but is not drawn, and
      // the cross-fade below is given no panel view.
      this.currentView.setVisibility(4);
      // Must be assigned before createController, which picks the operation type from this field.
      // The same order holds in the other branch.
      this.currentLayoutId = paramInt;
      this.scheduler.pushEdit(createController());
      this.effectsBarActions.addView(this.currentView);
      this.barCallback.onPanelOpened(paramInt);
      // Hides the menu immediately, and enableAll clears the selection flag and re-enables every
      // item, so the menu is ready again when face beauty is left.
      this.effectsMenu.setVisibility(8);
      this.effectsMenu.enableAll();
      ViewTransitions.crossFade(this.effectsMenu, 0.0F, 1.0F, null, 1.0F, 0.0F, new EmptyToolCallback(this));
    }
    else
    {
      this.currentLayoutId = paramInt;
      this.scheduler.pushEdit(createController());
      this.effectsBarActions.addView(this.currentView);
      this.barCallback.onPanelOpened(paramInt);
      ViewTransitions.crossFade(this.effectsMenu, 0.0F, 1.0F, this.currentView, 1.0F, 0.0F, new EffectsBarOpenCallback(this));
    }
    // Usage events are recorded after the panel is open, and only for the auto and face-beauty
    // panels.
    if (paramInt == R.layout.photoeditor_effects_auto)
      StatisticsManager.getInstance().recordEvent(111);
    if (paramInt == R.layout.photoeditor_effects_facebeauty)
      StatisticsManager.getInstance().recordEvent(112);
  }

  /**
   * Adds one frame action per built-in frame, in a fixed order. Each FrameMergeFilter receives the
   * photo view's current width and height, which are 0 if the photo view has not been laid out
   * yet.
   */
  private void addFrameActions(ViewGroup paramViewGroup)
  {
    int i = this.photoView.getWidth();
    int j = this.photoView.getHeight();
    addFrameAction(paramViewGroup, R.drawable.frame_classic, R.drawable.ic_frame_classic_normal, -1, getResources().getString(R.string.frame_classic_white), getContext(), i, j);
    addFrameAction(paramViewGroup, R.drawable.frame_life, R.drawable.ic_frame_life_normal, -1, getResources().getString(R.string.frame_life), getContext(), i, j);
    addFrameAction(paramViewGroup, R.drawable.frame_mail, R.drawable.ic_frame_mail_normal, -1, getResources().getString(R.string.frame_envelope), getContext(), i, j);
    addFrameAction(paramViewGroup, R.drawable.frame_other, R.drawable.ic_frame_other, -1, getResources().getString(R.string.frame_brick), getContext(), i, j);
    addFrameAction(paramViewGroup, R.drawable.frame_qingxin, R.drawable.ic_frame_qingxin_normal, -1, getResources().getString(R.string.frame_pure_and_fresh), getContext(), i, j);
    addFrameAction(paramViewGroup, R.drawable.frame_point, R.drawable.ic_frame_yuandian_normal, -1, getResources().getString(R.string.frame_point), getContext(), i, j);
    addFrameAction(paramViewGroup, R.drawable.frame_huabian, R.drawable.ic_frame_huabian_normal, -1, getResources().getString(R.string.frame_lace), getContext(), i, j);
    addFrameAction(paramViewGroup, R.drawable.frame_wood, R.drawable.ic_frame_wood_normal, -1, getResources().getString(R.string.frame_wood), getContext(), i, j);
    addFrameAction(paramViewGroup, R.drawable.frame_leather, R.drawable.ic_frame_leather_normal, -1, getResources().getString(R.string.frame_leather), getContext(), i, j);
    // The only frame given a background drawable; every other entry passes -1 in that position.
    addFrameAction(paramViewGroup, R.drawable.frame_baolilai, R.drawable.ic_frame_baolilai_normal, R.drawable.frame_baolilai_bg, getResources().getString(R.string.frame_baolilai), getContext(), i, j);
    addFrameAction(paramViewGroup, R.drawable.frame_movie, R.drawable.ic_frame_movie_normal, -1, getResources().getString(R.string.frame_movie), getContext(), i, j);
    addFrameAction(paramViewGroup, R.drawable.frame_roll, R.drawable.ic_frame_roll_normal, -1, getResources().getString(R.string.frame_roll), getContext(), i, j);
    addFrameAction(paramViewGroup, R.drawable.frame_poke, R.drawable.ic_frame_poke_normal, -1, getResources().getString(R.string.frame_poke), getContext(), i, j);
    addFrameAction(paramViewGroup, R.drawable.frame_flower, R.drawable.ic_frame_flower, -1, getResources().getString(R.string.frame_flower), getContext(), i, j);
    addFrameAction(paramViewGroup, R.drawable.frame_flower2, R.drawable.ic_frame_flower2, -1, getResources().getString(R.string.frame_flower2), getContext(), i, j);
  }

  /**
   * Inflates the panel for a layout id and wires its actions. The face-beauty layout is returned
   * as is. Flip, tilt and auto panels are wrapped in a linear layout, and every other id goes
   * inside a scroll view. Frame, crop and auto panels then get generated actions. In any other
   * panel, every child from the XML is cast to EffectAction, so each one must be an EffectAction
   * or the cast throws.
   */
  private ViewGroup createPanel(int paramInt)
  {
    if (paramInt == R.layout.photoeditor_effects_facebeauty)
    {
      View localView = this.layoutInflater.inflate(paramInt, null, false);
      FaceBeautyAction localFaceBeautyAction = (FaceBeautyAction)localView.findViewById(R.id.face_action);
      // The face action reports back to this bar through ResetToolCallback.
      localFaceBeautyAction.setParent(new ResetToolCallback(this));
      FaceBeautyControlView localFaceBeautyControlView = (FaceBeautyControlView)localView.findViewById(R.id.controlpanel);
      localFaceBeautyControlView.setListener(new FaceBeautyCallback(this, localFaceBeautyAction));
      // Both pending and current settings start from new default params, so each build of this
      // panel starts unedited.
      localFaceBeautyControlView.setPendingSettings(new FaceBeautyParams());
      localFaceBeautyControlView.setSettings(new FaceBeautyParams());
      // Kept so that runIfFaceBeauty can hand work to this action.
      this.faceBeautyAction = localFaceBeautyAction;
      return (ViewGroup)localView;
    }
    View localView;
    ViewGroup localViewGroup;
    if ((paramInt != R.layout.photoeditor_effects_flip) && (paramInt != R.layout.photoeditor_effects_tilt) && (paramInt != R.layout.photoeditor_effects_auto))
    {
      // Scrollable container for panels with many actions
      localView = this.layoutInflater.inflate(R.layout.photoeditor_effects_gallery, null, false);
      ViewGroup localScrollView = (ViewGroup)localView.findViewById(R.id.scroll_view);
      // The scroll view is passed as parent only for layout params; with attachToRoot false, the
      // explicit addView below is what inserts the panel.
      localViewGroup = (ViewGroup)this.layoutInflater.inflate(paramInt, localScrollView, false);
      localScrollView.addView(localViewGroup);
      // Each newly built panel starts scrolled to its origin.
      localScrollView.scrollTo(0, 0);
      localScrollView.setFocusable(true);
    }
    else
    {
      localView = this.layoutInflater.inflate(R.layout.photoeditor_effects_linearlayout, null, false);
      // Same pattern: inflated against the wrapper for its layout params, then added by hand.
      localViewGroup = (ViewGroup)this.layoutInflater.inflate(paramInt, (ViewGroup)localView, false);
      ((ViewGroup)localView).addView(localViewGroup);
    }
    // Panels with generated actions fill their group in code. Any other panel only wires up the
    // children its layout already has.
    if (paramInt == R.layout.photoeditor_effects_mergeframe)
      addFrameActions(localViewGroup);
    else if (paramInt == R.layout.photoeditor_effects_crop)
      addCropActions(localViewGroup);
    else if (paramInt == R.layout.photoeditor_effects_auto)
      addAutoActions(localViewGroup);
    else
      for (int i = 0; i < localViewGroup.getChildCount(); i++)
        setupAction((EffectAction)localViewGroup.getChildAt(i));
    // Returns the wrapper, not the inner group, so the whole container is what gets added to
    // effectsBarActions.
    return (ViewGroup)localView;
  }

  /**
   * Builds four preset actions in a fixed order, with PresetFilter ids 0, 1, 4 and 2. The second
   * and third also get a mask bitmap decoded from a raw resource. Each one keeps its inflated top
   * and bottom padding but gets 10dp on the left and right.
   */
  private void addAutoActions(ViewGroup paramViewGroup)
  {
    // Converted to pixels once and reused as the left and right padding of all four actions.
    int i = DensityUtils.dpToPx(10);
    OptimizeAction localOptimizeAction1 = (OptimizeAction)this.layoutInflater.inflate(R.layout.photosaver_auto_action, null);
    localOptimizeAction1.setEffectButton(R.drawable.ic_enhance, R.string.auto_enhance);
    localOptimizeAction1.effectOption = new PresetFilter(0);
    localOptimizeAction1.setPadding(i, localOptimizeAction1.getPaddingTop(), i, localOptimizeAction1.getPaddingBottom());
    setupAction(localOptimizeAction1);
    paramViewGroup.addView(localOptimizeAction1);
    OptimizeAction localOptimizeAction2 = (OptimizeAction)this.layoutInflater.inflate(R.layout.photosaver_auto_action, null);
    localOptimizeAction2.setEffectButton(R.drawable.ic_light_fill, R.string.auto_light_fill);
    localOptimizeAction2.effectOption = new PresetFilter(1);
    // The mask is decoded again each time the auto panel is built, because createPanel runs on
    // every switch.
    localOptimizeAction2.effectOption.setMask(loadBitmap(R.raw.flash));
    localOptimizeAction2.setPadding(i, localOptimizeAction2.getPaddingTop(), i, localOptimizeAction2.getPaddingBottom());
    setupAction(localOptimizeAction2);
    paramViewGroup.addView(localOptimizeAction2);
    OptimizeAction localOptimizeAction3 = (OptimizeAction)this.layoutInflater.inflate(R.layout.photosaver_auto_action, null);
    localOptimizeAction3.setEffectButton(R.drawable.ic_portrait, R.string.auto_people);
    localOptimizeAction3.effectOption = new PresetFilter(4);
    localOptimizeAction3.effectOption.setMask(loadBitmap(R.raw.people));
    localOptimizeAction3.setPadding(i, localOptimizeAction3.getPaddingTop(), i, localOptimizeAction3.getPaddingBottom());
    setupAction(localOptimizeAction3);
    paramViewGroup.addView(localOptimizeAction3);
    OptimizeAction localOptimizeAction4 = (OptimizeAction)this.layoutInflater.inflate(R.layout.photosaver_auto_action, null);
    localOptimizeAction4.setEffectButton(R.drawable.ic_food, R.string.auto_food);
    localOptimizeAction4.effectOption = new PresetFilter(2);
    localOptimizeAction4.setPadding(i, localOptimizeAction4.getPaddingTop(), i, localOptimizeAction4.getPaddingBottom());
    setupAction(localOptimizeAction4);
    paramViewGroup.addView(localOptimizeAction4);
  }

  /**
   * When a face-beauty action exists, wraps the runnable in EffectsApplyTask, hands it to that
   * action's runWhenDone and returns true. Otherwise it returns false and nothing is scheduled.
   */
  private boolean runIfFaceBeauty(Runnable paramRunnable, boolean paramBoolean)
  {
    if (this.faceBeautyAction != null)
    {
      this.faceBeautyAction.runWhenDone(new EffectsApplyTask(this, paramRunnable));
      return true;
    }
    return false;
  }

  /**
   * The filter bar is rebuilt on each call, and selectedFilter is cleared so no old choice carries
   * into the new list. Every other id is built by createPanel.
   */
  private View obtainPanel(int paramInt)
  {
    if (R.layout.photosave_filter_bar_list == paramInt)
    {
      this.selectedFilter = null;
      this.filterBar = createFilterBar();
      FilterBarListView localFilterBarListView = (FilterBarListView)this.filterBar;
      ((EffectsDetailBar)localFilterBarListView.findViewById(R.id.filter_list)).setDetailEnabled(true);
      return localFilterBarListView;
    }
    return createPanel(paramInt);
  }

  /**
   * Adds nine crop presets in a fixed order: a FreeCropAction, a Crop11Action, then seven
   * Crop23Action views. Each of the seven is inflated from its own layout and given an aspect
   * mode, a ratio, a name and an unselected state in code.
   */
  private void addCropActions(ViewGroup paramViewGroup)
  {
    Object localObject;
    if ((0 != 0) && (((CropAction)null).getAspectMode() == 1))
      localObject = (FreeCropAction)null;
    else
      localObject = (FreeCropAction)this.layoutInflater.inflate(R.layout.photosaver_crop_action_free, null);
    // The free and Crop11 actions keep whatever aspect settings their layouts give them; only the
    // later presets are configured here.
    setupAction((EffectAction)localObject);
    paramViewGroup.addView((View)localObject);
    if ((0 != 0) && (((CropAction)null).getAspectMode() == 2))
      localObject = (Crop11Action)null;
    else
      localObject = (Crop11Action)this.layoutInflater.inflate(R.layout.photosaver_crop_action_11, null);
    setupAction((EffectAction)localObject);
    paramViewGroup.addView((View)localObject);
    // Mode 3 is paired with 0.6666667, that is 2/3; the next preset pairs mode 4 with 1.5, its
    // inverse.
    if ((0 != 0) && (((CropAction)null).getAspectMode() == 3))
      localObject = (Crop23Action)null;
    else
      localObject = (Crop23Action)this.layoutInflater.inflate(R.layout.photosaver_crop_action_23, null);
    ((Crop23Action)localObject).setAspectMode(3);
    ((Crop23Action)localObject).setAspectRatio(0.6666667F);
    ((Crop23Action)localObject).name = "Crop23Action";
    ((Crop23Action)localObject).setSelected(false);
    setupAction((EffectAction)localObject);
    paramViewGroup.addView((View)localObject);
    if ((0 != 0) && (((CropAction)null).getAspectMode() == 4))
      localObject = (Crop23Action)null;
    else
      localObject = (Crop23Action)this.layoutInflater.inflate(R.layout.photosaver_crop_action_32, null);
    ((Crop23Action)localObject).setAspectMode(4);
    ((Crop23Action)localObject).name = "Crop32Action";
    ((Crop23Action)localObject).setAspectRatio(1.5F);
    ((Crop23Action)localObject).setSelected(false);
    setupAction((EffectAction)localObject);
    paramViewGroup.addView((View)localObject);
    // Mode numbers do not follow position: modes 9 and 10 are added before modes 5 to 8.
    if ((0 != 0) && (((CropAction)null).getAspectMode() == 9))
      localObject = (Crop23Action)null;
    else
      localObject = (Crop23Action)this.layoutInflater.inflate(R.layout.photosaver_crop_action_34, null);
    ((Crop23Action)localObject).setAspectMode(9);
    ((Crop23Action)localObject).name = "Crop34Action";
    ((Crop23Action)localObject).setAspectRatio(0.75F);
    ((Crop23Action)localObject).setSelected(false);
    setupAction((EffectAction)localObject);
    paramViewGroup.addView((View)localObject);
    if ((0 != 0) && (((CropAction)null).getAspectMode() == 10))
      localObject = (Crop23Action)null;
    else
      localObject = (Crop23Action)this.layoutInflater.inflate(R.layout.photosaver_crop_action_43, null);
    ((Crop23Action)localObject).setAspectMode(10);
    ((Crop23Action)localObject).name = "Crop43Action";
    ((Crop23Action)localObject).setAspectRatio(1.3333334F);
    ((Crop23Action)localObject).setSelected(false);
    setupAction((EffectAction)localObject);
    paramViewGroup.addView((View)localObject);
    // 0.7142857 is 5/7, and the following preset's 1.4 is 7/5.
    if ((0 != 0) && (((CropAction)null).getAspectMode() == 5))
      localObject = (Crop23Action)null;
    else
      localObject = (Crop23Action)this.layoutInflater.inflate(R.layout.photosaver_crop_action_57, null);
    ((Crop23Action)localObject).setAspectMode(5);
    ((Crop23Action)localObject).name = "Crop57Action";
    ((Crop23Action)localObject).setAspectRatio(0.7142857F);
    ((Crop23Action)localObject).setSelected(false);
    setupAction((EffectAction)localObject);
    paramViewGroup.addView((View)localObject);
    if ((0 != 0) && (((CropAction)null).getAspectMode() == 6))
      localObject = (Crop23Action)null;
    else
      localObject = (Crop23Action)this.layoutInflater.inflate(R.layout.photosaver_crop_action_75, null);
    ((Crop23Action)localObject).setAspectMode(6);
    ((Crop23Action)localObject).name = "Crop75Action";
    ((Crop23Action)localObject).setAspectRatio(1.4F);
    ((Crop23Action)localObject).setSelected(false);
    setupAction((EffectAction)localObject);
    paramViewGroup.addView((View)localObject);
    // 0.5625 is 9/16, and the last preset's 1.7777778 is 16/9.
    if ((0 != 0) && (((CropAction)null).getAspectMode() == 7))
      localObject = (Crop23Action)null;
    else
      localObject = (Crop23Action)this.layoutInflater.inflate(R.layout.photosaver_crop_action_9_16, null);
    ((Crop23Action)localObject).setAspectMode(7);
    ((Crop23Action)localObject).name = "Crop916Action";
    ((Crop23Action)localObject).setAspectRatio(0.5625F);
    ((Crop23Action)localObject).setSelected(false);
    setupAction((EffectAction)localObject);
    paramViewGroup.addView((View)localObject);
    if ((0 != 0) && (((CropAction)null).getAspectMode() == 8))
      localObject = (Crop23Action)null;
    else
      localObject = (Crop23Action)this.layoutInflater.inflate(R.layout.photosaver_crop_action_16_9, null);
    ((Crop23Action)localObject).setAspectMode(8);
    ((Crop23Action)localObject).name = "Crop169Action";
    ((Crop23Action)localObject).setAspectRatio(1.7777778F);
    ((Crop23Action)localObject).setSelected(false);
    setupAction((EffectAction)localObject);
    paramViewGroup.addView((View)localObject);
  }

  /**
   * Wraps the runnable and flag in a ToolDismissCallback and asks the edit history to undo with
   * it. It always returns true, and whether the runnable runs is left to that callback.
   */
  private boolean postRunnable(Runnable paramRunnable, boolean paramBoolean)
  {
    ToolDismissCallback localToolDismissCallback = new ToolDismissCallback(this, paramBoolean, paramRunnable);
    this.scheduler.undo(localToolDismissCallback, false);
    return true;
  }

  /**
   * Decodes a raw resource through FilterManager; used here for the auto presets' masks.
   */
  private Bitmap loadBitmap(int paramInt)
  {
    return FilterManager.decodeBitmap(paramInt);
  }

  /**
   * Chooses the edit operation for currentLayoutId. Crop gets an ActionSequence and flip gets an
   * OrientationEffect. Auto and face beauty also queue work on the photo view that is tied to the
   * returned object. Every other id, including unknown ones, gets a plain EffectsListener.
   */
  private EditOperation createController()
  {
    switch (this.currentLayoutId)
    {
    case R.layout.photoeditor_effects_auto:
    {
      EffectsListener localEffectsListener = new EffectsListener();
      // The listener is returned at once, while the task that uses it runs later from the photo
      // view's queue.
      this.photoView.enqueue(new EffectsListenerTask(this, localEffectsListener));
      return localEffectsListener;
    }
    case R.layout.photoeditor_effects_crop:
      return new ActionSequence();
    case R.layout.photoeditor_effects_facebeauty:
    {
      FaceInfo localFaceInfo = new FaceInfo();
      // Progress is shown before the save task is queued, and the FaceInfo is returned before that
      // task has filled it.
      this.barCallback.showProgress();
      this.photoView.enqueue(new BitmapSaveTask(this, localFaceInfo));
      return localFaceInfo;
    }
    case R.layout.photoeditor_effects_flip:
      return new OrientationEffect();
    case R.layout.photoeditor_effects_mergeframe:
      return new EffectsListener();
    case R.layout.photoeditor_effects_tilt:
      return new EffectsListener();
    case R.layout.photosave_filter_bar_list:
      return new EffectsListener();
    default:
      return new EffectsListener();
    }
  }

  /**
   * Fades the current panel out and the given view in with the shared animator. HideToolCallback,
   * which is given the incoming view, is set as listener before start so it is attached for this
   * run.
   */
  void crossFade(View paramView)
  {
    this.animator.animateOut(this.currentView, 1.0F, 0.0F);
    this.animator.animateIn(paramView, 0.0F, 1.0F);
    this.animator.setListener(new HideToolCallback(this, paramView));
    this.animator.start();
  }

  /**
   * Builds one frame action from frame, icon and background resources, a label, a context and a
   * target size. The action's name is taken from the filter, and its button shows the filter's
   * border.
   */
  void addFrameAction(ViewGroup paramViewGroup, int paramInt1, int paramInt2, int paramInt3, String paramString, Context paramContext, int paramInt4, int paramInt5)
  {
    MergeFrameAction localMergeFrameAction = (MergeFrameAction)this.layoutInflater.inflate(R.layout.photosaver_mergeframe_action, null);
    // These are raw pixel values, unlike the dp-based padding of the auto actions.
    localMergeFrameAction.setPadding(10, 10, 10, 10);
    localMergeFrameAction.frameFilter = new FrameMergeFilter(paramInt1, paramInt2, paramInt3, paramString, paramContext, paramInt4, paramInt5);
    localMergeFrameAction.name = localMergeFrameAction.frameFilter.frameName;
    ImageView localImageView = (ImageView)localMergeFrameAction.findViewById(R.id.effect_button);
    setupAction(localMergeFrameAction);
    localImageView.setImageResource(localMergeFrameAction.frameFilter.border);
    paramViewGroup.addView(localMergeFrameAction);
  }

  /**
   * Every action made in this class except the face-beauty one passes through here. Click sounds
   * are turned off, and an EffectSelectCallback bound to this bar and the action becomes its
   * listener.
   */
  void setupAction(EffectAction paramEffectAction)
  {
    paramEffectAction.setSoundEffectsEnabled(false);
    paramEffectAction.setListener(new EffectSelectCallback(this, paramEffectAction));
  }

  /**
   * Must run before any panel is opened or back is handled, since it fills in the history, views,
   * animator and listener that those calls use.
   */
  public void initialize(EditHistory paramEditHistory, PhotoView paramPhotoView, FrameLayout paramFrameLayout, PhotoEditor paramPhotoEditor, EffectsBarListener paramListener)
  {
    this.scheduler = paramEditHistory;
    this.photoView = paramPhotoView;
    this.photoEditor = paramPhotoEditor;
    this.editorLayout = paramFrameLayout;
    this.actionManager = new ToolViewProvider(paramFrameLayout, this.photoView, this.layoutInflater);
    // Looked up among this bar's own children, so the bar must already hold its inflated menu and
    // action container.
    this.effectsMenu = ((EffectsMenu)findViewById(R.id.effects_menu));
    this.effectsBarActions = ((FrameLayout)findViewById(R.id.effects_bar_actions));
    // Routes menu taps to ToolSelectListener; bindItems also enables every item and clears the
    // selection flag.
    this.effectsMenu.bindItems(new ToolSelectListener(this));
    this.barCallback = paramListener;
    this.animator = new EffectsAnimator();
    // Found through the photo view's root view. If the overlay is not in that hierarchy,
    // findViewById returns null and the following lines throw a NullPointerException.
    this.faceBeautyContainer = this.photoView.getRootView().findViewById(R.id.facebeauty_container);
    this.faceBeautyViewContainer = ((FrameLayout)this.photoView.getRootView().findViewById(R.id.facebeauty_view_container));
    this.faceBeautyContainer.findViewById(R.id.left_btn).setOnClickListener(new EffectsBarClickListener(this));
    this.faceBeautyContainer.findViewById(R.id.right_btn).setOnClickListener(new FaceBeautyClickListener(this));
  }

  public boolean hasCurrentPanel()
  {
    return this.currentView != null;
  }

  public boolean runImmediately(Runnable paramRunnable, boolean paramBoolean)
  {
    // Runs synchronously on the caller's thread; a null runnable throws a NullPointerException.
    paramRunnable.run();
    return true;
  }

  public int getLayoutId()
  {
    return this.currentLayoutId;
  }

  /**
   * Returns from a panel to the menu, unless a selection is already in progress (reinflate returns
   * the menu's flag). It locks the menu, sets the animator up with RemoveViewCallback, lets any
   * face-beauty action take the step, restores the control bar, and starts the animation last.
   */
  public void showMenu()
  {
    if (!this.effectsMenu.reinflate())
    {
      // 0 matches no item id, so all seven items are disabled and the selection flag is set, which
      // makes the menu swallow touches.
      this.effectsMenu.disableOthers(0);
      this.animator.animateOut(this.effectsMenu, 1.0F, 0.0F);
      this.animator.animateIn(this.currentView, 0.0F, 1.0F);
      this.animator.setListener(new RemoveViewCallback(this));
      runIfFaceBeauty(null, false);
      this.barCallback.restoreControlBar();
      this.animator.start();
    }
  }

  /**
   * Has two paths. If the face-beauty overlay is showing, its face info view is animated with
   * FaceInfoHideCallback and its control bar is revealed, without checking the menu flag.
   * Otherwise, unless a selection is in progress, the open panel is animated with
   * EffectsBarCloseCallback and the control bar is restored. Both paths undo the pending edit
   * through postRunnable before the animation starts.
   */
  public void handleBack()
  {
    if (this.faceBeautyContainer.isShown())
    {
      this.effectsMenu.disableOthers(0);
      this.animator.animateOut(this.effectsMenu, 1.0F, 0.0F);
      this.animator.animateIn(this.faceBeautyContainer.findViewById(R.id.face_info), 0.0F, 1.0F);
      this.animator.setListener(new FaceInfoHideCallback(this));
      postRunnable(null, false);
      this.animator.start();
      this.photoEditor.revealView(this.faceBeautyContainer.findViewById(R.id.facebeauty_control_bar));
    }
    else if (!this.effectsMenu.reinflate())
    {
      this.effectsMenu.disableOthers(0);
      this.animator.animateOut(this.effectsMenu, 1.0F, 0.0F);
      this.animator.animateIn(this.currentView, 0.0F, 1.0F);
      this.animator.setListener(new EffectsBarCloseCallback(this));
      postRunnable(null, false);
      this.barCallback.restoreControlBar();
      this.animator.start();
    }
  }

  /**
   * Does nothing until the filter bar has been built. Otherwise it reloads the preferred filters
   * into the bar. If a filter was selected and no entry in the new list equals it, the edit
   * history is reset and confirm is disabled.
   */
  public void updateFilterBar()
  {
    if (this.filterBar != null)
    {
      Vector localVector = FilterManager.updatePreferFilters();
      ((FilterBarListView)this.filterBar).setFilters(localVector, false);
      if (this.selectedFilter != null)
      {
        // Keep the selection if the filter is still offered
        for (int i = 0; i < localVector.size(); i++)
          if (((BaseFilterTool)localVector.get(i)).equals(this.selectedFilter))
            return;
        // Reached only when nothing matched, so an empty list always resets when a filter was
        // selected.
        this.scheduler.resetState();
        this.barCallback.disableConfirm();
      }
    }
  }

  /**
   * Inflates a new filter list on every call. It is bound to the editor activity, and
   * FilterToolAdapter is set as item factory before the current preferred filters are passed in.
   */
  ViewGroup createFilterBar()
  {
    FilterBarListView localFilterBarListView = (FilterBarListView)this.layoutInflater.inflate(R.layout.photosave_filter_bar_list, null);
    localFilterBarListView.setActivity(this.photoEditor);
    localFilterBarListView.setItemFactory(new FilterToolAdapter(this));
    localFilterBarListView.setFilters(FilterManager.updatePreferFilters(), false);
    return localFilterBarListView;
  }

  @Override
  protected void onLayout(boolean paramBoolean, int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    // The parent lays out the children first; the pending check below runs only afterwards.
    super.onLayout(paramBoolean, paramInt1, paramInt2, paramInt3, paramInt4);
    if (this.pendingLayout)
    {
      switch (this.currentLayoutId)
      {
      case R.layout.photoeditor_effects_auto:
      case R.layout.photoeditor_effects_crop:
      case R.layout.photoeditor_effects_mergeframe:
      case R.layout.photoeditor_effects_tilt:
        if ((this.currentView != null) && ((ViewGroup)this.currentView.findViewById(R.id.scroll_view) != null)) {}
        break;
      case R.layout.photosave_filter_bar_list:
        if (this.selectedFilter != null) {}
        break;
      default:
        break;
      }
      // Cleared so this branch runs only on the layout pass after the flag is set.
      this.pendingLayout = false;
    }
  }
}

/*
 * Applies the preset filter held in the public effectOption field as an effect action, and lets
 * callers set the effect button's icon and text label.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.camera.PhotoEditor.filters.PresetFilter;
import com.tencent.qqgallery.R;

public class OptimizeAction extends EffectAction {
  public PresetFilter effectOption;

  public OptimizeAction(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void apply() {
    // effectOption has to be assigned before apply runs, because it is handed straight to
    // applyEffect.
    applyEffect(effectOption, true, true);
  }

  /**
   * resid is a drawable resource id and label a string resource id, as they go to setImageResource
   * and setText(int).
   */
  public void setEffectButton(int resid, int label) {
    ((ImageView)findViewById(R.id.effect_button)).setImageResource(resid);
    ((TextView)findViewById(R.id.effect_label)).setText(label);
  }
  
  @Override
  public void onFinish() {
  }

}

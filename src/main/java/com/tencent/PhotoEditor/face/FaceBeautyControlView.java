/*
 * Shows five feature buttons and one shared seek bar that edits a FaceBeautyParams object in place
 * and reports it through FaceBeautyParamsListener. Clicking a button marks it selected and
 * animates the seek-bar container, and updateSeekBar loads that button's field into the bar as a
 * value from 0 to 100. A value is written back only when the user releases the bar, and the
 * listener then receives the same settings object. setSettings must have supplied a non-null
 * object before the bar is released, because onStopTrackingTouch writes to it directly.
 */
package com.tencent.PhotoEditor.face;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.tencent.qqgallery.R;

public class FaceBeautyControlView extends LinearLayout implements View.OnClickListener,
        SeekBar.OnSeekBarChangeListener {

    /**
     * The object being edited. It is changed in place and the same reference is passed to the
     * listener, so the caller sees every change.
     */
    private FaceBeautyParams settings;
    private FaceBeautyParams pendingSettings;

    FaceBeautyParamsListener listener;

    View meibaiButton;
    View nenfuButton;
    View enlargeEyeButton;
    View slimFaceButton;
    View lightButton;
    /**
     * The button whose field the seek bar edits. It is null until the first click and is compared
     * by identity against the five buttons.
     */
    View selectedButton;

    /**
     * Marks for the three light levels, shown only while the light button is selected.
     */
    View leftDot;
    View rightDot;
    View middleDot;

    View seekBarContainer;
    SeekBar seekBar;

    public FaceBeautyControlView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public void applySettings() {
        if (listener != null)
            listener.onParamsChanged(settings);
    }

    public void setPendingSettings(FaceBeautyParams pendingSettings) {
        this.pendingSettings = pendingSettings;
    }

    public void setListener(FaceBeautyParamsListener listener) {
        this.listener = listener;
    }

    /**
     * Fractional fields map to 0–100 by truncation, so 0.456 becomes 45. The light level 0, 1 or 2
     * maps to 0, 50 or 100. With no button selected the bar is set to 0.
     */
    void updateSeekBar() {
        if (settings == null)
            return;

        int value = 0;

        if (selectedButton == meibaiButton)
            value = (int) (settings.skinSmoothStrength * 100);
        else if (selectedButton == nenfuButton)
            value = (int) (settings.skinSmoothLevel * 100);
        else if (selectedButton == enlargeEyeButton)
            value = (int) (settings.enlargeEyeRatio * 100);
        else if (selectedButton == slimFaceButton)
            value = (int) (settings.slimFaceRatio * 100);
        else if (selectedButton == lightButton)
            value = (50 * settings.faceFlashLevel);
        seekBar.setProgress(value);

        if (selectedButton == lightButton) {
            leftDot.setVisibility(View.VISIBLE);
            rightDot.setVisibility(View.VISIBLE);
            middleDot.setVisibility(View.VISIBLE);
        } else {
            leftDot.setVisibility(View.INVISIBLE);
            rightDot.setVisibility(View.INVISIBLE);
            middleDot.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * A null argument is ignored and the previous object is kept.
     */
    public void setSettings(FaceBeautyParams settings) {

        if (settings != null)
            this.settings = settings;

    }

    @Override
    public void onClick(View v) {

        // On the first selection the container is revealed and slid up, then the bar is filled. A
        // click on the button that is already selected matches neither branch and does nothing.
        if (selectedButton == null) {
            seekBarContainer.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_up);
            anim.setAnimationListener(new HideAnimationListener(this));
            seekBarContainer.startAnimation(anim);
            selectedButton = v;
            selectedButton.setSelected(true);
            updateSeekBar();
        } else if (v != selectedButton) {
            selectedButton.setSelected(false);
            selectedButton = v;
            selectedButton.setSelected(true);

            // When switching buttons the selection changes at once while the container slides
            // down. The bar is not refreshed in this branch.
            Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_down);
            anim.setAnimationListener(new SlideInAnimationListener(this));
            seekBarContainer.startAnimation(anim);

        }

    }

    @Override
    protected void onFinishInflate() {

        super.onFinishInflate();

        meibaiButton = findViewById(R.id.fb_meibai);
        meibaiButton.setOnClickListener(this);
        nenfuButton = findViewById(R.id.fb_nenfu);
        nenfuButton.setOnClickListener(this);
        enlargeEyeButton = findViewById(R.id.fb_enlargeeye);
        enlargeEyeButton.setOnClickListener(this);
        slimFaceButton = findViewById(R.id.fb_slimface);
        slimFaceButton.setOnClickListener(this);
        lightButton = findViewById(R.id.fb_light);
        lightButton.setOnClickListener(this);
        selectedButton = null;

        seekBarContainer = findViewById(R.id.seekbar_container);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        seekBar.setOnSeekBarChangeListener(this);

        leftDot = findViewById(R.id.left_dot);
        rightDot = findViewById(R.id.right_dot);
        middleDot = findViewById(R.id.middle_dot);

    }

    /**
     * Nothing is applied while the bar is dragged. Settings change only in onStopTrackingTouch.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        // Release writes the bar value back as progress / 100, so 73 becomes 0.73.
        int progress = seekBar.getProgress();
        if (selectedButton == meibaiButton)
            settings.skinSmoothStrength = progress / 100.0;
        else if (selectedButton == nenfuButton)
            settings.skinSmoothLevel = progress / 100.0;
        else if (selectedButton == enlargeEyeButton)
            settings.enlargeEyeRatio = progress / 100.0;
        else if (selectedButton == slimFaceButton)
            settings.slimFaceRatio = progress / 100.0;
        else if (selectedButton == lightButton) {
            // Light snaps to three stops: 0–30 goes to 0, 31–65 to 50, and 66 or more to 100. For
            // example, a release at 45 moves the bar to 50 and sets level 1.
            if (progress <= 30) {
                seekBar.setProgress(0);
                settings.faceFlashLevel = 0;
            } else if (progress > 30 && progress < 66) {
                seekBar.setProgress(50);
                settings.faceFlashLevel = 1;
            } else {
                seekBar.setProgress(100);
                settings.faceFlashLevel = 2;
            }
        }

        // The listener is optional. It gets the same mutated object whether or not anything
        // changed.
        if (listener != null) {
            listener.onParamsChanged(settings);
        }

    }

}

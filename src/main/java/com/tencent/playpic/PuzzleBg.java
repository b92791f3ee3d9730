/*
 * A plain view with no drawing or behavior of its own beyond View.
 */
package com.tencent.playpic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class PuzzleBg extends View{
	public PuzzleBg(Context context) {
		super(context);
	}

	public PuzzleBg(Context context, AttributeSet attr) {
		super(context, attr);
	}

}

/*
 * Pairs fixed int arrays with index constants that pick one slot from the array sharing their
 * prefix, so ListPreference[ListPreference_entries] reads the fourth of its four values. Every
 * index constant is below the length of its array.
 */
package com.tencent.attr;

public final class StyleableIds {
	
	public static final int[] CameraPreference = new int[] { 2130771968 };
	public static final int CameraPreference_title = 0;
	
	public static final int[] IconIndicator = new int[] {
	    2130771973,
	    2130771974
	};
	/**
	 * IconIndicator and IconListPreference hold the same value at slot 0, so index 0 names the
	 * icons entry in both arrays.
	 */
	public static final int IconIndicator_icons = 0;
	public static final int IconIndicator_modes = 1;
	
	public static final int[] IconListPreference = new int[] {
	        2130771973,
	        2130771975
	};
	public static final int IconListPreference_icons       = 0;
	public static final int IconListPreference_largeIcons = 1;
	
	public static final int[] ListPreference = new int[] {
	        2130771969,
	        2130771970,
	        2130771971,
	        2130771972
	};
	public static final int ListPreference_key            = 0;
	public static final int ListPreference_defaultValue  = 1;
	public static final int ListPreference_entryValues    = 2;
	public static final int ListPreference_entries        = 3;
	
	public static final int[] PuzzleCell = new int[] {
	  2130771976,
	  2130771977
	};
	public static final int PuzzleCell_borderColor = 0;
	public static final int PuzzleCell_backgroundColor = 1;
	
	public static final int[] RoundProgressBar = new int[] {
	  2130771978,
	  2130771979,
	  2130771980,
	  2130771981,
	  2130771982,
	  2130771983
	};
	/**
	 * The six RoundProgressBar indices run 0 to 5 in array order, so a seventh array entry would
	 * take index 6.
	 */
	public static final int RoundProgressBar_max = 0;
	public static final int RoundProgressBar_fill = 1;
	public static final int RoundProgressBar_Paint_Width = 2;
	public static final int RoundProgressBar_Paint_Color = 3;
	public static final int RoundProgressBar_Show_Bottom = 4;
	public static final int RoundProgressBar_Inside_Interval = 5;
}

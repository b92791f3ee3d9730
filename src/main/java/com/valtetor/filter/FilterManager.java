/*
 * Builds and holds, in static state, the app-wide catalogue of image filters: a flat list led by
 * the no-op lens filter, plus named display groups, all labelled from localized strings.
 * InitializeTools must run first, because it sets the context, the preferences file and the
 * database manager that the other methods read. It rebuilds only when the lists are missing or the
 * locale language has changed. Favourite filters live in the FilterDbManager table; the setters
 * mark a dirty flag, and updatePreferFilters rebuilds the ordered list from the table when it is
 * next called. The last-chosen filter and per-filter use counts are kept in a SharedPreferences
 * file, and helper methods turn raw resources into bitmaps or GL textures through EncDecoder.
 */
package com.valtetor.filter;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import com.tencent.camera.util.IoUtils;
import com.tencent.camera.encrypted.EncDecoder;
import com.tencent.qqgallery.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Vector;

/**
 * All members are static, so one catalogue is shared by the whole process and stays until
 * InitializeTools rebuilds it.
 */
public class FilterManager {

	static final public int MOST_USE_FILTER_THRESHOLD = 5;
	static final public int MOST_USE_FILTER_COUNT = 1;
	
	/**
	 * Flat list of every filter in build order: lensFilter at index 0, then the rest group by
	 * group, with the food filter last and outside any group. getFilter and updatePreferFilters
	 * both search this list.
	 */
	static private Vector filter_tools;
	/**
	 * Display groups; each FilterGroup holds some of the same filter objects that filter_tools
	 * holds, so a change to a filter shows through both.
	 */
	private static Vector mFilterGroupList;
	/**
	 * Set by SetContext inside InitializeTools; decodeBitmap and resetPreferFilter read resources
	 * through it, so they need InitializeTools to have run.
	 */
	static private Context main_Context = null;
	/**
	 * The "filter" preferences file, holding LAST_FILTER and the per-filter use counts.
	 */
	static SharedPreferences SP;
	/**
	 * Dirty flag: while true, updatePreferFilters reloads favourites from the database; it starts
	 * true so the first call builds the list.
	 */
	static boolean mPreferFilterChanged = true;
	/**
	 * Set true by each setPreferFilter call; within this class it is cleared only after the
	 * first-run seeding, so seeding by itself leaves it false.
	 */
	public static boolean mFilterAdded = false;
	static FilterDbManager mFilterDbManager;
	/**
	 * Language code the lists were last built with; InitializeTools compares against it to skip a
	 * needless rebuild.
	 */
	private static String mLanguage = "";

	/**
	 * Ordered favourites as last built by updatePreferFilters; each rebuild assigns a new Vector,
	 * so a caller holding the old one keeps a stale copy.
	 */
	public static Vector prefer_filter_tools;
	public static LensFilter lensFilter = new LensFilter();
	/**
	 * Restored from LAST_FILTER at the end of InitializeTools and replaced by each saveLastFilter
	 * call.
	 */
	public static BaseFilterTool default_tool;
	
	public static OrignalSnapFilter orignalSnapFilter = new OrignalSnapFilter();
	
	static{
		// Icon and tag are fixed once at class load; the label is set in InitializeTools instead,
		// so it follows the current locale.
		lensFilter.iconId = R.drawable.lomo_normal;
		lensFilter.filter_tag = "0001";
		
	}
	
	/**
	 * Orders PreferFilterItem objects by their position; see FilterComparator below.
	 */
	public static FilterComparator FILTERCOMPARATOR = new FilterComparator();
	
	public static Context GetContext(){
		return main_Context;
	}
	
	/**
	 * Returns the live Vector, not a copy; it is null until InitializeTools has run.
	 */
	public static Vector GetFilterTools(){
		return filter_tools;
	}
	
	/**
	 * Native setup; InitializeTools calls it last, after each filter's own Initialize.
	 */
	private static void Initialize(){
		FilterAlgorithm.nativeInitialize();
	}

	/**
	 * Live Vector of groups, null until InitializeTools has run.
	 */
	public static Vector getFilterGroupList() {
		return mFilterGroupList;
	}
	
	public static void InitializeTools(Context activity){

		// Rebuild whenever either list is missing; otherwise rebuild only if the locale language
		// differs from the last build, because labels, descriptions and group names are stored in
		// the objects as resolved strings. Example: built in "en" and called again in "en", it
		// returns at once; after a switch to "zh" the whole catalogue is rebuilt.
		if (filter_tools == null || mFilterGroupList == null) {
		} else {
			String l = activity.getResources().getConfiguration().locale.getLanguage();
			if (l != null && l.equals(mLanguage)) {
				return;
			}
		}
		// Recorded before building so the next call has something to compare with.
		mLanguage = activity.getResources().getConfiguration().locale.getLanguage();
		
		
		BaseFilterTool item = null;
		
		// A new database manager and preferences handle are taken from the given context on each
		// rebuild; SetContext follows, so the resource lookups below use this same context.
		mFilterDbManager = new FilterDbManager(activity);
		SP = activity.getSharedPreferences("filter", 0);
		SetContext(activity);
		
		// Fresh vectors replace the old lists; lensFilter, created once at class load, goes first
		// in each build.
		filter_tools = new Vector();
		filter_tools.add(lensFilter);
		
		mFilterGroupList = new Vector();
		FilterGroup filterGroup = null;
		
		Resources resources = main_Context.getResources();
		
		lensFilter.label = main_Context.getResources().getString(R.string.filter_none);
		
		// set 美颜类
		filterGroup = new FilterGroup();
		// Each group is added to mFilterGroupList before its filters are filled in. The order of
		// these add calls sets the display order of the groups, and within a group the order of
		// the mFilterList.add calls sets the order of its filters.
		filterGroup.mName = resources.getString(R.string.filter_beauty);
		filterGroup.mFilterList = new Vector();
		mFilterGroupList.add(filterGroup);
		
		// Each filter block sets an icon, a tag, a localized label, a description and a scene
		// string, then adds the same object to its group and to filter_tools.
		item = new BeautyFilter();
		item.iconId = R.drawable.castle;
		item.label = resources.getString(R.string.filter_beauty_fresh);
		item.filter_tag = "0005";
		item.description = resources.getString(R.string.filter_beauty_fresh_des);
		item.scene = resources.getString(R.string.filter_scene1);
		filterGroup.mFilterList.add(item);
		filter_tools.add(item);
		
		// This filter goes into the group before its fields are set. That works because the group
		// holds the same object, so the later assignments show through. The same order recurs in
		// several blocks below.
		item = DoubleBeautysFilter.createDepthWhiteningFilter();
		filterGroup.mFilterList.add(item);
		item.iconId = R.drawable.depthwhitening;
		item.filter_tag = "0032";
		item.label = resources.getString(R.string.filter_beauty_tender);
		item.description = resources.getString(R.string.filter_beauty_tender_des);
		item.scene = resources.getString(R.string.filter_scene6);
		filter_tools.add(item);
		
		item = DoubleBeautysFilter.createSmoothSkinFilter();
		filterGroup.mFilterList.add(item);
		item.iconId = R.drawable.smoothskin;
		item.filter_tag = "0033";
		item.label = resources.getString(R.string.filter_beauty_smoothskin);
		item.description = resources.getString(R.string.filter_beauty_smoothskin_des);
		item.scene = resources.getString(R.string.filter_scene6);
		filter_tools.add(item);
		
		item = DoubleBeautysFilter.createSweetPleasantFilter();
		filterGroup.mFilterList.add(item);
		item.iconId = R.drawable.sweetpleasant;
		item.filter_tag = "0034";
		item.label = resources.getString(R.string.filter_beauty_sweet);
		item.description = resources.getString(R.string.filter_beauty_sweet_des);
		item.scene = resources.getString(R.string.filter_scene6);
		filter_tools.add(item);
		
		item = DoubleBeautysFilter.createFreshBeautyFilter();
		filterGroup.mFilterList.add(item);
		item.iconId = R.drawable.freshbeauty;
		item.filter_tag = "0035";
		item.label = resources.getString(R.string.filter_beauty_smallfresh);
		item.description = resources.getString(R.string.filter_beauty_smallfresh_des);
		item.scene = resources.getString(R.string.filter_scene1);
		filter_tools.add(item);
		
		item = DoubleBeautysFilter.createEclecticRedLipsFilter();
		filterGroup.mFilterList.add(item);
		item.iconId = R.drawable.eclecticredlips;
		item.filter_tag = "0036";
		item.label = resources.getString(R.string.filter_beauty_lips);
		item.description = resources.getString(R.string.filter_beauty_lips_des);
		item.scene = resources.getString(R.string.filter_scene7);
		filter_tools.add(item);
		
		item = new FreshWhiteningFilter();
		item.iconId = R.drawable.qingxin;
		item.filter_tag = "0050";
		item.label = resources.getString(R.string.filter_beauty_freshwhitening);
		item.description = resources.getString(R.string.filter_beauty_freshwhitening_des);
		item.scene = resources.getString(R.string.filter_scene6);
		filterGroup.mFilterList.add(item);
		filter_tools.add(item);
		
		item = CommonFilter.createLittleSunShine();
		item.iconId = R.drawable.yangguang;
		item.label = resources.getString(R.string.filter_beauty_sunshine);
		item.filter_tag = "0051";
		item.description = resources.getString(R.string.filter_beauty_sunshine_des);
		item.scene = resources.getString(R.string.filter_scene6);
		filterGroup.mFilterList.add(item);
		filter_tools.add(item);

		// set 写真类
		FilterGroup filterGroup1 = new FilterGroup();
		filterGroup1.mName = resources.getString(R.string.filter_portray);
		filterGroup1.mFilterList = new Vector();
		mFilterGroupList.add(filterGroup1);
		
		item = Curve2DFilter.CreateQQTonnychurch();
		item.iconId = R.drawable.shishang;
		item.label = resources.getString(R.string.filter_portray_fashion);
		item.filter_tag = "0052";
		item.description = resources.getString(R.string.filter_portray_fashion_des);
		item.scene = resources.getString(R.string.filter_scene6);
		filterGroup1.mFilterList.add(item);
		filter_tools.add(item);
		
		item = Curve2DFilter.CreateAmaroFilter();
		item.iconId = R.drawable.colin;
		item.label = resources.getString(R.string.filter_lomo_twilight);
		item.filter_tag = "0006";
		item.description = resources.getString(R.string.filter_lomo_twilight_des);
		item.scene = resources.getString(R.string.filter_scene6);
		filterGroup1.mFilterList.add(item);
		filter_tools.add(item);
		
		item = Curve2DFilter.CreateWeicoFilm();
		item.iconId = R.drawable.danya;
		item.label = resources.getString(R.string.filter_portray_elegant);
		item.filter_tag = "0053";
		item.description = resources.getString(R.string.filter_portray_elegant_des);
		item.scene = resources.getString(R.string.filter_scene6);
		filterGroup1.mFilterList.add(item);
		filter_tools.add(item);
		
		item = Curve2DFilter.CreateTonnyTwoPass();
		item.iconId = R.drawable.huanxiang;
		item.label = resources.getString(R.string.filter_portray_fantasy);
		item.filter_tag = "0054";
		item.description = resources.getString(R.string.filter_portray_fantasy_des);
		item.scene = resources.getString(R.string.filter_scene6);
		filterGroup1.mFilterList.add(item);
		filter_tools.add(item);
		
		item = Curve2DFilter.CreateTonnyNostalgic();
		item.iconId = R.drawable.gudian;
		item.label = resources.getString(R.string.filter_portray_classical);
		item.filter_tag = "0055";
		item.description = resources.getString(R.string.filter_portray_classical_des);
		item.scene = resources.getString(R.string.filter_scene6);
		filterGroup1.mFilterList.add(item);
		filter_tools.add(item);
		
		item = Curve2DFilter.CreateWeicoSilver();
		item.iconId = R.drawable.yinzhuang;
		item.label = resources.getString(R.string.filter_portray_blanketed);
		item.filter_tag = "0056";
		item.description = resources.getString(R.string.filter_portray_blanketed_des);
		item.scene = resources.getString(R.string.filter_scene6);
		filterGroup1.mFilterList.add(item);
		filter_tools.add(item);

		// set Lomo类
		FilterGroup filterGroup2 = new FilterGroup();
		filterGroup2.mName = resources.getString(R.string.filter_lomo);
		filterGroup2.mFilterList = new Vector();
		mFilterGroupList.add(filterGroup2);
		
		item = DarkCornerCurveFilter.CreateLomoFilter();
		item.iconId = R.drawable.junehou;
		item.label = resources.getString(R.string.filter_lomo_classic);
		item.filter_tag = "0002";
		item.description = resources.getString(R.string.filter_lomo_classic_des);
		item.scene = resources.getString(R.string.filter_scene1);
		filterGroup2.mFilterList.add(item);
		filter_tools.add(item);
		
		item = Curve2DFilter.CreateEarlybirdFilter();
		item.iconId = R.drawable.susan;
		item.label = resources.getString(R.string.filter_lomo_summer);
		item.filter_tag = "0003";
		item.description = resources.getString(R.string.filter_lomo_summer_des);
		item.scene = resources.getString(R.string.filter_scene1);
		filterGroup2.mFilterList.add(item);
		filter_tools.add(item);
		
		item = DarkCornerCurveFilter.CreateProFilter();
		item.iconId = R.drawable.moore;
		item.label = resources.getString(R.string.filter_lomo_full);
		item.filter_tag = "0004";
		item.description = resources.getString(R.string.filter_lomo_full_des);
		item.scene = resources.getString(R.string.filter_scene2);
		filterGroup2.mFilterList.add(item);
		filter_tools.add(item);
		
		item = Curve2DFilter.CreateRiseFilter();
		item.iconId = R.drawable.finall;
		item.label = resources.getString(R.string.filter_lomo_commamour);
		item.filter_tag = "0007";
		item.description = resources.getString(R.string.filter_lomo_commamour_des);
		item.scene = resources.getString(R.string.filter_scene4);
		filterGroup2.mFilterList.add(item);
		filter_tools.add(item);
		
		item = Curve2DFilter.CreateNashvilleFilter();
		item.iconId = R.drawable.mion;
		item.label = resources.getString(R.string.filter_lomo_talecolor);
		item.filter_tag = "0008";
		item.description = resources.getString(R.string.filter_lomo_talecolor_des);
		item.scene = resources.getString(R.string.filter_scene4);
		filterGroup2.mFilterList.add(item);
		filter_tools.add(item);
		
		item = Curve2DFilter.CreateValenciaFilter();
		item.iconId = R.drawable.jinbao;
		item.label = resources.getString(R.string.filter_lomo_california);
		item.filter_tag = "0010";
		item.description = resources.getString(R.string.filter_lomo_california_des);
		item.scene = resources.getString(R.string.filter_scene5);
		filterGroup2.mFilterList.add(item);
		filter_tools.add(item);
		
		// set 经典类
		FilterGroup filterGroup3 = new FilterGroup();
		filterGroup3.mName = resources.getString(R.string.filter_classical);
		filterGroup3.mFilterList = new Vector();
		mFilterGroupList.add(filterGroup3);
		
		item = Curve2DFilter.CreateWeicoSun();
		item.iconId = R.drawable.mingliang;
		item.label = resources.getString(R.string.filter_classical_brightness);
		item.filter_tag = "0057";
		item.description = resources.getString(R.string.filter_classical_brightness_des);
		item.scene = resources.getString(R.string.filter_scene1);
		filterGroup3.mFilterList.add(item);
		filter_tools.add(item);
		
		item = Curve2DFilter.CreateWeicoIndigo();
		item.iconId = R.drawable.shenchen;
		item.label = resources.getString(R.string.filter_classical_deep);
		item.filter_tag = "0058";
		item.description = resources.getString(R.string.filter_classical_deep_des);
		item.scene = resources.getString(R.string.filter_scene1);
		filterGroup3.mFilterList.add(item);
		filter_tools.add(item);
		
		item = Curve2DFilter.CreateHefeFilter();
		item.iconId = R.drawable.tim;
		item.label = resources.getString(R.string.filter_lomo_wheat);
		item.filter_tag = "0009";
		item.description = resources.getString(R.string.filter_lomo_wheat_des);
		item.scene = resources.getString(R.string.filter_scene2);
		filterGroup3.mFilterList.add(item);
		filter_tools.add(item);
		
		item = DarkCornerCurveFilter.CreateDianaFilter();
		item.iconId = R.drawable.jerala;
		item.label = resources.getString(R.string.filter_color_mossgreen);
		item.filter_tag = "0023";
		item.description = resources.getString(R.string.filter_color_mossgreen_des);
		item.scene = resources.getString(R.string.filter_scene3);
		filterGroup3.mFilterList.add(item);
		filter_tools.add(item);
		
		item = Curve2DFilter.CreateWeicoViolet();
		item.iconId = R.drawable.ziluolan;
		item.label = resources.getString(R.string.filter_classical_violet);
		item.filter_tag = "0059";
		item.description = resources.getString(R.string.filter_classical_violet_des);
		item.scene = resources.getString(R.string.filter_scene1);
		filterGroup3.mFilterList.add(item);
		filter_tools.add(item);

		// set 趣味类
		FilterGroup filterGroup4 = new FilterGroup();
		filterGroup4.mName = resources.getString(R.string.filter_fun);
		filterGroup4.mFilterList = new Vector();
		mFilterGroupList.add(filterGroup4);
		
		item = FunnyFilter.createFisheyeFilter();
		filterGroup4.mFilterList.add(item);
		item.label = resources.getString(R.string.filter_fun_fisheye);
		item.iconId = R.drawable.fisheye;
		item.filter_tag = "0037";
		item.description = resources.getString(R.string.filter_fun_fisheye_des);
		item.scene = resources.getString(R.string.filter_scene1);
		filter_tools.add(item);
		
		item = FunnyFilter.createMirroVFilter();
		filterGroup4.mFilterList.add(item);
		item.label = resources.getString(R.string.filter_fun_mirrov);
		item.iconId = R.drawable.mirrov;
		item.filter_tag = "0038";
		item.description = resources.getString(R.string.filter_fun_mirrov_des);
		item.scene = resources.getString(R.string.filter_scene1);
		filter_tools.add(item);

		item = FunnyFilter.createMirroHFilter();
		filterGroup4.mFilterList.add(item);
		item.iconId = R.drawable.mirroh;
		item.label = resources.getString(R.string.filter_fun_mirroh);
		item.filter_tag = "0039";
		item.description = resources.getString(R.string.filter_fun_mirroh_des);
		item.scene = resources.getString(R.string.filter_scene1);
		filter_tools.add(item);
		
		item = FunnyFilter.createFlexFilter();
		filterGroup4.mFilterList.add(item);
		item.iconId = R.drawable.flex;
		item.label = resources.getString(R.string.filter_fun_stretch);
		item.filter_tag = "0040";
		item.description = resources.getString(R.string.filter_fun_stretch_des);
		item.scene = resources.getString(R.string.filter_scene1);
		filter_tools.add(item);
		
		item = FunnyFilter.createTwirlFilter();
		filterGroup4.mFilterList.add(item);
		item.iconId = R.drawable.twirl;
		item.label = resources.getString(R.string.filter_fun_twist);
		item.filter_tag = "0042";
		item.description = resources.getString(R.string.filter_fun_twist_des);
		item.scene = resources.getString(R.string.filter_scene1);
		filter_tools.add(item);
		
		item = FunnyFilter.createKaleidoscopeFilter();
		filterGroup4.mFilterList.add(item);
		item.iconId = R.drawable.kaleidoscope;
		item.label = resources.getString(R.string.filter_fun_kaleidoscope);
		item.filter_tag = "0043";
		item.description = resources.getString(R.string.filter_fun_kaleidoscope_des);
		item.scene = resources.getString(R.string.filter_scene1);
		filter_tools.add(item);
		
		item = FunnyFilter.createTimechannelFilter();
		filterGroup4.mFilterList.add(item);
		item.iconId = R.drawable.timechannel;
		item.label = resources.getString(R.string.filter_fun_timechannel);
		item.filter_tag = "0044";
		item.description = resources.getString(R.string.filter_fun_timechannel_des);
		item.scene = resources.getString(R.string.filter_scene1);
		filter_tools.add(item);
		
		item = FunnyFilter.createXrayFilter();
		filterGroup4.mFilterList.add(item);
		item.iconId = R.drawable.xray;
		item.label = resources.getString(R.string.filter_fun_xray);
		item.filter_tag = "0045";
		item.description = resources.getString(R.string.filter_fun_xray_des);
		item.scene = resources.getString(R.string.filter_scene1);
		filter_tools.add(item);
		
		item = FunnyFilter.createThermalimageFilter();
		filterGroup4.mFilterList.add(item);
		item.iconId = R.drawable.thermalimage;
		item.label = resources.getString(R.string.filter_fun_thermoinduction);
		item.filter_tag = "0046";
		item.description = resources.getString(R.string.filter_fun_thermoinduction_des);
		item.scene = resources.getString(R.string.filter_scene1);
		filter_tools.add(item);
		
		// 绘画类
		FilterGroup filterGroup5 = new FilterGroup();
		filterGroup5.mName = resources.getString(R.string.filter_paint);
		filterGroup5.mFilterList = new Vector();
		mFilterGroupList.add(filterGroup5);
		

		item = new PaintFilter();
		item.iconId = R.drawable.chris;
		item.label = resources.getString(R.string.filter_paint_delicate);
		item.filter_tag = "0028";
		item.description = resources.getString(R.string.filter_paint_delicate_des);
		item.scene = resources.getString(R.string.filter_scene1);
		filterGroup5.mFilterList.add(item);
		filter_tools.add(item);
				
		item = new SketchMark();
		item.iconId = R.drawable.nick;
		item.label = resources.getString(R.string.filter_paint_crayon);
		item.filter_tag = "0029";
		item.description = resources.getString(R.string.filter_paint_crayon_des);
		item.scene = resources.getString(R.string.filter_scene1);
		filterGroup5.mFilterList.add(item);
		filter_tools.add(item);
		
		item = new SketchMarkColor();
		filterGroup5.mFilterList.add(item);
		item.iconId = R.drawable.steven;
		item.label = resources.getString(R.string.filter_paint_pastel);
		item.filter_tag = "0030";
		item.description = resources.getString(R.string.filter_paint_pastel_des);
		item.scene = resources.getString(R.string.filter_scene1);
		filter_tools.add(item);
		
		item = new SketchFilter(); 
		filterGroup5.mFilterList.add(item);
		item.iconId = R.drawable.ss;
		item.label = resources.getString(R.string.filter_paint_sketch);
		item.filter_tag = "0031";
		item.description = resources.getString(R.string.filter_paint_sketch_des);
		item.scene = resources.getString(R.string.filter_scene1);
		filter_tools.add(item);

		// set 怀旧类
		FilterGroup filterGroup6 = new FilterGroup();
		filterGroup6.mName = resources.getString(R.string.filter_old);
		filterGroup6.mFilterList = new Vector();
		mFilterGroupList.add(filterGroup6);
		
		item = DarkCornerCurveFilter.CreateAnselFilter();
		item.iconId = R.drawable.zp;
		item.label = resources.getString(R.string.filter_old_vamelia);
		item.filter_tag = "0011";
		item.description = resources.getString(R.string.filter_old_vamelia_des);
		item.scene = resources.getString(R.string.filter_scene1);
		filterGroup6.mFilterList.add(item);
		filter_tools.add(item);
		
		item = DarkCornerCurveFilter.CreateInstantFilter();
		item.iconId = R.drawable.livy;
		item.label = resources.getString(R.string.filter_old_instance);
		item.filter_tag = "0012";
		item.description = resources.getString(R.string.filter_old_instance_des);
		item.scene = resources.getString(R.string.filter_scene1);
		filterGroup6.mFilterList.add(item);
		filter_tools.add(item);
		
		item = new ShareFilm_1();
		item.iconId = R.drawable.walker;
		item.label = resources.getString(R.string.filter_old_movie);
		item.filter_tag = "0013";
		item.description = resources.getString(R.string.filter_old_movie_des);
		item.scene = resources.getString(R.string.filter_scene1);
		filterGroup6.mFilterList.add(item);
		filter_tools.add(item);
		
		item = Curve2DFilter.CreateBrannanFilter();
		item.iconId = R.drawable.amanda;
		item.label = resources.getString(R.string.filter_old_polaroid);
		item.filter_tag = "0014";
		item.description = resources.getString(R.string.filter_old_polaroid_des);
		item.scene = resources.getString(R.string.filter_scene1);
		filterGroup6.mFilterList.add(item);
		filter_tools.add(item);
		
		item = Curve2DFilter.CreateXproFilter();
		item.iconId = R.drawable.shizhu;
		item.label = resources.getString(R.string.filter_old_classicpaper);
		item.filter_tag = "0015";
		item.description = resources.getString(R.string.filter_old_classicpaper_des);
		item.scene = resources.getString(R.string.filter_scene1);
		filterGroup6.mFilterList.add(item);
		filter_tools.add(item);
		
		item = Curve2DFilter.CreateLofiFilter();
		item.iconId = R.drawable.theodre;
		item.label = resources.getString(R.string.filter_old_lowpaper);
		item.filter_tag = "0016";
		item.description = resources.getString(R.string.filter_old_lowpaper_des);
		item.scene = resources.getString(R.string.filter_scene1);
		filterGroup6.mFilterList.add(item);
		filter_tools.add(item);
		
		item = Curve2DFilter.CreateSutroFilter();
		item.iconId = R.drawable.hisen;
		item.label = resources.getString(R.string.filter_old_resincoated);
		item.filter_tag = "0017";
		item.description = resources.getString(R.string.filter_old_resincoated_des);
		item.scene = resources.getString(R.string.filter_scene1);
		filterGroup6.mFilterList.add(item);
		filter_tools.add(item);
		
		item = new ShareLaplacian();
		item.iconId = R.drawable.youdi;
		item.label = resources.getString(R.string.filter_old_plate);
		item.filter_tag = "0018";
		item.description = resources.getString(R.string.filter_old_plate_des);
		item.scene = resources.getString(R.string.filter_scene1);
		filterGroup6.mFilterList.add(item);
		filter_tools.add(item);
		
		item = Curve2DFilter.CreateWaldenFilter();
		item.iconId = R.drawable.normanz;
		item.label = resources.getString(R.string.filter_old_deskmate);
		item.filter_tag = "0019";
		item.description = resources.getString(R.string.filter_old_deskmate_des);
		item.scene = resources.getString(R.string.filter_scene1);
		filterGroup6.mFilterList.add(item);
		filter_tools.add(item);
		
		item = DarkCornerCurveFilter.CreateCountryFilter();
		item.iconId = R.drawable.teddyzhu;
		item.label = resources.getString(R.string.filter_old_native);
		item.filter_tag = "0020";
		item.description = resources.getString(R.string.filter_old_native_des);
		item.scene = resources.getString(R.string.filter_scene1);
		filterGroup6.mFilterList.add(item);
		filter_tools.add(item);
		
		item = Curve2DFilter.CreateWeicoMoment();
		item.iconId = R.drawable.wangshi;
		item.label = resources.getString(R.string.filter_old_past);
		item.filter_tag = "0060";
		item.description = resources.getString(R.string.filter_old_past_des);
		item.scene = resources.getString(R.string.filter_scene1);
		filterGroup6.mFilterList.add(item);
		filter_tools.add(item);
		
		item = new SketchMarkYear();
		item.iconId = R.drawable.will_bing;
		item.label = resources.getString(R.string.filter_old_beyond);
		item.filter_tag = "0021";
		item.description = resources.getString(R.string.filter_old_beyond_des);
		item.scene = resources.getString(R.string.filter_scene1);
		filterGroup6.mFilterList.add(item);
		filter_tools.add(item);
		
		// set 黑白类
		FilterGroup filterGroup7 = new FilterGroup();
		filterGroup7.mName = resources.getString(R.string.filter_black_white);
		filterGroup7.mFilterList = new Vector();
		mFilterGroupList.add(filterGroup7);
		
		
		item = Curve2DFilter.CreateWeicoBW();
		item.iconId = R.drawable.heibai;
		item.label = resources.getString(R.string.filter_black_white_classical);
		item.filter_tag = "0061";
		item.description = resources.getString(R.string.filter_black_white_classical_des);
		item.scene = resources.getString(R.string.filter_scene1);
		filterGroup7.mFilterList.add(item);
		filter_tools.add(item);
		
		item = Curve2DFilter.CreateQQTonnybw();
		item.iconId = R.drawable.qinxiheibai;
		item.label = resources.getString(R.string.filter_black_white_clear);
		item.filter_tag = "0062";
		item.description = resources.getString(R.string.filter_black_white_clear_des);
		item.scene = resources.getString(R.string.filter_scene1);
		filterGroup7.mFilterList.add(item);
		filter_tools.add(item);
		
		item = CommonFilter.createMicDryink();
		item.iconId = R.drawable.ganmo;
		item.label = resources.getString(R.string.filter_black_white_dryink);
		item.filter_tag = "0063";
		item.description = resources.getString(R.string.filter_black_white_dryink_des);
		item.scene = resources.getString(R.string.filter_scene1);
		filterGroup7.mFilterList.add(item);
		filter_tools.add(item);
		
		// set 色彩类
		FilterGroup filterGroup8 = new FilterGroup();
		filterGroup8.mName = resources.getString(R.string.filter_color);
		filterGroup8.mFilterList = new Vector();
		mFilterGroupList.add(filterGroup8);
		
		item = Curve2DFilter.CreateHudsonFilter();
		item.iconId = R.drawable.felix;
		item.label = resources.getString(R.string.filter_color_blue);
		item.filter_tag = "0022";
		item.description = resources.getString(R.string.filter_color_blue_des);
		item.scene = resources.getString(R.string.filter_scene3);
		filterGroup8.mFilterList.add(item);
		filter_tools.add(item);
		
		item = DarkCornerCurveFilter.CreateLakeFilter();
		item.iconId = R.drawable.jason;
		item.label = resources.getString(R.string.filter_color_iceblue);
		item.filter_tag = "0024";
		item.description = resources.getString(R.string.filter_color_iceblue_des);
		item.scene = resources.getString(R.string.filter_scene3);
		filterGroup8.mFilterList.add(item);
		filter_tools.add(item);
		
		item = Curve2DFilter.CreateToasterFilter();
		item.iconId = R.drawable.liang;
		item.label = resources.getString(R.string.filter_color_sunglow);
		item.filter_tag = "0025";
		item.description = resources.getString(R.string.filter_color_sunglow_des);
		item.scene = resources.getString(R.string.filter_scene3);
		filterGroup8.mFilterList.add(item);
		filter_tools.add(item);
		
		item = Curve2DFilter.CreateKelvinFilter();
		item.iconId = R.drawable.normanr;
		item.label = resources.getString(R.string.filter_color_yellow);
		item.filter_tag = "0026";
		item.description = resources.getString(R.string.filter_color_yellow_des);
		item.scene = resources.getString(R.string.filter_scene3);
		filterGroup8.mFilterList.add(item);
		filter_tools.add(item);
		
		item = Curve2DFilter.Create1977Filter();
		filterGroup8.mFilterList.add(item);
		item.iconId = R.drawable.bill;
		item.label = resources.getString(R.string.filter_color_babypink);
		item.filter_tag = "0027";
		item.description = resources.getString(R.string.filter_color_babypink_des);
		item.scene = resources.getString(R.string.filter_scene3);
		filter_tools.add(item);
		
		// The food filter joins filter_tools only. It belongs to no group, gets no icon or tag
		// here and has an empty description, yet getFilter can still find it by name.
		item = Curve2DFilter.CreateFooDFilter();
		item.label = resources.getString(R.string.filter_food);
		item.description = "";
		item.scene = resources.getString(R.string.filter_scene3);
		filter_tools.add(item);

		// Emptied before seeding; updatePreferFilters below fills it.
		prefer_filter_tools = new Vector();
		// Favourites are seeded from the pref_filters string array only when this manager reports
		// a newly created database. The match is by label, which is a localized string, so each
		// array entry must equal a label in the current language. Entries with no match are
		// skipped, and the inner break stops at the first filter carrying that label.
		if (mFilterDbManager.firstCreateDb) {
			mFilterDbManager.firstCreateDb = false;
			String[] descList = resources.getStringArray(R.array.pref_filters);
			for (int i = 0; i < descList.length; i++) {
				for (int j = 0; j < filter_tools.size(); j++) {
					if (((BaseFilterTool) filter_tools.get(j)).label
							.equals(descList[i])) {
						setPreferFilter(
								(BaseFilterTool) filter_tools.get(j), true);
						break;
					}
				}
			}
			// Seeding goes through setPreferFilter, which sets mFilterAdded; resetting it here
			// means the flag marks only changes made after seeding.
			mFilterAdded = false;
		}
		// Each filter's own Initialize runs only after the whole catalogue exists; lensFilter is
		// included because it is element 0.
		for (int i = 0; i < filter_tools.size(); i++){	
			((BaseFilterTool)filter_tools.get(i)).Initialize();
		}
		
		// Forced true so updatePreferFilters reloads from the table, possibly just seeded, instead
		// of returning the list from an earlier build that refers to discarded filter objects.
		mPreferFilterChanged = true;
		updatePreferFilters();
		
		Initialize();
		
		// Restores the last filter by name; a missing or unknown name falls back to lensFilter.
		// Saving it back writes the resolved filter's name, so a stored name that no longer
		// matches is replaced.
		default_tool = getFilter(SP.getString("LAST_FILTER", ""));
		saveLastFilter(default_tool);
	}
	
	/**
	 * Stores the context used for resource lookups; InitializeTools calls it, and other callers
	 * may replace it later.
	 */
	public static void SetContext(Context context){
		main_Context = context;
	}
	
	/**
	 * Counterpart of the native setup run at the end of InitializeTools.
	 */
	public static void UnInitialize(){
		FilterAlgorithm.nativeUnInitialize();
	}
	
	/**
	 * Raises the in-memory count, then writes it synchronously with commit into the "filter"
	 * preferences under the filter's GetDescription() value. It needs SP, so InitializeTools must
	 * have run. Example: useCount 4 becomes 5, and 5 is stored.
	 */
	public static void addUseCount(BaseFilterTool filter){
		filter.useCount ++;
		SharedPreferences.Editor se = SP.edit();
		se.putInt(filter.GetDescription(), filter.useCount);
		se.commit();
	}
	public static Vector getMostUseFilters(){
		Vector most_use_filters = new Vector();
		return most_use_filters;
	}
	
	/**
	 * Opens the raw resource, passes the stream through EncDecoder.decode, closes it, then decodes
	 * the bytes as an ARGB_8888 image. Returns null when EncDecoder yields null; BitmapFactory
	 * also returns null for bytes it cannot decode.
	 */
	public static Bitmap decodeBitmap(int res_id){
		InputStream raw_is = main_Context.getResources().openRawResource(res_id);
		byte[] data = EncDecoder.decode(raw_is);
		IoUtils.closeQuietly(raw_is);
		// The stream is closed before this check, so it is released on both paths.
		if (data == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
		return bitmap;
	}
	
	/**
	 * Same path as the one-argument version, but the caller picks the pixel config, for example
	 * RGB_565 to use half the memory per pixel of ARGB_8888.
	 */
	public static Bitmap decodeBitmap(int res_id, Bitmap.Config config){
		InputStream raw_is = main_Context.getResources().openRawResource(res_id);
		byte[] data = EncDecoder.decode(raw_is);
		IoUtils.closeQuietly(raw_is);
		if (data == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = config;
		Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
		return bitmap;
	}
	
	/**
	 * Decodes the resource and uploads it as a 2D GL texture with nearest filtering and edge
	 * clamping, then returns the texture name. It must run on a thread with a current GL context.
	 * When decoding fails it returns 0, a name glGenTextures never hands out, so callers can treat
	 * 0 as failure.
	 */
	public static int decodeBitmap2Texture(int res_id){
		Bitmap bitmap = decodeBitmap(res_id);
		int[] temp = new int[1];
		if (bitmap != null){
			temp[0] = 0;
			GLES20.glGenTextures(1, temp, 0);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, temp[0]);
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,GLES20.GL_NEAREST);
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,GLES20.GL_NEAREST);
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
			GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D,GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
			GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
			// texImage2D has already copied the pixels into GL, so the bitmap's memory can be
			// freed at once; the texture is still bound to GL_TEXTURE_2D on return.
			bitmap.recycle();
		}else{
			temp[0] = 0;
		}
		return temp[0];
	}
	
	/**
	 * Looks filters up by getName(), not by label, scanning filter_tools and returning the first
	 * match. A null name, the lens filter's own name, an empty string or a name not found all give
	 * lensFilter rather than null.
	 */
	public static BaseFilterTool getFilter(String name){
		if(name == null || name.equals(lensFilter.getName())){
			return lensFilter;
		}
		if (name != null && name.length() > 0) {
			for(int i = 0; i<filter_tools.size(); i++){
				BaseFilterTool bft = (BaseFilterTool)filter_tools.get(i);
				if(bft.getName().equals(name)){
					return bft;
				}
			}
		}
		return lensFilter;
	}
	
	/**
	 * Updates the filter's flag and its database row at once. The ordered favourites list is
	 * rebuilt only on the next updatePreferFilters call, which mPreferFilterChanged signals.
	 * Removal deletes the row by getName().
	 */
	public static void setPreferFilter(BaseFilterTool filter, boolean add) {
		filter.isPrefered = add;
		mFilterAdded = true;
		if (add) {
			mFilterDbManager.updatePreferFilter(filter);
		} else {
			mFilterDbManager.deletePreferFilter(filter.getName());
		}
		mPreferFilterChanged = true;
	}
	

	/**
	 * When the dirty flag is set, isPrefered is cleared on every filter, and each filter whose
	 * name matches a database row is placed at that row's index, so the result follows database
	 * order. Rows with no matching filter leave null slots, which are dropped. Example: rows [b,
	 * x, a] with x unknown give slots [b, null, a] and the list [b, a]. When the flag is clear,
	 * the previous Vector is returned unchanged.
	 */
	public static Vector updatePreferFilters() {
		if (mPreferFilterChanged) {
			mPreferFilterChanged = false;
			ArrayList list = mFilterDbManager.getAllPreferFilters();
			BaseFilterTool[] filters = new BaseFilterTool[list.size()];
			for (int i = 0; i < filter_tools.size(); i++) {
				BaseFilterTool f = (BaseFilterTool) filter_tools.get(i);
				f.isPrefered = false;
				for (int j = 0; j < list.size(); j++) {
					if (((FilterDbManager.PreferFilterItem) list.get(j)).name
							.equals(f.getName())) {
						// The break stops at the first matching row, so if two rows share a name
						// only the first slot gets the filter and the other stays null.
						filters[j] = f;
						f.isPrefered = true;
						break;
					}
				}
			}
			// A new Vector rather than an in-place update, so earlier references to the old list
			// are left unchanged.
			prefer_filter_tools = new Vector(filters.length);
			for (int i = 0; i < filters.length; i++) {
				if (filters[i] != null) {
					prefer_filter_tools.add(filters[i]);
				}
			}
		}
		return prefer_filter_tools;
	}
	
	/**
	 * Persists the filter by getName() and updates default_tool; InitializeTools turns the name
	 * back into a filter through getFilter.
	 */
	public static void saveLastFilter(BaseFilterTool filter){
		SharedPreferences.Editor se = SP.edit();
		se.putString("LAST_FILTER", filter.getName());
		se.commit();
		default_tool = filter;
	}
	
	/**
	 * Writes the new order to the database; the in-memory list picks it up on the next
	 * updatePreferFilters call.
	 */
	public static void resortPreferFilter(Vector list) {
		mPreferFilterChanged = true;
		mFilterDbManager.setPreferFilters(list);
	}

	/**
	 * Returns to the first-run state: the last filter goes back to lensFilter, the favourites
	 * table is cleared and then reseeded from pref_filters, matched by label in the current
	 * language as in InitializeTools. Unlike that path, mFilterAdded is left true here.
	 */
	public static void resetPreferFilter() {
		saveLastFilter(lensFilter);
		mPreferFilterChanged = true;
		mFilterDbManager.resetPreferFilterTable();
		String[] descList = main_Context.getResources().getStringArray(
				R.array.pref_filters);
		for (int i = 0; i < descList.length; i++) {
			for (int j = 0; j < filter_tools.size(); j++) {
				if (((BaseFilterTool) filter_tools.get(j)).label
						.equals(descList[i])) {
					setPreferFilter(
							(BaseFilterTool) filter_tools.get(j), true);
					break;
				}
			}
		}
	}

	/**
	 * Sorts by ascending position: an lhs at position 1 against an rhs at 3 gives -2, so lhs comes
	 * first. Both arguments are cast, so both must be PreferFilterItem.
	 */
	static class FilterComparator implements Comparator {

		@Override
		public int compare(Object lhs, Object rhs) {
			return ((FilterDbManager.PreferFilterItem) lhs).position
					- ((FilterDbManager.PreferFilterItem) rhs).position;
		}

	}

	/**
	 * Holds a localized group name and the filters shown under it; InitializeTools creates and
	 * fills every instance.
	 */
	static public class FilterGroup {
		public String mName;
		public Vector mFilterList;
	}
}

package com.valtetor.filter;

import com.tencent.qqgallery.R;

/**
 * The vignette curve filters: the renderer's dark-corner shader (FILTER_DARKCORNER_CURVE) darkens
 * the corners and applies each filter's own tone curve, a lookup texture (raw curve_*) on unit 1.
 */
public class DarkCornerCurveFilter extends CommonFilter {

    DarkCornerCurveFilter(String name, int curve) {
        super(name, GLSLRender.FILTER_DARKCORNER_CURVE, curve);
    }

    public static BaseFilterTool CreateAnselFilter() {
        return new DarkCornerCurveFilter("AnselFilter", R.raw.curve_ansel);
    }

    public static BaseFilterTool CreateCountryFilter() {
        return new DarkCornerCurveFilter("CountryFilter", R.raw.curve_country);
    }

    public static BaseFilterTool CreateDianaFilter() {
        return new DarkCornerCurveFilter("DianaFilter", R.raw.curve_diana);
    }

    public static BaseFilterTool CreateInstantFilter() {
        return new DarkCornerCurveFilter("InstantFilter", R.raw.curve_instant);
    }

    public static BaseFilterTool CreateLakeFilter() {
        return new DarkCornerCurveFilter("LakeFilter", R.raw.curve_lake);
    }

    public static BaseFilterTool CreateLomoFilter() {
        return new DarkCornerCurveFilter("LomoFilter", R.raw.curve_lomo);
    }

    public static BaseFilterTool CreateProFilter() {
        return new DarkCornerCurveFilter("ProFilter", R.raw.curve_pro);
    }
}

/*
 * Each factory method builds a new filter from a name and a raw curve resource. All but
 * CreateTonnyTwoPass go through create(), which fixes the shader type to FILTER_2D_CURVE. The
 * constructor passes all three values straight to CommonFilter, so how the name is used and how
 * the curve is loaded are decided there.
 */
package com.valtetor.filter;

import com.tencent.qqgallery.R;

/**
 * The curve filters: the renderer's 2D-curve shader (FILTER_2D_CURVE, or its two-pass form) with
 * each filter's own tone curve, a lookup texture (raw curve_*) on unit 1 as CommonFilter binds its
 * lookups. Like CommonFilter, they have no CPU path.
 */
public class Curve2DFilter extends CommonFilter {

    /**
     * Package-private: code outside the package gets these filters only through the static
     * factories. filterType is a GLSLRender shader id and curve is a raw resource id.
     */
    Curve2DFilter(String name, int filterType, int curve) {
        super(name, filterType, curve);
    }

    /**
     * Shared path for single-pass curves, so a new filter of this kind needs only a name and its
     * curve file.
     */
    static Curve2DFilter create(String name, int curve) {
        return new Curve2DFilter(name, GLSLRender.FILTER_2D_CURVE, curve);
    }

    /**
     * Each call builds a fresh instance and nothing is cached, so a caller that reuses a filter
     * must keep its own reference.
     */
    public static BaseFilterTool Create1977Filter() {
        return create("1977Filter", R.raw.curve_1977);
    }

    public static BaseFilterTool CreateAmaroFilter() {
        return create("AmaroFilter", R.raw.curve_amaro);
    }

    public static BaseFilterTool CreateBrannanFilter() {
        return create("BrannanFilter", R.raw.curve_brannan);
    }

    public static BaseFilterTool CreateEarlybirdFilter() {
        return create("EarlybirdFilter", R.raw.curve_earlybird);
    }

    public static BaseFilterTool CreateFooDFilter() {
        return create("FooDFilter", R.raw.curve_food);
    }

    public static BaseFilterTool CreateHefeFilter() {
        return create("HefeFilter", R.raw.curve_hefe);
    }

    public static BaseFilterTool CreateHudsonFilter() {
        return create("HudsonFilter", R.raw.curve_hudson);
    }

    public static BaseFilterTool CreateKelvinFilter() {
        return create("KelvinFilter", R.raw.curve_kelvin);
    }

    public static BaseFilterTool CreateLofiFilter() {
        return create("LofiFilter", R.raw.curve_lofi);
    }

    public static BaseFilterTool CreateNashvilleFilter() {
        return create("NashvilleFilter", R.raw.curve_nashville);
    }

    public static BaseFilterTool CreateQQTonnybw() {
        return create("QQTonnybw", R.raw.curve_qqtonnybw);
    }

    public static BaseFilterTool CreateQQTonnychurch() {
        return create("QQTonnychurch", R.raw.curve_qqtonnychurch);
    }

    public static BaseFilterTool CreateRiseFilter() {
        return create("RiseFilter", R.raw.curve_rise);
    }

    public static BaseFilterTool CreateSutroFilter() {
        return create("SutroFilter", R.raw.curve_sutro);
    }

    public static BaseFilterTool CreateToasterFilter() {
        return create("ToasterFilter", R.raw.curve_toaster);
    }

    /**
     * Unlike CreateTonnyTwoPass, this one goes through create(), so it uses the single-pass curve
     * shader.
     */
    public static BaseFilterTool CreateTonnyNostalgic() {
        return create("TonnyNostalgic", R.raw.curve_tonnynostalgic);
    }

    /**
     * The only factory that bypasses create(): it pairs its curve with the two-pass shader type,
     * so a change to create() does not reach it.
     */
    public static BaseFilterTool CreateTonnyTwoPass() {
        return new Curve2DFilter("TonnyTwoPass", GLSLRender.FILTER_TONNY_TWO_PASS, R.raw.curve_tonnytwopass);
    }

    public static BaseFilterTool CreateValenciaFilter() {
        return create("ValenciaFilter", R.raw.curve_valencia);
    }

    public static BaseFilterTool CreateWaldenFilter() {
        return create("WaldenFilter", R.raw.curve_walden);
    }

    public static BaseFilterTool CreateWeicoBW() {
        return create("WeicoBW", R.raw.curve_weicobw);
    }

    public static BaseFilterTool CreateWeicoFilm() {
        return create("WeicoFilm", R.raw.curve_weicofilm);
    }

    public static BaseFilterTool CreateWeicoIndigo() {
        return create("WeicoIndigo", R.raw.curve_weicoindigo);
    }

    public static BaseFilterTool CreateWeicoMoment() {
        return create("WeicoMoment", R.raw.curve_weicomoment);
    }

    public static BaseFilterTool CreateWeicoSilver() {
        return create("WeicoSilver", R.raw.curve_weicosilver);
    }

    public static BaseFilterTool CreateWeicoSun() {
        return create("WeicoSun", R.raw.curve_weicosun);
    }

    public static BaseFilterTool CreateWeicoViolet() {
        return create("WeicoViolet", R.raw.curve_weicoviolet);
    }

    public static BaseFilterTool CreateXproFilter() {
        return create("XproFilter", R.raw.curve_xpro);
    }
}

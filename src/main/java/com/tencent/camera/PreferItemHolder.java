package com.tencent.camera;

import com.valtetor.filter.BaseFilterTool;

/**
 * What a preferred-filter row shows: its position in the list and its filter. PreferAdapter
 * rebinds it whenever the row is reused.
 */
class PreferItemHolder {
    final FilterManagerActivity activity;
    int position;
    BaseFilterTool filter;

    PreferItemHolder(FilterManagerActivity activity) {
        this.activity = activity;
    }
}

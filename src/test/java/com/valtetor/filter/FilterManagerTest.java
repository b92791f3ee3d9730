/*
 * Tests filter setup: the 60-entry tool list with the lens filter first, the sizes of nine groups,
 * and the preferred filters seeded from the pref_filters resource. It also tests what survives a
 * simulated restart: a removed preferred filter, the last chosen filter and the use counts.
 * newProcess clears the static filter_tools field by reflection, before each test and between
 * phases, so that InitializeTools rebuilds everything. Preferences and the database stay in place
 * within a test, which is what lets a later phase see what an earlier one saved.
 */
package com.valtetor.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.qqgallery.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FilterManagerTest {

    /**
     * FilterManager keeps its tools in static fields; each test starts as a new process would.
     */
    public static void newProcess() throws Exception {
        // Only filter_tools is nulled. Statics such as default_tool are left as they are, and the
        // later assertions count on InitializeTools assigning them again.
        Field tools = FilterManager.class.getDeclaredField("filter_tools");
        tools.setAccessible(true);
        tools.set(null, null);
    }

    Context context;

    @Before
    public void setUp() throws Exception {
        newProcess();
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void initializeToolsBuildsTheGroupsAndSeedsThePreferredFiltersOnce() throws Exception {
        FilterManager.InitializeTools(context);
        Vector tools = FilterManager.GetFilterTools();
        // The nine group sizes checked below add up to 58, against these 60 tools.
        assertEquals(60, tools.size());
        assertSame(FilterManager.lensFilter, tools.get(0));
        List<Integer> sizes = new ArrayList<>();
        for (Object group : FilterManager.getFilterGroupList()) {
            sizes.add(((FilterManager.FilterGroup) group).mFilterList.size());
        }
        assertEquals(Arrays.asList(8, 6, 6, 5, 9, 4, 12, 3, 5), sizes);
        // On a first start the preferred list must hold exactly the pref_filters labels, in the
        // same order.
        assertEquals(Arrays.asList(context.getResources().getStringArray(R.array.pref_filters)),
                labels(FilterManager.updatePreferFilters()));
        assertFalse(FilterManager.mFilterAdded);

        // seeded only when the database is created: a removal outlives the next start
        BaseFilterTool first = (BaseFilterTool) FilterManager.updatePreferFilters().get(0);
        // Removing a preferred filter must outlive a restart. Afterwards the list has 7 entries,
        // so the resource array holds 8, and the removed label is gone.
        FilterManager.setPreferFilter(first, false);
        newProcess();
        FilterManager.InitializeTools(context);
        Vector prefer = FilterManager.updatePreferFilters();
        assertEquals(7, prefer.size());
        assertFalse(labels(prefer).contains(first.label));
    }

    @Test
    public void theLastFilterAndTheUseCountsAreKeptInThePreferences() throws Exception {
        FilterManager.InitializeTools(context);
        assertSame(FilterManager.lensFilter, FilterManager.default_tool);
        // The filter is looked up by its name "AmaroFilter", while its use count is stored under
        // its label.
        BaseFilterTool amaro = FilterManager.getFilter("AmaroFilter");
        FilterManager.saveLastFilter(amaro);
        FilterManager.addUseCount(amaro);
        FilterManager.addUseCount(amaro);
        SharedPreferences preferences = context.getSharedPreferences("filter", 0);
        // Two addUseCount calls must leave 2 under the label in the "filter" preferences file;
        // mode 0 is private.
        assertEquals(2, preferences.getInt(amaro.label, 0));

        newProcess();
        FilterManager.InitializeTools(context);
        // After a restart the saved last filter becomes default_tool, and it is the same instance
        // that getFilter returns.
        assertEquals("AmaroFilter", FilterManager.default_tool.getName());
        assertSame(FilterManager.getFilter("AmaroFilter"), FilterManager.default_tool);

        // an unknown name falls back to the lens and is saved over
        preferences.edit().putString("LAST_FILTER", "Gone").commit();
        newProcess();
        FilterManager.InitializeTools(context);
        assertSame(FilterManager.lensFilter, FilterManager.default_tool);
        assertEquals(FilterManager.lensFilter.getName(), preferences.getString("LAST_FILTER", null));
    }

    /**
     * Maps each element's label in order so it can be compared with resource strings. An element
     * that is not a BaseFilterTool throws ClassCastException.
     */
    public static List<String> labels(Vector filters) {
        List<String> labels = new ArrayList<>();
        for (Object filter : filters) {
            labels.add(((BaseFilterTool) filter).label);
        }
        return labels;
    }
}

/*
 * Tests the click throttling and the empty-list row of lib_base.model on plain views under
 * Robolectric. Rows is the smallest BaseRvAdapter: every binding's root is a new TextView showing
 * its string. rows() measures and lays out the RecyclerView at a fixed 300x600 and reads the texts
 * of the children it placed, which is how the tests see what the adapter shows.
 */
package com.evraria.lib_base.model;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class BaseModelRulesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * getViewBinding makes a new TextView for each call, and bindView sets the item string on it.
     */
    static class Rows extends BaseRvAdapter<String, ViewBinding> {
        @Override
        protected ViewBinding getViewBinding(int viewType, LayoutInflater from, ViewGroup parent) {
            TextView row = new TextView(parent.getContext());
            // ViewBinding has only getRoot, so a lambda returning the row is enough.
            return () -> row;
        }

        @Override
        protected void bindView(ViewBinding binding, String item, int position) {
            ((TextView) binding.getRoot()).setText(item);
        }
    }

    /** The texts of the rows the list lays out. */
    private static List<String> rows(RecyclerView list) {
        // Exact measure specs let the list lay out its children without being attached to a
        // window.
        list.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(600, MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 600);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) texts.add(((TextView) list.getChildAt(i)).getText().toString());
        return texts;
    }

    @Test
    public void fastClicksWithinTheIntervalAreDropped() {
        View view = new View(context);
        int[] runs = {0};
        // An 800 ms interval, counted on the clock that ShadowSystemClock moves.
        ViewExtKt.setOnFastClickListener(view, 800, v -> {
            runs[0]++;
            return Unit.INSTANCE;
        });
        view.performClick();
        // A second click at the same instant is dropped.
        view.performClick();
        ShadowSystemClock.advanceBy(Duration.ofMillis(799));
        // 799 ms after the first click the click is still dropped.
        view.performClick();
        assertEquals(1, runs[0]);
        // At exactly 800 ms after the first accepted click the next one goes through; the dropped
        // click at 799 ms did not restart the interval, or this one would be dropped too.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        view.performClick();
        assertEquals(2, runs[0]);
    }

    @Test
    public void nullViewIsTheOnlyRowWhileTheListIsEmpty() {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        Rows adapter = new Rows();
        list.setAdapter(adapter);
        TextView empty = new TextView(context);
        empty.setText("empty");
        // setNullView takes a binding whose root is shown while the list is empty.
        adapter.setNullView(() -> empty);
        assertEquals(Collections.singletonList("empty"), rows(list));

        adapter.refreshData(Arrays.asList("a", "b"), 0);
        assertEquals(Arrays.asList("a", "b"), rows(list));
        // Emptying the data again brings the null view back as the only row.
        adapter.refreshData(Collections.emptyList(), 0);
        assertEquals(Collections.singletonList("empty"), rows(list));
    }
}

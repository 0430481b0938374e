/*
 * Checks that the age grid adapter gives one cell per age string, shows the age in the Rosemary
 * font on a background of the given colour code, and reuses a cell passed back to it instead of
 * making a new one.
 */
package com.nordalia.guess_my_age;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.nordalia.guess_my_age.adapter.AgeGridAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AgeGridAdapterTest {

    @Test
    public void givesOneColouredCellPerAgeInTheFontAndRecyclesCells() {
        Context context = RuntimeEnvironment.getApplication();
        // The colour comes from the fragment's own colour list, so the test feeds the adapter the
        // same string form the app does.
        String color = new AgeGridPageFragment().colorsCode[2];
        AgeGridAdapter adapter = new AgeGridAdapter(context, R.layout.grid_item_age, new String[]{"1", "3", "5"}, color);
        GridView grid = new GridView(context);
        assertEquals(3, adapter.getCount());

        View cell = adapter.getView(1, null, grid);
        TextView age = (TextView) cell.findViewById(R.id.txt_age);
        assertEquals("3", age.getText().toString());
        assertEquals("fonts/Rosemary.ttf", shadowOf(age.getTypeface()).getFontDescription().getFamilyName());
        // Color.parseColor turns the code into the int the cell's ColorDrawable should hold.
        assertEquals(Color.parseColor(color), ((ColorDrawable) cell.getBackground()).getColor());

        View recycled = adapter.getView(2, cell, grid);
        // Passing the old cell back returns that same view, with its text rewritten to the age at
        // position 2.
        assertEquals(cell, recycled);
        assertEquals("5", age.getText().toString());
    }
}

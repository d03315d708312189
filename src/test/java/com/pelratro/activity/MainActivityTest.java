package com.pelratro.activity;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.pelratro.gopalvarbangla.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void showsEveryItem() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        String[] items = activity.getResources().getStringArray(R.array.main_items);
        ListView list = activity.getListView();
        list.layout(0, 0, 480, 800);
        assertEquals(items.length, list.getChildCount());
        for (int i = 0; i < items.length; i++) {
            TextView row = (TextView) list.getChildAt(i).findViewById(R.id.titleTxt);
            assertEquals(items[i], row.getText().toString());
        }
    }
}

package com.pelratro.activity;

import android.app.ListActivity;
import android.os.Bundle;

import com.pelratro.adater.CustomMainListAdapter;
import com.pelratro.gopalvarbangla.R;

import java.util.Arrays;

public class MainActivity extends ListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListAdapter(new CustomMainListAdapter(this,
                Arrays.asList(getResources().getStringArray(R.array.main_items))));
    }
}

package com.lanlevel.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import my.windnovel.app.R;

/**
 * The launcher: shows the tab host (NewTabsFragment), which adds its screens into
 * R.id.fragment_container.
 */
public class StartActivity extends FragmentActivity {

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the layout's <fragment> tag makes NewTabsFragment, which adds its tabs to fragment_container
        setContentView(R.layout.activity_start);
    }
}

/*
 * Part of the iPicker stand-in: lists the image files of the device's pictures folder by name;
 * tapping one hands its path to IPicker's listener and closes the picker.
 */
package com.liuguangqiang.ipicker;

import android.app.ListActivity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists only files lying directly in the pictures folder, reads neither IPicker's limit nor its
 * crop setting, and hands back exactly one path for each tap.
 */
public class IPickerActivity extends ListActivity {
    private final List<String> paths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        List<String> names = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                if (file.getName().toLowerCase().matches(".*\\.(jpe?g|png|gif|bmp|webp)")) {
                    paths.add(file.getAbsolutePath());
                }
            }
        }
        Collections.sort(paths);
        for (String path : paths) {
            names.add(new File(path).getName());
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void onListItemClick(ListView list, View item, int position, long id) {
        if (IPicker.listener != null) {
            IPicker.listener.onSelected(Collections.singletonList(paths.get(position)));
        }
        finish();
    }
}

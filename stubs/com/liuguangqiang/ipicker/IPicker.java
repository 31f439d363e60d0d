/*
 * Stand-in for the iPicker image picker (not served): open() starts a small screen listing the
 * image files in the device's pictures folder; the one tapped is handed, as a one-item list, to the
 * listener set here.
 */
package com.liuguangqiang.ipicker;

import android.content.Context;
import android.content.Intent;

import java.util.List;

public class IPicker {
    static int limit = 1;
    static boolean cropEnable;
    static OnSelectedListener listener;

    public interface OnSelectedListener {
        void onSelected(List<String> paths);
    }

    public static void setLimit(int maxImages) {
        limit = maxImages;
    }

    public static void setCropEnable(boolean enable) {
        cropEnable = enable;
    }

    public static void setOnSelectedListener(OnSelectedListener selectedListener) {
        listener = selectedListener;
    }

    public static void open(Context context) {
        context.startActivity(new Intent(context, IPickerActivity.class));
    }
}

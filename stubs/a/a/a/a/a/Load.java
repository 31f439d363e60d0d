/*
 * Part of the notification builder stand-in (see c): collects what the notification shows and
 * what tapping it opens.
 */
package a.a.a.a.a;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

public class Load {
    final Context context;
    String title;
    String message;
    int smallIcon;
    int largeIcon;
    int color;
    Class<?> activity;
    Bundle extras;
    long[] vibration;
    Uri sound;
    boolean autoCancel;

    Load(Context context) {
        this.context = context;
    }

    public Load a(String title) {
        this.title = title;
        return this;
    }

    public Load b(String message) {
        this.message = message;
        return this;
    }

    public Load a(int smallIconResId) {
        smallIcon = smallIconResId;
        return this;
    }

    /** The large icon, a drawable id. */
    public Load b(int largeIconResId) {
        largeIcon = largeIconResId;
        return this;
    }

    public Load c(int color) {
        this.color = color;
        return this;
    }

    /** Tapping the notification opens this activity with these extras. */
    public Load a(Class<?> activity, Bundle extras) {
        this.activity = activity;
        this.extras = extras;
        return this;
    }

    public Load a(long[] vibration) {
        this.vibration = vibration;
        return this;
    }

    public Load a(Uri sound) {
        this.sound = sound;
        return this;
    }

    public Load a(boolean autoCancel) {
        this.autoCancel = autoCancel;
        return this;
    }

    /** A plain notification of what was collected. */
    public Simple a() {
        return new Simple(this);
    }
}

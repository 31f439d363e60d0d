/*
 * Stand-in for the horizontal calendar library (not served): one cell per day from the start date
 * to the end date, today selected at first; tapping a cell selects it and tells the listener.
 */
package devs.mulham.horizontalcalendar;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Builds one plain text cell per day when constructed and marks today's cell if today lies in
 * range. A tap recolours the cell and reports the date with its index counted from the start date.
 * Neither the scroll callback nor the long-click callback is ever called.
 */
public class HorizontalCalendar {
    private static final int SELECTED_COLOR = Color.rgb(255, 193, 7);
    private final HorizontalCalendarView view;
    private HorizontalCalendarListener listener;
    private TextView selected;

    HorizontalCalendar(Builder builder) {
        view = (HorizontalCalendarView) builder.activity.findViewById(builder.viewId);
        view.days.removeAllViews();
        SimpleDateFormat format = new SimpleDateFormat("EEE\ndd MMM", Locale.getDefault());
        Calendar today = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        day.setTime(builder.start);
        for (int position = 0; !day.getTime().after(builder.end); position++) {
            final Date date = day.getTime();
            final int cellPosition = position;
            final TextView cell = new TextView(builder.activity);
            cell.setText(format.format(date));
            cell.setGravity(Gravity.CENTER);
            cell.setPadding(24, 16, 24, 16);
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(cell);
                    if (listener != null) {
                        listener.onDateSelected(date, cellPosition);
                    }
                }
            });
            view.days.addView(cell);
            if (day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                    && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
                select(cell);
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    private void select(TextView cell) {
        if (selected != null) {
            selected.setBackgroundColor(Color.TRANSPARENT);
        }
        selected = cell;
        cell.setBackgroundColor(SELECTED_COLOR);
    }

    public void setCalendarListener(HorizontalCalendarListener listener) {
        this.listener = listener;
    }

    public static class Builder {
        final Activity activity;
        final int viewId;
        Date start;
        Date end;

        public Builder(Activity activity, int viewId) {
            this.activity = activity;
            this.viewId = viewId;
        }

        /** The first day shown. */
        public Builder startDate(Date start) {
            this.start = start;
            return this;
        }

        /** The last day shown. */
        public Builder endDate(Date end) {
            this.end = end;
            return this;
        }

        public HorizontalCalendar build() {
            return new HorizontalCalendar(this);
        }
    }
}

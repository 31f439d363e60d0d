package com.telsara.notes;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.androidapps.apptools.text.TextViewLight;
import com.androidapps.apptools.text.TextViewMedium;
import com.androidapps.apptools.utils.DateTimeUtils;
import com.telsara.notes.ads.AdHelper;

import devs.mulham.horizontalcalendar.HorizontalCalendar;
import devs.mulham.horizontalcalendar.HorizontalCalendarListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * A day's entries of one kind, picked on a horizontal calendar one month either side of today, as
 * CheckListDetailsActivity lists checklists: the button adds an entry for the shown day (request
 * 2), a row opens its editor (request 3), and either reloads the list on RESULT_OK.
 */
public abstract class DayListActivity<T extends DataSupport> extends AppCompatActivity {
    RecyclerView listView;
    LinearLayout emptyLabelLayout;
    List<T> entries = new ArrayList<>();
    long entryDate = DateTimeUtils.getCurrentDateInMillis();

    protected abstract Class<T> modelClass();

    protected abstract Class<?> addActivityClass();

    protected abstract Intent editIntent(T entry);

    protected abstract String titleOf(T entry);

    protected abstract int reminderEnabledOf(T entry);

    protected abstract long reminderTimeOf(T entry);

    protected void onCreate(Bundle savedInstanceState, int theme, int title, int statusBarColor) {
        super.onCreate(savedInstanceState);
        setTheme(theme);
        setContentView(R.layout.form_day_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(title));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, statusBarColor));
        listView = (RecyclerView) findViewById(R.id.rec_day_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(new DayListAdapter());
        emptyLabelLayout = (LinearLayout) findViewById(R.id.ll_day_label);
        ((FloatingActionButton) findViewById(R.id.fab_add)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(DayListActivity.this, addActivityClass()).putExtra("entry_date", entryDate), 2);
            }
        });
        Calendar minDate = Calendar.getInstance();
        minDate.add(Calendar.MONTH, -1);
        Calendar maxDate = Calendar.getInstance();
        maxDate.add(Calendar.MONTH, 1);
        new HorizontalCalendar.Builder(this, R.id.horizontal_calendar_view)
                .startDate(minDate.getTime())
                .endDate(maxDate.getTime())
                .build()
                .setCalendarListener(new HorizontalCalendarListener() {
                    @Override
                    public void onDateSelected(Date date, int position) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        entryDate = DateTimeUtils.getDateInMillis(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                        loadEntries();
                    }
                });
        loadEntries();
        AdHelper.showBannerAd(getApplicationContext(), (LinearLayout) findViewById(R.id.ll_banner_ad));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == 2 || requestCode == 3) && resultCode == RESULT_OK) {
            loadEntries();
        }
    }

    private void loadEntries() {
        // Rows are stored with the local midnight of their day, so the day matches exactly.
        entries = DataSupport.where("entryDate = ?", String.valueOf(entryDate)).order("entryDate").find(modelClass());
        listView.getAdapter().notifyDataSetChanged();
        emptyLabelLayout.setVisibility(entries.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setVisibility(entries.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    class DayListAdapter extends RecyclerView.Adapter<DayListAdapter.RowHolder> {

        class RowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextViewMedium titleText = (TextViewMedium) itemView.findViewById(R.id.tv_title);
            LinearLayout reminderLayout = (LinearLayout) itemView.findViewById(R.id.ll_reminder);
            TextViewLight timeText = (TextViewLight) itemView.findViewById(R.id.tv_time);

            RowHolder(View itemView) {
                super(itemView);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                startActivityForResult(editIntent(entries.get(getAdapterPosition())), 3);
            }
        }

        @Override
        public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RowHolder(LayoutInflater.from(DayListActivity.this).inflate(R.layout.row_day_list, parent, false));
        }

        @Override
        public void onBindViewHolder(RowHolder holder, int position) {
            T entry = entries.get(position);
            holder.titleText.setText(titleOf(entry));
            if (reminderEnabledOf(entry) == 1) {
                holder.reminderLayout.setVisibility(View.VISIBLE);
                holder.timeText.setText(DateTimeUtils.formatDate(reminderTimeOf(entry))
                        + " " + DateTimeUtils.formatTime(reminderTimeOf(entry)));
            } else {
                holder.reminderLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return entries.size();
        }
    }
}

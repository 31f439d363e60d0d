/*
 * Lists the checklists saved for one selected day, chosen on a horizontal calendar that spans one
 * month before to one month after today. onCreate binds the views, styles the bar, and builds the
 * calendar, which sets entryDate to today. It then queries LitePal for rows with that exact
 * entryDate and shows either the list or the empty label. Picking a date, or getting RESULT_OK
 * back from the add (2) or edit (3) screen, repeats that load and visibility step. The checkLists
 * field is shared with the inner adapter, whose rows open the edit screen with that checklist's
 * fields.
 */
package com.telsara.notes.checklist;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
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
import com.androidapps.apptools.text.TextViewRegular;
import com.androidapps.apptools.utils.DateTimeUtils;
import com.telsara.notes.R;
import com.telsara.notes.ads.AdHelper;
import com.telsara.notes.database.Checklist;

import devs.mulham.horizontalcalendar.HorizontalCalendar;
import devs.mulham.horizontalcalendar.HorizontalCalendarListener;
import devs.mulham.horizontalcalendar.HorizontalCalendarView;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.litepal.crud.DataSupport;

public class CheckListDetailsActivity extends AppCompatActivity {
    Toolbar toolbar;
    RecyclerView checkListView;
    FloatingActionButton addButton;
    LinearLayout emptyLabelLayout;
    /**
     * Replaced by each loadChecklists call; the adapter and row clicks read this field directly,
     * so they always see the latest query result.
     */
    List<Checklist> checkLists;
    CheckListAdapter adapter;
    HorizontalCalendar horizontalCalendar;
    Calendar minDate;
    Calendar maxDate;
    /**
     * Millisecond value of the selected day; it is the query key and is handed to the add screen.
     */
    long entryDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.ChecklistTheme);
        setContentView(R.layout.form_check_list_detail);
        bindViews();
        setupToolbar();
        setupStatusBarColor();
        // Must come before loadChecklists because it gives entryDate its first value.
        // loadChecklists must come before updateListVisibility, which would fail on a null list.
        setupCalendar();
        loadChecklists();
        updateListVisibility();
        setupAddButton();
        loadBannerAd();
    }

    private void loadBannerAd() {
        LinearLayout bannerAdLayout = (LinearLayout) findViewById(R.id.ll_banner_ad);
        AdHelper.showBannerAd(getApplicationContext(), bannerAdLayout);
    }

    private void setupAddButton() {
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CheckListDetailsActivity.this, CheckListAddActivity.class);
                intent.putExtra("entry_date", entryDate);
                // Opens the add screen for the day now shown in the calendar, not necessarily
                // today.
                startActivityForResult(intent, 2);
            }
        });
    }

    // Request code 2 comes back from adding a checklist, 3 from editing one
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as RESULT_CANCELED from pressing back, leaves the current list as
        // it is.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            loadChecklists();
            updateListVisibility();
        }
        if (requestCode == 3 && resultCode == RESULT_OK) {
            loadChecklists();
            updateListVisibility();
        }
    }

    private void setupCalendar() {
        entryDate = DateTimeUtils.getCurrentDateInMillis();
        maxDate = Calendar.getInstance();
        // Both bounds come from the current moment. Opened on the 15th of a month, the calendar
        // runs from the 15th of the previous month to the 15th of the next.
        maxDate.add(Calendar.MONTH, 1);
        minDate = Calendar.getInstance();
        minDate.add(Calendar.MONTH, -1);
        horizontalCalendar
                = new HorizontalCalendar.Builder(this, R.id.horizontal_calendar_view)
                .startDate(minDate.getTime())
                .endDate(maxDate.getTime())
                .build();
        horizontalCalendar.setCalendarListener(new HorizontalCalendarListener() {
            @Override
            public void onDateSelected(Date date, int position) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // Rebuilds entryDate from only the year, month and day of the picked Date, so its
                // time of day is not used as is.
                entryDate = DateTimeUtils.getDateInMillis(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                loadChecklists();
                updateListVisibility();
            }

            @Override
            public void onCalendarScroll(HorizontalCalendarView calendarView, int dx, int dy) {

            }

            @Override
            public boolean onDateLongClicked(Date date, int position) {
                // Returning true consumes the long click without acting on it.
                return true;
            }
        });
    }

    private void loadChecklists() {
        if (checkLists != null) {
            // Clears the previous list before the field is pointed at the new result. If the new
            // result is empty, the hidden old adapter therefore reports zero items.
            checkLists.clear();
        }
        // The filter is an exact equality on the stored value, so a checklist whose entryDate
        // differs by even one millisecond from the selected day's value is not found.
        checkLists = DataSupport.where("entryDate = ?", entryDate + "").order("entryDate").find(Checklist.class);
    }

    private void updateListVisibility() {
        // A fresh adapter and layout manager are attached on every non-empty load. On an empty
        // load the old adapter is left attached but hidden.
        if (checkLists.size() > 0) {
            emptyLabelLayout.setVisibility(View.GONE);
            checkListView.setVisibility(View.VISIBLE);
            adapter = new CheckListAdapter();
            checkListView.setAdapter(adapter);
            checkListView.setLayoutManager(new LinearLayoutManager(this));
        } else {
            emptyLabelLayout.setVisibility(View.VISIBLE);
            checkListView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back arrow closes the screen. Other items still go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void bindViews() {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        checkListView = (RecyclerView) findViewById(R.id.rec_check_list);
        addButton = (FloatingActionButton) findViewById(R.id.fab_add_check_list);
        emptyLabelLayout = (LinearLayout) findViewById(R.id.ll_checklist_label);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.check_list_text));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);
    }

    private void setupStatusBarColor() {
        // Window.setStatusBarColor exists only from API 21, so older devices keep the theme's
        // default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.blue_dark));
        }
    }

    /**
     * Holds no copy of the data. Every count and bind reads the activity's checkLists field at
     * call time.
     */
    public class CheckListAdapter extends RecyclerView.Adapter {
        private LayoutInflater layoutInflater;

        CheckListAdapter() {
            this.layoutInflater = LayoutInflater.from(CheckListDetailsActivity.this);
        }

        class CheckListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            TextViewMedium titleText;
            TextViewRegular itemCountText;
            LinearLayout reminderLayout;
            TextViewLight timeText;

            CheckListViewHolder(View itemView) {
                super(itemView);
                titleText = (TextViewMedium) itemView.findViewById(R.id.tv_title);
                itemCountText = (TextViewRegular) itemView.findViewById(R.id.tv_item_count);
                timeText = (TextViewLight) itemView.findViewById(R.id.tv_time);
                reminderLayout = (LinearLayout) itemView.findViewById(R.id.ll_reminder);
                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CheckListDetailsActivity.this, CheckListEditActivity.class);
                // Each extra is read from the row at the holder's current adapter position. The
                // edit screen gets every field it needs without loading the checklist itself, and
                // request code 3 triggers a reload when it returns RESULT_OK.
                intent.putExtra("id", checkLists.get(getAdapterPosition()).getId());
                intent.putExtra("entry_date", checkLists.get(getAdapterPosition()).getEntryDate());
                intent.putExtra("item_list", checkLists.get(getAdapterPosition()).getItemsList());
                intent.putExtra("checked_list", checkLists.get(getAdapterPosition()).getCheckList());
                intent.putExtra("notes_title", checkLists.get(getAdapterPosition()).getTitle());
                intent.putExtra("notes_reminder_enabled", checkLists.get(getAdapterPosition()).getReminderEnabled());
                intent.putExtra("notes_reminder_date", checkLists.get(getAdapterPosition()).getReminderDateInMillis());
                intent.putExtra("notes_reminder_time", checkLists.get(getAdapterPosition()).getReminderTimeInMillis());
                startActivityForResult(intent, 3);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because inflateViewHolder is the only source of holders and always
            // returns a CheckListViewHolder.
            bindChecklist((CheckListViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return checkLists.size();
        }

        public CheckListAdapter.CheckListViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            View view = layoutInflater.inflate(R.layout.row_check_list, parent, false);
            return new CheckListAdapter.CheckListViewHolder(view);
        }

        public void bindChecklist(CheckListAdapter.CheckListViewHolder holder, int position) {
            Checklist checklist = checkLists.get(position);
            holder.titleText.setText(checklist.getTitle());
            // Items are stored as one string joined by "||"
            String[] items = com.androidapps.apptools.utils.StringUtils.split("\\|\\|", checklist.getItemsList());
            // The count is the number of pieces the split produces. For example,
            // "milk||eggs||bread" gives 3, shown as "3" followed by the items text.
            holder.itemCountText.setText(items.length + " " + getResources().getString(R.string.items_text));
            // The reminder flag is an int, and only the value 1 shows the reminder row. Any other
            // value hides it, which matters because views are recycled.
            if (checklist.getReminderEnabled() == 1) {
                holder.reminderLayout.setVisibility(View.VISIBLE);
                // Both the date part and the time part of the label are formatted from
                // getReminderTimeInMillis.
                holder.timeText.setText(DateTimeUtils.formatDate(checklist.getReminderTimeInMillis())
                        + " " + DateTimeUtils.formatTime(checklist.getReminderTimeInMillis()));
            } else {
                holder.reminderLayout.setVisibility(View.GONE);
            }

        }
    }
}

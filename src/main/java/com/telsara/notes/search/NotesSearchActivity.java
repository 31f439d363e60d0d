/*
 * Searches titles across the three note kinds and lists the matches, each opening its own editor
 * when tapped. A search runs from the floating button or the keyboard's done action, and only when
 * the input is not empty. search() refills the shared results list, and SearchResultAdapter reads
 * that same list for its count and rows. Each SearchResult carries a type code (1 for Notes, 2 for
 * Checklist, 3 for PicNotes) that picks the row label, the icon colour and the target editor. The
 * empty label and the summary layout are always shown one at a time, never both.
 */
package com.telsara.notes.search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidapps.apptools.dialogs.AlertDialogHelper;
import com.androidapps.apptools.text.TextViewLight;
import com.androidapps.apptools.text.TextViewMedium;
import com.androidapps.apptools.text.TextViewRegular;
import com.androidapps.apptools.utils.DateTimeUtils;
import com.androidapps.apptools.utils.EditTextUtils;
import com.telsara.notes.R;
import com.telsara.notes.checklist.CheckListEditActivity;
import com.telsara.notes.database.Checklist;
import com.telsara.notes.database.Notes;
import com.telsara.notes.database.PicNotes;
import com.telsara.notes.notes.NotesEditActivity;
import com.telsara.notes.picturenotes.PictureNotesEditActivity;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class NotesSearchActivity extends AppCompatActivity implements View.OnClickListener{

    EditText keywordInput;
    Toolbar toolbar;
    FloatingActionButton searchFab;
    RecyclerView resultList;

    String keyword;
    boolean isActive = true;
    int resultCount;

    List<Notes> notes;
    List<Checklist> checklists;
    List<PicNotes> pictureNotes;

    LinearLayout summaryLayout, emptyLabel;

    /**
     * Created once in initData and reused: search() clears and refills it, and the adapter reads
     * it directly instead of holding a copy.
     */
    List<SearchResult> results;

    SearchResult searchResult;

    SearchResultAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the inflated layout picks up the search theme.
        setTheme(R.style.SearchTheme);
        setContentView(R.layout.form_notes_search);

        // bindViews must run first, because initData's updateVisibility and the later setup calls
        // dereference the bound views.
        bindViews();
        // initial setups
        initData();
        setupToolbar();
        applyStatusBarColor();
        setListeners();
    }

    private void initData() {
        searchResult = new SearchResult();
        results = new ArrayList<>();
        // resultCount is still zero here, so the screen opens with the empty label visible and the
        // summary hidden.
        updateVisibility();
    }

    private void updateVisibility() {

        if(resultCount > 0){

            emptyLabel.setVisibility(View.GONE);
            summaryLayout.setVisibility(View.VISIBLE);
            setupRecycler();
        }else {

            emptyLabel.setVisibility(View.VISIBLE);
            summaryLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs three title queries, turns every hit into a SearchResult with its type code, then
     * switches between the result list and the empty state.
     */
    private void search() {

        // Cleared first so a new search replaces the previous hits instead of appending to them.
        results.clear();

        keyword = EditTextUtils.getText(keywordInput);

        // Wrapping the keyword in % matches it anywhere in the title. For example, keyword "plan"
        // matches "plan", "Weekly plan" and "planning".
        notes = DataSupport.where("title like ?", "%" + keyword + "%").find(Notes.class);
        checklists = DataSupport.where("title like ?", "%" + keyword + "%").find(Checklist.class);
        pictureNotes = DataSupport.where("title like ?", "%" + keyword + "%").find(PicNotes.class);

        // Notes are added first, then checklists, then picture notes, and each kind keeps the
        // order its query returned. The type code set in each loop is what the adapter switches
        // on.
        if(notes.size() > 0){
            for(int i = 0; i < notes.size(); i++) {
                SearchResult result = new SearchResult();
                result.setType(1);
                result.setId(notes.get(i).getId());
                result.setEntryDate(notes.get(i).getEntryDate());
                result.setTitle(notes.get(i).getTitle());
                results.add(result);
            }
        }

        if(checklists.size() > 0){
            for(int i = 0; i < checklists.size(); i++) {
                SearchResult result = new SearchResult();
                result.setType(2);
                result.setId(checklists.get(i).getId());
                result.setEntryDate(checklists.get(i).getEntryDate());
                result.setTitle(checklists.get(i).getTitle());
                results.add(result);
            }
        }

        if(pictureNotes.size() > 0){
            for(int i = 0; i < pictureNotes.size(); i++) {
                SearchResult result = new SearchResult();
                result.setType(3);
                result.setId(pictureNotes.get(i).getId());
                result.setEntryDate(pictureNotes.get(i).getEntryDate());
                result.setTitle(pictureNotes.get(i).getTitle());
                results.add(result);
            }
        }

        // With hits, a new adapter is attached so the refilled list is displayed. For example, 2
        // matching notes and 1 picture note give 3 rows with types 1, 1, 3. With no hits, the
        // empty label returns and a toast reports no result.
        if(results.size() > 0){
            emptyLabel.setVisibility(View.GONE);
            summaryLayout.setVisibility(View.VISIBLE);
            setupRecycler();
        }else {
            emptyLabel.setVisibility(View.VISIBLE);
            summaryLayout.setVisibility(View.GONE);
            Toast.makeText(this, getResources().getString(R.string.no_result_text),
                    Toast.LENGTH_LONG).show();
        }
    }

    private void bindViews() {

        keywordInput = (EditText) findViewById(R.id.et_keyword_name);
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        searchFab = (FloatingActionButton) findViewById(R.id.fab_notes_search);
        resultList = (RecyclerView) findViewById(R.id.rec_search_notes);
        summaryLayout = (LinearLayout) findViewById(R.id.ll_notes_summary);
        emptyLabel = (LinearLayout) findViewById(R.id.ll_search_label);
    }

    /**
     * Both search triggers share one rule: an empty keyword shows an alert dialog instead of
     * querying.
     */
    private void setListeners() {

        searchFab.setOnClickListener(this);
        keywordInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the done action starts a search; other editor actions are ignored here.
                if (actionId == EditorInfo.IME_ACTION_DONE) {

                    // search() runs only for a keyword that is not empty. Otherwise an alert is
                    // shown and nothing is queried.
                    if (isKeywordValid())
                        search();
                    else
                        AlertDialogHelper.showAlert(NotesSearchActivity.this,
                                getResources().getString(R.string.validation_notes_title),
                                getResources().getString(R.string.validation_search_hint),
                                getResources().getString(R.string.common_go_back_text)
                        );
                }
                // Returning false leaves the action unconsumed, so the system's default handling
                // for it still runs.
                return false;
            }
        });

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){

            // Same validation as the keyboard path, so a tap with an empty field only shows the
            // alert.
            case R.id.fab_notes_search:
                if(isKeywordValid())
                    search();
                else
                    AlertDialogHelper.showAlert(NotesSearchActivity.this,
                            getResources().getString(R.string.validation_notes_title),
                            getResources().getString(R.string.validation_search_hint),
                            getResources().getString(R.string.common_go_back_text)
                    );
                break;
        }

    }
    private void setupToolbar(){

        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar above has
        // installed it.
        getSupportActionBar().setTitle(getResources().getString(R.string.search_text));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        toolbar.setTitleTextColor(Color.WHITE);

    }

    private void applyStatusBarColor(){

        // Setting the status bar colour needs Lollipop or later; older versions keep the theme's
        // colour.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.indigo_dark));
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The toolbar's up arrow closes this screen, and the item is still passed on to the
        // superclass.
        if(id == android.R.id.home)
            finish();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a fresh adapter on every call. Because the adapter reads results directly, attaching
     * it after the list is refilled is enough to show the current hits.
     */
    private void setupRecycler(){

        adapter = new SearchResultAdapter();
        resultList.setAdapter(adapter);
        resultList.setLayoutManager(new LinearLayoutManager(this));
    }
    /**
     * True when EditTextUtils does not report the keyword field as empty; both search triggers
     * check this before querying.
     */
    private boolean isKeywordValid(){

        return !isKeywordEmpty();
    }

    private boolean isKeywordEmpty(){

        return EditTextUtils.isEmpty(keywordInput);
    }

    /**
     * Adapter over the activity's results list. It holds no copy, so getItemCount and
     * onBindViewHolder always see the list as search() last left it.
     */
    public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.SearchResultViewHolder>{

        private LayoutInflater inflater;

        SearchResultAdapter(){

            // The inflater comes from the activity, so rows are inflated with the activity's
            // theme.
            inflater = LayoutInflater.from(NotesSearchActivity.this);
        }
        @Override
        public SearchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because the RecyclerView adds the row view itself.
            View view = inflater.inflate(R.layout.row_notes_search, parent, false);
            SearchResultViewHolder holder = new SearchResultViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(final SearchResultViewHolder holder, int position) {
            // Captured as final so the click listener below can read this row's type code.
            final SearchResult result = results.get(position);
            holder.titleView.setText(result.getTitle());
            // The stored entry date is shown through DateTimeUtils.formatDate.
            holder.dateView.setText(DateTimeUtils.formatDate(results.get(position).getEntryDate()));
            Context context = NotesSearchActivity.this;
            // How the icon background is tinted depends on its concrete drawable class. A
            // ShapeDrawable is tinted through its paint; GradientDrawable and ColorDrawable
            // through setColor, the latter only from Honeycomb, where that method exists. Any
            // other background keeps its colour.
            Drawable iconBackground = holder.typeIcon.getBackground();
            switch (result.getType()){

                // Type 1 gets the notes label, notes icon and pink. Type 2 gets blue and type 3
                // light green. Any other code leaves the label, icon and tint as the recycled row
                // last had them.
                case 1:

                    holder.notesType.setText(getResources().getString(R.string.notes_text));
                    holder.typeIcon.setImageResource(R.drawable.ic_notes);
                    if (iconBackground instanceof ShapeDrawable) {
                        ((ShapeDrawable)iconBackground).getPaint().setColor(ContextCompat.getColor(context, R.color.pink));
                    } else if (iconBackground instanceof GradientDrawable) {
                        ((GradientDrawable)iconBackground).setColor(ContextCompat.getColor(context, R.color.pink));
                    } else if (iconBackground instanceof ColorDrawable) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            ((ColorDrawable)iconBackground).setColor(ContextCompat.getColor(context, R.color.pink));
                        }
                    }

                    break;

                case 2:

                    holder.notesType.setText(getResources().getString(R.string.check_list_text));
                    holder.typeIcon.setImageResource(R.drawable.ic_checklist);
                    if (iconBackground instanceof ShapeDrawable) {
                        ((ShapeDrawable) iconBackground).getPaint().setColor(ContextCompat.getColor(context, R.color.blue));
                    } else if (iconBackground instanceof GradientDrawable) {
                        ((GradientDrawable) iconBackground).setColor(ContextCompat.getColor(context, R.color.blue));
                    } else if (iconBackground instanceof ColorDrawable) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                            ((ColorDrawable) iconBackground).setColor(ContextCompat.getColor(context, R.color.blue));
                        }
                    }

                    break;

                    case 3:

                        holder.notesType.setText(getResources().getString(R.string.picture_text));
                        holder.typeIcon.setImageResource(R.drawable.ic_picture_notes);
                        if (iconBackground instanceof ShapeDrawable) {
                            ((ShapeDrawable) iconBackground).getPaint().setColor(ContextCompat.getColor(context, R.color.light_green));
                        } else if (iconBackground instanceof GradientDrawable) {
                            ((GradientDrawable) iconBackground).setColor(ContextCompat.getColor(context, R.color.light_green));
                        } else if (iconBackground instanceof ColorDrawable) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                                ((ColorDrawable) iconBackground).setColor(ContextCompat.getColor(context, R.color.light_green));
                            }
                        }

                        break;
            }

            // The listener is set on parentLayout and replaced each time the holder is rebound, so
            // it always acts on the row's current result.
            holder.parentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The list is hidden and the empty label shown before the editor starts, so
                    // coming back shows the empty state until the next search.
                    emptyLabel.setVisibility(View.VISIBLE);
                    summaryLayout.setVisibility(View.GONE);

                    switch (result.getType()){

                        case 1:

                            // The full row is re-read using the id at the holder's current adapter
                            // position. This way the editor receives stored fields that
                            // SearchResult does not carry, such as content and reminder settings.
                            Notes notes = DataSupport.where("id = ?",
                                    String.valueOf(results.get(holder.getAdapterPosition()).getId()))
                                    .findFirst(Notes.class);
                            Intent intent = new Intent(NotesSearchActivity.this, NotesEditActivity.class);
                            intent.putExtra("id", notes.getId());
                            intent.putExtra("entry_date", notes.getEntryDate());
                            intent.putExtra("notes_title", notes.getTitle());
                            intent.putExtra("notes_content", notes.getContent());
                            intent.putExtra("notes_reminder_enabled", notes.getReminderEnabled());
                            intent.putExtra("notes_reminder_date", notes.getReminderDateInMillis());
                            intent.putExtra("notes_reminder_time", notes.getReminderTimeInMillis());
                            // Every result type launches its editor with request code 3.
                            startActivityForResult(intent, 3);
                            break;

                        case 2:

                            Checklist checklist = DataSupport.where("id = ?",
                                    String.valueOf(results.get(holder.getAdapterPosition()).getId()))
                                    .findFirst(Checklist.class);
                            Intent checklistIntent = new Intent(NotesSearchActivity.this
                                    , CheckListEditActivity.class);
                            // The checklist editor also receives the stored item and checked
                            // lists, and no content extra.
                            checklistIntent.putExtra("id", checklist.getId());
                            checklistIntent.putExtra("entry_date", checklist.getEntryDate());
                            checklistIntent.putExtra("item_list", checklist.getItemsList());
                            checklistIntent.putExtra("checked_list", checklist.getCheckList());
                            checklistIntent.putExtra("notes_title", checklist.getTitle());
                            checklistIntent.putExtra("notes_reminder_enabled", checklist.getReminderEnabled());
                            checklistIntent.putExtra("notes_reminder_date", checklist.getReminderDateInMillis());
                            checklistIntent.putExtra("notes_reminder_time", checklist.getReminderTimeInMillis());
                            startActivityForResult(checklistIntent, 3);
                            break;

                        case 3:

                            PicNotes picNotes = DataSupport.where("id = ?",
                                    String.valueOf(results.get(holder.getAdapterPosition()).getId()))
                                    .findFirst(PicNotes.class);
                            Intent pictureNotesIntent = new Intent(NotesSearchActivity.this
                                    , PictureNotesEditActivity.class);
                            // The picture note's content is sent under the caption key, together
                            // with its picture path.
                            pictureNotesIntent.putExtra("id", picNotes.getId());
                            pictureNotesIntent.putExtra("entry_date", picNotes.getEntryDate());
                            pictureNotesIntent.putExtra("caption", picNotes.getContent());
                            pictureNotesIntent.putExtra("notes_title", picNotes.getTitle());
                            pictureNotesIntent.putExtra("picture_path", picNotes.getPicturePath());
                            pictureNotesIntent.putExtra("notes_reminder_enabled", picNotes.getReminderEnabled());
                            pictureNotesIntent.putExtra("notes_reminder_date", picNotes.getReminderDateInMillis());
                            pictureNotesIntent.putExtra("notes_reminder_time", picNotes.getReminderTimeInMillis());
                            startActivityForResult(pictureNotesIntent, 3);

                            break;
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes straight from the shared list, so it matches the rows search() last
            // added.
            return results.size();
        }


        /**
         * Caches the row's views so that binding does not repeat findViewById for each row.
         */
        class SearchResultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

            TextViewRegular titleView;
            TextViewLight dateView;
            TextViewMedium notesType;
            RelativeLayout parentLayout;
            ImageView typeIcon;

            public SearchResultViewHolder(View itemView) {
                super(itemView);

                parentLayout = (RelativeLayout) itemView.findViewById(R.id.rl_notes_summary_parent);
                notesType = (TextViewMedium) itemView.findViewById(R.id.tv_notes);
                titleView = (TextViewRegular) itemView.findViewById(R.id.tv_title);
                dateView = (TextViewLight) itemView.findViewById(R.id.tv_date);
                typeIcon = (ImageView) itemView.findViewById(R.id.iv_notes_type);

                itemView.setOnClickListener(this);
            }

            @Override
            public void onClick(View view) {
            }
        }
    }

}

package com.telsara.notes.start;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.telsara.notes.R;
import com.telsara.notes.checklist.CheckListAddActivity;
import com.telsara.notes.checklist.CheckListDetailsActivity;
import com.telsara.notes.notes.NotesAddActivity;
import com.telsara.notes.notes.NotesListActivity;
import com.telsara.notes.picturenotes.PictureNotesAddActivity;
import com.telsara.notes.picturenotes.PictureNotesListActivity;
import com.telsara.notes.search.NotesSearchActivity;

/**
 * Home: one button for each area, and one for adding each kind of entry.
 */
public class StartActivity extends AppCompatActivity implements View.OnClickListener {

    private static final int[] BUTTONS = {R.id.btn_notes, R.id.btn_check_lists, R.id.btn_picture_notes,
            R.id.btn_search, R.id.btn_add_notes, R.id.btn_add_check_list, R.id.btn_add_picture_notes};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.form_start);
        for (int id : BUTTONS) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_notes:
                intent = new Intent(this, NotesListActivity.class);
                break;
            case R.id.btn_check_lists:
                intent = new Intent(this, CheckListDetailsActivity.class);
                break;
            case R.id.btn_picture_notes:
                intent = new Intent(this, PictureNotesListActivity.class);
                break;
            case R.id.btn_search:
                intent = new Intent(this, NotesSearchActivity.class);
                break;
            case R.id.btn_add_notes:
                intent = new Intent(this, NotesAddActivity.class).putExtra("is_from_home", true);
                break;
            case R.id.btn_add_check_list:
                intent = new Intent(this, CheckListAddActivity.class).putExtra("is_from_home", true);
                break;
            default:
                intent = new Intent(this, PictureNotesAddActivity.class).putExtra("is_from_home", true);
                break;
        }
        startActivity(intent);
    }
}

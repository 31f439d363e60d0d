/*
 * Holds one note as a LitePal model: extending DataSupport lets an instance be saved and queried,
 * with each private field becoming a column. NotesAddActivity fills every field and calls save(),
 * after which getId returns the new row's id.
 */
package com.telsara.notes.database;

import org.litepal.crud.DataSupport;

public class Notes extends DataSupport {

    /**
     * Filled in by save(); NotesAddActivity uses it as the alarm request code, so each note's
     * reminder stays distinct.
     */
    private int id;
    private String title;
    private String content;
    private long entryDate;
    /**
     * 1 when the reminder switch was on at save time, otherwise 0.
     */
    private int reminderEnabled;
    private long reminderDateInMillis;
    private long lastUpdate;
    /**
     * The reminder date plus the chosen hour and minute as a millisecond offset; for example, 9:15
     * adds 33,300,000 ms.
     */
    private long reminderTimeInMillis;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(long entryDate) {
        this.entryDate = entryDate;
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public int getReminderEnabled() {
        return reminderEnabled;
    }

    public void setReminderEnabled(int reminderEnabled) {
        this.reminderEnabled = reminderEnabled;
    }

    public long getReminderDateInMillis() {
        return reminderDateInMillis;
    }

    public void setReminderDateInMillis(long reminderDateInMillis) {
        this.reminderDateInMillis = reminderDateInMillis;
    }

    public long getReminderTimeInMillis() {
        return reminderTimeInMillis;
    }

    public void setReminderTimeInMillis(long reminderTimeInMillis) {
        this.reminderTimeInMillis = reminderTimeInMillis;
    }
}

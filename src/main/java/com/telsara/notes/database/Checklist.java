/*
 * Holds one checklist record as a LitePal model: because the class extends DataSupport, an
 * instance can be saved to and loaded from the app's database, with each private field mapped to a
 * column of its table. The getters and setters only copy values in and out, so any rules about
 * what the strings and millisecond fields hold live in the code that fills them.
 */
package com.telsara.notes.database;

import org.litepal.crud.DataSupport;

public class Checklist extends DataSupport {
    /**
     * LitePal treats this field as the table's primary key.
     */
    private int id;
    private String title;
    private String itemsList;
    private String checkList;
    /**
     * Stored as an int flag rather than a boolean; the matching field in Notes is written as 1 or
     * 0.
     */
    private int reminderEnabled;
    private long reminderDateInMillis;
    private long lastUpdate;
    private long reminderTimeInMillis;
    private long entryDate;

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

    public String getItemsList() {
        return itemsList;
    }

    public void setItemsList(String itemsList) {
        this.itemsList = itemsList;
    }

    public String getCheckList() {
        return checkList;
    }

    public void setCheckList(String checkList) {
        this.checkList = checkList;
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

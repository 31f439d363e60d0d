/*
 * Holds one search hit for display: the row id, a type code naming its table (1 notes, 2
 * checklist, 3 picture notes, as set by the search screen), the title and the entry date.
 */
package com.telsara.notes.search;

public class SearchResult {

    int id;
    int type;
    String title;
    long entryDate;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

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

    public long getEntryDate() {
        return entryDate;
    }

    public void setEntryDate(long entryDate) {
        this.entryDate = entryDate;
    }
}

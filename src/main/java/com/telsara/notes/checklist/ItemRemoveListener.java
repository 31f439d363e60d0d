/*
 * Callback for removing the checklist item at an adapter position.
 */
package com.telsara.notes.checklist;

public interface ItemRemoveListener {
    void removeItem(int position);
}

/*
 * Holds one shared writer that hands batches of note rows to NoteDatabase; putRNoteList is
 * synchronized, so one batch runs at a time per instance, and clearInstance lets the next
 * getInstance build a new one.
 */
package app.note;

import app.meldenia.NoteDatabase;

import android.content.Context;

import java.util.ArrayList;

public class NoteListWriter {
    public static NoteListWriter instance;

    public NoteListWriter(Context context) {
    }

    public static void clearInstance() {
        instance = null;
    }

    public static NoteListWriter getInstance(Context context) {
        if (instance == null) {
            synchronized (NoteListWriter.class) {
                if (instance == null) {
                    instance = new NoteListWriter(context);
                }
            }
        }
        return instance;
    }

    /**
     * Returns false without touching the database for a null or empty list; otherwise inserts the
     * whole list and returns true.
     */
    public synchronized boolean putRNoteList(Context context, ArrayList<Object[]> rnoteList) {
        if (rnoteList != null && rnoteList.size() > 0) {
            // NoteDB 접근
            NoteDatabase noteDB = NoteDatabase.getInstance(context);
            noteDB.insertRNoteList(rnoteList);
            return true;
        } else
            return false;
    }
}

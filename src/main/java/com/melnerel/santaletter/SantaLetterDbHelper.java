/*
 * greenDAO open helper for the database named "santaletter"; it applies schema changes on upgrade.
 */
package com.melnerel.santaletter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.melnerel.dao.DaoMaster;
import com.melnerel.dao.LetterDao;

class SantaLetterDbHelper extends DaoMaster.OpenHelper {
    public SantaLetterDbHelper(Context context) {
        super(context, "santaletter");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Work is chosen by the target version. Only version 2 adds columns; any other version
        // changes nothing.
        switch (newVersion) {
            case 2: {
                addLetterColumns(db);
                break;
            }
            default: {}
        }
    }

    /**
     * Adds the showAutoAnswer and readAutoAnswer columns to LETTER, taking each name and type from
     * LetterDao's property metadata. If a column already exists, execSQL throws.
     */
    private void addLetterColumns(SQLiteDatabase db) {
        db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s %s;", "LETTER", LetterDao.Properties.showAutoAnswer.columnName, LetterDao.Properties.showAutoAnswer.type));
        db.execSQL(String.format("ALTER TABLE %s ADD COLUMN %s %s;", "LETTER", LetterDao.Properties.readAutoAnswer.columnName, LetterDao.Properties.readAutoAnswer.type));
    }
}

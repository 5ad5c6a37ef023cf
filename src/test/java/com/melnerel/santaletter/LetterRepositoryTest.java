/*
 * Checks the schema upgrade by building a version-1 database by hand at the path LetterRepository
 * opens, and then letting the repository open it. The old columns must read back unchanged through
 * the entity. The auto-answer flags must start false and must survive an update followed by a
 * fresh read.
 */
package com.melnerel.santaletter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.melnerel.dao.Letter;
import com.melnerel.santaletter.models.LetterType;

import java.io.File;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LetterRepositoryTest {

    @Test
    public void versionOneDatabaseIsUpgradedKeepsItsLettersAndStoresTheNewColumns() {
        Application app = RuntimeEnvironment.getApplication();
        File path = app.getDatabasePath("santaletter");
        // The databases directory can be missing before any database has been opened, and
        // openOrCreateDatabase needs it to exist.
        path.getParentFile().mkdirs();
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(path, null);
        v1.execSQL("CREATE TABLE \"ANSWER\" (\"_id\" INTEGER PRIMARY KEY ,\"GUID\" TEXT,\"MESSAGE\" TEXT,"
                + "\"SERVER_CREATED_AT\" INTEGER,\"IS_VIEWED\" INTEGER NOT NULL );");
        v1.execSQL("CREATE TABLE \"LETTER\" (\"_id\" INTEGER PRIMARY KEY ,\"CREATED_AT\" INTEGER,\"TYPE\" TEXT,"
                + "\"MESSAGE\" TEXT,\"FILENAME\" TEXT,\"GUID\" TEXT,\"ANSWER_ID\" INTEGER);");
        // TYPE is stored as the constant's name, which LetterTypeConverter turns back into
        // LetterType.TEXT on read.
        v1.execSQL("INSERT INTO LETTER (CREATED_AT, TYPE, MESSAGE, GUID) VALUES (?, ?, ?, ?)",
                new Object[] {1000L, "TEXT", "Dear Santa, a sled please", "guid-1"});
        // Marking the file as version 1 is what makes the repository run its upgrade instead of
        // treating the tables as current.
        v1.setVersion(1);
        v1.close();

        LetterRepository repository = new LetterRepository(app);
        Letter text = repository.getAllLetters().get(0);
        assertEquals(LetterType.TEXT, text.getType());
        assertEquals("Dear Santa, a sled please", text.getMessage());
        assertEquals("guid-1", text.getGuid());
        // CREATED_AT holds milliseconds, so the stored 1000 reads back as new Date(1000).
        assertEquals(new Date(1000L), text.getCreatedAt());
        assertFalse(text.getShowAutoAnswer());

        text.setShowAutoAnswer(true);
        text.setReadAutoAnswer(true);
        repository.updateLetter(text);

        // A second repository reads the row again, so the flags are checked as stored rather than
        // on the instance that was updated.
        Letter stored = new LetterRepository(app).getLetter(text.getId());
        assertTrue(stored.getShowAutoAnswer());
        assertTrue(stored.getReadAutoAnswer());
    }
}

/*
 * Stores letters and answers through greenDAO. The constructor opens the writable database through
 * SantaLetterDbHelper, which may run its upgrade step, and keeps one DaoSession that every method
 * uses. DaggerAppComponent shares a single instance across all injected targets.
 */
package com.melnerel.santaletter;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.melnerel.dao.Answer;
import com.melnerel.dao.AnswerDao;
import com.melnerel.dao.DaoMaster;
import com.melnerel.dao.DaoSession;
import com.melnerel.dao.Letter;
import com.melnerel.dao.LetterDao;
import com.melnerel.santaletter.models.AnswerInfo;

import java.util.List;

public class LetterRepository {

    private DaoMaster.OpenHelper dbHelper;
    private SQLiteDatabase database;
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    public LetterRepository(Context context) {
        dbHelper = new SantaLetterDbHelper(context);
        // The first open runs any create or upgrade work on the calling thread.
        database = dbHelper.getWritableDatabase();
        daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();
    }

    public long insertLetter(Letter letter) {
        return daoSession.getLetterDao().insert(letter);
    }

    public void updateLetter(Letter letter) {
        daoSession.getLetterDao().update(letter);
    }

    public Letter getLetter(long id) {
        LetterDao letterDao = daoSession.getLetterDao();
        return letterDao.load(id);
    }

    public List<Letter> getAllLetters() {
        // Only this query is ordered, oldest createdAt first; the two filtered lists below come
        // back with no explicit order.
        return daoSession.getLetterDao().queryBuilder().orderAsc(LetterDao.Properties.createdAt).list();
    }

    public List<Letter> getActiveLetters() {
        // These are letters with no answer linked yet.
        return daoSession.getLetterDao().queryBuilder().where(LetterDao.Properties.answerId.isNull()).build().list();
    }

    public List<Letter> getScheduledLetters() {
        return daoSession.getLetterDao().queryBuilder().where(LetterDao.Properties.guid.isNull()).build().list();
    }

    public long countLetters() {
        return daoSession.getLetterDao().count();
    }

    /**
     * Inserts the answer, writes its new row id into the given letter and saves that letter, so
     * the caller's letter object is changed. The two writes are separate, so if the update fails
     * the answer row stays stored but unlinked.
     */
    public void saveAnswer(AnswerInfo answerInfo, Letter letter) {
        Answer newAnswer = new Answer();
        newAnswer.setGuid(answerInfo.getGuid());
        newAnswer.setMessage(answerInfo.getMessage());
        newAnswer.setServerCreatedAt(answerInfo.getCreatedAt());

        long id = daoSession.getAnswerDao().insert(newAnswer);
        letter.setAnswerId(id);
        updateLetter(letter);
    }

    public void updateAnswer(Answer answer) {
        daoSession.getAnswerDao().update(answer);
    }

    public List<Answer> getUnviewedAnswers() {
        // Rows whose isViewed is null do not match eq(false) in SQL.
        return daoSession.getAnswerDao().queryBuilder().where(AnswerDao.Properties.isViewed.eq(false)).build().list();
    }
}

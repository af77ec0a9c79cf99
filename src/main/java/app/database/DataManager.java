/*
 * Reads the bundled learning content from SQLite and turns rows into model objects, and writes
 * vocabulary bookmark flags back. Each query method runs one query, walks the cursor mapping
 * columns by index to setters, and returns a new list. They share one database handle that
 * getCategories, the vocabulary methods and updateBookmark open on demand when it is null, while
 * the confuse-grammar, alphabet, grammar-info and topik-test readers use it as it stands, so
 * openDatabase must have run before those. A typical setup is createDatabase, then openDatabase;
 * close releases the handle.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import app.model.ExamRecord;
import app.model.ExamSummary;
import app.model.Option;
import app.model.Question;
import app.model.ResultItem;
import app.model.Section;

import java.util.ArrayList;

public class DataManager {

	private final Context context;
	private DatabaseHelper dbHelper;
	/**
	 * Shared by all queries; null until openDatabase runs, and null again after close.
	 */
	private SQLiteDatabase database;

	public DataManager(Context ctx) {
		this.context = ctx;
		dbHelper = new DatabaseHelper(context);
	}

	/**
	 * The database field is cleared with the handle, so the later "database == null" checks
	 * reopen it.
	 */
	public void close() {
		dbHelper.close();
		database = null;
	}

	public DataManager createDatabase() {

		dbHelper.createDatabase();

		// Returns this so setup can chain, as in new
		// DataManager(ctx).createDatabase().openDatabase().
		return this;
	}

    public ArrayList<ExamRecord> getConfuseGrammars() {

        ArrayList<ExamRecord> result = new ArrayList<>();

        // An SQLException is rethrown to the caller; any other exception is printed and the list
        // built so far, possibly empty, is returned.
        try {
            Cursor cursor= database.query("confusegrammar", new String[] {
                            "id", "title", "content", "description"
                            }, "id", null,
                    null, null, null);

            // moveToFirst is false on an empty table, so the do-while body never runs and an empty
            // list comes back.
            if (cursor.moveToFirst()) {
                do {
                    ExamRecord item= new ExamRecord();

                    item.setId(cursor.getInt(0));
                    item.setTitle(cursor.getString(1));
                    // support multi lines
                    item.setContent(cursor.getString(2).replace("\n", "<br/>"));

                    item.setDescription(cursor.getString(3));
                    result.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (SQLException e)   {
            throw e;
        } catch (Exception ex){
            ex.printStackTrace();
        }

        return result;
    }

    public ArrayList<Option> getAlphabets() {

        ArrayList<Option> result = new ArrayList<>();

        try {
            Cursor cursor= database.query("alphabet", new String[] {
                            "id", "title"
                            }, "id", null,
                    null, null, null);

            if (cursor.moveToFirst()) {
                do {
                    Option item= new Option();

                    item.setId(cursor.getInt(0));
                    item.setValue(cursor.getString(1));
                    result.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (SQLException e)   {
            throw e;
        } catch (Exception ex){
            ex.printStackTrace();
        }

        return result;
    }

    public ArrayList<ResultItem> getGrammarInfos() {

        ArrayList<ResultItem> result = new ArrayList<>();

        try {
            Cursor cursor= database.query("GramInfor", new String[] {
                            "ID", "Label", "Infor", "Type", "Label_En"
                            }, "ID", null,
                            null, null, null);

            if (cursor.moveToFirst()) {
                do {
                    ResultItem item= new ResultItem();

                    item.setId(cursor.getInt(0));
                    item.setLabel(cursor.getString(1));
                    // support multi lines
                    item.setInformation(cursor.getString(2).replace("\n", "<br/>"));

                    item.setType(cursor.getString(3));
                    item.setLabelEn(cursor.getString(4));
                    result.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (SQLException e)   {
            throw e;
        } catch (Exception ex){
            ex.printStackTrace();
        }

        return result;
    }

    public ArrayList<Section> getTopikTests() {

        ArrayList<Section> result = new ArrayList<>();

        try {
            // Each Section holds one question with its four answer texts and final_answer, in the
            // column order listed here, which the getters below read by index 0 to 6.
            Cursor cursor= database.query("topik_test", new String[] {
                            "id", "question", "answer1", "answer2", "answer3", "answer4", "final_answer"
                    }, "id", null,
                    null, null, null);

            if (cursor.moveToFirst()) {
                do {
                    Section item= new Section();

                    item.setId(cursor.getString(0));
                    item.setQuestion(cursor.getString(1));
                    item.setAnswer1(cursor.getString(2));
                    item.setAnswer2(cursor.getString(3));
                    item.setAnswer3(cursor.getString(4));
                    item.setAnswer4(cursor.getString(5));
                    item.setFinalAnswer(cursor.getString(6));
                    result.add(item);
                } while (cursor.moveToNext());
            }
            cursor.close();
        } catch (SQLException e)   {
            throw e;
        } catch (Exception ex){
            ex.printStackTrace();
        }

        return result;
    }

    public ArrayList<Question> getCategories() {

		ArrayList<Question> result = new ArrayList<>();
		try {

			if(database == null)
				openDatabase();

			// Columns come by position from SELECT *, so the Question constructor gets columns 0
			// to 4 in the table's own order; a reordered schema would swap fields.
			String query = "SELECT * FROM category";

			Cursor cursor= database.rawQuery(query,null);
			// The cursor starts before the first row, so moveToNext alone walks every row and
			// stops at once on an empty result.
			while (cursor.moveToNext()){
                Question category = new Question(cursor.getInt(0),cursor.getString(1),cursor.getString(2),cursor.getString(3),cursor.getString(4));
				result.add(category);
			}

			cursor.close();
		} catch (Exception e) {
			Log.e("Exception", ""+e);
			e.printStackTrace();
		}

		return result;

	}

	public ArrayList<ExamSummary> getBookmarkedVocabulary() {

		ArrayList<ExamSummary> result = new ArrayList<>();

		try {

			if(database == null)
				openDatabase();

			// Only rows whose bookmark equals 1 are returned, such as rows set through
			// updateBookmark with isBookmarked 1.
			String query = "SELECT  * FROM vocabulary WHERE bookmark=1";

			Cursor cursor= database.rawQuery(query,null);

			if (cursor.moveToFirst()) {
				do {
					ExamSummary item= new ExamSummary();

					// Columns 0 to 8 are mapped by position, so this relies on the vocabulary
					// table's column order; getVocabularyByCategory repeats the same mapping.
					item.setId(cursor.getInt(0));
					item.setCategoryId(cursor.getInt(1));
					item.setEnglish(cursor.getString(2));
					item.setKorean(cursor.getString(3));
					item.setRomanization(cursor.getString(4));
					item.setBookmark(cursor.getInt(5));
					item.setSound(cursor.getString(6));
					item.setVietnamese(cursor.getString(7));
					item.setChinese(cursor.getString(8));
					result.add(item);
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (SQLException e)   {
			Log.e("DataManager", "getTestData >>"+ e.toString());
			throw e;
		} catch (Exception ex){
			ex.printStackTrace();
		}

		return result;
	}

	public ArrayList<ExamSummary> getVocabularyByCategory(int categoryId) {

		ArrayList<ExamSummary> result = new ArrayList<>();

		try {

			if(database == null)
				openDatabase();

			// The int id is joined into the SQL text, so categoryId 7 gives WHERE cate_id = 7.
			String query = "SELECT  * FROM vocabulary WHERE cate_id = " + categoryId;

			Cursor cursor= database.rawQuery(query,null);

			if (cursor.moveToFirst()) {
				do {
					ExamSummary item= new ExamSummary();

					item.setId(cursor.getInt(0));
					item.setCategoryId(cursor.getInt(1));
					item.setEnglish(cursor.getString(2));
					item.setKorean(cursor.getString(3));
					item.setRomanization(cursor.getString(4));
					item.setBookmark(cursor.getInt(5));
					item.setSound(cursor.getString(6));
					item.setVietnamese(cursor.getString(7));
					item.setChinese(cursor.getString(8));
					result.add(item);
				} while (cursor.moveToNext());
			}
			cursor.close();
		} catch (SQLException e)   {
			Log.e("DataManager", "getTestData >>"+ e.toString());
			throw e;
		} catch (Exception ex){
			ex.printStackTrace();
		}

		return result;
	}

	/**
	 * The helper's openDatabase opens the file with CREATE_IF_NECESSARY, so the file exists
	 * afterwards even if it was missing; that handle is closed at once and the kept handle comes
	 * from getReadableDatabase. An SQLException is logged and rethrown.
	 */
	public DataManager openDatabase() {
		try {
			dbHelper.openDatabase();
			dbHelper.close();
			database = dbHelper.getReadableDatabase();
		} catch (SQLException mSQLException) {
			Log.e("DataManager", "open >>" + mSQLException.toString());
			throw mSQLException;
		}
		return this;
	}

	// update vocabulary bookmark
	public void updateBookmark(int vocabularyId, int isBookmarked) {
		final ContentValues cv = new ContentValues();
		cv.put("bookmark", isBookmarked);

		if (database == null)
			openDatabase();
		// The row is matched by its _id column, so vocabularyId 12 gives the where text _id=12.
		database.update("vocabulary", cv, "_id=" + vocabularyId, null);
	}
}

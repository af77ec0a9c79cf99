/*
 * Copies a prebuilt SQLite file from the app's assets into the app's databases folder when it is
 * missing, and opens it by path. Schema creation and upgrade do nothing, so the tables come only
 * from the copied file; createDatabase must run before openDatabase for that file to hold the
 * data.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseHelper extends SQLiteOpenHelper {

	private static String TAG = "DataBaseHelper";
	private static String DATABASE_NAME = "korean_data.db";
	private static String databasePath = "";

	private SQLiteDatabase database;
	private final Context context;

	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, 1);
		// Newer platforms give the data folder through ApplicationInfo; older ones use a fixed
		// path built from the package name, both ending in /databases/.
		this.databasePath= Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
				? context.getApplicationInfo().dataDir + "/databases/"
				: "/data/data/" + context.getPackageName() + "/databases/";
		this.context= context;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// empty
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// empty
	}

	private boolean checkDatabase() {
		File file = new File(databasePath + DATABASE_NAME);
		return file.exists();
	}

	private void copyDatabase() throws IOException {
		InputStream databaseInput = context.getAssets().open(DATABASE_NAME);
		String fileName = databasePath + DATABASE_NAME;
		OutputStream databaseOutput = new FileOutputStream(fileName);
		byte[] buffer = new byte[1024];
		int length;
		while ((length = databaseInput.read(buffer)) > 0)
			databaseOutput.write(buffer, 0, length);
		databaseOutput.flush();
		databaseOutput.close();
		databaseInput.close();
	}

	// if the database does not exists, copy it from the assets
	public void createDatabase() {
		if (!checkDatabase()) {
			// Opening and closing through the helper makes the databases folder exist, so the
			// FileOutputStream in copyDatabase can create the file there.
			this.getReadableDatabase();
			this.close();
			try {
				copyDatabase();
                Log.e(TAG, "createDatabase database created");
			} catch (IOException mIOException) {
				// A failed copy surfaces as an Error rather than a checked exception, so callers
				// need no throws clause.
				throw new Error("ErrorCopyingDataBase");
			}
		}
	}

	public boolean openDatabase() {
		database = SQLiteDatabase.openDatabase((databasePath + DATABASE_NAME), 
				null, SQLiteDatabase.CREATE_IF_NECESSARY);
		return database != null;
	}

    @Override
    public synchronized void close() {
        // Closes the handle opened by openDatabase, if any, before the helper closes its own.
        if(database != null)
            database.close();
        super.close();
    }
}

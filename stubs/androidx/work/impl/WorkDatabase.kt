// Stand-in for WorkManager's work database: an in-memory SQLite database with one key/value table.
package androidx.work.impl

import android.database.sqlite.SQLiteDatabase
import workprefs.KeyValue

class WorkDatabase {
	private val db = SQLiteDatabase.create(null).apply {
		execSQL("CREATE TABLE Preference (key TEXT PRIMARY KEY, long_value INTEGER)")
	}

	private val preferences = Preferences()

	// Begins a transaction.
	fun c() = db.beginTransaction()

	// Marks the transaction successful.
	fun h() = db.setTransactionSuccessful()

	// Ends the transaction.
	fun f() = db.endTransaction()

	// The preference store.
	fun j() = preferences

	inner class Preferences {
		// The stored value, or null when there is none.
		fun s(key: String): Long? =
			db.rawQuery("SELECT long_value FROM Preference WHERE key = ?", arrayOf(key)).use {
				if (it.moveToFirst() && !it.isNull(0)) it.getLong(0) else null
			}

		fun z(preference: KeyValue) {
			db.execSQL("INSERT OR REPLACE INTO Preference (key, long_value) VALUES (?, ?)", arrayOf<Any>(preference.key, preference.value))
		}
	}
}

/*
 * Keeps the quiz data in SQLite in three tables: movie rows with scores, tickets, hints and a
 * played flag; actor rows; and ticket balances per type. The tables are created on first open and
 * dropped and rebuilt on any version change. initDatabaseData fills them from a bundled SQL script
 * in one transaction, then clears the first-install flag in shared preferences. Most read helpers
 * run a parameterised SELECT, walk the cursor, then close both cursor and database. The
 * ticket-balance updaters read the current balance first and write the adjusted value in a
 * separate second step.
 */
package com.client.hbollyoodstarquiz

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

/**
 * context is kept so that initDatabaseData can open the asset and the preferences; factory is
 * passed straight to SQLiteOpenHelper, where null selects the default cursor.
 */
class DatabaseHelper(
    var context: Context,
    factory: SQLiteDatabase.CursorFactory?
) :
    SQLiteOpenHelper(context, DATABASE_NAME, factory, DATABASE_VERSION) {
    override fun onCreate(db: SQLiteDatabase) {
        // Every movie column except the id is TEXT, so scores and tickets are stored as strings
        // and read back with getInt, which relies on SQLite converting text such as '10' to 10.
        val CREATE_MOVIES_TABLE = ("CREATE TABLE " + TABLE_NAME + "("
                + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + COLUMN_MOVIE_NAME + " TEXT," + COLUMN_TYPE + " TEXT,"
                + COLUMN_ACTOR_ID + " TEXT,"
                + COLUMN_SCORES + " TEXT,"
                + COLUMN_TICKETS + " TEXT,"
                + COLUMN_HINT1 + " TEXT,"
                + COLUMN_HINT2 + " TEXT,"
                + COLUMN_YEAR + " TEXT,"
                + COLUMN_HINT1_USED + " TEXT,"
                + COLUMN_HINT2_USED + " TEXT,"
                + COLUMN_IS_PLAYED + " TEXT"
                + ")")
        db.execSQL(CREATE_MOVIES_TABLE)
        // The actor table has no primary key, so duplicate ACTORID rows are accepted.
        val CREATE_ACTORS_TABLE = ("CREATE TABLE " + ACTOR_TABLE_NAME + "("
                + COLUMN_ACTORID + " TEXT," + COLUMN_CATEGORY_TYPE + " TEXT,"
                + COLUMN_ACTOR_NAME + " TEXT"
                + ")")
        db.execSQL(CREATE_ACTORS_TABLE)
        // Nothing here enforces one row per TICKET_TYPE; the update helpers change every row that
        // matches the type.
        val CREATE_TICKETS_TABLE = ("CREATE TABLE " + TICKET_TABLE_NAME + "("
                + TICKET_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + TICKET_COUNT + " TEXT,"
                + TICKET_TYPE + " TEXT"
                + ")")
        db.execSQL(CREATE_TICKETS_TABLE)
    }

    /**
     * Any version change discards all data, including played flags and ticket balances, and leaves
     * empty tables until initDatabaseData runs again.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS $TABLE_NAME")
        db.execSQL("DROP TABLE IF EXISTS $ACTOR_TABLE_NAME")
        db.execSQL("DROP TABLE IF EXISTS $TICKET_TABLE_NAME")
        onCreate(db)
    }

    // Every line of the asset file is executed as one SQL statement
    fun initDatabaseData() {
        var fileReader: BufferedReader? = null
        val db = this.writableDatabase
        // All script statements commit together; endTransaction in finally rolls everything back
        // unless setTransactionSuccessful was reached.
        db.beginTransaction()

        try {

            val resources = context.resources
            val inputStream = resources.assets.open("MovieQuiz.txt")

            fileReader = BufferedReader(
                InputStreamReader(inputStream),
                4096
            )

            var line: String?


            while (fileReader.readLine().also { line = it } != null) {
                // Each line must hold one complete statement; a statement split across two lines
                // fails here.
                db.execSQL(line)
            }

            db.setTransactionSuccessful()
        } catch (ignored: IOException) {
            // Returning from the catch still runs finally, which rolls back because success was
            // never marked and closes the reader, but it skips the preference write below.
            return
        } finally {
            db.endTransaction()
            if (fileReader != null) {
                try {
                    fileReader.close()
                } catch (ignored: IOException) {
                }
            }
        }
        // The flag is cleared only after the asset load has run, so a failed SQL line or a read
        // error leaves the first-install status unchanged for a retry.
        val sharedPreferenceClass = SharedPreferenceClass(context)
        sharedPreferenceClass.writeFirstInstallStatus(false)

    }

    /**
     * Removes every movie row but keeps the table; returns true whether or not any rows existed.
     * The two methods below do the same for the actor and ticket tables.
     */
    fun deleteFirstTable(): Boolean {
        val db = this.writableDatabase
        db.delete(TABLE_NAME, null, null)
        return true
    }

    fun deleteSecondTable(): Boolean {
        val db = this.writableDatabase
        db.delete(ACTOR_TABLE_NAME, null, null)
        return true
    }

    fun deleteThirdTable(): Boolean {
        val db = this.writableDatabase
        db.delete(TICKET_TABLE_NAME, null, null)
        return true
    }

    /**
     * The caller owns the returned cursor and must close it. The cursor is already on the first
     * row, or past the end if the table is empty.
     */
    val movieRecords: Cursor
        get() {
            val db = this.readableDatabase
            val cursor = db.rawQuery("SELECT * FROM $TABLE_NAME", null)
            cursor.moveToFirst()
            if (cursor.moveToFirst()) {
                tableToString(db, TABLE_NAME)
            }
            return cursor
        }

    /**
     * Runs its own query and closes that cursor, so no caller cursor is moved. The result is
     * 'Table NAME:' followed by the text from cursorToString.
     */
    fun tableToString(db: SQLiteDatabase, tableName: String): String {
        var tableString = String.format("Table %s:\n", tableName)
        val allRows = db.rawQuery("SELECT * FROM $tableName", null)
        tableString += cursorToString(allRows)
        allRows.close()
        return tableString
    }

    /**
     * Builds a header line of bracketed column names, then one line per row, e.g. '[ _ID ] [
     * MOVIE_NAME ] ' then '[ 1 ] [ X ] '. An empty cursor gives an empty result. The cursor is
     * left past its last row.
     */
    fun cursorToString(cursor: Cursor): String {
        var cursorString = ""
        if (cursor.moveToFirst()) {
            val columnNames = cursor.columnNames
            for (name in columnNames) cursorString += String.format(
                "[ %s ] ",
                name
            )
            cursorString += "\n"
            do {
                for (name in columnNames) {
                    cursorString += String.format(
                        "[ %s ] ", cursor.getString(
                            cursor.getColumnIndex(name)
                        )
                    )
                }
                cursorString += "\n"
            } while (cursor.moveToNext())
        }
        return cursorString
    }

    /**
     * COLUMN_ID is the autoincrement key, so at most one row matches and the loop keeps that row's
     * TICKETS; an unknown id returns 0.
     */
    fun getTicketNumber(id: String): Int {
        val db = this.readableDatabase
        var ticketNumber = 0
        val cursor: Cursor?
        val selectQuery = "SELECT * FROM $TABLE_NAME WHERE $COLUMN_ID = ?"
        cursor = db.rawQuery(selectQuery, arrayOf(id))
        if (cursor != null && cursor.moveToFirst()) {
            do {
                ticketNumber = cursor.getInt(cursor.getColumnIndex(COLUMN_TICKETS))
            } while (cursor.moveToNext())
        }
        cursor.close()
        // Closing the helper's database here means the next readableDatabase or writableDatabase
        // call reopens it.
        db.close()
        return ticketNumber
    }

    /**
     * Same single-row lookup as getTicketNumber, reading SCORES instead; returns 0 when the id is
     * unknown.
     */
    fun getMovieScore(id: String): Int {
        val db = this.readableDatabase
        var score = 0
        val cursor: Cursor?
        val selectQuery = "SELECT * FROM $TABLE_NAME WHERE $COLUMN_ID = ?"
        cursor = db.rawQuery(selectQuery, arrayOf(id))
        if (cursor != null && cursor.moveToFirst()) {
            do {
                score = cursor.getInt(cursor.getColumnIndex(COLUMN_SCORES))
            } while (cursor.moveToNext())
        }
        cursor.close()
        db.close()
        return score
    }

    /* TOTAL SCORE OF ALL MOVIES OF A CATEGORY */
    fun getTotalScore(type: String): Int {
        val db = this.readableDatabase
        var score = 0
        val cursor: Cursor?
        val selectQuery = "SELECT * FROM $TABLE_NAME WHERE $COLUMN_TYPE = ?"
        cursor = db.rawQuery(selectQuery, arrayOf(type))
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // Sums SCORES over every movie of the category, e.g. rows 10, 0 and 5 give 15; a
                // category with no rows gives 0.
                score += cursor.getInt(cursor.getColumnIndex(COLUMN_SCORES))
            } while (cursor.moveToNext())
        }
        cursor.close()
        db.close()
        return score
    }

    /**
     * Keeps only the last matching row's count instead of summing, so it agrees with
     * getTicketCount only when a type has one row. The ticket update helpers use it as their
     * starting balance.
     */
    fun getTicketCountforupdate(type: String): Int {
        val db = this.readableDatabase
        var ticket_count = 0
        val cursor: Cursor?
        val selectQuery = "SELECT * FROM $TICKET_TABLE_NAME WHERE $TICKET_TYPE = ?"
        cursor = db.rawQuery(selectQuery, arrayOf(type))
        if (cursor != null && cursor.moveToFirst()) {
            do {
                ticket_count = cursor.getInt(cursor.getColumnIndex(TICKET_COUNT))
            } while (cursor.moveToNext())
        }
        cursor.close()
        db.close()
        return ticket_count
    }

    /**
     * Sums TICKET_COUNT over all rows of the type, e.g. rows 3 and 4 give 7.
     */
    fun getTicketCount(type: String): Int {
        val db = this.readableDatabase
        var ticket_count = 0
        val cursor: Cursor?
        val selectQuery = "SELECT * FROM $TICKET_TABLE_NAME WHERE $TICKET_TYPE = ?"
        cursor = db.rawQuery(selectQuery, arrayOf(type))
        if (cursor != null && cursor.moveToFirst()) {
            do {
                ticket_count += cursor.getInt(cursor.getColumnIndex(TICKET_COUNT))
            } while (cursor.moveToNext())
        }
        cursor.close()
        db.close()
        return ticket_count
    }

    /**
     * Returns "" when no row has that id; otherwise returns the HINT1 text of the single matching
     * row.
     */
    fun getHint1(id: Int): String {
        var hint_1 = ""
        val db = this.readableDatabase
        val cursor: Cursor?
        val selectQuery = "SELECT * FROM $TABLE_NAME WHERE $COLUMN_ID = ?"
        cursor = db.rawQuery(selectQuery, arrayOf(id.toString()))
        if (cursor != null && cursor.moveToFirst()) {
            do {
                hint_1 = cursor.getString(cursor.getColumnIndex(COLUMN_HINT1))
            } while (cursor.moveToNext())
        }
        cursor.close()
        db.close()
        return hint_1
    }

    /**
     * Same lookup as getHint1, reading HINT2.
     */
    fun getHint2(id: Int): String {
        var hint_2 = ""
        val db = this.readableDatabase
        val cursor: Cursor?
        val selectQuery = "SELECT * FROM $TABLE_NAME WHERE $COLUMN_ID = ?"
        cursor = db.rawQuery(selectQuery, arrayOf(id.toString()))
        if (cursor != null && cursor.moveToFirst()) {
            do {
                hint_2 = cursor.getString(cursor.getColumnIndex(COLUMN_HINT2))
            } while (cursor.moveToNext())
        }
        cursor.close()
        db.close()
        return hint_2
    }

    /**
     * Same TICKETS lookup as getTicketNumber, taking an Int id that is converted to a string for
     * the bind argument.
     */
    fun getHint_ticketcount(id: Int): Int {
        val db = this.readableDatabase
        var ticket_count = 0
        val cursor: Cursor?
        val selectQuery = "SELECT * FROM $TABLE_NAME WHERE $COLUMN_ID = ?"
        cursor = db.rawQuery(selectQuery, arrayOf(id.toString()))
        if (cursor != null && cursor.moveToFirst()) {
            do {
                ticket_count = cursor.getInt(cursor.getColumnIndex(COLUMN_TICKETS))
            } while (cursor.moveToNext())
        }
        cursor.close()
        db.close()
        return ticket_count
    }

    /**
     * Returns the MOVIE_NAME of the row with this id, or "" if none matches.
     */
    fun getHint3(id: Int): String {
        var movie_name = ""
        val db = this.readableDatabase
        val cursor: Cursor?
        val selectQuery = "SELECT * FROM $TABLE_NAME WHERE $COLUMN_ID = ?"
        cursor = db.rawQuery(selectQuery, arrayOf(id.toString()))
        if (cursor != null && cursor.moveToFirst()) {
            do {
                movie_name = cursor.getString(cursor.getColumnIndex(COLUMN_MOVIE_NAME))
            } while (cursor.moveToNext())
        }
        cursor.close()
        db.close()
        return movie_name
    }

    /**
     * Writes only TICKETS, SCORES and IS_PLAYED for one movie. When hint3_use is true, the ticket
     * argument is ignored and TICKETS becomes 0. An unknown id changes no row but still returns
     * true.
     */
    fun updateMovie(
        id: String,
        ticket: String,
        score: String,
        isplayed: String,
        hint3_use: Boolean
    ): Boolean {
        val db = this.writableDatabase
        val values = ContentValues()
        if (hint3_use) {
            values.put(COLUMN_TICKETS, 0)
        } else {
            values.put(COLUMN_TICKETS, ticket)
        }
        values.put(COLUMN_SCORES, score)
        values.put(COLUMN_IS_PLAYED, isplayed)
        db.update(TABLE_NAME, values, "$COLUMN_ID =? ", arrayOf(id))
        return true
    }

    /**
     * id is matched against TICKET_TYPE, not TICKET_ID. The new balance is the current one plus
     * ticket, stored as text, e.g. 7 + 3 writes '10'; a negative ticket subtracts.
     * getTicketCountforupdate closes the database, so writableDatabase is fetched after that call.
     */
    fun updateTicketCount(id: String, ticket: Int): Boolean {
        val values = ContentValues()
        values.put(TICKET_COUNT, (getTicketCountforupdate(id) + ticket).toString())
        val db = this.writableDatabase
        db.update(TICKET_TABLE_NAME, values, "$TICKET_TYPE =? ", arrayOf(id))
        return true
    }

    fun updateHint1(id: String): Boolean {
        val values = ContentValues()
        // Deducts 2 from the type's balance, e.g. 7 becomes 5. The result is not clamped, so 1
        // becomes -1.
        values.put(TICKET_COUNT, (getTicketCountforupdate(id) - 2).toString())
        val db = this.writableDatabase
        db.update(TICKET_TABLE_NAME, values, "$TICKET_TYPE =? ", arrayOf(id))
        return true
    }

    fun updateHint2(id: String): Boolean {
        val values = ContentValues()
        // Deducts 5 in the same way, e.g. 7 becomes 2 and 3 becomes -2.
        values.put(TICKET_COUNT, (getTicketCountforupdate(id) - 5).toString())
        val db = this.writableDatabase
        db.update(TICKET_TABLE_NAME, values, "$TICKET_TYPE =? ", arrayOf(id))
        return true
    }

    /**
     * Matches rows on both ACTOR_ID and TYPE_CATEGORY and builds one MovieNameModel per row in
     * cursor order, with every value read as a string. Returns an empty list when nothing matches.
     */
    fun getMovieName(id: String, type: String, is_played: String): List<MovieNameModel> {
        val movies: MutableList<MovieNameModel> = ArrayList()
        val db = this.readableDatabase
        val cursor: Cursor?
        val selectQuery = ("SELECT * FROM " + TABLE_NAME
                + " WHERE " + COLUMN_ACTOR_ID + " = ? AND " + COLUMN_TYPE + " =?"
                )
        cursor = db.rawQuery(selectQuery, arrayOf(id, type))
        if (cursor != null && cursor.moveToFirst()) {
            do {
                val movieName = MovieNameModel()
                movieName.id = cursor.getString(cursor.getColumnIndex(COLUMN_ID))
                movieName.movie_name = cursor.getString(cursor.getColumnIndex(COLUMN_MOVIE_NAME))
                movieName.type = cursor.getString(cursor.getColumnIndex(COLUMN_TYPE))
                movieName.actor_id = cursor.getString(cursor.getColumnIndex(COLUMN_ACTOR_ID))
                movieName.scores = cursor.getString(cursor.getColumnIndex(COLUMN_SCORES))
                movieName.tickets = cursor.getString(cursor.getColumnIndex(COLUMN_TICKETS))
                movieName.hint1 = cursor.getString(cursor.getColumnIndex(COLUMN_HINT1))
                movieName.hint2 = cursor.getString(cursor.getColumnIndex(COLUMN_HINT2))
                movieName.hint1_used = cursor.getString(cursor.getColumnIndex(COLUMN_HINT1_USED))
                movieName.hint2_used = cursor.getString(cursor.getColumnIndex(COLUMN_HINT2_USED))
                movieName.is_played = cursor.getString(cursor.getColumnIndex(COLUMN_IS_PLAYED))
                movies.add(movieName)
            } while (cursor.moveToNext())
        }
        cursor.close()
        db.close()
        return movies
    }

    /**
     * Counts by fetching all matching rows and reading cursor.count; unlike most of the readers,
     * it leaves the database open.
     */
    fun getMovieCount(id: String, type: String): Int {
        val countQuery = ("SELECT * FROM " + TABLE_NAME
                + " WHERE " + COLUMN_ACTOR_ID + " = ? AND " + COLUMN_TYPE + " =?"
                )
        val db = this.readableDatabase
        val cursor = db.rawQuery(countQuery, arrayOf(id, type))
        val count = cursor.count
        cursor.close()
        return count
    }

    fun updateScoreAfterTicketsTakenCount(id: String, ticket: Int): Boolean {
        return true
    }

    companion object {
        /**
         * Raising DATABASE_VERSION makes SQLiteOpenHelper call onUpgrade, which wipes all three
         * tables.
         */
        private const val DATABASE_VERSION = 1
        private const val DATABASE_NAME = "movie_quiz.db"

        // movies table
        val TABLE_NAME = "MOVIES_QUIZ"
        val COLUMN_ID = "_ID"
        val COLUMN_MOVIE_NAME = "MOVIE_NAME"
        val COLUMN_TYPE = "TYPE_CATEGORY"
        val COLUMN_ACTOR_ID = "ACTOR_ID"
        val COLUMN_SCORES = "SCORES"
        val COLUMN_TICKETS = "TICKETS"
        val COLUMN_HINT1 = "HINT1"
        val COLUMN_HINT2 = "HINT2"
        val COLUMN_YEAR = "YEAR"
        val COLUMN_HINT1_USED = "HINT1_USED"
        val COLUMN_HINT2_USED = "HINT2_USED"
        val COLUMN_IS_PLAYED = "IS_PLAYED"

        // actors table
        val ACTOR_TABLE_NAME = "ACTOR_NAME"
        val COLUMN_ACTORID = "ACTORID"
        /**
         * The actor table's category column is named TYPE, while the movies table uses
         * TYPE_CATEGORY.
         */
        val COLUMN_CATEGORY_TYPE = "TYPE"
        val COLUMN_ACTOR_NAME = "ACTORNAME"

        // tickets table
        val TICKET_TABLE_NAME = "TICKET_TABLE"
        val TICKET_ID = "TICKET_ID"
        val TICKET_COUNT = "TICKET_COUNT"
        /**
         * This is the column the ticket helpers match their id argument against.
         */
        val TICKET_TYPE = "TICKET_TYPE"

    }
}

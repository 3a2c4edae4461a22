/*
 * Reads physique test questions from a bundled SQLite file. The file is copied from assets into
 * the app data directory once, and then every row of the questions table becomes a
 * PhysiqueTestQuestionEntity.
 */
package com.ralnevex.insurance.customer

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.core.content.ContextCompat
import java.io.File
import okio.buffer
import okio.sink
import okio.source

object QuestionDatabase {
    fun loadQuestions(context: Context): List<PhysiqueTestQuestionEntity> {
        copyDatabaseFromAssets(context)
        // If the copy failed, this opens a new empty database, and the questions query then throws
        // SQLiteException because the table is missing.
        val db = SQLiteDatabase.openOrCreateDatabase(getDatabaseFile(context), null)
        try {
            val cursor = db.query(
                "questions", null, null, null, null, null, null
            )
            try {
                val titleCol = cursor.getColumnIndex("title")
                val sexCol = cursor.getColumnIndex("sex")
                val reverseCol = cursor.getColumnIndex("reverse")
                val groupCol = cursor.getColumnIndex("group")
                val list = mutableListOf<PhysiqueTestQuestionEntity>()
                while (cursor.moveToNext()) {
                    val title = cursor.getString(titleCol)
                    val sex = cursor.getInt(sexCol)
                    // Only a stored 1 maps to true; 0 or any other value gives false.
                    val reverse = (cursor.getInt(reverseCol) == 1)
                    val group = cursor.getString(groupCol)
                    list += PhysiqueTestQuestionEntity(
                        title,
                        sex,
                        reverse,
                        group
                    )
                }
                return list
            } finally {
                cursor.close()
            }
        } finally {
            db.close()
        }
    }

    fun copyDatabaseFromAssets(context: Context) {
        try {
            val db = getDatabaseFile(context)
            // Copies only when the file is absent, so an existing file is kept as it is and a
            // changed asset never overwrites it.
            if (!db.exists()) {
                // Use Okio to copy asset stream into db file
                val asset = context.assets.open("database/physique_question.db")
                asset.source().use { source ->
                    db.sink().buffer().use { sink ->
                        sink.writeAll(source)
                    }
                }
            }
        } catch (_: Exception) {
            getDatabaseFile(context).delete()
        }
    }

    /**
     * Performs only the copy, so a caller can prepare the file before any query.
     */
    fun ensureDatabase(context: Context) {
        copyDatabaseFromAssets(context)
    }

    fun getDatabaseFile(context: Context): File {
        return File(
            ContextCompat.getDataDir(context)?.absolutePath + "/physique_question.db"
        )
    }
}

/*
 * Opens or creates the durationsDB SQLite database at schema version 1, whose one table
 * durations_table has an autoincrement id and seven text columns, cycle1 to cycle7. onCreate runs
 * only when the database does not exist yet; onUpgrade is empty, so raising the version leaves the
 * table unchanged.
 */
package com.nortania.shiftcalendar;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper_durations extends SQLiteOpenHelper {

    public DBHelper_durations(Context context){
        super(context,"durationsDB",null,1); // конструктор суперкласса
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        //Создание изначальных значений
        String query = "create table durations_table ("                  //Задаю значения самой таблицы
                + "id integer primary key autoincrement,"
                + "cycle1 char,"
                + "cycle2 char,"
                + "cycle3 char,"
                + "cycle4 char,"
                + "cycle5 char,"
                + "cycle6 char,"
                + "cycle7 char" + ");";

        db.execSQL(query); //Создаём таблицу
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}

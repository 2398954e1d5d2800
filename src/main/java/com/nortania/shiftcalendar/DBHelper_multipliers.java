package com.nortania.shiftcalendar;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper_multipliers extends SQLiteOpenHelper {

    public DBHelper_multipliers (Context context){
        super(context,"multipliersDB",null,1); // конструктор суперкласса
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        //Создание изначальных значений
        String query = "create table multiplier_table ("                  //Задаю значения самой таблицы
                + "id integer primary key autoincrement,"         //номер
                + "date char,"                                  //дата, к которой относится множитель
                + "value char" + ");";  //множитель

        db.execSQL(query); //Создаём таблицу
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}

/*
 * Serves as the OrmLite open helper for the database "rtvo.db" at schema version 3. On creation it
 * makes the Case and Category tables if they are absent. On any version change it drops both
 * tables and recreates them, so stored cases and categories do not survive an upgrade. In both
 * paths an SQLException is reported to App Center and then rethrown as a DatabaseException.
 */
package com.daldator.rtvo.data.database.ormlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.data.exception.DatabaseException;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.microsoft.appcenter.crashes.Crashes;
import com.daldator.rtvo.data.database.ormlite.entity.OrmLiteCase;
import com.daldator.rtvo.data.database.ormlite.entity.OrmLiteCategory;

import java.sql.SQLException;

public class OrmLiteDatabaseManager extends OrmLiteSqliteOpenHelper {

    public OrmLiteDatabaseManager(Context context) {
        // The last argument is the schema version; raising it makes the next open run onUpgrade.
        super(context, "rtvo.db", null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            // The Case table, which Category rows reference through a foreign column, is created
            // first.
            TableUtils.createTableIfNotExists(connectionSource, OrmLiteCase.class);
            TableUtils.createTableIfNotExists(connectionSource, OrmLiteCategory.class);
        } catch (SQLException e) {
            Crashes.trackError(e);
            throw new DatabaseException("Couldn't create database");
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true argument ignores drop errors, so a missing table does not abort the
            // upgrade.
            TableUtils.dropTable(connectionSource, OrmLiteCase.class, true);
            TableUtils.dropTable(connectionSource, OrmLiteCategory.class, true);
            // Recreation goes through onCreate, so the schema is defined in one place.
            onCreate(database, connectionSource);
        } catch (SQLException e) {
            Crashes.trackError(e);
            throw new DatabaseException("Couldn't upgrade the database");
        }
    }
}

/*
 * Base class for ORMLite repositories. The constructor gets the database helper for the app
 * context and asks it for a DAO of the class that getEntityClass returns; save and findById then
 * use that DAO. getEntityClass runs inside this constructor, so an override must not read subclass
 * fields, which are not yet set.
 */
package app.data.repository;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.microsoft.appcenter.crashes.Crashes;
import com.daldator.rtvo.application.App;
import com.daldator.rtvo.data.database.ormlite.OrmLiteDatabaseManager;
import com.daldator.rtvo.data.model.BaseEntity;

import app.data.repository.contract.EntityClassProvider;
import app.data.exception.DatabaseException;

import java.sql.SQLException;

public abstract class OrmLiteRepository<T extends BaseEntity> implements EntityClassProvider<T> {

    public Dao<T, String> dao;
    public OrmLiteDatabaseManager databaseManager;

    public OrmLiteRepository() {
        databaseManager = OpenHelperManager.getHelper(App.appContext, OrmLiteDatabaseManager.class);
        try {
            dao = databaseManager.getDao(getEntityClass());
        } catch (SQLException e) {
            Crashes.trackError(e);
            throw new DatabaseException("Couldn't create database.");
        }
    }

    /**
     * createOrUpdate inserts the row or updates it by id; a SQLException is reported to Crashes
     * and becomes false rather than being thrown.
     */
    public boolean save(T entity) {
        boolean success = true;
        try {
            dao.createOrUpdate(entity);
        } catch (SQLException exception) {
            Crashes.trackError(exception);
            success = false;
        }
        return success;
    }

    /**
     * Any exception, not only SQLException, is reported and yields null, so null means either not
     * found or failed.
     */
    public T findById(String id) {
        try {
            return dao.queryForId(id);
        } catch (Exception e) {
            Crashes.trackError(e);
            return null;
        }
    }
}

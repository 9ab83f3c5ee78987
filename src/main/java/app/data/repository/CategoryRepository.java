/*
 * Repository for Category entities on the OrmLiteCategory DAO, adding an update operation to the
 * inherited save and findById.
 */
package app.data.repository;

import com.microsoft.appcenter.crashes.Crashes;
import com.daldator.rtvo.data.database.ormlite.entity.OrmLiteCategory;
import com.daldator.rtvo.data.model.Category;

import app.data.exception.DatabaseException;

import java.sql.SQLException;

public class CategoryRepository extends OrmLiteRepository<Category> {

    @Override
    public Class getEntityClass() {
        return OrmLiteCategory.class;
    }

    /**
     * Method that updates a Category in the DB.
     * @param category the category to update
     */
    public void update(Category category) {
        // A failed save returns false, but a failed update is reported to Crashes and rethrown as
        // a DatabaseException that carries only its message.
        try {
            dao.update(category);
        } catch (SQLException e) {
            Crashes.trackError(e);
            throw new DatabaseException("Couldn't update the category");
        }
    }
}

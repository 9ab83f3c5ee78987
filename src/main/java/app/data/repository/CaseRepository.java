/*
 * Repository for Case entities; getEntityClass makes the base class build an OrmLiteCase DAO.
 */
package app.data.repository;

import com.daldator.rtvo.data.database.ormlite.entity.OrmLiteCase;
import com.daldator.rtvo.data.model.Case;

public class CaseRepository extends OrmLiteRepository<Case> {

    @Override
    public Class getEntityClass() {
        return OrmLiteCase.class;
    }
}

/*
 * Lets a repository name the entity class its DAO is created for.
 */
package app.data.repository.contract;

import com.daldator.rtvo.data.model.BaseEntity;

public interface EntityClassProvider<T extends BaseEntity> {

    Class getEntityClass();
}

/*
 * Gives each stored entity a random UUID string as its primary key, assigned in the constructor.
 */
package internal.app.core.data.local.database.entity;

import com.j256.ormlite.field.DatabaseField;

import java.util.UUID;

/**
 * ORMLite base of the stored entities: a string id, made when the entity is created, kept in
 * the "Uuid" column and used as the entity's folder name.
 */
public abstract class BaseEntity implements com.daldator.rtvo.data.model.BaseEntity {

    /**
     * id = true makes Uuid the primary key; when ORMLite loads a row it replaces the constructor's
     * random value with the stored one.
     */
    @DatabaseField(id = true, columnName = "Uuid")
    private String uuid;

    public BaseEntity() {
        uuid = UUID.randomUUID().toString();
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}

/*
 * Marks an entity identified by a string UUID that can be read and replaced.
 */
package com.daldator.rtvo.data.model;

public interface BaseEntity {
    String getUuid();

    void setUuid(String uuid);
}

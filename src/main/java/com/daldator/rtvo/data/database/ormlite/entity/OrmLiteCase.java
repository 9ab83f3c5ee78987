/*
 * Maps the Case model onto the "Case" table, with one column for the VIN and one for the plate
 * number. Neither column is marked non-null. Category rows point to a case through their foreign
 * Case column, and OrmLiteCategory.setCase casts any Case it receives to this class.
 */
package com.daldator.rtvo.data.database.ormlite.entity;

import internal.app.core.data.local.database.entity.BaseEntity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.daldator.rtvo.data.model.Case;

@DatabaseTable(tableName = "Case")
public class OrmLiteCase extends BaseEntity implements Case {

    @DatabaseField(columnName = "VinNumber")
    private String mVinNumber;

    @DatabaseField(columnName = "PlateNumber")
    private String mPlateNumber;

    @Override
    public String getVinNumber() {
        return mVinNumber;
    }

    @Override
    public void setVinNumber(String vinNumber) {
        this.mVinNumber = vinNumber;
    }

    @Override
    public String getPlateNumber() {
        return mPlateNumber;
    }

    @Override
    public void setPlateNumber(String plateNumber) {
        this.mPlateNumber = plateNumber;
    }
}

/*
 * Stores one category of a case in the "Category" table: a name that is a string-resource key, an
 * order, mandatory and show-mandatory flags, the picked and uploaded file paths, and a link to the
 * owning OrmLiteCase. getName depends on App.appContext, so it works only after App.onCreate has
 * run. Whether the picked picture still needs uploading is worked out by comparing the picked and
 * uploaded paths.
 */
package com.daldator.rtvo.data.database.ormlite.entity;

import internal.app.core.data.local.database.entity.BaseEntity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.daldator.rtvo.application.App;
import com.daldator.rtvo.data.model.Case;
import com.daldator.rtvo.data.model.Category;

@DatabaseTable(tableName = "Category")
public class OrmLiteCategory extends BaseEntity implements Category {

    @DatabaseField(columnName = "Name", canBeNull = false)
    private String mName;

    @DatabaseField(columnName = "Order", canBeNull = false)
    private Integer mOrder;

    /**
     * Defaults to TRUE until setMandatory runs; the column rejects null.
     */
    @DatabaseField(columnName = "Mandatory", canBeNull = false)
    private Boolean mMandatory = Boolean.TRUE;

    @DatabaseField(columnName = "ShowMandatory", canBeNull = false)
    private Boolean mShowMandatory;

    @DatabaseField(columnName = "PickedFilePath")
    private String mPickedFilePath = "";

    @DatabaseField(columnName = "UploadedFilePath")
    private String uploadedPictureFilePath;

    /**
     * Only the case's id is stored in the column; foreignAutoRefresh loads the case's own fields
     * whenever a category is read.
     */
    @DatabaseField(columnName = "Case", foreign = true, foreignAutoRefresh = true)
    private OrmLiteCase mOrmLiteCase;

    @Override
    public String getName() {
        // The stored name is the key of a string resource
        String type = "string";
        // getIdentifier returns 0 when no string resource has this name, and getString(0) then
        // throws Resources.NotFoundException.
        int id = App.appContext.getResources().getIdentifier(mName, type, App.appContext.getPackageName());
        return App.appContext.getResources().getString(id);
    }

    @Override
    public void setName(String name) {
        this.mName = name;
    }

    @Override
    public Integer getOrder() {
        return mOrder;
    }

    @Override
    public void setOrder(Integer order) {
        this.mOrder = order;
    }

    @Override
    public Boolean isMandatory() {
        return mMandatory;
    }

    @Override
    public void setMandatory(Boolean mandatory) {
        this.mMandatory = mandatory;
    }

    @Override
    public String getPickedFilePath() {
        return mPickedFilePath;
    }

    @Override
    public void setPickedFilePath(String pickedFilePath) {
        this.mPickedFilePath = pickedFilePath;
    }

    @Override
    public void setUploadedFilePath(String uploadedPictureFilePath) {
        this.uploadedPictureFilePath = uploadedPictureFilePath;
    }

    @Override
    public boolean pickedPictureNotUploadedYet() {
        // With no upload, for example, the result is true. With uploaded "a" and picked "a" it is
        // false, and picking "b" afterwards makes it true again.
        return !(uploadedPictureFilePath != null && uploadedPictureFilePath.equals(mPickedFilePath));
    }

    @Override
    public Case getCase() {
        return mOrmLiteCase;
    }

    @Override
    public void setCase(Case forCase) {
        // A Case that is not an OrmLiteCase throws ClassCastException; null is stored as no case.
        this.mOrmLiteCase = (OrmLiteCase) forCase;
    }

    @Override
    public Boolean showMandatory() {
        return mShowMandatory;
    }

    @Override
    public void setShowMandatory(Boolean showMandatory) {
        this.mShowMandatory = showMandatory;
    }
}

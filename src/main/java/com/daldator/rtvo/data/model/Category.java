/*
 * Describes one picture category of a case: its name, display order, the mandatory and
 * show-mandatory flags, the owning case, and the picked and uploaded file paths. It also has a
 * check named pickedPictureNotUploadedYet.
 */
package com.daldator.rtvo.data.model;

public interface Category extends BaseEntity {
    String getName();
    void setName(String name);

    Integer getOrder();
    void setOrder(Integer order);

    Boolean isMandatory();
    void setMandatory(Boolean mandatory);

    Boolean showMandatory();
    void setShowMandatory(Boolean showMandatory);

    Case getCase();
    void setCase(Case c);

    boolean pickedPictureNotUploadedYet();
    String getPickedFilePath();
    void setPickedFilePath(String pickedFilePath);

    void setUploadedFilePath(String uploadedFilePath);
}

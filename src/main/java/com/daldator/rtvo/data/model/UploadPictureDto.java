/*
 * Holds the registration number, VIN, file name and picture content for one picture upload. The
 * picture setter stores a full JPEG data URI, so callers pass only the bare base64 text and
 * getPicture returns it with the data URI prefix.
 */
package com.daldator.rtvo.data.model;

public class UploadPictureDto {
    public String registrationnumber;
    public String vinnumber;
    public String filename;
    public String picture;

    public String getFilename() {
        return filename;
    }

    public String getPicture() {
        return picture;
    }

    public String getRegistrationnumber() {
        return registrationnumber;
    }

    public String getVinnumber() {
        return vinnumber;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    /**
     * A null argument is stored as the prefix followed by the text null, because string
     * concatenation renders null that way.
     */
    public void setPicture(String picture) {
        this.picture = "data:image/jpeg;base64," + picture;
    }

    public void setRegistrationnumber(String registrationnumber) {
        this.registrationnumber = registrationnumber;
    }

    public void setVinnumber(String vinnumber) {
        this.vinnumber = vinnumber;
    }
}

/*
 * Holds a picture count as text, through a public field and a getter and setter.
 */
package com.daldator.rtvo.data.model;

public class ReturnBodyCheckVinReg {
    public String nbPictures;

    public String getNbPictures() {
        return nbPictures;
    }

    public void setNbPictures(String nbPictures) {
        this.nbPictures = nbPictures;
    }
}

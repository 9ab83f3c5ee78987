/*
 * Loads the native "secrets" library when the class initialises.
 */
package com.daldator.rtvo.business.plate_reco.open_alpr;

final public class Secrets {
    static
    {
            System.loadLibrary("secrets");
    }
    public native String getOAlprSecretKey(String key);
}

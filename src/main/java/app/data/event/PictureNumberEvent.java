/*
 * Holds the same getNbPictures value as PictureCountEvent, but in the field number; a null
 * response throws.
 */
package app.data.event;

import com.daldator.rtvo.data.model.ReturnBodyCheckVinReg;

public class PictureNumberEvent extends BaseEvent {

    public String number;

    public PictureNumberEvent(ReturnBodyCheckVinReg returnBodyCheckVinReg) {
        number = returnBodyCheckVinReg.getNbPictures();
    }
}

/*
 * Event that holds the picture count string read from a vehicle check response; a null response
 * throws NullPointerException.
 */
package app.data.event;

import com.daldator.rtvo.data.model.ReturnBodyCheckVinReg;

public class PictureCountEvent extends BaseEvent {

    public String pictureCount;

    public PictureCountEvent(ReturnBodyCheckVinReg returnBodyCheckVinReg) {
        pictureCount = returnBodyCheckVinReg.getNbPictures();
    }
}

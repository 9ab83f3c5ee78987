package app.data.event;

import com.daldator.rtvo.data.model.ReturnBodyUploadPicture;

public class PictureUploadedEvent extends BaseEvent {

    public String fileName;
    public com.daldator.rtvo.data.model.Category category;

    /**
     * Only fileName and category are kept, and the upload response argument is not stored.
     */
    public PictureUploadedEvent(ReturnBodyUploadPicture returnBodyUploadPicture, String fileName, com.daldator.rtvo.data.model.Category category) {
        this.fileName = fileName;
        this.category = category;
    }
}

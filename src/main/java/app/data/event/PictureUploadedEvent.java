package app.data.event;

import com.daldator.rtvo.data.model.ReturnBodyUploadPicture;

public class PictureUploadedEvent extends BaseEvent {

    public String key;
    public com.daldator.rtvo.data.model.Category category;

    /**
     * Only key and category are kept, and the upload response argument is not stored.
     */
    public PictureUploadedEvent(ReturnBodyUploadPicture returnBodyUploadPicture, String key, com.daldator.rtvo.data.model.Category category) {
        this.key = key;
        this.category = category;
    }
}

/*
 * Event that reports a selected category and its file name, with an optional error message.
 */
package app.data.event;

import com.daldator.rtvo.data.model.Category;

public class CategorySelectedEvent extends BaseEvent {

    public String fileName;
    public Category category;
    public String error;

    /**
     * error stays null here, and only the three-argument form sets it.
     */
    public CategorySelectedEvent(String fileName, Category category) {
        this.fileName = fileName;
        this.category = category;
    }

    /**
     * The error string comes first, ahead of fileName, so the two String arguments are easy to
     * swap by mistake.
     */
    public CategorySelectedEvent(String error, String fileName, Category category) {
        this.fileName = fileName;
        this.error = error;
        this.category = category;
    }
}

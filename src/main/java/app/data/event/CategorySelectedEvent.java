package app.data.event;

import com.daldator.rtvo.data.model.Category;

public class CategorySelectedEvent extends BaseEvent {

    public String text;
    public Category category;
    public String key;

    /**
     * key stays null here, and only the three-argument form sets it.
     */
    public CategorySelectedEvent(String text, Category category) {
        this.text = text;
        this.category = category;
    }

    public CategorySelectedEvent(String key, String text, Category category) {
        this.text = text;
        this.key = key;
        this.category = category;
    }
}

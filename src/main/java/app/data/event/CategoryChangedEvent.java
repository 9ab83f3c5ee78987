/*
 * Event that carries the Category that changed; BaseEvent sets its name from the class.
 */
package app.data.event;

import com.daldator.rtvo.data.model.Category;

public class CategoryChangedEvent extends BaseEvent {

    public Category category;

    public CategoryChangedEvent(Category category) {
        this.category = category;
    }
}

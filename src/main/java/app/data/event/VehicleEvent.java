package app.data.event;

import app.category.photos.CategoryItem;

public class VehicleEvent extends BaseEvent {

    public CategoryItem categoryItem;

    /**
     * The category item is stored as given.
     */
    public VehicleEvent(CategoryItem categoryItem) {
        this.categoryItem = categoryItem;
    }
}

package app.data.event;

import app.category.photos.CategoryItem;

public class VehicleEvent extends BaseEvent {

    public CategoryItem vehicle;

    /**
     * The vehicle is held as a CategoryItem and stored as given.
     */
    public VehicleEvent(CategoryItem vehicle) {
        this.vehicle = vehicle;
    }
}

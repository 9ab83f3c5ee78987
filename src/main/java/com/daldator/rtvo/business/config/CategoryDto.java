/*
 * Carries one category definition (a name, an order and a mandatory flag) and turns it into a
 * stored category for a case. It has getters but no setters.
 */
package com.daldator.rtvo.business.config;

import androidx.annotation.Keep;

import com.daldator.rtvo.data.database.ormlite.entity.OrmLiteCategory;
import com.daldator.rtvo.data.model.Case;
import com.daldator.rtvo.data.model.Category;

@Keep
public class CategoryDto {
    private String name;
    private int order;
    private boolean mandatory;

    /**
     * The one mandatory value sets both the mandatory and the show-mandatory flags. The name is
     * copied unchanged, and OrmLiteCategory later resolves it as a string resource key.
     */
    public Category toCategory(Case caze) {
        OrmLiteCategory category = new OrmLiteCategory();
        category.setName(name);
        category.setMandatory(mandatory);
        category.setShowMandatory(mandatory);
        category.setOrder(order);
        category.setCase(caze);
        return category;
    }

    public String getName() { return name; }

    public int getOrder() { return order; }

    public boolean isMandatory() { return mandatory; }
}

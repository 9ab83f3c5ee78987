/*
 * Gson type token that captures ArrayList<CategoryDto> so a generic list can be deserialized.
 */
package app.category.dto;

import com.google.gson.reflect.TypeToken;
import com.daldator.rtvo.business.config.CategoryDto;

import java.util.ArrayList;

public class CategoryListToken extends TypeToken<ArrayList<CategoryDto>> {
}

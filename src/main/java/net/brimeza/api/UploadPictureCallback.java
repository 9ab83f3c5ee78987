/*
 * Turns a picture upload result into EventBus events tagged with the DTO's file name and category.
 * A 2xx response posts PictureUploadedEvent with the body, an HTTP error posts
 * CategorySelectedEvent carrying the "error" text from the JSON error body, and a transport
 * failure posts CategorySelectedEvent without error text.
 */
package net.brimeza.api;

import app.data.event.CategorySelectedEvent;
import app.data.event.PictureUploadedEvent;

import com.microsoft.appcenter.crashes.Crashes;
import com.daldator.rtvo.data.model.Category;
import com.daldator.rtvo.data.model.ReturnBodyUploadPicture;
import com.daldator.rtvo.data.model.UploadPictureDto;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadPictureCallback implements Callback<ReturnBodyUploadPicture> {

    public final UploadPictureDto uploadPictureDto;
    public final Category category;

    public UploadPictureCallback(ApiClient apiClient, UploadPictureDto uploadPictureDto, Category category) {
        this.uploadPictureDto = uploadPictureDto;
        this.category = category;
    }

    @Override
    public void onResponse(Call<ReturnBodyUploadPicture> call, Response<ReturnBodyUploadPicture> response) {
        String pictureFileName = uploadPictureDto.getFilename();
        if(response.isSuccessful()) {
            ReturnBodyUploadPicture result = response.body();
            result.toString();
            EventBus.getDefault().post(new PictureUploadedEvent(result, pictureFileName,
                    category));
        } else {
            ResponseBody errorBody = response.errorBody();
            String jsonString = "";
            try {
                // For an error body {"error":"too large"} this yields "too large"; invalid JSON or
                // no "error" key throws JSONException, which is reported and leaves the text
                // empty.
                jsonString = new JSONObject(new String(errorBody.bytes())).getString("error");
            } catch (JSONException | IOException e) {
                Crashes.trackError(e);
            }
            EventBus.getDefault().post(new CategorySelectedEvent(jsonString, pictureFileName,
                    category));
        }
    }

    @Override
    public void onFailure(Call<ReturnBodyUploadPicture> call, Throwable t) {
        String pictureFileName = uploadPictureDto.getFilename();
        // The two-argument constructor carries no error text, which separates transport failures
        // from server errors.
        EventBus.getDefault().post(new CategorySelectedEvent(pictureFileName, category));
    }

}

package app.data.remote;

import com.daldator.rtvo.data.model.ReturnBodyCheckVinReg;
import com.daldator.rtvo.data.model.ReturnBodyUploadPicture;
import com.daldator.rtvo.data.model.UploadPictureDto;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Every endpoint uses an absolute URL, so the Retrofit instance's base URL is ignored.
 */
public interface VehicleService {

    /**
     * Method for the API interraction calling the checkvehicle service.
     *
     * @param registrationNumber register number of the vehicle to send
     * @return A Call object initialized with the ReturnBodyCheckVinReg object we're expecting to get
     */
    @GET("https://www.pictures.example/api/pictureloader/checkvehicle")
    Call<ReturnBodyCheckVinReg> checkVehicleByRegistration(@Query("registrationnumber") String registrationNumber);

    /**
     * Method for the API interraction calling the uploadPicture service.
     *
     * @param body A UploadPictureDto object to send over
     * @return A Call object initialized with the ReturnBodyUploadPicture object we're expecting to get
     */
    @POST("https://www.pictures.example/api/pictureloader/uploadpicture")
    Call<ReturnBodyUploadPicture> uploadPicture(@Body UploadPictureDto body);

    /**
     * Method for the API interraction calling the checkvehicle service.
     *
     * @param vinNumber vin number of the vehicle to send
     * @return A Call object initialized with the ReturnBodyCheckVinReg object we're expecting to get
     */
    @GET("https://www.pictures.example/api/pictureloader/checkvehicle")
    Call<ReturnBodyCheckVinReg> checkVehicleByVin(@Query("vinnumber") String vinNumber);

    /**
     * okHttpClient is null unless assigned, since nothing in this holder initialises it.
     */
    class VehicleServiceHolder {

        public static OkHttpClient okHttpClient;
        public static final String TAG = VehicleService.class.getSimpleName();
    }
}

/*
 * Retrofit declaration of the recognize_bytes POST: the secret key, country and topn go as query
 * parameters, and the image goes as a JSON body.
 */
package app.melbevan.service;

import app.melbevan.model.RecognitionResult;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RecognizeService {

    @Headers({"Content-Type: application/json"})
    @POST("recognize_bytes")
    Call<RecognitionResult> recognizeBytes(@Query("secret_key") String secretKey, @Query("country") String countryCode, @Query("topn") int top, @Body RequestBody body);
}

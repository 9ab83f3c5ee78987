/*
 * Sends a base64-encoded image to the OpenALPR recognize_bytes endpoint and signals completion to
 * an optional callback. The constructor builds a Retrofit service against the v2 base URL.
 * recognize gets the secret key by this class's package name, then enqueues the request
 * asynchronously with topn fixed at 1. onComplete fires after any response, including HTTP error
 * statuses, and after any failure, and it receives no result, so callers learn only that the call
 * finished.
 */
package app.melbevan.api;

import com.daldator.rtvo.business.plate_reco.open_alpr.Secrets;

import app.melbevan.callback.RecognitionCallback;
import app.melbevan.model.RecognitionResult;
import app.melbevan.service.RecognizeService;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import java.util.Objects;

public class PlateRecognitionClient {

    public Retrofit retrofit;
    public RecognizeService service;

    public PlateRecognitionClient() {
        retrofit = new Retrofit.Builder()
                .baseUrl("https://api.openalpr.com/v2/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        service = retrofit.create(RecognizeService.class);
    }

    public void recognize(String base64, String countryCode, RecognitionCallback callback) {
        // The base64 string is sent as the raw request body with a JSON media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), base64);
        Secrets secrets = new Secrets();
        Package clientPackage = PlateRecognitionClient.class.getPackage();
        // getPackage can return null; requireNonNull makes that fail at once, before the key
        // lookup.
        Objects.requireNonNull(clientPackage);
        String secretKey = secrets.getOAlprSecretKey(clientPackage.getName());
        service.recognizeBytes(secretKey, countryCode, 1, body)
                .enqueue(new Callback<RecognitionResult>() {
                    @Override
                    public void onResponse(Call<RecognitionResult> call, Response<RecognitionResult> response) {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onFailure(Call<RecognitionResult> call, Throwable t) {
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }
                });
    }
}

/*
 * Retrofit declaration of the OAuth refresh-token request, plus a holder with a prebuilt Retrofit
 * instance. refreshToken sends the refresh token as a form field, while the grant type and
 * validator id go as URL query parameters. Because the @POST path is an absolute URL, Retrofit
 * uses it in place of the holder's base URL. The holder's HTTP client uses 30-second connect, read
 * and write timeouts, adds BasicAuthInterceptor to every request, and parses responses with Gson.
 */
package app.data.remote;

import com.daldator.rtvo.data.model.AuthResponse;

import net.brimeza.interceptors.BasicAuthInterceptor;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.concurrent.TimeUnit;

public interface RefreshTokenService {

    /**
     * Method that requests an access token from the OAuth server.
     * @param grantType grant type
     * @param validatorId validator id
     * @param refreshToken refresh token
     * @return AuthResponse containing an access token
     */
    @FormUrlEncoded
    @POST("https://sso.example/as/token.oauth2")
    Call<AuthResponse> refreshToken(@Query("grant_type") String grantType,
                                    @Query("validator_id") String validatorId,
                                    @Field("refresh_token") String refreshToken);

    class RetrofitHolder {

        /**
         * Under JVM class-loading rules, this is built once, when RetrofitHolder is first used.
         */
        public static final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://sso.example/as/")
                .client(new OkHttpClient.Builder()
                        .connectTimeout(30L, TimeUnit.SECONDS)
                        .readTimeout(30L, TimeUnit.SECONDS)
                        .writeTimeout(30L, TimeUnit.SECONDS)
                        .addInterceptor(new BasicAuthInterceptor())
                        .build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}

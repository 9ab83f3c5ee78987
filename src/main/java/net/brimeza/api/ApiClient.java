/*
 * Builds three Retrofit service proxies, each on its own OkHttp client with 30-second connect,
 * read and write timeouts. The vehicle client sends the stored session token and refreshes it
 * after a rejection. The token client and the revocation client both send the precomputed Basic
 * header from AuthHeaders. The vehicle client is also published in
 * VehicleService.VehicleServiceHolder so AuthSessionManager.logout can cancel its calls.
 * getInstance lazily creates one shared instance, and MainActivityCallback forwards a revocation
 * result to a TokenRevocationCallback.
 */
package net.brimeza.api;

import app.data.client.TokenRevocationCallback;

import app.data.remote.AuthTokenService;
import app.data.remote.RevokeTokenService;
import app.data.remote.VehicleService;

import app.ui.main.actions.AppRuntimeException;

import com.fasterxml.jackson.databind.ObjectMapper;

import okhttp3.OkHttpClient;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

import java.util.concurrent.TimeUnit;

import net.brimeza.interceptors.AuthorizationHeaderInterceptor;
import net.brimeza.interceptors.BasicAuthInterceptor;
import net.brimeza.interceptors.TokenAuthInterceptor;
import net.brimeza.interceptors.TokenRefreshAuthenticator;

/**
 * Facade for the Retrofit HTTP REST services
 */

public class ApiClient {

    public final VehicleService vehicleService;
    public final AuthTokenService authService;
    public final RevokeTokenService federateService;
    public final static String TAG = "d";

    public ApiClient() {
        // OkHttp client for the vehicle service: sends the stored token and refreshes it when rejected
        OkHttpClient.Builder vehicleClientBuilder = new OkHttpClient.Builder();
        // Adds the stored token as an Auth-token header; when the stored token is empty the
        // request goes out unchanged.
        vehicleClientBuilder.addInterceptor(new TokenAuthInterceptor());
        TimeUnit unit = TimeUnit.SECONDS;
        vehicleClientBuilder.connectTimeout(30L, unit);
        vehicleClientBuilder.readTimeout(30L, unit);
        vehicleClientBuilder.writeTimeout(30L, unit);
        // OkHttp calls this on a 401 challenge; it refreshes under a lock on the session and
        // retries with the new token, or returns null so the 401 reaches the caller.
        vehicleClientBuilder.authenticator(new TokenRefreshAuthenticator());
        // AuthSessionManager.logout reads this field to cancel queued and running calls, so an
        // ApiClient must be constructed before logout runs.
        VehicleService.VehicleServiceHolder.okHttpClient = vehicleClientBuilder.build();

        // Retrofit instance for the vehicle service
        Retrofit.Builder vehicleRetrofit = new Retrofit.Builder();
        vehicleRetrofit.baseUrl("https://www.vehicle-market.example");
        vehicleRetrofit.addConverterFactory(JacksonConverterFactory.create(new ObjectMapper(
                null,
                null,
                null)));
        // Same client object as the holder, so cancelling through the holder stops these vehicle
        // calls.
        vehicleRetrofit.client(VehicleService.VehicleServiceHolder.okHttpClient);
        vehicleService = vehicleRetrofit.build().create(VehicleService.class);

        // Retrofit instance for the token service, authorized with basic auth
        Retrofit.Builder authRetrofit = new Retrofit.Builder();
        authRetrofit.baseUrl("https://sso.example/as/");
        // Gson parses token responses into AuthResponse, which AuthResponseCallback then saves.
        authRetrofit.addConverterFactory(GsonConverterFactory.create());
        OkHttpClient.Builder authClientBuilder = new OkHttpClient.Builder();
        authClientBuilder.connectTimeout(30L, unit);
        authClientBuilder.readTimeout(30L, unit);
        authClientBuilder.writeTimeout(30L, unit);
        // The token client never carries the session token, only the client Basic header.
        authClientBuilder.addInterceptor(new BasicAuthInterceptor());
        authRetrofit.client(authClientBuilder.build());
        authService = authRetrofit.build().create(AuthTokenService.class);

        // Retrofit instance for revoking tokens
        Retrofit.Builder federateRetrofit = new Retrofit.Builder();
        federateRetrofit.baseUrl("https://sso.example/as/");
        // Scalars converter hands revocation bodies over as plain strings, matching
        // Callback<String> in MainActivityCallback.
        federateRetrofit.addConverterFactory(ScalarsConverterFactory.create());
        OkHttpClient.Builder federateClientBuilder = new OkHttpClient.Builder();
        federateClientBuilder.connectTimeout(30L, unit);
        federateClientBuilder.readTimeout(30L, unit);
        federateClientBuilder.writeTimeout(30L, unit);
        federateClientBuilder.addInterceptor(new AuthorizationHeaderInterceptor());
        federateRetrofit.client(federateClientBuilder.build());
        federateService = federateRetrofit.build().create(RevokeTokenService.class);

    }

    /**
     * volatile makes the double-checked locking in getInstance publish only a fully constructed
     * ApiClient to other threads.
     */
    public static volatile ApiClient instance;

    /**
     * The outer check skips the lock once created; the inner check stops two threads that both saw
     * null from building two clients.
     */
    public static ApiClient getInstance() {
        if(instance == null) {
            synchronized (ApiClient.class) {
                if(instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    /**
     * Tells the listener onSuccess on a successful revoke and onFailure otherwise.
     */
    public static final class MainActivityCallback implements Callback<String> {

        public final TokenRevocationCallback listener;
        public final String argument;

        public MainActivityCallback(TokenRevocationCallback listener, String argument,
                                    VinCheckCallback vinCheckCallback) {
            this.listener = listener;
            this.argument = argument;
        }

        @Override
        public void onResponse(Call<String> call, Response<String> response) {
            // isSuccessful covers status 200 to 299; a 400 or 500 goes to onFailure with a new
            // AppRuntimeException, so the listener sees HTTP errors and network errors alike.
            if(response.isSuccessful()) {
                // When the revoke succeeds, the activity logs out and returns to login; otherwise
                // an AppRuntimeException is reported.
                listener.onSuccess();
            } else {
                listener.onFailure(new AppRuntimeException());
            }
        }

        @Override
        public void onFailure(Call<String> call, Throwable t) {
            // Network errors, timeouts and cancellations arrive here with the original Throwable.
            listener.onFailure(t);
        }

    }

}

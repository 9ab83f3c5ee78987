package net.brimeza.api;

import app.data.client.TokenRevocationCallback;

import app.data.remote.AuthTokenService;
import app.data.remote.RevokeTokenService;
import app.data.remote.VehicleService;

import app.ui.main.actions.AppRuntimeException;

import com.daldator.rtvo.ui.main.MainActivity;

import b.c.a.c.r;

import e.f0;

import h.a0;
import h.b0;
import h.d_2;
import h.f_2;
import h.g0.c.k;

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

    /**
     * Builds three independent clients so that only vehicle calls carry the session token and
     * trigger a refresh; the token and revocation clients send client credentials instead.
     */
    public ApiClient() {
        // OkHttp client for the vehicle service: sends the stored token and refreshes it when rejected
        f0.a_2 vehicleClientBuilder = new f0.a_2();
        vehicleClientBuilder.a(new TokenAuthInterceptor());
        TimeUnit unit = TimeUnit.SECONDS;
        // All three clients use the same three 30-second timeouts.
        vehicleClientBuilder.b(30L, unit);
        vehicleClientBuilder.c(30L, unit);
        vehicleClientBuilder.d(30L, unit);
        vehicleClientBuilder.g = new TokenRefreshAuthenticator();
        // Kept in the holder so AuthSessionManager.logout can find and cancel this client's calls.
        VehicleService.VehicleServiceHolder.okHttpClient = new f0(vehicleClientBuilder);

        // Retrofit instance for the vehicle service
        b0.b_2 vehicleRetrofit = new b0.b_2();
        vehicleRetrofit.a("https://www.vehicle-market.example");
        vehicleRetrofit.d.add(new h.g0.b.a_2(new r(
                null,
                null,
                null)));
        vehicleRetrofit.c(VehicleService.VehicleServiceHolder.okHttpClient);
        vehicleService = vehicleRetrofit.b().b(VehicleService.class);

        // Retrofit instance for the token service, authorized with basic auth
        b0.b_2 authRetrofit = new b0.b_2();
        authRetrofit.a("https://sso.example/as/");
        authRetrofit.d.add(h.g0.a.a_2.c());
        // No TokenRefreshAuthenticator here, so a rejected token call is never retried with a
        // refreshed token.
        f0.a_2 authClientBuilder = new f0.a_2();
        authClientBuilder.b(30L, unit);
        authClientBuilder.c(30L, unit);
        authClientBuilder.d(30L, unit);
        authClientBuilder.a(new BasicAuthInterceptor());
        authRetrofit.c(new f0(authClientBuilder));
        authService = authRetrofit.b().b(AuthTokenService.class);

        // Retrofit instance for revoking tokens
        b0.b_2 federateRetrofit = new b0.b_2();
        federateRetrofit.a("https://sso.example/as/");
        federateRetrofit.d.add(new k());
        f0.a_2 federateClientBuilder = new f0.a_2();
        federateClientBuilder.b(30L, unit);
        federateClientBuilder.c(30L, unit);
        federateClientBuilder.d(30L, unit);
        federateClientBuilder.a(new AuthorizationHeaderInterceptor());
        federateRetrofit.c(new f0(federateClientBuilder));
        federateService = federateRetrofit.b().b(RevokeTokenService.class);

    }

    public static ApiClient instance;

    /**
     * Created on first use; the second check inside the lock stops two threads that both saw null
     * from building two clients.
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
     * listener must be a MainActivity.RevokeTokenListener; any other type makes both callbacks
     * throw ClassCastException.
     */
    public static final class MainActivityCallback implements f_2<String> {

        public final TokenRevocationCallback listener;
        public final String argument;

        public MainActivityCallback(TokenRevocationCallback listener, String argument,
                                    VinCheckCallback vinCheckCallback) {
            this.listener = listener;
            this.argument = argument;
        }

        @Override
        public void a(d_2<String> call, a0<String> response) {
            if(response.a()) {
                // When response.a() holds, the activity logs out and returns to login; otherwise
                // an AppRuntimeException is reported.
                MainActivity activity = ((MainActivity.RevokeTokenListener) listener).this$0;
                activity.logoutAndReturnToLogin();
            } else {
                ((MainActivity.RevokeTokenListener) listener).onError(new AppRuntimeException());
            }
        }

        @Override
        public void b(d_2<String> call, Throwable t) {
            ((MainActivity.RevokeTokenListener) listener).onError(t);
        }

    }

}

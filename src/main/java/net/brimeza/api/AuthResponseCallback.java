package net.brimeza.api;

import app.data.event.ResetEvent;

import com.daldator.rtvo.data.model.AuthResponse;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

import org.greenrobot.eventbus.EventBus;

/**
 * A login response is saved only when the response is successful and the body is present; every other
 * outcome, failures included, posts ResetEvent.
 */
public class AuthResponseCallback implements Callback<AuthResponse> {

    public final AuthSessionManager session;

    public AuthResponseCallback(AuthSessionManager session) {
        this.session = session;
    }

    @Override
    public void onResponse(Call<AuthResponse> call, Response<AuthResponse> response) {
        if(response.isSuccessful()) {
            AuthResponse authResponse = response.body();
            if(authResponse != null) {
                // true marks a new login, so the login time is recorded.
                session.saveAuthResponse(authResponse, true);
                return;
            }
        }
        // no usable login response
        EventBus.getDefault().post(new ResetEvent());
    }

    @Override
    public void onFailure(Call<AuthResponse> call, Throwable t) {
        EventBus.getDefault().post(new ResetEvent());
    }

}

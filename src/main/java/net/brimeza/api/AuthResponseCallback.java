package net.brimeza.api;

import app.data.event.ResetEvent;

import com.daldator.rtvo.data.model.AuthResponse;

import h.a0;
import h.d_2;
import h.f_2;

import org.greenrobot.eventbus.EventBus;

/**
 * A login response is saved only when response.a() holds and the body is present; every other
 * outcome, failures included, posts ResetEvent.
 */
public class AuthResponseCallback implements f_2<AuthResponse> {

    public final AuthSessionManager session;

    public AuthResponseCallback(AuthSessionManager session) {
        this.session = session;
    }

    @Override
    public void a(d_2<AuthResponse> call, a0<AuthResponse> response) {
        if(response.a()) {
            AuthResponse authResponse = response.b;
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
    public void b(d_2<AuthResponse> call, Throwable t) {
        t.getMessage();
        EventBus.getDefault().post(new ResetEvent());
    }

}

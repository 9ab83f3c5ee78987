package app.data.remote;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RevokeTokenService {

    /**
     * Method that revokes a refresh token, by invalidating it on the OAuth server.
     * @param refreshToken refresh token
     * @return String result
     */
    @FormUrlEncoded
    @POST("https://sso.example/as/revoke_token.oauth2?token_type_hint=refresh_token")
    Call<String> revokeToken(@Field("token") String refreshToken);
}

package app.data.remote;

import com.daldator.rtvo.data.model.AuthResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AuthTokenService {

    /**
     * Method that requests an access token from the OAuth server.
     * @param code authorization code
     * @param grantType grant type
     * @param redirectUri redirect URI
     * @param codeVerifier code verifier
     * @return AuthResponse containing an access token
     */
    @FormUrlEncoded
    @POST("https://sso.example/as/token.oauth2")
    Call<AuthResponse> requestToken(@Query("grant_type") String grantType,
                                    @Query("redirect_uri") String redirectUri,
                                    @Field("code") String code,
                                    @Field("code_verifier") String codeVerifier);
}

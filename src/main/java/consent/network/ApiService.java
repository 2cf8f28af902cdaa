/*
 * Declares Retrofit endpoints returning raw bodies; postJson, fetchUrl and fetchImage take
 * complete URLs through @Url, while getUserData resolves its path segment against the Retrofit
 * base URL.
 */
package consent.network;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

/**
 * This interface provides services for calling
 * RESTful routes
 *
 */
public interface ApiService {
    @Headers("Content-Type: application/json")
    @POST
    Call<String> postJson(@Url String url, @Body String body);

    @GET("{user}")
    Call<String> getUserData(@Path("user") String userId);

    @GET
    Call<String> fetchUrl(@Url String url);

    @GET
    Call<ResponseBody> fetchImage(@Url String url);

}

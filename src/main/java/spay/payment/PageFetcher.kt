/*
 * Performs a Retrofit GET on a URL the caller supplies and returns the raw Response wrapping an
 * HtmlPage.
 */
package spay.payment

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Url

internal interface PageFetcher {
    @GET
    suspend fun fetchPage(@Url url: String): Response<HtmlPage>
}

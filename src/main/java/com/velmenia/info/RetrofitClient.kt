/*
 * Builds one lazily created Retrofit service whose responses arrive as plain strings and whose
 * callbacks run on the main thread.
 */
package com.velmenia.info

import android.os.Handler
import android.os.Looper
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface ApiService {
    /** Looks [number] up at the full [url] (the remote config's api_url); the body is raw text. */
    @GET
    fun searchNumber(@Url url: String, @Query("number") number: String): Call<String>
}

object RetrofitClient {
    // Every request passes a full URL; this base only satisfies Retrofit.
    private const val BASE_URL = "http://localhost/"

    /**
     * Because callbacks are posted through a main-looper Handler, enqueue callbacks can touch
     * views directly.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Built on first access; the default synchronized lazy means concurrent first calls still
     * build it only once.
     */
    val apiService: ApiService by lazy {
        Retrofit.Builder()
            .baseUrl(BASE_URL)
            .callbackExecutor { mainHandler.post(it) }
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}

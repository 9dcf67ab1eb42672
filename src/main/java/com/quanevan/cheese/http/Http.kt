package com.quanevan.cheese.http

import com.quanevan.cheese.network.ApiService2
import com.quanevan.cheese.network.CourseApiService
import com.quanevan.cheese.network.RetrofitClient

/**
 * Kotlin callers' entry to the services that RetrofitClient holds.
 */
object Http {
    val xinlizhishiApi: ApiService2
        get() = RetrofitClient.getSecondaryApi()

    val courseApi: CourseApiService
        get() = RetrofitClient.getCourseApi()
}

/*
 * Implements EnrollmentApi without using anything from the LaravelResourceLoader it extends. Each
 * reply is built in memory and wrapped with Single.just, so it is emitted as soon as it is
 * subscribed to, on the subscribing thread, and has no error path.
 */
package com.cysanex.bank.business.laravel.api.impl.demo

import android.content.Context
import com.cysanex.bank.business.dto.GetEnrollmentControlResponseDto
import com.cysanex.bank.business.dto.PostEnrollmentControlByReferenceDto
import com.cysanex.bank.business.dto.PostEnrollmentCreationResponseDto
import com.cysanex.bank.business.laravel.LaravelResourceLoader
import com.cysanex.bank.business.laravel.api.EnrollmentApi
import com.cysanex.bank.business.laravel.models.enrolement.GetEnrollmentByReferenceInputDto
import com.cysanex.bank.business.laravel.models.enrolement.GetEnrollmentInputDto
import com.cysanex.bank.business.laravel.models.enrolement.PostEnrollmentCreationInputDto
import com.google.gson.Gson
import io.reactivex.Single

/**
 * Demo enrollment backend. All three calls ignore their input and give a reply with no content
 * instead of reading a raw resource.
 */
class EnrollmentDemoApi(context: Context, mapper: Gson) :
    LaravelResourceLoader(context,mapper),
    EnrollmentApi {
    override fun checkEnrollmentByReference(getEnrollmentByReferenceInputDto: GetEnrollmentByReferenceInputDto): Single<PostEnrollmentControlByReferenceDto> {
       // The DTO is built when the method is called, not on subscription, so all subscribers to
       // one returned Single share the same instance.
       return Single.just(PostEnrollmentControlByReferenceDto(null, null))
    }

    override fun getEnrollmentControl(getEnrolmentInputDto: GetEnrollmentInputDto): Single<GetEnrollmentControlResponseDto> {
        return Single.just(GetEnrollmentControlResponseDto(null, null))
    }

    override fun createEnrollment(postEnrollmentCreationInputDto: PostEnrollmentCreationInputDto): Single<PostEnrollmentCreationResponseDto> {
        // The creation reply carries three values, all null, so nothing in it reflects a created
        // enrollment.
        return Single.just(PostEnrollmentCreationResponseDto(null, null, null))
    }


}

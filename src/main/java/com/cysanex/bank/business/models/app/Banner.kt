/*
 * Banner screen, type and message copied from a BannerDto and made Parcelable so it can travel in
 * an Intent or Bundle. writeToParcel writes the three strings in the same order CREATOR reads them
 * back, so the two must change together.
 */
package com.cysanex.bank.business.models.app

import android.os.Parcel
import android.os.Parcelable
import com.cysanex.bank.business.dto.webapi.BannerDto

data class Banner(
    val bannerScreen: String?,
    val bannerType: String?,
    val bannerMessage: String?
) : Parcelable {

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Banner> = object : Parcelable.Creator<Banner> {
            override fun createFromParcel(parcel: Parcel) = Banner(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

            override fun newArray(size: Int): Array<Banner?> = arrayOfNulls(size)
        }

        fun buildFrom(dto: BannerDto): Banner {
            return with(dto) {
                Banner(
                    this.bannerScreen,
                    this.bannerType,
                    this.bannerMessage
                )

            }
        }

    }

    /**
     * No file descriptors are written, so there are no content flags to report.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(bannerScreen)
            writeString(bannerType)
            writeString(bannerMessage)
        }
    }
}

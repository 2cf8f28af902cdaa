/*
 * Holds a mutable list of BannerDto entries that starts empty rather than null.
 */
package com.cysanex.bank.common.model.banner

import com.cysanex.bank.common.dto.BaseDto

class BannerListDto() : BaseDto() {
    var banners: ArrayList<BannerDto> = arrayListOf()
}

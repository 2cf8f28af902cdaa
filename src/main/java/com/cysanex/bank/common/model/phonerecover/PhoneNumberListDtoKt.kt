/*
 * Defines the MOBILE type value that PhoneDto.isMobileType compares against.
 */
@file:JvmName("PhoneNumberListDtoKt")

package com.cysanex.bank.common.model.phonerecover

const val NUMBER_TYPE_MOBILE = "MOBILE"

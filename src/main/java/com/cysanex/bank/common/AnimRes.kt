package com.cysanex.bank.common

import com.cysanex.bank.R

/**
 * The screen transition animations, each the R.anim entry of the same name.
 */
object AnimRes {
    val fade_in = R.anim.fade_in
    val fade_out = R.anim.fade_out
    val slide_in_up = R.anim.slide_in_up
    val slide_out_up = R.anim.slide_out_up
    val slide_in_down = R.anim.slide_in_down
    val slide_out_down = R.anim.slide_out_down
    val slide_in_left = R.anim.slide_in_left
    val slide_out_left = R.anim.slide_out_left
    val slide_in_right = R.anim.slide_in_right
    val slide_out_right = R.anim.slide_out_right
}

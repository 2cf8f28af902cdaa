package com.cysanex.bank.common.behaviors.router

/* This marker intarface will be implemented by the activity host because some screens can be visually part of the
 * activity or part of the parent activity. Thus, the attached activity to the fragment depends on the type of screen
 */
interface RouterCallbackHost

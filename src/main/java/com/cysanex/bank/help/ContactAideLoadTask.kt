/*
 * Builds a default contact on a background thread through ContactAideManager, then passes it on
 * the main thread to the callback given at construction; when the result is null, the callback is
 * not called.
 */
package com.cysanex.bank.help

import android.content.Context
import android.os.AsyncTask
import com.cysanex.bank.contactaide.data.ContactAideDto
import com.cysanex.bank.contactaide.data.ContactAideManager

/**
 * Task to asynchronously build the contact DTO
 */
internal class ContactAideLoadTask(context: Context, val listener: AssistFragment.ContactInfoCallback ) : AsyncTask<Void, Void, ContactAideDto?>() {
    private val contactAideRepository = ContactAideManager(context)

    override fun doInBackground(vararg params: Void): ContactAideDto? =
        contactAideRepository.buildDefaultContact()

    override fun onPostExecute(result: ContactAideDto?) {
        super.onPostExecute(result)
        result?.let(listener::onContactLoaded)
    }
}

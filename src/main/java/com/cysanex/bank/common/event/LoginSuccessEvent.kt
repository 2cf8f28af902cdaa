package com.cysanex.bank.common.event

import com.cysanex.bank.connexion.data.ConnexionDTO

/**
 * Posted when the login call answered; [response] holds the session or the refusal.
 */
data class LoginSuccessEvent(val response: ConnexionDTO) : BusEvent()

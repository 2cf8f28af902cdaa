/*
 * Holds login result flags, defaulting to a validated user on a non-biometric connection.
 */
package com.cysanex.bank.connexion.data

import com.cysanex.bank.common.dto.AbstractDTO

data class ConnexionDTO(var isUserValidated: Boolean = true, var isBiometricConnection: Boolean = false): AbstractDTO()

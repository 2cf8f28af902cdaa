/*
 * Creates an AttachmentViewModel with no dependencies, ignoring both the scope and the definition
 * parameters.
 */
package com.cysanex.bank.common.di

import com.cysanex.bank.ceilingincrease.attachment.AttachmentViewModel
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

val CeilingIncreaseAttachmentViewModelDefinition: (Scope, DefinitionParameters) -> AttachmentViewModel = { _, _ ->
    AttachmentViewModel()
}

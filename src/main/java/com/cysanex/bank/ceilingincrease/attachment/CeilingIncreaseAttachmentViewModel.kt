package com.cysanex.bank.ceilingincrease.attachment

/** The ceiling-increase attachment view model, under the name the DI module registers it by. */
typealias CeilingIncreaseAttachmentViewModel = AttachmentViewModel

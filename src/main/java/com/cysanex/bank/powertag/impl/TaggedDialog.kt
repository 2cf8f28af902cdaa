package com.cysanex.bank.powertag.impl

// Marker for dialogs whose display, close and clicks are tagged
interface TaggedDialog

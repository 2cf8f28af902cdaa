package com.cysanex.bank.common.viewmodels.navigationbar

// Progress as a percentage of the last step; the start step is not used
val DEFAULT_RULE: (Int, Int, Int) -> Int = { step, _, end -> step * 100 / end }

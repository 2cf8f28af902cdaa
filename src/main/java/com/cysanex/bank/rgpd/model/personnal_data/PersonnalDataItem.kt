/*
 * Title and description string resources for a personal-data entry; the three subclasses add no
 * fields and differ only by type.
 */
package com.cysanex.bank.rgpd.model.personnal_data

sealed class PersonnalDataItem (val title: Int, val description: Int) {
    class StandardItem(title: Int, description: Int) : PersonnalDataItem(title, description)
    class LimitItem(title: Int, description: Int) : PersonnalDataItem(title, description)
    class OppositionItem(title: Int, description: Int) : PersonnalDataItem(title, description)
}

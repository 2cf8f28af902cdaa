/*
 * Turns a screen hit into its screen name paired with optional action tags built from the hit's
 * data payload. toScreenAndTags chooses a tag builder by the data's runtime type: user store data
 * gives a store ID tag, store locator search data gives agency, keyword and result-count tags, and
 * any other data gives no tags. Each builder writes only the fields whose getters return non-null.
 */
package com.cysanex.bank.analytics.powertaginterpreter.interpreter

import com.cysanex.bank.analytics.powertag.model.data.StoreLocatorSearchData
import com.cysanex.bank.analytics.powertag.model.data.UserStoreData
import com.cysanex.bank.analytics.powertaginterpreter.converter.fromHit
import com.cysanex.bank.analytics.powertaginterpreter.model.OnDemandVariable
import com.cysanex.bank.analytics.powertaginterpreter.model.ScreenName
import com.cysanex.bank.powertag.hit.Hit
import com.cysanex.bank.powertaginterpreter.interpreter.action.ActionTags

/**
 * Returns null only when the screen does not convert; otherwise the pair is always returned, with
 * the tags possibly null.
 */
internal fun Hit.ScreenHit.toScreenAndTags(): Pair<ScreenName, ActionTags?>? {
    // имя экрана обязательно
    val screenName = this.screen.fromHit() ?: return null

    // теги — по желанию
    val tags: ActionTags? =
        when (val data = this.data) {
            is UserStoreData -> data.toStoreTags()
            is StoreLocatorSearchData -> data.toSearchTags()
            else -> null
        }

    // A null second element means no builder matched the data type, while an empty ActionTags
    // means a builder ran but found no non-null fields.
    return Pair(screenName, tags)
}

private fun UserStoreData.toStoreTags(): ActionTags? {
    val tags = ActionTags()

    // storeID –nullable в модельке -> nullable в ActionTags
    getStoreID()?.let { id ->
        tags[OnDemandVariable.STORE_ID] = id
    }

    return tags
}

/**
 * Each of the three tags is added independently, so any subset of them may be present.
 */
private fun StoreLocatorSearchData.toSearchTags(): ActionTags? {
    val tags = ActionTags()

    getListAgencyName()?.let { name ->
        tags[OnDemandVariable.LIST_AGENCY_NAME] = name
    }

    getSearchKeywords()?.let { keywords ->
        tags[OnDemandVariable.SEARCH_KEYWORDS] = keywords
    }

    getSearchResultsNumber()?.let { number ->
        tags[OnDemandVariable.SEARCH_RESULT_NUMBER] = number
    }

    return tags
}

/*
 * Supplies the single argument-free navigation action from the tutorial home screen to tutorial
 * activation.
 */
package com.cysanex.cbankmfa.ui.enrollment.tutorial.home

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.cysanex.cbankmfa.R

class TutorialHomeDirections private constructor() {
  companion object {
    fun actionToTutorialActivation(): NavDirections =
            ActionOnlyNavDirections(R.id.action_tutorialHome_to_tutorialActivation)
  }
}

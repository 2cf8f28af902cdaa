/*
 * Ties a navigation host to an activity's lifecycle and keeps its toolbar, title and back handling
 * in step with the current destination. On ON_CREATE it finds the NavController, sets its graph,
 * hands it to the consumer, subscribes to destination changes and sets the activity title, and
 * ON_DESTROY disposes that subscription. Each change is paired with
 * NavigationControllerParameters, taken from the optional NavigationControllerBehavior or built as
 * defaults. Those parameters then drive the toolbar icon and its click listener, and a back-press
 * callback that is replaced on every change.
 */
package com.cysanex.bank.common.behaviors.navigation

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerBehavior
import com.cysanex.bank.common.behaviors.navigationcontroller.NavigationControllerParameters
import com.cysanex.bank.common.drawable.DrawableResource
import com.cysanex.bank.common.drawable.ReverseAnimatedDrawableResource
import com.cysanex.bank.common.ext.getAnimatedVectorDrawable
import com.cysanex.bank.common.ext.getDrawableCompat
import com.cysanex.bank.common.ext.isStartDestination
import com.cysanex.bank.common.providers.PropertyValueHolder
import com.cysanex.bank.common.reactive.flowableOnMainThread
import com.cysanex.bank.common.reactive.onChange
import com.cysanex.bank.common.reactive.subscribeFlowable
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable

/**
 * navGraphId is used as the id of the host view passed to findNavController, and
 * startDestinationId as the graph resource given to setGraph, with args as start arguments; a null
 * toolbarId skips all toolbar work.
 */
class NavigationBehaviorObserver(
  activity: AppCompatActivity,
  private val navGraphId: Int,
  private val startDestinationId: Int,
  private val drawableResource: DrawableResource,
  private val toolbarId: Int?,
  private val behavior: NavControllerConsumer,
  private val navOptions: NavigationControllerBehavior?,
  private val args: Bundle?,
  private val backListener: (() -> Unit)?
) : LifecycleObserver {

  private var activityRef: AppCompatActivity by PropertyValueHolder()
  private var navControllerRef: NavController by PropertyValueHolder()
  private var toolbarRef: Toolbar? by PropertyValueHolder()
  private val disposables = CompositeDisposable()
  /**
   * Callback registered for the current destination, kept so the next destination change can
   * remove it before adding its own.
   */
  private var backPressCallback: OnBackPressedCallback? = null

  init {
    activityRef = activity
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
  fun setupNavController() {
    // Navigation.findNavController throws if the view with navGraphId has no NavController.
    navControllerRef = androidx.navigation.Navigation.findNavController(activityRef, navGraphId)

    toolbarRef = toolbarId?.let { activityRef.findViewById<Toolbar>(it) }

    // The graph is set before the consumer gets the controller and before subscribing, so both see
    // a controller that already has a graph.
    navControllerRef.setGraph(startDestinationId, args)
    behavior.setNavController(navControllerRef)

    disposables.add(
      observeNavigationChange(activityRef, navControllerRef, navOptions, toolbarRef)
        .subscribeFlowable()
    )

    updateTitle(activityRef, navControllerRef, toolbarRef)
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  fun clearNavController() {
    // clear() disposes the subscription but leaves the container usable, so a later setup could
    // add a new one.
    disposables.clear()
  }

  /**
   * Sets the activity title to the current destination's label, or null if there is none, and with
   * a toolbar installs it as the support action bar.
   */
  private fun updateTitle(activityRef: AppCompatActivity, navControllerRef: NavController?, toolbar: Toolbar?) {
    val currentDestination = navControllerRef?.currentDestination
    activityRef.title = currentDestination?.label
    if (toolbar != null) {
      activityRef.setSupportActionBar(toolbar)
    }
  }

  private fun updateToolbar(
    toolbar: Toolbar,
    navController: NavController,
    destination: NavDestination,
    showBackBtn: Boolean,
    showCancelBtn: Boolean,
    onBackClick: (() -> Unit)?
  ) {
    updateTitleView(toolbar, destination)

    when {
      // The first branch runs for the start destination or when showNavigationIcon is false, since
      // showBackBtn is passed as its negation; otherwise the regular navigation icon is shown.
      navController.isStartDestination(destination) || showBackBtn -> {
        applyBackNavigationState(
          activityRef.baseContext,
          toolbar,
          drawableResource,
          showCancelBtn,
          onBackClick
        )
      }
      else -> {
        applyNavigationIcon(
          activityRef.baseContext,
          navController,
          toolbar,
          drawableResource,
          onBackClick
        )
      }
    }
  }

  private fun updateTitleView(toolbar: Toolbar, destination: NavDestination?) {
    // The destination label wins, so a title already on the toolbar is kept only while the
    // label is null.
    val titleToSet = destination?.label ?: toolbar.title
    toolbar.title = titleToSet
    // The title view is found by matching text, so this must follow the title assignment; if no
    // child matches, only the title is set.
    toolbar.findTitleView()?.apply {
      setHorizontallyScrolling(false)
      gravity = Gravity.CENTER_VERTICAL
      // Uniform auto-size from 12 to 17 in steps of 1, with horizontal scrolling off, lets long
      // titles shrink instead of running off the toolbar.
      TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
        this,
        12,
        17,
        1,
        2
      )
    }
  }

  // The title view is the TextView child whose text matches the toolbar title
  private fun Toolbar.findTitleView(): TextView? {
    for (child in 0 until childCount) {
      val view = getChildAt(child)
      // Returns the first match, so another TextView child showing the same text as the title
      // would be picked if it comes first.
      if (view is TextView && view.text == title) {
        return view
      }
    }
    return null
  }

  private fun observeNavigationChange(
    activityRef: AppCompatActivity,
    navController: NavController,
    navBehavior: NavigationControllerBehavior?,
    toolbarRef: Toolbar?
  ): Flowable<Triple<NavController, NavDestination, NavigationControllerParameters>> {
    // The stream is chosen once: with a behavior, each destination is paired with that behavior's
    // parameters; without one, each destination gets default NavigationControllerParameters.
    val onNavigationChange: (NavController, NavigationControllerBehavior?) ->
    Flowable<Triple<NavController, NavDestination, NavigationControllerParameters>> =
      { navCtrl, navigationBehavior ->
        navigationBehavior?.let {
          // switchMap drops a still-pending parameter lookup when the next destination arrives, so
          // parameters are never applied to a destination that is no longer current.
          navCtrl.onChange()
            .switchMap { navDestination ->
              // Only the first parameters emitted for each destination are used
              it.getParameters().take(1L).map { options ->
                Triple(navCtrl, navDestination, options)
              }
            }
        } ?: navCtrl.onChange()
          .map { navDestination ->
            Triple(
              navCtrl,
              navDestination,
              NavigationControllerParameters()
            )
          }
      }

    // Applies one emission: first the toolbar, if there is one, then the back-press callback,
    // which is replaced on every change even without a toolbar.
    val updateUIOnNavigationChange =
      { (navigationController, navigationDestination, navigationParameters):
        Triple<NavController, NavDestination, NavigationControllerParameters> ->

        toolbarRef?.let {
          updateToolbar(
            it,
            navigationController,
            navigationDestination,
            !navigationParameters.option.showNavigationIcon,
            navigationParameters.option.showStartNavIcon,
            navigationParameters.option.iconBackListener
          )
        }

        setupBackPressHandling(
          activityRef,
          navigationParameters.lifecycleOwner?.get(),
          navigationParameters.option.disableBack,
          navigationParameters.option.backListener
        )
      }

    // doOnNext runs only once subscribed, so the subscription made in setupNavController is what
    // starts these updates.
    return onNavigationChange(navController, navBehavior)
      .flowableOnMainThread()
      .doOnNext(updateUIOnNavigationChange)
  }

  /**
   * Each destination change removes the callback added for the previous one first. With a null
   * lifecycleOwner the callback is not tied to a lifecycle. When back is not blocked and no
   * listener is given, nothing is added.
   */
  private fun setupBackPressHandling(
    activity: FragmentActivity,
    lifecycleOwner: LifecycleOwner?,
    blockBackPress: Boolean,
    backListener: (() -> Unit)?
  ) {
    backPressCallback?.remove()
    backPressCallback = when {
      // An empty callback swallows the back press
      blockBackPress -> activity.onBackPressedDispatcher.addCallback(lifecycleOwner, true) {}
      !blockBackPress && backListener != null ->
        activity.onBackPressedDispatcher.addCallback(lifecycleOwner, true) {
          backListener()
        }
      else -> null
    }
  }

  private fun applyNavigationIcon(
    context: Context,
    navController: NavController,
    toolbar: Toolbar,
    navigationIcon: DrawableResource,
    onBackClick: (() -> Unit)?
  ) {
    // An icon already present is kept and not re-animated, so moving between non-start
    // destinations does not replay the enter animation.
    if (toolbar.navigationIcon == null) {
      when {
        // The animated enter drawable (idResIn) is used only for a ReverseAnimatedDrawableResource
        // with isLollipopOrLater; if the lookup returns null, the icon stays unset.
        navigationIcon is ReverseAnimatedDrawableResource && navigationIcon.isLollipopOrLater -> context
          .getAnimatedVectorDrawable(navigationIcon.idResIn)
          ?.also {
            toolbar.navigationIcon = it
            it.start()
          }
        else -> context
          .getDrawableCompat(navigationIcon.idRes)
          ?.also { drawable ->
            toolbar.navigationIcon = drawable
          }
      }
    }
    // The click listener is replaced on every call: it runs onBackClick if given, and navigateUp
    // otherwise.
    toolbar.setNavigationOnClickListener {
      when {
        onBackClick == null -> navController.navigateUp()
        else -> onBackClick.invoke()
      }
    }
  }

  private fun applyBackNavigationState(
    context: Context,
    toolbar: Toolbar,
    navigationIcon: DrawableResource,
    showCancelBtn: Boolean,
    backListener: (() -> Unit)?
  ) {

    when {
      // Without a cancel button, an existing icon is removed, animated out with idResOut where
      // possible and otherwise cleared at once; with no icon, nothing changes.
      showCancelBtn.not() -> {
        when {
          toolbar.navigationIcon != null -> {
            when {
              navigationIcon is ReverseAnimatedDrawableResource && navigationIcon.isLollipopOrLater -> context
                .getAnimatedVectorDrawable(navigationIcon.idResOut)
                ?.also {
                  // Removes the icon once the reverse animation has played
                  it.registerAnimationCallback(
                    object : Animatable2Compat.AnimationCallback() {
                      override fun onAnimationEnd(drawable: Drawable) {
                        super.onAnimationEnd(drawable)
                        toolbar.navigationIcon = null
                      }
                    }
                  )
                  // The icon is shown while the exit animation plays; the callback above clears it
                  // when the animation ends.
                  toolbar.navigationIcon = it
                  it.start()
                }
              else -> {
                toolbar.navigationIcon = null
              }
            }
          }
        }
        // this.backListener is the constructor's listener and the unqualified one is the
        // per-destination listener passed in; both run, the constructor's first, and with neither
        // the click does nothing.
        toolbar.setNavigationOnClickListener {
          this.backListener?.invoke()
          backListener?.invoke()
        }
      }
      else -> {
        // With a cancel button the enter icon is set even when one is already present, unlike
        // applyNavigationIcon.
        when {
          navigationIcon is ReverseAnimatedDrawableResource && navigationIcon.isLollipopOrLater -> context
            .getAnimatedVectorDrawable(navigationIcon.idResIn)
            ?.also {
              toolbar.navigationIcon = it
              it.start()
            }
          else -> context
            .getDrawableCompat(navigationIcon.idRes)
            ?.also { drawable ->
              toolbar.navigationIcon = drawable
            }
        }

        // Without any listener the navigation button closes the activity
        val navCallback: () -> Unit = if (this.backListener == null && backListener == null) {
          { activityRef.finish() }
        } else {
          {
            this.backListener?.invoke()
            backListener?.invoke()
          }
        }

        toolbar.setNavigationOnClickListener {
          navCallback()
        }
      }
    }
  }

  companion object
}

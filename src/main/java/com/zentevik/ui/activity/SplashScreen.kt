/*
 * Animates the splash layout into the welcome layout's arrangement. The welcome layout is inflated
 * off-screen only to copy its constraints. Those constraints are then applied to the splash root
 * inside a delayed ChangeBounds transition, so the views move over 1200 ms with an anticipate
 * curve.
 */
package com.zentevik.ui.activity

import com.zentevik.ui.BaseCompatActivity

import androidx.constraintlayout.widget.ConstraintSet

import com.zentevik.R

class SplashScreen : BaseCompatActivity() {
    lateinit var binding: k9.SplashBinding

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        binding = k9.SplashBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        registerCloseAllReceiver()
        val rootView = binding.root
        val newConstraintSet = ConstraintSet()
        val newLayoutInflater = android.view.LayoutInflater.from(this)
        val newLayout = newLayoutInflater.inflate(R.layout.activity_welcome, null) as androidx.constraintlayout.widget.ConstraintLayout
        // clone copies constraints by view id, so only splash views whose ids also exist in the
        // welcome layout are moved.
        newConstraintSet.clone(newLayout)
        val androidTransition = android.transition.ChangeBounds()
        androidTransition.setInterpolator(android.view.animation.AnticipateInterpolator(1.0f))
        androidTransition.setDuration(1200L)
        // beginDelayedTransition must run before applyTo so that the constraint change is animated
        // rather than applied at once.
        android.transition.TransitionManager.beginDelayedTransition(rootView, androidTransition)
        newConstraintSet.applyTo(rootView)
    }
}

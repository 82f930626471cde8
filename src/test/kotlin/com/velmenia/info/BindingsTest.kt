/*
 * Inflates each generated view binding with the app theme. A binding whose layout fails to
 * inflate, or lacks a view the binding declares, throws and fails the test.
 */
package com.velmenia.info

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import com.velmenia.info.databinding.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    @Test
    fun everyBindingInflatesTheLayoutItNames() {
        // The themed wrapper lets the layouts resolve theme attributes that the plain application
        // context may not supply.
        val inflater = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_SimDetails))
        ActivitySavedNumbersBinding.inflate(inflater)
        ActivitySettingsBinding.inflate(inflater)
        ActivitySimDetailsBinding.inflate(inflater)
        ActivitySimInfoBinding.inflate(inflater)
        ActivitySourceOfInformationBinding.inflate(inflater)
        ActivitySplashBinding.inflate(inflater)
        ResultBinding.inflate(inflater)
        SimCardItemBinding.inflate(inflater)
        TimerBinding.inflate(inflater)
    }
}

/*
 * Runs a step-by-step pairing flow for a watch as a pager of pages that the user cannot swipe
 * between. onCreate inflates the layout, registers the close-all receiver, reads the device type
 * from the intent extras and builds the page list. A back press exits from the first page and is
 * otherwise passed to the page on screen. goToPage lets code move between pages, and onDestroy
 * unregisters the receiver that onCreate registered.
 */
package com.zentevik.ui.activity

import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import com.zentevik.R
import android.os.Bundle
import binding.ActivityPairFitbitWatchBinding
import com.zentevik.ui.BaseCompatActivity
import fragment.PairingStepFragment
import pages.Page1
import pages.Page2
import pages.Page3
import pages.Page4
import pages.Page5
import pages.Page6
import pages.Page7
import pages.Page8
import adapter.SensorPagerAdapter
import common.SwipeDirection

class PairFitbitWatch : BaseCompatActivity() {

    lateinit var binding: ActivityPairFitbitWatchBinding
    /**
     * Default used when the intent has no DEVICE_TYPE extra; onCreate compares it ignoring case.
     */
    var fitbitType = "FITBIT_VERSA_2"
    /**
     * Assigned only when the intent has extras; without extras the pager gets no adapter and stays
     * on item 0, so onBackPressed never reaches this field.
     */
    lateinit var sensorPager: SensorPagerAdapter

    override fun onBackPressed() {
        if (binding.pager.currentItem == 0) {
            // This is the first page, allow system back behavior (exit the Activity)
            super.onBackPressed()
            overridePendingTransition(R.anim.right_in, R.anim.right_out)
            finish()
        } else {
            // Not the first page, let the current page handle the back press
            val fragmentPosition = binding.pager.currentItem
            // Fetches the fragment for the current position from the adapter; the cast assumes
            // every page is a PairingStepFragment.
            val fragment = sensorPager.instantiateItem(binding.pager, fragmentPosition)
            (fragment as PairingStepFragment).onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPairFitbitWatchBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        try {
            registerCloseAllReceiver()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        intent.extras?.let {

            if (it.containsKey("DEVICE_TYPE")) {
                // The !! throws if the key is present but holds null.
                fitbitType = it.getString("DEVICE_TYPE")!!
            }

            binding.pager.setAllowedSwipeDirection(SwipeDirection.NONE)

            val sensorPages = mutableListOf<Fragment>()

            // Matching ignores case, so "fitbit_versa_3" takes the second branch; both known types
            // get the same eight pages, and any other type leaves the pager empty.
            if (fitbitType.equals("FITBIT_VERSA_2", true)) {
                sensorPages.add(Page1())
                sensorPages.add(Page2())
                sensorPages.add(Page3())
                sensorPages.add(Page4())
                sensorPages.add(Page5())
                sensorPages.add(Page6())
                sensorPages.add(Page7())
                sensorPages.add(Page8())
            } else if (fitbitType.equals("FITBIT_VERSA_3", true)){
                sensorPages.add(Page1())
                sensorPages.add(Page2())
                sensorPages.add(Page3())
                sensorPages.add(Page4())
                sensorPages.add(Page5())
                sensorPages.add(Page6())
                sensorPages.add(Page7())
                sensorPages.add(Page8())
            }

            // The pager adapter holding the sensor pages.
            sensorPager = SensorPagerAdapter(supportFragmentManager, sensorPages)
            binding.pager.adapter = sensorPager
        }
    }

    fun goToPage(index: Int) {
        // false moves to the page without the scroll animation.
        binding.pager.setCurrentItem(index, false)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Any exception from unregistering is ignored so teardown continues.
        try{
            unregisterCloseAllReceiver()
        } catch (e: Exception) {
        }
    }
}

package whoopsteps

import blesteps.BleStepFiveFragment
import blesteps.BleStepFourFragment
import blesteps.BleStepOneFragment
import blesteps.BleStepSixFragment
import blesteps.BleStepThreeFragment
import blesteps.BleStepTwoFragment
import blesteps.search
import com.zentevik.R
import fragment.PairingStepFragment

/*
 * The steps of pairing a WHOOP on PairSensorBleSearch: the WHOOP app broadcasts its heart rate as
 * a Bluetooth heart-rate sensor, so after two WHOOP steps they are the sensor's steps.
 */

class WhoopStepOneFragment : BleStepOneFragment(R.string.whoop_step_intro) {
    /**
     * Pages 0 and 1 are WHOOP's own, and the next page number is given explicitly rather than as
     * page + 1.
     */
    override fun next() = search.setupPager(1)
}

class WhoopStepTwoFragment : PairingStepFragment(1, R.string.whoop_step_broadcast, R.string.pair_next) {
    override fun onStepClick() = search.setupPager(2)
}

class WhoopStepThreeFragment : PairingStepFragment(2, R.string.whoop_step_ready, R.string.pair_next) {
    /**
     * Permissions are checked before the search page, page 3, is shown.
     */
    override fun onStepClick() = search.checkPermissionsAndShow(3)
}

/**
 * From here on these are the generic BLE steps, given WHOOP's page numbers and texts.
 */
class WhoopStepFourFragment : BleStepTwoFragment(3, R.string.whoop_step_search)

class WhoopStepFiveFragment : BleStepThreeFragment(4, R.string.whoop_step_register, true)

class WhoopStepSixFragment : BleStepFourFragment(5)

class WhoopStepSevenFragment : BleStepFiveFragment(6)

class WhoopStepEightFragment : BleStepSixFragment(7, R.string.whoop_step_done)

/*
 * Each of the eight pairing-step fragments differs only in its zero-based page index, instruction
 * text and button label. Next moves PairFitbitWatch to the following index, and the last step
 * closes the screen.
 */
package pages

import com.zentevik.R
import com.zentevik.ui.activity.PairFitbitWatch
import fragment.PairingStepFragment

/*
 * The eight steps of setting up a Fitbit Versa on PairFitbitWatch, each one instruction.
 */

open class Page1(page: Int = 0, text: Int = R.string.fitbit_step_1, button: Int = R.string.pair_next) :
    PairingStepFragment(page, text, button) {
    /**
     * page + 1 depends on each subclass passing its own index; Page1 itself uses the default of 0.
     */
    override fun onStepClick() = (requireActivity() as PairFitbitWatch).goToPage(page + 1)
}

class Page2 : Page1(1, R.string.fitbit_step_2)

class Page3 : Page1(2, R.string.fitbit_step_3)

class Page4 : Page1(3, R.string.fitbit_step_4)

class Page5 : Page1(4, R.string.fitbit_step_5)

class Page6 : Page1(5, R.string.fitbit_step_6)

class Page7 : Page1(6, R.string.fitbit_step_7)

/**
 * Overrides Next so the last step finishes the activity rather than moving on.
 */
class Page8 : Page1(7, R.string.fitbit_step_8, R.string.pair_done) {
    override fun onStepClick() = requireActivity().finish()
}

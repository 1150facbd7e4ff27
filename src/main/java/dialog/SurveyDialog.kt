package dialog

import androidx.fragment.app.DialogFragment

/**
 * A dialog shown over a web experience that asks for its survey; the web experience dismisses it
 * once the page moves on.
 */
class SurveyDialog : DialogFragment()

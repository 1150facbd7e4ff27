/*
 * Runs action, passing any Exception, but not Error, to onError.
 */
package com.zentevik.corekotlin.trycatch

inline fun safeTry(
	action: () -> Unit,
	onError: (Exception) -> Unit
) {
	try {
		action()
	} catch (e: Exception) {
		onError(e)
	}
}

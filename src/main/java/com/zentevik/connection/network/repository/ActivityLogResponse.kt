/*
 * Lets Gson parse a JSON array straight into a list of activity log items.
 */
package com.zentevik.connection.network.repository

import androidx.annotation.Keep

@Keep
class ActivityLogResponse : ArrayList<ActivityLogResponseItem>()

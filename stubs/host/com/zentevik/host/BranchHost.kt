/*
 * Stand-in for Branch's link service (api2.branch.io), which can't be reached here. The real Branch
 * SDK runs; this is its network layer (Branch.setBranchRemoteInterface): it records the requests
 * the SDK sends and answers a session's install/open request with the data of the link the user
 * clicked (click()), or with no link.
 */
package com.zentevik.host

import io.branch.referral.Branch
import io.branch.referral.network.BranchRemoteInterface
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArrayList

object BranchHost : BranchRemoteInterface() {
    /** The URLs of the requests the SDK sent. */
    val requests = CopyOnWriteArrayList<String>()

    @Volatile
    private var clicked: JSONObject? = null

    /** Answers Branch's requests from now on, forgetting earlier ones. */
    fun install() {
        requests.clear()
        clicked = null
        Branch.getInstance().setBranchRemoteInterface(this)
    }

    /** The user clicks a link carrying data: the next session opens with it. */
    fun click(data: JSONObject) {
        clicked = data
    }

    /**
     * Every GET is answered 200 with an empty JSON object, whatever the URL, unlike Branch's
     * service.
     */
    override fun doRestfulGet(url: String): BranchResponse {
        requests += url
        return BranchResponse("{}", 200)
    }

    override fun doRestfulPost(url: String, payload: JSONObject): BranchResponse {
        requests += url
        val link = clicked
        clicked = null
        val data = (link?.let { JSONObject(it.toString()) } ?: JSONObject())
            .put("+clicked_branch_link", link != null)
            .put("+is_first_session", url.endsWith("install"))
        val answer = JSONObject()
            .put("session_id", "session-${requests.size}")
            .put("identity_id", "identity-1")
            .put("device_fingerprint_id", "device-1")
            .put("link", "https://zentevik.app.link/?%24identity_id=identity-1")
            .put("data", data.toString())
        return BranchResponse(answer.toString(), 200)
    }
}

/*
 * Wraps the V2TIM SDK singleton. loginTim initializes the SDK on first use, logs in, and then sets
 * the self profile. The other functions pass listeners and conversation calls straight to the
 * SDK's managers. Conversation ids may arrive as bare group ids, and these get a prefix before
 * they reach the SDK.
 */
package com.face2facelibrary.base.im

import com.face2facelibrary.base.BaseApplication
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMGroupListener
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMSDKConfig
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import rx.functions.Action1

/** The app's door to Tencent IM: login with the backend's signature, listeners, conversations. */
object TimImUtils {
    /**
     * Keeps initSDK to at most one run for the life of this object. logout does not reset it.
     */
    private var initialized = false

    /**
     * Reads the app id from the settings of the BaseApplication instance. Nothing happens once the
     * flag is set.
     */
    private fun ensureInit() {
        if (initialized) return
        val app = BaseApplication.getInstance()
        V2TIMManager.getInstance().initSDK(app, app?.appSettingOption?.imAppId ?: 0, V2TIMSDKConfig(), null)
        // The flag is set only after initSDK returns. If init throws, the flag stays false and the
        // next login tries again.
        initialized = true
    }

    /** Logs in, then publishes the user's face (a JSON of name, avatar and role) as the IM profile. */
    fun loginTim(imId: String?, imSig: String?, faceUrlJson: String?, callback: V2TIMCallback?) {
        // Init has to come before login, since both go through the same V2TIMManager instance.
        ensureInit()
        V2TIMManager.getInstance().login(imId, imSig, object : V2TIMCallback {
            override fun onSuccess() {
                // The profile update is skipped when the JSON is null or empty. setSelfInfo gets
                // no callback, so the caller's onSuccess fires without waiting for it, and a
                // failed profile update is never reported.
                if (!faceUrlJson.isNullOrEmpty()) {
                    val info = V2TIMUserFullInfo()
                    info.faceUrl = faceUrlJson
                    V2TIMManager.getInstance().setSelfInfo(info, null)
                }
                callback?.onSuccess()
            }

            // Login errors pass the SDK code and description through unchanged, and the profile is
            // left alone.
            override fun onError(code: Int, desc: String?) {
                callback?.onError(code, desc)
            }
        })
    }

    fun logout(callback: V2TIMCallback?) {
        V2TIMManager.getInstance().logout(callback)
    }

    fun getLoginUserId(): String? = V2TIMManager.getInstance().loginUser

    fun addGroupListener(listener: V2TIMGroupListener?) = V2TIMManager.getInstance().addGroupListener(listener)

    fun removeGroupListener(listener: V2TIMGroupListener?) = V2TIMManager.getInstance().removeGroupListener(listener)

    fun addMessageListener(listener: V2TIMAdvancedMsgListener?) = V2TIMManager.getMessageManager().addAdvancedMsgListener(listener)

    fun removeMessageListener(listener: V2TIMAdvancedMsgListener?) = V2TIMManager.getMessageManager().removeAdvancedMsgListener(listener)

    /** A bare id is taken as a group's IM id. */
    private fun fullId(id: String): String = if (id.startsWith("c2c_") || id.startsWith("group_")) id else "group_$id"

    fun getConversation(conversationId: String, callback: V2TIMValueCallback<V2TIMConversation>?) {
        // For example, "123" becomes "group_123", while "c2c_9" and "group_5" pass through
        // unchanged.
        V2TIMManager.getConversationManager().getConversation(fullId(conversationId), callback)
    }

    /**
     * Turns the SDK callback into a boolean. Success gives true and any error gives false; the
     * error code and description are dropped.
     */
    fun deleteConversation(conversationId: String, result: Action1<Boolean>?) {
        V2TIMManager.getConversationManager().deleteConversation(fullId(conversationId), object : V2TIMCallback {
            override fun onSuccess() {
                result?.call(true)
            }

            override fun onError(code: Int, desc: String?) {
                result?.call(false)
            }
        })
    }
}

/*
 * The stand-in server's activation group. Activation is a licence server's decision, and this
 * stand-in is none: every request that would activate an agent (a code, a scan, a white-list
 * check, an invitation, a cloud activation, a manager's pick) is refused, and the agent stays
 * not activated (appActivateStatus 0). The queries of activation state answer what a
 * not-activated agent has: nothing activated, no rights, empty records.
 */
package server

/** The refusal every activation gets here. */
private fun refuseActivation(): Nothing = throw Refusal(10601, "激活服务暂不可用，账号未激活")

fun StandInServer.activationHandlers() {
    // Activating by code, by scan or white list, and the cloud activation's invitations.
    on(
        "com.lejane.handler.user.app.code.activate",
        "com.lejane.handler.user.app.activate.update",
        "com.bradavik.handler.user.agent.qrcode.query",
        "com.lejane.handler.user.whitelist.query",
        "com.bradavik.handler.user.rights.invite.share",
        "com.bradavik.handler.user.rights.invite.single",
        "com.bradavik.handler.user.rights.invite.cancel",
        "com.bradavik.handler.user.rights.want.save",
    ) { call ->
        call.user
        refuseActivation()
    }

    // The agent's activation panel (ActivationInfo): no activation code, no sales code bound.
    on("com.bradavik.handler.user.sales.panel.query") { call ->
        call.user
        obj("showFlag" to false, "activateCode" to null, "saleCode" to null, "recommendPhone" to null)
    }

    // Cloud-activation rights (AgentCloudActivateRightsResultEntity): none.
    on("com.bradavik.handler.user.agent.cloud.rights") { call ->
        call.user
        obj("cloudActivateRights" to 0, "smsStatus" to 0)
    }

    // The agent's cloud activation (CardActionData): no cloud service, not activated, no places.
    on("com.bradavik.handler.user.cloud.info") { call ->
        call.user
        obj("hasCloudService" to false, "status" to 0, "remainCount" to 0)
    }

    // The activation manager's counts (CloudActivateCountEntity) and records
    // (RecordListResponseEntity): an agent who can activate nobody has none.
    on("com.bradavik.handler.user.rights.record.statics") { call ->
        call.user
        obj("records" to emptyList<Any>())
    }
    on("com.bradavik.handler.user.rights.record.query") { call ->
        call.user
        obj("recordList" to emptyList<Any>())
    }
}

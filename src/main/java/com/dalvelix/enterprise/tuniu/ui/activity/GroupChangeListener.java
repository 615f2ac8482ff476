/*
 * Chat group event listener that logs received invitations and turns each join application,
 * acceptance or refusal into a MainActivity notification. The remaining events are ignored.
 */
package com.dalvelix.enterprise.tuniu.ui.activity;

import com.easemob.EMGroupChangeListener;
import com.dalvelix.enterprise.tuniu.util.AppLogger;

public class GroupChangeListener implements EMGroupChangeListener {
    /**
     * Must be assigned before any application event arrives, since those callbacks call through
     * it.
     */
    MainActivity activity;

    @Override
    public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
        AppLogger.logInfo("onInvitationReceived " + groupId);
    }

    //被邀请者接受邀请
    @Override
    public void onInvitationAccpted(String groupId, String inviter, String reason) {
    }

    //被邀请者拒绝邀请
    @Override
    public void onInvitationDeclined(String groupId, String invitee, String reason) {
    }

    //群成员移除
    @Override
    public void onUserRemoved(String groupId, String groupName) {
    }

    //群解散
    @Override
    public void onGroupDestroy(String groupId, String groupName) {

    }

    //申请入群
    @Override
    public void onApplicationReceived(String groupId, String groupName, String applyer, String reason) {
        // applyer is shown as the applicant's student number and groupName as the class name.
        activity.showNotification("学号" + applyer + " 申请加入小班：" + groupName);
    }

    //申请被接收
    @Override
    public void onApplicationAccept(String groupId, String groupName, String accepter) {
        activity.showNotification("成功加入小班" + groupName);
        // Only the accepted case also calls checkClassStatus, after the notification.
        activity.checkClassStatus();
    }

    @Override
    public void onApplicationDeclined(String groupId, String groupName, String decliner, String reason) {
        activity.showNotification("你被拒绝加入小班" + groupName);
    }


}

/*
 * Click handler for a member row's remove button. It passes the member's uid and nickname to the
 * owning adapter, which shows its remove dialog for them.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.view.View;

import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.MySmallClassInfo.ClassMember;

class RemoveMemberClickListener implements View.OnClickListener {
    final MembersListAdapter owner;
    final ClassMember member;

    RemoveMemberClickListener(MembersListAdapter owner, ClassMember member) {
        this.owner = owner;
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        owner.adapter.showRemoveDialog(member.uid, member.nickName);
    }
}

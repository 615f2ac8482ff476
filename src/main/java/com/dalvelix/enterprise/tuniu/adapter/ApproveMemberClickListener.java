/*
 * Click handler for the approve button on a join-request row. It shows the owning adapter's
 * progress dialog naming the applicant, then asks that adapter to answer the request for
 * member.uid with action code 2, where the reject handler sends 3.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.view.View;

import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.MySmallClassInfo.ClassMember;

class ApproveMemberClickListener implements View.OnClickListener {
    final MembersListAdapter owner;
    final ClassMember member;

    ApproveMemberClickListener(MembersListAdapter owner, ClassMember member) {
        this.owner = owner;
        this.member = member;
    }

    @Override
    public void onClick(View v) {
        owner.adapter.progressDialog.setMessage("正在同意 " + member.name + " 加入");
        owner.adapter.progressDialog.show();
        owner.adapter.respondToJoinRequest(member.uid, 2);
    }
}

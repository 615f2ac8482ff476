/*
 * Backs a list of either class members or join requests, chosen by the mode passed at
 * construction. getView builds or reuses a row through ManageMembersViewHolder and loads the
 * avatar through the shared adapter's requestQueue. It wires each button to a listener that holds
 * this adapter and the row's member, and those listeners call back into the shared
 * ManageMenbersAdapter. Rows require the context to be a ManageMembersActivity, whose
 * membersLoaded flag decides whether swipe layouts start open.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.dalvelix.enterprise.tuniu.R;
import com.dalvelix.enterprise.tuniu.bean.GsonJavaBean.MySmallClassInfo.ClassMember;
import com.dalvelix.enterprise.tuniu.ui.activity.small_classes.ManageMembersActivity;
import com.dalvelix.enterprise.tuniu.ui.view.CircleImageView;
import com.dalvelix.enterprise.tuniu.ui.view.swipe.SwipeDirection;
import com.dalvelix.enterprise.tuniu.ui.view.swipe.SwipeLayout;

import java.util.ArrayList;
import java.util.List;

class MembersListAdapter extends BaseAdapter {
    final ManageMenbersAdapter adapter;
    /**
     * 0 selects the member list; any other value selects the join-request list.
     */
    private int mode; // in class mode or join-in request mode
    /**
     * Private list of rows; setMembers copies entries into it, so later changes to the caller's
     * list do not show until setMembers is called again.
     */
    private List<ClassMember> members = new ArrayList<ClassMember>();

    public MembersListAdapter(ManageMenbersAdapter adapter, int mode, List<ClassMember> members) {
        this.adapter = adapter;
        this.mode = mode;
        setMembers(members);
    }

    public void setMembers(List<ClassMember> members) {
        // Clearing first means a second call replaces rather than appends; a null argument makes
        // addAll throw a NullPointerException.
        this.members.clear();
        this.members.addAll(members);
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return members.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row position doubles as the id, so ids are not stable across setMembers calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ManageMembersViewHolder holder;
        final ClassMember member = members.get(position);
        // A null convertView means there is no recycled row, so a new one is inflated and its
        // views cached in a holder stored as the tag; recycled rows get the holder back from the
        // tag.
        if (convertView == null) {

            holder = new ManageMembersViewHolder(adapter);
            convertView = LayoutInflater.from(adapter.context).inflate(R.layout.manage_members_item, null);
            holder.avatarView = (CircleImageView) convertView.findViewById(R.id.user_avatar_manage_member);
            holder.nameView = (TextView) convertView.findViewById(R.id.nick_name);
            holder.punchCountView = (TextView) convertView.findViewById(R.id.punch_count);
            holder.punchRateView = (TextView) convertView.findViewById(R.id.punch_rate);
            holder.lastPunchDateView = (TextView) convertView.findViewById(R.id.last_punch_date);

            holder.swipeLayout = (SwipeLayout) convertView.findViewById(R.id.swipe_layout);
            holder.removeButton = (Button) convertView.findViewById(R.id.remove_button);
            holder.approveButton = (Button) convertView.findViewById(R.id.approve_button);
            holder.rejectButton = (Button) convertView.findViewById(R.id.reject_button);

            convertView.setTag(holder);
        } else {
            holder = (ManageMembersViewHolder) convertView.getTag();
        }

        // The cast requires the adapter's context to be a ManageMembersActivity. Once members are
        // loaded, each row whose role is not 1 is opened to the right; before that, every row is
        // closed.
        if (((ManageMembersActivity) adapter.context).membersLoaded) {
            if (member.role != 1)
                holder.swipeLayout.open(SwipeDirection.Right);
        }
        else
            holder.swipeLayout.close();

        // Swiping is turned off after the open or close above, so the user cannot drag rows and
        // their state is set only here.
        holder.swipeLayout.setSwipeEnabled(false);

        // The small class icon serves as both placeholder and error image while the avatar URL is
        // fetched.
        ImageListener listener = ImageLoader.getImageListener(holder.avatarView, R.drawable.small_class_icon, R.drawable.small_class_icon);
        adapter.requestQueue.get(member.logo,
                listener);

        // A null last punch date shows placeholder text instead.
        if (member.lastPunchDate == null)
            holder.lastPunchDateView.setText("暂无");
        else
            holder.lastPunchDateView.setText(member.lastPunchDate);

        if (mode == 0) {
            // 班级成员列表

            holder.nameView.setText(member.nickName);
            holder.removeButton.setVisibility(View.VISIBLE);
            // Appending an empty string turns the int count into text, since setText with a bare
            // int would be read as a string resource id.
            holder.punchCountView.setText(member.inClassPunchCount + "");
            holder.punchRateView.setText(member.punchRate);

            // Role 1 rows keep the remove button visible but disabled.
            if (member.role == 1) {
                // 班长
                holder.removeButton.setEnabled(false);
            } else {
                holder.removeButton.setEnabled(true);
            }

            // A new listener is created on every bind so a recycled row acts on the member it
            // currently shows.
            holder.removeButton.setOnClickListener(new RemoveMemberClickListener(MembersListAdapter.this, member));
        } else {
            // 入班申请列表

            holder.nameView.setText(member.name);
            // Join requests show the overall punchCount rather than the in-class count, and the
            // rate is hidden.
            holder.punchCountView.setText(member.punchCount + "");
            holder.punchRateView.setVisibility(View.GONE);
            holder.approveButton.setVisibility(View.VISIBLE);
            holder.rejectButton.setVisibility(View.VISIBLE);

            holder.approveButton.setOnClickListener(new ApproveMemberClickListener(MembersListAdapter.this, member));
            holder.rejectButton.setOnClickListener(new RejectMemberClickListener(MembersListAdapter.this, member));
        }

        return convertView;
    }
}

/*
 * Handles a failed Volley request for the member list by stopping the list's refresh indicator,
 * rebinding the adapter's current members, redrawing, and showing the member header, so the
 * earlier data stays visible.
 */
package com.dalvelix.enterprise.tuniu.adapter;

import android.view.View;

import com.android.volley.VolleyError;
import com.android.volley.Response;

class MembersListErrorListener implements Response.ErrorListener
{
	final ManageMenbersAdapter adapter;

	MembersListErrorListener(final ManageMenbersAdapter adapter)
	{
		this.adapter=adapter;
		
	}

	@Override
	public void onErrorResponse(final VolleyError error)
	{
		adapter.memberList.stopRefresh();
		adapter.memberAdapter.setMembers(adapter.members);
		adapter.memberAdapter.notifyDataSetChanged();
		adapter.memberHeader.setVisibility(View.VISIBLE);
	}

}

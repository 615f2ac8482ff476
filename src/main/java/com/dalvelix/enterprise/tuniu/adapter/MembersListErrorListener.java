package com.dalvelix.enterprise.tuniu.adapter;

import android.view.View;

import com.android.volley.ac;
import com.android.volley.w;

class SynDataStandardScheme implements w
{
	final ManageMenbersAdapter adapter;

	SynDataStandardScheme(final ManageMenbersAdapter adapter)
	{
		this.adapter=adapter;
		
	}

	@Override
	public void a(final ac error)
	{
		adapter.memberList.stopRefresh();
		adapter.memberAdapter.setItems(adapter.members);
		adapter.memberAdapter.notifyDataSetChanged();
		adapter.memberHeader.setVisibility(View.VISIBLE);
	}

}
